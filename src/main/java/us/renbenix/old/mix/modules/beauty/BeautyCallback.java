/*
 * Declares an empty interface with no methods in the beauty package.
 */
package us.renbenix.old.mix.modules.beauty;

public interface BeautyCallback {
}
