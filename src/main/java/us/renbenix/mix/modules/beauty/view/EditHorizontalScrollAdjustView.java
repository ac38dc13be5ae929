/*
 * A horizontal scroll view whose touch scrolling can be switched off and which reports every
 * scroll position change to one optional listener.
 */
package us.renbenix.mix.modules.beauty.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * Desc:可禁用水平滑动
 */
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

    /**
     * When disabled it intercepts every gesture, so children never receive it, and onTouchEvent
     * then consumes it without scrolling.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mIsDisableTouch) {
            return mIsDisableTouch;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mIsDisableTouch) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * The parent's handling runs before the listener is called. Programmatic scrolls still arrive
     * here, because disabling touch does not block scrollTo.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedListener != null) {
            mOnScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void setDisableTouch(boolean disableTouch) {
        mIsDisableTouch = disableTouch;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener changedListener) {
        mOnScrollChangedListener = changedListener;
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
