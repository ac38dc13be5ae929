/*
 * Drives the photo adjustment menu: a horizontal strip of adjustment items, a shared seek bar and
 * a gray on/off switch. Each selection change, slider drag, gray toggle and reset-all is turned
 * into an undo operation in a shared UndoManager. Current values are always read back from
 * BeautyModelFacade. Changes go out through OnEffectAdjustListener, and reset-button state goes to
 * the OnResetCheckListener. The presenter must be set before init, and the undo manager and effect
 * listener before the user can interact. The selected key and scroll offset are static, so a new
 * instance reopens where the last one stopped until onDestroy clears them.
 */
package us.renbenix.old.mix.modules.beauty.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.renbenix.ui.widget.SeekBar;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import us.renbenix.old.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.old.mix.effects.model.entity.type.Gray;
import us.renbenix.old.mix.modules.beauty.BeautyController;
import us.renbenix.old.mix.modules.beauty.presenter.AdjustHelper;
import us.renbenix.old.mix.modules.beauty.presenter.AdjustItem;
import us.renbenix.old.mix.modules.beauty.presenter.AdjustItemKey;
import us.renbenix.old.mix.modules.beauty.presenter.BeautyModelFacade;
import us.renbenix.old.mix.modules.beauty.presenter.OnEffectAdjustListener;
import us.renbenix.old.mix.modules.beauty.undo.FloatAdjustUndoOperation;
import us.renbenix.old.mix.modules.beauty.undo.MultipleAdjustOperation;
import us.renbenix.old.mix.toolkit.undo.IUndoController;
import us.renbenix.old.mix.toolkit.undo.UndoManager;
import us.renbenix.old.mix.toolkit.undo.UndoOperation;
import us.renbenix.old.mix.toolkit.undo.UndoOwner;
import app.bitmap.ResourceHelper;
import us.renbenix.old.mix.widget.PgTintImageView;
import us.renbenix.pat360.basemodule.utils.BSLog;
import us.renbenix.pat360.obverio.mix.R;

/**
 * Implements IUndoController so the host can route undo/redo buttons here; the scroll listener
 * lets it remember the strip's scroll offset.
 */
public class EditHorizontalAdjustMenuView implements View.OnClickListener, EditHorizontalScrollAdjustView.OnScrollChangedListener, IUndoController {

    private static final String UNDO_TAG = "adjust";

    private Context mContext;
    private OnEffectAdjustListener mEffectAdjustListener;
    private ViewGroup mRootView;
    /**
     * Rows keyed by getKey(effectKey_paramKey); init replaces this map so its iteration order
     * matches getStyleList, which clickAdjustItem relies on to compute an item's index.
     */
    private LinkedHashMap<String, UiData> mUiDatas = new LinkedHashMap<String, UiData>();
    /**
     * Display style for each supported key; a key missing here never gets a row.
     */
    private LinkedHashMap<String, UiStyleBean> mUiDataBeans;
    private LinkedHashMap<String, ParamFloatItem> mOldParams = new LinkedHashMap<String, ParamFloatItem>();
    private ViewGroup mEnuItemsLayout;
    private TextView mItemVal;
    private PgTintImageView mItemLabel;
    private EditHorizontalScrollAdjustView mAdjustScrollView;
    /**
     * Static so the scroll offset survives recreating the menu; written by onScrollChanged, read
     * by showView, cleared by onDestroy.
     */
    private static int sScrollPosition;
    /**
     * Static key of the last selected row, used by init to select the same row again in a fresh
     * instance.
     */
    private static String sCheckedKey;
    /**
     * Currently selected row; init sets it to the first row, so click handlers and resetAll may
     * dereference it without a null check.
     */
    private UiData mCurrItemView;
    private SeekBarListenerImpl mSeekBarListenerImpl = new SeekBarListenerImpl();
    /**
     * Row width cached on first use in clickAdjustItem; stays 0 and is re-read while rows have not
     * been laid out yet.
     */
    private int mItemWidth = 0;
    private View mSeekMenu;
    private View mGrayLayout;
    private View mGrayOffView;
    private View mGrayOnView;
    private BeautyModelFacade mPresenter;
    private UndoManager mUndoMgr;
    private UndoOwner mUndoOwner;
    private BeautyController.OnResetCheckListener mOnChangeControlListener;
    private SeekBar mSeekBar;
    /**
     * When false, the Highlight and Shadow parameters are left out of the menu and of every
     * has-changed check.
     */
    private boolean mIsHSLSupport;

    // 记录双击的时间
    private long[] mDoubleClick = new long[2];

    public EditHorizontalAdjustMenuView(Context context) {
        this.mContext = context;
        // The layout root is cast to OnMenuChangeView below, so the layout's root element must
        // implement that type.
        mRootView = (ViewGroup) View.inflate(context, R.layout.edit_bottom_hor_menu_adjust_param_layout, null);
        ((OnMenuChangeView) mRootView).setTitle(R.string.edit_adjustment_title);

        mEnuItemsLayout = (ViewGroup) mRootView.findViewById(R.id.menu_items);
        mItemLabel = (PgTintImageView) mRootView.findViewById(R.id.item_label);
        mItemVal = (TextView) mRootView.findViewById(R.id.item_val);
        mAdjustScrollView = (EditHorizontalScrollAdjustView) mRootView.findViewById(R.id.menu_scroll);
        mSeekBar = (SeekBar) mRootView.findViewById(R.id.item_seek_bar);
        mSeekBar.setEditSeekBarColor(R.color.theme_edit_color_normal);

        mSeekMenu = mRootView.findViewById(R.id.seek_bar_item_menu);

        // Tapping the label icon or the value text resets the current item to its default (see
        // onClick).
        mItemLabel.setOnClickListener(this);
        mItemVal.setOnClickListener(this);

        mGrayLayout = mRootView.findViewById(R.id.gray_switch_layout);

        mGrayOffView = mRootView.findViewById(R.id.gray_switch_off);
        mGrayOffView.setOnClickListener(this);
        mGrayOnView = mRootView.findViewById(R.id.gray_switch_on);
        mGrayOnView.setOnClickListener(this);
    }

