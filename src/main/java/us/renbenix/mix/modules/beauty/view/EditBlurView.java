/*
 * Bottom-menu panel for a blur edit that lets the user pick circle, line or gauss blur, or none,
 * pick a bokeh shape, and drag a strength slider, keeping undo entries for these changes. Each
 * change goes to an EffectEditPresenter and an EffectView listener. A PGEditTiltShiftView and a
 * mask ImageView that the panel places on mComparePGGLSurfaceView handle on-image dragging and a
 * short mask preview. mTiltShiftMode (0 none, 1 circle, 2 line, 3 gauss) is the shared state that
 * the enter*Mode methods, updateUI and the click handler branch on. Undo entries cover mode
 * switches, slider or bokeh edits, and whole snapshots taken around a drag, built by
 * getCurrentAdjustParam and applied by recoverSavedAdjustParam. Set the presenter, effect listener
 * and undo manager before setBlurValues, which attaches the overlays and enters the mode of the
 * presenter's current effect.
 */
package us.renbenix.mix.modules.beauty.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbenix.ui.widget.SeekBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import anim.AnimationEndAdapter;
import us.renbenix.mix.effects.data.EffectDataManager;
import app.bitmap.FloatMath;
import us.renbenix.mix.effects.model.entity.Effect;
import us.renbenix.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.mix.effects.model.entity.param.ParamVecItem;
import us.renbenix.mix.effects.model.entity.type.TiltShift;
import us.renbenix.mix.effects.model.entity.type.TiltShiftCircle;
import us.renbenix.mix.effects.model.entity.type.TiltShiftGauss;
import us.renbenix.mix.effects.model.entity.type.TiltShiftLine;
import us.renbenix.mix.modules.beauty.BeautyController;
import us.renbenix.mix.modules.beauty.presenter.AdjustHelper;
import us.renbenix.mix.modules.beauty.presenter.AdjustHelper.TiltShiftParam;
import us.renbenix.mix.modules.beauty.presenter.AdjustHelper.TiltShiftType;
import us.renbenix.mix.modules.beauty.presenter.EffectEditPresenter;
import us.renbenix.mix.modules.beauty.presenter.EffectParam;
import us.renbenix.mix.modules.beauty.presenter.EffectSelection;
import us.renbenix.mix.modules.beauty.presenter.EffectView;
import us.renbenix.mix.modules.beauty.undo.FloatAdjustUndoOperation;
import us.renbenix.mix.modules.beauty.undo.IntAdjustUndoOperation;
import us.renbenix.mix.toolkit.undo.UndoManager;
import us.renbenix.mix.toolkit.undo.UndoOperation;
import us.renbenix.mix.toolkit.undo.UndoOwner;
import us.renbenix.mix.toolkit.undo.Undoable;
import us.renbenix.pat360.obverio.mix.R;

public class EditBlurView extends RelativeLayout implements View.OnClickListener, Undoable, TouchRelativeLayout.OnMenuChangeListener {

    /**
     * Shortest time, in milliseconds, the mask preview stays visible after a capture before
     * TiltshiftMaskListener fades it; compared against differences of System.currentTimeMillis.
     */
    private static final long MIN_MASK_SHOW_TIME = 300;

    private View mRootView;

    /**
     * Made visible for the whole strength drag and hidden when the drag stops; set by
     * setBlurValues, so that call must come before the slider is used.
     */
    private View mScreenLayout;

    /**
     * Surface view that setBlurValues attaches the tilt-shift view and mask image to, and that
     * onBack detaches them from.
     */
    private ComparePGGLSurfaceView mComparePGGLSurfaceView;

    /**
     * Overlay for a captured mask bitmap; created in init, then sized to the edit area and
     * attached in setBlurValues.
     */
    private ImageView mMaskImageView;

    private ViewGroup mTiltShiftReset;

    /**
     * Mode buttons; onClick matches the clicked view against these three and the reset layout by
     * identity.
     */
    private ViewGroup tiltShiftCircleLayout;

    private ViewGroup tiltShiftLineLayout;

    private ViewGroup tiltShiftGaussLayout;

    /**
     * Mode icons in circle, line, gauss order; selectModeView relies on this order, mapping mode n
     * to index n - 1.
     */
    private List<ImageView> mModeViews;

    /**
     * Active mode: 0 none, 1 circle, 2 line, 3 gauss. Each enter*Mode method returns early when
     * this already equals its mode, and updateUI and onClickBokehView branch on it.
     */
    private int mTiltShiftMode = 0;

    /**
     * On-image handle view, visible in circle and line modes and hidden in gauss and none modes.
     */
    private PGEditTiltShiftView mTiltShiftView;

    /**
     * A single strength slider serves all modes; its change listener is swapped for the one
     * matching the active mode.
     */
    private SeekBar mTiltShiftSeekBar;

    private TextView mTitleShiftValue;

    /**
     * Only the size of this list is read, as the loop bound in selectBokehViewByType.
     */
    private List<String> mBokehNames;

    /**
     * A view's position in this list is the bokeh type value written to the effect, so the add
     * order in init must match the effect's numbering.
     */
    private List<ImageView> mBokehViews;

    /**
     * One listener per slider mode, each bound at construction to its TiltShiftType and strength
     * item; the enter*Mode methods and updateUI attach the one for the active mode.
     */
    private SeekBar.OnSeekChangeListener mOnCircleChangeListener = new SeekBarListener(AdjustHelper.TiltShiftType.Circle);

    private SeekBar.OnSeekChangeListener mOnLineChangeListener = new SeekBarListener(AdjustHelper.TiltShiftType.Line);

    private SeekBar.OnSeekChangeListener mOnGaussChangeListener = new SeekBarListener(AdjustHelper.TiltShiftType.Gauss);

    private EffectEditPresenter mPresenter;

    private EffectView mEffectAdjustListener;

    /**
     * Undo manager and this panel's owner token; both are set by setUndoManager, which must run
     * before any edit that records an undo entry.
     */
    private UndoManager mUndoMgr;

    private UndoOwner mUndoOwner;

    /**
     * Created in setBlurValues and handed to value-edit undo entries, whose callbacks rebuild the
     * widgets through updateUI.
     */
    private UndoListener mUndoListener;

    /**
     * Told whether the reset action should be enabled; may stay null, which enableResetView
     * tolerates.
     */
    private BeautyController.ResetCheckListener mOnChangeControlListener;

    OnBackListener mOnBackListener;

    public EditBlurView(Context context) {
        this(context, null);
    }

    public EditBlurView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, and init inflates the menu at once, so the widgets exist before
     * any setter is called.
     */
    public EditBlurView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Registers this panel under the key "blur"; the returned owner is passed to every undo
     * operation created here, and their undo and redo get this view back through getOwnerData.
     */
    public void setUndoManager(UndoManager undoMgr) {
        mUndoMgr = undoMgr;
        mUndoOwner = mUndoMgr.getOwner("blur", this);
    }

