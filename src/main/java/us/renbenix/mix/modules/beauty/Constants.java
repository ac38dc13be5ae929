/*
 * Declares an empty final class that holds no constants or other members.
 */
package us.renbenix.mix.modules.beauty;

public final class Constants {
}