    public void init() {
        // HSL support is read once here; hasChange and setResetViewVisibility reuse this flag
        // instead of asking again.
        mIsHSLSupport = BeautyModelFacade.isHSLSupport(mContext);
        mUiDataBeans = getStyleList();
        String key;
        for (AdjustItemKey data : AdjustHelper.getAdjustData()) {
            // Skips Highlight and Shadow adjustments on devices without HSL support, so no row is
            // created for them.
            if (!mIsHSLSupport && ("Highlight".equals(data.paramKey) || "Shadow".equals(data.paramKey))) {
                continue;
            }
            key = getKey(data);
            UiStyleBean bean = mUiDataBeans.get(key);
            if (bean == null) continue;
            // The grain parameter is given a step of 1 on the item the presenter returns, before
            // its row is built and its value text is computed as value / step.
            if ("Grain_Amount".equals(key)) {
                ParamFloatItem item = (ParamFloatItem) mPresenter.getAdjustItemData(data).paramItem;
                item.step = 1;
            }
            // Adds the row to mUiDatas in AdjustHelper order; the loop below puts them in display
            // order.
            createItemView(data);
        }

        LinkedHashMap<String, UiData> uiDatas = new LinkedHashMap<String, UiData>();
        mEnuItemsLayout.removeAllViews();
        // Walks the style map rather than mUiDatas so rows appear in getStyleList order; keys
        // without a created row are skipped.
        for (Map.Entry<String, UiStyleBean> entry : mUiDataBeans.entrySet()) {
            UiData data = mUiDatas.get(entry.getKey());
            if (data == null) {
                continue;
            }

            // Defaults the selection to the first displayed row, then overrides it if a row
            // matches the key remembered from a previous instance.
            if (mCurrItemView == null) {
                mCurrItemView = data;
            }

            // 如果之前滚动条的Tag和当前Tag一样，则保持选中之前的滚动条
            if (data.key.equals(sCheckedKey)) {
                mCurrItemView = data;
            }

            uiDatas.put(entry.getKey(), data);

            entry.getValue().setSelectorToBarView(data.imageView);
            mEnuItemsLayout.addView(data.rootView);
        }
        mUiDatas.clear();
        mUiDatas = uiDatas;
        // Captures a one-time snapshot of parameter values after the rows exist.
        initOldParams();
    }

    /**
     * Refreshes every row's value text and the seek bar from the presenter's current values, e.g.
     * after values were changed elsewhere. A value of 0.5 with step 0.01 shows as 50. A zero value
     * is blank on unselected rows and "0" on the selected one, and gray rows show on or off text
     * instead.
     */
    public void updateAllValuesUi() {
        for (Map.Entry<String, UiStyleBean> entry : mUiDataBeans.entrySet()) {
            UiData data = mUiDatas.get(entry.getKey());
            if (data == null) continue;
            ParamFloatItem paramItem = (ParamFloatItem) data.getAdjustItem().paramItem;
            int val = Math.round(paramItem.value / paramItem.step);
            data.valView.setText(val == 0 ? "" : String.valueOf(val));

            if (mCurrItemView == data) {
                data.valView.setText(val == 0 ? "0" : String.valueOf(val));
            }
            if (Gray.isGrayAdjustItemKey(data.adjustItemKey)) {
                if (val != 0) {
                    data.valView.setText(R.string.beauty_menu_gray_on);
                } else if (mCurrItemView == data) {
                    data.valView.setText(R.string.beauty_menu_gray_off);
                }
            }
        }

        float value = ((ParamFloatItem) mCurrItemView.getAdjustItem().paramItem).value;

        // The listener is detached while setting the value so this programmatic update is not
        // reported as a user drag and does not create an undo step.
        SeekBar.OnSeekChangeListener listener = mSeekBar.getOnSeekChangeListener();
        mSeekBar.setOnSeekChangeListener(null);
        mSeekBar.setValue(value);
        mSeekBar.setOnSeekChangeListener(listener);

        mItemVal.setText(String.valueOf(Math.round(mSeekBar.getDisplayValue(value))));

        mItemLabel.setSelected(false);
        setResetViewVisibility(false, true);
    }

