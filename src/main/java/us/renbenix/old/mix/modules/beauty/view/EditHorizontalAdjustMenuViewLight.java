/*
 * Builds and runs the light-adjustment submenu, which has four fixed sliders for exposure,
 * contrast, highlight and shadow. The constructor only inflates the layout and finds the views.
 * setPresenter and setEffectAdjustListener must come before init and showView: init creates one
 * UiData per adjust item whose key is in the style table, and showView loads each slider's range
 * and value from the presenter. Each slider has its own SeekBarListenerImpl, which forwards drag
 * progress and drag end to the EffectView listener. The static sCheckedKey names the item touched
 * last and decides which value label and slider a callback updates.
 */
package us.renbenix.old.mix.modules.beauty.view;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbenix.ui.widget.SeekBar;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.camera2.EditFuncTracker;

import app.bitmap.ResourceHelper;

import reporting.ErrorReporter;


import us.renbenix.libtracking.custom.editfuncaction.LibEditFuncSubElement;
import us.renbenix.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.mix.effects.model.entity.type.Gray;
import us.renbenix.mix.modules.beauty.presenter.AdjustHelper;
import us.renbenix.mix.modules.beauty.presenter.EffectParam;
import us.renbenix.mix.modules.beauty.presenter.EffectEditPresenter;
import us.renbenix.mix.modules.beauty.presenter.EffectSelection;
import us.renbenix.mix.modules.beauty.presenter.EffectView;
import us.renbenix.mix.modules.beauty.undo.FloatAdjustUndoOperation;
import us.renbenix.mix.modules.beauty.view.EditHorizontalScrollAdjustView;
import us.renbenix.mix.modules.beauty.view.OnMenuChangeView;
import us.renbenix.mix.widget.PgTintImageView;
import us.renbenix.pat360.basemodule.FWToast;
import us.renbenix.pat360.basemodule.utils.MonkeyUtils;
import us.renbenix.pat360.obverio.mix.R;

import app.logging.AppLogger;

/**
 * 调节二级菜单
 */
public class EditHorizontalAdjustMenuViewLight implements View.OnClickListener, EditHorizontalScrollAdjustView.OnScrollChangedListener {

    /**
     * Log tag used by hasChange.
     */
    private static final String TAG = "EditHorizontalAdjustMen";


    /**
     * Keys accepted by showView; only ADJUST_LIGHT makes the light section visible, and the other
     * two hide it.
     */
    public static final String ADJUST_SKIN = "adjust_skin";
    public static final String ADJUST_COLORS = "adjust_color";
    public static final String ADJUST_LIGHT = "adjust_light";

    /**
     * Keys in the form produced by getKey; they index both the style table and mUiDatas, and pick
     * which slider and label a callback updates.
     */
    private static final String KEY_ADJUST_EXPOSURE = "AdvanceBase_Exposure";
    private static final String KEY_ADJUST_CONTRAST = "AdvanceBase_Contrast";
    private static final String KEY_ADJUST_HIGHLIGHT = "ShadowHighlights_Highlight";
    private static final String KEY_ADJUST_SHADOW = "ShadowHighlights_Shadow";


    /**
     * Item data keyed like the style table; init replaces it with a copy in style-table order that
     * holds only keys that got an item.
     */
    private LinkedHashMap<String, UiData> mUiDatas = new LinkedHashMap<>();
    /**
     * Style table from getStyleList, assigned in init; it is the list of allowed keys, and
     * createItemView needs it set.
     */
    private LinkedHashMap<String, UiStyleBean> mUiDataBeans;

    /**
     * Container of the four light sliders; showView toggles its visibility.
     */
    private final View rootLightView;

    /**
     * Needed before init, because createItemView resolves parameters through it via
     * UiData.getAdjustItem.
     */
    private EffectEditPresenter mPresenter;

    private final TextView mExposureItemName;
    private final TextView mExposureItemValue;
    private final SeekBar mSeekBarExposure;

    private final TextView mContrastItemName;
    private final TextView mContrastItemValue;
    private final SeekBar mSeekBarContrast;


    private final TextView mHighLightItemName;
    private final TextView mHighLightItemValue;
    private final SeekBar mSeekBarHighLight;

