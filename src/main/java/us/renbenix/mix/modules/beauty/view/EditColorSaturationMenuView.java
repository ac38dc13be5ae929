/*
 * Drives a per-colour hue/saturation/lightness adjustment menu: a row of swatches, one per
 * LINE_COLORS entry, each bound to an EffectSelection whose ParamVecItem holds three values, plus
 * three seek bars that edit the selected swatch's values. Slider drags are forwarded live to an
 * OnSaturationSeekBarChangeListener, and each finished drag becomes a FloatAdjustUndoOperation in
 * the shared UndoManager; swatch switches become AdjustItemUndoOperation steps and resets become
 * MultipleAdjustOperation steps. When those operations call back through onItemChanged,
 * onMultipleItemChanged or AdjustItemUndoOperation, the bars are reloaded from the presenter's
 * stored values via clickItem. Expected order: init inflates the layout, setPresenter and
 * setmOnEffectAdjustListener come before setUndoManager (which calls that listener), and
 * setColorSaturationValues then builds the swatches and selects one. The reset-check listener is
 * kept informed of whether any swatch holds a nonzero value.
 */
package us.renbenix.mix.modules.beauty.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbenix.ui.widget.SeekBar;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import anim.AnimationEndAdapter;
import logging.Logger2;
import us.renbenix.mix.effects.model.entity.param.ParamVecItem;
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
import us.renbenix.pat360.obverio.mix.R;

/**
 * 饱和度调整
 */
public class EditColorSaturationMenuView extends RelativeLayout implements View.OnClickListener, TouchRelativeLayout.OnMenuChangeListener, Undoable, FloatAdjustUndoOperation.ItemListener, MultipleAdjustOperation.ItemsListener {
    /**
     * Passed to UndoManager.getOwner to obtain this view's UndoOwner; every operation built here
     * is created with that owner.
     */
    private static final String UNDO_TAG = "color_saturation";

    // Seek index of each bar
    private static final int HUE_SEEK = 0;
    /**
     * These seek indices are also positions in each ParamVecItem values array (0 hue, 1
     * saturation, 2 lightness), which is why the reset loops pass the array index as the seek
     * index.
     */
    private static final int SAT_SEEK = 1;
    private static final int LIGHT_SEEK = 2;

    /**
     * Obtained in setUndoManager; stays null until then.
     */
    private UndoOwner mUndoOwner;
    private UndoManager mUndoMgr;
    /**
     * Told onUndoStatusChanged after each operation is added, and handed to FloatAdjust and
     * MultipleAdjust operations as their target.
     */
    private EffectView mOnEffectAdjustListener;
    /**
     * Resolves an EffectSelection to the EffectParam whose param is cast to ParamVecItem; those
     * stored values, not the bar positions, decide the changed markers in most checks.
     */
    private EffectEditPresenter mPresenter;

    /**
     * Selection of the swatch being edited; kept in step with mSaturationIndex by clickItem and
     * setColorSaturationValues and passed to every listener callback.
     */
    private EffectSelection mCurrentAdjustKey;

    /**
     * Receives onResetChecked with whether any swatch still has a nonzero value, mostly through
     * changeControl.
     */
    private BeautyController.ResetCheckListener mOnChangeControlListener;

    /**
     * Filled from AdjustHelper.getHslHueItems and indexed by swatch position, so it needs at least
     * as many entries as LINE_COLORS.
     */
    private List<EffectSelection> mSaturationItems;
    /**
     * Circle colours for the swatches; the array length sets how many swatches are built and how
     * getHug cases line up with them.
     */
    private static final String[] LINE_COLORS = {"#d24444", "#e87a43", "#cec04e", "#4ea552", "#4fb6ab", "#4585c4", "#8b5db6", "#bf58ab"};

    /**
     * Position of the selected swatch, used for mSaturationItems, the swatch row and the getHug
     * switch alike.
     */
    private int mSaturationIndex;
    /**
     * Null until the first setColorSaturationValues call runs initSaturationView; init and
     * setColorSaturationValues both treat null as the menu not yet being built.
     */
    private FrameMenuView mSaturationMenuView;
    /**
     * Null-checked on the slider paths, but resetAllSaturation calls it without a check, so it
     * must be set before a full reset.
     */
    private OnSaturationSeekBarChangeListener mSaturationChangeListener;
    /**
     * All three bars get the range -100 to 100 each time a swatch is loaded.
     */
    private SeekBar mSaturationHUEBar;
    private SeekBar mSaturationSATBar;
    private SeekBar mSaturationLightBar;

    /**
     * Labels showing each bar's rounded display value; tapping one resets that bar through
     * onClick.
     */
    private TextView mSaturationHUETextView;
    private TextView mSaturationSATTextView;
    private TextView mSaturationLightTextView;


    /**
     * Bar titles; tapping one resets its bar just like tapping the value label.
     */
    private View mSaturationHUEText;
    private View mSaturationSATText;
    private View mSaturationLightText;


    /**
     * Keyed by EffectSelection.itemName so undo callbacks that only carry a selection can find the
     * swatch; insertion order follows swatch index, and a repeated itemName would replace the
     * earlier entry.
     */
    private LinkedHashMap<String, UiData> mUiDatas = new LinkedHashMap<String, UiData>();
    /**
     * Clones of each swatch's parameters, taken the first time setUndoManager runs while swatches
     * exist.
     */
    private LinkedHashMap<String, ParamVecItem> mOldParams = new LinkedHashMap<String, ParamVecItem>();
    /**
     * Inflated layout that all findViewById calls search; hide drops it once the slide-out ends.
     */
    private View mRootView;
    /**
     * String resource id handed back by getTitle.
     */
    private int mTitle;


    public EditColorSaturationMenuView(Context context) {
        this(context, null);
    }

    public EditColorSaturationMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public EditColorSaturationMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Forwards the changed state to the reset-check listener when one is set.
     */
    private void changeControl(boolean onChager) {
        if (mOnChangeControlListener != null) {
            mOnChangeControlListener.onResetChecked(onChager);
        }
    }

    /**
     * Bounds x to [min, max]; used to keep HSV channel results within 0..1 before they are scaled
     * to 0..255.
     */
    private float clamp(float x, float min, float max) {
        if (x < min) {
            x = min;
        }
        if (x > max) {
            return max;
        }
        return x;
    }

