/*
 * Extends the frame item contract with a listener that is told about single-tap-up and double-tap
 * events on the item's view.
 */
package us.renbenix.mix.modules.beauty.view;

import us.renbenix.old.mix.modules.beauty.view.FrameItemInterface;
import android.view.View;

public interface FrameItemInterfaceEx extends FrameItemInterface {

    public static interface OnDoubleClickListener {

        public void onSingleTapUp(View v);

        public void onDoubleTap(View v);
    }

    public void setOnDoubleClickListener(OnDoubleClickListener listener);
}
