package app.option;

import us.renbenix.cm.wdiget.v7.view.wheelview.WheelView;

/**
 * Wheel changed listener interface
 * <p>
 * The onWheelChanged() method is called whenever the current wheel position is changed.
 */
public interface OnWheelChangedListener {
    /**
     * Callback method to be invoked when current item changed
     * @param wheel the wheel view whose state has changed
     * @param oldValue the old value of current item
     * @param newValue the new value of current item
     */
    void onWheelChanged(WheelView wheel, int oldValue, int newValue);
}
