/*
 * A horizontal scrolling strip of tappable menu items, each sized to a fraction of a width and
 * held inside one horizontal LinearLayout. Items added through addView are recorded in a list in
 * layout order and get this view as their click listener. A tap or a setSelectItem call updates
 * the items' selected looks, scrolls so the chosen item and its neighbours are in view, and
 * reports begin, click and end to an optional listener, in that order. The fields mLastPosition
 * and mSelectedId hold the selection state that taps, the select methods and reset all read and
 * write. Items must implement FrameItemInterface, because every selection path casts them to it.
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

public class FrameMenuView extends HorizontalScrollView implements View.OnClickListener {

    /**
     * fromSetItem is false when the callbacks come from a user tap and true when setSelectItem
     * drives them.
     */
    public interface OnItemClickListener {
        void onItemClickBegin(boolean fromSetItem);
        void onItemClick(View item, int lastPosition, int curPosition, boolean fromSetItem);
        void onItemClickEnd(boolean fromSetItem);
    }

    /**
     * The only direct child of the scroll view; every menu item is placed inside it.
     */
    private LinearLayout mRootView;
    /**
     * Number of items that fit across mWidth. It is a float so that fractional counts work: 4.5 on
     * a 1080 px width gives 240 px items.
     */
    private float mScreenCount = 5;
    /**
     * Width in pixels that addView divides by mScreenCount. It starts as the display width, and
     * setWidth replaces it.
     */
    private int mWidth;
    private ArrayList<View> mViewList = new ArrayList<View>();
    private OnItemClickListener mItemListener;
    /**
     * Index of the most recently chosen item, passed to the listener as lastPosition; -1 means
     * nothing has been chosen yet.
     */
    private int mLastPosition = -1;
    /**
     * Index of the item that shows the selected look. It is set only for items whose selected
     * resource id is not -1, and reset uses it to unselect that item.
     */
    private int mSelectedId = -1;
    private boolean mIsEnabled = true;
    private ValueAnimator mAnimator;
    /**
     * Cached width of the first item, read lazily by scrollPosition. All items are assumed to
     * share this width.
     */
    private int mItemWidth;
    /**
     * When true, onMeasure splits the measured width evenly among the items and overrides the
     * screen-count width.
     */
    private boolean mIsPart;

    public FrameMenuView(Context context) {
        this(context, null);
    }

    public FrameMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrameMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mRootView = new LinearLayout(getContext());
        mRootView.setOrientation(LinearLayout.HORIZONTAL);
        mRootView.setGravity(Gravity.CENTER);
        // Calls super because the overridden addView methods send children into mRootView. A
        // HorizontalScrollView accepts only one direct child.
        super.addView(mRootView);
        mWidth = getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public void addView(View child) {
        if(child == null) {
            return;
        }
        // For example, 1080 / 5 gives 216 px; the cast drops any fractional pixel.
        int width = (int) (mWidth / mScreenCount);
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if(lp == null) {
            lp = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            // Existing params keep their height; only the width is replaced.
            lp.width = width;
        }
        addView(child, lp);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if(child == null) {
            return;
        }
        // The list index must match the child's position in mRootView. Listener positions and
        // scroll offsets both rely on this order.
        mViewList.add(child);
        mRootView.addView(child, params);
        // Replaces any click listener the item already had, so every tap reaches onClick.
        child.setOnClickListener(this);
    }

    /**
     * Returns null only when there are no items. An out-of-range position throws from
     * ArrayList.get.
     */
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
    public void onClick(View v) {
        // While disabled, taps are dropped without any listener call.
        if(!mIsEnabled) {
            return;
        }
        int count = mViewList.size();
        // The cast throws ClassCastException if the tapped view does not implement
        // FrameItemInterface.
        FrameItemInterface fportrait, item = (FrameItemInterface) v;
        // Items with no selected resource only report the click. They change no item's selected
        // look and leave mSelectedId alone, and the whole branch does nothing when no listener is
        // set.
        if(item.getSelectedResId() == -1) {
            if(mItemListener != null) {
                int index = 0;
                // Finds the tapped item's index; if the item is not in the list, index stays 0.
                for(int i = 0; i < count; i++) {
                    if(item == mViewList.get(i)) {
                        index = i;
                    }
                }
                // The scroll starts first. The listener receives the old mLastPosition as
                // lastPosition, and mLastPosition is updated before onItemClickEnd runs.
                scrollPosition(index, 300);
                mItemListener.onItemClickBegin(false);
                mItemListener.onItemClick((View) item, mLastPosition, index, false);
                mLastPosition = index;
                mItemListener.onItemClickEnd(false);
            }
        } else {
            // One pass selects the tapped item and unselects all the others, so at most one item
            // keeps the selected look.
            for(int i = 0; i < count; i++) {
                fportrait = (FrameItemInterface) mViewList.get(i);
                if(fportrait == v) {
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
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super runs first so that getMeasuredWidth holds this pass's value. For example, 1000 px
        // across 4 items gives 250 px each; with no items the loop body never runs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mIsPart) {
            int count = getChildViewCount();
            int width = (int) (1.0f * getMeasuredWidth() / count);
            for (int index = 0; index < count; ++index) {
                View v = getChildView(index);
                ViewGroup.LayoutParams lp = v.getLayoutParams();
                if(lp == null) {
                    lp = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
                } else {
                    lp.width = width;
                }
                v.setLayoutParams(lp);
            }
        }
    }

    @Override
    public void removeAllViews() {
        // Clears the list and the layout together so they stay in step. The selection fields are
        // left as they are; reset clears them.
        mViewList.clear();
        mRootView.removeAllViews();
    }

    /**
     * Unselects the remembered item and forgets the selection. It restores tap handling through
     * mIsEnabled only, without calling setEnabled on the items.
     */
    public void reset() {
        // The bound check covers a list that has shrunk since the item was selected.
        if(mSelectedId != -1 && mSelectedId < mViewList.size()) {
            FrameItemInterface portrait = (FrameItemInterface) mViewList.get(mSelectedId);
            portrait.onUnSelected();
        }
        mLastPosition = -1;
        mSelectedId = -1;
        mIsEnabled = true;
    }

    /**
     * Scrolls by the smallest amount that keeps the item before and the item after position in
     * view, animated over duration milliseconds. It needs at least one item, because it reads the
     * first item's width.
     */
    public void scrollPosition(final int position, long duration) {
        if(mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }
        // Before layout, getWidth returns 0, so the width is read again on later calls until it is
        // nonzero.
        if (mItemWidth == 0) {
            mItemWidth = mViewList.get(0).getWidth();
        }

        // 防止隐藏条目干扰正常的已选item居中显示
        int gone;
        // Hidden items before position take no space. Their total width is added to the scroll
        // offset so the window is compared in coordinates where every item is laid out.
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
        // The left case: if the item before position starts left of the window, dx is negative.
        // With 120 px items, scroll 0 and position 0, dx is -120.
        if (iWidth * (position - 1) < nowX + initX) {
            dx = (position - 1) * iWidth - (nowX + initX);
        }
        // The right case: with 120 px items, a 600 px view, scroll 0 and position 5, the end of
        // item 6 is at 840 px, so dx is 240. If both cases hold, this one wins.
        if (iWidth * (position + 2) > nowX + getWidth() + initX) {
            dx = iWidth * (position + 2) - (nowX + getWidth() + initX);
        }
        // The target is already in view, so nothing is animated.
        if (dx == 0) {
            return;
        }
        final int moveX = dx;
        // The animator runs from 0 to moveX as an offset from nowX, which was captured before the
        // animation started, and each frame scrolls to an absolute position.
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
                // A cancelled scroll jumps to its end. A new scrollPosition call cancels before
                // reading getScrollX, so it starts from where the old scroll would have finished.
                scrollTo(nowX + moveX, 0);
            }
        });
        // A duration of 0, as used by the select methods, makes the move effectively immediate.
        mAnimator.setDuration(duration);
        mAnimator.start();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // mIsEnabled gates onClick, and each item is also enabled or disabled so it can update its
        // own state.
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
     * Takes effect at the next measure. There is no call that turns it off.
     */
    public void setPartChildView() {
        mIsPart = true;
    }

    /**
     * Values of zero or below are ignored. The count only affects items added afterwards.
     */
    public void setScreenCount(float count) {
        if(count > 0) {
            mScreenCount = count;
        }
    }

    /**
     * Unlike a tap, the target item always gets onSelected, even when its selected resource id is
     * -1. mSelectedId records it only when that id is not -1, so reset will not unselect the other
     * kind.
     */
    public void setSelectItem(int position) {
        // An empty list or an out-of-range position does nothing.
        if(mViewList == null || mViewList.isEmpty()) return;
        if(position < 0 ||position >= mViewList.size()) {
            return;
        }
        int count = mViewList.size();
        FrameItemInterface fportrait;
        for(int i = 0; i < count; i++) {
            fportrait = (FrameItemInterface) mViewList.get(i);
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
        // The scroll runs after the listener calls and uses mLastPosition, which now equals
        // position.
        scrollPosition(mLastPosition, 0);
    }

    /**
     * Updates the same selection state as setSelectItem but makes no listener calls.
     */
    public void setSelectItemNoClick(int position) {
        if(mViewList == null || mViewList.isEmpty()) return;
        if(position < 0 ||position >= mViewList.size()) {
            return;
        }
        int count = mViewList.size();
        FrameItemInterface fportrait;
        for(int i = 0; i < count; i++) {
            fportrait = (FrameItemInterface) mViewList.get(i);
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
        // Posted so that it runs after pending layout, when item widths are known. It reads
        // mLastPosition when it runs, so a later selection made before then wins.
        post(new Runnable() {
            @Override
            public void run() {
                scrollPosition(mLastPosition, 0);
            }
        });
    }

    /**
     * Affects only items added afterwards; existing item widths stay as they are.
     */
    public void setWidth(int width) {
        mWidth = width;
    }

}
