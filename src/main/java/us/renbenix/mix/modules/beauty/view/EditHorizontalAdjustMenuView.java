/*
 * Builds and drives a horizontal strip of photo-adjustment items, each bound to a float effect
 * parameter, with one shared slider and an on/off toggle for the gray item. Items come from
 * AdjustHelper.buildAdjustItems. Only those whose key is in the getStyleList map are kept, and
 * they are shown in that map's order, with their values read through the presenter's resolveParam.
 * Selecting an item sets up the SeekBar, whose listener forwards drags to the EffectView. Drags,
 * item switches, gray toggles and reset-all each record undo steps under one UndoManager owner.
 * Callers must set the presenter, effect listener and undo manager before init(), then call
 * showView(); the selected key and scroll offset stay in static fields until onDestroy().
 */
package us.renbenix.mix.modules.beauty.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbenix.ui.widget.SeekBar;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.bitmap.ResourceHelper;

import us.renbenix.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.mix.effects.model.entity.type.Gray;
import us.renbenix.mix.modules.beauty.BeautyController;
import us.renbenix.mix.modules.beauty.presenter.AdjustHelper;
import us.renbenix.mix.modules.beauty.presenter.EffectEditPresenter;
import us.renbenix.mix.modules.beauty.presenter.EffectParam;
import us.renbenix.mix.modules.beauty.presenter.EffectSelection;
import us.renbenix.mix.modules.beauty.presenter.EffectView;
import us.renbenix.mix.modules.beauty.undo.FloatAdjustUndoOperation;
import us.renbenix.mix.modules.beauty.undo.MultipleAdjustOperation;
import us.renbenix.mix.toolkit.undo.UndoManager;
import us.renbenix.mix.toolkit.undo.UndoOperation;
import us.renbenix.mix.toolkit.undo.UndoOwner;
import us.renbenix.mix.toolkit.undo.Undoable;
import us.renbenix.mix.widget.PgTintImageView;
import us.renbenix.pat360.obverio.mix.R;

/**
 * 调整水平menu列表
 *
 */
public class EditHorizontalAdjustMenuView implements View.OnClickListener, EditHorizontalScrollAdjustView.OnScrollChangedListener, Undoable {
    /**
     * Tag under which setUndoManager obtains this view's undo owner.
     */
    private static final String UNDO_TAG = "adjust";
    /**
     * Key of the last selected item, kept across instances so init() can reselect it; cleared by
     * onDestroy().
     */
    private static String sCheckedKey;
    /**
     * Last horizontal scroll offset of the item strip, written by onScrollChanged and restored by
     * showView().
     */
    private static int sScrollPosition;
    /**
     * Menu items keyed by effectKey + "_" + itemName; init() replaces it so iteration follows the
     * style map's order, which the scroll index in clickAdjustItem relies on.
     */
    private LinkedHashMap<String, UiData> mUiDatas = new LinkedHashMap<String, UiData>();
    /**
     * Selected item; init() sets it to the first shown item, and it is null only before that or
     * briefly inside showView()'s posted task.
     */
    private UiData mCurrItemView;
    private Context mContext;
    private SeekBar mSeekBar;
    private ViewGroup mEnuItemsLayout;
    private TextView mItemVal;
    private ViewGroup mRootView;
    private EditHorizontalScrollAdjustView mAdjustScrollView;
    private PgTintImageView mItemLabel;
    /**
     * Clones of every item's parameter, taken the first time initOldParams runs.
     */
    private LinkedHashMap<String, ParamFloatItem> mOldParams = new LinkedHashMap<String, ParamFloatItem>();
    private SeekBarListenerImpl mSeekBarListenerImpl = new SeekBarListenerImpl();
    /**
     * Width of one menu item, taken from a laid-out item on the first click where it is non-zero
     * and reused afterwards for scroll math.
     */
    private int mItemWidth = 0;
    private EffectView mEffectAdjustListener;
    private EffectEditPresenter mPresenter;
    private BeautyController.ResetCheckListener mOnChangeControlListener;
    /**
     * Result of the shader check; when false, items named Highlight or Shadow are left out of the
     * strip and skipped by the change scans.
     */
    private boolean mIsHSLSupport;
    private UndoManager mUndoMgr;
    private UndoOwner mUndoOwner;
    /**
     * Key to icon and label-name map from getStyleList; its insertion order is the display order,
     * and only its keys are ever shown.
     */
    private LinkedHashMap<String, UiStyleBean> mUiDataBeans;
    private View mGrayLayout;
    private View mGrayOnView;
    private View mGrayOffView;
    private View mSeekMenu;
    /**
     * Tap timestamps; after each item tap, index 0 holds that tap's uptime, which the next tap
     * compares against for the 500 ms double-tap.
     */
    private long[] mDoubleClick = new long[2];

