/*
 * Concrete Event built by Event.of with a null code and default priority. The constructor's null
 * checks let equals, hashCode and toString use payload and priority directly; only code needs a
 * null branch.
 */
package transport;

import com.google.android.datatransport.Priority;

/**
 * Immutable Event value with value-based equality; code may be null, payload and priority never
 * are.
 */
final class AutoValueEvent<T> extends Event<T> {
  private final Integer code;
  private final T payload;
  private final Priority priority;

  AutoValueEvent(Integer code, T payload, Priority priority) {
    this.code = code;
    if (payload == null) {
      throw new NullPointerException("Null payload");
    }
    this.payload = payload;
    if (priority == null) {
      throw new NullPointerException("Null priority");
    }
    this.priority = priority;
  }

  @Override
  public Integer code() {
    return code;
  }

  @Override
  public T payload() {
    return payload;
  }

  @Override
  public Priority priority() {
    return priority;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any Event and compares it through its accessors, not its fields.
    if (o instanceof Event) {
      Event<?> that = (Event<?>) o;
      // A null code matches only a null code; Integer.equals compares values, so two distinct
      // Integer objects holding 500 are equal.
      return (this.code == null ? that.code() == null : this.code.equals(that.code()))
           && (this.payload.equals(that.payload()))
           && (this.priority.equals(that.priority()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is mixed in by multiplying the running value by 1000003 and XORing the field's
    // hash, with int overflow allowed; a null code adds 0, keeping hashes consistent with equals.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (code == null) ? 0 : code.hashCode();
    h$ *= 1000003;
    h$ ^= payload.hashCode();
    h$ *= 1000003;
    h$ ^= priority.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "Event{"
        + "code=" + code + ", "
        + "payload=" + payload + ", "
        + "priority=" + priority
        + "}";
  }

}
