/*
 * Builds a horizontally scrolling row of icon items and tracks which one is selected. Items are
 * inflated and appended to the inner layout found in onFinishInflate, so items can be added only
 * after inflation. A tap or simulateUIClick goes through onClick, where the OnItemClickListener
 * can veto the selection; setSelectItem selects without a veto. Both paths mark icons through
 * their selected state and then post a scrollPosition call that brings the chosen item into view
 * after layout. mLastPosition is the state these paths share.
 */
package us.renbenix.mix.modules.beauty.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import java.util.ArrayList;

import app.logging.AppLogger;

import us.renbenix.mix.widget.PgTintImageView;
import us.renbenix.pat360.obverio.mix.R;

public class CropFrameMenuView extends HorizontalScrollView implements View.OnClickListener {
    private static final   String TAG              = "CropFrameMenuView";
    /**
     * -1 means nothing is selected, and getSelectedItem returns it unchanged.
     */
    private                int    mLastPosition    = -1;
    /**
     * -1 keeps items at their content width; any other value splits the screen width evenly
     * between that many items.
     */
    private                int    mScreenCount     = -1;
    private                boolean                    mIsEnabled    = true;
    private                ViewGroup                  mRootView;
    private                OnItemClickListener        mItemListener;
    private                ArrayList<ViewGroup>       mViewList     = new ArrayList<>();
    public CropFrameMenuView(Context context) {
        this(context, null);
    }

    public void addViewForSource(int id) {
        AppLogger.info(TAG, "Add crop menu item");
        // Inflated without a parent, so addView supplies the layout params; the image must be the
        // layout's first child, because selectView and unSelectView fetch it at index 0.
        ViewGroup frameLayout = (ViewGroup) (LayoutInflater.from(getContext()).inflate(R.layout.composite_sdk_photo_crop_frame_imageview, null));
        PgTintImageView image = (PgTintImageView) frameLayout.findViewById(R.id.edit_crop_img);
        image.setImageResource(id);
        addView(frameLayout);
    }

