/*
 * Shows a horizontally scrolling row of icon-and-label items, each inflated into the container
 * found in onFinishInflate, and keeps one item marked as selected. Taps arrive through onClick and
 * programmatic choices through setSelectItem. Both send the listener begin, click and end
 * callbacks, update each item's selected state and record mLastPosition. A posted call to
 * scrollPosition then brings the selected item into view. mViewList holds the items in the order
 * they were added, and that index is the position passed to the listener.
 */
package us.renbenix.old.mix.modules.beauty.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import us.renbenix.mix.widget.PgTintImageView;
import us.renbenix.pat360.basemodule.utils.MonkeyUtils;
import us.renbenix.pat360.obverio.mix.R;

public class CropFrameMenuView extends HorizontalScrollView implements View.OnClickListener {
    private ViewGroup mRootView;
    private int mLastPosition = -1;
    private OnItemClickListener mItemListener;
    private boolean mIsEnabled = true;
    /**
     * If set before items are added, each item gets an equal share of the screen width; -1 lets
     * items wrap their content.
     */
    private int mScreenCount = -1; // 全屏显示的个数

    public CropFrameMenuView(Context context) {
        this(context, null);
    }

    public CropFrameMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropFrameMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void clear() {

    }

    private ArrayList<ViewGroup> mViewList = new ArrayList<>();

    private void addView(ViewGroup view) {
        if (view == null) {
            return;
        }
        mViewList.add(view);

        if (mScreenCount != -1) {
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            // Example: a 1080 px wide screen with mScreenCount 5 gives items 216 px wide.
            int itemWidth = Math.round(screenWidth * 1.0f / mScreenCount);
            // mRootView is only assigned in onFinishInflate, so items can be added only after the
            // view has been inflated.
            mRootView.addView(view, new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));

        } else {
            mRootView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        view.setOnClickListener(this);
    }