    private final TextView mShadowItemName;
    private final TextView mShadowItemValue;
    private final SeekBar mSeekBarShadow;

    /**
     * One listener per slider, so each one keeps its own adjust item, start value and resolved
     * parameter during a drag.
     */
    private final SeekBarListenerImpl mSeekBarListenerImplExposure;
    private final SeekBarListenerImpl mSeekBarListenerImplContrast;
    private final SeekBarListenerImpl mSeekBarListenerImplHighLight;
    private final SeekBarListenerImpl mSeekBarListenerImplShadow;

    private final Context mContext;
    private final ViewGroup mRootView;

    /**
     * Receives effect-type selection, seek progress, seek stop and undo-status notifications.
     */
    private EffectView mEffectAdjustListener;

    /**
     * Holds the previous and the current tap time in uptime milliseconds, used to detect a double
     * tap on an item view.
     */
    private final long[] mDoubleClick = new long[2];

    /**
     * Static, so every instance shares it. Seek start and onItemChanged set it, onDestroy clears
     * it, and callbacks compare it with the four keys to choose a label or slider.
     */
    private static String sCheckedKey;

    /**
     * Set by createItemView only when the matching key appears; they stay null otherwise, and
     * initItemValue and resetSeekBar skip null items.
     */
    private UiData mItemExposure;
    private UiData mItemContrast;
    private UiData mItemHighLight;
    private UiData mItemShadow;

    /**
     * Item last reported by onItemChanged; a double tap acts only when the tapped item is this
     * one.
     */
    private UiData mCurrItemView;

    /**
     * The layout root is cast to OnMenuChangeView, so it must implement that type. Only the name
     * labels get click listeners here; the slider listeners are attached later in initItemValue.
     */
    public EditHorizontalAdjustMenuViewLight(Context context) {
        mSeekBarListenerImplExposure = new SeekBarListenerImpl();
        mSeekBarListenerImplContrast = new SeekBarListenerImpl();
        mSeekBarListenerImplHighLight = new SeekBarListenerImpl();
        mSeekBarListenerImplShadow = new SeekBarListenerImpl();


        mContext = context;

        // Inflated with no parent; the caller attaches the view returned by getRootView.
        mRootView = (ViewGroup) View.inflate(context, R.layout.edit_bottom_hor_menu_adjust_param_layout_light, null);
        EditFuncTracker.INSTANCE.trackAttach(mRootView, LibEditFuncSubElement.BRIGHTNESS);

        ((OnMenuChangeView) mRootView).setTitle(R.string.edit_adjustment_title);

        rootLightView = mRootView.findViewById(R.id.mix_adjust_light_lay);

        mExposureItemName = (TextView) mRootView.findViewById(R.id.item_name_exposure);
        mExposureItemValue = (TextView) mRootView.findViewById(R.id.item_val_exposure);
        mSeekBarExposure = (SeekBar) mRootView.findViewById(R.id.item_seek_bar_exposure);
        // All four sliders share the bitmap draw mode and the same line drawable.
        SeekBar.DrawMode drawMode = SeekBar.DrawMode.BITMAP;
        mSeekBarExposure.setDrawMode(drawMode);
        mSeekBarExposure.setLineDrable(R.drawable.edit_adjust_slider_line);
        mExposureItemName.setOnClickListener(this);


        mContrastItemName = (TextView) mRootView.findViewById(R.id.item_name_contrast);
        mContrastItemValue = (TextView) mRootView.findViewById(R.id.item_val_contrast);
        mSeekBarContrast = (SeekBar) mRootView.findViewById(R.id.item_seek_bar_contrast);
        mSeekBarContrast.setDrawMode(drawMode);
        mSeekBarContrast.setLineDrable(R.drawable.edit_adjust_slider_line);
        mContrastItemName.setOnClickListener(this);

        mHighLightItemName = (TextView) mRootView.findViewById(R.id.item_name_highlight);
        mHighLightItemValue = (TextView) mRootView.findViewById(R.id.item_val_highlight);
        mSeekBarHighLight = (SeekBar) mRootView.findViewById(R.id.item_seek_bar_highlight);
        mSeekBarHighLight.setDrawMode(drawMode);
        mSeekBarHighLight.setLineDrable(R.drawable.edit_adjust_slider_line);
        mHighLightItemName.setOnClickListener(this);

        mShadowItemName = (TextView) mRootView.findViewById(R.id.item_name_shadow);
        mShadowItemValue = (TextView) mRootView.findViewById(R.id.item_val_shadow);
        mSeekBarShadow = (SeekBar) mRootView.findViewById(R.id.item_seek_bar_shadow);
        mSeekBarShadow.setDrawMode(drawMode);
        mSeekBarShadow.setLineDrable(R.drawable.edit_adjust_slider_line);
        mShadowItemName.setOnClickListener(this);




    }