    public void setPresenter(EffectEditPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Receives render and undo-status callbacks; the enter*Mode methods and the slider and drag
     * listeners call it directly, so it must be set before setBlurValues.
     */
    public void setEffectAdjustListener(EffectView listener) {
        mEffectAdjustListener = listener;
    }

    private static String int2String(int value) {
        return String.valueOf(value);
    }

    /**
     * Rebuilds the panel: clears existing children, inflates the menu, wires click listeners for
     * reset, the three modes and the five bokeh views, and creates the overlay views, which stay
     * unattached until setBlurValues.
     */
    public void init() {
        removeAllViews();
        mRootView = null;
        addView(mRootView = View.inflate(getContext(), R.layout.edit_bottom_menu_tilt_layout, null));
        mTiltShiftReset = (ViewGroup) mRootView.findViewById(R.id.tilt_shift_none_layout);
        mTiltShiftReset.setOnClickListener(this);

        tiltShiftCircleLayout = (ViewGroup) mRootView.findViewById(R.id.tilt_shift_circle_layout);
        tiltShiftLineLayout = (ViewGroup) mRootView.findViewById(R.id.tilt_shift_line_layout);
        tiltShiftGaussLayout = (ViewGroup) mRootView.findViewById(R.id.tilt_shift_gauss_layout);
        tiltShiftCircleLayout.setOnClickListener(this);
        tiltShiftLineLayout.setOnClickListener(this);
        tiltShiftGaussLayout.setOnClickListener(this);

        mModeViews = new ArrayList<ImageView>();
        mModeViews.add((ImageView) mRootView.findViewById(R.id.tilt_shift_circle));
        mModeViews.add((ImageView) mRootView.findViewById(R.id.tilt_shift_line));
        mModeViews.add((ImageView) mRootView.findViewById(R.id.tilt_shift_gauss));

        mTiltShiftSeekBar = (SeekBar) mRootView.findViewById(R.id.tilt_shift_seek_bar);
        mTiltShiftSeekBar.setEditSeekBarColor(R.color.theme_edit_color_normal);

        // The default of 30 here must agree with the label text below, the two tap handlers and
        // enterResetTiltMode, which all use 30.
        mTiltShiftSeekBar.setValueRange(30, 100, 30, 1.0F);
        mTiltShiftSeekBar.setValue(30.0F);

        mTitleShiftValue = (TextView) mRootView.findViewById(R.id.tilt_value);
        mTitleShiftValue.setText(int2String(30));
        // Tapping the value label or the title calls setUndoValue(30.0F) on the slider, the same
        // default the none mode restores.
        mTitleShiftValue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mTiltShiftSeekBar.setUndoValue(30.0F);
            }
        });
        mRootView.findViewById(R.id.tilt_title).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mTiltShiftSeekBar.setUndoValue(30.0F);
            }
        });
        // Created here but only parented later by setBlurValues, which also sizes the mask.
        mMaskImageView = new ImageView(getContext());
        mTiltShiftView = new PGEditTiltShiftView(getContext());

        mBokehNames = Arrays.asList(TiltShift.BOKEH_NAMES);

        mBokehViews = new ArrayList<ImageView>();
        // Add order fixes the bokeh type index: blur_none 0, blur_circle 1, blur_heart 2,
        // blur_star 3, blur_polygon 4.
        mBokehViews.add((ImageView) mRootView.findViewById(R.id.blur_none));
        mBokehViews.add((ImageView) mRootView.findViewById(R.id.blur_circle));
        mBokehViews.add((ImageView) mRootView.findViewById(R.id.blur_heart));
        mBokehViews.add((ImageView) mRootView.findViewById(R.id.blur_star));
        mBokehViews.add((ImageView) mRootView.findViewById(R.id.blur_polygon));
        for (ImageView view : mBokehViews) {
            view.setOnClickListener(this);
        }
    }

    /**
     * Attaches the overlays and enters the mode that matches the presenter's current tilt-shift
     * effect; mPresenter and mEffectAdjustListener must already be set, since mode entry calls
     * both.
     */
    public void setBlurValues(ComparePGGLSurfaceView comparePGGLSurfaceView, View screenLayout, int editWidth, int editHeight) {
        mUndoListener = new UndoListener(this);
        mComparePGGLSurfaceView = comparePGGLSurfaceView;
        this.mScreenLayout = screenLayout;
        // The mask covers the edit area centred in the surface view; for a 1080x1440 edit area the
        // circle handle starts at (540, 720) from the halving below.
        RelativeLayout.LayoutParams lp = new LayoutParams(editWidth, editHeight);
        lp.addRule(CENTER_IN_PARENT);
        mMaskImageView.setLayoutParams(lp);
        mTiltShiftView.setWidthHeight(mComparePGGLSurfaceView.getWidth(), mComparePGGLSurfaceView.getHeight(), editWidth, editHeight);
        mTiltShiftView.setCircleInitPos(editWidth / 2, editHeight / 2);
        // Each overlay is removed before it is added because ViewGroup.addView throws when the
        // child already has a parent; this lets setBlurValues run again on the same surface view.
        if (mComparePGGLSurfaceView != null) {
            mComparePGGLSurfaceView.removeView(mTiltShiftView);
        }
        mComparePGGLSurfaceView.addView(mTiltShiftView);
        mComparePGGLSurfaceView.removeView(mMaskImageView);
        mComparePGGLSurfaceView.addView(mMaskImageView);

        // Cleared so the early return in the enter*Mode methods cannot skip entry when the panel
        // reopens in the mode it last had.
        mTiltShiftMode = 0;

        // Mode comes from comparing the effect key with the simple class names: null enters none
        // mode, and a key matching none of the three leaves mode 0 without calling
        // enterResetTiltMode. These entries record no undo, and true reaches the tilt-shift view
        // as isInited.
        Effect effect = mPresenter.getTiltShiftEffect();
        if (effect == null) {
            enterResetTiltMode();
        } else if (effect.key.equals(TiltShiftCircle.class.getSimpleName())) {
            enterCircleMode(true);
        } else if (effect.key.equals(TiltShiftLine.class.getSimpleName())) {
            enterLineMode(true);
        } else if (effect.key.equals(TiltShiftGauss.class.getSimpleName())) {
            enterGaussMode(true);
        }
    }

    @Override
    public void undo() {
        // Steps back one entry, passing null as the owner argument as every manager call here
        // does; does nothing while canUndo is false, including before setUndoManager.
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

    @Override
    public boolean canUndo() {
        // False until setUndoManager has run; after that true when the manager reports at least
        // one undo entry.
        if (mUndoMgr == null) {
            return false;
        }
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
    public int getTitle() {
        // String resource id of the panel title.
        return R.string.edit_tilt_blur_title;
    }

    /**
     * Receives start, move and stop of a drag on the on-image view. start snapshots all modes'
     * values; stop takes a second snapshot and, if they differ, pushes one snapshot undo entry, so
     * a whole drag becomes a single undoable step.
     */
    class TiltShiftViewListenerImpl implements PGEditTiltShiftView.TiltShiftViewListener {
        /**
         * Snapshot from the last start; stop does not clear it, so it stays until the next start
         * replaces it.
         */
        TiltShiftAdjustParam mSavedAdjustParam = null;

        @Override
        public void start() {
            // 背景虚化 触屏时 保存信息
            mSavedAdjustParam = getCurrentAdjustParam();
        }

        @Override
        public void stop() {
            // 背景虚化 放开时 保存信息并且保存undo
            if (mSavedAdjustParam != null) {
                TiltShiftAdjustParam adjustParam = getCurrentAdjustParam();
                // Uses TiltShiftAdjustParam.equals, which compares only the active mode's values;
                // a drag that changed nothing adds no entry.
                if (!mSavedAdjustParam.equals(adjustParam)) {
                    TiltshiftTouchUndoOperation undo = new TiltshiftTouchUndoOperation(mUndoOwner);
                    undo.setParam(mSavedAdjustParam, adjustParam);
                    mUndoMgr.addOperation(null, undo);
                    mEffectAdjustListener.onUndoStatusChanged();
                }
            }

            // On each stop, with or without a new entry, a fresh mask listener bound to
            // mMaskImageView is handed to onParamSelected.
            EffectView.MaskCaptureListener captureListener = new TiltshiftMaskListener(mMaskImageView);
            mEffectAdjustListener.onParamSelected(captureListener);
        }

        @Override
        public void move() {
            // Forwards each movement to the effect listener without recording any state.
            mEffectAdjustListener.move();
        }

    }

    /**
     * Shows a captured mask bitmap and hides it after rendering reports success, keeping it up at
     * least MIN_MASK_SHOW_TIME. Being static and holding only the ImageView, it keeps no reference
     * to the panel.
     */
    static class TiltshiftMaskListener implements EffectView.MaskCaptureListener {
        private ImageView mMaskImageView;
        private long mStartTime;

        TiltshiftMaskListener(ImageView imageView) {
            mMaskImageView = imageView;
        }

        @Override
        public void onMaskBitmapCaptured(Bitmap maskBitmap) {
            mMaskImageView.setImageBitmap(maskBitmap);
            mMaskImageView.setVisibility(View.VISIBLE);
            // Start time for the minimum-display check; if success arrives with no capture first,
            // mStartTime is 0, the elapsed time is huge and the mask is hidden at once.
            mStartTime = System.currentTimeMillis();
        }

        @Override
        public void onSuccessForGLSurfaceView() {
            long hideTime = System.currentTimeMillis();
            long durTime = hideTime - mStartTime;
            // Example: capture at t and success at t + 120 ms gives durTime 120, so hiding is
            // posted 180 ms later; success at t + 400 ms hides at once. Both paths start a 150 ms
            // alpha animation and set GONE in the same step.
            if (durTime < MIN_MASK_SHOW_TIME) {
                // 保证 MIN_MASK_SHOW_TIME 毫秒后再消失
                mMaskImageView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
                        anim.setDuration(150L);
                        mMaskImageView.startAnimation(anim);
                        mMaskImageView.setVisibility(View.GONE);
                    }
                }, MIN_MASK_SHOW_TIME - durTime);
            } else {
                AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
                anim.setDuration(150L);
                mMaskImageView.startAnimation(anim);
                mMaskImageView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure() {

        }
    }

    /**
     * Slider listener for one tilt-shift type: converts the slider percent to the effect strength,
     * previews it while dragging and records a float undo entry when a drag ends on a new display
     * value.
     */
    private class SeekBarListener implements SeekBar.OnSeekChangeListener {

        /**
         * Strength item for this listener's type, resolved once at construction.
         */
        EffectSelection mItem;

        /**
         * Values captured at seek start, used as the old values of the undo entry.
         */
        float mPrevDisplayValue;

        float mPrevActualValue;

        AdjustHelper.TiltShiftType mTiltShiftType;

        public SeekBarListener(AdjustHelper.TiltShiftType tiltShiftType) {
            this.mTiltShiftType = tiltShiftType;
            mItem = AdjustHelper.getTiltShiftItem(mTiltShiftType, AdjustHelper.TiltShiftParam.Strong);
        }

        /**
         * Gauss converts with percentToHigh, circle and line with percentToLow; updateUI and the
         * enter*Mode methods convert back with mapHighToPercent and mapLowToPercent, so each pair
         * must stay matched.
         */
        private float convertTiltshiftPercent2Value(float percent) {
            float actualValue = 0;
            if (mTiltShiftType == AdjustHelper.TiltShiftType.Gauss) {
                actualValue = FloatMath.percentToHigh(percent);
            } else {
                actualValue = FloatMath.percentToLow(percent);
            }
            return actualValue;
        }

        @Override
        public void onSeekStarted(float value, float displayValue) {
            mPrevActualValue = convertTiltshiftPercent2Value(value);
            mPrevDisplayValue = displayValue;
        }

        @Override
        public void onSeekChanged(float value, float displayValue) {

            // Label shows the display value truncated to int, so 57.8 shows 57.
            mScreenLayout.setVisibility(View.VISIBLE);
            // 设置value值
            float actualValue = convertTiltshiftPercent2Value(value);

            mTitleShiftValue.setText(int2String((int) displayValue));

            // Preview only; the final value goes out in onSeekStopped through onMaskSeekStopped.
            mEffectAdjustListener.onMaskSeekChanging(mItem, actualValue, displayValue);

        }

        @Override
        public void onSeekStopped(float value, float displayValue) {

            mScreenLayout.setVisibility(View.GONE);
            // 设置value值
            float actualValue = convertTiltshiftPercent2Value(value);
            // 更新显示
            mTitleShiftValue.setText(int2String((int) displayValue));
            // A positive value enables reset; zero leaves the reset state as it was rather than
            // disabling it.
            if (value > 0) {
                enableResetView(true);
            }

            // Undo is recorded only when the display value moved, judged by
            // FloatMath.isNearlyEqual, so a tap that ends where it started adds nothing. The entry
            // gets old and new actual and display values plus mUndoListener, whose callbacks run
            // updateUI.
            if (!FloatMath.isNearlyEqual(displayValue, mPrevDisplayValue)) {

                FloatAdjustUndoOperation undo = new FloatAdjustUndoOperation(mUndoOwner);

                undo.setValues(mEffectAdjustListener, mItem, mPrevActualValue, mPrevDisplayValue, actualValue, displayValue);
                undo.setListener(mUndoListener);

                mUndoMgr.addOperation(null, undo);

                mEffectAdjustListener.onUndoStatusChanged();
            }

            // Sent on every stop, whether or not an entry was added.
            mEffectAdjustListener.onMaskSeekStopped(mItem, actualValue, displayValue);
        }

        public void onSeekReset() {

        }
    }

    /**
     * Routes int and float value undo callbacks back to the panel. The view is held weakly, so
     * entries kept by the undo manager do not keep a discarded panel alive, and after collection
     * the callbacks do nothing. Both ignore the values passed and rebuild the widgets with
     * updateUI from the presenter's current values.
     */
    private static class UndoListener implements IntAdjustUndoOperation.ItemIntListener,
            FloatAdjustUndoOperation.ItemListener {
        WeakReference<EditBlurView> mViewWptr;

        UndoListener(EditBlurView view) {
            mViewWptr = new WeakReference<>(view);
        }

        @Override
        public void onItemChanged(EffectSelection item, int value) {
            EditBlurView view = mViewWptr.get();
            if (view == null) {
                return;
            }
            view.updateUI();
        }

        @Override
        public void onItemChanged(EffectSelection item, float value, float displayValue) {
            EditBlurView view = mViewWptr.get();
            if (view == null) {
                return;
            }
            view.updateUI();
        }
    }

    /**
     * 根据参数更新UI （由undo操作触发）
     */
    public void updateUI() {
        EffectParam effectParam;
        float floatValue;
        // Modes 1 and 2 run the same steps with their own type and listener: reapply Boken,
        // rounded to int, and the strength through the presenter, reselect the bokeh view, then
        // move the slider. Mode 3 has no bokeh and uses the high mapping; mode 0 changes nothing.
        if (mTiltShiftMode == 1) {

            // 设置背景虚化效果
            TiltShiftType tiltShiftType = TiltShiftType.Circle;
            EffectSelection bokehItem = AdjustHelper.getTiltShiftItem(tiltShiftType, TiltShiftParam.Boken);
            EffectParam bokehParam = mPresenter.resolveParam(bokehItem);
            float value = ((ParamFloatItem)bokehParam.param).value;
            // Boken is stored as a float; rounding gives the view index, so 2.0 selects the third
            // bokeh view.
            int valuei = Math.round(value);
            mPresenter.setParamIntValue(bokehParam, valuei, true);

            // 设置强度值
            EffectSelection strongItem = AdjustHelper.getTiltShiftItem(tiltShiftType, TiltShiftParam.Strong);
            effectParam = mPresenter.resolveParam(strongItem);
            floatValue = ((ParamFloatItem)effectParam.param).value;
            mPresenter.setParamValue(effectParam, floatValue);

            mTiltShiftMode = 1;

            // undo切换时，先取消选中事件
            for (ImageView view : mBokehViews) {
                view.setOnClickListener(null);
            }
            selectBokehViewByType(Math.round(((ParamFloatItem)bokehParam.param).value));
            // 恢复选中事件
            for (ImageView view : mBokehViews) {
                view.setOnClickListener(this);
            }

            // Detached while the value is set and reattached after, so any callback the bar raises
            // during setValue cannot reach SeekBarListener and add an entry from inside an undo.
            mTiltShiftSeekBar.setOnSeekChangeListener(null);
            // 设置强度值
            floatValue = FloatMath.mapLowToPercent(floatValue);

            mTiltShiftSeekBar.setValue(floatValue);
            // Label here shows the percent rounded, whereas a drag truncates, so 57.6 shows 58
            // here and 57 during a drag.
            mTitleShiftValue.setText(int2String(Math.round(floatValue)));

            mTiltShiftSeekBar.setOnSeekChangeListener(mOnCircleChangeListener);
        } else if (mTiltShiftMode == 2) {

            TiltShiftType tiltShiftType = TiltShiftType.Line;
            EffectSelection bokehItem = AdjustHelper.getTiltShiftItem(tiltShiftType, TiltShiftParam.Boken);
            EffectParam bokehParam = mPresenter.resolveParam(bokehItem);
            float value = ((ParamFloatItem)bokehParam.param).value;
            int valuei = Math.round(value);
            mPresenter.setParamIntValue(bokehParam, valuei, true);

            EffectSelection strongItem = AdjustHelper.getTiltShiftItem(tiltShiftType, TiltShiftParam.Strong);
            effectParam = mPresenter.resolveParam(strongItem);
            floatValue = ((ParamFloatItem)effectParam.param).value;
            mPresenter.setParamValue(effectParam, floatValue);

            mTiltShiftMode = 2;

            // undo切换时，先取消选中事件
            for (ImageView view : mBokehViews) {
                view.setOnClickListener(null);
            }
            selectBokehViewByType(Math.round(((ParamFloatItem)bokehParam.param).value));
            // 恢复选中事件
            for (ImageView view : mBokehViews) {
                view.setOnClickListener(this);
            }

            mTiltShiftSeekBar.setOnSeekChangeListener(null);
            // 设置强度值
            floatValue = FloatMath.mapLowToPercent(floatValue);

            mTiltShiftSeekBar.setValue(floatValue);
            mTitleShiftValue.setText(int2String(Math.round(floatValue)));

            mTiltShiftSeekBar.setOnSeekChangeListener(mOnLineChangeListener);
        } else if (mTiltShiftMode == 3) {

            // Gauss has only a strength value, converted back with mapHighToPercent to match the
            // Gauss listener's percentToHigh.
            EffectSelection strongItem = AdjustHelper.getTiltShiftItem(AdjustHelper.TiltShiftType.Gauss, AdjustHelper.TiltShiftParam.Strong);
            effectParam = mPresenter.resolveParam(strongItem);
            floatValue = ((ParamFloatItem)effectParam.param).value;
            mPresenter.setParamValue(effectParam, floatValue);

            mTiltShiftSeekBar.setOnSeekChangeListener(null);
            // 设置强度值
            floatValue = FloatMath.mapHighToPercent(floatValue);

            mTiltShiftSeekBar.setValue(floatValue);
            mTitleShiftValue.setText(int2String(Math.round(floatValue)));

            mTiltShiftSeekBar.setOnSeekChangeListener(mOnGaussChangeListener);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view identity: reset and mode layouts go through the WithUndo methods with
        // isInited false, and a bokeh view goes to onClickBokehView.
        if (v == mTiltShiftReset) {
            enterResetModeWithUndo();
        } else if (v == tiltShiftCircleLayout) {
            enterCircleModeWithUndo(false);
        } else if (v == tiltShiftLineLayout) {
            enterLineModeWithUndo(false);
        } else if (v == tiltShiftGaussLayout) {
            enterGaussModeWithUndo(false);
        } else if (v instanceof ImageView && mBokehViews.contains(v)) {
            onClickBokehView(v);
        }
    }

    /**
     *  更新虚化类型UI，选中状态
     * @param checkedView
     */
    private void onClickBokehView(View checkedView) {
        // 选中指定虚化，其他则取消
        int ititializedBoken = 0;
        // Selects only the clicked view; its list index becomes the new bokeh type, so clicking
        // blur_star gives 3. The index stays 0 for a view not in the list, but onClick passes only
        // list members.
        for (int i = 0; i < mBokehViews.size(); i++) {
            View view = mBokehViews.get(i);
            boolean isSelected = (view == checkedView);
            view.setSelected(isSelected);
            if (isSelected) {
                ititializedBoken = i;
            }
        }

        // 更新虚化参数
        AdjustHelper.TiltShiftType tiltShiftType = null;
        // Only circle and line carry a bokeh parameter; in other modes the type stays null, and if
        // getTiltShiftItem returns null the method returns after updating the selection, touching
        // neither the effect nor the undo history.
        if (mTiltShiftMode == 1) {
            tiltShiftType = TiltShiftType.Circle;
        } else if (mTiltShiftMode == 2) {
            tiltShiftType = TiltShiftType.Line;
        }

        EffectSelection bokehItem = AdjustHelper.getTiltShiftItem(tiltShiftType, TiltShiftParam.Boken);
        if (bokehItem == null) {
            return;
        }
        EffectParam effectParam = mPresenter.resolveParam(bokehItem);
        // Old value is the current Boken rounded to int; the entry stores old and new, say 1 and
        // 3, with mUndoListener, whose callbacks run updateUI.
        float value = ((ParamFloatItem)effectParam.param).value;

        IntAdjustUndoOperation undo = new IntAdjustUndoOperation(mUndoOwner);
        undo.setValues(mEffectAdjustListener, bokehItem, Math.round(value), ititializedBoken);
        undo.setListener(mUndoListener);

        // 背景虚化
        mUndoMgr.addOperation(null, undo);

        // The new type reaches the effect through onItemChanged only after the entry is added.
        if (mEffectAdjustListener != null) {
            mEffectAdjustListener.onUndoStatusChanged();
            mEffectAdjustListener.onItemChanged(bokehItem, ititializedBoken);
        }
    }

    /**
     * Marks the view at index type as selected and clears the rest; a type outside the list's
     * range leaves all deselected.
     */
    private void selectBokehViewByType(int type) {
        for (int i = 0; i < mBokehNames.size(); i++) {
            View view = mBokehViews.get(i);
            view.setSelected(i == type);
        }
    }

    /**
     * Modes are 1-based and indices 0-based, so mode 1 selects the circle icon and mode 0 gives
     * index -1, deselecting all three.
     */
    private void selectModeView(int type) {
        int index = type - 1;
        for (int i = 0; i < mModeViews.size(); i++) {
            ImageView view = mModeViews.get(i);
            view.setSelected(i == index);
        }
    }

    /**
     * Does nothing if circle is already active; otherwise records a switch from the current mode
     * to 1, with no snapshot, before entering, and undo of that entry re-enters the old mode
     * through enterTiltMode.
     */
    private void enterCircleModeWithUndo(boolean isInited) {
        if (mTiltShiftMode == 1) {
            return;
        }

        TiltshiftModeUndoOperation undo = new TiltshiftModeUndoOperation(mUndoOwner);
        undo.setParam(mTiltShiftMode, 1, null);
        mUndoMgr.addOperation(null, undo);

        mEffectAdjustListener.onUndoStatusChanged();

        enterCircleMode(isInited);
    }

    /**
     * Enters circle mode without recording undo; called by the WithUndo variant, setBlurValues and
     * enterTiltMode.
     */
    private void enterCircleMode(boolean isInited) {
        if(mTiltShiftMode == 1){
            return;
        }
        enableResetView(true);

        // Detached first so setting the slider below reaches no mode's listener; the circle
        // listener is attached at the end.
        mTiltShiftSeekBar.setOnSeekChangeListener(null);
        mTiltShiftView.setVisibility(VISIBLE);

        selectModeView(1);

        // Enables the slider and bokeh views and clears the bokeh selection, which
        // selectBokehViewByType restores later, so this must come before it.
        updateAdjustWidget(true, true);

        // The presenter is switched to the circle effect before its parameters are resolved and
        // reapplied below.
        mPresenter.setEffectByName(Effect.Type.TiltShift, TiltShiftCircle.class.getSimpleName());
        mEffectAdjustListener.onEffectTypeSelected(Effect.Type.TiltShift);

        // 更新特效调整项参数和UI未提交
        // 设置背景虚化效果
        TiltShiftType tiltShiftType = TiltShiftType.Circle;
        EffectSelection item = AdjustHelper.getTiltShiftItem(tiltShiftType, TiltShiftParam.Boken);
        EffectParam bokehParam = mPresenter.resolveParam(item);
        float value = ((ParamFloatItem) bokehParam.param).value;
        int valuei = Math.round(value);
        mPresenter.setParamIntValue(bokehParam, valuei, true);

        // 设置强度值
        item = AdjustHelper.getTiltShiftItem(tiltShiftType, TiltShiftParam.Strong);
        EffectParam effectParam = mPresenter.resolveParam(item);
        value = ((ParamFloatItem) effectParam.param).value;
        mPresenter.setParamValue(effectParam, value);

        mTiltShiftMode = 1;

        selectBokehViewByType(Math.round(((ParamFloatItem)bokehParam.param).value));

        // Strength shown as a percent via mapLowToPercent, the reverse of the circle listener's
        // percentToLow.
        float floatValue = FloatMath.mapLowToPercent(value);
        mTiltShiftSeekBar.setValue(floatValue);
        mTitleShiftValue.setText(int2String(Math.round(floatValue)));

        mTiltShiftSeekBar.setOnSeekChangeListener(mOnCircleChangeListener);

        // A fresh drag listener is set on each entry, so no start snapshot from an earlier mode
        // carries over.
        mTiltShiftView.setTilfShiftViewListener(new TiltShiftViewListenerImpl());
        // isInited is true only when called from setBlurValues; clicks and undo pass false.
        mTiltShiftView.initCircleTiltShift(mPresenter, isInited);
    }

    /**
     * Line counterpart of enterCircleModeWithUndo, recording a switch to mode 2.
     */
    private void enterLineModeWithUndo(boolean isInited) {
        if (mTiltShiftMode == 2) {
            return;
        }

        TiltshiftModeUndoOperation undo = new TiltshiftModeUndoOperation(mUndoOwner);
        undo.setParam(mTiltShiftMode, 2, null);
        mUndoMgr.addOperation(null, undo);

        mEffectAdjustListener.onUndoStatusChanged();

        enterLineMode(isInited);

    }

    /**
     * Line counterpart of enterCircleMode: the same order of steps with the line effect, the line
     * listener and initLineTiltShift.
     */
    private void enterLineMode(boolean isInited) {
        if(mTiltShiftMode == 2){
            return;
        }
        enableResetView(true);

        mTiltShiftSeekBar.setOnSeekChangeListener(null);
        mTiltShiftView.setVisibility(VISIBLE);

        selectModeView(2);

        updateAdjustWidget(true, true);

        mPresenter.setEffectByName(Effect.Type.TiltShift, TiltShiftLine.class.getSimpleName());
        mEffectAdjustListener.onEffectTypeSelected(Effect.Type.TiltShift);

        // 更新特效调整项参数和UI未提交
        TiltShiftType tiltShiftType = TiltShiftType.Line;
        EffectSelection item = AdjustHelper.getTiltShiftItem(tiltShiftType, TiltShiftParam.Boken);
        EffectParam bokehParam = mPresenter.resolveParam(item);
        float value = ((ParamFloatItem) bokehParam.param).value;
        int valuei = Math.round(value);
        mPresenter.setParamIntValue(bokehParam, valuei, true);

        // 设置强度值
        item = AdjustHelper.getTiltShiftItem(tiltShiftType, TiltShiftParam.Strong);
        EffectParam effectParam = mPresenter.resolveParam(item);
        value = ((ParamFloatItem) effectParam.param).value;
        mPresenter.setParamValue(effectParam, value);

        mTiltShiftMode = 2;

        selectBokehViewByType(Math.round(((ParamFloatItem)bokehParam.param).value));

        float floatValue = FloatMath.mapLowToPercent(value);
        mTiltShiftSeekBar.setValue(floatValue);
        mTitleShiftValue.setText(int2String(Math.round(floatValue)));

        mTiltShiftSeekBar.setOnSeekChangeListener(mOnLineChangeListener);

        mTiltShiftView.setTilfShiftViewListener(new TiltShiftViewListenerImpl());
        mTiltShiftView.initLineTiltShift(mPresenter, isInited);
    }

    /**
     * Gauss counterpart of enterCircleModeWithUndo, recording a switch to mode 3.
     */
    private void enterGaussModeWithUndo(boolean isInited) {
        if (mTiltShiftMode == 3) {
            return;
        }

        TiltshiftModeUndoOperation undo = new TiltshiftModeUndoOperation(mUndoOwner);
        undo.setParam(mTiltShiftMode, 3, null);
        mUndoMgr.addOperation(null, undo);

        mEffectAdjustListener.onUndoStatusChanged();

        enterGaussMode(isInited);
    }

    /**
     * Gauss hides the on-image handle and disables bokeh, since it has only a strength. Unlike
     * circle and line, the strength goes out through onMaskSeekChanging between onGroupChangeBegin
     * and onGroupChangeEnd rather than presenter.setParamValue, and no drag listener is set.
     */
    private void enterGaussMode(boolean isInited) {
        if(mTiltShiftMode == 3){
            return;
        }
        enableResetView(true);

        mTiltShiftSeekBar.setOnSeekChangeListener(null);
        mTiltShiftView.setVisibility(GONE);

        selectModeView(3);

        updateAdjustWidget(true, false);

        mPresenter.setEffectByName(Effect.Type.TiltShift, TiltShiftGauss.class.getSimpleName());
        mEffectAdjustListener.onEffectTypeSelected(Effect.Type.TiltShift);

        // 更新特效调整项参数和UI未提交
        EffectParam effectParam;
        float value;

        EffectSelection item = AdjustHelper.getTiltShiftItem(AdjustHelper.TiltShiftType.Gauss, AdjustHelper.TiltShiftParam.Strong);
        effectParam = mPresenter.resolveParam(item);
        value = ((ParamFloatItem) effectParam.param).value;

        // The raw value goes to the listener and the converted percent to the slider and label.
        float floatValue = FloatMath.mapHighToPercent(value);

        mEffectAdjustListener.onGroupChangeBegin();
        mEffectAdjustListener.onMaskSeekChanging(item, value, floatValue);
        mEffectAdjustListener.onGroupChangeEnd();

        mTiltShiftMode = 3;

        mTiltShiftSeekBar.setValue(floatValue);
        mTitleShiftValue.setText(int2String(Math.round(floatValue)));

        mTiltShiftSeekBar.setOnSeekChangeListener(mOnGaussChangeListener);
    }

    /**
     * Returns to no blur: reset disabled, slider back to 30, handle hidden and cleared, mode icons
     * deselected and the effect key cleared with null. There is no early return, so calling it in
     * mode 0 repeats these steps.
     */
    private void enterResetTiltMode() {
        enableResetView(false);

        // Not reattached here; with the slider disabled below, none mode has no strength to edit.
        mTiltShiftSeekBar.setOnSeekChangeListener(null);

        mTiltShiftSeekBar.setValue(30.0F);
        mTitleShiftValue.setText(int2String(30));
        mTiltShiftView.setVisibility(GONE);
        mTiltShiftView.clearTiltShift();

        selectModeView(0);

        mTiltShiftMode = 0;

        mEffectAdjustListener.onEffectKeyChanged(Effect.Type.TiltShift, null);

        updateAdjustWidget(false, false);
    }

    /**
     * Enables or disables the slider, its label and title together, and the bokeh views and their
     * title together. Bokeh selection is cleared on every call, so callers that keep a bokeh must
     * reselect it afterwards.
     */
    private void updateAdjustWidget(boolean enableTiltShift, boolean enableBoke) {
        mTiltShiftSeekBar.setEnabled(enableTiltShift);
        mTitleShiftValue.setEnabled(enableTiltShift);

        for (View view : mBokehViews) {
            // 重置选中状态
            view.setSelected(false);
            view.setEnabled(enableBoke);
        }

        // mRootView is null once hide's animation has ended, and then the titles keep their state.
        if (mRootView != null) {
            View bokehTitle = mRootView.findViewById(R.id.bokeh_title);
            if (bokehTitle != null) {
                bokehTitle.setEnabled(enableBoke);
            }
            View tiltTitle = mRootView.findViewById(R.id.tilt_title);
            if (tiltTitle != null) {
                tiltTitle.setEnabled(enableTiltShift);
            }
        }
    }

    /**
     * Forwards to the reset-check listener when one is set; otherwise does nothing.
     */
    private void enableResetView(boolean enable) {
        if (mOnChangeControlListener != null) {
            mOnChangeControlListener.onResetChecked(enable);
        }
    }

    public void show() {
        // Becomes visible, then slides up over 300 ms from one own height below its place.
        setVisibility(View.VISIBLE);
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        anim.setDuration(300L);
        anim.setAnimationListener(new AnimationEndAdapter() {
            @Override
            public void onAnimationEnd(Animation anim) {

            }
        });
        this.startAnimation(anim);
    }

    @Override
    public boolean isShown() {
        // Reports only this view's own visibility, unlike View.isShown, which also checks
        // ancestors.
        return getVisibility() == VISIBLE;
    }

    public void hide() {
        // Sets GONE first, then slides down one own height over 300 ms; when that ends mRootView
        // is cleared, so updateAdjustWidget skips the title views until init runs again.
        setVisibility(View.GONE);
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        anim.setDuration(300L);
        anim.setAnimationListener(new AnimationEndAdapter(){
            @Override
            public void onAnimationEnd(Animation arg0) {
                mRootView = null;
            }
        });
        this.startAnimation(anim);
    }

    public void setOnResetCheckListener(BeautyController.ResetCheckListener listener) {
        this.mOnChangeControlListener = listener;
    }

    @Override
    public boolean onBack() {
        // Detaches both overlays from the surface view and drops the mask bitmap; returns true on
        // every call.
        if (mComparePGGLSurfaceView != null && mTiltShiftView != null) {
            mComparePGGLSurfaceView.removeView(mTiltShiftView);
        }
        if (mComparePGGLSurfaceView != null && mMaskImageView != null) {
            mComparePGGLSurfaceView.removeView(mMaskImageView);
        }
        if (mMaskImageView != null) {
            mMaskImageView.setImageBitmap(null);
        }
        return true;
    }

    public void setOnBackListener(OnBackListener listener) {
        mOnBackListener = listener;
    }
    /**
     * Callback interface with a single back notification.
     */
    public interface OnBackListener {
        void onBack();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches this layout, so touches on its empty areas do not fall
        // through to views behind it.
        return true;
    }

    /**
     * Snapshot of all three modes' values plus the mode active when it was taken; built by
     * getCurrentAdjustParam and applied by recoverSavedAdjustParam.
     */
    static class TiltShiftAdjustParam {
        int mode;

        TiltShiftCircleAdjustParam circleParam;

        TiltShiftLineAdjustParam lineParam;

        TiltShiftGaussAdjustParam gaussParam;

        /**
         * An overload taking this type, not an override of Object.equals, so only direct calls
         * such as the drag-stop check use it. Modes must match, then only the active mode's part
         * is compared: two line-mode snapshots differing only in circle values are equal, and two
         * mode-0 snapshots are equal.
         */
        boolean equals(TiltShiftAdjustParam adjustParam) {
            if (this == adjustParam) {
                return true;
            } else if (adjustParam == null) {
                return false;
            }

            if (mode != adjustParam.mode) {
                return false;
            }

            if (mode == 1) {
                if (circleParam == null) {
                    return adjustParam.circleParam == null;
                }
                return circleParam.equals(adjustParam.circleParam);
            } else if (mode == 2) {
                if (lineParam == null) {
                    return adjustParam.lineParam == null;
                }
                return lineParam.equals(adjustParam.lineParam);
            } else if (mode == 3) {
                if (gaussParam == null) {
                    return adjustParam.gaussParam == null;
                }
                return gaussParam.equals(adjustParam.gaussParam);
            }
            return true;
        }
    }

    /**
     * Circle values: Boken as an int, strength, and the vectors of the BBlur and Single filters;
     * the static accessors take the instance as an argument.
     */
    static class TiltShiftCircleAdjustParam {
        private int bokehType;
        private float strongValue;

        private float[] blurValue;
        private float[] singleValue;

        static int getBokehType(TiltShiftCircleAdjustParam effectParam) {
            return effectParam.bokehType;
        }

        static void setBokehType(TiltShiftCircleAdjustParam effectParam, int bokehType) {
            effectParam.bokehType = bokehType;
        }

        static float getStrongValue(TiltShiftCircleAdjustParam effectParam) {
            return effectParam.strongValue;
        }

        static void setStrongValue(TiltShiftCircleAdjustParam effectParam, float strongValue) {
            effectParam.strongValue = strongValue;
        }

        static float[] getBlurValue(TiltShiftCircleAdjustParam effectParam) {
            return effectParam.blurValue;
        }

        static void setBlurValue(TiltShiftCircleAdjustParam effectParam, float[] blurValue) {
            effectParam.blurValue = blurValue;
        }

        static float[] getSingleValue(TiltShiftCircleAdjustParam effectParam) {
            return effectParam.singleValue;
        }

        static void setSingleValue(TiltShiftCircleAdjustParam effectParam, float[] singleValue) {
            effectParam.singleValue = singleValue;
        }

        /**
         * Exact match on bokeh type, near-equality through FloatMath for strength and array
         * contents.
         */
        boolean equals(TiltShiftCircleAdjustParam adjustParam) {
            if (this == adjustParam) {
                return true;
            } else if (adjustParam == null) {
                return false;
            }

            return bokehType == adjustParam.bokehType
                    && FloatMath.isNearlyEqual(strongValue, adjustParam.strongValue)
                    && FloatMath.arraysEqual(blurValue, adjustParam.blurValue)
                    && FloatMath.arraysEqual(singleValue, adjustParam.singleValue);
        }
    }

    /**
     * Line values: like the circle ones but with two vectors per filter.
     */
    static class TiltShiftLineAdjustParam {
        private int bokehType;
        private float strongValue;

        private float[] blurValue1;
        private float[] blurValue2;
        private float[] singleValue1;
        private float[] singleValue2;

        static int getBokehType(TiltShiftLineAdjustParam effectParam) {
            return effectParam.bokehType;
        }

        static void setBokehType(TiltShiftLineAdjustParam effectParam, int bokehType) {
            effectParam.bokehType = bokehType;
        }

        static float getStrongValue(TiltShiftLineAdjustParam effectParam) {
            return effectParam.strongValue;
        }

        static void setStrongValue(TiltShiftLineAdjustParam effectParam, float strongValue) {
            effectParam.strongValue = strongValue;
        }

        static float[] getBlurValue1(TiltShiftLineAdjustParam effectParam) {
            return effectParam.blurValue1;
        }

        static void setBlurValue1(TiltShiftLineAdjustParam effectParam, float[] blurValue1) {
            effectParam.blurValue1 = blurValue1;
        }

        static float[] getBlurValue2(TiltShiftLineAdjustParam effectParam) {
            return effectParam.blurValue2;
        }

        static void setBlurValue2(TiltShiftLineAdjustParam effectParam, float[] blurValue2) {
            effectParam.blurValue2 = blurValue2;
        }

        static float[] getSingleValue1(TiltShiftLineAdjustParam effectParam) {
            return effectParam.singleValue1;
        }

        static void setSingleValue1(TiltShiftLineAdjustParam effectParam, float[] singleValue1) {
            effectParam.singleValue1 = singleValue1;
        }

        static float[] getSingleValue2(TiltShiftLineAdjustParam effectParam) {
            return effectParam.singleValue2;
        }

        static void setSingleValue2(TiltShiftLineAdjustParam effectParam, float[] singleValue2) {
            effectParam.singleValue2 = singleValue2;
        }

        boolean equals(TiltShiftLineAdjustParam adjustParam) {
            if (this == adjustParam) {
                return true;
            } else if (adjustParam == null) {
                return false;
            }

            return bokehType == adjustParam.bokehType
                    && FloatMath.isNearlyEqual(strongValue, adjustParam.strongValue)
                    && FloatMath.arraysEqual(blurValue1, adjustParam.blurValue1)
                    && FloatMath.arraysEqual(blurValue2, adjustParam.blurValue2)
                    && FloatMath.arraysEqual(singleValue1, adjustParam.singleValue1)
                    && FloatMath.arraysEqual(singleValue2, adjustParam.singleValue2);
        }
    }

    /**
     * Gauss keeps only its strength, read from the sigma parameter.
     */
    static class TiltShiftGaussAdjustParam {
        private float strongValue;

        static float getStrongValue(TiltShiftGaussAdjustParam effectParam) {
            return effectParam.strongValue;
        }

        static void setStrongValue(TiltShiftGaussAdjustParam effectParam, float strongValue) {
            effectParam.strongValue = strongValue;
        }

        boolean equals(TiltShiftGaussAdjustParam adjustParam) {
            if (this == adjustParam) {
                return true;
            } else if (adjustParam == null) {
                return false;
            }

            return FloatMath.isNearlyEqual(strongValue, adjustParam.strongValue);
        }
    }

    /**
     * Parameter objects that getParamItem returns for a circle effect; recoverCircleEffect writes
     * into them in place.
     */
    static class TiltShiftCircleParamItems {
        ParamFloatItem strongItem;
        ParamFloatItem bokehItem;
        ParamVecItem blurItem;
        ParamVecItem singleItem;
    }

    /**
     * Line counterpart, holding two vector items for each filter.
     */
    static class TiltShiftLineParamItems {
        ParamFloatItem strongItem;
        ParamFloatItem bokehItem;
        ParamVecItem blurItem1;
        ParamVecItem blurItem2;
        ParamVecItem singleItem1;
        ParamVecItem singleItem2;
    }

    /**
     * Gauss has just its strength item.
     */
    static class TiltShiftGaussParamItems {
        ParamFloatItem strongItem;
    }

    /**
     * Builds a full snapshot: the mode from the presenter's effect key, 0 when none or
     * unrecognised, then all three modes' values from EffectDataManager. Arrays are cloned so
     * later edits to the effects cannot alter the snapshot; floats copy by value and Boken is
     * rounded, 2.4 becoming 2. All three parts are always filled, which recovery relies on.
     */
    private TiltShiftAdjustParam getCurrentAdjustParam() {
        TiltShiftAdjustParam adjustParam = new TiltShiftAdjustParam();

        // 获取当前的模式
        Effect effect = mPresenter.getTiltShiftEffect();
        String paramName = null;
        if (effect == null) {
            adjustParam.mode = 0;
        } else if (effect.key.equals(TiltShiftCircle.class.getSimpleName())) {
            adjustParam.mode = 1;
        } else if (effect.key.equals(TiltShiftLine.class.getSimpleName())) {
            adjustParam.mode = 2;
        } else if (effect.key.equals(TiltShiftGauss.class.getSimpleName())) {
            adjustParam.mode = 3;
        } else {
            adjustParam.mode = 0;
        }

        // 获取圆型下的参数
        paramName = TiltShiftCircle.class.getSimpleName();
        // Each effect is read through getEffect whatever the active mode, so inactive modes are
        // captured too and can be restored.
        effect = EffectDataManager.getInstance().getEffect(paramName);

        TiltShiftCircleParamItems paramItems = getTiltShiftCircleParamItems(effect);
        TiltShiftCircleAdjustParam circleParam = new TiltShiftCircleAdjustParam();

        TiltShiftCircleAdjustParam.setBlurValue(circleParam, paramItems.blurItem.getValues().clone());
        TiltShiftCircleAdjustParam.setSingleValue(circleParam, paramItems.singleItem.getValues().clone());
        TiltShiftCircleAdjustParam.setStrongValue(circleParam, paramItems.strongItem.value);
        TiltShiftCircleAdjustParam.setBokehType(circleParam, Math.round(paramItems.bokehItem.value));

        // 线型下的参数
        paramName = TiltShiftLine.class.getSimpleName();
        effect = EffectDataManager.getInstance().getEffect(paramName);

        TiltShiftLineParamItems linePrarmItems = getTiltShiftLineParamItems(effect);
        TiltShiftLineAdjustParam lineParam = new TiltShiftLineAdjustParam();

        TiltShiftLineAdjustParam.setStrongValue(lineParam, linePrarmItems.strongItem.value);
        TiltShiftLineAdjustParam.setBokehType(lineParam, Math.round(linePrarmItems.bokehItem.value));

        TiltShiftLineAdjustParam.setBlurValue1(lineParam, linePrarmItems.blurItem1.getValues().clone());
        TiltShiftLineAdjustParam.setBlurValue2(lineParam, linePrarmItems.blurItem2.getValues().clone());

        TiltShiftLineAdjustParam.setSingleValue1(lineParam, linePrarmItems.singleItem1.getValues().clone());
        TiltShiftLineAdjustParam.setSingleValue2(lineParam, linePrarmItems.singleItem2.getValues().clone());

        // 高斯模式下参数
        paramName = TiltShiftGauss.class.getSimpleName();
        effect = EffectDataManager.getInstance().getEffect(paramName);

        TiltShiftGaussParamItems gaussItems = getTiltShiftGaussParamItems(effect);
        TiltShiftGaussAdjustParam gaussParam = new TiltShiftGaussAdjustParam();

        TiltShiftGaussAdjustParam.setStrongValue(gaussParam, gaussItems.strongItem.value);

        adjustParam.circleParam = circleParam;
        adjustParam.lineParam = lineParam;
        adjustParam.gaussParam = gaussParam;

        return adjustParam;
    }

    private static TiltShiftCircleParamItems getTiltShiftCircleParamItems(Effect effect) {
        TiltShiftCircleParamItems paramItems = new TiltShiftCircleParamItems();

        // Strength, Boken and the BBlur vector come from TiltShiftCircle_BBlur;
        // TiltShiftCircle_Single supplies a second vector under the same parameter name.
        String paramTypeStrength = "Strong";
        String paramTypeBokehType = "bokehType";
        String paramTypeTiltShiftCircle = "tiltShiftCircleParam";
        String filereTiltShiftCircleBBlur = "TiltShiftCircle_BBlur";
        String filereTiltShiftCircleSingle = "TiltShiftCircle_Single";

        paramItems.strongItem = (ParamFloatItem) effect.getParamItem(paramTypeStrength, filereTiltShiftCircleBBlur);
        paramItems.bokehItem = (ParamFloatItem) effect.getParamItem(paramTypeBokehType, filereTiltShiftCircleBBlur);
        paramItems.blurItem = (ParamVecItem) effect.getParamItem(paramTypeTiltShiftCircle, filereTiltShiftCircleBBlur);
        paramItems.singleItem = (ParamVecItem) effect.getParamItem(paramTypeTiltShiftCircle, filereTiltShiftCircleSingle);

        return paramItems;
    }

    private static TiltShiftLineParamItems getTiltShiftLineParamItems(Effect effect) {
        TiltShiftLineParamItems paramItems = new TiltShiftLineParamItems();

        // Both filters hold tiltShiftLineParam1 and tiltShiftLineParam2; only the BBlur filter
        // also supplies strength and Boken.
        String paramTypeStrength = "Strong";
        String paramTypeBokehType = "bokehType";
        String paramTypeTiltShiftLineBBlurParam1 = "tiltShiftLineParam1";
        String paramTypeTiltShiftLineBBlurParam2 = "tiltShiftLineParam2";

        String filereTiltShiftLineBBlur = "TiltShiftLine_BBlur";
        String filereTiltShiftLineSingle = "TiltShiftLine_Single";

        paramItems.strongItem = (ParamFloatItem)effect.getParamItem(paramTypeStrength, filereTiltShiftLineBBlur);
        paramItems.bokehItem = (ParamFloatItem)effect.getParamItem(paramTypeBokehType, filereTiltShiftLineBBlur);
        paramItems.blurItem1 = (ParamVecItem)effect.getParamItem(paramTypeTiltShiftLineBBlurParam1, filereTiltShiftLineBBlur);
        paramItems.blurItem2 = (ParamVecItem)effect.getParamItem(paramTypeTiltShiftLineBBlurParam2, filereTiltShiftLineBBlur);
        paramItems.singleItem1 = (ParamVecItem)effect.getParamItem(paramTypeTiltShiftLineBBlurParam1, filereTiltShiftLineSingle);
        paramItems.singleItem2 = (ParamVecItem)effect.getParamItem(paramTypeTiltShiftLineBBlurParam2, filereTiltShiftLineSingle);

        return paramItems;
    }

    private static TiltShiftGaussParamItems getTiltShiftGaussParamItems(Effect effect) {
        TiltShiftGaussParamItems paramItems = new TiltShiftGaussParamItems();

        // Gauss strength is the sigma parameter of the DynamicGaussBlur filter.
        String paramTypeSigma = "sigma";
        String filereTiltShiftGauss = "DynamicGaussBlur";

        paramItems.strongItem = (ParamFloatItem)effect.getParamItem(paramTypeSigma, filereTiltShiftGauss);
        return paramItems;
    }

    /**
     * Applies a snapshot: inactive modes' values go straight into their stored effects, then the
     * snapshot's mode becomes the presenter's effect and its values go out through the presenter
     * and listener. Mode 0 restores no values and only clears the effect key. mTiltShiftMode and
     * the widgets are left alone; TiltshiftModeUndoOperation calls updateUI afterwards.
     */
    public void recoverSavedAdjustParam(TiltShiftAdjustParam adjustParam) {
        if (adjustParam == null) {
            return;
        }
        // One EffectParam is reused, with its param field swapped before each call.
        EffectParam effectParam = new EffectParam();

        TiltShiftCircleAdjustParam circleParam = adjustParam.circleParam;
        TiltShiftLineAdjustParam lineParam = adjustParam.lineParam;
        TiltShiftGaussAdjustParam gaussParam = adjustParam.gaussParam;

        Effect.Type effectType = null;
        if (adjustParam.mode == 1) {
            recoverLineEffect(lineParam);
            recoverGaussEffect(gaussParam);

            effectType = Effect.Type.TiltShift;
            mPresenter.setEffectByName(effectType, TiltShiftCircle.class.getSimpleName());
            mEffectAdjustListener.onEffectTypeSelected(effectType);

            // Modes 1 and 3 fetch with getEffectOnly; mode 2 also passes its effect to
            // setTiltShiftEffect.
            Effect effect = EffectDataManager.getInstance().getEffectOnly(TiltShiftCircle.class.getSimpleName());
            TiltShiftCircleParamItems paramItems = getTiltShiftCircleParamItems(effect);

            // 设置强度
            effectParam.type = effectType;
            effectParam.param = paramItems.strongItem;
            mPresenter.setParamValue(effectParam, TiltShiftCircleAdjustParam.getStrongValue(circleParam));
            // 设置BBlur参数值
            effectParam.param = paramItems.blurItem;
            mPresenter.setVecParam(effectParam, TiltShiftCircleAdjustParam.getBlurValue(circleParam));
            // 设置单色参数值
            effectParam.param = paramItems.singleItem;
            mPresenter.setVecParam(effectParam, TiltShiftCircleAdjustParam.getSingleValue(circleParam));
            // 更新虚化类型
            effectParam.param = paramItems.bokehItem;
            // Boken goes through the listener's onParamIntChanged rather than the presenter.
            mEffectAdjustListener.onParamIntChanged(effectParam, TiltShiftCircleAdjustParam.getBokehType(circleParam));
        } else if (adjustParam.mode == 2) {
            recoverCircleEffect(circleParam);
            recoverGaussEffect(gaussParam);

            effectType = Effect.Type.TiltShift;
            mPresenter.setEffectByName(effectType, TiltShiftLine.class.getSimpleName());
            mEffectAdjustListener.onEffectTypeSelected(effectType);

            Effect effect = EffectDataManager.getInstance().getEffectOnly(TiltShiftLine.class.getSimpleName());
            mPresenter.setTiltShiftEffect(effect);
            TiltShiftLineParamItems paramItems = getTiltShiftLineParamItems(effect);

            effectParam.type = effectType;
            effectParam.param = paramItems.strongItem;
            mPresenter.setParamValue(effectParam, TiltShiftLineAdjustParam.getStrongValue(lineParam));
            // 设置BBlur参数值
            effectParam.param = paramItems.blurItem1;
            mPresenter.setVecParam(effectParam, TiltShiftLineAdjustParam.getBlurValue1(lineParam));
            effectParam.param = paramItems.blurItem2;
            mPresenter.setVecParam(effectParam, TiltShiftLineAdjustParam.getBlurValue2(lineParam));
            // 设置单色参数值
            effectParam.param = paramItems.singleItem1;
            mPresenter.setVecParam(effectParam, TiltShiftLineAdjustParam.getSingleValue1(lineParam));
            effectParam.param = paramItems.singleItem2;
            mPresenter.setVecParam(effectParam, TiltShiftLineAdjustParam.getSingleValue2(lineParam));
            // 更新虚化类型
            effectParam.param = paramItems.bokehItem;
            mEffectAdjustListener.onParamIntChanged(effectParam, TiltShiftLineAdjustParam.getBokehType(lineParam));
        } else if (adjustParam.mode == 3) {
            recoverCircleEffect(circleParam);
            recoverLineEffect(lineParam);

            effectType = Effect.Type.TiltShift;
            mPresenter.setEffectByName(effectType, TiltShiftGauss.class.getSimpleName());
            mEffectAdjustListener.onEffectTypeSelected(effectType);

            Effect effect = EffectDataManager.getInstance().getEffectOnly(TiltShiftGauss.class.getSimpleName());
            TiltShiftGaussParamItems paramItems = getTiltShiftGaussParamItems(effect);

            effectParam.type = effectType;
            // 高斯只有强度参数
            effectParam.param = paramItems.strongItem;
            // Gauss strength goes through onParamSeekChanging inside a group bracket, with the
            // percent from mapHighToPercent, as in enterGaussMode.
            mEffectAdjustListener.onGroupChangeBegin();
            mEffectAdjustListener.onParamSeekChanging(effectParam, TiltShiftGaussAdjustParam.getStrongValue(gaussParam),
                    FloatMath.mapHighToPercent(TiltShiftGaussAdjustParam.getStrongValue(gaussParam)));
            mEffectAdjustListener.onGroupChangeEnd();
        } else { // 重置
            // 切换特效类型
            mEffectAdjustListener.onEffectKeyChanged(Effect.Type.TiltShift, null);
        }
    }

    /**
     * Writes a circle snapshot part into the stored circle effect without notifying the presenter;
     * called only for modes not being activated, and needs a non-null part, which
     * getCurrentAdjustParam snapshots always have.
     */
    private void recoverCircleEffect(TiltShiftCircleAdjustParam circleParam) {
        Effect effect = EffectDataManager.getInstance().getEffect(TiltShiftCircle.class.getSimpleName());
        TiltShiftCircleParamItems paramItems = getTiltShiftCircleParamItems(effect);

        // The int bokeh type is widened back to float here.
        paramItems.bokehItem.value = TiltShiftCircleAdjustParam.getBokehType(circleParam);
        paramItems.strongItem.value = TiltShiftCircleAdjustParam.getStrongValue(circleParam);
        paramItems.blurItem.setValues(TiltShiftCircleAdjustParam.getBlurValue(circleParam));
        paramItems.singleItem.setValues(TiltShiftCircleAdjustParam.getSingleValue(circleParam));
    }

    /**
     * Line counterpart of recoverCircleEffect, writing strength, Boken and all four vectors.
     */
    private void recoverLineEffect(TiltShiftLineAdjustParam lineParam) {
        Effect effect = EffectDataManager.getInstance().getEffect(TiltShiftLine.class.getSimpleName());
        TiltShiftLineParamItems paramItems = getTiltShiftLineParamItems(effect);

        paramItems.strongItem.value = TiltShiftLineAdjustParam.getStrongValue(lineParam);
        paramItems.bokehItem.value = TiltShiftLineAdjustParam.getBokehType(lineParam);
        paramItems.blurItem1.setValues(TiltShiftLineAdjustParam.getBlurValue1(lineParam));
        paramItems.blurItem2.setValues(TiltShiftLineAdjustParam.getBlurValue2(lineParam));
        paramItems.singleItem1.setValues(TiltShiftLineAdjustParam.getSingleValue1(lineParam));
        paramItems.singleItem2.setValues(TiltShiftLineAdjustParam.getSingleValue2(lineParam));
    }

    /**
     * Gauss counterpart, writing only the strength.
     */
    private void recoverGaussEffect(TiltShiftGaussAdjustParam gaussParam) {
        Effect effect = EffectDataManager.getInstance().getEffect(TiltShiftGauss.class.getSimpleName());
        TiltShiftGaussParamItems paramItems = getTiltShiftGaussParamItems(effect);

        paramItems.strongItem.value = TiltShiftGaussAdjustParam.getStrongValue(gaussParam);
    }

    /**
     * Undo entry for one on-image drag: undo applies the snapshot from drag start, redo the one
     * from drag stop, both through recoverSavedAdjustParam on the owning view.
     */
    private static class TiltshiftTouchUndoOperation extends UndoOperation<EditBlurView> {
        TiltShiftAdjustParam mOldAdjustParam;
        TiltShiftAdjustParam mNewAdjustParam;

        private static final Parcelable.Creator<TiltshiftTouchUndoOperation> CREATOR = new
                UndoOperation.UndoOperationCreator<>();

        public TiltshiftTouchUndoOperation(UndoOwner owner) {
            super(owner);
        }

        public void setParam(TiltShiftAdjustParam oldAdjustParam, TiltShiftAdjustParam newAdjustParam) {
            mOldAdjustParam = oldAdjustParam;
            mNewAdjustParam = newAdjustParam;
        }

        @Override
        public void undo() {
            EditBlurView owner = getOwnerData();
            owner.recoverSavedAdjustParam(mOldAdjustParam);
        }

        @Override
        public void redo() {
            EditBlurView owner = getOwnerData();
            owner.recoverSavedAdjustParam(mNewAdjustParam);
        }

        @Override
        public void commit() {

        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }
    }

    /**
     * Holds an old and a new snapshot and applies them on undo and redo just as the touch entry
     * does.
     */
    private static class TiltshiftFirstLevelUndoOperation extends UndoOperation<EditBlurView> {
        TiltShiftAdjustParam mOldAdjustParam;
        TiltShiftAdjustParam mNewAdjustParam;

        private static final Parcelable.Creator<TiltshiftFirstLevelUndoOperation> CREATOR = new
                UndoOperation.UndoOperationCreator<>();

        public TiltshiftFirstLevelUndoOperation(UndoOwner owner) {
            super(owner);
        }

        public void setParam(TiltShiftAdjustParam oldAdjustParam, TiltShiftAdjustParam newAdjustParam) {
            mOldAdjustParam = oldAdjustParam;
            mNewAdjustParam = newAdjustParam;
        }

        @Override
        public void undo() {
            EditBlurView owner = getOwnerData();
            owner.recoverSavedAdjustParam(mOldAdjustParam);
        }

        @Override
        public void redo() {
            EditBlurView owner = getOwnerData();
            owner.recoverSavedAdjustParam(mNewAdjustParam);
        }

        @Override
        public void commit() {

        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }
    }

    /**
     * Undo entry for a mode switch. Undo re-enters the old mode and, when the switch was to none,
     * also restores the snapshot taken before reset and refreshes the widgets, since reset cleared
     * the effect key. Redo only re-enters the new mode.
     */
    private static class TiltshiftModeUndoOperation extends UndoOperation<EditBlurView> {
        int mOldMode;
        int mNewMode;

        /**
         * Null for switches from the mode buttons; only enterResetModeWithUndo passes a snapshot.
         */
        TiltShiftAdjustParam mOldAdjustParam;

        private static final Parcelable.Creator<TiltshiftModeUndoOperation> CREATOR = new
                UndoOperation.UndoOperationCreator<>();

        public TiltshiftModeUndoOperation(UndoOwner owner) {
            super(owner);
        }

        public void setParam(int oldMode, int newMode, TiltShiftAdjustParam oldAdjustParam) {
            mOldMode = oldMode;
            mNewMode = newMode;
            mOldAdjustParam = oldAdjustParam;
        }

        @Override
        public void undo() {
            EditBlurView owner = getOwnerData();
            owner.enterTiltMode(mOldMode);
            // Example: circle then reset records (1, 0, snapshot); undo enters circle, applies the
            // snapshot, and updateUI moves the slider and bokeh selection to the restored values.
            if (mNewMode == 0) { // 重置时存在参数调整，所以要恢复重置前的参数调整
                owner.recoverSavedAdjustParam(mOldAdjustParam);
                owner.updateUI();
            }
        }

        @Override
        public void redo() {
            EditBlurView owner = getOwnerData();
            owner.enterTiltMode(mNewMode);
        }

        @Override
        public void commit() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }
    }

    /**
     * Maps a mode number to its entry method without recording undo; any value other than 1, 2 or
     * 3 resets.
     */
    public void enterTiltMode(int mode) {
        if (mode == 1) {
            enterCircleMode(false);
        } else if (mode == 2) {
            enterLineMode(false);
        } else if (mode == 3) {
            enterGaussMode(false);
        } else {
            enterResetTiltMode();
        }
    }

    public boolean enterResetModeWithUndo() {
        // Returns false and records nothing when already in none mode.
        if (mTiltShiftMode == 0) {
            return false;
        }
        // Taken before resetting so the entry can bring these values back on undo.
        TiltShiftAdjustParam adjustParam = getCurrentAdjustParam();

        // 重置时，要同时保留切换重置和调整信息，所以是新的一条undo类型
        TiltshiftModeUndoOperation undo = new TiltshiftModeUndoOperation(mUndoOwner);
        undo.setParam(mTiltShiftMode, 0, adjustParam);
        mUndoMgr.addOperation(null, undo);

        mEffectAdjustListener.onUndoStatusChanged();

        enterResetTiltMode();

        return true;
    }
}
