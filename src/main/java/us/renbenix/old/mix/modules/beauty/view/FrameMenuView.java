/*
 * Lays out a horizontally scrolling row of menu items and tracks which one is selected. Every
 * addView call goes into one inner horizontal LinearLayout, and each child is also kept in
 * mViewList, whose index is the position reported to OnItemClickListener. Children must implement
 * FrameItemInterface, because clicks and selection cast them to it. A click or setSelectItem
 * updates the items' selected state, calls the listener in begin, click, end order, and animates
 * the scroll so the chosen item's neighbors stay visible. mLastPosition holds the last reported
 * position and mSelectedId the last item that took the selected state.
 */
package us.renbenix.old.mix.modules.beauty.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;

public class FrameMenuView extends HorizontalScrollView implements View.OnClickListener {
    /**
     * When set, onMeasure splits the measured width evenly across all items instead of using the
     * screen-count width.
     */
    private boolean mIsPart;

    /**
     * How many items fit in mWidth; addView sizes each item as mWidth / mScreenCount.
     */
    private float mScreenCount = 5;

    private ArrayList<View> mViewList = new ArrayList<View>();

    private OnItemClickListener mItemListener;

    private LinearLayout mRootView;

    /**
     * Last position passed to the listener as the current id, -1 before any selection; it becomes
     * lastId on the next one.
     */
    private int mLastPosition = -1;

    /**
     * Index of the item that last took the selected state; reset unselects it.
     */
    private int mSelectedId = -1;

    /**
     * Width divided among items; the screen width by default.
     */
    private int mWidth;

    /**
     * Gates onClick only; setSelectItem and setSelectItemNoClick still work when false.
     */
    private boolean mIsEnabled = true;

    /**
     * Cached width of the first item, read lazily in scrollPosition once layout has given it a
     * size.
     */
    private int mItemWidth;

    private ValueAnimator mAnimator;

    public FrameMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public FrameMenuView(Context context) {
        this(context, null);
    }