    public void addViewForSource(int resId, String tag) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.composite_sdk_photo_crop_frame_imageview_new, null);
        PgTintImageView imageView = (PgTintImageView) view.findViewById(R.id.edit_crop_img);

        TextView textView = (TextView) view.findViewById(R.id.edit_crop_text_view);
        textView.setText(tag);

        imageView.setImageResource(resId);
        addView(view);
    }

    private void selectView(ViewGroup viewGroup) {


        // Each item's first child must be a PgTintImageView, because selection is shown through
        // its selected state.
        PgTintImageView imageView = (PgTintImageView) viewGroup.getChildAt(0);
        imageView.setSelected(true);
    }

    private void unSelectView(ViewGroup viewGroup) {

        PgTintImageView imageView = (PgTintImageView) viewGroup.getChildAt(0);
        imageView.setSelected(false);

    }


    public int getSelectedItem() {
        return mLastPosition;
    }

    @Override
    public void onClick(View view) {
        // Fast repeated taps and taps while disabled are dropped before any selection changes.
        if (MonkeyUtils.INSTANCE.isFastClick() || !mIsEnabled) {
            return;
        }
        int size = mViewList.size();
        for (int i = 0; i < size; i++) {

            ViewGroup curView = mViewList.get(i);
            if (curView == view) {
                if (mItemListener != null) {
                    mItemListener.onItemClickBegin(false);
                    // The listener's return value decides whether the tapped item becomes
                    // selected; every other item is unselected either way.
                    if (mItemListener.onItemClick(mLastPosition, i, false)) {
                        selectView(curView);

                        // Index 6 is shown as selected but is not stored, so getSelectedItem and
                        // the scroll below still use the earlier item.
                        if (i != 6) {
                            mLastPosition = i;
                        }
                    }

                    mItemListener.onItemClickEnd(false);
                } else {
                    selectView(curView);
                    if (i != 6) {
                        mLastPosition = i;
                    }
                }
            } else {
                unSelectView(curView);
            }

        }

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

    /**
     * 把选项滚动到合适位置
     */
    public void scrollPosition(int end, long duration) {
        int gDis = 0; // 滚动的距离
        // Every item is assumed to be as wide as the first, so the list must not be empty when
        // this runs.
        int width = mViewList.get(0).getWidth();
        int nowX = getScrollX();
        int curX = nowX;

        // Hidden items before end take no space, so curX moves right one width for each, keeping
        // it comparable with end * width.
        for (int i = 0; i < end; i++) {
            if (mViewList.get(i).getVisibility() == View.GONE) {
                curX = curX + width;
            }
        }

        // 当前选项左边的一个view超出可见区域时, 向左滚动
        int leftX = (end - 1) * width;
        if (leftX < curX) {
            gDis = leftX - curX;
        }

        // Keeps the selected item and the one after it on screen. Example: width 100, getWidth
        // 500, scrollX 0, end 5, none hidden: leftX 400 is not below curX 0, fromX 700 exceeds toX
        // 500, so gDis is 200.
        int fromX = (end + 2) * width;
        int toX = curX + getWidth();
        if (fromX > toX) {
            gDis = fromX - toX;
        }

        if (gDis == 0) {
            return;
        }

        final int finalNowX = nowX;
        // Animates an offset from 0 to gDis and scrolls relative to the scroll position captured
        // before the animation started.
        final ValueAnimator animator = ValueAnimator.ofFloat(0, gDis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = Math.round((Float) animation.getAnimatedValue());
                scrollTo(finalNowX + value, 0);
            }
        });
        animator.setDuration(duration);
        animator.start();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // onClick checks this flag, so a disabled row also ignores simulateUIClick.
        mIsEnabled = enabled;
        int size = mViewList.size();
        for (int i = 0; i < size; i++) {
            mViewList.get(i).setEnabled(enabled);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemListener = listener;
    }

    public void setScreenCount(int count) {
        mScreenCount = count;
    }

    /**
     * 设置选项, 通过UI操作
     * @param pos 选项位置
     */
    public void setSelectItem(int pos) {
        // Out-of-range positions return without notifying the listener.
        if (mViewList == null || mViewList.isEmpty() || pos < 0 ||
                pos >= mViewList.size()) {
            return;
        }

        int size = mViewList.size();
        for (int i = 0; i < size; i++) {
            ViewGroup curView = mViewList.get(i);
            if (i == pos) {

                if (mItemListener != null) {
                    mItemListener.onItemClickBegin(true);
                    // Unlike onClick, this ignores the listener's result, so the item is selected
                    // even if the listener returns false.
                    mItemListener.onItemClick(mLastPosition, i, true);
                }

                selectView(curView);
                if (i != 6) {
                    mLastPosition = i;
                }

                if (mItemListener != null) {
                    mItemListener.onItemClickEnd(true);
                }
            } else {
                unSelectView(curView);
            }
        }

        post(new Runnable() {
            @Override
            public void run() {
                // A duration of 0 jumps straight to the target instead of animating.
                scrollPosition(mLastPosition, 0);
            }
        });
    }

    public void simulateUIClick(int position) {
        if (position < 0 || position >= mViewList.size()) {
            return;
        }

        // Passes through the same fast-click and enabled checks as a real tap, so the call may
        // have no effect.
        onClick(mViewList.get(position));
    }

    /**
     * 更新指定选项的图标、文字和选中状态
     */
    public void updateView(int index, int viewIndex, int resId, String text) {
        ViewGroup viewGroup = mViewList.get(index);
        ImageView img = (ImageView) viewGroup.findViewById(R.id.edit_crop_img);
        TextView textView = (TextView) viewGroup.findViewById(R.id.edit_crop_text_view);
        textView.setText(text);

        img.setImageResource(resId);
        // Only the item at index is restyled; it looks selected only when it equals viewIndex.
        if (index == viewIndex) {
            img.setSelected(true);
            textView.setTextColor(getResources().getColor(R.color.app_dialog_title));
        } else {
            img.setSelected(false);
            textView.setTextColor(getResources().getColor(R.color.color_text));
        }
    }

    public interface OnItemClickListener {
        public boolean onItemClick(int lastItem, int now, boolean fromUI);

        public void onItemClickBegin(boolean fromUI);

        public void onItemClickEnd(boolean fromUI);
    }
}
