/*
 * Layout that turns taps into mutually exclusive single-click and double-click callbacks and
 * routes long presses through its own GestureDetector. The layout itself is the detector's gesture
 * listener, while a separate double-tap listener reports clicks to OnDoubleClickListener.
 */
package us.renbenix.old.mix.modules.beauty.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class DoubleClickLayout extends RelativeLayout implements GestureDetector.OnGestureListener {

    public interface OnDoubleClickListener {
        void onDoubleClick(View item);

        void onSingleClick(View item);
    }

    private GestureDetector mGestureScanner;
    private OnDoubleClickListener mOnDoubleClickListener;
    private OnLongClickListener mOnLongClickListener;

    public DoubleClickLayout(Context context) {
        this(context, null);
    }

    public DoubleClickLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleClickLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setClickable(true);
        mGestureScanner = new GestureDetector(getContext(), this);
        mGestureScanner
                .setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
                    // Fires only after the double-tap timeout passes without a second tap, so a
                    // double tap never also produces onSingleClick.
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent event) {
                        if (mOnDoubleClickListener != null)
                            mOnDoubleClickListener.onSingleClick(DoubleClickLayout.this);
                        return true;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent event) {
                        if (mOnDoubleClickListener != null)
                            mOnDoubleClickListener.onDoubleClick(DoubleClickLayout.this);
                        return true;
                    }

                    @Override
                    public boolean onDoubleTapEvent(MotionEvent e) {
                        return true;
                    }
                });
    }

    /**
     * super runs first for pressed state and click handling, but the value returned to the
     * framework comes from the detector.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return mGestureScanner.onTouchEvent(event);
    }

    /**
     * Returning true makes the detector report the down as handled, so onTouchEvent claims the
     * gesture and the following events keep arriving here.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (mOnLongClickListener != null) {
            mOnLongClickListener.onLongClick(this);
        }
    }

    /**
     * Both click callbacks check for null, so passing null just stops them.
     */
    public void setOnDoubleClickListener(OnDoubleClickListener listener) {
        mOnDoubleClickListener = listener;
    }

    /**
     * The listener is kept here rather than passed to super, so long presses are reported only
     * through the detector's onLongPress, not through View's own long-click handling.
     */
    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        mOnLongClickListener = l;
    }
}
