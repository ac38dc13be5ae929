/*
 * A bottom-menu panel for tilt-shift blur editing: the user picks no blur, a circle, a line or a
 * Gaussian blur, chooses a bokeh shape and sets strength on a seek bar, and each choice is pushed
 * to an EffectEditPresenter and an EffectView listener. The current mode lives in mTiltShiftMode;
 * each enter*Mode method switches both the controls and the presenter's tilt-shift effect, and
 * each *WithUndo variant first records a mode step. A gesture on the PGEditTiltShiftView overlay
 * is bracketed by before and after snapshots of all three effects, and a changed snapshot becomes
 * an undo step that recoverSavedAdjustParam replays. Presenter, listener and undo manager must be
 * set before setBlurValues or any click, because the mode and click paths call them without null
 * checks.
 */
package us.renbenix.old.mix.modules.beauty.view;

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

import app.bitmap.FloatMath;

import anim.AnimationEndAdapter;

import us.renbenix.mix.effects.model.entity.Effect;
import us.renbenix.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.mix.effects.model.entity.param.ParamVecItem;
import us.renbenix.mix.effects.model.entity.type.TiltShift;
import us.renbenix.mix.effects.model.entity.type.TiltShiftCircle;
import us.renbenix.mix.effects.model.entity.type.TiltShiftGauss;
import us.renbenix.mix.effects.model.entity.type.TiltShiftLine;
import us.renbenix.mix.modules.beauty.presenter.AdjustHelper;
import us.renbenix.mix.modules.beauty.presenter.AdjustHelper.TiltShiftParam;
import us.renbenix.mix.modules.beauty.presenter.AdjustHelper.TiltShiftType;
import us.renbenix.mix.modules.beauty.presenter.EffectEditPresenter;
import us.renbenix.mix.modules.beauty.presenter.EffectParam;
import us.renbenix.mix.modules.beauty.presenter.EffectSelection;
import us.renbenix.mix.modules.beauty.presenter.EffectView;
import us.renbenix.mix.modules.beauty.undo.FloatAdjustUndoOperation;
import us.renbenix.mix.modules.beauty.undo.IntAdjustUndoOperation;
import us.renbenix.mix.modules.beauty.view.PGEditTiltShiftView;
import us.renbenix.mix.modules.beauty.view.TouchRelativeLayout;
import us.renbenix.mix.toolkit.undo.UndoManager;
import us.renbenix.mix.toolkit.undo.UndoOperation;
import us.renbenix.mix.toolkit.undo.UndoOwner;
import us.renbenix.mix.toolkit.undo.Undoable;
import us.renbenix.old.mix.toolkit.undo.IUndoController;
import us.renbenix.old.mix.modules.beauty.BeautyCallback;
import us.renbenix.pat360.obverio.mix.R;

import effects.EffectManager;

public class EditBlurView extends RelativeLayout implements View.OnClickListener, Undoable, IUndoController, TouchRelativeLayout.OnMenuChangeListener {

    /**
     * Inflated menu layout. hide() clears it when its animation ends, after which
     * updateAdjustWidget skips its title lookups.
     */
    private View mRootView;
    /**
     * One of the MODE_* constants. The enter guards, the bokeh click handler and updateUI all
     * branch on it to choose which effect's parameters to touch.
     */
    private int mTiltShiftMode = MODE_NONE;
    private EffectEditPresenter mPresenter;

    /**
     * Shown while a seek is in progress and hidden again when the seek stops.
     */
    private View mScreenLayout;
    /**
     * Host for the overlay and the mask image. Stays null until setBlurValues runs, which onBack
     * checks for.
     */
    private ComparePGGLSurfaceView mComparePGGLSurfaceView;
    private ViewGroup mTiltShiftReset;
    private ViewGroup tiltShiftCircleLayout;
    private ViewGroup tiltShiftLineLayout;
    private ViewGroup tiltShiftGaussLayout;

    private PGEditTiltShiftView mTiltShiftView;
    private TextView mTitleShiftValue;
    private SeekBar mTiltShiftSeekBar;
    /**
     * Holds circle, line and gauss in that order, so a MODE_* value minus one is an index into
     * this list.
     */
    private List<ImageView> mModeViews;


    /**
     * Only its size is read: it bounds the loop in selectBokehViewByType, so it must not be longer
     * than mBokehViews.
     */
    private List<String> mBokehNames;
    /**
     * A view's position in this list is the bokeh type value stored in the effect's bokehType
     * parameter.
     */
    private List<ImageView> mBokehViews;
    //mask picture
    private ImageView mMaskImageView;
    private BeautyCallback mOnChangeControlListener;

    /**
     * One strength listener per blur type, each bound to that type's Strong selection. The enter
     * methods and updateUI attach whichever one matches the mode.
     */
    private SeekBar.OnSeekChangeListener mOnCircleChangeListener = new SeekBarListener(TiltShiftType.Circle);
    private SeekBar.OnSeekChangeListener mOnLineChangeListener = new SeekBarListener(TiltShiftType.Line);
    private SeekBar.OnSeekChangeListener mOnGaussChangeListener = new SeekBarListener(TiltShiftType.Gauss);

    /**
     * Receives effect type and key changes, parameter changes, undo-status refreshes and
     * mask-capture requests.
     */
    private EffectView mEffectAdjustListener;
    OnBackListener mOnBackListener;
    /**
     * mUndoOwner and mUndoMgr stay null until setUndoManager. canUndo and canRedo handle null, but
     * every path that records a step needs both.
     */
    private UndoOwner mUndoOwner;
    private UndoManager mUndoMgr;
    /**
     * Minimum time, in milliseconds, that a captured mask bitmap stays visible before it fades.
     */
    private static final long MIN_MASK_SHOW_TIME = 300; //Msec
    /**
     * Shared by every float and int adjust operation recorded here, so an undo or redo of a value
     * refreshes the controls.
     */
    private UndoListener mUndoListener = new UndoListener(this);

    public EditBlurView(Context context) {
        this(context, null);
    }

    public EditBlurView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors chain here, so init builds the menu whether the view is created in
     * code or from XML.
     */
    public EditBlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Makes the panel visible, then slides it up from one full height of itself to its resting
     * place over 300 ms. The attached adapter overrides nothing, so no extra work runs when the
     * slide ends.
     */
    public void show() {

        setVisibility(VISIBLE);
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(300);
        animation.setAnimationListener(new AnimationEndAdapter() {
        });
        startAnimation(animation);
    }