    /**
     * Only finds the views and wires their clicks; the item list itself is built later by init().
     */
    public EditHorizontalAdjustMenuView(Context ctx) {
        mContext = ctx;
        // The inflated root is cast to OnMenuChangeView to set the title, so the layout's root
        // must implement it.
        mRootView = (ViewGroup) View.inflate(mContext, R.layout.edit_bottom_hor_menu_adjust_param_layout, null);
        ((OnMenuChangeView) mRootView).setTitle(R.string.edit_adjustment_title);
        mEnuItemsLayout = (ViewGroup) mRootView.findViewById(R.id.menu_items);
        mItemLabel = (PgTintImageView) mRootView.findViewById(R.id.item_label);
        mItemVal = (TextView) mRootView.findViewById(R.id.item_val);

        mAdjustScrollView = (EditHorizontalScrollAdjustView) mRootView.findViewById(R.id.menu_scroll);
        mSeekBar = (SeekBar) mRootView.findViewById(R.id.item_seek_bar);
        mSeekBar.setEditSeekBarColor(R.color.theme_edit_color_normal);
        mSeekMenu = mRootView.findViewById(R.id.seek_bar_item_menu);
        mItemLabel.setOnClickListener(this);
        mItemVal.setOnClickListener(this);
        // 灰白开关
        mGrayLayout = mRootView.findViewById(R.id.gray_switch_layout);
        mGrayOffView = mRootView.findViewById(R.id.gray_switch_off);
        mGrayOffView.setOnClickListener(this);
        mGrayOnView = mRootView.findViewById(R.id.gray_switch_on);
        mGrayOnView.setOnClickListener(this);
    }

    /**
     * Returns a fresh map on each call. Label ids are resource names that createItemView turns
     * into ids at runtime through ResourceHelper.getResourceId, so each one must name an existing
     * string.
     */
    private LinkedHashMap<String, UiStyleBean> getStyleList() {
        LinkedHashMap<String, UiStyleBean> map = new LinkedHashMap<String, UiStyleBean>();

        map.put("AdvanceBase_Exposure",
                new UiStyleBean(R.drawable.edit_bg_adjust_exposure, "composite_sdk_advance_base_param_exposure"));
        map.put("AdvanceBase_Contrast",
                new UiStyleBean(R.drawable.edit_bg_adjust_contrast, "composite_sdk_advance_base_param_contrast"));
        map.put("ShadowHighlights_Highlight",
                new UiStyleBean(R.drawable.edit_bg_adjust_highlight, "composite_sdk_highlight"));
        map.put("ShadowHighlights_Shadow",
                new UiStyleBean(R.drawable.edit_bg_adjust_shadow, "composite_sdk_shadow"));
        map.put("EnhanceHdr_Highlight",
                new UiStyleBean(R.drawable.edit_bg_adjust_hdr, "composite_sdk_hdr"));
        map.put("AdvanceBase_Saturation",
                new UiStyleBean(R.drawable.edit_bg_adjust_saturation, "composite_sdk_advance_base_param_saturation"));
        map.put("AdvanceBase_Vibrance",
                new UiStyleBean(R.drawable.edit_bg_adjust_vibrance, "composite_sdk_advance_base_param_vibrance"));
        map.put("Sharpen_sharpness",
                new UiStyleBean(R.drawable.edit_bg_adjust_sharpness, "composite_sdk_sharpness"));
        map.put("Grain_Amount",
                new UiStyleBean(R.drawable.edit_bg_adjust_grain, "composite_sdk_grain"));
        map.put("AdvanceVignette_vignetteStrong",
                new UiStyleBean(R.drawable.edit_bg_adjust_vignettestrong, "composite_sdk_vignette_strong"));
        map.put("AdvanceVignette_centerStrong",
                new UiStyleBean(R.drawable.edit_bg_adjust_centerstrong, "composite_sdk_vignette_center_strong"));
        map.put("Fade_Strength",
                new UiStyleBean(R.drawable.edit_bg_adjust_fade, "composite_sdk_fade"));
        map.put("EnhanceSkin_Strong",
                new UiStyleBean(R.drawable.edit_bg_adjust_strong, "composite_sdk_skin"));
        map.put("AdvanceBase_Temperature",
                new UiStyleBean(R.drawable.edit_color_temperature, "composite_sdk_advance_base_param_temperature"));
        map.put("AdvanceBase_Hue",
                new UiStyleBean(R.drawable.edit_color_hue, "composite_sdk_advance_base_param_hue"));
        // The gray item uses a selector drawable and shows on/off text instead of a number.
        map.put("Gray_BW",
                new UiStyleBean(R.drawable.edit_bg_gray_selector, "beauty_menu_gray"));

        return map;
    }