    public FrameMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        mRootView = new LinearLayout(getContext());
        mRootView.setOrientation(LinearLayout.HORIZONTAL);
        mRootView.setGravity(Gravity.CENTER);
        // super.addView bypasses the overrides below, so the row itself is not recorded in
        // mViewList.
        super.addView(mRootView);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mWidth = dm.widthPixels;
    }

    public void setWidth(int width) {
        // Only items added after this call use the new width.
        mWidth = width;
    }

    @Override
    public void addView(View child) {
        if (child == null) {
            return;
        }
        // Example: a width of 1080 px and the default count of 5 give 216 px per item; a count of
        // 4.5 gives 240.
        int itemWidth = (int) (mWidth / mScreenCount);
        android.view.ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp == null) {
            lp = new android.view.ViewGroup.LayoutParams(itemWidth,
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            lp.width = itemWidth;
        }

        // Delegates to the two-argument override, which records the child and hooks its clicks.
        addView(child, lp);
    }

    @Override
    public void removeAllViews() {
        mViewList.clear();
        // Clears the list too, so positions restart from 0 for newly added items.
        mRootView.removeAllViews();
    }

    @Override
    public void addView(View child, android.view.ViewGroup.LayoutParams params) {
        if (child == null) {
            return;
        }
        // List and row are filled together, so list index equals row index.
        mViewList.add(child);
        mRootView.addView(child, params);
        // The menu replaces any click listener the child had.
        child.setOnClickListener(this);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Reported before the enabled check, so clicks on a disabled menu still reach VdsAgent.
        VdsAgent.onClick(this, v);
        if (!mIsEnabled) {
            return;
        }

        int childCount = mViewList.size();
        // Throws ClassCastException if the child does not implement FrameItemInterface.
        FrameItemInterface frameItemView = (FrameItemInterface) v;
        // -1 marks an item that only fires the listener: no item's selected state changes, and
        // nothing happens at all when no listener is set.
        if (frameItemView.getSelectedResId() == -1) {
            if (mItemListener != null) {
                // Stays 0 if the view is not found in the list.
                int position = 0;
                for (int i = 0; i < childCount; i++) {
                    View view = mViewList.get(i);
                    if (frameItemView == view) {
                        position = i;
                    }
                }

                scrollPosition(position, 300);

                mItemListener.onItemClickBegin(false);
                mItemListener.onItemClick((View) frameItemView, mLastPosition, position, false);
                // Updated between onItemClick and onItemClickEnd, so the click callback still sees
                // the previous position as lastId.
                mLastPosition = position;
                mItemListener.onItemClickEnd(false);
            }
        } else {
            // Selectable item: select the clicked one and unselect every other, notifying the
            // listener only for the clicked index.
            for (int i = 0; i < childCount; i++) {
                FrameItemInterface frameItemView2 = (FrameItemInterface) mViewList.get(i);
                if (frameItemView2 == v) {
                    frameItemView2.onSelected();
                    mSelectedId = i;

                    scrollPosition(i, 300);

                    if (mItemListener != null) {
                        mItemListener.onItemClickBegin(false);
                        mItemListener.onItemClick((View) frameItemView2, mLastPosition, i, false);
                    }
                    mLastPosition = i;
                    if (mItemListener != null) {
                        mItemListener.onItemClickEnd(false);
                    }
                } else {
                    frameItemView2.onUnSelected();
                }
            }
        }

    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Children are disabled too, and the flag blocks onClick.
        mIsEnabled = enabled;
        int childCount = mViewList.size();
        for (int i = 0; i < childCount; i++) {
            mViewList.get(i).setEnabled(enabled);
        }
    }

    public void setSelectItem(final int item) {

        // An empty menu or an out-of-range index is ignored.
        if (mViewList == null || mViewList.isEmpty()) {
            return;
        }

        if (item < 0 || item >= mViewList.size()) {
            return;
        }

        final int childCount = mViewList.size();
        for (int i = 0; i < childCount; i++) {
            FrameItemInterface frameItemView = (FrameItemInterface) mViewList.get(i);
            if (i == item) {
                frameItemView.onSelected();

                // Items returning -1 are shown selected but not recorded for reset.
                if (frameItemView.getSelectedResId() != -1) {
                    mSelectedId = i;
                }

                // Passes true for isInit, whereas clicks pass false.
                if (mItemListener != null) {
                    mItemListener.onItemClickBegin(true);
                    mItemListener.onItemClick((View) frameItemView, mLastPosition, i, true);
                    mItemListener.onItemClickEnd(true);
                }

                mLastPosition = i;
            } else {
                frameItemView.onUnSelected();
            }
        }

        // Zero-duration scroll using current widths; before the first layout the widths are 0 and
        // nothing moves.
        scrollPosition(mLastPosition, 0);
    }

    public void setSelectItemNoClick(final int position) {
        if (mViewList == null || mViewList.isEmpty()) {
            return;
        }

        if (position < 0 || position >= mViewList.size()) {
            return;
        }

        final int childCount = mViewList.size();
        for (int i = 0; i < childCount; i++) {
            FrameItemInterface frameItemView = (FrameItemInterface) mViewList.get(i);
            if (i == position) {
                frameItemView.onSelected();
                mLastPosition = i;

                if (frameItemView.getSelectedResId() != -1) {
                    mSelectedId = i;
                }
            } else {
                frameItemView.onUnSelected();
            }
        }

        // Posted so the scroll runs after pending layout, when item and view widths are known; no
        // listener is called on this path.
        post(new Runnable() {
            @Override
            public void run() {
                scrollPosition(mLastPosition, 0);
            }
        });
    }

    public int getSelectedItem() {
        return mLastPosition;
    }

    public View getChildView(int index) {
        if (mViewList == null || mViewList.isEmpty()) {
            return null;
        }
        // An index outside the list throws IndexOutOfBoundsException.
        return mViewList.get(index);
    }

    public int getChildViewCount() {
        return mViewList.size();
    }

    // 滚动使选中项的前一项和后一项都可见
    public void scrollPosition(final int pos, long delay) {
        // Cancelling runs the old animator's cancel handler, which snaps to its target, so
        // getScrollX below starts from where that scroll would have ended.
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }

        // Needs at least one item; the width is read again on each call until the first item has
        // been laid out.
        if (mItemWidth == 0) {
            mItemWidth = mViewList.get(0).getWidth();
        }
        int itemWidth = mItemWidth;

        final int nowX = getScrollX();
        int moveX = 0;
        int scrollNowX = nowX;

        // GONE items take no room in the row, so shifting the origin by one item width per gone
        // item before pos keeps the index arithmetic below matching real offsets.
        for (int i = 0; i < pos; i++) {
            if (mViewList.get(i).getVisibility() == View.GONE) {
                scrollNowX += itemWidth;
            }
        }

        int nowStartItem = pos - 1;
        int start = itemWidth * (nowStartItem);
        if (start < scrollNowX) {
            moveX = start - scrollNowX;
        }

        // end is the right edge of item pos + 1, so the window covers items pos - 1 to pos + 1;
        // when both edges are out of view the right-edge move wins.
        int end = itemWidth * (nowStartItem + 3);
        if (end > scrollNowX + getWidth()) {
            moveX = end - (scrollNowX + getWidth());
        }

        // Example: item width 216, view width 1080, scrollX 0, pos 6: start 1080 is not left of 0,
        // end 1728 exceeds 1080, so moveX is 648.
        if (moveX == 0) {
            return;
        }

        final int finalMoveX = moveX;
        // Animates the offset from 0 to moveX over delay ms, so delay acts as a duration, not a
        // wait.
        mAnimator = ValueAnimator.ofFloat(0, moveX);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float x = (Float) animation.getAnimatedValue();
                int round = Math.round(x);
                scrollTo(nowX + round, 0);
            }
        });

        mAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationCancel(Animator animation) {
                // An interrupted scroll still lands on its full target.
                scrollTo(nowX + finalMoveX, 0);
            }
        });

        mAnimator.setDuration(delay);
        mAnimator.start();
    }

    public void reset() {
        // Only the recorded selected item is unselected, and only the enabled flag is restored,
        // not the children's enabled state.
        if (mSelectedId != -1 && mSelectedId < mViewList.size()) {
            ((FrameItemInterface) mViewList.get(mSelectedId)).onUnSelected();
        }
        mLastPosition = -1;
        mSelectedId = -1;
        mIsEnabled = true;
    }

    public int getLastItem() {
        return mLastPosition;
    }

    public void setScreenCount(float count) {
        // Non-positive counts are ignored, which keeps addView from dividing by zero; only items
        // added later use the new count.
        if (count > 0) {
            mScreenCount = count;
        }
    }

    public void setPartChildView() {
        mIsPart = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Runs after the scroll view's own measure, so the measured width is known; example: 1080
        // px and 4 items give 270 px each.
        if (mIsPart) {
            int childCount = getChildViewCount();
            int itemWidth = (int) (getMeasuredWidth() * 1.0f / childCount);
            for (int i = 0; i < childCount; i++) {
                View childView = getChildView(i);
                ViewGroup.LayoutParams params = childView.getLayoutParams();
                if (params == null) {
                    params = new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                } else {
                    params.width = itemWidth;
                }

                // Setting the params requests another layout with the new widths.
                childView.setLayoutParams(params);
            }
        }
    }

    /**
     * Each selection calls onItemClickBegin, onItemClick, then onItemClickEnd; isInit is true from
     * setSelectItem and false from clicks.
     */
    public interface OnItemClickListener {

        /**
         * @param v 被点击的控件
         * @param lastId 上一次选中的id
         * @param id 当前选中的id
         */
        void onItemClick(View v, int lastId, int id, boolean isInit);

        void onItemClickBegin(boolean isInit);

        void onItemClickEnd(boolean isInit);
    }
}
