/*
 * Declares an empty final class with no fields or methods.
 */
package expo.modules.clipboard;

public final class i_2 {
}
