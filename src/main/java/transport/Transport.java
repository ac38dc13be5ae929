package transport;

/**
 * Interface to send events.
 */
public interface Transport<T> {
  /** Sends an event through this transport. */
  void send(Event<T> event);
}
