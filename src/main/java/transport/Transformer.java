package transport;

/**
 * Converts a value of one type into another, such as an event's data into the bytes a transport sends.
 */
public interface Transformer<T, U> {
  U apply(T input);
}
