/*
 * Declares a final class with no members, so it holds no state and offers no behaviour.
 */
package us.renbenix.mix.modules.beauty.presenter;

public final class PresenterUtils {
}