    public void showView() {
        // The strip stays invisible until the posted runnable restores the saved scroll offset
        // after layout, so the user never sees it jump from 0.
        mAdjustScrollView.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility((View) mAdjustScrollView, View.INVISIBLE);
        mAdjustScrollView.post(new Runnable() {
            @Override
            public void run() {
                mAdjustScrollView.setScrollX(sScrollPosition);
                mAdjustScrollView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) mAdjustScrollView, View.VISIBLE);
            }
        });

        UiData currItemView = mCurrItemView;
        if (currItemView != null) {
            // Clearing mCurrItemView first makes clickAdjustItem treat this as a first selection,
            // so it skips the unselect and text-clearing it does for a previous row, then selects
            // the same row again.
            mCurrItemView = null;
            clickAdjustItem(currItemView.key);
            currItemView.selected();
        }

        mAdjustScrollView.setOnScrollChangedListener(this);
        setResetViewVisibility(false, true);
    }

    /**
     * Inflates one menu row, fills its label and initial value text, and wires its click handler.
     * A tap on another row records an undo step for the selection change. A second tap on the
     * selected row within 500 ms resets it: gray rows switch off, other rows return to their
     * default.
     */
    private void createItemView(final AdjustItemKey adjustItem) {
        View contentView = View.inflate(mContext, R.layout.edit_bottom_hor_menu_adjust_param_item_new, null);
        final TextView labelView = (TextView) contentView.findViewById(R.id.menu_label);
        PgTintImageView imageView = (PgTintImageView) contentView.findViewById(R.id.menu_image);
        TextView valView = (TextView) contentView.findViewById(R.id.menu_val);

        // The style bean is looked up by this key and dereferenced below, so callers must only
        // pass keys present in mUiDataBeans, as init does.
        final UiData uiData = new UiData(contentView, labelView, imageView, valView, adjustItem, getKey(adjustItem));
        UiStyleBean bean = mUiDataBeans.get(uiData.key);
        ParamFloatItem paramItem = (ParamFloatItem) uiData.getAdjustItem().paramItem;

        labelView.setText(mContext.getString(ResourceHelper.getResourceId(mContext, bean.labelId)));
        // The displayed number is value divided by step, rounded; for example value 0.3 with step
        // 0.01 gives 30, and 0 leaves the row text blank.
        int val = Math.round(paramItem.value / paramItem.step);
        if (0 == val) {
            valView.setText("");
            // The gray switch buttons are shared views, so building a gray row also sets their
            // initial on/off state from that row's value.
            if (Gray.isGrayAdjustItemKey(adjustItem)) {
                mGrayOnView.setSelected(false);
                mGrayOffView.setSelected(true);
            }
        } else {
            if (Gray.isGrayAdjustItemKey(adjustItem)) {
                valView.setText(R.string.beauty_menu_gray_on);
                mGrayOnView.setSelected(true);
                mGrayOffView.setSelected(false);
            } else {
                valView.setText(String.valueOf(val));
            }
        }
        if (Gray.isGrayAdjustItemKey(adjustItem)) {
            imageView.clearTint();
        }

        final AdjustItem item = new AdjustItem();
        item.effectType = adjustItem.effectType;
        try {
            item.paramItem = (ParamFloatItem) paramItem.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        contentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // 判断是否双击
                long uptimeMillis = SystemClock.uptimeMillis();
                if (mCurrItemView == uiData && uptimeMillis - mDoubleClick[0] < 500) {
                    if (Gray.isGrayAdjustItemKey(adjustItem)) {
                        offGray();
                    } else {
                        ParamFloatItem paramItem = (ParamFloatItem) mCurrItemView.getAdjustItem().paramItem;
                        mSeekBar.setUndoValue(paramItem.defaultValue);
                    }
                    mDoubleClick[0] = 0;
                }
                // Stores the tap time in the last slot and shifts left, so slot 0 holds the latest
                // tap; e.g. taps at 1000 and 1300 differ by 300 ms, which counts as a double tap.
                mDoubleClick[mDoubleClick.length - 1] = uptimeMillis;
                System.arraycopy(mDoubleClick, 1, mDoubleClick, 0, mDoubleClick.length - 1);

                // The undo step is recorded before switching, while mCurrItemView still holds the
                // previous row's key, so undo can select that row again.
                if (mCurrItemView != uiData) {
                    AdjustItemUndoOperation operation = new AdjustItemUndoOperation(
                            mUndoOwner, mCurrItemView.key, uiData.key);
                    mUndoMgr.addUndoable(null, operation);
                    mEffectAdjustListener.onUndoStatusChanged();
                    clickAdjustItem(uiData.key);
                }
            }
        });

        mUiDatas.put(uiData.key, uiData);
    }

    //关闭灰度
    private void offGray() {
        ParamFloatItem paramItem = (ParamFloatItem) mCurrItemView.getAdjustItem().paramItem;
        if (paramItem.value == 0) {
            return;
        }
        mCurrItemView.valView.setText(R.string.beauty_menu_gray_off);
        mGrayOnView.setSelected(false);
        mGrayOffView.setSelected(true);
        mEffectAdjustListener.onSeekChanged(mCurrItemView.adjustItemKey, 0, 0);

        // Recalculates rather than trusting false, since other items may still differ from their
        // defaults.
        setResetViewVisibility(false, true);
        AdjustGrayItemUndoOperation operation = new AdjustGrayItemUndoOperation(
                mUndoOwner, mCurrItemView.adjustItemKey, 1, 0);
        mUndoMgr.addUndoable(null, operation);
        mEffectAdjustListener.onUndoStatusChanged();
    }

    //打开灰度
    private void onGray() {
        ParamFloatItem paramItem = (ParamFloatItem) mCurrItemView.getAdjustItem().paramItem;
        if (paramItem.value == 1) {
            return;
        }
        mCurrItemView.valView.setText(R.string.beauty_menu_gray_on);
        mGrayOnView.setSelected(true);
        mGrayOffView.setSelected(false);
        mEffectAdjustListener.onSeekChanged(mCurrItemView.adjustItemKey, 1, 1);
        // Passing true with no recalculation shows the reset button immediately, since turning
        // gray on is a change from its default.
        setResetViewVisibility(true, false);
        AdjustGrayItemUndoOperation operation = new AdjustGrayItemUndoOperation(
                mUndoOwner, mCurrItemView.adjustItemKey, 0, 1);
        mUndoMgr.addUndoable(null, operation);
        mEffectAdjustListener.onUndoStatusChanged();
    }


    /**
     * Applies a gray value during undo or redo without recording a new undo step. Any non-zero
     * value is treated as on, and the on/off text is written to the currently selected row.
     */
    private void redoGray(AdjustItemKey adjustItemKey, int value) {
        if (value == 0) {
            mCurrItemView.valView.setText(R.string.beauty_menu_gray_off);
            mGrayOnView.setSelected(false);
            mGrayOffView.setSelected(true);
            mEffectAdjustListener.onSeekChanged(adjustItemKey, 0, 0);
            setResetViewVisibility(false, true);
        } else {
            mCurrItemView.valView.setText(R.string.beauty_menu_gray_on);
            mGrayOnView.setSelected(true);
            mGrayOffView.setSelected(false);
            mEffectAdjustListener.onSeekChanged(adjustItemKey, 1, 1);
            setResetViewVisibility(true, false);
        }
    }

    /**
     * Makes the given key the selected row. It scrolls the strip toward the row, updates the label
     * and value state of the old and new rows, and then either shows the gray switch or sets up
     * the seek bar for the parameter. An unknown or null key returns at once.
     */
    private void clickAdjustItem(String key) {
        BSLog.is("adjust key " + key);
        UiData data = mUiDatas.get(key);
        if (data == null) return;

        // Remembered statically so a later init selects this row again.
        sCheckedKey = data.key;
        AdjustItemKey adjustItemKey = data.adjustItemKey;
        ParamFloatItem paramItem = (ParamFloatItem) data.getAdjustItem().paramItem;
        UiStyleBean bean = mUiDataBeans.get(data.key);

        if (mSeekMenu.getVisibility() == View.GONE) {
            mSeekMenu.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) mSeekMenu, View.VISIBLE);
        }

        int position = 0;
        // Finds the row's index in display order; e.g. the third entry gives index 2, and
        // scrollPosition animates so it is visible.
        for (Map.Entry<String, UiData> entry : mUiDatas.entrySet()) {
            if (mItemWidth == 0) {
                mItemWidth = data.rootView.getWidth();
            }

            if (data == entry.getValue()) {
                scrollPosition(position++, mItemWidth, 300);
                continue;
            }

            position++;
        }

        if (mCurrItemView != null) {
            ParamFloatItem item = (ParamFloatItem) mCurrItemView.getAdjustItem().paramItem;
            mCurrItemView.unSelected();

            //是否需要重置
            if (Math.abs(Math.abs(item.value) - Math.abs(item.defaultValue)) <= 5e-05) {
                mCurrItemView.valView.setText("");
            }

        }

        mCurrItemView = data;
        mCurrItemView.selected();

        mItemLabel.setImageResource(bean.defaultDrawableResouceId);
        if (Math.abs(Math.abs(paramItem.value) - Math.abs(paramItem.defaultValue)) <= 5e-05) {
            if (Gray.isGrayAdjustItemKey(adjustItemKey)) {
                mCurrItemView.valView.setText(R.string.beauty_menu_gray_off);
            } else {
                data.valView.setText("0");
            }
            mItemLabel.setSelected(false);
        } else {
            if (Gray.isGrayAdjustItemKey(adjustItemKey)) {
                mCurrItemView.valView.setText(R.string.beauty_menu_gray_on);
            }
            mItemLabel.setSelected(true);
        }

        // Gray rows use the on/off buttons instead of the seek bar, so the method returns here and
        // leaves the seek bar and its listener as they were.
        if (Gray.isGrayAdjustItemKey(adjustItemKey)) {
            mGrayLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) mGrayLayout, View.VISIBLE);
            if (paramItem.value == 1) {
                mGrayOnView.setSelected(true);
                mGrayOffView.setSelected(false);
            } else {
                mGrayOnView.setSelected(false);
                mGrayOffView.setSelected(true);
            }
            return;
        } else {
            mGrayLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) mGrayLayout, View.GONE);
        }
        float min = paramItem.min;
        float max = paramItem.max;
        float value = paramItem.value;
        float step = paramItem.step;

        // Hue and temperature draw a bitmap track using the drawable set below; every other
        // parameter uses the normal line.
        if (data.key.equals("AdvanceBase_Hue")) {
            mSeekBar.setDrawMode(SeekBar.DrawMode.BITMAP);
            mSeekBar.setLineDrable(R.drawable.edit_adjust_slider_line_hue);
        } else if (data.key.equals("AdvanceBase_Temperature")) {
            mSeekBar.setDrawMode(SeekBar.DrawMode.BITMAP);
            mSeekBar.setLineDrable(R.drawable.edit_adjust_slider_line_temperature);
        } else {
            mSeekBar.setDrawMode(SeekBar.DrawMode.NORMAL);
        }

        mSeekBar.reset();
        // The listener stays off while range and value are set, so configuring the bar does not
        // send changes or undo steps. It is attached again only after the presenter entry is
        // prepared.
        mSeekBar.setOnSeekChangeListener(null);
        mSeekBar.setSeekLength(min, max, paramItem.noEffectValue, step);
        mSeekBar.setValue(value);
        mItemVal.setText(String.valueOf(Math.round(mSeekBar.getDisplayValue(value))));
        mSeekBarListenerImpl.setAdjustItem(adjustItemKey);

        mPresenter.initEffectModelEntry(adjustItemKey.effectType);
        mEffectAdjustListener.onPrepareAdjust(adjustItemKey.effectType);
        mSeekBar.setOnSeekChangeListener(mSeekBarListenerImpl);
    }

    /**
     * Animates the strip so the item at index and one neighbour on each side are visible. For
     * example, with 100 px items, a 400 px wide view at scroll 0 and index 4, right is 600, which
     * exceeds 400. The strip then scrolls by 200 over the given duration. If the right edge is out
     * of view, that offset wins over the left-edge one, and nothing happens when both sides
     * already fit.
     */
    private void scrollPosition(int index, int itemWidth, long duration) {
        int end;
        int result;
        int start = mAdjustScrollView.getWidth();
        int dx = mAdjustScrollView.getScrollX();

        int left = (index - 1) * itemWidth;
        int right = (index + 2) * itemWidth;

        if (left < dx) {
            end = left - dx;
        } else {
            end = 0;
        }

        if (right > dx + start) {
            end = right - dx - start;
        }

        result = end;
        if (result == 0) return;
        final int nowX = dx;
        // Animates the offset from 0 to result and adds it to the scroll position captured at
        // start, so concurrent scrolling by the user is overwritten.
        ValueAnimator animator = ValueAnimator.ofFloat(0, result);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                int x = Math.round(value);
                mAdjustScrollView.setScrollX(nowX + x);
            }
        });
        animator.setDuration(duration);
        animator.start();
    }

    public void setEffectAdjustListener(OnEffectAdjustListener effectAdjustListener) {
        mEffectAdjustListener = effectAdjustListener;
    }

    public ViewGroup getRootView() {
        return mRootView;
    }

    public void setPresenter(BeautyModelFacade presenter) {
        mPresenter = presenter;
    }

    /**
     * Routes clicks from the shared header views; each row item has its own listener set in
     * createItemView.
     */
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v == mItemLabel || v == mItemVal) {
            resetSeekBar();
        } else if (v == mGrayOffView) {
            offGray();
        } else if (v == mGrayOnView) {
            onGray();
        }
    }

    /**
     * Moves the seek bar to the default through setUndoValue; the resulting change and any undo
     * step come from the seek bar's callbacks.
     */
    private void resetSeekBar() {
        AdjustItem adjustItem = mCurrItemView.getAdjustItem();
        mSeekBar.setUndoValue(((ParamFloatItem) adjustItem.paramItem).defaultValue);
    }

    /**
     * Returns false and records nothing when no parameter differs from its default. Otherwise it
     * records one undo step for all items, then pushes each item's default to the effect listener
     * inside one group change.
     */
    public boolean resetAll() {
        if (!hasChange()) {
            return false;
        }
        // The reset operation must be built before the defaults are applied below, because it
        // reads the current values as the old state.
        mUndoMgr.addUndoable(null, getResetOperation());
        mEffectAdjustListener.onUndoStatusChanged();
        mEffectAdjustListener.onGroupChangeBegin();
        for (Map.Entry<String, UiStyleBean> entry : mUiDataBeans.entrySet()) {
            UiData data = mUiDatas.get(entry.getKey());
            if (data == null) continue;
            AdjustItemKey adjustItemKey = data.adjustItemKey;
            ParamFloatItem param = (ParamFloatItem) data.getAdjustItem().paramItem;
            mPresenter.initEffectModelEntry(adjustItemKey.effectType);
            mEffectAdjustListener.onPrepareAdjust(adjustItemKey.effectType);
            // The display value is default divided by step; for example a default of 0 with any
            // step gives 0.
            mEffectAdjustListener.onSeekStopped(adjustItemKey, param.defaultValue, param.defaultValue / param.step);

            if (data == mCurrItemView) {
                data.valView.setText("0");
                if (Gray.isGrayAdjustItemKey(adjustItemKey)) {
                    data.valView.setText(R.string.beauty_menu_gray_off);
                }
            } else { // 当前滚动条VV并没有显示，不需要隐藏掉
                // Rows whose value text is INVISIBLE are left untouched; visible ones are blanked
                // because they now hold their defaults.
                if (data.valView.getVisibility() != View.INVISIBLE) {
                    data.valView.setText("");
                }
            }
        }
        mEffectAdjustListener.onGroupChangeEnd();
        AdjustItem adjustItem = mCurrItemView.getAdjustItem();
        mSeekBar.setDefaultValue(((ParamFloatItem) adjustItem.paramItem).defaultValue);
        mItemLabel.setSelected(false);
        //重置灰度条
        mGrayOffView.setSelected(true);
        mGrayOnView.setSelected(false);

        if (mOnChangeControlListener != null) {
            mOnChangeControlListener.onResetCheck(false);
        }
        return true;
    }

    //是否可以重置
    private boolean hasChange() {
        for (Map.Entry<String, UiData> entry : mUiDatas.entrySet()) {
            UiData data = entry.getValue();
            ParamFloatItem param = (ParamFloatItem) mPresenter.getAdjustItemData(data.adjustItemKey).paramItem;
            if (mIsHSLSupport || !("Highlight".equals(param.key) || "Shadow".equals(param.key))) {
                if (param.value != param.defaultValue) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds an undo step holding an old/new pair for each item that currently differs from its
     * default, where new is a copy set to the default. Its listener repaints the affected rows
     * when the operation reports changes and then selects the current row again.
     */
    private UndoOperation getResetOperation() {
        MultipleAdjustOperation operation = new MultipleAdjustOperation(mUndoOwner, mEffectAdjustListener);
        for (Map.Entry<String, UiStyleBean> entry : mUiDataBeans.entrySet()) {
            UiData data = mUiDatas.get(entry.getKey());
            if (data == null) continue;
            AdjustItem adjustItem = data.getAdjustItem();
            ParamFloatItem oldParam = (ParamFloatItem) adjustItem.paramItem;
            ParamFloatItem newParam = null;
            try {
                newParam = (ParamFloatItem) adjustItem.paramItem.clone();
                // 将newParam设置成是默认值
                newParam.value = newParam.defaultValue;
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }

            // Items already at their default are not added, so undoing a reset only touches items
            // that were changed.
            if (oldParam.value != oldParam.defaultValue) {
                operation.addParamItemData(new MultipleAdjustOperation.ParamItemData(
                        data.adjustItemKey, oldParam, newParam));
            }
        }
        operation.setMultipleListener(new MultipleAdjustOperation.ImultipleListener() {
            @Override
            public void onMultipleItemChanged(List<MultipleAdjustOperation.Data> datas) {
                String currKey = null;
                // Gray rows show on/off text, and an off gray row stays blank unless selected;
                // other rows show value / step, blank for zero.
                for (MultipleAdjustOperation.Data data : datas) {
                    String key = getKey(data.adjustItem);
                    UiData uiData = mUiDatas.get(key);
                    ParamFloatItem paramItem = (ParamFloatItem) data.paramItem;

                    int value = Math.round(paramItem.value / paramItem.step);
                    if (Gray.isGrayAdjustItemKey(uiData.adjustItemKey)) {
                        if (0 == value) {
                            if (mCurrItemView == uiData) {
                                uiData.valView.setText(R.string.beauty_menu_gray_off);
                            } else {
                                uiData.valView.setText("");
                            }
                        } else {
                            uiData.valView.setText(R.string.beauty_menu_gray_on);
                        }
                    } else {
                        uiData.valView.setText((0 == value) ? "" : String.valueOf(value));
                    }

                    if (mCurrItemView == uiData) {
                        currKey = key;
                    }
                }
                // If the selected row was not among the changed items, currKey stays null and
                // clickAdjustItem returns immediately because no row is stored under null.
                clickAdjustItem(currKey);
                setResetViewVisibility(true, true);
            }
        });
        return operation;
    }

    /**
     * Reports whether the reset button should be active. With recalculate true the passed flag is
     * ignored and the answer is true only if some counted parameter differs from its default.
     */
    private void setResetViewVisibility(boolean viewIsVisible, boolean recalculate) {
        if (recalculate) {
            viewIsVisible = false;
            for (Map.Entry<String, UiData> entry : mUiDatas.entrySet()) {
                UiData data = entry.getValue();
                ParamFloatItem param = (ParamFloatItem) mPresenter.getAdjustItemData(data.adjustItemKey).paramItem;
                if (mIsHSLSupport || !("Highlight".equals(param.key) || "Shadow".equals(param.key))) {
                    if (param.value != param.defaultValue) {
                        viewIsVisible = true;
                        break;
                    }
                }
            }
        }
        if (mOnChangeControlListener != null) {
            mOnChangeControlListener.onResetCheck(viewIsVisible);
        }
    }

    @Override
    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Only the horizontal offset is kept; showView restores it the next time the menu opens.
        sScrollPosition = scrollX;
    }

    /**
     * Joins effect and parameter keys with an underscore, e.g. "AdvanceBase" and "Exposure" give
     * "AdvanceBase_Exposure", the form used in getStyleList.
     */
    private String getKey(AdjustItemKey data) {
        return data.effectKey + "_" + data.paramKey;
    }

    /**
     * 所有调整项list
     */
    private LinkedHashMap<String, UiStyleBean> getStyleList() {
        LinkedHashMap<String, UiStyleBean> map = new LinkedHashMap<String, UiStyleBean>();
        map.put("AdvanceBase_Exposure", new UiStyleBean(R.drawable.edit_bg_adjust_exposure, "composite_sdk_advance_base_param_exposure"));
        map.put("AdvanceBase_Contrast", new UiStyleBean(R.drawable.edit_bg_adjust_contrast, "composite_sdk_advance_base_param_contrast"));
        map.put("ShadowHighlights_Highlight", new UiStyleBean(R.drawable.edit_bg_adjust_highlight, "composite_sdk_highlight"));
        map.put("ShadowHighlights_Shadow", new UiStyleBean(R.drawable.edit_bg_adjust_shadow, "composite_sdk_shadow"));
        map.put("EnhanceHdr_Highlight", new UiStyleBean(R.drawable.edit_bg_adjust_hdr, "composite_sdk_hdr"));
        map.put("AdvanceBase_Saturation", new UiStyleBean(R.drawable.edit_bg_adjust_saturation, "composite_sdk_advance_base_param_saturation"));
        map.put("AdvanceBase_Vibrance", new UiStyleBean(R.drawable.edit_bg_adjust_vibrance, "composite_sdk_advance_base_param_vibrance"));
        map.put("Sharpen_sharpness", new UiStyleBean(R.drawable.edit_bg_adjust_sharpness, "composite_sdk_sharpness"));
        map.put("Grain_Amount", new UiStyleBean(R.drawable.edit_bg_adjust_grain, "composite_sdk_grain"));

        map.put("AdvanceVignette_vignetteStrong", new UiStyleBean(R.drawable.edit_bg_adjust_vignettestrong, "composite_sdk_vignette_strong"));
        map.put("AdvanceVignette_centerStrong", new UiStyleBean(R.drawable.edit_bg_adjust_centerstrong, "composite_sdk_vignette_center_strong"));
        map.put("Fade_Strength", new UiStyleBean(R.drawable.edit_bg_adjust_fade, "composite_sdk_fade"));
        map.put("EnhanceSkin_Strong", new UiStyleBean(R.drawable.edit_bg_adjust_strong, "composite_sdk_skin"));
        map.put("AdvanceBase_Temperature", new UiStyleBean(R.drawable.edit_color_temperature, "composite_sdk_advance_base_param_temperature"));
        map.put("AdvanceBase_Hue", new UiStyleBean(R.drawable.edit_color_hue, "composite_sdk_advance_base_param_hue"));
        map.put("Gray_BW", new UiStyleBean(R.drawable.edit_bg_gray_selector, "beauty_menu_gray"));
        return map;
    }

    public void setUndoManager(UndoManager undoMgr) {
        mUndoMgr = undoMgr;
        // The owner ties undo operations to this instance; each operation calls back into it
        // through getOwnerData.
        mUndoOwner = mUndoMgr.getOwner(UNDO_TAG, this);
    }

    // 此时的数据是默认数据
    private void initOldParams() {
        // Filled only while empty, so a later init keeps the first snapshot.
        if (mOldParams.isEmpty()) {
            for (Map.Entry<String, UiData> entry : mUiDatas.entrySet()) {
                UiData data = entry.getValue();
                AdjustItem adjustItemData = mPresenter.getAdjustItemData(data.adjustItemKey);
                try {
                    // Cloned so later edits to the presenter's item do not alter the snapshot.
                    ParamFloatItem itemValue = (ParamFloatItem) adjustItemData.paramItem.clone();
                    mOldParams.put(entry.getKey(), itemValue);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean canUndo() {
        if (mUndoMgr == null) {
            return false;
        }
        // The null argument asks the manager about all owners, not only this view's tag.
        return mUndoMgr.countUndos(null) > 0;
    }

    @Override
    public boolean canRedo() {
        if (mUndoMgr == null) {
            return false;
        }
        return mUndoMgr.countRedos(null) > 0;
    }

    @Override
    public void undo() {
        if (canUndo()) {
            // Steps back exactly one operation; the operation's own undo updates the UI.
            mUndoMgr.undo(null, 1);
        }
    }

    @Override
    public void redo() {
        if (canRedo()) {
            mUndoMgr.redo(null, 1);
        }
    }

    /**
     * Static because the saved state is static; clearing it makes the next menu start at the first
     * item with no scroll.
     */
    public static void onDestroy() {
        sCheckedKey = null;
        sScrollPosition = 0;
    }

    public void setOnResetCheckListener(BeautyController.OnResetCheckListener onChangeControlListener) {
        this.mOnChangeControlListener = onChangeControlListener;
    }

    /**
     * Bridges seek bar drags to the effect listener and records one FloatAdjustUndoOperation per
     * completed drag. It also repaints the UI when such an operation is undone or redone.
     * setAdjustItem must be called first, which clickAdjustItem does.
     */
    private class SeekBarListenerImpl implements SeekBar.OnSeekChangeListener, FloatAdjustUndoOperation.IListener {
        private float mPrevActualValue;
        private float mPrevDisplayValue;
        private AdjustItem mAdjustItemData;
        private AdjustItemKey adjustItem;

        @Override
        public void onSeekStarted(float actualValue, float displayValue) {
            // Start values are stored so onSeekStopped can decide whether the drag changed
            // anything and build the undo step's old state.
            mPrevActualValue = actualValue;
            mPrevDisplayValue = displayValue;
            mPresenter.initEffectModelEntry(adjustItem.effectType);
            mEffectAdjustListener.onPrepareAdjust(adjustItem.effectType);
            mAdjustItemData = mPresenter.getAdjustItemData(adjustItem);
            // Touches on the strip are blocked during a drag so it does not scroll while the
            // finger moves; onSeekStopped re-enables them.
            mAdjustScrollView.setDisableTouch(true);
        }

        @Override
        public void onSeekChanged(float actualValue, float displayValue) {
            mItemVal.setText(String.valueOf(Math.round(displayValue)));
            // Changes before any onSeekStarted have no item data yet and are shown but not applied
            // to the effect.
            if (mAdjustItemData != null) {
                mEffectAdjustListener.onSeekChanged(mAdjustItemData, actualValue, displayValue);
            }
            // 当前值为0时显示未选状态,取消图标为灰色
            if (Math.abs(actualValue) <= 5e-05) {
                mItemLabel.setSelected(false);
                setResetViewVisibility(false, true);
            } else { // 否则显示选中状态时,显示取消图标为亮色
                mItemLabel.setSelected(true);
                setResetViewVisibility(true, true);
            }

            mCurrItemView.valView.setText(String.valueOf(Math.round(displayValue)));
        }

        @Override
        public void onSeekStopped(float actualValue, float displayValue) {
            // A drag that ends on its starting value records no undo step and sends no stop event,
            // but touch is still re-enabled.
            if (mPrevActualValue != actualValue) {
                FloatAdjustUndoOperation operation = new FloatAdjustUndoOperation(mUndoOwner);
                operation.setParam(mEffectAdjustListener, adjustItem,
                        mPrevActualValue, mPrevDisplayValue, actualValue, displayValue);
                operation.setListener(this);
                mUndoMgr.addUndoable(null, operation);
                mEffectAdjustListener.onUndoStatusChanged();
                mItemVal.setText(String.valueOf(Math.round(displayValue)));
                mEffectAdjustListener.onSeekStopped(adjustItem, actualValue, displayValue);
            }
            mAdjustScrollView.setDisableTouch(false);
        }

        // 重置
        @Override
        public void onSeekReset() {

        }

        public void setAdjustItem(AdjustItemKey adjustItemKey) {
            adjustItem = adjustItemKey;
        }

        @Override
        public void onItemChanged(AdjustItemKey adjustItemKey, float actualValue, float displayValue) {
            String key = getKey(adjustItemKey);
            UiData uiData = mUiDatas.get(key);
            SeekBar.OnSeekChangeListener listener = mSeekBar.getOnSeekChangeListener();
            mSeekBar.setOnSeekChangeListener(null);
            mSeekBar.setValue(actualValue);
            mItemVal.setText(String.valueOf(Math.round(displayValue)));
            uiData.valView.setText(String.valueOf(Math.round(displayValue)));
            mSeekBar.setOnSeekChangeListener(listener);
            setResetViewVisibility(true, true);
        }
    }

    /**
     * Icon drawable and label resource name for one menu key.
     */
    private class UiStyleBean {
        int defaultDrawableResouceId;
        String labelId;

        UiStyleBean(int defaultDrawableResouceId, String labelId) {
            this.defaultDrawableResouceId = defaultDrawableResouceId;
            this.labelId = labelId;
        }

        void setSelectorToBarView(ImageView imageView) {
            imageView.setImageResource(defaultDrawableResouceId);
        }
    }

    /**
     * Views of one menu row plus its key; it holds no value itself, so getAdjustItem reads the
     * live item from the presenter on each call.
     */
    private class UiData {
        public View rootView;
        public TextView labelView;
        public PgTintImageView imageView;
        public TextView valView;
        public AdjustItemKey adjustItemKey;
        public String key;

        public UiData(View rootView, TextView labelView, PgTintImageView imageView, TextView valView, AdjustItemKey adjustItemKey, String key) {
            this.key = key;
            this.rootView = rootView;
            this.labelView = labelView;
            this.valView = valView;
            this.adjustItemKey = adjustItemKey;
            this.imageView = imageView;
        }

        public void selected() {
            this.labelView.setSelected(true);
            this.imageView.setSelected(true);
            this.valView.setSelected(true);
        }

        public void unSelected() {
            this.labelView.setSelected(false);
            this.imageView.setSelected(false);
            this.valView.setSelected(false);
        }

        public AdjustItem getAdjustItem() {
            return mPresenter.getAdjustItemData(adjustItemKey);
        }
    }

    /**
     * Undo step for switching the selected row; undo and redo only reselect a row and leave
     * parameter values unchanged.
     */
    private static class AdjustItemUndoOperation extends UndoOperation<EditHorizontalAdjustMenuView> {
        private String newKey;
        private String oldKey;
        private static final Parcelable.Creator<AdjustItemUndoOperation> CREATOR
                = new DummyParcelableCreator<AdjustItemUndoOperation>();

        AdjustItemUndoOperation(UndoOwner owner, String oldKey, String newKey) {
            super(owner);
            this.newKey = newKey;
            this.oldKey = oldKey;
        }

        @Override
        public void undo() {
            getOwnerData().clickAdjustItem(oldKey);
        }

        @Override
        public void redo() {
            getOwnerData().clickAdjustItem(newKey);
        }

        @Override
        public void commit() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

    }

    /**
     * Undo step for a gray toggle, replaying the stored 0 or 1 value through redoGray.
     */
    private static class AdjustGrayItemUndoOperation extends UndoOperation<EditHorizontalAdjustMenuView> {
        private int newV;
        private AdjustItemKey adjustItem;
        private int oldV;
        private static final Parcelable.Creator<AdjustGrayItemUndoOperation> CREATOR
                = new DummyParcelableCreator<AdjustGrayItemUndoOperation>();

        AdjustGrayItemUndoOperation(UndoOwner owner, AdjustItemKey adjustItemKey, int oldVa, int newVa) {
            super(owner);
            this.newV = newVa;
            this.oldV = oldVa;
            this.adjustItem = adjustItemKey;
        }

        @Override
        public void undo() {
            getOwnerData().redoGray(adjustItem, oldV);
        }

        @Override
        public void redo() {
            getOwnerData().redoGray(adjustItem, newV);
        }

        @Override
        public void commit() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

    }
}
