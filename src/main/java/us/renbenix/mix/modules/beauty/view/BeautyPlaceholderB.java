/*
 * An empty final class that declares no fields or methods and carries no behaviour.
 */
package us.renbenix.mix.modules.beauty.view;

public final class BeautyPlaceholderB {
}
