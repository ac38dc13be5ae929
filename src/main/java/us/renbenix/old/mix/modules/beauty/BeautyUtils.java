/*
 * Declares an empty final class with no members.
 */
package us.renbenix.old.mix.modules.beauty;

public final class BeautyUtils {
}
