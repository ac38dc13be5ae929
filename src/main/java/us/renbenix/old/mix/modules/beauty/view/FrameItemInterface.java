/*
 * Selectable item contract: resource id for the selected state, plus select and unselect
 * callbacks.
 */
package us.renbenix.old.mix.modules.beauty.view;

public interface FrameItemInterface {
    int getSelectedResId();

    void onSelected();

    void onUnSelected();
}
