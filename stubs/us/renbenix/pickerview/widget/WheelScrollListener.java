/*
 * Stand-in for the city picker library's wheel (us.renbenix.pickerview.widget, not served): told when the user
 * starts and stops turning a wheel.
 */
package us.renbenix.pickerview.widget;

public interface WheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
