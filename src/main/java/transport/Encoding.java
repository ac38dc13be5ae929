package transport;

/**
 * The name of the encoding a transport sends its events in, such as "proto".
 */
public final class Encoding {
  private final String name;

  private Encoding(String name) {
    if (name == null) {
      throw new NullPointerException("name is null");
    }
    this.name = name;
  }

  public static Encoding of(String name) {
    return new Encoding(name);
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof Encoding && name.equals(((Encoding) other).name);
  }

  @Override
  public int hashCode() {
    return name.hashCode();
  }
}
