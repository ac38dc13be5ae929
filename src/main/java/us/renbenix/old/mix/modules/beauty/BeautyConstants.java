/*
 * Declares an empty final class that holds no constants or members.
 */
package us.renbenix.old.mix.modules.beauty;

public final class BeautyConstants {
}
