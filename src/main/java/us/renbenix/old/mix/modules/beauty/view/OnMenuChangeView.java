/*
 * A RelativeLayout that answers TouchRelativeLayout's menu-change callbacks by reporting a title
 * value set through setTitle and by passing back presses to at most one OnBackListner.
 */
package us.renbenix.old.mix.modules.beauty.view;

import us.renbenix.mix.modules.beauty.view.TouchRelativeLayout;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 监听菜单切换View，和TouchRelativeLayout配合使用
 */
public class OnMenuChangeView extends RelativeLayout implements TouchRelativeLayout.OnMenuChangeListener {

    /**
     * Returned by getTitle; stays 0 until setTitle is called.
     */
    private int mTitle;

    private OnBackListner mOnBackListner;


    public OnMenuChangeView(Context context) {
        super(context);
    }

    public OnMenuChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnMenuChangeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTitle(int title) {
        mTitle = title;
    }

    @Override
    public int getTitle() {
        return mTitle;
    }


    public interface OnBackListner {
        /**
         * 是否处理OnBackListner事件
         * @return true:处理事件，不再继续传递; false:不予处理，向上一层传递
         */
        boolean onBack();
    }

    /**
     * 返回事件交给监听者处理，没有监听者时返回true
     */
    @Override
    public boolean onBack() {
        if (mOnBackListner != null) {
            return mOnBackListner.onBack();
        } else {
            return true;
        }
    }


    /**
     * A later call replaces the earlier listener, and null brings back the default of returning
     * true from onBack.
     */
    public void setOnBackListner(OnBackListner onBackListner) {
        mOnBackListner = onBackListner;
    }
}