    /**
     * Makes swatch index current and loads its three stored values into the bars and labels,
     * recolouring the hue and saturation tracks. It does not change swatch highlighting, so
     * callers that switch swatches pair it with selectedItem.
     */
    private void clickItem(int index) {
        // set currentItem
        mCurrentAdjustKey = mSaturationItems.get(index);
        mSaturationIndex = index;
        // values[0], values[1] and values[2] are read below as hue, saturation and lightness, so
        // the stored array needs at least three entries.
        float[] values = ((ParamVecItem) getAdjustItem(index).param).getValues();

        // Hue track endpoints are the swatch's hue span at ratio 0 and 1; for red (330, 30)
        // display -100 gives round(60*0+330)%360 = 330 and display 100 gives round(60+330)%360 =
        // 30.
        int[] hugSATStart = hsvToRgb(mSaturationIndex, -100.f);
        int[] hugSATEnd = hsvToRgb(mSaturationIndex, 100.f);

        // Brackets the whole reload in one listener group.
        if (mSaturationChangeListener != null) {
            mSaturationChangeListener.onGroupChangeBegin();
        }

        // hue bar
        mSaturationHUEBar.reset();
        mSaturationHUEBar.setRange(-100, 100, 0, 1.0f);
        // The listener is detached while the stored value is set, so any callback setValue raises
        // reaches no listener and records no undo step; it is attached again afterwards.
        mSaturationHUEBar.setOnSeekChangeListener(null);
        mSaturationHUEBar.setValue(values[0]);
        mSaturationHUEBar.setDrawMode(SeekBar.DrawMode.SHADER);
        mSaturationHUEBar.setLineClors(new int[]{Color.argb(0xFF, hugSATStart[0], hugSATStart[1], hugSATStart[2]), Color.argb(0xFF, hugSATEnd[0], hugSATEnd[1], hugSATEnd[2])});
        mSaturationHUEBar.setOnSeekChangeListener(mHueChangeListener);
        mSaturationHUETextView.setText(String.valueOf(Math.round(values[0])));

        // sat bar
        mSaturationSATBar.reset();
        mSaturationSATBar.setRange(-100, 100, 0, 1.0f);
        mSaturationSATBar.setOnSeekChangeListener(null);
        mSaturationSATBar.setValue(values[1]);
        mSaturationSATBar.setDrawMode(SeekBar.DrawMode.SHADER);
        // The saturation track depends on the current hue, so it is drawn from values[0] rather
        // than from the bar's own value.
        setSatBarLineColor(mSaturationIndex, values[0]);
        mSaturationSATBar.setOnSeekChangeListener(mSatChangeListener);

        mSaturationSATTextView.setText(String.valueOf(Math.round(values[1])));

        // light bar
        mSaturationLightBar.reset();
        mSaturationLightBar.setRange(-100, 100, 0, 1.0f);
        mSaturationLightBar.setOnSeekChangeListener(null);
        // Drawn in BITMAP mode from the line drawable that setColorSaturationValues assigns;
        // clickItem does not set a drawable itself.
        mSaturationLightBar.setDrawMode(SeekBar.DrawMode.BITMAP);
        mSaturationLightBar.setValue(values[2]);
        mSaturationLightBar.setOnSeekChangeListener(mLightChangeListener);

        mSaturationLightTextView.setText(String.valueOf(Math.round(values[2])));
        // Refreshes the swatch's changed marker from the bar values just loaded.
        onSaturationValuesChanged(index);

        if (mSaturationChangeListener != null) {
            mSaturationChangeListener.onGroupChangeEnd();
        }

    }

    /**
     * Looks the parameter up through the presenter for a given selection.
     */
    private EffectParam getAdjustItem(EffectSelection key) {
        return this.mPresenter.resolveParam(key);
    }

    /**
     * Same lookup, addressed by swatch position in mSaturationItems.
     */
    private EffectParam getAdjustItem(int index) {
        return this.mPresenter.resolveParam(mSaturationItems.get(index));
    }

    /**
     * Maps a 0..1 ratio to a hue angle inside the swatch's EditColor span, counting forward from
     * mMin and wrapping past 360; an index with no case leaves start and end at 0, so the result
     * is 0.
     */
    private int getHug(int index, float display) {
        int start = 0;
        int end = 0;
        switch (index) {
            case 0://red
                start = EditColor.RED.mMin;
                end = EditColor.RED.mMax;
                break;
            case 1://orange
                start = EditColor.ORANGE.mMin;
                end = EditColor.ORANGE.mMax;
                break;
            case 2://yellow
                start = EditColor.YELLOW.mMin;
                end = EditColor.YELLOW.mMax;
                break;
            case 3://green
                start = EditColor.GREEN.mMin;
                end = EditColor.GREEN.mMax;
                break;
            case 4://cyan
                start = EditColor.CYAN.mMin;
                end = EditColor.CYAN.mMax;
                break;
            case 5://blue
                start = EditColor.BLUE.mMin;
                end = EditColor.BLUE.mMax;
                break;
            case 6://purple
                start = EditColor.PURPLE.mMin;
                end = EditColor.PURPLE.mMax;
                break;
            case 7://pinkish red
                start = EditColor.MAGENTA.mMin;
                end = EditColor.MAGENTA.mMax;
                break;
            default:
                break;
        }

        // Spans that cross 0 degrees are measured through 360; ORANGE (330, 60) gives d =
        // 60+360-330 = 90, so ratio 0.5 yields round(45+330) = 375, which % 360 turns into 15.
        float d = (end < start) ? (end + 360 - start) : (end - start);
        // The ratio is not clamped; with getRadio inputs of -100..100 it stays within 0..1, while
        // a negative sum would stay negative because Java's % keeps the sign.
        return Math.round(d * display + start) % 360;
    }

    /**
     * Maps a display value of -100..100 to 0..1: -100 gives 0, 0 gives 0.5 and 100 gives 1.
     */
    private float getRadio(float display) {
        return (display + 100) / 200.0f;
    }