    /**
     * Builds one UiData from the item layout and labels it with the style bean's string, which
     * ResourceHelper looks up by resource name. It installs the double-tap handler, stores the
     * item in the matching fixed field and puts it into mUiDatas. The style bean lookup relies on
     * init having passed only keys present in the table, and the parameter is assumed to be a
     * ParamFloatItem.
     */
    private void createItemView(final EffectSelection adjustItem) {
        View rootView = View.inflate(mContext, R.layout.edit_bottom_hor_menu_adjust_param_item_new, null);
        TextView labelView = (TextView) rootView.findViewById(R.id.menu_label);
        PgTintImageView imageView = (PgTintImageView) rootView.findViewById(R.id.menu_image);
        TextView valView = (TextView) rootView.findViewById(R.id.menu_val);

        final UiData uiData = new UiData(rootView, labelView, imageView, valView, adjustItem, getKey(adjustItem));
        UiStyleBean styleBean = mUiDataBeans.get(uiData.key);
        ParamFloatItem param = (ParamFloatItem) uiData.getAdjustItem().param;
        labelView.setText(mContext.getString(ResourceHelper.getResourceId(mContext, styleBean.labelId)));
        EffectParam effectParam = new EffectParam();
        effectParam.type = adjustItem.type;
        try {
            effectParam.param = (ParamFloatItem) param.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        // A second tap within 500 ms on the current item sends its slider to the parameter's
        // default.
        rootView.setOnClickListener(v -> {
            long time = SystemClock.uptimeMillis();
            // Example: taps at 1000 ms and then 1300 ms give 1300 - 1000 = 300, which is below
            // 500, so the second tap counts as a double tap if this item is mCurrItemView.
            if (mCurrItemView == uiData && time - mDoubleClick[0] < 500) {
                // 双击判断
                if (!Gray.isGrayAdjustItemKey(adjustItem)) {
                    ParamFloatItem item = (ParamFloatItem) mCurrItemView.getAdjustItem().param;
                    // Chooses the slider that belongs to the current item and falls back to the
                    // exposure slider when none of the other three match.
                    SeekBar seekBar = mCurrItemView == mItemContrast ? mSeekBarContrast
                            : mCurrItemView == mItemHighLight ? mSeekBarHighLight
                            : mCurrItemView == mItemShadow ? mSeekBarShadow : mSeekBarExposure;
                    seekBar.setUndoValue(item.defaultValue);

                }
                mDoubleClick[0] = 0;
            }
            // Stores the new time in the last slot, then shifts it down. For a tap at 1000 the
            // array becomes [1000, 1000], so the next tap is measured against 1000.
            mDoubleClick[mDoubleClick.length - 1] = time;
            System.arraycopy(mDoubleClick, 1, mDoubleClick, 0, mDoubleClick.length - 1);
        });

        if (KEY_ADJUST_EXPOSURE.equals(uiData.key)) {
            mItemExposure = uiData;
        } else if (KEY_ADJUST_CONTRAST.equals(uiData.key)) {
            mItemContrast = uiData;
        } else if (KEY_ADJUST_HIGHLIGHT.equals(uiData.key)) {
            mItemHighLight = uiData;
        } else if (KEY_ADJUST_SHADOW.equals(uiData.key)) {
            mItemShadow = uiData;
        }
        mUiDatas.put(uiData.key, uiData);
    }

    /**
     * Joins the effect key and item name with an underscore; for example, effectKey "AdvanceBase"
     * and itemName "Exposure" give "AdvanceBase_Exposure", which matches KEY_ADJUST_EXPOSURE.
     */
    private String getKey(EffectSelection adjustItem) {
        return adjustItem.effectKey + "_" + adjustItem.itemName;
    }

    /**
     * Insertion order here sets the order init gives mUiDatas. The second argument is a string
     * resource name that is resolved at run time, not a resource id.
     */
    private LinkedHashMap<String, UiStyleBean> getStyleList() {
        LinkedHashMap<String, UiStyleBean> styleBeen = new LinkedHashMap<>();
        styleBeen.put(KEY_ADJUST_EXPOSURE, new UiStyleBean(R.drawable.edit_bg_adjust_exposure, "composite_sdk_advance_base_param_exposure"));
        styleBeen.put(KEY_ADJUST_CONTRAST, new UiStyleBean(R.drawable.edit_bg_adjust_contrast, "composite_sdk_advance_base_param_contrast"));
        styleBeen.put(KEY_ADJUST_HIGHLIGHT, new UiStyleBean(R.drawable.edit_bg_adjust_highlight, "composite_sdk_highlight"));
        styleBeen.put(KEY_ADJUST_SHADOW, new UiStyleBean(R.drawable.edit_bg_adjust_shadow, "composite_sdk_shadow"));
        return styleBeen;
    }

    public ViewGroup getRootView() {
        return mRootView;
    }

    /**
     * Requires the presenter to be set. It drops adjust items whose key is not in the style table,
     * creates views for the rest, and then rebuilds mUiDatas in style-table order.
     */
    public void init() {
        mUiDataBeans = getStyleList();

        List<EffectSelection> adjustItems = AdjustHelper.buildAdjustItems();

        for (EffectSelection selection : adjustItems) {
            String key = getKey(selection);
            if (mUiDataBeans.get(key) == null) {
                continue;
            }
            if ("Grain_Amount".equals(key)) {
                EffectParam resolveParam = mPresenter.resolveParam(selection);
                ((ParamFloatItem) resolveParam.param).step = 1;
            }
            createItemView(selection);
        }

        // buildAdjustItems may return items in a different order. Copying in style-table order
        // makes mUiDatas iterate exposure, contrast, highlight, shadow, and drops style keys that
        // got no item.
        LinkedHashMap<String, UiData> list = new LinkedHashMap<>();
        for (Map.Entry<String, UiStyleBean> uiStyleBeanEntry : mUiDataBeans.entrySet()) {
            UiData uiData = mUiDatas.get(uiStyleBeanEntry.getKey());
            if (uiData == null) {
                continue;
            }
            list.put(uiStyleBeanEntry.getKey(), uiData);
        }

        mUiDatas.clear();
        mUiDatas = list;

    }

    /**
     * Returns true at the first item whose resolved value differs from its default, using exact
     * float comparison, and logs that key and its default. An empty map gives false.
     */
    public boolean hasChange() {
        for (Map.Entry<String, UiData> entry : mUiDatas.entrySet()) {
            EffectParam effectParam = mPresenter.resolveParam(entry.getValue().adjustItemKey);
            UiData uiData = entry.getValue();
            ParamFloatItem floatItem = (ParamFloatItem) effectParam.param;
            if (floatItem.value != floatItem.defaultValue) {
                AppLogger.info(TAG, "color adjust change " + uiData.key + " param." + "defaultValue" + ": " + floatItem.defaultValue);
                return true;
            }
        }
        return false;
    }

    public void setEffectAdjustListener(EffectView listener) {
        mEffectAdjustListener = listener;
    }

    public void setPresenter(EffectEditPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Values are refreshed for every key. A key that matches none of the three constants leaves
     * the visibility unchanged.
     */
    public void showView(String key) {
        initItemValue();
        if (ADJUST_LIGHT.equals(key)) {
            rootLightView.setVisibility(View.VISIBLE);
        } else if (ADJUST_COLORS.equals(key)) {
            rootLightView.setVisibility(View.GONE);
        } else if (ADJUST_SKIN.equals(key)) {
            rootLightView.setVisibility(View.GONE);
        }
    }

    /**
     * For each item that exists, it refreshes selection state and the item value label, then
     * reloads its slider from the resolved parameter. Finally it selects the item's effect type on
     * both the presenter and the listener.
     */
    private void initItemValue() {
        if (mItemExposure != null) {
            EffectSelection adjustItemKey = mItemExposure.adjustItemKey;
            ParamFloatItem param = (ParamFloatItem) mItemExposure.getAdjustItem().param;
            ParamFloatItem element = (ParamFloatItem) mItemExposure.getAdjustItem().param;
            mItemExposure.unSelected();
            // Counts a value as the default within 0.00005. For example, a value of 0.00003 with a
            // default of 0 gives a difference of 0.00003 and is treated as unchanged.
            if (Math.abs(Math.abs(element.value) - Math.abs(element.defaultValue)) <= 0.00005) {
                mItemExposure.valView.setText("");
            }
            mItemExposure.selected();
            if (Math.abs(Math.abs(param.value) - Math.abs(param.defaultValue)) <= 0.00005) {
                // When the value counts as the default, the item's value label ends up as "0".
                mItemExposure.valView.setText("0");
            }

            float min = param.min;
            float max = param.max;
            float value = param.value;
            float step = param.step;
            mSeekBarExposure.resetState();
            // The listener is detached while range and value are set, so that loading the slider
            // cannot run a listener's callbacks; it is attached again after its adjust item is
            // set.
            mSeekBarExposure.setOnSeekChangeListener(null);
            mSeekBarExposure.setRange(min, max, param.noEffectValue, step);
            mSeekBarExposure.setValue(value);
            // The label shows the rounded display value; for example, a display value of 12.6
            // shows as "13".
            mExposureItemValue.setText(String.valueOf(Math.round(mSeekBarExposure.toDisplayValue(value))));
            mSeekBarListenerImplExposure.setAdjustItem(adjustItemKey);
            mSeekBarExposure.setOnSeekChangeListener(mSeekBarListenerImplExposure);

            // These calls run once for each item present, so with all four items the shadow type
            // is the last one selected.
            mPresenter.resetEffectType(adjustItemKey.type);
            mEffectAdjustListener.onEffectTypeSelected(adjustItemKey.type);
        }

        // Same steps as for exposure, applied to the contrast slider and label.
        if (mItemContrast != null) {
            EffectSelection adjustItemKey = mItemContrast.adjustItemKey;
            ParamFloatItem param = (ParamFloatItem) mItemContrast.getAdjustItem().param;
            ParamFloatItem element = (ParamFloatItem) mItemContrast.getAdjustItem().param;
            mItemContrast.unSelected();
            if (Math.abs(Math.abs(element.value) - Math.abs(element.defaultValue)) <= 0.00005) {
                mItemContrast.valView.setText("");
            }
            mItemContrast.selected();
            if (Math.abs(Math.abs(param.value) - Math.abs(param.defaultValue)) <= 0.00005) {
                mItemContrast.valView.setText("0");
            }

            float min = param.min;
            float max = param.max;
            float value = param.value;
            float step = param.step;
            mSeekBarContrast.resetState();
            mSeekBarContrast.setOnSeekChangeListener(null);
            mSeekBarContrast.setRange(min, max, param.noEffectValue, step);
            mSeekBarContrast.setValue(value);
            mContrastItemValue.setText(String.valueOf(Math.round(mSeekBarContrast.toDisplayValue(value))));
            mSeekBarListenerImplContrast.setAdjustItem(adjustItemKey);
            mSeekBarContrast.setOnSeekChangeListener(mSeekBarListenerImplContrast);
            mPresenter.resetEffectType(adjustItemKey.type);
            mEffectAdjustListener.onEffectTypeSelected(adjustItemKey.type);
        }

        // Same steps as for exposure, applied to the highlight slider and label.
        if (mItemHighLight != null) {
            EffectSelection adjustItemKey = mItemHighLight.adjustItemKey;
            ParamFloatItem param = (ParamFloatItem) mItemHighLight.getAdjustItem().param;
            ParamFloatItem element = (ParamFloatItem) mItemHighLight.getAdjustItem().param;
            mItemHighLight.unSelected();
            if (Math.abs(Math.abs(element.value) - Math.abs(element.defaultValue)) <= 0.00005) {
                mItemHighLight.valView.setText("");
            }
            mItemHighLight.selected();
            if (Math.abs(Math.abs(param.value) - Math.abs(param.defaultValue)) <= 0.00005) {
                mItemHighLight.valView.setText("0");
            }

            float min = param.min;
            float max = param.max;
            float value = param.value;
            float step = param.step;
            mSeekBarHighLight.resetState();
            mSeekBarHighLight.setOnSeekChangeListener(null);
            mSeekBarHighLight.setRange(min, max, param.noEffectValue, step);
            mSeekBarHighLight.setValue(value);
            mHighLightItemValue.setText(String.valueOf(Math.round(mSeekBarHighLight.toDisplayValue(value))));
            mSeekBarListenerImplHighLight.setAdjustItem(adjustItemKey);
            mSeekBarHighLight.setOnSeekChangeListener(mSeekBarListenerImplHighLight);

            mPresenter.resetEffectType(adjustItemKey.type);
            mEffectAdjustListener.onEffectTypeSelected(adjustItemKey.type);
        }


        // Same steps as for exposure, applied to the shadow slider and label.
        if (mItemShadow != null) {
            EffectSelection adjustItemKey = mItemShadow.adjustItemKey;
            ParamFloatItem param = (ParamFloatItem) mItemShadow.getAdjustItem().param;
            ParamFloatItem element = (ParamFloatItem) mItemShadow.getAdjustItem().param;
            mItemShadow.unSelected();
            if (Math.abs(Math.abs(element.value) - Math.abs(element.defaultValue)) <= 0.00005) {
                mItemShadow.valView.setText("");
            }
            mItemShadow.selected();
            if (Math.abs(Math.abs(param.value) - Math.abs(param.defaultValue)) <= 0.00005) {
                mItemShadow.valView.setText("0");
            }

            float min = param.min;
            float max = param.max;
            float value = param.value;
            float step = param.step;
            mSeekBarShadow.resetState();
            mSeekBarShadow.setOnSeekChangeListener(null);
            mSeekBarShadow.setRange(min, max, param.noEffectValue, step);
            mSeekBarShadow.setValue(value);
            mShadowItemValue.setText(String.valueOf(Math.round(mSeekBarShadow.toDisplayValue(value))));
            mSeekBarListenerImplShadow.setAdjustItem(adjustItemKey);
            mSeekBarShadow.setOnSeekChangeListener(mSeekBarListenerImplShadow);

            mPresenter.resetEffectType(adjustItemKey.type);
            mEffectAdjustListener.onEffectTypeSelected(adjustItemKey.type);
        }
    }

    /**
     * Scroll changes are ignored.
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {

    }

    /**
     * Holds the views of one item and its adjust selection. It is an inner class because
     * getAdjustItem reads mPresenter, and the parameter is resolved again on every call rather
     * than kept.
     */
    private class UiData {
        View rootView;
        TextView labelView;
        TextView valView;
        EffectSelection adjustItemKey;
        public PgTintImageView imageView;
        public String key;

        UiData(View rootView, TextView labelView, PgTintImageView
                imageView, TextView valView, EffectSelection adjustItemKey, String key) {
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

        /**
         * Marks the label, icon and value view selected together; unSelected clears all three.
         */
        public void selected() {
            labelView.setSelected(true);
            imageView.setSelected(true);
            valView.setSelected(true);
        }

        void unSelected() {
            labelView.setSelected(false);
            imageView.setSelected(false);
            valView.setSelected(false);
        }
    }

    /**
     * Receives drag events from one slider and item-change events as a
     * FloatAdjustUndoOperation.ItemListener. initItemValue calls setAdjustItem before attaching
     * the listener, and onSeekStarted depends on that item.
     */
    private class SeekBarListenerImpl implements SeekBar.OnSeekChangeListener, FloatAdjustUndoOperation.ItemListener {

        /**
         * Parameter resolved at seek start; until the first start it is null and onSeekChanged
         * does not forward progress.
         */
        private EffectParam mAdjustItemData;
        private EffectSelection adjustItem;

        /**
         *  记录上一次value
         *  用于判断有没有改变视图
         */
        private float mPrevActualValue;

        /**
         * Moves the slider to the given value and sets its label from the display value, with the
         * slider's listener removed during setValue and put back afterwards. It also sets
         * sCheckedKey and mCurrItemView, which is what lets a later double tap act on this item.
         */
        @Override
        public void onItemChanged(EffectSelection item, float value, float displayValue) {
            String key = getKey(item);

            sCheckedKey = key;
            mCurrItemView = mUiDatas.get(key);
            if (KEY_ADJUST_EXPOSURE.equals(sCheckedKey)) {
                SeekBar.OnSeekChangeListener onSeekChangeListener = mSeekBarExposure.getOnSeekChangeListener();
                mSeekBarExposure.setOnSeekChangeListener(null);
                mSeekBarExposure.setValue(value);
                mSeekBarExposure.setOnSeekChangeListener(onSeekChangeListener);
                mExposureItemValue.setText(String.valueOf(Math.round(displayValue)));
            }

            if (KEY_ADJUST_CONTRAST.equals(sCheckedKey)) {
                SeekBar.OnSeekChangeListener onSeekChangeListener = mSeekBarContrast.getOnSeekChangeListener();
                mSeekBarContrast.setOnSeekChangeListener(null);
                mSeekBarContrast.setValue(value);
                mSeekBarContrast.setOnSeekChangeListener(onSeekChangeListener);
                mContrastItemValue.setText(String.valueOf(Math.round(displayValue)));
            }

            if (KEY_ADJUST_HIGHLIGHT.equals(sCheckedKey)) {
                SeekBar.OnSeekChangeListener onSeekChangeListener = mSeekBarHighLight.getOnSeekChangeListener();
                mSeekBarHighLight.setOnSeekChangeListener(null);
                mSeekBarHighLight.setValue(value);
                mSeekBarHighLight.setOnSeekChangeListener(onSeekChangeListener);
                mHighLightItemValue.setText(String.valueOf(Math.round(displayValue)));
            }

            if (KEY_ADJUST_SHADOW.equals(sCheckedKey)) {
                SeekBar.OnSeekChangeListener onSeekChangeListener = mSeekBarShadow.getOnSeekChangeListener();
                mSeekBarShadow.setOnSeekChangeListener(null);
                mSeekBarShadow.setValue(value);
                mSeekBarShadow.setOnSeekChangeListener(onSeekChangeListener);
                mShadowItemValue.setText(String.valueOf(Math.round(displayValue)));
            }
        }

        /**
         * Updates the label for sCheckedKey, which onSeekStarted of the same drag set, then
         * forwards progress to the listener.
         */
        @Override
        public void onSeekChanged(float actualValue, float displayValue) {
            try {
                if (KEY_ADJUST_EXPOSURE.equals(sCheckedKey)) {
                    mExposureItemValue.setText(String.valueOf(Math.round(displayValue)));
                }

                if (KEY_ADJUST_CONTRAST.equals(sCheckedKey)) {
                    mContrastItemValue.setText(String.valueOf(Math.round(displayValue)));
                }

                if (KEY_ADJUST_HIGHLIGHT.equals(sCheckedKey)) {
                    mHighLightItemValue.setText(String.valueOf(Math.round(displayValue)));
                }

                if (KEY_ADJUST_SHADOW.equals(sCheckedKey)) {
                    mShadowItemValue.setText(String.valueOf(Math.round(displayValue)));
                }

                if (mAdjustItemData != null) {
                    mEffectAdjustListener.onParamSeekChanging(mAdjustItemData, actualValue, displayValue);
                }
            } catch (Exception e) {
                View rootView = getRootView();
                if (rootView != null) {
                    Context context = rootView.getContext();
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
                ErrorReporter.report(e);
                FWToast.INSTANCE.show("滤镜异常，请重试", false);
            }
        }

        /**
         * Not an interface override. It resets only the slider whose key equals sCheckedKey
         * through resetSeekBar, and does nothing when no key matches.
         */
        public void onSeekReset() {
            if (KEY_ADJUST_EXPOSURE.equals(sCheckedKey)) {
                resetSeekBar(mSeekBarExposure, mItemExposure);
            }

            if (KEY_ADJUST_CONTRAST.equals(sCheckedKey)) {
                resetSeekBar(mSeekBarContrast, mItemContrast);
            }

            if (KEY_ADJUST_HIGHLIGHT.equals(sCheckedKey)) {
                resetSeekBar(mSeekBarHighLight, mItemHighLight);
            }

            if (KEY_ADJUST_SHADOW.equals(sCheckedKey)) {
                resetSeekBar(mSeekBarShadow, mItemShadow);
            }

        }

        /**
         * Order matters: it records the start value for onSeekStopped, selects this item's effect
         * type on the presenter and the listener, caches the resolved parameter for onSeekChanged,
         * and routes later label updates to this slider through sCheckedKey.
         */
        @Override
        public void onSeekStarted(float actualValue, float displayValue) {
            mPrevActualValue = actualValue;
            mPresenter.resetEffectType(adjustItem.type);
            mEffectAdjustListener.onEffectTypeSelected(adjustItem.type);
            mAdjustItemData = mPresenter.resolveParam(adjustItem);
            sCheckedKey = getKey(adjustItem);
        }

        /**
         * The tracking call always runs. The undo-status and mask updates run only when the end
         * value differs from the start value.
         */
        @Override
        public void onSeekStopped(float absolute, float displayValue) {
            analytics.edit.EditFuncTracker.INSTANCE.trackSubElementClicked(LibEditFuncSubElement.BRIGHTNESS);
            // 这里是一开始的值 和结束的值不想等 也就是拖动了
            if (mPrevActualValue == absolute) {
                return;
            }
            mEffectAdjustListener.onUndoStatusChanged();
            mEffectAdjustListener.onMaskSeekStopped(adjustItem, absolute, displayValue);

            if (KEY_ADJUST_EXPOSURE.equals(sCheckedKey)) {
                mExposureItemValue.setText(String.valueOf(Math.round(displayValue)));
            }

            if (KEY_ADJUST_CONTRAST.equals(sCheckedKey)) {
                mContrastItemValue.setText(String.valueOf(Math.round(displayValue)));
            }

            if (KEY_ADJUST_HIGHLIGHT.equals(sCheckedKey)) {
                mHighLightItemValue.setText(String.valueOf(Math.round(displayValue)));
            }

            if (KEY_ADJUST_SHADOW.equals(sCheckedKey)) {
                mShadowItemValue.setText(String.valueOf(Math.round(displayValue)));
            }

        }

        /**
         * Called by initItemValue before this listener is attached; onSeekStarted reads the value
         * set here.
         */
        public void setAdjustItem(EffectSelection adjustItem) {
            this.adjustItem = adjustItem;
        }
    }

    /**
     * Moves the slider back to the parameter's default through setUndoValue; a null uiData does
     * nothing.
     */
    private void resetSeekBar(SeekBar seekBar, UiData uiData) {
        if (uiData == null) {
            return;
        }
        ParamFloatItem element = (ParamFloatItem) uiData.getAdjustItem().param;
        seekBar.setUndoValue(element.defaultValue);
    }

    /**
     * Tapping an item's name label resets that item's slider. MonkeyUtils ignores taps that come
     * too fast, and at most one of the four labels can match the view.
     */
    @Override
    public void onClick(View v) {
        if (!MonkeyUtils.INSTANCE.isFastClick()) {
            if (v == mExposureItemName) {
                resetSeekBar(mSeekBarExposure, mItemExposure);
            }

            if (v == mContrastItemName) {
                resetSeekBar(mSeekBarContrast, mItemContrast);
            }

            if (v == mHighLightItemName) {
                resetSeekBar(mSeekBarHighLight, mItemHighLight);
            }

            if (v == mShadowItemName) {
                resetSeekBar(mSeekBarShadow, mItemShadow);
            }
        }
    }

    /**
     * Pairs a drawable resource id with a string resource name; createItemView looks up labelId by
     * name.
     */
    private static class UiStyleBean {
        int defaultDrawableResourceId;
        String labelId;

        UiStyleBean(int defaultDrawableResourceId, String labelId) {
            this.defaultDrawableResourceId = defaultDrawableResourceId;
            this.labelId = labelId;
        }
    }

    /**
     * Static, so it clears the key shared by every instance. Until a seek starts or an item change
     * arrives, label updates and onSeekReset match no slider.
     */
    public static void onDestroy() {
        sCheckedKey = null;
    }
}
