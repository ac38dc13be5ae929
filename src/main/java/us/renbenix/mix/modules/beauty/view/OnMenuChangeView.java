/*
 * A RelativeLayout that answers TouchRelativeLayout's menu-change queries. getTitle returns the
 * int given to setTitle, and onBack forwards to an optional back listener.
 */
package us.renbenix.mix.modules.beauty.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class OnMenuChangeView extends RelativeLayout implements TouchRelativeLayout.OnMenuChangeListener {

    public interface OnBackListner {
        boolean onBack();
    }

    /**
     * 0 until setTitle is called.
     */
    private int mTitle;

    private OnBackListner mOnBackListner;

    public OnMenuChangeView(Context context) {
        super(context);
    }

    public OnMenuChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnMenuChangeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getTitle() {
        return mTitle;
    }

    @Override
    public boolean onBack() {
        if (mOnBackListner != null) {
            return mOnBackListner.onBack();
        }
        return true;
    }

    public void setOnBackListner(OnBackListner listner) {
        mOnBackListner = listner;
    }

    public void setTitle(int title) {
        mTitle = title;
    }
}