    // Get reset operation.
    private UndoOperation getResetOperation() {
        // Gathers one ParamChange per swatch with any nonzero value, whose redo side is zeroed;
        // undoing the result brings the old values back and redoing zeroes them again. Swatches
        // already at zero are left out.
        MultipleAdjustOperation multipleAdjustOperation = new MultipleAdjustOperation<EffectView>(mUndoOwner, mOnEffectAdjustListener, 2);
        for (int i = 0; i < mSaturationItems.size(); i++) {
            EffectSelection key = mSaturationItems.get(i);
            float[] values = ((ParamVecItem) getAdjustItem(key).param).getValues();
            boolean isReset = true;
            for (int j = 0; j < values.length; j++) {
                if (values[j] != 0) {
                    isReset = false;
                    break;
                }
            }

            if (!isReset) {
                ParamVecItem param = (ParamVecItem) mPresenter.resolveParam(key).param;
                // The same param is passed for both sides; only the redo item is then overwritten,
                // with a new float array of the same length, which Java fills with zeros.
                MultipleAdjustOperation.ParamChange operation = new MultipleAdjustOperation.ParamChange(key, param, param);
                // Reset the redo values to zero
                ParamVecItem redoItem = (ParamVecItem) operation.getRedoItem();
                redoItem.setValues(new float[redoItem.getValues().length]);

                multipleAdjustOperation.addOperation(operation);
            }
        }

        // Undo and redo of this step call onMultipleItemChanged, which reloads the bars and
        // markers.
        multipleAdjustOperation.setItemsListener(this);
        return multipleAdjustOperation;
    }

    /**
     * 返回RGB数组
     *
     * @param hue
     * @return int[0] = r;int[1] = g ; int[2] = b;
     */
    private int[] hsvToRgb(int hue) {
        // Full saturation and value, so only the hue angle decides the colour.
        return hsvToRgb(hue, 1.f, 1.f);
    }

    /**
     * Chains swatch index and display value through getRadio and getHug to a hue angle, then to a
     * fully saturated RGB triple.
     */
    private int[] hsvToRgb(int index, float display) {
        return hsvToRgb(getHug(index, getRadio(display)));
    }

    /**
     * Requires init to have inflated mRootView; binds the bars, labels and titles, themes the
     * bars, and routes label and title taps to onClick.
     */
    private void initSaturationView() {
        mSaturationMenuView = (FrameMenuView) mRootView.findViewById(R.id.edit_saturation_menu);
        mSaturationHUEBar = (SeekBar) mRootView.findViewById(R.id.hue_seek_bar);
        mSaturationHUEBar.setEditSeekBarColor(R.color.theme_edit_color_normal);
        mSaturationSATBar = (SeekBar) mRootView.findViewById(R.id.sat_seek_bar);
        mSaturationSATBar.setEditSeekBarColor(R.color.theme_edit_color_normal);
        mSaturationLightBar = (SeekBar) mRootView.findViewById(R.id.light_seek_bar);
        mSaturationLightBar.setEditSeekBarColor(R.color.theme_edit_color_normal);

        mSaturationHUETextView = (TextView) mRootView.findViewById(R.id.hue_value);
        mSaturationHUETextView.setOnClickListener(this);

        mSaturationSATTextView = (TextView) mRootView.findViewById(R.id.sat_value);
        mSaturationSATTextView.setOnClickListener(this);
        mSaturationLightTextView = (TextView) mRootView.findViewById(R.id.light_value);
        mSaturationLightTextView.setOnClickListener(this);

        mSaturationHUEText = mRootView.findViewById(R.id.hue_title);
        mSaturationHUEText.setOnClickListener(this);


        mSaturationSATText = mRootView.findViewById(R.id.sat_title);
        mSaturationSATText.setOnClickListener(this);
        mSaturationLightText = mRootView.findViewById(R.id.light_title);
        mSaturationLightText.setOnClickListener(this);

        this.mSaturationMenuView.setVisibility(VISIBLE);
    }

