/*
 * Empty final class with no members, fields or behavior of any kind.
 */
package us.renbenix.old.mix.modules.beauty.view;

public final class EmptyBeautyViewMarkerA {
}