    private void addView(ViewGroup view) {
        if (view == null)
            return;
        mViewList.add(view);
        if (mScreenCount != -1) {
            // Example: a 1080 px wide screen with mScreenCount 4 gives items 270 px wide.
            int width = Math.round(getResources().getDisplayMetrics().widthPixels * 1.0f / mScreenCount);
            mRootView.addView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            mRootView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        view.setOnClickListener(this);
    }

    private void selectView(ViewGroup view) {
        PgTintImageView iconView = (PgTintImageView) view.getChildAt(0);
        iconView.setSelected(true);
    }

    public void clear() {
    }

    private void unSelectView(ViewGroup item) {
        PgTintImageView iconView = (PgTintImageView) item.getChildAt(0);
        iconView.setSelected(false);
    }

    public CropFrameMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropFrameMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getSelectedItem() {
        return mLastPosition;
    }
    @Override
    public void onClick(View v) {
        // Real taps and simulateUIClick both arrive here, so a disabled menu ignores both.
        if (!mIsEnabled)
            return;
        int size = mViewList.size();
        // Items other than the tapped one are deselected on every pass, whatever the listener
        // returns.
        for (int i = 0; i < size; ++i) {
            ViewGroup group = mViewList.get(i);
            if (group == v) {
                if (mItemListener!=null){
                    mItemListener.onItemClickBegin(false);
                    // Only a true result selects the item and moves mLastPosition; begin and end
                    // are reported either way.
                    if (mItemListener.onItemClick(mLastPosition,i,false)){
                        selectView(group);
                        mLastPosition = i;
                    }
                    mItemListener.onItemClickEnd(false);
                } else {
                    selectView(group);
                    mLastPosition = i;
                }
            } else {
                unSelectView(group);
            }
        }
        // Posted so that widths are measured after the change is laid out; if the listener
        // refused, mLastPosition still holds the old index and that item is scrolled to.
        post(new Runnable() {
            @Override
            public void run() {
                scrollPosition(mLastPosition, 200);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mRootView = (ViewGroup) findViewById(R.id.crop_frame_line_layout);
    }

    public void resetLastPosition() {
        mLastPosition = -1;
    }

    public void scrollPosition(final int position, long duration) {
        // Assumes at least one item exists and that all items are as wide as the first. The goal
        // is to keep one item visible to the left of position and two to its right.
        int width = mViewList.get(0).getWidth();
        //总共滑动距离
        final int startScrollPos = getScrollX();
        int scrollPos = 0;
        //已经滑动距离
        int scrolled = startScrollPos;
        // The index-based offsets below count hidden items that take no space, so each GONE item
        // before position adds one width to cancel it out.
        for (int i = 0; i < position; i++) {
            if (mViewList.get(i).getVisibility() == View.GONE) {
                scrolled += width;
            }
        }
        //如果左边的位置没有展示完全
        if ((position - 1) * width < scrolled) {
            scrollPos = (position - 1) * width - scrolled;
        }
        //如果右边的位置在当前屏幕未出现
        if ((position + 2) * width > scrolled + getWidth()) {
            scrollPos = (position + 2) * width - (scrolled + getWidth());
        }
        // Example: width 100, view width 400, scroll 0, position 3; the left test 200 < 0 fails,
        // the right test 500 > 400 gives scrollPos 100. If both tests match, the right one wins.
        if (scrollPos == 0) {
            return;
        }
        // Animates the offset from 0 to scrollPos on top of the starting scroll; a duration of 0,
        // as setSelectItem uses, finishes on the first frame.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, scrollPos);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = Math.round((Float) animation.getAnimatedValue());
                scrollTo(startScrollPos + Math.round(value), 0);
            }
        });
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The children are disabled too, but onClick checks this flag itself.
        mIsEnabled = enabled;
        int size = mViewList.size();
        for (int i = 0; i < size; ++i) {
            ViewGroup view = mViewList.get(i);
            view.setEnabled(enabled);

        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemListener = listener;
    }
    /**
     * 设置屏幕显示布局的个数
     *
     * @param screenCount
     */
    public void setScreenCount(int screenCount) {
        // Only addView reads this, so it affects items added after this call.
        mScreenCount = screenCount;
    }

    public void setSelectItem(int position) {
        if (mViewList != null){
            // Out-of-range or empty input does nothing, so neither the selection nor the listener
            // changes.
            if (mViewList.isEmpty() || position < 0 || position >= mViewList.size()){
                return;
            }
            int size = mViewList.size();
            for (int i = 0; i < size; ++i) {
                ViewGroup group = mViewList.get(i);
                if (i == position) {
                    if (mItemListener!=null){
                        mItemListener.onItemClickBegin(true);
                        // The result is ignored, so a programmatic selection always goes through,
                        // unlike in onClick.
                        mItemListener.onItemClick(mLastPosition,i,true);
                    }
                    selectView(group);
                    mLastPosition = i;
                    if (mItemListener!=null){
                        mItemListener.onItemClickEnd(true);
                    }
                } else {
                    unSelectView(group);
                }
            }
            //需要等结束前一个布局后 执行下一个操作
            post(new Runnable() {
                @Override
                public void run() {
                    scrollPosition(mLastPosition, 0);
                }
            });
        }
    }

    /**
     * 代码触发点击事件,替换用户触摸操作
     *
     * @param index
     */
    public void simulateUIClick(int index) {
        // Out-of-range indexes are ignored; valid ones follow the tap path exactly, including the
        // enabled check and the listener veto.
        if (index < 0 || index >= mViewList.size())
            return;
        ViewGroup view = mViewList.get(index);
        onClick(view);
    }

    /**
     * Swaps one item's icon and sets its selected state from the caller's lastPosition rather than
     * mLastPosition. Other items are untouched, and index must be in range.
     */
    public void updateView(int index, int lastPosition, int resourceId) {
        ViewGroup viewGroup = mViewList.get(index);
        ImageView imageView = (ImageView) viewGroup.findViewById(R.id.edit_crop_img);
        imageView.setImageResource(resourceId);
        if (index == lastPosition) {
            imageView.setSelected(true);
        } else {
            imageView.setSelected(false);
        }
    }

    /**
     * Callbacks wrap a selection as begin, onItemClick, end, with programmatic true from
     * setSelectItem and false from taps.
     */
    public interface OnItemClickListener {
        public void onItemClickBegin(boolean programmatic);
        /**
         *
         * @param lastPosition 取消点击索引
         * @param newPosition 新选中索引
         * @param programmatic 是否由代码设置选中
         * @return 点击时返回 true 才选中新索引
         */
        public boolean onItemClick(int lastPosition, int newPosition,boolean programmatic);

        public void onItemClickEnd(boolean programmatic);
    }
}
