package us.renbenix.mix.modules.beauty.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The editor's menu area. Its shown menu panels decide what the back key does (a panel closes
 * its own second level first), and touches can be switched off while a gesture elsewhere runs.
 */
public class TouchRelativeLayout extends RelativeLayout {

    /** A menu panel held in this layout. */
    public interface OnMenuChangeListener {
        int getTitle();

        /** Handles back; false when the panel consumed it (closed a level of its own). */
        boolean onBack();

        boolean isShown();
    }

    public interface IListener {
        /** Back went through every shown panel without being consumed. */
        void onBackFinished();
    }

    private boolean mTouchable = true;
    private IListener mListener;

    public TouchRelativeLayout(Context context) {
        super(context);
    }

    public TouchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(IListener listener) {
        mListener = listener;
    }

    public void setTouchable(boolean touchable) {
        mTouchable = touchable;
    }

    /**
     * Offers back to the shown panels, topmost first. Returns false when one consumed it, true
     * when back may go on (then the listener hears of it).
     */
    public boolean onBack() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child instanceof OnMenuChangeListener && ((OnMenuChangeListener) child).isShown()
                    && !((OnMenuChangeListener) child).onBack()) {
                return false;
            }
        }
        if (mListener != null) {
            mListener.onBackFinished();
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !mTouchable || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !mTouchable || super.onTouchEvent(event);
    }
}
