/*
 * Declares an empty final class with no fields or methods.
 */
package expo.modules.image;

public final class g_2 {
}
