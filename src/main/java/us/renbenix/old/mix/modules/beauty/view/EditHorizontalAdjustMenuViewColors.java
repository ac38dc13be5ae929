/*
 * Builds a color adjustment panel with four slider rows (temperature, hue, saturation and vibrance
 * keys) and keeps each row's seek bar and value label in step with the effect parameters held by
 * the presenter. Call setPresenter and setEffectAdjustListener before init, and init before
 * showView. init builds rows from AdjustHelper's items that appear in the style table and orders
 * them by that table. showView loads each row's range and value. Each seek bar has its own
 * listener, which forwards live and final values to the EffectView. The static sCheckedKey picks
 * the row whose label those callbacks, resets and undo updates touch.
 */
package us.renbenix.old.mix.modules.beauty.view;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbenix.ui.widget.SeekBar;
import com.renbenix.ui.widget.SeekBar.OnSeekChangeListener;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map.Entry;

import app.logging.AppLogger;

import app.bitmap.ResourceHelper;

import app.camera2.EditFuncTracker;


import us.renbenix.libtracking.custom.editfuncaction.LibEditFuncSubElement;
import us.renbenix.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.mix.effects.model.entity.param.ParamItem;
import us.renbenix.mix.effects.model.entity.type.Gray;
import us.renbenix.mix.modules.beauty.presenter.AdjustHelper;
import us.renbenix.mix.modules.beauty.presenter.EffectEditPresenter;
import us.renbenix.mix.modules.beauty.presenter.EffectParam;
import us.renbenix.mix.modules.beauty.presenter.EffectSelection;
import us.renbenix.mix.modules.beauty.presenter.EffectView;
import us.renbenix.mix.modules.beauty.undo.FloatAdjustUndoOperation;
import us.renbenix.mix.modules.beauty.view.EditHorizontalScrollAdjustView;
import us.renbenix.mix.modules.beauty.view.OnMenuChangeView;
import us.renbenix.mix.widget.PgTintImageView;
import us.renbenix.pat360.basemodule.utils.MonkeyUtils;
import us.renbenix.pat360.obverio.mix.R;

