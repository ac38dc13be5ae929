/*
 * Same horizontal scrolling selection menu as the click-based version, but driven by single and
 * double taps that children report through FrameItemInterfaceEx. Each child added via addView goes
 * into one inner LinearLayout and into mViewList, and this menu registers itself as the child's
 * double-click listener. onSingleTapUp does the selection, listener callbacks and scroll, while
 * onDoubleTap only reports the tapped index. Item width is the screen width divided by an integer
 * screen count.
 */
package us.renbenix.old.mix.modules.beauty.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class FrameMenuViewEx extends HorizontalScrollView implements
        FrameItemInterfaceEx.OnDoubleClickListener {
    /**
     * Integer count, so item width is truncated: 1080 px over 7 gives 154.
     */
    private int mScreenCount = 5;

    private ArrayList<View> mViewList = new ArrayList<View>();

    private OnItemClickListener mItemListener;

    private LinearLayout mRootView;

    /**
     * Last position given to the listener as current id; -1 before any selection.
     */
    private int mLastPosition = -1;

    /**
     * Index of the last item that took the selected state, used by reset.
     */
    private int mSelectedId = -1;

    /**
     * Blocks onSingleTapUp when false; double taps and programmatic selection are not blocked.
     */
    private boolean mIsEnabled = true;

    /**
     * Cached width of the first item, filled in by scrollPosition once it is nonzero.
     */
    private int mItemWidth;

    private ValueAnimator mAnimator;

    public FrameMenuViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public FrameMenuViewEx(Context context) {
        this(context, null);
    }

    public FrameMenuViewEx(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        mRootView = new LinearLayout(getContext());
        mRootView.setOrientation(LinearLayout.HORIZONTAL);
        mRootView.setGravity(Gravity.CENTER);
        // super.addView keeps the row out of mViewList.
        super.addView(mRootView);
    }

    @Override
    public void addView(View child) {
        if (child == null) {
            return;
        }
        // Screen width is read on every add, so items added at different screen widths keep
        // different sizes.
        int width = getResources().getDisplayMetrics().widthPixels;
        int itemWidth = width / mScreenCount;
        android.view.ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp == null) {
            lp = new android.view.ViewGroup.LayoutParams(itemWidth,
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            lp.width = itemWidth;
        }

        addView(child, lp);
    }

    @Override
    public void removeAllViews() {
        // Clears list and row together so indexes stay aligned.
        mViewList.clear();
        mRootView.removeAllViews();
    }

    @Override
    public void addView(View child, android.view.ViewGroup.LayoutParams params) {
        if (child == null) {
            return;
        }
        // List index matches row index; it is the position given to the listener.
        mViewList.add(child);
        // Children must implement FrameItemInterfaceEx; the cast below runs after the child is
        // already in the list and row.
        mRootView.addView(child, params);
        ((FrameItemInterfaceEx) child).setOnDoubleClickListener(this);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemListener = listener;
    }

    @Override
    public void onDoubleTap(View view) {
        // Finds the tapped view's index and reports only that; selection state and scroll are
        // untouched, and views not in the list are ignored.
        int childCount = mViewList.size();
        for (int i = 0; i < childCount; i++) {
            View v = mViewList.get(i);
            if (v == view) {
                if (mItemListener != null) {
                    mItemListener.onDoubleTap(view, i);
                }
                break;
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Propagates to every listed child.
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
            FrameItemInterfaceEx frameItemView = (FrameItemInterfaceEx) mViewList.get(i);
            if (i == item) {
                frameItemView.onSelected();

                // Items whose getSelectedResId is -1 are shown selected but not recorded for
                // reset.
                if (frameItemView.getSelectedResId() != -1) {
                    mSelectedId = i;
                }

                // The listener sees the previous position as lastId, because mLastPosition is
                // updated after the callbacks.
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

        // Zero-duration scroll using current widths; before layout the widths are 0 and nothing
        // moves.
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
            FrameItemInterfaceEx frameItemView = (FrameItemInterfaceEx) mViewList.get(i);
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

        // Posted so the scroll uses widths from the pending layout pass; no listener is called on
        // this path.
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
        // Cancelling snaps the old animation to its target through its cancel handler before the
        // new start position is read.
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }

        // Needs at least one item; retried until the first item has a nonzero width.
        if (mItemWidth == 0) {
            mItemWidth = mViewList.get(0).getWidth();
        }
        int itemWidth = mItemWidth;

        final int nowX = getScrollX();
        int moveX = 0;
        int scrollNowX = nowX;

        // Each GONE item before pos has no width, so the origin moves one item width per gone item
        // to keep the index arithmetic matching real offsets.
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

        // The window spans items pos - 1 through pos + 1, and the right-edge move wins when both
        // edges are out of view. Example: width 216, view 1080, scrollX 864, pos 2: start 216 <
        // 864 gives moveX -648, and end 864 fits.
        int end = itemWidth * (nowStartItem + 3);
        if (end > scrollNowX + getWidth()) {
            moveX = end - (scrollNowX + getWidth());
        }

        if (moveX == 0) {
            return;
        }

        final int finalMoveX = moveX;
        // delay is the animation length in ms; each frame scrolls to the start position plus the
        // rounded offset.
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
                // On cancel, jump to the full target.
                scrollTo(nowX + finalMoveX, 0);
            }
        });

        mAnimator.setDuration(delay);
        mAnimator.start();
    }

    public void reset() {
        // Unselects only the recorded item, and restores only the enabled flag.
        if (mSelectedId != -1 && mSelectedId < mViewList.size()) {
            ((FrameItemInterfaceEx) mViewList.get(mSelectedId)).onUnSelected();
        }
        mLastPosition = -1;
        mSelectedId = -1;
        mIsEnabled = true;
    }

    public int getLastItem() {
        return mLastPosition;
    }

    public void setScreenCount(int count) {
        // Non-positive counts are ignored; only later additions use the new value.
        if (count > 0) {
            mScreenCount = count;
        }
    }


    /**
     * Callbacks run begin, click, end for each selection; onDoubleTap gets the tapped index and is
     * called without the enabled check.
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

        public void onDoubleTap(View view,int i);
    }

    @Override
    public void onSingleTapUp(View view) {
        // A disabled menu ignores single taps.
        if (!mIsEnabled) {
            return;
        }

        int childCount = mViewList.size();
        FrameItemInterfaceEx frameItemView = (FrameItemInterfaceEx) view;
        // -1 marks an item that only notifies: no selected state changes, and nothing happens
        // without a listener.
        if (frameItemView.getSelectedResId() == -1) {
            if (mItemListener != null) {
                // Defaults to 0 if the view is not listed.
                int position = 0;
                for (int i = 0; i < childCount; i++) {
                    View v = mViewList.get(i);
                    if (frameItemView == v) {
                        position = i;
                    }
                }

                scrollPosition(position, 300);

                mItemListener.onItemClickBegin(false);
                mItemListener.onItemClick((View) frameItemView, mLastPosition, position, false);
                // Set before onItemClickEnd, so only onItemClick sees the old position.
                mLastPosition = position;
                mItemListener.onItemClickEnd(false);
            }
        } else {
            // Selectable item: select the tapped one and unselect the rest; the listener is called
            // for the tapped index only.
            for (int i = 0; i < childCount; i++) {
                FrameItemInterfaceEx frameItemView2 = (FrameItemInterfaceEx) mViewList.get(i);
                if (frameItemView2 == view) {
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
}
