package transport;

/**
 * A Transport Factory is used to create a {@link Transport} instance.
 */
public interface TransportFactory {
  /**
   * Gets a transport instance.
   *
   * @param name The name of the transport
   * @param inputType The type of data sent to this instance of {@code Transport}'s send method
   * @param encoding The encoding used by the transport
   * @param transformer Converts T into bytes
   * @param <T> Type of data that a client pushes through this {@link Transport}
   * @return An instance of a {@link Transport}
   */
  <T> Transport<T> getTransport(
      String name, Class<T> inputType, Encoding encoding, Transformer<T, byte[]> transformer);
}
