/*
 * Adds to FrameItemInterface a listener hook through which an item reports single taps and double
 * taps, each with the view involved.
 */
package us.renbenix.old.mix.modules.beauty.view;

import android.view.View;

public interface FrameItemInterfaceEx extends FrameItemInterface{
    public static interface OnDoubleClickListener{
        public void onSingleTapUp(View v);
        public void onDoubleTap(View v);
    }

    public void setOnDoubleClickListener(OnDoubleClickListener listener);
}