    /**
     * Selects the item for key and sets up the shared controls for it; a key not in mUiDatas, null
     * included, does nothing. Gray items show the on/off toggle, and other items get the slider
     * configured from the parameter's min, max, step and no-effect value.
     */
    private void clickAdjustItem(String key) {
        UiData data = mUiDatas.get(key);
        if (data == null) {
            return;
        }
        // Stored statically so that a new instance's init() picks the same item.
        sCheckedKey = data.key;
        EffectSelection item = data.adjustItemKey;
        EffectParam effectParam = data.getAdjustItem();
        // Every adjust parameter is assumed to be a ParamFloatItem; any other type would throw
        // ClassCastException here.
        ParamFloatItem adjustItem = (ParamFloatItem) effectParam.param;
        UiStyleBean styleBean = mUiDataBeans.get(data.key);
        if (mSeekMenu.getVisibility() == View.GONE) {
            mSeekMenu.setVisibility(View.VISIBLE);
        }
        int i = 0;
        // Finds the item's position in display order and scrolls so its neighbours stay visible.
        // getWidth() is zero before layout, so mItemWidth stays zero and is retried on the next
        // click.
        for (Map.Entry<String, UiData> entry : mUiDatas.entrySet()) {
            if (mItemWidth == 0) {
                mItemWidth = data.rootView.getWidth();
            }
            if (data == entry.getValue()) {
                scrollPosition(i, mItemWidth, 300);
            }
            i++;
        }

        if (mCurrItemView != null) {
            EffectParam e = mCurrItemView.getAdjustItem();
            ParamFloatItem adjItem = ((ParamFloatItem) e.param);
            mCurrItemView.unSelected();
            // A deselected item whose value lies within 5e-05 of its default, compared by
            // magnitude, loses its number, so only changed items show one.
            if (Math.abs(Math.abs(adjItem.value) - Math.abs(adjItem.defaultValue)) <= 5e-05) {
                mCurrItemView.valView.setText("");
            }
        }
        mCurrItemView = data;
        data.selected();
        mItemLabel.setImageResource(styleBean.defaultDrawableResouceId);
        // At its default, the selected item shows "0" or the gray-off text and the big label icon
        // is unselected; any change selects the icon.
        if (Math.abs(Math.abs(adjustItem.value) - Math.abs(adjustItem.defaultValue)) <= 5e-05) {
            if (Gray.isGrayAdjustItemKey(item)) {
                mCurrItemView.valView.setText(R.string.beauty_menu_gray_off);
            } else {
                data.valView.setText("0");
            }

            mItemLabel.setSelected(false);
        } else {
            if (Gray.isGrayAdjustItemKey(item)) {
                mCurrItemView.valView.setText(R.string.beauty_menu_gray_on);
            }
            mItemLabel.setSelected(true);
        }

        if (Gray.isGrayAdjustItemKey(item)) {
            mGrayLayout.setVisibility(View.VISIBLE);
            // Gray counts as on only at exactly 1.0f; any other value shows as off.
            if (adjustItem.value == 1.0f) {
                mGrayOnView.setSelected(true);
                mGrayOffView.setSelected(false);
            } else {
                mGrayOnView.setSelected(false);
                mGrayOffView.setSelected(true);
            }

        } else {
            mGrayLayout.setVisibility(View.GONE);
            float min = adjustItem.min;
            float max = adjustItem.max;
            float value = adjustItem.value;
            float step = adjustItem.step;

            // Hue and temperature draw a bitmap track; all other items use the normal line.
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
            // The listener is detached while the range and value are set, so these programmatic
            // changes never reach onSeekChanged, which would push a value to the effect and alter
            // the reset state; it is reattached last.
            mSeekBar.setOnSeekChangeListener(null);
            mSeekBar.setRange(min, max, adjustItem.noEffectValue, step);
            mSeekBar.setValue(value);
            // The value text uses the slider's display scale, rounded to an integer.
            mItemVal.setText(String.valueOf(Math.round(mSeekBar.toDisplayValue(value))));
            // Tells the listener which item later drags belong to, and makes the presenter and
            // view switch to this item's effect type.
            mSeekBarListenerImpl.setAdjustItem(item);
            mPresenter.resetEffectType(item.type);
            mEffectAdjustListener.onEffectTypeSelected(item.type);
            mSeekBar.setOnSeekChangeListener(mSeekBarListenerImpl);
        }
    }

    /**
     * Builds the map key: effectKey AdvanceBase with itemName Exposure gives AdvanceBase_Exposure,
     * which must match a getStyleList key.
     */
    private String getKey(EffectSelection item) {
        return item.effectKey + "_" + item.itemName;
    }

    /**
     * Inflates one menu item, fills its label, value text and gray toggles from the current
     * parameter, attaches its tap handler and stores it in mUiDatas. init() calls it only for keys
     * present in the style map, so styleBean is found there.
     */
    private void createItemView(final EffectSelection adjustItem) {
        View itemView = View.inflate(mContext, R.layout.edit_bottom_hor_menu_adjust_param_item, null);
        TextView labelView = (TextView) itemView.findViewById(R.id.menu_label);
        PgTintImageView imageView = (PgTintImageView) itemView.findViewById(R.id.menu_image);
        TextView valView = (TextView) itemView.findViewById(R.id.menu_val);
        final UiData uiData = new UiData(itemView, labelView, imageView, valView, adjustItem, getKey(adjustItem));
        UiStyleBean styleBean = mUiDataBeans.get(uiData.key);

        EffectParam item = uiData.getAdjustItem();
        ParamFloatItem it = (ParamFloatItem) item.param;
        labelView.setText(mContext.getString(ResourceHelper.getResourceId(mContext, styleBean.labelId)));

        // The value text counts steps: value 0.25 with step 0.01 rounds to 25, while value 0.004
        // rounds to 0 and is left blank.
        int round = Math.round(it.value / it.step);
        if (round == 0) {
            valView.setText("");
            // For the gray item, the toggle buttons are also set here from its starting value.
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
                valView.setText(String.valueOf(round));
            }
        }

