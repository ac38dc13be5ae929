/*
 * A HorizontalScrollView that reports every scroll change to an optional listener and can block
 * user scrolling. When touch is disabled, it intercepts each touch event and consumes it, so
 * neither its children nor the scroll view itself react. Programmatic scrolling is not affected.
 */
package us.renbenix.old.mix.modules.beauty.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class EditHorizontalScrollAdjustView extends HorizontalScrollView {

    private OnScrollChangedListener mOnScrollChangedListener;

    private boolean mIsDisableTouch = false;

    public EditHorizontalScrollAdjustView(Context context) {
        super(context);
    }

    public EditHorizontalScrollAdjustView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditHorizontalScrollAdjustView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener is optional; without one, scroll changes are only handled by the
        // superclass.
        if(mOnScrollChangedListener != null) {
            mOnScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        mOnScrollChangedListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(mIsDisableTouch) {
            // Returning true here takes the whole gesture away from child views while touch is
            // disabled.
            return mIsDisableTouch;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(mIsDisableTouch) {
            // Consuming the event without calling super stops the scroll view from scrolling.
            return true;
        }
        return super.onTouchEvent(ev);
    }

    public void setDisableTouch(boolean mIsDisableTouch) {
        this.mIsDisableTouch = mIsDisableTouch;
    }

    public interface OnScrollChangedListener {
        public void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