    /**
     * Reads the presenter's stored values, not the bars, and returns true at the first swatch with
     * a nonzero hue, saturation or lightness; an empty item list gives false.
     */
    private boolean isStaturationValuesChanged() {
        for (int i = 0; i < mSaturationItems.size(); i++) {
            EffectSelection key = mSaturationItems.get(i);
            float[] values = ((ParamVecItem) getAdjustItem(key).param).getValues();
            if (values[0] != 0 || values[1] != 0 || values[2] != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hue bar listener: onSeekStarted remembers the starting values, onSeekChanged updates the
     * label and marker and forwards the live value, and onSeekStopped records at most one undo
     * step per drag.
     */
    private SeekBar.OnSeekChangeListener mHueChangeListener = new SeekBar.OnSeekChangeListener() {
        // Start-of-drag values, used as the undo side of the operation built when the drag stops.
        private float mPrevActualValue;
        private float mPrevDisplayValue;

        @Override
        public void onSeekStarted(float actualValue, float displayValue) {
            mPrevActualValue = actualValue;
            mPrevDisplayValue = displayValue;
        }

        @Override
        public void onSeekChanged(float actualValue, float displayValue) {

            int dv = Math.round(displayValue);
            mSaturationHUETextView.setText(String.valueOf(dv));
            // Marker state follows the live bar positions, not the stored parameters.
            onSaturationValuesChanged(mSaturationIndex);

            if (mSaturationChangeListener != null) {
                mSaturationChangeListener.onSeekChanged(mCurrentAdjustKey, HUE_SEEK, actualValue, displayValue);
            }
            if (mOnChangeControlListener != null) {
                mOnChangeControlListener.onResetChecked(isStaturationValuesChanged());
            }

            // The saturation track is re-tinted to the new hue; actualValue goes through getRadio,
            // which expects the -100..100 scale.
            setSatBarLineColor(mSaturationIndex, actualValue);

            changeControl(isStaturationValuesChanged());

        }

        @Override
        public void onSeekStopped(float actualValue, float displayValue) {
            // A drag that ends where it started adds no undo step and sends no stop callback.
            if (mPrevActualValue != actualValue) {
                FloatAdjustUndoOperation<EffectView> operation = new FloatAdjustUndoOperation(mUndoOwner);
                operation.setValues(mOnEffectAdjustListener, mCurrentAdjustKey, mPrevActualValue, mPrevDisplayValue, actualValue, displayValue);
                operation.setSeekIndex(HUE_SEEK);
                operation.setListener(EditColorSaturationMenuView.this);
                // The null group is the same one used by countUndos, countRedos, undo and redo in
                // this class.
                mUndoMgr.addOperation(null, operation);
                mOnEffectAdjustListener.onUndoStatusChanged();
                if (mSaturationChangeListener != null) {
                    mSaturationChangeListener.onSeekStopped(mCurrentAdjustKey, HUE_SEEK, actualValue, displayValue);
                }
            }
        }

        public void onSeekReset() {

        }
    };

    /**
     * Looks the item up by name and sets or clears the marker from the stored parameters.
     */
    private void onSaturationValuesChanged(String key) {
        // An itemName with no entry in mUiDatas gives null here.
        UiData uiData = mUiDatas.get(key);
        float[] values = ((ParamVecItem) getAdjustItem(uiData.adjustItemKey).param).getValues();
        // Same test as isStaturationValuesChanged, applied to a single item.
        boolean changed = values[0] != 0 || values[1] != 0 || values[2] != 0;
        if (changed != uiData.rectView.isIsChanged()) {
            uiData.rectView.setOnChanged(changed);
        }
    }

    /**
     * Sets the marker of swatch index from the current bar values rather than the stored
     * parameters, so it must run after the bars hold that swatch's values; the view is touched
     * only when its state actually flips.
     */
    private void onSaturationValuesChanged(int index) {
        FrameItemRectView itemView = (FrameItemRectView) mSaturationMenuView.getChildView(index);
        if (mSaturationHUEBar.getValue() == 0 && mSaturationSATBar.getValue() == 0 && mSaturationLightBar.getValue() == 0) {
            if (itemView.isIsChanged()) {
                itemView.setOnChanged(false);
            }
        } else {
            if (!itemView.isIsChanged()) {
                itemView.setOnChanged(true);
            }
        }
    }

    /**
     * Saturation bar listener; works like the hue listener but does not re-tint any track.
     */
    private SeekBar.OnSeekChangeListener mSatChangeListener = new SeekBar.OnSeekChangeListener() {
        private float mPrevActualValue;
        private float mPrevDisplayValue;

        @Override
        public void onSeekStarted(float actualValue, float displayValue) {
            mPrevActualValue = actualValue;
            mPrevDisplayValue = displayValue;
        }

        @Override
        public void onSeekChanged(float actualValue, float displayValue) {
            mSaturationSATTextView.setText(String.valueOf(Math.round(displayValue)));
            onSaturationValuesChanged(mSaturationIndex);
            if (mSaturationChangeListener != null) {
                mSaturationChangeListener.onSeekChanged(mCurrentAdjustKey, SAT_SEEK, actualValue, displayValue);
            }
            if (mOnChangeControlListener != null) {
                mOnChangeControlListener.onResetChecked(isStaturationValuesChanged());
            }
            changeControl(isStaturationValuesChanged());
        }

        @Override
        public void onSeekStopped(float actualValue, float displayValue) {
            // A drag with no net change adds no undo step and sends no stop callback.
            if (mPrevActualValue != actualValue) {
                FloatAdjustUndoOperation<EffectView> operation = new FloatAdjustUndoOperation(mUndoOwner);
                operation.setValues(mOnEffectAdjustListener, mCurrentAdjustKey, mPrevActualValue, mPrevDisplayValue, actualValue, displayValue);
                operation.setSeekIndex(SAT_SEEK);
                operation.setListener(EditColorSaturationMenuView.this);
                mUndoMgr.addOperation(null, operation);
                mOnEffectAdjustListener.onUndoStatusChanged();
                if (mSaturationChangeListener != null) {
                    mSaturationChangeListener.onSeekStopped(mCurrentAdjustKey, SAT_SEEK, actualValue, displayValue);
                }
            }
        }

        public void onSeekReset() {

        }
    };

    /**
     * Lightness bar listener; works like the saturation listener with seek index LIGHT_SEEK.
     */
    private SeekBar.OnSeekChangeListener mLightChangeListener = new SeekBar.OnSeekChangeListener() {
        private float mPrevActualValue;
        private float mPrevDisplayValue;

        @Override
        public void onSeekStarted(float actualValue, float displayValue) {
            mPrevActualValue = actualValue;
            mPrevDisplayValue = displayValue;
        }

        @Override
        public void onSeekChanged(float actualValue, float displayValue) {
            mSaturationLightTextView.setText(String.valueOf(Math.round(displayValue)));
            onSaturationValuesChanged(mSaturationIndex);
            if (mSaturationChangeListener != null) {
                mSaturationChangeListener.onSeekChanged(mCurrentAdjustKey, LIGHT_SEEK, actualValue, displayValue);
            }
            if (mOnChangeControlListener != null) {
                mOnChangeControlListener.onResetChecked(isStaturationValuesChanged());
            }
            changeControl(isStaturationValuesChanged());
        }

        @Override
        public void onSeekStopped(float actualValue, float displayValue) {
            // A drag with no net change adds no undo step and sends no stop callback.
            if (mPrevActualValue != actualValue) {
                FloatAdjustUndoOperation<EffectView> operation = new FloatAdjustUndoOperation(mUndoOwner);
                operation.setValues(mOnEffectAdjustListener, mCurrentAdjustKey, mPrevActualValue, mPrevDisplayValue, actualValue, displayValue);
                operation.setSeekIndex(LIGHT_SEEK);
                operation.setListener(EditColorSaturationMenuView.this);
                mUndoMgr.addOperation(null, operation);
                mOnEffectAdjustListener.onUndoStatusChanged();
                if (mSaturationChangeListener != null) {
                    mSaturationChangeListener.onSeekStopped(mCurrentAdjustKey, LIGHT_SEEK, actualValue, displayValue);
                }
            }
        }

        public void onSeekReset() {

        }
    };


    /**
     * 返回RGB数组
     *
     * @param hueAngle   色轴度数 0-359
     * @param saturation 饱和度(0.0-1.0)
     * @param value      明度(0.0-1.0)
     * @return int[0] = r;int[1] = g ; int[2] = b;
     */
    private int[] hsvToRgb(int hueAngle, float saturation, float value) {
        // Standard sector-based HSV to RGB conversion; for hue 30 with saturation 1 and value 1, h
        // = 0.5, i = 0, f = 0.5, p = 0 and t = 0.5, giving r = 1, g = 0.5, b = 0, which scales to
        // 255, 128, 0.
        int i;
        float r = 0, g = 0, b = 0;
        float h, f;
        float p, q, t;

        // Zero saturation yields grey at the given value; setSatBarLineColor relies on this for
        // the white left end of the saturation track.
        if (saturation == 0) {
            r = value;
            g = value;
            b = value;
        } else {
            // Dividing by 60.0 keeps the fraction; i is the sector from 0 and f how far the angle
            // is into it.
            h = (float) (hueAngle / 60.0);
            i = (int) h;
            f = h - i;
            p = value * (1 - saturation);
            q = value * (1 - saturation * f);
            t = value * (1 - saturation * (1 - f));

            switch (i) {
                case 0:
                    r = value;
                    g = t;
                    b = p;
                    break;
                case 1:
                    r = q;
                    g = value;
                    b = p;
                    break;
                case 2:
                    r = p;
                    g = value;
                    b = t;
                    break;
                case 3:
                    r = p;
                    g = q;
                    b = value;
                    break;
                case 4:
                    r = t;
                    g = p;
                    b = value;
                    break;
                // Covers sector 5 (300..359 degrees) and any larger sector number.
                default:
                    r = value;
                    g = p;
                    b = q;
                    break;
            }
            // Logs every intermediate value on each conversion.
            Logger2.debug("KAI", " iHueAngle=" + hueAngle + " h=" + h + " i=" + i + " f=" + f + " p=" + p + " q=" + q + " t=" + t + " r=" + r + " g=" + g + " b=" + b);

        }

        // Each channel is clamped to 0..1, scaled by 255 and rounded.
        r = clamp(r, 0.f, 1.0f) * 0xFF;
        g = clamp(g, 0.f, 1.0f) * 0xFF;
        b = clamp(b, 0.f, 1.0f) * 0xFF;
        return new int[]{Math.round(r), Math.round(g), Math.round(b)};
    }

    /**
     * 选中Item
     *
     */
    private void selectedItem(int index) {
        // Highlights the swatch whose stored index matches and clears the rest, then scrolls the
        // row to it; it leaves the bars alone.
        for (Map.Entry<String, UiData> item : mUiDatas.entrySet()) {
            UiData data = item.getValue();
            if (data.index == index) {
                data.rectView.onSelected();
            } else {
                data.rectView.onUnSelected();
            }
        }
        mSaturationMenuView.scrollPosition(index, 0);
    }

    /**
     * Tints the saturation track from white (saturation 0) to the fully saturated hue picked by
     * the hue slider; for red at hue 0, ratio 0.5 gives angle 0 and a track from 255, 255, 255 to
     * 255, 0, 0.
     */
    private void setSatBarLineColor(int index, float hue) {
        int hug = getHug(index, getRadio(hue));
        int[] colorStart = hsvToRgb(hug, 0.f, 1.f);
        int[] colorEnd = hsvToRgb(hug, 1.f, 1.f);
        mSaturationSATBar.setLineClors(new int[]{Color.argb(0xFF, colorStart[0], colorStart[1], colorStart[2]), Color.argb(0xFF, colorEnd[0], colorEnd[1], colorEnd[2])});
    }

    @Override
    public boolean canRedo() {
        // Without an undo manager nothing can be redone.
        if (mUndoMgr == null) {
            return false;
        } else {
            return mUndoMgr.countRedos(null) > 0;
        }
    }

    @Override
    public boolean canUndo() {
        // Without an undo manager nothing can be undone.
        if (mUndoMgr == null) {
            return false;
        } else {
            return mUndoMgr.countUndos(null) > 0;
        }
    }

    public int getSaturationSeleted() {
        return mSaturationIndex;
    }

    @Override
    public int getTitle() {
        return mTitle;
    }

    /**
     * Slides the view down by its own height over 300 ms.
     */
    public void hide() {
        // Visibility is set to GONE and the root view reference is dropped when the slide-down
        // animation ends.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        animation.setDuration(300);
        animation.setAnimationListener(new AnimationEndAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {

                setVisibility(GONE);
                // mSaturationMenuView is kept, so a later init call does not inflate the layout
                // again.
                mRootView = null;
            }
        });
        startAnimation(animation);
    }

    /**
     * Inflates the layout only while the menu is unbuilt, clearing earlier children first; once
     * setColorSaturationValues has built the swatches, further calls do nothing.
     */
    public void init() {
        if (mSaturationMenuView == null) {
            removeAllViews();
            mRootView = null;
            mRootView = View.inflate(getContext(), R.layout.edit_third_menu_color_saturation_stub, null);
            addView(mRootView);
        }
    }

    @Override
    public boolean isShown() {
        // Unlike View.isShown, only this view's own visibility is checked, not its ancestors'.
        return (this.getVisibility() == View.VISIBLE) ? true : false;
    }

    @Override
    public boolean onBack() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Tapping a title or value label sets that bar back to 0 and reports a stop with actual
        // value 0 and display value 1; no undo operation is added on this path.
        if (v == mSaturationHUEText || v == mSaturationHUETextView) {
            mSaturationHUEBar.setUndoValue(0);
            if (mSaturationChangeListener != null) {
                mSaturationChangeListener.onSeekStopped(mCurrentAdjustKey, HUE_SEEK, 0f, 1f);
            }
        } else if (v == mSaturationSATText || v == mSaturationSATTextView) {
            mSaturationSATBar.setUndoValue(0);
            if (mSaturationChangeListener != null) {
                mSaturationChangeListener.onSeekStopped(mCurrentAdjustKey, SAT_SEEK, 0f, 1f);
            }
        } else if (v == mSaturationLightText || v == mSaturationLightTextView) {
            mSaturationLightBar.setUndoValue(0);
            if (mSaturationChangeListener != null) {
                mSaturationChangeListener.onSeekStopped(mCurrentAdjustKey, LIGHT_SEEK, 0f, 1f);
            }
        }
    }

    @Override
    public void onItemChanged(EffectSelection key, float actualValue, float displayValue) {
        // FloatAdjustUndoOperation callback, registered on every slider step; it finds the swatch
        // by itemName, reloads and highlights it, and refreshes the reset check.
        UiData uiData = mUiDatas.get(key.itemName);
        clickItem(uiData.index);
        selectedItem(uiData.index);
        changeControl(isStaturationValuesChanged());
    }

    @Override
    public void onMultipleItemChanged(List<MultipleAdjustOperation.ItemChange> items) {
        // Reloads the current swatch's bars, then refreshes each changed item's marker from its
        // stored parameters, since those items may not be the selected one.
        clickItem(mSaturationIndex);
        changeControl(isStaturationValuesChanged());
        for (MultipleAdjustOperation.ItemChange item : items) {
            this.onSaturationValuesChanged(item.target.itemName);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes any touch not taken by a child, so it stops here instead of
        // reaching the parent.
        return true;
    }

    @Override
    public void redo() {
        // Steps one operation in the null group.
        if (canRedo()) {
            mUndoMgr.redo(null, 1);
        }
    }

    /**
     * Returns false with no changes when every swatch is already zero; otherwise records the undo
     * step, zeroes every value of every item in one listener group, and resets bars, labels and
     * markers.
     */
    public boolean resetAllSaturation() {
        if (!isStaturationValuesChanged()) {
            return false;
        }

        // Built before anything is zeroed, so getResetOperation still sees the nonzero values it
        // must be able to restore.
        this.mUndoMgr.addOperation(null, getResetOperation());
        mOnEffectAdjustListener.onUndoStatusChanged();

        mSaturationChangeListener.onGroupChangeBegin();

        Iterator<EffectSelection> it = mSaturationItems.iterator();
        while (it.hasNext()) {
            EffectSelection key = it.next();
            float[] values = ((ParamVecItem) getAdjustItem(key).param).getValues();

            // The array index is passed as the seek index, so position 0, 1 and 2 map to hue,
            // saturation and lightness.
            for (int i = 0; i < values.length; i++) {
                EffectSelection param = key;
                mSaturationChangeListener.onSeekStopped(param, i, 0f, 1f);
            }
        }
        mSaturationChangeListener.onGroupChangeEnd();
        // Bars and labels are set to 0 directly, and the saturation track is re-tinted for hue 0.
        mSaturationHUEBar.setDefaultValue(0);
        mSaturationHUETextView.setText(String.valueOf(0));
        mSaturationSATBar.setDefaultValue(0);
        mSaturationSATTextView.setText(String.valueOf(0));
        setSatBarLineColor(mSaturationIndex, 0f);

        mSaturationLightBar.setDefaultValue(0);
        mSaturationLightTextView.setText(String.valueOf(0));

        // Clears every swatch marker, since every item has just been zeroed.
        int childCount = mSaturationMenuView.getChildViewCount();
        for (int i = 0; i < childCount; i++) {
            ((FrameItemRectView) mSaturationMenuView.getChildView(i)).setOnChanged(false);
        }
        if (mOnChangeControlListener != null) {
            mOnChangeControlListener.onResetChecked(false);
        }

        changeControl(false);

        return true;

    }

    /**
     * Zeroes the selected swatch's values through the downstream listener and resets the bars and
     * its marker; it does nothing without that listener or when the values are already zero, and
     * adds no undo step itself.
     */
    public void resetSaturation() {
        if (mSaturationChangeListener != null) {
            // step1. 获取当前饱和度
            EffectSelection key = mSaturationItems.get(mSaturationIndex);
            float[] values = ((ParamVecItem) getAdjustItem(key).param).getValues();
            boolean isReset = true;
            for (int i = 0; i < values.length; i++) {
                if (values[i] != 0) {
                    isReset = false;
                    break;
                }
            }
            if (isReset) {
                return;
            }
            this.mSaturationChangeListener.onGroupChangeBegin();
            // step2. 重置参数
            for (int i = 0; i < values.length; i++) {
                // The array index is sent as the seek index for each component.
                mSaturationChangeListener.onSeekStopped(key, i, 0.f, 1.0f);
            }
            this.mSaturationChangeListener.onGroupChangeEnd();

            // step3. update UI
            mSaturationHUEBar.setDefaultValue(0);
            mSaturationHUETextView.setText(String.valueOf(0));
            mSaturationSATBar.setDefaultValue(0);
            mSaturationSATTextView.setText(String.valueOf(0));
            setSatBarLineColor(mSaturationIndex, 0f);
            mSaturationLightBar.setDefaultValue(0);
            mSaturationLightTextView.setText(String.valueOf(0));
            // Only the selected swatch's marker is cleared.
            FrameItemRectView itemView = (FrameItemRectView) mSaturationMenuView.getChildView(mSaturationIndex);
            itemView.setOnChanged(false);
        }
    }

    /**
     * The first call builds the swatch row; every call then selects defaultValue, loads its values
     * into the bars and arms the item-click listener once the row has been laid out. defaultValue
     * must be a valid swatch index.
     */
    public void setColorSaturationValues(final int defaultValue) {
        if (mSaturationMenuView == null) {
            initSaturationView();

            mSaturationItems = AdjustHelper.getHslHueItems();

            mSaturationMenuView.removeAllViews();
            // The loop index selects the colour, the stored parameters and the selection alike.
            for (int i = 0; i < LINE_COLORS.length; i++) {

                FrameItemRectView itemView = (FrameItemRectView) View.inflate(getContext(), R.layout.edit_saturation_menu_item, null);
                itemView.setSquare(false);
                itemView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                itemView.setCircleColor(Color.parseColor(LINE_COLORS[i]));
                /**
                 * 初始化判断颜色是否有值
                 */
                float[] values = ((ParamVecItem) getAdjustItem(i).param).getValues();
                if (values[0] != 0 || values[1] != 0 || values[2] != 0) {
                    itemView.setOnChanged(true);
                }

                mSaturationMenuView.addView(itemView);
                UiData data = new UiData();
                data.index = i;
                data.adjustItemKey = this.mSaturationItems.get(i);
                data.rectView = itemView;


                // Registered under itemName so undo callbacks can map a selection back to this
                // swatch.
                mUiDatas.put(data.adjustItemKey.itemName, data);
            }
            mSaturationMenuView.setVisibility(VISIBLE);
            // Runs after layout, when item heights are known: the width is the first item's inner
            // height, and the free row width is shared as equal right margins. With 1080 px free,
            // w = 100 and eight items, margin = (1080-800)/7 = 40.
            mSaturationMenuView.post(new Runnable() {
                @Override
                public void run() {
                    int count = 0;
                    int w = 0, margin = 0;

                    DisplayMetrics dm = getResources().getDisplayMetrics();

                    int maxWidth = dm.widthPixels;

                    for (Map.Entry<String, UiData> data : mUiDatas.entrySet()) {
                        count++;
                        UiData uiData = data.getValue();

                        View itemView = uiData.rectView;

                        // Size and margin are computed once, from the first item.
                        if (w == 0) {
                            w = itemView.getHeight() - itemView.getPaddingTop() - itemView.getPaddingBottom();
                            // The casts require the menu and its items to sit in LinearLayout
                            // parents.
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mSaturationMenuView.getLayoutParams();
                            maxWidth = maxWidth - params.rightMargin - params.leftMargin - mSaturationMenuView.getPaddingLeft() - mSaturationMenuView.getPaddingRight();
                            margin = (maxWidth - w * mUiDatas.size()) / (mUiDatas.size() - 1);
                        }
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                        params.width = w;
                        // The last item gets no right margin, so the row ends flush with the
                        // padding.
                        if (count < mUiDatas.size()) {
                            params.rightMargin = margin;
                        }
                        itemView.setLayoutParams(params);
                    }
                    mSaturationMenuView.requestLayout();
                }
            });
        }

        // Selection state is set before the listeners below can fire.
        mSaturationIndex = defaultValue;
        mCurrentAdjustKey = mSaturationItems.get(defaultValue);

        // Only sets markers for items with values; markers are not cleared on this pass.
        for (Map.Entry<String, UiData> data : mUiDatas.entrySet()) {
            FrameItemRectView itemView = data.getValue().rectView;
            float[] values = ((ParamVecItem) getAdjustItem(data.getValue().index).param).getValues();

            if (values[0] == 0 && values[1] == 0 && values[2] == 0) {
            } else {
                itemView.setOnChanged(true);
            }
        }

        float[] values = ((ParamVecItem) getAdjustItem(defaultValue).param).getValues();

        // Same track setup as in clickItem.
        int[] hugSATStart = hsvToRgb(mSaturationIndex, -100.f);
        int[] hugSATEnd = hsvToRgb(mSaturationIndex, 100.f);
        mSaturationHUEBar.reset();
        mSaturationHUEBar.setOnSeekChangeListener(null);
        mSaturationHUEBar.setRange(-100, 100, 0, 1.0f);
        mSaturationHUEBar.setValue(values[0]);
        mSaturationHUEBar.setDrawMode(SeekBar.DrawMode.SHADER);
        mSaturationHUEBar.setLineClors(new int[]{Color.argb(0xFF, hugSATStart[0], hugSATStart[1], hugSATStart[2]), Color.argb(0xFF, hugSATEnd[0], hugSATEnd[1], hugSATEnd[2])});
        mSaturationHUEBar.setOnSeekChangeListener(mHueChangeListener);

        mSaturationHUETextView.setText(String.valueOf(Math.round(values[0])));

        mSaturationSATBar.reset();
        mSaturationSATBar.setOnSeekChangeListener(null);
        mSaturationSATBar.setRange(-100, 100, 0, 1.0f);
        mSaturationSATBar.setValue(values[1]);
        mSaturationSATBar.setDrawMode(SeekBar.DrawMode.SHADER);
        setSatBarLineColor(mSaturationIndex, values[0]);
        mSaturationSATBar.setOnSeekChangeListener(mSatChangeListener);
        mSaturationSATTextView.setText(String.valueOf(Math.round(values[1])));

        mSaturationLightBar.reset();
        mSaturationLightBar.setOnSeekChangeListener(null);
        mSaturationLightBar.setRange(-100, 100, 0, 1.0f);
        mSaturationLightBar.setDrawMode(SeekBar.DrawMode.BITMAP);
        mSaturationLightBar.setValue(values[2]);
        // The lightness track drawable is assigned here, which BITMAP draw mode then uses.
        mSaturationLightBar.setLineDrable(R.drawable.edit_saturation_slider_line_lignt);
        mSaturationLightBar.setOnSeekChangeListener(mLightChangeListener);
        mSaturationLightTextView.setText(String.valueOf(Math.round(values[2])));

        final FrameMenuView.OnItemClickListener itemClickListener = new FrameMenuView.OnItemClickListener() {
            // Two click timestamps; after each click the newest is shifted into slot 0, so the
            // next click compares against the previous click's time.
            private long[] mMuitlplyClick = new long[2];

            @Override
            public void onItemClickBegin(boolean isDrag) {

            }

            @Override
            public void onItemClick(View view, int index, int currentIndex, boolean isDody) {
                long time = SystemClock.uptimeMillis();

                if (mSaturationIndex == currentIndex) {
                    FrameItemRectView itemView = (FrameItemRectView) view;
                    // A double click on the changed selected item resets it
                    if (itemView.isIsChanged() && (time - mMuitlplyClick[0]) < 500) {
                        mMuitlplyClick[0] = 0;
                        // Records a reset step whose redo side is zeroed before resetSaturation
                        // zeroes the values through the downstream listener, so undo restores
                        // them.
                        MultipleAdjustOperation<EffectView> multipleAdjustOperation = new MultipleAdjustOperation(mUndoOwner, mOnEffectAdjustListener, 2);
                        EffectSelection key = EditColorSaturationMenuView.this.mCurrentAdjustKey;
                        ParamVecItem param = (ParamVecItem) mPresenter.resolveParam(key).param;
                        MultipleAdjustOperation.ParamChange operation = new MultipleAdjustOperation.ParamChange(key, param, param);
                        ParamVecItem redoItem = (ParamVecItem) operation.getRedoItem();
                        redoItem.setValues(new float[redoItem.getValues().length]);
                        multipleAdjustOperation.addOperation(operation);
                        multipleAdjustOperation.setItemsListener(EditColorSaturationMenuView.this);
                        mUndoMgr.addOperation(null, multipleAdjustOperation);
                        mOnEffectAdjustListener.onUndoStatusChanged();
                        resetSaturation();
                        changeControl(isStaturationValuesChanged());

                    }
                }
                mMuitlplyClick[mMuitlplyClick.length - 1] = time;
                System.arraycopy(mMuitlplyClick, 1, mMuitlplyClick, 0, mMuitlplyClick.length - 1);
                // Clicking the already selected swatch never records a switch.
                if (mSaturationIndex == currentIndex) {
                    return;
                }
                // Records the switch so undo reselects the previous swatch and redo this one.
                AdjustItemUndoOperation operation = new AdjustItemUndoOperation(mUndoOwner, mSaturationIndex, currentIndex);
                mUndoMgr.addOperation(null, operation);
                mOnEffectAdjustListener.onUndoStatusChanged();
                clickItem(currentIndex);
            }

            @Override
            public void onItemClickEnd(boolean isDrag) {

            }
        };
        // Detached now and re-attached in the post after setSelectItem, so the programmatic
        // selection runs with no item listener attached.
        this.mSaturationMenuView.setOnItemClickListener(null);
        if (this.mOnChangeControlListener != null) {
            this.mOnChangeControlListener.onResetChecked(isStaturationValuesChanged());
        }
        changeControl(isStaturationValuesChanged());
        this.mSaturationMenuView.post(new Runnable() {
            @Override
            public void run() {
                EditColorSaturationMenuView.this.mSaturationMenuView.setSelectItem(defaultValue);
                EditColorSaturationMenuView.this.mSaturationMenuView.setOnItemClickListener(itemClickListener);
            }
        });


        // Loads the bars again through clickItem, which also brackets the load in a listener group
        // and refreshes the selected swatch's marker.
        clickItem(defaultValue);
    }

    public void setOnResetCheckListener(BeautyController.ResetCheckListener listener) {
        mOnChangeControlListener = listener;
    }

    public void setOnSaturationSeekBarChangeListener(OnSaturationSeekBarChangeListener listener) {
        this.mSaturationChangeListener = listener;
    }

    public void setPresenter(EffectEditPresenter presenter) {
        this.mPresenter = presenter;
    }

    public void setTitle(int textId) {
        this.mTitle = textId;
    }

    /**
     * Obtains the owner and calls mOnEffectAdjustListener at once, so that listener must already
     * be set; the first call made while swatches exist snapshots clones of their parameters, and a
     * clone failure is printed and that entry skipped.
     */
    public void setUndoManager(UndoManager undoMgr) {
        mUndoMgr = undoMgr;
        this.mUndoOwner = this.mUndoMgr.getOwner(UNDO_TAG, this);
        mOnEffectAdjustListener.onUndoStatusChanged();
        if (mOldParams.isEmpty()) {
            for (Map.Entry<String, UiData> data : this.mUiDatas.entrySet()) {
                UiData value = data.getValue();
                EffectParam param = mPresenter.resolveParam(value.adjustItemKey);
                try {
                    ParamVecItem item = (ParamVecItem) param.param.clone();
                    this.mOldParams.put(data.getKey(), item);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setmOnEffectAdjustListener(EffectView listener) {
        this.mOnEffectAdjustListener = listener;
    }

    public void show() {
        setVisibility(VISIBLE);
        // Slides in from one view height below over 300 ms, the reverse of hide.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(300);
        animation.setAnimationListener(new AnimationEndAdapter() {

        });
        startAnimation(animation);
    }

    @Override
    public void undo() {
        // Steps one operation in the null group.
        if (canUndo()) {
            mUndoMgr.undo(null, 1);
        }
    }

    /**
     * Receiver of the edits; index is the seek index 0..2, and the reset paths report actual value
     * 0 with display value 1.
     */
    public interface OnSaturationSeekBarChangeListener {
        /**
         * Operation group: begin redo value
         */
        void onGroupChangeBegin();

        /**
         * Operation group: end redo value
         */
        void onGroupChangeEnd();

        /**
         * seekBar change
         *
         * @param currentItem
         * @param index
         * @param actualValue  child seek actual value
         * @param displayValue child seek display value
         */
        void onSeekChanged(EffectSelection currentItem, int index, float actualValue, float displayValue);

        /**
         * @param currentItem
         * @param index
         * @param actualValue  child seek actual value
         * @param displayValue child seek display value
         */
        void onSeekStopped(EffectSelection currentItem, int index, float actualValue, float displayValue);
    }

    /**
     * Ties a swatch position to its selection and view; held in mUiDatas.
     */
    class UiData {
        public int index;
        EffectSelection adjustItemKey;
        FrameItemRectView rectView;
    }

    /**
     * Undo step for a swatch switch; undo and redo load and highlight the stored swatch on the
     * owner's view through clickItem and selectedItem.
     */
    static class AdjustItemUndoOperation extends UndoOperation<EditColorSaturationMenuView> {
        private static final Parcelable.Creator<AdjustItemUndoOperation> CREATOR = new UndoOperation.UndoOperationCreator<AdjustItemUndoOperation>();

        /**
         * Swatch positions, not selections.
         */
        private int oldKey;
        private int newKey;

        AdjustItemUndoOperation(UndoOwner undoOwner, int oldKey, int newKey) {
            super(undoOwner);
            this.newKey = newKey;
            this.oldKey = oldKey;
        }

        @Override
        public void commit() {

        }

        @Override
        public void redo() {
            EditColorSaturationMenuView menuView = getOwnerData();
            menuView.clickItem(this.newKey);
            menuView.selectedItem(newKey);
        }

        @Override
        public void undo() {
            EditColorSaturationMenuView menuView = getOwnerData();
            menuView.clickItem(this.oldKey);
            menuView.selectedItem(oldKey);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }

    /**
     * Hue spans in degrees used by getHug, read forward from mMin to mMax; RED and ORANGE have
     * mMax below mMin and wrap through 0.
     */
    enum EditColor {
        RED(330, 30), ORANGE(330, 60), YELLOW(0, 100), GREEN(60, 180), CYAN(160, 200), BLUE(180, 330), PURPLE(260, 340), MAGENTA(310, 350);

        EditColor(int min, int max) {
            this.mMin = min;
            this.mMax = max;
        }

        public int mMin, mMax;
    }
}