        if (Gray.isGrayAdjustItemKey(adjustItem)) {
            imageView.clearTint();
        }
        EffectParam effectParam = new EffectParam();
        effectParam.type = adjustItem.type;
        try {
            effectParam.param = (ParamFloatItem) it.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        // A second tap on the selected item within 500 ms resets it: gray is turned off, and other
        // items get their default through the slider's setUndoValue. A tap on a different item
        // first records the switch as an undo step, then selects it.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long curClick = SystemClock.uptimeMillis();
                if (mCurrItemView == uiData && curClick - mDoubleClick[0] < 500) {
                    if (Gray.isGrayAdjustItemKey(adjustItem)) {
                        offGray();
                    } else {
                        EffectParam e = mCurrItemView.getAdjustItem();
                        ParamFloatItem floatItem = (ParamFloatItem) e.param;
                        mSeekBar.setUndoValue(floatItem.defaultValue);
                    }
                    mDoubleClick[0] = 0;
                }
                // Shifts the window: starting from [a, b], writing the tap to the last slot and
                // copying left gives [now, now], so index 0 holds this tap's time.
                mDoubleClick[mDoubleClick.length - 1] = curClick;
                System.arraycopy(mDoubleClick, 1, mDoubleClick, 0, mDoubleClick.length - 1);

                // The undo step stores the old and new keys before clickAdjustItem changes
                // mCurrItemView.
                if (mCurrItemView != uiData) {
                    AdjustItemUndoOperation operation = new AdjustItemUndoOperation(mUndoOwner,
                            mCurrItemView.key, uiData.key);
                    mUndoMgr.addOperation(null, operation);
                    mEffectAdjustListener.onUndoStatusChanged();
                    clickAdjustItem(uiData.key);
                }
            }
        });
        mUiDatas.put(uiData.key, uiData);
    }

    /**
     * Builds the item strip; mPresenter must already be set, because resolveParam is called here
     * and in createItemView. Items are created in AdjustHelper order, then added to the layout and
     * to mUiDatas in style-map order.
     */
    public void init() {
        mIsHSLSupport = EffectEditPresenter.isShaderCheckPassed(mContext);
        mUiDataBeans = getStyleList();
        List<EffectSelection> items = AdjustHelper.buildAdjustItems();
        for (EffectSelection item : items) {
            // The test is on itemName, so without shader support both ShadowHighlights items and
            // EnhanceHdr_Highlight are skipped.
            if (!mIsHSLSupport && ("Highlight".equals(item.itemName) || "Shadow".equals(item.itemName))) {
                continue;
            }
            String key = getKey(item);
            // Items with no style entry are never shown.
            if (mUiDataBeans.get(key) == null) {
                continue;
            }
            // Grain is forced to whole steps by setting step to 1 on the object resolveParam
            // returns, before its item text is computed.
            if ("Grain_Amount".equals(key)) {
                EffectParam effectParam = mPresenter.resolveParam(item);
                ParamFloatItem floatItem = (ParamFloatItem) effectParam.param;
                floatItem.step = 1;
            }
            createItemView(item);
        }
        LinkedHashMap<String, UiData> newUiDatas = new LinkedHashMap<String, UiData>();
        mEnuItemsLayout.removeAllViews();
        for (Map.Entry<String, UiStyleBean> entry : mUiDataBeans.entrySet()) {
            UiData uiData = mUiDatas.get(entry.getKey());
            if (uiData == null) {
                continue;
            }
            // The first shown item is the default selection, and a match with the saved
            // sCheckedKey overrides it.
            if (mCurrItemView == null) {
                mCurrItemView = uiData;
            }
            if (uiData.key.equals(sCheckedKey)) {
                mCurrItemView = uiData;
            }
            newUiDatas.put(entry.getKey(), uiData);
            entry.getValue().setSelectorToBarView(uiData.imageView);
            mEnuItemsLayout.addView(uiData.rootView);
        }
        // The map is replaced so that later iteration and scroll indices follow the display order.
        this.mUiDatas.clear();
        this.mUiDatas = newUiDatas;
        // A snapshot is taken only while mOldParams is still empty.
        initOldParams();
    }

    public ViewGroup getRootView() {
        return mRootView;
    }

    /**
     * Shows the strip at its saved scroll and reselects the current item. Both steps are posted so
     * they run after layout, when scroll limits and item widths are known.
     */
    public void showView() {
        // Kept hidden until the saved offset is applied, so the strip is not first shown at
        // position 0.
        mAdjustScrollView.setVisibility(View.INVISIBLE);
        mAdjustScrollView.post(new Runnable() {
            @Override
            public void run() {
                mAdjustScrollView.setScrollX(sScrollPosition);
                mAdjustScrollView.setVisibility(View.VISIBLE);
            }
        });
        if (mCurrItemView != null) {
            mCurrItemView.rootView.post(new Runnable() {
                @Override
                public void run() {
                    UiData data = mCurrItemView;
                    // Clearing mCurrItemView first makes clickAdjustItem skip its
                    // deselect-previous step, which would otherwise deselect, and possibly blank,
                    // the item being reselected.
                    mCurrItemView = null;
                    clickAdjustItem(data.key);
                    data.selected();
                }
            });
        }
        // From here on, onScrollChanged keeps sScrollPosition up to date.
        mAdjustScrollView.setOnScrollChangedListener(this);
        // Recomputes the reset state by scanning all items; the false argument is ignored when
        // scanning.
        setResetViewVisibility(false, true);
    }


    /**
     * Tapping the big label icon or the value text resets the current slider item to its default;
     * the two gray buttons turn gray off or on.
     */
    @Override
    public void onClick(View v) {
        if (v == mItemLabel || v == mItemVal) {
            resetSeekBar();
        } else if (v == mGrayOffView) {
            offGray();
        } else if (v == mGrayOnView) {
            onGray();
        }
    }

    /**
     * Turns gray on for the current item, which must be the gray item. It does nothing if the
     * value is already exactly 1, so repeated taps add no undo steps; otherwise it pushes 1 to the
     * effect, enables reset and records a 0 to 1 undo step.
     */
    private void onGray() {
        EffectParam e = mCurrItemView.getAdjustItem();
        ParamFloatItem floatItem = (ParamFloatItem) e.param;
        if (floatItem.value == 1.0f) {
            return;
        }
        mCurrItemView.valView.setText(R.string.beauty_menu_gray_on);
        mGrayOnView.setSelected(true);
        mGrayOffView.setSelected(false);
        mEffectAdjustListener.onMaskSeekChanging(mCurrItemView.adjustItemKey, 1, 1);
        setResetViewVisibility(true, false);
        AdjustGrayItemUndoOperation operation = new AdjustGrayItemUndoOperation(mUndoOwner,
                mCurrItemView.adjustItemKey, 0, 1);
        mUndoMgr.addOperation(null, operation);
        mEffectAdjustListener.onUndoStatusChanged();
    }

    /**
     * Replays a gray state for undo or redo without recording a new step. It writes
     * mCurrItemView's text and the toggles, and sends the value for item. Value 0 rescans all
     * items for the reset state; any other value sends 1 and enables reset.
     */
    private void redoGray(EffectSelection item, int value) {
        if (value == 0) {
            mCurrItemView.valView.setText(R.string.beauty_menu_gray_off);
            mGrayOnView.setSelected(false);
            mGrayOffView.setSelected(true);
            mEffectAdjustListener.onMaskSeekChanging(item, 0, 0);
            setResetViewVisibility(false, true);
        } else {
            mCurrItemView.valView.setText(R.string.beauty_menu_gray_on);
            mGrayOnView.setSelected(true);
            mGrayOffView.setSelected(false);
            mEffectAdjustListener.onMaskSeekChanging(item, 1, 1);
            setResetViewVisibility(true, false);
        }
    }

    /**
     * Mirror of onGray: it does nothing at exactly 0, otherwise it pushes 0, rescans for the reset
     * state, since other items may still be changed, and records a 1 to 0 step.
     */
    private void offGray() {
        EffectParam e = mCurrItemView.getAdjustItem();
        ParamFloatItem floatItem = (ParamFloatItem) e.param;
        if (floatItem.value == 0.0f) {
            return;
        }
        mCurrItemView.valView.setText(R.string.beauty_menu_gray_off);
        mGrayOnView.setSelected(false);
        mGrayOffView.setSelected(true);
        mEffectAdjustListener.onMaskSeekChanging(mCurrItemView.adjustItemKey, 0, 0);
        setResetViewVisibility(false, true);

        AdjustGrayItemUndoOperation operation = new AdjustGrayItemUndoOperation(mUndoOwner,
                mCurrItemView.adjustItemKey, 1, 0);
        mUndoMgr.addOperation(null, operation);
        mEffectAdjustListener.onUndoStatusChanged();
    }

    /**
     * Hands the current item's default value to the slider through setUndoValue.
     */
    private void resetSeekBar() {
        EffectParam e = mCurrItemView.getAdjustItem();
        ParamFloatItem floatItem = (ParamFloatItem) e.param;
        mSeekBar.setUndoValue(floatItem.defaultValue);
    }

    /**
     * Fills mOldParams once with clones of every item's parameter; a clone failure is printed and
     * that item is left out.
     */
    private void initOldParams() {
        if (mOldParams.isEmpty()) {
            for (Map.Entry<String, UiData> entry : mUiDatas.entrySet()) {
                UiData data = entry.getValue();
                EffectParam e = mPresenter.resolveParam(data.adjustItemKey);
                try {
                    ParamFloatItem floatItem = (ParamFloatItem) e.param.clone();
                    mOldParams.put(entry.getKey(), floatItem);
                } catch (CloneNotSupportedException cloneNotSupportedException) {
                    cloneNotSupportedException.printStackTrace();
                }
            }
        }
    }

    public void setOnResetCheckListener(BeautyController.ResetCheckListener listener) {
        mOnChangeControlListener = listener;
    }

    public void setEffectAdjustListener(EffectView listener) {
        mEffectAdjustListener = listener;
    }

    public void setPresenter(EffectEditPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Must be called before any interaction that records undo steps. The owner links UNDO_TAG to
     * this view, and the undo operations below reach this view through getOwnerData().
     */
    public void setUndoManager(UndoManager undoMgr) {
        mUndoMgr = undoMgr;
        mUndoOwner = undoMgr.getOwner(UNDO_TAG, this);
    }

    /**
     * False until setUndoManager has run; after that, true when the manager counts at least one
     * undo.
     */
    @Override
    public boolean canUndo() {
        if (mUndoMgr == null) {
            return false;
        }
        return mUndoMgr.countUndos(null) > 0;
    }

    /**
     * False until setUndoManager has run; after that, true when the manager counts at least one
     * redo.
     */
    @Override
    public boolean canRedo() {
        if (mUndoMgr == null) {
            return false;
        }
        return mUndoMgr.countRedos(null) > 0;
    }

    /**
     * Undoes one step, and does nothing when none is available.
     */
    @Override
    public void undo() {
        if (canUndo()) {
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
     * Reports whether reset should be offered. With checkItems, the passed canReset is discarded
     * and recomputed: it becomes true as soon as any item's live value differs exactly from its
     * default, skipping Highlight and Shadow keys without shader support. Nothing is sent when no
     * listener is set.
     */
    private void setResetViewVisibility(boolean canReset, boolean checkItems) {
        if (checkItems) {
            canReset = false;
            for (Map.Entry<String, UiData> entry : mUiDatas.entrySet()) {
                UiData item = entry.getValue();
                EffectParam e = mPresenter.resolveParam(item.adjustItemKey);
                ParamFloatItem floatItem = (ParamFloatItem) e.param;
                if (!mIsHSLSupport && ("Highlight".equals(floatItem.key) || "Shadow".equals(floatItem.key))) {
                    continue;
                }
                if (floatItem.value != floatItem.defaultValue) {
                    canReset = true;
                    break;
                }
            }
        }
        if (mOnChangeControlListener != null) {
            mOnChangeControlListener.onResetChecked(canReset);
        }
    }

    /**
     * Resets every shown item to its default as a single undo step; it returns false and changes
     * nothing when no item differs from its default.
     */
    public boolean resetAll() {
        if (!hasChange()) {
            return false;
        }
        // The undo operation is built before any value changes, because it reads each current
        // value as the old one.
        UndoOperation operation = getResetOperation();
        mUndoMgr.addOperation(null, operation);
        mEffectAdjustListener.onUndoStatusChanged();

        // The per-item pushes are wrapped in one group begin/end pair on the view.
        mEffectAdjustListener.onGroupChangeBegin();
        for (Map.Entry<String, UiStyleBean> entry : mUiDataBeans.entrySet()) {
            UiData item = mUiDatas.get(entry.getKey());
            if (item == null) {
                continue;
            }
            EffectSelection adjustItem = item.adjustItemKey;
            EffectParam e = item.getAdjustItem();
            ParamFloatItem floatItem = (ParamFloatItem) e.param;
            mPresenter.resetEffectType(adjustItem.type);
            mEffectAdjustListener.onEffectTypeSelected(adjustItem.type);
            // The display value is the default divided by the step, so a default of 0 gives 0.
            mEffectAdjustListener.onMaskSeekStopped(adjustItem,
                    floatItem.defaultValue, floatItem.defaultValue / floatItem.step);
            // The current item shows "0" or the gray-off text; other items are blanked unless
            // their text view is invisible.
            if (item == mCurrItemView) {
                item.valView.setText("0");
                if (Gray.isGrayAdjustItemKey(adjustItem)) {
                    item.valView.setText(R.string.beauty_menu_gray_off);
                }
            } else {
                if (item.valView.getVisibility() != View.INVISIBLE) {
                    item.valView.setText("");
                }
            }
        }
        mEffectAdjustListener.onGroupChangeEnd();
        EffectParam e = mCurrItemView.getAdjustItem();
        ParamFloatItem floatItem = (ParamFloatItem) e.param;
        // The slider shows the current item's default, and the gray toggles are set to off
        // whichever item is current.
        mSeekBar.setDefaultValue(floatItem.defaultValue);
        mItemLabel.setSelected(false);
        mGrayOffView.setSelected(true);
        mGrayOnView.setSelected(false);
        if (mOnChangeControlListener != null) {
            mOnChangeControlListener.onResetChecked(false);
        }
        return true;
    }

    /**
     * Builds a MultipleAdjustOperation with one change for each item whose value differs from its
     * default. Each change pairs the parameter resolveParam returns with a clone whose value is
     * set to the default. Its items listener refreshes the texts for whatever changes it receives.
     */
    private UndoOperation getResetOperation() {
        MultipleAdjustOperation multipleAdjustOperation = new MultipleAdjustOperation(mUndoOwner,
                mEffectAdjustListener);
        for (Map.Entry<String, UiStyleBean> entry : mUiDataBeans.entrySet()) {
            UiData item = mUiDatas.get(entry.getKey());
            if (item == null) {
                continue;
            }
            EffectParam e = item.getAdjustItem();
            ParamFloatItem oldItem = (ParamFloatItem) e.param;
            ParamFloatItem newItem = null;
            try {
                newItem = (ParamFloatItem) e.param.clone();
                newItem.value = newItem.defaultValue;
            } catch (CloneNotSupportedException ex) {
                ex.printStackTrace();
            }
            if (oldItem.value != oldItem.defaultValue) {
                multipleAdjustOperation.addOperation(
                        new MultipleAdjustOperation.ParamChange(item.adjustItemKey, oldItem, newItem));
            }
        }
        multipleAdjustOperation.setItemsListener(new MultipleAdjustOperation.ItemsListener() {
            @Override
            public void onMultipleItemChanged(List<MultipleAdjustOperation.ItemChange> changes) {
                // currKey stays null when the selected item is not among the changes, and
                // clickAdjustItem then returns without touching the slider.
                String currKey = null;
                for (MultipleAdjustOperation.ItemChange change : changes) {
                    String key = getKey(change.target);
                    UiData data = mUiDatas.get(key);
                    ParamFloatItem floatItem = (ParamFloatItem) change.item;
                    // The value is counted in steps: value 3 with step 1 shows 3; zero shows
                    // blank, or the gray-off text for the selected gray item.
                    int val = Math.round(floatItem.value / floatItem.step);

                    if (Gray.isGrayAdjustItemKey(data.adjustItemKey)) {
                        if (val == 0) {
                            if (mCurrItemView == data) {
                                data.valView.setText(R.string.beauty_menu_gray_off);
                            } else {
                                data.valView.setText("");
                            }
                        } else {
                            data.valView.setText(R.string.beauty_menu_gray_on);
                        }

                    } else {
                        data.valView.setText(val == 0 ? "" : String.valueOf(val));
                    }
                    if (mCurrItemView == data) {
                        currKey = key;
                    }
                }
                clickAdjustItem(currKey);
                // The passed true is ignored because every item is rescanned.
                setResetViewVisibility(true, true);
            }
        });
        return multipleAdjustOperation;
    }

    /**
     * True if any shown item's live value differs exactly from its default, with the same
     * Highlight/Shadow skip as setResetViewVisibility.
     */
    private boolean hasChange() {
        for (Map.Entry<String, UiData> entry : mUiDatas.entrySet()) {
            UiData uiData = entry.getValue();
            EffectParam e = mPresenter.resolveParam(uiData.adjustItemKey);
            ParamFloatItem floatItem = (ParamFloatItem) e.param;
            if (!mIsHSLSupport && ("Highlight".equals(floatItem.key) || "Shadow".equals(floatItem.key))) {
                continue;
            }
            if (floatItem.value != floatItem.defaultValue) {
                return true;
            }
        }
        return false;
    }

    // 更新UI
    public void updateAllValuesUi() {
        // Rewrites every item's value text from the live parameters, then moves the slider to the
        // current item's value without firing its listener and rescans the reset state. For a gray
        // item, a non-zero value shows the on text, and zero shows the off text only when that
        // item is current.
        for (Map.Entry<String, UiStyleBean> entry : mUiDataBeans.entrySet()) {
            UiData item = mUiDatas.get(entry.getKey());
            if (item == null) {
                continue;
            }
            EffectParam e = item.getAdjustItem();
            ParamFloatItem floatItem = (ParamFloatItem) e.param;
            // Items other than gray at zero show an empty text, except the current one, which shows "0".
            int val = Math.round(floatItem.value / floatItem.step);
            item.valView.setText(val == 0 ? "" : String.valueOf(val));
            if (mCurrItemView == item) {
                item.valView.setText(val == 0 ? "0" : String.valueOf(val));
            }
            if (Gray.isGrayAdjustItemKey(item.adjustItemKey)) {
                if (val != 0) {
                    item.valView.setText(R.string.beauty_menu_gray_on);
                } else if (mCurrItemView == item) {
                    item.valView.setText(R.string.beauty_menu_gray_off);
                }
            }
        }
        EffectParam e = mCurrItemView.getAdjustItem();
        ParamFloatItem floatItem = (ParamFloatItem) e.param;
        float value = floatItem.value;
        // Whatever listener was set, null included, is restored afterwards.
        SeekBar.OnSeekChangeListener listener = mSeekBar.getOnSeekChangeListener();
        mSeekBar.setOnSeekChangeListener(null);
        mSeekBar.setValue(value);
        mSeekBar.setOnSeekChangeListener(listener);
        mItemVal.setText(String.valueOf(Math.round(mSeekBar.toDisplayValue(value))));
        mItemLabel.setSelected(false);
        setResetViewVisibility(false, true);
    }

    /**
     * Saves the strip's horizontal offset for the next showView().
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        sScrollPosition = l;
    }

    /**
     * Clears the saved selection and scroll, so the next instance starts at the first item with
     * scroll 0.
     */
    public static void onDestroy() {
        sCheckedKey = null;
        sScrollPosition = 0;
    }

    /**
     * 列表中的item
     */
    private class UiData {
        public View rootView;
        public PgTintImageView imageView;
        public TextView labelView;
        public TextView valView;
        public EffectSelection adjustItemKey;
        public String key;

        public UiData(View rootView, TextView labelView, PgTintImageView imageView,
                      TextView valView, EffectSelection adjustItemKey, String key) {
            this.key = key;
            this.rootView = rootView;
            this.labelView = labelView;
            this.valView = valView;
            this.adjustItemKey = adjustItemKey;
            this.imageView = imageView;
        }

        public EffectParam getAdjustItem() {
            return mPresenter.resolveParam(adjustItemKey);
        }

        public void selected() {
            labelView.setSelected(true);
            imageView.setSelected(true);
            valView.setSelected(true);
        }

        public void unSelected() {
            labelView.setSelected(false);
            imageView.setSelected(false);
            valView.setSelected(false);
        }
    }

    /***样式*/
    private class UiStyleBean {
        int defaultDrawableResouceId;
        String labelId;

        UiStyleBean(int defaultDrawableResouceId, String labelId) {
            this.defaultDrawableResouceId = defaultDrawableResouceId;
            this.labelId = labelId;
        }

        void setSelectorToBarView(ImageView v) {
            v.setImageResource(defaultDrawableResouceId);
        }
    }

    /**
     * Handles one slider drag. onSeekStarted records the start values, disables strip scrolling
     * and selects the effect, onSeekChanged pushes live values, and onSeekStopped records one undo
     * step for the whole drag if the value moved. It is also the listener of those undo steps, and
     * onItemChanged moves the slider and texts to the value they report.
     */
    private class SeekBarListenerImpl implements SeekBar.OnSeekChangeListener, FloatAdjustUndoOperation.ItemListener {

        /**
         * Values at the start of the current drag, stored as the undo step's old values.
         */
        private float mPrevDisplayValue;
        private float mPrevActualValue;
        /**
         * Parameter resolved at drag start; null before the first drag, in which case live changes
         * are not forwarded.
         */
        private EffectParam mAdjustItemData;

        private EffectSelection adjustItem;

        @Override
        public void onSeekChanged(float actualValue, float displayValue) {
            mItemVal.setText(String.valueOf(Math.round(displayValue)));
            if (mAdjustItemData != null) {
                mEffectAdjustListener.onParamSeekChanging(mAdjustItemData, actualValue, displayValue);
            }
            // Values within 5e-05 of zero count as no effect and unselect the big label icon; the
            // reset state is rescanned in both branches.
            if (Math.abs(actualValue) <= 5e-05) {
                mItemLabel.setSelected(false);
                setResetViewVisibility(false, true);
            } else {
                mItemLabel.setSelected(true);
                setResetViewVisibility(true, true);
            }
            mCurrItemView.valView.setText(String.valueOf(Math.round(displayValue)));
        }

        public void onSeekReset() {

        }

        @Override
        public void onSeekStarted(float actualValue, float displayValue) {
            mPrevActualValue = actualValue;
            mPrevDisplayValue = displayValue;
            mPresenter.resetEffectType(adjustItem.type);
            mEffectAdjustListener.onEffectTypeSelected(adjustItem.type);
            mAdjustItemData = mPresenter.resolveParam(adjustItem);
            mAdjustScrollView.setDisableTouch(true);
        }

        @Override
        public void onSeekStopped(float actualValue, float displayValue) {
            // A drag that ends where it started records nothing and sends no stop event.
            if (mPrevActualValue != actualValue) {
                FloatAdjustUndoOperation<EditHorizontalAdjustMenuView> operation
                        = new FloatAdjustUndoOperation<EditHorizontalAdjustMenuView>(mUndoOwner);
                operation.setValues(mEffectAdjustListener, adjustItem,
                        mPrevActualValue, mPrevDisplayValue, actualValue, displayValue);
                operation.setListener(this);

                mUndoMgr.addOperation(null, operation);
                mEffectAdjustListener.onUndoStatusChanged();

                mItemVal.setText(String.valueOf(Math.round(displayValue)));
                mEffectAdjustListener.onMaskSeekStopped(adjustItem, actualValue, displayValue);
            }
            // Strip touch is restored whether or not a step was recorded.
            mAdjustScrollView.setDisableTouch(false);
        }

        @Override
        public void onItemChanged(EffectSelection item, float actualValue, float displayValue) {
            // Finds the entry for the reported item; the slider is set with its listener detached,
            // so no new step or live push follows.
            String key = getKey(item);
            UiData uiData = mUiDatas.get(key);
            SeekBar.OnSeekChangeListener listener = mSeekBar.getOnSeekChangeListener();
            mSeekBar.setOnSeekChangeListener(null);
            mSeekBar.setValue(actualValue);
            mItemVal.setText(String.valueOf(Math.round(displayValue)));
            uiData.valView.setText(String.valueOf(Math.round(displayValue)));
            mSeekBar.setOnSeekChangeListener(listener);
            setResetViewVisibility(true, true);
        }

        /**
         * Set by clickAdjustItem for each non-gray selection; it must be set before the first drag
         * because onSeekStarted reads adjustItem.type.
         */
        public void setAdjustItem(EffectSelection item) {
            this.adjustItem = item;
        }
    }

    /**
     * 撤消
     */
    private static class AdjustItemUndoOperation extends UndoOperation<EditHorizontalAdjustMenuView> {
        private String newKey;
        private String oldKey;
        private static final Parcelable.Creator<AdjustItemUndoOperation> CREATOR =
                new UndoOperation.UndoOperationCreator<AdjustItemUndoOperation>();

        /**
         * Records a change of selected item. undo reselects oldKey and redo reselects newKey
         * through clickAdjustItem, which itself records no further steps.
         */
        AdjustItemUndoOperation(UndoOwner owner, String oldKey, String newKey) {
            super(owner);
            this.newKey = newKey;
            this.oldKey = oldKey;
        }

        @Override
        public void commit() {

        }

        @Override
        public void undo() {
            getOwnerData().clickAdjustItem(this.oldKey);
        }

        @Override
        public void redo() {
            getOwnerData().clickAdjustItem(this.newKey);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }
    }

    private static class AdjustGrayItemUndoOperation extends UndoOperation<EditHorizontalAdjustMenuView> {
        private static final Parcelable.Creator<AdjustGrayItemUndoOperation> CREATOR =
                new UndoOperation.UndoOperationCreator<AdjustGrayItemUndoOperation>();
        private int newV;
        private int oldV;
        private EffectSelection adjustItem;

        /**
         * Records a gray toggle as the integer states 0 or 1; undo replays oldV and redo replays
         * newV through redoGray.
         */
        AdjustGrayItemUndoOperation(UndoOwner owner, EffectSelection item, int oldV, int newV) {
            super(owner);
            this.newV = newV;
            this.oldV = oldV;
            this.adjustItem = item;
        }

        @Override
        public void commit() {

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
        public void writeToParcel(Parcel dest, int flags) {

        }
    }

    /**
     * Animates the strip so the target item keeps one item visible to its left and one fully shown
     * to its right. With item width 100 and strip width 400, index 2 at scroll 300 has a left edge
     * of 100 < 300 and scrolls by -200. Index 8 at scroll 0 has a right edge of 1000 > 400 and
     * scrolls by 600. If both tests hit, the rightward shift wins; if neither does, nothing moves.
     */
    private void scrollPosition(int scrollItemIndex, final int scrollItemWidth, long duration) {
        int scrollViewWidth = mAdjustScrollView.getWidth();
        final int nowX = mAdjustScrollView.getScrollX();
        int willScrollX = 0;

        int lastScrollItemOffset = scrollItemIndex - 1;
        int lastPostion = lastScrollItemOffset * scrollItemWidth;
        if (lastPostion < nowX) {//需要向左滚动
            willScrollX = lastPostion - nowX;
        }

        int nextScrollItemOffset = scrollItemIndex + 2; //index 从0开始 但粗略count从1开始
        int nextPostion = nextScrollItemOffset * scrollItemWidth;
        if (nextPostion > (scrollViewWidth + nowX)) {//需要向右滚动
            willScrollX = nextPostion - nowX - scrollViewWidth;
        }
        if (willScrollX == 0) {
            return;
        }

        // Animates an offset from 0 to the shift and adds it to the scroll captured at the start,
        // so the strip moves from nowX to nowX + willScrollX over duration ms.
        ValueAnimator animator = ValueAnimator.ofFloat(0, willScrollX);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (Float) animation.getAnimatedValue();
                int nowV = Math.round(v);
                mAdjustScrollView.setScrollX(nowX + nowV);
            }
        });
        animator.setDuration(duration);
        animator.start();
    }
}
