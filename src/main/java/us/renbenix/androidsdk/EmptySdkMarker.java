/*
 * Declares an empty final class with no fields or methods.
 */
package us.renbenix.androidsdk;

public final class EmptySdkMarker {
}
