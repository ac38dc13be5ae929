/*
 * A horizontal scrolling menu of fraction-width items inside one LinearLayout. Items must
 * implement FrameItemInterfaceEx and report taps through its double-click listener instead of View
 * clicks. A single tap runs the selection path: it updates the selected looks, scrolls so the
 * neighbours are in view, and notifies begin, click and end in that order. A double tap only
 * reports the item and its index. mLastPosition and mSelectedId are shared by tap handling,
 * setSelectItem, setSelectItemNoClick and reset.
 */
package us.renbenix.mix.modules.beauty.view;

import us.renbenix.old.mix.modules.beauty.view.FrameItemInterface;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class FrameMenuViewEx extends HorizontalScrollView
    implements FrameItemInterfaceEx.OnDoubleClickListener {

    /**
     * onDoubleTap gives the item's index but no previous position, and it is not wrapped in begin
     * and end calls.
     */
    public interface OnItemClickListener {
        void onItemClickBegin(boolean fromSetItem);

        void onItemClick(View item, int lastPosition, int curPosition, boolean fromSetItem);

        void onItemClickEnd(boolean fromSetItem);

        void onDoubleTap(View item, int curPosition);
    }

    private LinearLayout mRootView;
    /**
     * An int, so the width is split with integer division: 1080 / 7 gives 154 px.
     */
    private int mScreenCount = 5;
    private ArrayList<View> mViewList = new ArrayList<View>();
    private OnItemClickListener mItemListener;
    /**
     * Index of the most recently chosen item; -1 until something is chosen.
     */
    private int mLastPosition = -1;
    /**
     * Index of the item that shows the selected look. It is set only when the item's selected
     * resource id is not -1, and reset reads it.
     */
    private int mSelectedId = -1;
    private boolean mIsEnabled = true;
    private ValueAnimator mAnimator;
    /**
     * First item's width, read lazily by scrollPosition and shared by all items.
     */
    private int mItemWidth;

    public FrameMenuViewEx(Context context) {
        this(context, null);
    }

    public FrameMenuViewEx(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrameMenuViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mRootView = new LinearLayout(getContext());
        mRootView.setOrientation(LinearLayout.HORIZONTAL);
        mRootView.setGravity(Gravity.CENTER);
        super.addView(mRootView);
    }

    @Override
    public void addView(View child) {
        if(child == null) {
            return;
        }
        // Reads the display width on every call, so each item is sized from the current display
        // metrics.
        int width = getResources().getDisplayMetrics().widthPixels;
        width /= mScreenCount;
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if(lp == null) {
            lp = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            lp.width = width;
        }
        addView(child, lp);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if(child == null) {
            return;
        }
        mViewList.add(child);
        mRootView.addView(child, params);
        // Every child must implement FrameItemInterfaceEx or this throws ClassCastException.
        // Registering here is how single and double taps reach this view.
        FrameItemInterfaceEx iChild = (FrameItemInterfaceEx) child;
        iChild.setOnDoubleClickListener(this);
    }

    public View getChildView(int position) {
        if(mViewList != null && !mViewList.isEmpty()) {
            return mViewList.get(position);
        }
        return null;
    }

    public int getChildViewCount() {
        return mViewList.size();
    }

    public int getLastItem() {
        return mLastPosition;
    }

    public int getSelectedItem() {
        return mLastPosition;
    }

    @Override
    public void onDoubleTap(View view) {
        for (int index = 0; index < mViewList.size(); ++index) {
            View v = mViewList.get(index);
            if (v == view) {
                if (mItemListener != null) {
                    mItemListener.onDoubleTap(v, index);
                }
                return;
            }
        }
    }

    @Override
    public void onSingleTapUp(View view) {
        // Disabled taps are dropped silently.
        if(!mIsEnabled) {
            return;
        }
        int count = mViewList.size();
        FrameItemInterfaceEx fportrait, item = (FrameItemInterfaceEx) view;
        // Items with selected resource id -1 only report the click and leave every selected look
        // untouched. Without a listener, nothing happens.
        if(item.getSelectedResId() == -1) {
            if(mItemListener != null) {
                // If the view is not found, index stays 0.
                int index = 0;
                for(int i = 0; i < count; i++) {
                    if(item == mViewList.get(i)) {
                        index = i;
                    }
                }
                // The listener sees the old mLastPosition as lastPosition; the field is updated
                // before onItemClickEnd.
                scrollPosition(index, 300);
                mItemListener.onItemClickBegin(false);
                mItemListener.onItemClick((View) item, mLastPosition, index, false);
                mLastPosition = index;
                mItemListener.onItemClickEnd(false);
            }
        } else {
            // A single pass selects the tapped item and unselects every other item.
            for(int i = 0; i < count; i++) {
                fportrait = (FrameItemInterfaceEx) mViewList.get(i);
                if(fportrait == view) {
                    mSelectedId = i;
                    fportrait.onSelected();
                    scrollPosition(i, 300);
                    if(mItemListener != null) {
                        mItemListener.onItemClickBegin(false);
                        mItemListener.onItemClick((View) fportrait, mLastPosition, i, false);
                    }
                    mLastPosition = i;
                    if(mItemListener != null) {
                        mItemListener.onItemClickEnd(false);
                    }
                } else {
                    fportrait.onUnSelected();
                }
            }
        }
    }

    @Override
    public void removeAllViews() {
        // The list and the layout are cleared together. The selection fields are kept until reset.
        mViewList.clear();
        mRootView.removeAllViews();
    }

    public void reset() {
        // The bound check covers a list that has shrunk after the selection.
        if(mSelectedId != -1 && mSelectedId < mViewList.size()) {
            FrameItemInterfaceEx portrait = (FrameItemInterfaceEx) mViewList.get(mSelectedId);
            portrait.onUnSelected();
        }
        mLastPosition = -1;
        mSelectedId = -1;
        mIsEnabled = true;
    }

    /**
     * Keeps one neighbour on each side of position in view. For example, with 100 px items, a 500
     * px view and scroll 300, position 2 gives dx = 100 - 300 = -200. It needs at least one item.
     */
    public void scrollPosition(final int position, long duration) {
        if(mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }
        // The width stays 0 until layout, so it is read again on each call until it is known.
        if (mItemWidth == 0) {
            mItemWidth = mViewList.get(0).getWidth();
        }

        // 防止隐藏条目干扰正常的已选item居中显示
        int gone;
        // Adds the width of hidden items before position, because they occupy no space in the
        // layout.
        int initX = 0;
        final int nowX = getScrollX();
        final int iWidth = mItemWidth;
        for (int i = 0; i < position; i++) {
            gone = mViewList.get(i).getVisibility();
            if (gone == GONE) {
                initX += iWidth;
            }
        }
        int dx = 0;
        if (iWidth * (position - 1) < nowX + initX) {
            dx = (position - 1) * iWidth - (nowX + initX);
        }
        // If both the left case and this right case hold, this right case decides dx.
        if (iWidth * (position + 2) > nowX + getWidth() + initX) {
            dx = iWidth * (position + 2) - (nowX + getWidth() + initX);
        }
        if (dx == 0) {
            return;
        }
        final int moveX = dx;
        mAnimator = ValueAnimator.ofFloat(0, moveX);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                int x = Math.round(value);
                scrollTo(nowX + x, 0);
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancel jumps to the end of the scroll, so the next call's getScrollX reads the
                // finished position.
                scrollTo(nowX + moveX, 0);
            }
        });
        mAnimator.setDuration(duration);
        mAnimator.start();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Gates onSingleTapUp and also passes the enabled state to every item.
        mIsEnabled = enabled;
        int count = mViewList.size();
        for(int i = 0; i < count; i++) {
            mViewList.get(i).setEnabled(enabled);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemListener = listener;
    }

    /**
     * Zero or negative values are ignored; only later additions are affected.
     */
    public void setScreenCount(int count) {
        if(count > 0) {
            mScreenCount = count;
        }
    }

    /**
     * Always calls onSelected on the target, but records mSelectedId only when its selected
     * resource id is not -1. The listener receives fromSetItem true, and then the view jumps with
     * duration 0.
     */
    public void setSelectItem(int position) {
        // An empty list or an out-of-range position returns without any change.
        if(mViewList == null || mViewList.isEmpty()) return;
        if(position < 0 ||position >= mViewList.size()) {
            return;
        }
        int count = mViewList.size();
        FrameItemInterface fportrait;
        for(int i = 0; i < count; i++) {
            fportrait = (FrameItemInterfaceEx) mViewList.get(i);
            if(i == position) {
                fportrait.onSelected();
                if (fportrait.getSelectedResId() != -1) {
                    mSelectedId = i;
                }
                if(mItemListener != null) {
                    mItemListener.onItemClickBegin(true);
                    mItemListener.onItemClick((View) fportrait, mLastPosition, i, true);
                    mItemListener.onItemClickEnd(true);
                }
                mLastPosition = i;
            } else {
                fportrait.onUnSelected();
            }
        }
        scrollPosition(mLastPosition, 0);
    }

    /**
     * Same state changes as setSelectItem, but with no listener calls.
     */
    public void setSelectItemNoClick(int position) {
        if(mViewList == null || mViewList.isEmpty()) return;
        if(position < 0 ||position >= mViewList.size()) {
            return;
        }
        int count = mViewList.size();
        FrameItemInterface fportrait;
        for(int i = 0; i < count; i++) {
            fportrait = (FrameItemInterfaceEx) mViewList.get(i);
            if(i == position) {
                fportrait.onSelected();
                mLastPosition = i;
                if (fportrait.getSelectedResId() != -1) {
                    mSelectedId = i;
                }
            } else {
                fportrait.onUnSelected();
            }
        }
        // Posted so the scroll runs after layout. It reads mLastPosition at run time.
        post(new Runnable() {
            @Override
            public void run() {
                scrollPosition(mLastPosition, 0);
            }
        });
    }
}