    /**
     * Visibility is set to GONE once the slide-out ends. The root view reference is dropped
     * only when the animation ends.
     */
    public void hide() {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(300);
        animation.setAnimationListener(new AnimationEndAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
                mRootView = null;
            }
        });
        startAnimation(animation);
    }

    /**
     * Only this view's own visibility counts, not its ancestors'.
     */
    public boolean isShown() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Detaches the overlay and mask from the surface view and drops the mask bitmap. The null
     * check covers a call before setBlurValues. It always reports the back press as consumed.
     */
    @Override
    public boolean onBack() {
        if (mComparePGGLSurfaceView != null) {
            mComparePGGLSurfaceView.removeView(mTiltShiftView);
            mComparePGGLSurfaceView.removeView(mMaskImageView);
        }
        if (mMaskImageView != null) {
            mMaskImageView.setImageBitmap(null);
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    public void setEffectAdjustListener(EffectView effectAdjustListener) {
        mEffectAdjustListener = effectAdjustListener;
    }

    /**
     * removeAllViews comes first, so calling init again rebuilds the menu rather than stacking a
     * second copy.
     */
    public void init() {
        removeAllViews();
        mRootView = null;
        mRootView = View.inflate(getContext(), R.layout.edit_bottom_menu_tilt_layout, null);
        addView(mRootView);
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
        // The seek bar starts at DEFAULT_LOW_VALUE (30), which matches the label text and the
        // reset mode's value.
        mTiltShiftSeekBar.setEditSeekBarColor(R.color.theme_edit_color_normal);

        mTiltShiftSeekBar.setRange(30, 100, DEFAULT_LOW_VALUE, 1.0f);
        mTiltShiftSeekBar.setValue(DEFAULT_LOW_VALUE);
        mTitleShiftValue = (TextView) mRootView.findViewById(R.id.tilt_value);
        mTitleShiftValue.setText(int2String(DEFAULT_LOW_VALUE));
        // Tapping either the value label or the title sets the seek bar back to 30 through
        // setUndoValue.
        mTitleShiftValue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mTiltShiftSeekBar.setUndoValue(DEFAULT_LOW_VALUE);
            }
        });
        mRootView.findViewById(R.id.tilt_title).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mTiltShiftSeekBar.setUndoValue(DEFAULT_LOW_VALUE);
            }
        });
        // The mask image and tilt-shift overlay are created here but not added to this layout;
        // setBlurValues puts them on the surface view.
        mMaskImageView = new ImageView(getContext());
        mTiltShiftView = new PGEditTiltShiftView(getContext());

        // bokeh view;
        mBokehNames = Arrays.asList(TiltShift.BOKEH_NAMES);

        // Five views in a fixed order: none, circle, heart, star, polygon. The order must match
        // the bokeh type values.
        mBokehViews = new ArrayList<ImageView>();
        mBokehViews.add((ImageView) mRootView.findViewById(R.id.blur_none));
        mBokehViews.add((ImageView) mRootView.findViewById(R.id.blur_circle));
        mBokehViews.add((ImageView) mRootView.findViewById(R.id.blur_heart));
        mBokehViews.add((ImageView) mRootView.findViewById(R.id.blur_star));
        mBokehViews.add((ImageView) mRootView.findViewById(R.id.blur_polygon));

        // All five share this view's onClick, which recognises them by membership in mBokehViews.
        for (ImageView view : mBokehViews) {
            view.setOnClickListener(this);
        }

    }

    /**
     * Must run after setPresenter and setEffectAdjustListener, since it enters a mode that uses
     * both. It puts the overlay and mask on the surface view and keeps the screen layout that a
     * seek shows.
     */
    public void setBlurValues(ComparePGGLSurfaceView comparePGGLSurfaceView, View screenLayout, int editWidth, int editHeight) {
        mComparePGGLSurfaceView = comparePGGLSurfaceView;
        mScreenLayout = screenLayout;
        RelativeLayout.LayoutParams lp = new LayoutParams(editWidth, editHeight);
        lp.addRule(CENTER_IN_PARENT);
        mMaskImageView.setLayoutParams(lp);
        mTiltShiftView.setWidthHeight(mComparePGGLSurfaceView.getWidth(), mComparePGGLSurfaceView.getHeight(), editWidth, editHeight);
        mTiltShiftView.setCircleInitPos(editWidth / 2, editHeight / 2);
        // Removed first so that calling this again does not add the views twice.
        mComparePGGLSurfaceView.removeView(mTiltShiftView);
        mComparePGGLSurfaceView.addView(mTiltShiftView);
        mComparePGGLSurfaceView.removeView(mMaskImageView);
        mComparePGGLSurfaceView.addView(mMaskImageView);

        // Forced to MODE_NONE so the guard at the top of each enter method cannot skip entering
        // the stored mode.
        mTiltShiftMode = MODE_NONE;
        // Effect keys are matched against the simple class names of the three tilt-shift types. A
        // key that matches none leaves mTiltShiftMode at MODE_NONE and enters no mode.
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

    public void setOnBackListener(OnBackListener onBackListener) {
        mOnBackListener = onBackListener;
    }

    public void setPresenter(EffectEditPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * MODE_CIRCLE through MODE_GAUSS double as one-based indexes into mModeViews. MODE_NONE gives
     * index -1, which selects no mode view.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_CIRCLE = 1;
    private static final int MODE_LINE = 2;
    private static final int MODE_GAUSS = 3;
    /**
     * Seek-bar and label value used at init and on reset.
     */
    private static final int DEFAULT_LOW_VALUE = 30;

    @Override
    public void onClick(View v) {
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
     * Selects only the clicked bokeh view, and its list index becomes the new bokeh type. Circle
     * and line modes map to their TiltShiftType. Any other mode passes null, and nothing more
     * happens unless a selection comes back. The step is recorded before the listener applies the
     * value. Example: the stored bokeh value is 2.0 (heart) and the user taps star at index 3, so
     * the operation records 2 as the old value and 3 as the new one, and onItemChanged then
     * applies 3.
     */
    private void onClickBokehView(View v) {
        int selectIndex = 0;
        for (int i = 0; i < mBokehViews.size(); i++) {
            View view = mBokehViews.get(i);
            boolean selected = view == v;
            view.setSelected(selected);
            if (selected) {
                selectIndex = i;
            }
        }
        TiltShiftType type = mTiltShiftMode == MODE_CIRCLE ? TiltShiftType.Circle
                : mTiltShiftMode == MODE_LINE ? TiltShiftType.Line : null;
        EffectSelection selection = AdjustHelper.getTiltShiftItem(type, TiltShiftParam.Boken);
        if (selection != null) {
            float value = ((ParamFloatItem) mPresenter.resolveParam(selection).param).value;
            IntAdjustUndoOperation op = new IntAdjustUndoOperation(mUndoOwner);
            op.setValues(mEffectAdjustListener, selection, Math.round(value), selectIndex);
            op.setListener(mUndoListener);
            mUndoMgr.addOperation(null, op);
            if (mEffectAdjustListener != null) {
                mEffectAdjustListener.onUndoStatusChanged();
                mEffectAdjustListener.onItemChanged(selection, selectIndex);
            }
        }
    }

    private static String int2String(int value) {
        return String.valueOf(value);
    }

    /**
     * Enters a mode without recording anything; mode undo and redo use it. Any value other than
     * the three blur modes, MODE_NONE included, leads to the reset mode. The overlay is never
     * started in preface mode from here.
     */
    public void enterTiltMode(int mode) {
        if (mode == MODE_CIRCLE) {
            enterCircleMode(false);
        } else if (mode == MODE_LINE) {
            enterLineMode(false);
        } else if (mode == MODE_GAUSS) {
            enterGaussMode(false);
        } else {
            enterResetTiltMode();
        }
    }

    /**
     * The guard comes before recording, so tapping the current mode adds no step. No snapshot is
     * stored, because undoing a switch between modes only re-enters the old mode. uiOnly is passed
     * on as prefaceMode.
     */
    private void enterCircleModeWithUndo(boolean uiOnly) {
        if (mTiltShiftMode == MODE_CIRCLE)
            return;
        TiltshiftModeUndoOperation op = new TiltshiftModeUndoOperation(mUndoOwner);
        op.setParam(mTiltShiftMode, MODE_CIRCLE, null);
        mUndoMgr.addOperation(null, op);
        mEffectAdjustListener.onUndoStatusChanged();
        enterCircleMode(uiOnly);
    }

    /**
     * The seek listener is detached first, so the setValue call further down runs with no listener
     * attached. updateAdjustWidget clears every bokeh selection, and selectBokehViewByType
     * restores the right one afterwards. The stored bokeh value is re-sent to the presenter
     * rounded (2.4 becomes 2), and the stored strength is re-sent as it is. The mode is set only
     * after the presenter has switched effects. Each entry installs a new overlay listener, so no
     * snapshot carries over from an earlier mode.
     */
    private void enterCircleMode(boolean prefaceMode) {
        if (mTiltShiftMode == MODE_CIRCLE) {
            return;
        }
        enableResetView(true);
        mTiltShiftSeekBar.setOnSeekChangeListener(null);
        mTiltShiftView.setVisibility(VISIBLE);
        selectModeView(MODE_CIRCLE);
        updateAdjustWidget(true, true);
        mPresenter.setEffectByName(Effect.Type.TiltShift, TiltShiftCircle.class.getSimpleName());
        mEffectAdjustListener.onEffectTypeSelected(Effect.Type.TiltShift);

        EffectSelection selection = AdjustHelper.getTiltShiftItem(TiltShiftType.Circle, TiltShiftParam.Boken);
        EffectParam effectParam = mPresenter.resolveParam(selection);
        float value = ((ParamFloatItem) effectParam.param).value;
        mPresenter.setParamIntValue(effectParam, Math.round(value), true);

        EffectSelection selection1 = AdjustHelper.getTiltShiftItem(TiltShiftType.Circle, TiltShiftParam.Strong);
        EffectParam effectParam1 = mPresenter.resolveParam(selection1);
        float value1 = ((ParamFloatItem) effectParam1.param).value;
        mPresenter.setParamValue(effectParam1, value1);

        mTiltShiftMode = MODE_CIRCLE;
        selectBokehViewByType(Math.round(((ParamFloatItem) effectParam.param).value));

        // The stored strength is mapped to the seek bar's scale, and the label shows it rounded; a
        // display value of 47.6 shows as 48.
        float displayVal = FloatMath.mapLowToPercent(value1);
        mTiltShiftSeekBar.setValue(displayVal);
        mTitleShiftValue.setText(int2String(Math.round(displayVal)));
        mTiltShiftSeekBar.setOnSeekChangeListener(mOnCircleChangeListener);
        TiltShiftViewListenerImpl listener = new TiltShiftViewListenerImpl();
        mTiltShiftView.setTilfShiftViewListener(listener);
        // prefaceMode is true only when setBlurValues restores a saved circle effect.
        mTiltShiftView.initCircleTiltShift(mPresenter, prefaceMode);
    }

    /**
     * Same as the circle variant, but for the line mode.
     */
    private void enterLineModeWithUndo(boolean uiOnly) {
        if (mTiltShiftMode == MODE_LINE)
            return;
        TiltshiftModeUndoOperation op = new TiltshiftModeUndoOperation(mUndoOwner);
        op.setParam(mTiltShiftMode, MODE_LINE, null);
        mUndoMgr.addOperation(null, op);
        mEffectAdjustListener.onUndoStatusChanged();
        enterLineMode(uiOnly);
    }

    /**
     * Follows the same steps as enterCircleMode, but with the line effect and its Boken and Strong
     * items, and it starts the overlay with initLineTiltShift.
     */
    private void enterLineMode(boolean prefaceMode) {
        if (mTiltShiftMode == MODE_LINE) {
            return;
        }
        enableResetView(true);
        mTiltShiftSeekBar.setOnSeekChangeListener(null);
        mTiltShiftView.setVisibility(VISIBLE);
        selectModeView(MODE_LINE);
        updateAdjustWidget(true, true);
        mPresenter.setEffectByName(Effect.Type.TiltShift, TiltShiftLine.class.getSimpleName());
        mEffectAdjustListener.onEffectTypeSelected(Effect.Type.TiltShift);
        final EffectSelection blurBokehSelction = AdjustHelper.getTiltShiftItem(TiltShiftType.Line, TiltShiftParam.Boken);
        EffectParam blurBokehParam = mPresenter.resolveParam(blurBokehSelction);
        float value = ((ParamFloatItem) blurBokehParam.param).value;
        mPresenter.setParamIntValue(blurBokehParam, Math.round(value), true);

        final EffectSelection blurStrongSelction = AdjustHelper.getTiltShiftItem(TiltShiftType.Line, TiltShiftParam.Strong);
        EffectParam blurStrongParam = mPresenter.resolveParam(blurStrongSelction);
        float value1 = ((ParamFloatItem) blurStrongParam.param).value;
        mPresenter.setParamValue(blurStrongParam, value1);

        mTiltShiftMode = MODE_LINE;
        selectBokehViewByType(Math.round(((ParamFloatItem) blurBokehParam.param).value));
        float displayVal = FloatMath.mapLowToPercent(value1);
        mTiltShiftSeekBar.setValue(displayVal);
        mTitleShiftValue.setText(int2String(Math.round(displayVal)));
        TiltShiftViewListenerImpl listener = new TiltShiftViewListenerImpl();
        mTiltShiftView.setTilfShiftViewListener(listener);
        mTiltShiftSeekBar.setOnSeekChangeListener(mOnLineChangeListener);
        mTiltShiftView.initLineTiltShift(mPresenter, prefaceMode);
    }

    private void enterGaussModeWithUndo(boolean uiOnly) {
        if (mTiltShiftMode == MODE_GAUSS)
            return;
        TiltshiftModeUndoOperation op = new TiltshiftModeUndoOperation(mUndoOwner);
        op.setParam(mTiltShiftMode, MODE_GAUSS, null);
        mUndoMgr.addOperation(null, op);
        mEffectAdjustListener.onUndoStatusChanged();
        enterGaussMode(uiOnly);
    }

    /**
     * The Gaussian mode hides the overlay and disables the bokeh views, since only strength
     * applies. The strength is mapped with mapHighToPercent instead of the low mapping the other
     * modes use. It is sent to the listener as a mask-seek change inside a begin/end group, not
     * through the presenter's setParamValue. No new overlay listener is installed.
     */
    private void enterGaussMode(boolean prefaceMode) {
        if (mTiltShiftMode == MODE_GAUSS) {
            return;
        }
        enableResetView(true);
        mTiltShiftSeekBar.setOnSeekChangeListener(null);
        mTiltShiftView.setVisibility(GONE);
        selectModeView(MODE_GAUSS);
        updateAdjustWidget(true, false);
        mPresenter.setEffectByName(Effect.Type.TiltShift, TiltShiftGauss.class.getSimpleName());
        mEffectAdjustListener.onEffectTypeSelected(Effect.Type.TiltShift);
        EffectSelection selection = AdjustHelper.getTiltShiftItem(TiltShiftType.Gauss, TiltShiftParam.Strong);
        EffectParam effectParam1 = mPresenter.resolveParam(selection);
        float value1 = ((ParamFloatItem) effectParam1.param).value;
        float displayValue = FloatMath.mapHighToPercent(value1);
        mEffectAdjustListener.onGroupChangeBegin();
        mEffectAdjustListener.onMaskSeekChanging(selection, value1, displayValue);
        mEffectAdjustListener.onGroupChangeEnd();
        mTiltShiftMode = MODE_GAUSS;
        mTiltShiftSeekBar.setValue(displayValue);
        mTitleShiftValue.setText(int2String(Math.round(displayValue)));
        mTiltShiftSeekBar.setOnSeekChangeListener(mOnGaussChangeListener);
    }

    /**
     * Returns false and records nothing when no mode is active. Otherwise it snapshots all three
     * effects before resetting, so undo can bring their values back, and returns true once the
     * step is recorded and the reset is done.
     */
    public boolean enterResetModeWithUndo() {
        if (mTiltShiftMode == MODE_NONE)
            return false;
        TiltShiftAdjustParam saveParam = getCurrentAdjustParam();
        TiltshiftModeUndoOperation op = new TiltshiftModeUndoOperation(mUndoOwner);
        op.setParam(mTiltShiftMode, MODE_NONE, saveParam);
        mUndoMgr.addOperation(null, op);
        mEffectAdjustListener.onUndoStatusChanged();
        enterResetTiltMode();
        return true;
    }

    /**
     * Has no guard, so it also runs in MODE_NONE, which setBlurValues relies on. It clears the
     * overlay's shape, tells the listener the tilt-shift key is now null, and disables the
     * strength and bokeh controls.
     */
    private void enterResetTiltMode() {
        enableResetView(false);
        mTiltShiftSeekBar.setOnSeekChangeListener(null);
        mTiltShiftSeekBar.setValue(DEFAULT_LOW_VALUE);
        mTitleShiftValue.setText(int2String(DEFAULT_LOW_VALUE));
        mTiltShiftView.setVisibility(GONE);
        mTiltShiftView.clearTiltShift();
        selectModeView(MODE_NONE);
        mTiltShiftMode = MODE_NONE;
        mEffectAdjustListener.onEffectKeyChanged(Effect.Type.TiltShift, null);
        updateAdjustWidget(false, false);
    }

    /**
     * Snapshot of the active mode plus the values of all three effects. equals is an overload on
     * this type, called directly by the overlay listener. It compares the mode, then only the
     * active mode's values, and returns true for MODE_NONE. Example: two circle snapshots with
     * equal circle values but different line values count as equal.
     */
    static class TiltShiftAdjustParam {
        boolean equals(TiltShiftAdjustParam param) {
            if (this == param) {
                return true;
            } else if (param == null) {
                return false;
            }
            if (mode != param.mode) {
                return false;
            }
            if (mode == MODE_CIRCLE) {
                if (circleParam == null) {
                    return param.circleParam == null;
                }
                return circleParam.equals(param.circleParam);
            } else if (mode == MODE_LINE) {
                if (lineParam == null) {
                    return param.lineParam == null;
                }
                return lineParam.equals(param.lineParam);
            } else if (mode == MODE_GAUSS) {
                if (gaussParam == null) {
                    return param.gaussParam == null;
                }
                return gaussParam.equals(param.gaussParam);
            }
            return true;
        }

        int mode;
        TiltShiftCircleAdjustParam circleParam;
        TiltShiftLineAdjustParam lineParam;
        TiltShiftGaussAdjustParam gaussParam;

    }

    /**
     * The mode comes from the presenter's current effect key; if no type matches, the int stays at
     * its default of 0, which is MODE_NONE. Values are read from EffectManager's shared effect for
     * each type, whatever the active mode. Vector arrays are cloned so that later edits to the
     * live items leave the snapshot unchanged.
     */
    private TiltShiftAdjustParam getCurrentAdjustParam() {
        TiltShiftAdjustParam saveParam = new TiltShiftAdjustParam();
        Effect tiltEffect = mPresenter.getTiltShiftEffect();
        if (tiltEffect == null) {
            saveParam.mode = MODE_NONE;
        } else {
            if (tiltEffect.key.equals(TiltShiftCircle.class.getSimpleName())) {
                saveParam.mode = MODE_CIRCLE;
            } else if (tiltEffect.key.equals(TiltShiftLine.class.getSimpleName())) {
                saveParam.mode = MODE_LINE;
            } else if (tiltEffect.key.equals(TiltShiftGauss.class.getSimpleName())) {
                saveParam.mode = MODE_GAUSS;
            }
        }
        //circle
        TiltShiftCircleParamItems circleParamItems = getTiltShiftCircleParamItems(EffectManager.getInstance().getEffect(TiltShiftCircle.class.getSimpleName()));
        TiltShiftCircleAdjustParam circleAdjustParam = new TiltShiftCircleAdjustParam();
        circleAdjustParam.blurValue = circleParamItems.blurItem.getValues().clone();
        circleAdjustParam.singleValue = circleParamItems.singleItem.getValues().clone();
        circleAdjustParam.strongValue = circleParamItems.strongItem.value;
        circleAdjustParam.bokehType = Math.round(circleParamItems.bokehItem.value);

        //line
        TiltShiftLineParamItems lineParamItems = getTiltShiftLineParamItems(EffectManager.getInstance().getEffect(TiltShiftLine.class.getSimpleName()));
        TiltShiftLineAdjustParam lineAdjustParam = new TiltShiftLineAdjustParam();
        lineAdjustParam.strongValue = lineParamItems.strongItem.value;
        lineAdjustParam.bokehType = Math.round(lineParamItems.bokehItem.value);
        lineAdjustParam.blurValue1 = lineParamItems.blurItem1.getValues().clone();
        lineAdjustParam.blurValue2 = lineParamItems.blurItem2.getValues().clone();
        lineAdjustParam.singleValue1 = lineParamItems.singleItem1.getValues().clone();
        lineAdjustParam.singleValue2 = lineParamItems.singleItem2.getValues().clone();
        //gauss
        TiltShiftGaussParamItems gaussParamItems = getTiltShiftGaussParamItems(EffectManager.getInstance().getEffect(TiltShiftGauss.class.getSimpleName()));
        TiltShiftGaussAdjustParam gaussAdjustParam = new TiltShiftGaussAdjustParam();
        gaussAdjustParam.strongValue = gaussParamItems.strongItem.value;
        saveParam.circleParam = circleAdjustParam;
        saveParam.lineParam = lineAdjustParam;
        saveParam.gaussParam = gaussAdjustParam;
        return saveParam;
    }

    /**
     * Bokeh type must match exactly. Strength and the vectors are compared through FloatMath's
     * tolerance helpers.
     */
    static class TiltShiftCircleAdjustParam {
        boolean equals(TiltShiftCircleAdjustParam param) {
            if (this == param) {
                return true;
            } else if (param == null) {
                return false;
            }

            return (bokehType == param.bokehType) && FloatMath.isNearlyEqual(strongValue, param.strongValue)
                    && FloatMath.arraysEqual(blurValue, param.blurValue) && FloatMath.arraysEqual(singleValue, param.singleValue);
        }

        private float strongValue;
        private int bokehType;
        /**
         * blurValue and singleValue hold the same-named tiltShiftCircleParam read from two
         * filters, TiltShiftCircle_BBlur and TiltShiftCircle_Single.
         */
        private float[] blurValue;
        private float[] singleValue;
    }

    /**
     * Same comparison rules as the circle snapshot, applied to both line vectors of both filters.
     */
    static class TiltShiftLineAdjustParam {
        boolean equals(TiltShiftLineAdjustParam param) {
            if (this == param) {
                return true;
            } else if (param == null) {
                return false;
            }
            return (bokehType == param.bokehType) && FloatMath.isNearlyEqual(strongValue, param.strongValue) &&
                    FloatMath.arraysEqual(blurValue1, param.blurValue1) && FloatMath.arraysEqual(blurValue2, param.blurValue2) &&
                    FloatMath.arraysEqual(singleValue1, param.singleValue1) && FloatMath.arraysEqual(singleValue2, param.singleValue2);
        }

        private float strongValue;
        private int bokehType;
        private float[] blurValue1;
        private float[] blurValue2;
        private float[] singleValue1;
        private float[] singleValue2;
    }

    /**
     * Only the strength is compared, with a tolerance.
     */
    static class TiltShiftGaussAdjustParam {
        boolean equals(TiltShiftGaussAdjustParam param) {
            if (this == param) {
                return true;
            } else if (param == null) {
                return false;
            }

            return FloatMath.isNearlyEqual(strongValue, param.strongValue);
        }

        private float strongValue;
    }

    /**
     * Example: MODE_LINE (2) gives index 1 and selects the line view. MODE_NONE gives -1 and
     * clears all three.
     */
    private void selectModeView(int mode) {
        int selectIndex = mode - 1;
        for (int i = 0; i < mModeViews.size(); i++) {
            mModeViews.get(i).setSelected(i == selectIndex);
        }
    }

    /**
     * Selects the view whose index equals the type. A type outside 0 to size-1 leaves every bokeh
     * view unselected.
     */
    private void selectBokehViewByType(int type) {
        for (int i = 0; i < mBokehNames.size(); i++) {
            boolean isNearly = i == type;
            mBokehViews.get(i).setSelected(isNearly);
        }
    }

    private void enableResetView(boolean b) {

    }

    /**
     * Always clears every bokeh selection, so callers that want one shown must re-select it
     * afterwards. After hide() has cleared mRootView, the seek bar, label and bokeh views still
     * update but the title lookups are skipped.
     */
    private void updateAdjustWidget(boolean enable, boolean bokehEnable) {
        mTiltShiftSeekBar.setEnabled(enable);
        mTitleShiftValue.setEnabled(enable);
        for (View view : mBokehViews) {
            view.setSelected(false);
            view.setEnabled(bokehEnable);
        }
        if (mRootView == null) {
            return;
        }
        View view = mRootView.findViewById(R.id.bokeh_title);
        if (view != null) {
            view.setEnabled(bokehEnable);
        }
        view = mRootView.findViewById(R.id.tilt_title);
        if (view != null) {
            view.setEnabled(enable);
        }
    }

    /**
     * These are references to the live items of an effect, not copies, so assigning through them
     * changes that effect.
     */
    static class TiltShiftCircleParamItems {
        ParamFloatItem strongItem;
        ParamFloatItem bokehItem;
        ParamVecItem blurItem;
        ParamVecItem singleItem;
    }

    /**
     * Items are looked up by parameter name and filter name. The casts assume Strong and bokehType
     * are float items and the circle parameters are vector items.
     */
    private static TiltShiftCircleParamItems getTiltShiftCircleParamItems(Effect effect) {
        TiltShiftCircleParamItems paramItems = new TiltShiftCircleParamItems();
        paramItems.strongItem = (ParamFloatItem) effect.getParamItem("Strong", "TiltShiftCircle_BBlur");
        paramItems.bokehItem = (ParamFloatItem) effect.getParamItem("bokehType", "TiltShiftCircle_BBlur");
        paramItems.blurItem = (ParamVecItem) effect.getParamItem("tiltShiftCircleParam", "TiltShiftCircle_BBlur");
        paramItems.singleItem = (ParamVecItem) effect.getParamItem("tiltShiftCircleParam", "TiltShiftCircle_Single");
        return paramItems;
    }

    /**
     * Line effects carry two vector parameters in each of the TiltShiftLine_BBlur and
     * TiltShiftLine_Single filters.
     */
    private static TiltShiftLineParamItems getTiltShiftLineParamItems(Effect effect) {
        TiltShiftLineParamItems paramItems = new TiltShiftLineParamItems();
        paramItems.strongItem = (ParamFloatItem) effect.getParamItem("Strong", "TiltShiftLine_BBlur");
        paramItems.bokehItem = (ParamFloatItem) effect.getParamItem("bokehType", "TiltShiftLine_BBlur");
        paramItems.blurItem1 = (ParamVecItem) effect.getParamItem("tiltShiftLineParam1", "TiltShiftLine_BBlur");
        paramItems.blurItem2 = (ParamVecItem) effect.getParamItem("tiltShiftLineParam2", "TiltShiftLine_BBlur");
        paramItems.singleItem1 = (ParamVecItem) effect.getParamItem("tiltShiftLineParam1", "TiltShiftLine_Single");
        paramItems.singleItem2 = (ParamVecItem) effect.getParamItem("tiltShiftLineParam2", "TiltShiftLine_Single");
        return paramItems;
    }

    static class TiltShiftLineParamItems {
        ParamFloatItem strongItem;
        ParamFloatItem bokehItem;
        ParamVecItem blurItem1;
        ParamVecItem blurItem2;
        ParamVecItem singleItem1;
        ParamVecItem singleItem2;
    }

    static class TiltShiftGaussParamItems {
        ParamFloatItem strongItem;
    }

    /**
     * The Gaussian strength is the sigma parameter of the DynamicGaussBlur filter.
     */
    private static TiltShiftGaussParamItems getTiltShiftGaussParamItems(Effect effect) {
        TiltShiftGaussParamItems paramItems = new TiltShiftGaussParamItems();
        paramItems.strongItem = (ParamFloatItem) effect.getParamItem("sigma", "DynamicGaussBlur");
        return paramItems;
    }

    /**
     * Listens to the overlay's gestures: start takes a snapshot, move is forwarded, and stop
     * compares the result with the snapshot.
     */
    class TiltShiftViewListenerImpl implements PGEditTiltShiftView.TiltShiftViewListener {
        TiltShiftAdjustParam mSavedAdjustParam = null;

        @Override
        public void move() {
            mEffectAdjustListener.move();
        }

        @Override
        public void start() {
            // Taken before the gesture changes anything, so it holds the values to go back to on
            // undo.
            mSavedAdjustParam = getCurrentAdjustParam();
        }

        /**
         * An undo step is recorded when start() saved a snapshot and the after values differ from
         * it. A mask capture is requested after every gesture.
         */
        @Override
        public void stop() {
            if (mSavedAdjustParam != null) {
                TiltShiftAdjustParam newParam = getCurrentAdjustParam();
                if (!mSavedAdjustParam.equals(newParam)) {
                    TiltshiftTouchUndoOperation op = new TiltshiftTouchUndoOperation(mUndoOwner);
                    op.setParam(mSavedAdjustParam, newParam);
                    mUndoMgr.addOperation(null, op);
                    mEffectAdjustListener.onUndoStatusChanged();
                }
            }
            // A new mask listener per gesture, so each capture measures its own display time.
            TiltshiftMaskListener listener = new TiltshiftMaskListener(mMaskImageView);
            mEffectAdjustListener.requestMaskCapture(listener);
        }
    }

    /**
     * Like every other call on mUndoMgr here, this passes null as the owner argument.
     */
    @Override
    public boolean canRedo() {
        if (mUndoMgr == null)
            return false;
        return mUndoMgr.countRedos(null) > 0;
    }

    @Override
    public boolean canUndo() {
        if (mUndoMgr == null)
            return false;
        return mUndoMgr.countUndos(null) > 0;
    }

    @Override
    public int getTitle() {
        return R.string.edit_tilt_blur_title;
    }

    /**
     * Steps back or forward one operation at a time, and only when one exists.
     */
    @Override
    public void redo() {
        if (canRedo()) {
            mUndoMgr.redo(null, 1);
        }
    }

    @Override
    public void undo() {
        if (canUndo()) {
            mUndoMgr.undo(null, 1);
        }
    }

    /**
     * Registers this view under the "blur" tag. The operations below reach the view through
     * getOwnerData.
     */
    public void setUndoManager(UndoManager mgr) {
        mUndoMgr = mgr;
        mUndoOwner = mgr.getOwner("blur", this);
    }

    /**
     * Holds the view weakly, so recorded operations do not keep a discarded view alive. Both
     * callbacks only re-sync the controls through updateUI.
     */
    private static class UndoListener implements IntAdjustUndoOperation.ItemIntListener, FloatAdjustUndoOperation.ItemListener {
        WeakReference<EditBlurView> mViewWptr;

        UndoListener(EditBlurView owner) {
            mViewWptr = new WeakReference<EditBlurView>(owner);
        }

        @Override
        public void onItemChanged(EffectSelection item, int value) {
            EditBlurView v = mViewWptr.get();
            if (v != null) {
                v.updateUI();
            }
        }

        @Override
        public void onItemChanged(EffectSelection item, float realValue, float viewValue) {
            EditBlurView v = mViewWptr.get();
            if (v != null) {
                v.updateUI();
            }
        }
    }

    /**
     * Restores the whole before or after snapshot on undo or redo.
     */
    private static class TiltshiftFirstLevelUndoOperation extends UndoOperation<EditBlurView> {

        TiltShiftAdjustParam mOldAdjustParam;
        TiltShiftAdjustParam mNewAdjustParam;

        public TiltshiftFirstLevelUndoOperation(UndoOwner owner) {
            super(owner);
        }

        @Override
        public void undo() {
            EditBlurView view = getOwnerData();
            view.recoverSavedAdjustParam(mOldAdjustParam);
        }

        @Override
        public void redo() {
            EditBlurView view = getOwnerData();
            view.recoverSavedAdjustParam(mNewAdjustParam);
        }

        @Override
        public void commit() {
        }

        public void setParam(TiltShiftAdjustParam oldParam, TiltShiftAdjustParam newParam) {
            mOldAdjustParam = oldParam;
            mNewAdjustParam = newParam;
        }

        private static final Parcelable.Creator<TiltshiftFirstLevelUndoOperation> CREATOR = new UndoOperation.UndoOperationCreator<TiltshiftFirstLevelUndoOperation>();

        @Override
        public void writeToParcel(Parcel p, int flags) {

        }
    }

    /**
     * Undo re-enters the old mode first, so mTiltShiftMode is set before anything else runs. If
     * the step was a reset, it then replays the snapshot taken before the reset, and updateUI,
     * which reads that mode, syncs the controls. Redo only re-enters the new mode; a repeated
     * reset needs no snapshot.
     */
    private static class TiltshiftModeUndoOperation extends UndoOperation<EditBlurView> {

        int mOldMode;
        int mNewMode;
        TiltShiftAdjustParam mOldAdjustParam;

        public TiltshiftModeUndoOperation(UndoOwner owner) {
            super(owner);
        }

        @Override
        public void undo() {
            EditBlurView view = getOwnerData();
            view.enterTiltMode(mOldMode);
            if (mNewMode == MODE_NONE) {
                view.recoverSavedAdjustParam(mOldAdjustParam);
                view.updateUI();
            }

        }

        @Override
        public void redo() {
            EditBlurView view = getOwnerData();
            view.enterTiltMode(mNewMode);

        }

        @Override
        public void commit() {
        }

        /**
         * oldParam is null for switches between blur modes and holds a full snapshot for a reset.
         */
        public void setParam(int oldMode, int newMode, TiltShiftAdjustParam oldParam) {
            mOldMode = oldMode;
            mNewMode = newMode;
            mOldAdjustParam = oldParam;
        }

        private static final Parcelable.Creator<TiltshiftModeUndoOperation> CREATOR = new UndoOperation.UndoOperationCreator<TiltshiftModeUndoOperation>();

        @Override
        public void writeToParcel(Parcel p, int flags) {

        }

    }

    public void setOnResetCheckListener(BeautyCallback listener) {
    }

    /**
     * Recorded after an overlay gesture. Undo and redo restore the snapshot from before or after
     * the gesture.
     */
    private static class TiltshiftTouchUndoOperation extends UndoOperation<EditBlurView> {

        TiltShiftAdjustParam mOldAdjustParam;
        TiltShiftAdjustParam mNewAdjustParam;

        public TiltshiftTouchUndoOperation(UndoOwner owner) {
            super(owner);
        }

        @Override
        public void undo() {
            EditBlurView view = getOwnerData();
            view.recoverSavedAdjustParam(mOldAdjustParam);
        }

        @Override
        public void redo() {
            EditBlurView view = getOwnerData();
            view.recoverSavedAdjustParam(mNewAdjustParam);

        }

        @Override
        public void commit() {
        }

        public void setParam(TiltShiftAdjustParam oldParam, TiltShiftAdjustParam newParam) {
            mOldAdjustParam = oldParam;
            mNewAdjustParam = newParam;
        }

        private static final Parcelable.Creator<TiltshiftTouchUndoOperation> CREATOR = new UndoOperation.UndoOperationCreator<TiltshiftTouchUndoOperation>();

        @Override
        public void writeToParcel(Parcel p, int flags) {

        }

    }

    /**
     * A null snapshot is ignored. For the active mode, the other two effects' values are written
     * straight into EffectManager's shared instances, and the active effect is then selected by
     * name. Items from a fresh newEffect instance act as parameter handles for the presenter's
     * setters; only the line branch also installs that instance with setTiltShiftEffect. The
     * snapshot's sub-objects must not be null, which snapshots from getCurrentAdjustParam satisfy.
     */
    public void recoverSavedAdjustParam(TiltShiftAdjustParam param) {
        if (param == null) {
            return;
        }
        EffectParam effectParam = new EffectParam();

        TiltShiftCircleAdjustParam circleParam = param.circleParam;
        TiltShiftLineAdjustParam lineParam = param.lineParam;
        TiltShiftGaussAdjustParam gaussParam = param.gaussParam;
        if (param.mode == MODE_CIRCLE) {
            //circle
            recoverLineEffect(lineParam);
            recoverGaussEffect(gaussParam);
            mPresenter.setEffectByName(Effect.Type.TiltShift, TiltShiftCircle.class.getSimpleName());

            mEffectAdjustListener.onEffectTypeSelected(Effect.Type.TiltShift);
            TiltShiftCircleParamItems tiltshiftItems = getTiltShiftCircleParamItems(EffectManager.getInstance().newEffect(TiltShiftCircle.class.getSimpleName()));
            effectParam.type = Effect.Type.TiltShift;
            effectParam.param = tiltshiftItems.strongItem;
            mPresenter.setParamValue(effectParam, circleParam.strongValue);
            effectParam.param = tiltshiftItems.blurItem;
            mPresenter.setVecParam(effectParam, circleParam.blurValue);
            effectParam.param = tiltshiftItems.singleItem;
            mPresenter.setVecParam(effectParam, circleParam.singleValue);
            // Bokeh is sent through the listener as an int change, not through the presenter.
            effectParam.param = tiltshiftItems.bokehItem;
            mEffectAdjustListener.onParamIntChanged(effectParam, circleParam.bokehType);
        } else if (param.mode == MODE_LINE) {
            //line
            recoverCircleEffect(circleParam);
            recoverGaussEffect(gaussParam);
            mPresenter.setEffectByName(Effect.Type.TiltShift, TiltShiftLine.class.getSimpleName());

            mEffectAdjustListener.onEffectTypeSelected(Effect.Type.TiltShift);
            Effect newTiltEffect = EffectManager.getInstance().newEffect(TiltShiftLine.class.getSimpleName());
            mPresenter.setTiltShiftEffect(newTiltEffect);
            TiltShiftLineParamItems lineParamItems = getTiltShiftLineParamItems(newTiltEffect);
            effectParam.type = Effect.Type.TiltShift;
            effectParam.param = lineParamItems.strongItem;
            mPresenter.setParamValue(effectParam, lineParam.strongValue);
            effectParam.param = lineParamItems.blurItem1;
            mPresenter.setVecParam(effectParam, lineParam.blurValue1);
            effectParam.param = lineParamItems.blurItem2;
            mPresenter.setVecParam(effectParam, lineParam.blurValue2);
            effectParam.param = lineParamItems.singleItem1;
            mPresenter.setVecParam(effectParam, lineParam.singleValue1);
            effectParam.param = lineParamItems.singleItem2;
            mPresenter.setVecParam(effectParam, lineParam.singleValue2);

            effectParam.param = lineParamItems.bokehItem;
            mEffectAdjustListener.onParamIntChanged(effectParam, lineParam.bokehType);
        } else if (param.mode == MODE_GAUSS) {
            //gauss
            recoverCircleEffect(circleParam);
            recoverLineEffect(lineParam);
            mPresenter.setEffectByName(Effect.Type.TiltShift, TiltShiftGauss.class.getSimpleName());

            mEffectAdjustListener.onEffectTypeSelected(Effect.Type.TiltShift);
            TiltShiftGaussParamItems gaussParamItems = getTiltShiftGaussParamItems(EffectManager.getInstance().newEffect(TiltShiftGauss.class.getSimpleName()));
            effectParam.type = Effect.Type.TiltShift;
            effectParam.param = gaussParamItems.strongItem;
            // The Gaussian strength is sent as a seek change inside a begin/end group, with its
            // display value from the high mapping.
            float displayValue = FloatMath.mapHighToPercent(gaussParam.strongValue);
            mEffectAdjustListener.onGroupChangeBegin();
            mEffectAdjustListener.onParamSeekChanging(effectParam, gaussParam.strongValue, displayValue);
            mEffectAdjustListener.onGroupChangeEnd();
        } else {
            // For MODE_NONE the snapshot's values are not written back; the listener only clears
            // the tilt-shift key.
            mEffectAdjustListener.onEffectKeyChanged(Effect.Type.TiltShift, null);
        }
    }

    /**
     * Writes the snapshot into the live items of EffectManager's line effect, and the int bokeh
     * type into a float field. Nothing is sent to the presenter here.
     */
    private void recoverLineEffect(TiltShiftLineAdjustParam param) {
        TiltShiftLineParamItems lineParamItems = getTiltShiftLineParamItems(EffectManager.getInstance().getEffect(TiltShiftLine.class.getSimpleName()));
        lineParamItems.strongItem.value = param.strongValue;
        lineParamItems.bokehItem.value = param.bokehType;
        lineParamItems.blurItem1.setValues(param.blurValue1);
        lineParamItems.blurItem2.setValues(param.blurValue2);
        lineParamItems.singleItem1.setValues(param.singleValue1);
        lineParamItems.singleItem2.setValues(param.singleValue2);
    }

    /**
     * Same as recoverLineEffect, for the shared circle effect.
     */
    private void recoverCircleEffect(TiltShiftCircleAdjustParam param) {
        TiltShiftCircleParamItems circleParamItems = getTiltShiftCircleParamItems(EffectManager.getInstance().getEffect(TiltShiftCircle.class.getSimpleName()));
        circleParamItems.bokehItem.value = param.bokehType;
        circleParamItems.strongItem.value = param.strongValue;
        circleParamItems.blurItem.setValues(param.blurValue);
        circleParamItems.singleItem.setValues(param.singleValue);
    }

    private void recoverGaussEffect(TiltShiftGaussAdjustParam param) {
        TiltShiftGaussParamItems gaussParamItems = getTiltShiftGaussParamItems(EffectManager.getInstance().getEffect(TiltShiftGauss.class.getSimpleName()));
        gaussParamItems.strongItem.value = param.strongValue;
    }

    /**
     * Handles strength seeks for one blur type. Percent values are turned into stored strength
     * with percentToHigh for Gauss and percentToLow otherwise, and the start values are kept so a
     * finished seek can become one undo step.
     */
    private class SeekBarListener implements SeekBar.OnSeekChangeListener {
        float mPrevActualValue;

        float mPrevDisplayValue;

        TiltShiftType mTiltShiftType;

        EffectSelection mItem;

        public SeekBarListener(TiltShiftType type) {
            mTiltShiftType = type;
            mItem = AdjustHelper.getTiltShiftItem(mTiltShiftType, TiltShiftParam.Strong);
        }

        private float convertTiltshiftPercent2Value(float percent) {
            if (mTiltShiftType == TiltShiftType.Gauss) {
                return FloatMath.percentToHigh(percent);
            } else {
                return FloatMath.percentToLow(percent);
            }
        }

        @Override
        public void onSeekStarted(float percent, float displayValue) {
            mPrevActualValue = convertTiltshiftPercent2Value(percent);
            mPrevDisplayValue = displayValue;
        }

        @Override
        public void onSeekChanged(float percent, float displayValue) {
            mScreenLayout.setVisibility(VISIBLE);
            float actualValue = convertTiltshiftPercent2Value(percent);
            mTitleShiftValue.setText(int2String((int) displayValue));
            mEffectAdjustListener.onMaskSeekChanging(mItem, actualValue, displayValue);

        }

        public void onSeekReset() {

        }

        @Override
        public void onSeekStopped(float percent, float displayValue) {
            mScreenLayout.setVisibility(GONE);
            float actualVal = convertTiltshiftPercent2Value(percent);
            mTitleShiftValue.setText(int2String((int) displayValue));
            if (percent > 0) {
                enableResetView(true);
            }
            if (!FloatMath.isNearlyEqual(displayValue, mPrevDisplayValue)) {
                FloatAdjustUndoOperation op = new FloatAdjustUndoOperation(mUndoOwner);
                op.setValues(mEffectAdjustListener, mItem, mPrevActualValue, mPrevDisplayValue, actualVal, displayValue);
                op.setListener(mUndoListener);
                mUndoMgr.addOperation(null, op);
                mEffectAdjustListener.onUndoStatusChanged();
            }
            mEffectAdjustListener.onMaskSeekStopped(mItem, actualVal, displayValue);
        }

    }

    /**
     * Callback type stored by setOnBackListener.
     */
    public interface OnBackListener {
        void onBack();
    }

    /**
     * Shows each captured mask bitmap over the surface, then fades it out after the surface
     * reports success, keeping it up for at least MIN_MASK_SHOW_TIME since capture. Failure leaves
     * the mask as it is.
     */
    static class TiltshiftMaskListener implements EffectView.MaskCaptureListener {

        private ImageView mMaskImageView;
        private long mStartTime;

        TiltshiftMaskListener(ImageView maskView) {
            mMaskImageView = maskView;
        }

        @Override
        public void onSuccessForGLSurfaceView() {
            // Example: success 120 ms after capture posts the fade 180 ms later. If success
            // arrives before any bitmap, mStartTime is still 0, the elapsed time is huge and the
            // fade runs at once.
            long stopTime = System.currentTimeMillis();
            if (stopTime - mStartTime < MIN_MASK_SHOW_TIME) {
                mMaskImageView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Animation anim = new AlphaAnimation(1f, 0f);
                        anim.setDuration(150);
                        mMaskImageView.startAnimation(anim);
                        mMaskImageView.setVisibility(View.GONE);
                    }
                }, MIN_MASK_SHOW_TIME - (stopTime - mStartTime));
            } else {
                Animation anim = new AlphaAnimation(1f, 0f);
                anim.setDuration(150);
                mMaskImageView.startAnimation(anim);
                mMaskImageView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onMaskBitmapCaptured(Bitmap bitmap) {
            mMaskImageView.setImageBitmap(bitmap);
            mMaskImageView.setVisibility(View.VISIBLE);
            mStartTime = System.currentTimeMillis();
        }

        @Override
        public void onFailure() {

        }

    }

    /**
     * Re-syncs the controls with the presenter's values for the current mode, and re-sends those
     * values to the presenter. MODE_NONE does nothing. Bokeh click listeners are taken off while
     * the selection is set and then put back. The seek listener is detached around setValue, as in
     * the enter methods.
     */
    public void updateUI() {
        if (mTiltShiftMode == MODE_CIRCLE) {
            EffectSelection selection = AdjustHelper.getTiltShiftItem(TiltShiftType.Circle, TiltShiftParam.Boken);
            EffectParam effectParam = mPresenter.resolveParam(selection);
            float value = ((ParamFloatItem) effectParam.param).value;
            mPresenter.setParamIntValue(effectParam, Math.round(value), true);

            EffectSelection selection1 = AdjustHelper.getTiltShiftItem(TiltShiftType.Circle, TiltShiftParam.Strong);
            EffectParam effectParam1 = mPresenter.resolveParam(selection1);
            float value1 = ((ParamFloatItem) effectParam1.param).value;
            mPresenter.setParamValue(effectParam1, value1);

            mTiltShiftMode = MODE_CIRCLE;
            for (ImageView view : mBokehViews) {
                view.setOnClickListener(null);
            }
            selectBokehViewByType(Math.round(((ParamFloatItem) effectParam.param).value));

            for (ImageView view : mBokehViews) {
                view.setOnClickListener(this);
            }

            float displayVal = FloatMath.mapLowToPercent(value1);
            mTiltShiftSeekBar.setOnSeekChangeListener(null);
            mTiltShiftSeekBar.setValue(displayVal);
            mTitleShiftValue.setText(int2String(Math.round(displayVal)));
            mTiltShiftSeekBar.setOnSeekChangeListener(mOnCircleChangeListener);
        } else if (mTiltShiftMode == MODE_LINE) {
            EffectSelection selection = AdjustHelper.getTiltShiftItem(TiltShiftType.Line, TiltShiftParam.Boken);
            EffectParam effectParam = mPresenter.resolveParam(selection);
            float value = ((ParamFloatItem) effectParam.param).value;
            mPresenter.setParamIntValue(effectParam, Math.round(value), true);

            EffectSelection selection1 = AdjustHelper.getTiltShiftItem(TiltShiftType.Line, TiltShiftParam.Strong);
            EffectParam effectParam1 = mPresenter.resolveParam(selection1);
            float value1 = ((ParamFloatItem) effectParam1.param).value;
            mPresenter.setParamValue(effectParam1, value1);

            mTiltShiftMode = MODE_LINE;
            for (ImageView view : mBokehViews) {
                view.setOnClickListener(null);
            }
            selectBokehViewByType(Math.round(((ParamFloatItem) effectParam.param).value));

            for (ImageView view : mBokehViews) {
                view.setOnClickListener(this);
            }

            float displayVal = FloatMath.mapLowToPercent(value1);
            mTiltShiftSeekBar.setOnSeekChangeListener(null);
            mTiltShiftSeekBar.setValue(displayVal);
            mTitleShiftValue.setText(int2String(Math.round(displayVal)));
            mTiltShiftSeekBar.setOnSeekChangeListener(mOnLineChangeListener);
        } else if (mTiltShiftMode == MODE_GAUSS) {
            // Gauss mode shows only strength, so it reads the one Strong item and maps it with
            // mapHighToPercent.
            EffectSelection selection = AdjustHelper.getTiltShiftItem(TiltShiftType.Gauss, TiltShiftParam.Strong);
            EffectParam effectParam = mPresenter.resolveParam(selection);
            float value = ((ParamFloatItem) effectParam.param).value;
            mPresenter.setParamValue(effectParam, value);
            float displayValue = FloatMath.mapHighToPercent(value);
            mTiltShiftSeekBar.setOnSeekChangeListener(null);
            mTiltShiftSeekBar.setValue(displayValue);
            mTitleShiftValue.setText(int2String(Math.round(displayValue)));
            mTiltShiftSeekBar.setOnSeekChangeListener(mOnGaussChangeListener);
        }
    }

}