public class EditHorizontalAdjustMenuViewColors implements
View.OnClickListener,
EditHorizontalScrollAdjustView.OnScrollChangedListener {
    /**
     * Style-table keys, compared against getKey output; for example an effectKey of "AdvanceBase"
     * with itemName "Temperature" yields the first key.
     */
    private static final String KEY_ADJUST_TEMPERATURE = "AdvanceBase_Temperature";
    private static final String KEY_ADJUST_HUE = "AdvanceBase_Hue";
    private static final String KEY_ADJUST_SATURATION = "AdvanceBase_Saturation";
    private static final String KEY_ADJUST_NATURAL_SATURATION = "AdvanceBase_Vibrance";

    private static final String TAG = "EditHorizontalAdjustMen";
    /**
     * Static, so it is shared across instances and outlives any one panel. clickAdjustItem,
     * onSeekStarted and onItemChanged set it, and onDestroy clears it. The listener callbacks and
     * resetAll read it to pick which row's label or bar to update.
     */
    private static String sCheckedKey;

    private final Context mContext;
    private final ViewGroup mRootView;

    /**
     * Keyed by getKey. After init it holds only rows whose key is in the style table, in the style
     * table's order, so updateAllValuesUi and resetAll see temperature, hue, saturation, vibrance
     * in that order.
     */
    private LinkedHashMap<String, UiData> mUiDatas = new LinkedHashMap<String, UiData>();//view to show(include all AdjustEffect)
    /**
     * Assigned in init before any row is built, because createItemView looks up each row's label
     * here.
     */
    private LinkedHashMap<String, UiStyleBean> mUiDataBeans;

    /**
     * Called without null checks from clicks, seek callbacks and resetAll, so it must be set
     * before the panel is shown.
     */
    private EffectView mEffectAdjustListener;
    /**
     * Must be set before init, since init, hasChange and every UiData.getAdjustItem call resolve
     * parameters through it.
     */
    private EffectEditPresenter mPresenter;

    /**
     * Set only by onItemChanged in this class, and null until then. The row click handler treats a
     * click on this row as a candidate double click. resetAll stops before the per-bar default
     * step when it is null.
     */
    private UiData mCurrItemView;

    // All items
    private final TextView mTemperatureItemName, mHueItemName, mSaturationItemName,
            mNaturalSaturationItemName;
    private final TextView mTemperatureItemValue, mHueItemValue, mSaturationItemValue,
            mNaturalSaturationItemValue;
    private final SeekBar mTemperatureSeekBar, mHueSeekBar, mSaturationSeekBar, mNaturalSaturationSeekBar;

    /**
     * One listener per seek bar. Each learns its EffectSelection through setAdjustItem before it
     * is attached, because onSeekStarted reads that item's type.
     */
    private final SeekBarListenerImpl mSeekBarListenerImplTemprature = new SeekBarListenerImpl();
    private final SeekBarListenerImpl mSeekBarListenerImplHue = new SeekBarListenerImpl();
    private final SeekBarListenerImpl mSeekBarListenerImplSaturation = new SeekBarListenerImpl();
    private final SeekBarListenerImpl mSeekBarListenerImplNaturalSaturation = new SeekBarListenerImpl();

    /**
     * Filled by createItemView when a built row's key matches one of the four constants. A field
     * stays null if AdjustHelper supplies no matching item, and showView does nothing while the
     * temperature row is null.
     */
    private UiData mItemTemperature;
    private UiData mItemHue;
    private UiData mItemSaturation;
    private UiData mItemNaturalSaturation;

    // support double click mode
    private final long[] mDoubleClick = new long[2];

    /**
     * The layout's root must implement OnMenuChangeView because of the cast below. Each of the
     * four rows binds a name label, a value label and a seek bar, and the name label's click goes
     * to onClick, which returns that row's bar to its default.
     */
    public EditHorizontalAdjustMenuViewColors(Context context) {
        mContext = context;
        mRootView = (ViewGroup) View.inflate(context, R.layout.edit_bottom_hor_menu_adjust_param_layout_colors, null);
        EditFuncTracker.INSTANCE.trackAttach(mRootView, LibEditFuncSubElement.COLOR);
        ((OnMenuChangeView) mRootView).setTitle(R.string.edit_adjustment_title);

        mTemperatureItemName = (TextView) mRootView.findViewById(R.id.item_name_temperature);
        mTemperatureItemValue = (TextView) mRootView.findViewById(R.id.item_val_temperature);
        mTemperatureSeekBar = (SeekBar) mRootView.findViewById(R.id.item_seek_bar_temperature);
        // Each bar draws in bitmap mode over its own track drawable. The saturation and vibrance
        // rows use the same track.
        mTemperatureSeekBar.setDrawMode(SeekBar.DrawMode.BITMAP);
        mTemperatureSeekBar.setLineDrable(R.drawable.edit_adjust_slider_line_temperature);
        mTemperatureItemName.setOnClickListener(this);

        mHueItemName = (TextView) mRootView.findViewById(R.id.item_name_hue);
        mHueItemValue = (TextView) mRootView.findViewById(R.id.item_val_hue);
        mHueSeekBar = (SeekBar) mRootView.findViewById(R.id.item_seek_bar_hue);
        mHueSeekBar.setDrawMode(SeekBar.DrawMode.BITMAP);
        mHueSeekBar.setLineDrable(R.drawable.edit_adjust_slider_line_hue);
        mHueItemName.setOnClickListener(this);

        mSaturationItemName = (TextView) mRootView.findViewById(R.id.item_name_saturation);
        mSaturationItemValue = (TextView) mRootView.findViewById(R.id.item_val_saturation);
        mSaturationSeekBar = (SeekBar) mRootView.findViewById(R.id.item_seek_bar_saturation);
        mSaturationSeekBar.setDrawMode(SeekBar.DrawMode.BITMAP);
        mSaturationSeekBar.setLineDrable(R.drawable.edit_adjust_slider_line_light);
        mSaturationItemName.setOnClickListener(this);

        mNaturalSaturationItemName = (TextView) mRootView.findViewById(R.id.item_name_natural_saturation);
        mNaturalSaturationItemValue = (TextView) mRootView.findViewById(R.id.item_val_natural_saturation);
        mNaturalSaturationSeekBar = (SeekBar) mRootView.findViewById(R.id.item_seek_bar_natural_saturation);
        mNaturalSaturationSeekBar.setDrawMode(SeekBar.DrawMode.BITMAP);
        mNaturalSaturationSeekBar.setLineDrable(R.drawable.edit_adjust_slider_line_light);
        mNaturalSaturationItemName.setOnClickListener(this);
    }

    /**
     * Reconfigures the temperature row and the temperature seek bar: it marks the row checked and
     * selected, loads range and value from the presenter, rebinds the listener, then makes the
     * item's type the active effect type and reports it.
     */
    private void clickAdjustItem(String clickKey) {
        if (mItemTemperature == null) {
            return;
        }
        // Routes later label updates from the seek callbacks to the temperature label.
        sCheckedKey = mItemTemperature.key;
        EffectSelection adjustItem = mItemTemperature.adjustItemKey;
        ParamFloatItem data = (ParamFloatItem) mItemTemperature.getAdjustItem().param;
        if (mItemTemperature != null) {
            ParamFloatItem pData = (ParamFloatItem) mItemTemperature.getAdjustItem().param;
            mItemTemperature.unSelected();
            // The two magnitudes are compared with a 5e-5 tolerance, so a value of 0.30002 against
            // a default of 0.3 (difference 2e-5) counts as at default, as does -0.3 against 0.3.
            if (Math.abs(Math.abs(pData.value) - Math.abs(pData.defaultValue)) <= 5e-5) {
                mItemTemperature.valView.setText("");
            }
        }

        mItemTemperature.selected();
        // The row was just unselected and reselected, so a row at its default ends up showing "0"
        // rather than an empty label.
        if (Math.abs(Math.abs(data.value) - Math.abs(data.defaultValue)) <= 5e-5) {
            mItemTemperature.valView.setText("0");
        }

        float minData = data.min;
        float maxData = data.max;
        float currData = data.value;
        float stepData = data.step;
        mTemperatureSeekBar.resetState();
        // The listener is detached while range and value are set programmatically so those moves
        // do not fire onSeekChanged and push a value back to the effect; it is reattached after
        // the item is bound.
        mTemperatureSeekBar.setOnSeekChangeListener(null);
        mTemperatureSeekBar.setValueRange(minData, maxData, data.noEffectValue, stepData);
        mTemperatureSeekBar.setValue(currData);
        // The label shows the bar's display form of the value, rounded to a whole number.
        mTemperatureItemValue.setText(String.valueOf(Math.round(mTemperatureSeekBar.toDisplayValue(currData))));

        mSeekBarListenerImplTemprature.setAdjustItem(adjustItem);
        mTemperatureSeekBar.setOnSeekChangeListener(mSeekBarListenerImplTemprature);

        // Makes this item's type the presenter's active effect type before the view is notified of
        // it.
        mPresenter.resetEffectType(adjustItem.type);
        AppLogger.info(TAG, "adjust_color  adjustItem.effectType " + adjustItem.type);
        mEffectAdjustListener.onEffectTypeSelected(adjustItem.type);
    }

    /**
     * Create one view of Adjust item
     */
    private void createItemView(final EffectSelection adjustItem) {
        // Inflates one row and wraps its label, icon and value views in a UiData keyed by getKey.
        View itemView = View.inflate(mContext, R.layout.edit_bottom_hor_menu_adjust_param_item_new, null);
        TextView tv = (TextView) itemView.findViewById(R.id.menu_label);
        PgTintImageView image = (PgTintImageView) itemView.findViewById(R.id.menu_image);
        TextView valView = (TextView) itemView.findViewById(R.id.menu_val);

        // init calls this only for keys present in mUiDataBeans, which keeps the style lookup
        // below non-null.
        final UiData uiData = new UiData(itemView, tv, image, valView, adjustItem, getKey(adjustItem));
        UiStyleBean uiStyleBean = mUiDataBeans.get(uiData.key);
        // The cast requires the resolved parameter to be a ParamFloatItem.
        final ParamItem data = (ParamFloatItem) uiData.getAdjustItem().param;
        // labelId is a string resource name, resolved to an id at run time through ResourceHelper.
        tv.setText(mContext.getString(ResourceHelper.getResourceId(mContext, uiStyleBean.labelId)));

        EffectParam copyParam = new EffectParam();
        copyParam.type = adjustItem.type;
        try {
            copyParam.param = (ParamFloatItem) data.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // uptimeMillis does not jump when the wall clock is changed, so the 500 ms gap
                // measures real elapsed time.
                long currentTime = SystemClock.uptimeMillis();
                // Only a second click on the row that is already current is tested as a double
                // click; a click on any other row is a selection change.
                if (mCurrItemView == uiData) {
                    //is double clicked?
                    if (currentTime - mDoubleClick[0] < 500) {
                        // reset to default value
                        if (!Gray.isGrayAdjustItemKey(adjustItem)) {
                            ParamFloatItem pData = (ParamFloatItem) mCurrItemView.getAdjustItem().param;
                            // A double click on a row that is not gray returns that row's seek
                            // bar to the current item's default.
                            SeekBar seekBar = mCurrItemView == mItemHue ? mHueSeekBar
                                    : mCurrItemView == mItemSaturation ? mSaturationSeekBar
                                    : mCurrItemView == mItemNaturalSaturation ? mNaturalSaturationSeekBar : mTemperatureSeekBar;
                            seekBar.setUndoValue(pData.defaultValue);
                        }
                        // Zeroes the previous-click slot after a reset is handled.
                        mDoubleClick[0] = 0L;
                    }
                }

                // support double click mode
                mDoubleClick[mDoubleClick.length - 1] = currentTime;
                // With two slots this copies the newest time into index 0, ready for the next
                // click's comparison.
                System.arraycopy(mDoubleClick, 1, mDoubleClick, 0, mDoubleClick.length - 1);

                // A click on a different row first tells the view the undo state may have changed,
                // then reloads the bar through clickAdjustItem.
                if (mCurrItemView != uiData) {
                    mEffectAdjustListener.onUndoStatusChanged();

                    clickAdjustItem(uiData.key);
                }
            }
        });
        String key = uiData.key;
        // Only the four known keys get a dedicated field; rows with other keys live only in
        // mUiDatas.
        if (KEY_ADJUST_TEMPERATURE.equals(key)) {
            mItemTemperature = uiData;
        } else if (KEY_ADJUST_HUE.equals(key)) {
            mItemHue = uiData;
        } else if (KEY_ADJUST_SATURATION.equals(key)) {
            mItemSaturation = uiData;
        } else if (KEY_ADJUST_NATURAL_SATURATION.equals(key)) {
            mItemNaturalSaturation = uiData;
        }

        // A second item with the same key replaces the earlier row in the map.
        mUiDatas.put(uiData.key, uiData);
    }

    /**
     * Builds the row key as effectKey, an underscore, then itemName; for example "AdvanceBase" and
     * "Hue" give "AdvanceBase_Hue", equal to KEY_ADJUST_HUE.
     */
    private String getKey(EffectSelection ai) {
        return ai.effectKey + "_" + ai.itemName;
    }


    /**
     * Reads the row's current default from the presenter and hands it to the bar's setUndoValue.
     * menuItem must be non-null.
     */
    private void resetSeekBar(SeekBar seekBar, UiData menuItem) {
        ParamFloatItem data = (ParamFloatItem) menuItem.getAdjustItem().param;
        seekBar.setUndoValue(data.defaultValue);
    }


    /**
     * The insertion order here fixes the order of rows in mUiDatas after init, and the order in
     * which updateAllValuesUi and resetAll walk them.
     */
    private LinkedHashMap<String, UiStyleBean> getStyleList() {
        LinkedHashMap<String, UiStyleBean> uiDataBeans = new LinkedHashMap<String, UiStyleBean>();
        uiDataBeans.put(KEY_ADJUST_TEMPERATURE, new UiStyleBean(R.drawable.edit_color_temperature, "composite_sdk_advance_base_param_temperature"));
        uiDataBeans.put(KEY_ADJUST_HUE, new UiStyleBean(R.drawable.edit_color_hue, "composite_sdk_advance_base_param_hue"));
        uiDataBeans.put(KEY_ADJUST_SATURATION, new UiStyleBean(R.drawable.edit_bg_adjust_saturation, "composite_sdk_advance_base_param_saturation"));
        uiDataBeans.put(KEY_ADJUST_NATURAL_SATURATION, new UiStyleBean(R.drawable.edit_bg_adjust_vibrance, "composite_sdk_advance_base_param_vibrance"));
        return uiDataBeans;
    }

    public ViewGroup getRootView() {
        return mRootView;
    }

    /**
     * First pass, in AdjustHelper's order: skip items whose key has no style entry and build a row
     * for the rest.
     */
    public void init() {
        LinkedHashMap<String, UiStyleBean> uiDataBeans = getStyleList();
        mUiDataBeans = uiDataBeans;
        List<EffectSelection> adjustItems = AdjustHelper.buildAdjustItems();

        // 根据list中顺序构建
        for (EffectSelection adjustItemKey : adjustItems) {
            String key = getKey(adjustItemKey);
            if (uiDataBeans.get(key) == null) {
                continue;
            }

            if ("Grain_Amount".equals(key)) {
                final ParamFloatItem data = (ParamFloatItem) mPresenter.resolveParam(adjustItemKey).param;
                data.step = 1;
            }

            createItemView(adjustItemKey);
        }
        // 根据uiDataBeans中顺序构建
        LinkedHashMap<String, UiData> newUiDatas = new LinkedHashMap<String, UiData>();
        // Second pass: rebuild the map in style-table order, dropping style keys for which no row
        // was built.
        for (Entry<String, UiStyleBean> styleBean : uiDataBeans.entrySet()) {
            UiData uiData = mUiDatas.get(styleBean.getKey());
            if (uiData == null) {
                continue;
            }
            newUiDatas.put(styleBean.getKey(), uiData);
        }
        // The old map is emptied before the reordered one replaces it.
        mUiDatas.clear();
        mUiDatas = newUiDatas;
    }

    public void setEffectAdjustListener(EffectView listener) {
        mEffectAdjustListener = listener;
    }

    public void setPresenter(EffectEditPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Without a temperature row nothing is loaded, even if other rows exist.
     */
    public void showView() {
        if (mItemTemperature == null) {
            return;
        }
        initItemValue();
        setResetViewVisibility(false, true);
    }

	/**
	 * Runs, for each row that was built, the same steps clickAdjustItem runs for temperature. It
	 * sets the row's label to "0" when at default, sets range and value with the listener
	 * detached, writes the rounded display value, and rebinds and reattaches that row's listener.
	 * Every loaded row ends in the selected state.
	 */
	private void initItemValue() {
		if (mItemTemperature != null) {
			EffectSelection adjustItem = mItemTemperature.adjustItemKey;
			if (mItemTemperature != null) {
				ParamFloatItem data = (ParamFloatItem)mItemTemperature.getAdjustItem().param;
				if (mItemTemperature != null) {
					ParamFloatItem pData = (ParamFloatItem)mItemTemperature.getAdjustItem().param;
					mItemTemperature.unSelected();
					if (Math.abs(Math.abs(pData.value) - Math.abs(pData.defaultValue)) <= 5e-5) {
						mItemTemperature.valView.setText("");
					}
				}

				mItemTemperature.selected();
				if (Math.abs(Math.abs(data.value) - Math.abs(data.defaultValue)) <= 5e-5) {
					mItemTemperature.valView.setText("0");
				}
				float minData = data.min;
				float maxData = data.max;
				float currData = data.value;
				float stepData = data.step;
				mTemperatureSeekBar.resetState();
				mTemperatureSeekBar.setOnSeekChangeListener(null);

				mTemperatureSeekBar.setValueRange(minData, maxData,
                                                    data.noEffectValue, stepData);

				mTemperatureSeekBar.setValue(currData);
				mTemperatureItemValue.setText(String.valueOf(Math.round(mTemperatureSeekBar.toDisplayValue(currData))));

				mSeekBarListenerImplTemprature.setAdjustItem(adjustItem);
				mTemperatureSeekBar.setOnSeekChangeListener(mSeekBarListenerImplTemprature);
			}

			// The hue row is loaded only if init built it; the saturation and vibrance blocks
			// below follow the same pattern.
			if (mItemHue != null) {
				if (mItemHue == null) {
					return;
				}
				EffectSelection adjustItemHue = mItemHue.adjustItemKey;
				ParamFloatItem dataHue = (ParamFloatItem)mItemHue.getAdjustItem().param;
				if (mItemHue != null) {
					ParamFloatItem pData = (ParamFloatItem)mItemHue.getAdjustItem().param;
					mItemHue.unSelected();
					if (Math.abs(Math.abs(pData.value) - Math.abs(pData.defaultValue)) <= 5e-5) {
						mItemHue.valView.setText("");
					}
				}

				mItemHue.selected();
				if (Math.abs(Math.abs(dataHue.value) - Math.abs(dataHue.defaultValue)) <= 5e-5) {
					mItemHue.valView.setText("0");
				}
				float minData = dataHue.min;
				float maxData = dataHue.max;
				float currData = dataHue.value;
				float stepData = dataHue.step;
				mHueSeekBar.resetState();
				mHueSeekBar.setOnSeekChangeListener(null);

				mHueSeekBar.setValueRange(minData, maxData,
                                                    dataHue.noEffectValue, stepData);

				mHueSeekBar.setValue(currData);
				mHueItemValue.setText(String.valueOf(Math.round(mHueSeekBar.toDisplayValue(currData))));

				mSeekBarListenerImplHue.setAdjustItem(adjustItemHue);
				mHueSeekBar.setOnSeekChangeListener(mSeekBarListenerImplHue);
			}

			if (mItemSaturation != null) {
				if (mItemSaturation == null) {
					return;
				}
				EffectSelection adjustItemSaturation = mItemSaturation.adjustItemKey;
				ParamFloatItem dataSaturation = (ParamFloatItem)mItemSaturation.getAdjustItem().param;
				if (mItemSaturation != null) {
					ParamFloatItem pData = (ParamFloatItem)mItemSaturation.getAdjustItem().param;
					mItemSaturation.unSelected();
					if (Math.abs(Math.abs(pData.value) - Math.abs(pData.defaultValue)) <= 5e-5) {
						mItemSaturation.valView.setText("");
					}
				}

				mItemSaturation.selected();
				if (Math.abs(Math.abs(dataSaturation.value) - Math.abs(dataSaturation.defaultValue)) <= 5e-5) {
					mItemSaturation.valView.setText("0");
				}
				float minData = dataSaturation.min;
				float maxData = dataSaturation.max;
				float currData = dataSaturation.value;
				float stepData = dataSaturation.step;
				mSaturationSeekBar.resetState();
				mSaturationSeekBar.setOnSeekChangeListener(null);

				mSaturationSeekBar.setValueRange(minData, maxData,
                                                    dataSaturation.noEffectValue, stepData);

				mSaturationSeekBar.setValue(currData);
				mSaturationItemValue.setText(String.valueOf(Math.round(mSaturationSeekBar.toDisplayValue(currData))));

				mSeekBarListenerImplSaturation.setAdjustItem(adjustItemSaturation);
				mSaturationSeekBar.setOnSeekChangeListener(mSeekBarListenerImplSaturation);
			}

			if (mItemNaturalSaturation != null) {
				if (mItemNaturalSaturation == null) {
					return;
				}
				EffectSelection adjustItemNaturalSaturation = mItemNaturalSaturation.adjustItemKey;
				ParamFloatItem dataNaturalSaturation = (ParamFloatItem)mItemNaturalSaturation.getAdjustItem().param;
				if (mItemNaturalSaturation != null) {
					ParamFloatItem pData = (ParamFloatItem)mItemNaturalSaturation.getAdjustItem().param;
					mItemNaturalSaturation.unSelected();
					if (Math.abs(Math.abs(pData.value) - Math.abs(pData.defaultValue)) <= 5e-5) {
						mItemNaturalSaturation.valView.setText("");
					}
				}

				mItemNaturalSaturation.selected();
				if (Math.abs(Math.abs(dataNaturalSaturation.value) - Math.abs(dataNaturalSaturation.defaultValue)) <= 5e-5) {
					mItemNaturalSaturation.valView.setText("0");
				}
				float minData = dataNaturalSaturation.min;
				float maxData = dataNaturalSaturation.max;
				float currData = dataNaturalSaturation.value;
				float stepData = dataNaturalSaturation.step;
				mNaturalSaturationSeekBar.resetState();
				mNaturalSaturationSeekBar.setOnSeekChangeListener(null);

				mNaturalSaturationSeekBar.setValueRange(minData, maxData,
                                                    dataNaturalSaturation.noEffectValue, stepData);

				mNaturalSaturationSeekBar.setValue(currData);
				mNaturalSaturationItemValue.setText(String.valueOf(Math.round(mNaturalSaturationSeekBar.toDisplayValue(currData))));

				mSeekBarListenerImplNaturalSaturation.setAdjustItem(adjustItemNaturalSaturation);
				mNaturalSaturationSeekBar.setOnSeekChangeListener(mSeekBarListenerImplNaturalSaturation);
			}
			// After all rows are loaded, the temperature item's type is made the active effect
			// type and reported.
			mPresenter.resetEffectType(adjustItem.type);
			mEffectAdjustListener.onEffectTypeSelected(adjustItem.type);
		}
	}

    private void setResetViewVisibility(boolean visibleOfAll,
                                        boolean visibleOfPer) {
        // do nothing
    }

    /**
     * Returns true at the first row whose presenter value differs from its default by exact float
     * comparison, unlike the 5e-5 tolerance used for labels; a value of 0.00001 against a default
     * of 0 counts as changed here.
     */
    private boolean hasChange() {
        boolean hasChanged = false;
        for (Entry<String, UiData> uiData : mUiDatas.entrySet()) {
            UiData data = uiData.getValue();
            ParamFloatItem itemData = (ParamFloatItem) mPresenter.resolveParam(data.adjustItemKey).param;
            if (itemData.value != itemData.defaultValue) {
                AppLogger.info(TAG, "color adjust change " + data.key);
                hasChanged = true;
                break;
            }
        }
        return hasChanged;
    }

    /**
     * Every style key must have a row in mUiDatas, including the temperature row. The label is
     * round(value / step). For example, a value of 0.25 with step 0.01 shows
     * 25.
     */
    public void updateAllValuesUi() {
        // Reads each row's value straight from the presenter.
        for (Entry<String, UiStyleBean> styleBean : mUiDataBeans.entrySet()) {
            UiData uiData = mUiDatas.get(styleBean.getKey());
            final ParamFloatItem data = (ParamFloatItem) uiData.getAdjustItem().param;

            // Converts the value into step units; with a step of 0 the division gives NaN or
            // infinity, which Math.round turns into 0 or Integer.MAX_VALUE.
            int value = Math.round(data.value / data.step);
            uiData.valView.setText(value == 0 ? ("") : (String.valueOf(value)));
            // This second setText replaces the first, so a zero value leaves "0" on the label.
            uiData.valView.setText(value == 0 ? ("0") : (String.valueOf(value)));
        }

        //update temperature item
        float value = ((ParamFloatItem) mItemTemperature.getAdjustItem().param).value;

        // The current listener is saved, removed while the bar moves, and put back afterwards, so
        // the update does not echo into onSeekChanged.
        final OnSeekChangeListener listener = mTemperatureSeekBar.getOnSeekChangeListener();
        mTemperatureSeekBar.setOnSeekChangeListener(null);
        mTemperatureSeekBar.setValue(value);
        mTemperatureSeekBar.setOnSeekChangeListener(listener);
        mTemperatureItemValue.setText(String.valueOf(Math.round(mTemperatureSeekBar.toDisplayValue(value))));
        setResetViewVisibility(false, true);
    }


    /**
     * A click that MonkeyUtils reports as too fast is dropped. Otherwise, a click on a name label
     * returns that row's bar to its default through resetSeekBar, so the matching row field must
     * be non-null.
     */
    @Override
    public void onClick(View v) {
        if (MonkeyUtils.INSTANCE.isFastClick()) {
            return;
        }
        if (v == mTemperatureItemName) {
            resetSeekBar(mTemperatureSeekBar, mItemTemperature);
        }
        if (v == mHueItemName) {
            resetSeekBar(mHueSeekBar, mItemHue);
        }
        if (v == mSaturationItemName) {
            resetSeekBar(mSaturationSeekBar, mItemSaturation);
        }
        if (v == mNaturalSaturationItemName) {
            resetSeekBar(mNaturalSaturationSeekBar, mItemNaturalSaturation);
        }
    }

    /**
     * Returns false without any notification when hasChange finds nothing to reset. Otherwise
     * every row is set to its default between onGroupChangeBegin and onGroupChangeEnd, so the
     * resets arrive as one group.
     */
    public boolean resetAll() {
        if (hasChange() == false) {
            return false;
        }

        mEffectAdjustListener.onUndoStatusChanged();
        mEffectAdjustListener.onGroupChangeBegin();

        for (Entry<String, UiStyleBean> styleBean : mUiDataBeans.entrySet()) {
            UiData uiData = mUiDatas.get(styleBean.getKey());
            EffectSelection adjustItem = uiData.adjustItemKey;
            ParamFloatItem data = (ParamFloatItem) uiData.getAdjustItem().param;

            mPresenter.resetEffectType(adjustItem.type);
            mEffectAdjustListener.onEffectTypeSelected(adjustItem.type);
            // The display value passed is default divided by step; a default of 0 with a step of
            // 0.01 gives 0.
            mEffectAdjustListener.onMaskSeekStopped(adjustItem, data.defaultValue,
						data.defaultValue / data.step);

            // The current row shows "0", or the gray-off string for a gray item. Other rows have
            // their label cleared unless it is hidden as INVISIBLE.
            if (uiData == mCurrItemView) {
                uiData.valView.setText("0");
                if (Gray.isGrayAdjustItemKey(adjustItem)) {
                    uiData.valView.setText(R.string.beauty_menu_gray_off);
                }
            } else if (uiData.valView.getVisibility() != View.INVISIBLE) {
                uiData.valView.setText("");
            }
        }
        mEffectAdjustListener.onGroupChangeEnd();
        if (mCurrItemView == null) {
            return true;
        }
        EffectParam adjustItem = mCurrItemView.getAdjustItem();

        // The bar to update is chosen by sCheckedKey, and the default comes from mCurrItemView's
        // parameter.
        if (KEY_ADJUST_TEMPERATURE.equals(sCheckedKey)) {
            mTemperatureSeekBar.setDefaultValue(((ParamFloatItem)adjustItem.param).defaultValue);
        }
        if (KEY_ADJUST_HUE.equals(sCheckedKey)) {
            mHueSeekBar.setDefaultValue(((ParamFloatItem)adjustItem.param).defaultValue);
        }
        if (KEY_ADJUST_SATURATION.equals(sCheckedKey)) {
            mSaturationSeekBar.setDefaultValue(((ParamFloatItem)adjustItem.param).defaultValue);
        }
        if (KEY_ADJUST_NATURAL_SATURATION.equals(sCheckedKey)) {
            mNaturalSaturationSeekBar.setDefaultValue(((ParamFloatItem)adjustItem.param).defaultValue);
        }
        return true;
    }

    /**
     * Clears the shared key, so a new panel has no checked row until a click, seek or undo sets
     * one.
     */
    public static void onDestroy() {
        sCheckedKey = null;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {

    }

    /**
     * Drives one seek bar: start, change, stop and reset callbacks from the bar, plus
     * onItemChanged from FloatAdjustUndoOperation when an undo or redo moves a value.
     * setAdjustItem must bind an item before the bar is touched.
     */
    private class SeekBarListenerImpl implements SeekBar.OnSeekChangeListener, FloatAdjustUndoOperation.ItemListener {

        private EffectSelection adjustItem;

        /**
         * Resolved in onSeekStarted; until the first start it is null, and onSeekChanged then
         * updates labels but forwards nothing.
         */
        private EffectParam mAdjustItemData;

        /**
         * Value at the start of a drag, compared in onSeekStopped to tell whether the drag changed
         * anything.
         */
        private float mPrevActualValue;
        private float mPrevDisplayValue;

        /**
         * Records the start value, makes this bar's item the active effect type, fetches its live
         * parameter, and sets sCheckedKey so the following change and stop callbacks update this
         * row's label.
         */
        @Override
        public void onSeekStarted(float actualValue, float displayValue) {
            mPrevActualValue = actualValue;
            mPrevDisplayValue = displayValue;
            mPresenter.resetEffectType(adjustItem.type);
            mEffectAdjustListener.onEffectTypeSelected(adjustItem.type);

            mAdjustItemData = mPresenter.resolveParam(adjustItem);
            sCheckedKey = getKey(adjustItem);
        }


        /**
         * Updates the label of the row named by sCheckedKey with the rounded display value, then
         * forwards the live value to the view.
         */
        @Override
        public void onSeekChanged(float actualValue, float displayValue) {
            if (KEY_ADJUST_TEMPERATURE.equals(sCheckedKey)) {
                mTemperatureItemValue.setText(String.valueOf(Math.round(displayValue)));
            }
            if (KEY_ADJUST_HUE.equals(sCheckedKey)) {
                mHueItemValue.setText(String.valueOf(Math.round(displayValue)));
            }
            if (KEY_ADJUST_SATURATION.equals(sCheckedKey)) {
                mSaturationItemValue.setText(String.valueOf(Math.round(displayValue)));
            }
            if (KEY_ADJUST_NATURAL_SATURATION.equals(sCheckedKey)) {
                mNaturalSaturationItemValue.setText(String.valueOf(Math.round(displayValue)));
            }
            if (mAdjustItemData != null) {
                mEffectAdjustListener.onParamSeekChanging(mAdjustItemData, actualValue, displayValue);
            }

            // A magnitude within 5e-5 of zero is treated as no adjustment when choosing the
            // reset-view flags.
            if (Math.abs(actualValue) <= 5e-5) {
                EditHorizontalAdjustMenuViewColors.this.setResetViewVisibility(false, true);
            } else {
                EditHorizontalAdjustMenuViewColors.this.setResetViewVisibility(true, true);
            }
        }

        /**
         * Returns the bar of the row named by sCheckedKey to that row's default.
         */
        public void onSeekReset() {
            if (KEY_ADJUST_TEMPERATURE.equals(sCheckedKey)) {
                resetSeekBar(mTemperatureSeekBar, mItemTemperature);
            }
            if (KEY_ADJUST_HUE.equals(sCheckedKey)) {
                resetSeekBar(mHueSeekBar, mItemHue);
            }
            if (KEY_ADJUST_SATURATION.equals(sCheckedKey)) {
                resetSeekBar(mSaturationSeekBar, mItemSaturation);
            }
            if (KEY_ADJUST_NATURAL_SATURATION.equals(sCheckedKey)) {
                resetSeekBar(mNaturalSaturationSeekBar, mItemNaturalSaturation);
            }
        }

        @Override
        public void onSeekStopped(float actualValue, float displayValue) {
            // Tracked on every stop, including drags that end where they began.
            analytics.edit.EditFuncTracker.INSTANCE.trackSubElementClicked(LibEditFuncSubElement.COLOR);
            // Exact comparison. A drag from 10 that ends back at 10 records no undo change and
            // sends no final value.
            if (mPrevActualValue != actualValue) {
                mEffectAdjustListener.onUndoStatusChanged();
                mEffectAdjustListener.onMaskSeekStopped(adjustItem, actualValue, displayValue);

                if (KEY_ADJUST_TEMPERATURE.equals(sCheckedKey)) {
                    mTemperatureItemValue.setText(String.valueOf(Math.round(displayValue)));
                }
                if (KEY_ADJUST_HUE.equals(sCheckedKey)) {
                    mHueItemValue.setText(String.valueOf(Math.round(displayValue)));
                }
                if (KEY_ADJUST_SATURATION.equals(sCheckedKey)) {
                    mSaturationItemValue.setText(String.valueOf(Math.round(displayValue)));
                }
                if (KEY_ADJUST_NATURAL_SATURATION.equals(sCheckedKey)) {
                    mNaturalSaturationItemValue.setText(String.valueOf(Math.round(displayValue)));
                }
            }

        }

        /**
         * Makes the undone or redone item's row current and checked, then moves that row's bar
         * with its listener detached and writes the rounded display value. A key with no row
         * leaves mCurrItemView null and moves no bar.
         */
        @Override
        public void onItemChanged(EffectSelection item, float actualValue, float displayValue) {
            String key = EditHorizontalAdjustMenuViewColors.this.getKey(item);
            sCheckedKey = key;
            UiData uiData = mUiDatas.get(key);
            mCurrItemView = uiData;

            if (KEY_ADJUST_TEMPERATURE.equals(sCheckedKey)) {
                OnSeekChangeListener listener = mTemperatureSeekBar.getOnSeekChangeListener();
                mTemperatureSeekBar.setOnSeekChangeListener(null);
                mTemperatureSeekBar.setValue(actualValue);
                mTemperatureSeekBar.setOnSeekChangeListener(listener);
                mTemperatureItemValue.setText(String.valueOf(Math.round(displayValue)));
            }
            if (KEY_ADJUST_HUE.equals(sCheckedKey)) {
                OnSeekChangeListener listener = mHueSeekBar.getOnSeekChangeListener();
                mHueSeekBar.setOnSeekChangeListener(null);
                mHueSeekBar.setValue(actualValue);
                mHueSeekBar.setOnSeekChangeListener(listener);
                mHueItemValue.setText(String.valueOf(Math.round(displayValue)));
            }
            if (KEY_ADJUST_SATURATION.equals(sCheckedKey)) {
                OnSeekChangeListener listener = mSaturationSeekBar.getOnSeekChangeListener();
                mSaturationSeekBar.setOnSeekChangeListener(null);
                mSaturationSeekBar.setValue(actualValue);
                mSaturationSeekBar.setOnSeekChangeListener(listener);
                mSaturationItemValue.setText(String.valueOf(Math.round(displayValue)));
            }
            if (KEY_ADJUST_NATURAL_SATURATION.equals(sCheckedKey)) {
                OnSeekChangeListener listener = mNaturalSaturationSeekBar.getOnSeekChangeListener();
                mNaturalSaturationSeekBar.setOnSeekChangeListener(null);
                mNaturalSaturationSeekBar.setValue(actualValue);
                mNaturalSaturationSeekBar.setOnSeekChangeListener(listener);
                mNaturalSaturationItemValue.setText(String.valueOf(Math.round(displayValue)));
            }
        }

        /**
         * Must be called before the listener is attached, because onSeekStarted and onSeekStopped
         * use this item.
         */
        public void setAdjustItem(EffectSelection adjustItem) {
            this.adjustItem = adjustItem;
        }

    }


    private class UiStyleBean {
        String labelId;
        int defaultDrawableResouceId;

        /**
         * Pairs a row's icon drawable id with the resource name of its label string.
         */
        UiStyleBean(int defaultDrawableResouceId, String labelId
        ) {
            this.defaultDrawableResouceId = defaultDrawableResouceId;
            this.labelId = labelId;
        }

        void setSelectorToBarView(ImageView view) {
            view.setImageResource(defaultDrawableResouceId);
        }
    }

    /**
     * UI data of Adjust item view
     */
    private class UiData {
        View rootView;
        TextView labelView;
        TextView valView;
        public PgTintImageView imageView;
        EffectSelection adjustItemKey;
        public String key;

        UiData(View rootView, TextView labelView, PgTintImageView imageView, TextView valView, EffectSelection adjustItemKey,
               String key) {
            this.key = key;
            this.rootView = rootView;
            this.labelView = labelView;
            this.valView = valView;
            this.adjustItemKey = adjustItemKey;
            this.imageView = imageView;
        }

        /**
         * Resolves the parameter through the presenter on every call, so each read reflects the
         * presenter's current state.
         */
        public EffectParam getAdjustItem() {
            return mPresenter.resolveParam(adjustItemKey);
        }

        /**
         * Puts the label, icon and value views into the selected state together, so any
         * state-dependent drawables or colors switch as one.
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

}
