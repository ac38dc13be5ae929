/*
 * Stand-in for the city picker library's wheel (us.renbenix.pickerview.widget, not served): told when a wheel's
 * current item changes.
 */
package us.renbenix.pickerview.widget;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
