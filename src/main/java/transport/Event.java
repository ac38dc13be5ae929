package transport;

import com.google.android.datatransport.Priority;
import com.google.auto.value.AutoValue;

/**
 * An event to be sent through a {@link Transport}: a payload with an optional code and a priority.
 */
@AutoValue
public abstract class Event<T> {

  /**
   * Creates an event without a code and with default priority.
   */
  public static <T> Event<T> of(T payload) {
    // A null payload throws NullPointerException in the constructor.
    return new AutoValueEvent<T>(null, payload, Priority.DEFAULT);
  }

  public abstract Integer code();

  public abstract T payload();

  public abstract Priority priority();
}
