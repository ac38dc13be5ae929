/*
 * Drives the bottom panel of the crop and distortion tool. A mode menu chooses between level
 * adjustment, crop ratio frames, rotate, mirror and four distortion sliders, and one shared seek
 * bar is rewired for whichever slider mode is active. init() inflates the layout and builds both
 * menus, and must run before any other method touches the views. setUndoManager and
 * setDistortionValues supply the undo manager and the per-distortion values. User actions go out
 * through the listener interfaces, while rotate, mirror, mode switches and finished slider drags
 * become undo operations that call back into this view. mSelectDistortIndex and mBitmapOrientation
 * are the state shared by the menus, the undo operations and the saved-state restore.
 */
package us.renbenix.mix.modules.beauty.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbenix.edit.sdk.utils.MixGrowingIoHelper;
import com.renbenix.ui.widget.SeekBar;

import java.util.ArrayList;

import app.bitmap.FloatMath;
import app.bitmap.MixPrefs;
import app.bitmap.EffectBitmapUtils;

import app.camera2.EditFuncTracker;

import anim.AnimationEndAdapter;
import us.renbenix.libtracking.custom.editfuncaction.LibEditFuncSubElement;
import us.renbenix.old.mix.effects.model.entity.type.Distortion;
import us.renbenix.mix.modules.beauty.BeautyController;
import us.renbenix.old.mix.modules.beauty.PgCropState;
import us.renbenix.mix.modules.beauty.undo.CropSeekbarUndoOperation;
import us.renbenix.mix.toolkit.undo.UndoManager;
import us.renbenix.mix.toolkit.undo.UndoOperation;
import us.renbenix.mix.toolkit.undo.UndoOwner;
import us.renbenix.mix.widget.PgTintImageView;
import us.renbenix.pat360.obverio.mix.R;

public class EditCropView extends RelativeLayout implements View.OnClickListener {

    /**
     * Orientation values also serve as the lowest bit of the packed frame index read in updateUI,
     * so horizontal must stay 0 and vertical 1.
     */
    public static final int ORIENTATION_HORIZONTAL = 0;

    public static final int ORIENTATION_VERTICAL = 1;

    /**
     * CROP_LEVEL and CROP_RATIO are negative so they never collide with the DISTORTION_* values,
     * which are also indices into mDistortionList.
     */
    public static final int CROP_LEVEL = -2;

    public static final int CROP_RATIO = -1;

    /**
     * Each DISTORTION_* value is both a mode id stored in mSelectDistortIndex and the index read
     * from mDistortionList, so the list given to setDistortionValues needs at least four entries
     * in this order.
     */
    public static final int DISTORTION_CLAIRVOYANCE = 3;
    public static final int DISTORTION_LEFT = 1;
    public static final int DISTORTION_UP = 2;
    public static final int DISTORTION_TRACTION = 0;

    /**
     * Positions of items in the mode menu, in the order the icon and label arrays are built;
     * getMenuPosByMode maps mode ids onto them.
     */
    private static final int MENU_POS_CROP_LEVEL = 0;

    private static final int MENU_POS_CROP_RATIO = 1;
    private static final int MENU_POS_CROP_ROTATE90 = 2;
    private static final int MENU_POS_CROP_MIRRORH = 3;
    private static final int MENU_POS_DIST_UP = 4;
    private static final int MENU_POS_DIST_LEFT = 5;
    private static final int MENU_POS_DIST_TRACTION = 6;
    private static final int MENU_POS_DIST_CLAIRVOYANCE = 7;
    /**
     * The level slider runs from -45 to 45 in 0.1 steps with 0 as default; the distortion modes
     * replace this with -100 to 100 in steps of 1.
     */
    private static final float SEEK_BAR_STEP = 0.1f;
    private static final int SEEK_BAR_START = -45;
    private static final int SEEK_BAR_END = 45;

    private static final int SEEK_BAR_DEFAULT = 0;

    /**
     * Parallel arrays: index i of the labels, icons and selected icons describes the mode menu
     * item at position i, so all three must keep the same length and order.
     */
    private static int[] mModeLabels = {R.string.edit_crop_level, R.string.edit_crop_ratio,
            R.string.edit_crop_rotate90, R.string.edit_crop_flip, R.string.edit_distortion_vertical,
            R.string.edit_distortion_horizontal, R.string.edit_distortion_traction};

    private static int[] sModeIcons = {R.drawable.edit_crop_level, R.drawable.edit_crop_ratio,
            R.drawable.composite_sdk_crop_overturn, R.drawable.composite_sdk_crop_mirror, R.drawable.edit_distortion_up,
            R.drawable.edit_distortion_left, R.drawable.edit_distortion_mirror_up};

    /**
     * A -1 entry marks the rotate and mirror items, which have no pressed icon and never change
     * the current mode when clicked.
     */
    private static int[] sModeSelectedIcons = {R.drawable.edit_crop_level_press, R.drawable.edit_crop_ratio_press,
            -1, -1, R.drawable.edit_distortion_up_press, R.drawable.edit_distortion_left_press,
            R.drawable.edit_distortion_mirror_up_press};
    /**
     * Frame icons for a landscape image; sFrameIconV holds the portrait counterpart at each same
     * index (4:3 here, 3:4 there at index 2), and the two arrays must have equal length because
     * the loops bound on sFrameIconV.length.
     */
    private static int[] sFrameIconH = new int[]{R.drawable.composite_sdk_crop_frame_free,
            R.drawable.composite_sdk_crop_frame_11, R.drawable.composite_sdk_crop_frame_43,
            R.drawable.composite_sdk_crop_frame_32, R.drawable.composite_sdk_crop_frame_169,
            R.drawable.composite_sdk_crop_frame_75, R.drawable.composite_sdk_crop_frame_54};

    private static int[] sFrameIconV = new int[]{R.drawable.composite_sdk_crop_frame_free,
            R.drawable.composite_sdk_crop_frame_11, R.drawable.composite_sdk_crop_frame_34,
            R.drawable.composite_sdk_crop_frame_23, R.drawable.composite_sdk_crop_frame_916,
            R.drawable.composite_sdk_crop_frame_57, R.drawable.composite_sdk_crop_frame_45};

    /**
     * Notified after this view adds an undo operation or applies a slider undo value, so the owner
     * can reread the undo state.
     */
    interface IUndoStatusListener {
        void onUndoStatusChanged();
    }

    private OnCropOkListener mOnCropListener;
    private BeautyController.ResetCheckListener mOnChangeControlListener;
    private OnCropItemClickListener mItemListener;
    private CropFrameMenuView mFrameMenu;
    private FrameMenuViewEx mModeMenu;
    private View mRootView;
    private Context mContext;
    private PgTintImageView mTitleView;
    private TextView mValueView;
    private SeekBar mSeekBar;
    private UndoManager mUndoMgr;
    private UndoOwner mUndoOwner;
    private IUndoStatusListener mUndoStatusListener;

    private View mResetView;
    private View mTitle;

    private boolean mIsMove;
    /**
     * While false, dispatchTouchEvent swallows every touch; lock and unLock toggle it.
     */
    private boolean mIsEnable = true;

    /**
     * Current frame orientation, flipped by rotate and by re-tapping a ratio frame;
     * mOriginBitmapOrientation keeps the value from setBitmapOri so reset can restore it.
     */
    private int mBitmapOrientation = ORIENTATION_HORIZONTAL;
    private int mOriginBitmapOrientation = ORIENTATION_HORIZONTAL;

    private MyUndoListener mUndoListener;

    public EditCropView(Context context) {
        this(context, null);
    }

    public EditCropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditCropView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only toggles the slider row; INVISIBLE keeps its layout space, so the panel does not change
     * size between modes.
     */
    private void enableSeekBar(boolean b) {
        mTitle.setVisibility(b ? VISIBLE : INVISIBLE);
    }

    /**
     * Same setup as the other distortion modes: shows the slider, optionally moves the menu
     * highlight without firing a click, and loads the stored change value scaled onto -100..100.
     */
    private void enterDistortBarrelMode(boolean fromMenu) {
        mSelectDistortIndex = DISTORTION_CLAIRVOYANCE;

        showSeekbarLayout();
        if (fromMenu) {
            mModeMenu.setSelectItemNoClick(MENU_POS_DIST_CLAIRVOYANCE);
        }
        enableSeekBar(true);

        Distortion distortion = mDistortionList.get(mSelectDistortIndex);
        float seekValue = distortion.getChangeValues();

        // A stored change of 0.3 maps to 100 on the slider, and 0.15 shows as 50.
        float newValue = seekValue * (100.0f / 0.3f);
        mValueView.setText(String.valueOf(Math.round(newValue)));

        // Range and a listener bound to this distortion index are installed before setValue, so
        // the value lands in the -100..100 range.
        mSeekBar.resetState();
        mSeekBar.setSeekRange(-100, 100, 0, 1.0f);
        mSeekBar.setOnSeekChangeListener(new MyDistortChangeListener(mSelectDistortIndex));
        mSeekBar.setValue(newValue);
        mSeekBar.setSingleTapSupport(true);
    }

    private void enterDistortLeftMode(boolean fromMenu) {
        mSelectDistortIndex = DISTORTION_LEFT;

        showSeekbarLayout();
        if (fromMenu) {
            mModeMenu.setSelectItemNoClick(MENU_POS_DIST_LEFT);
        }
        enableSeekBar(true);

        Distortion distortion = mDistortionList.get(mSelectDistortIndex);
        float seekValue = distortion.getChangeValues();
        mTitleView.setImageResource(R.drawable.edit_distortion_left);

        // Scales the stored change onto the slider: a change of 0.1 becomes about 28.65 and is
        // shown as 29.
        float newValue = seekValue * 286.53296f;
        mValueView.setText(String.valueOf(Math.round(newValue)));

        mSeekBar.resetState();
        mSeekBar.setSeekRange(-100, 100, 0, 1.0f);
        mSeekBar.setOnSeekChangeListener(new MyDistortChangeListener(mSelectDistortIndex));
        mSeekBar.setValue(newValue);
        mSeekBar.setSingleTapSupport(true);
    }

    private void enterDistortTractionMode(boolean fromMenu) {
        mSelectDistortIndex = DISTORTION_TRACTION;

        showSeekbarLayout();
        if (fromMenu) {
            mModeMenu.setSelectItemNoClick(MENU_POS_DIST_TRACTION);
        }
        enableSeekBar(true);

        Distortion distortion = mDistortionList.get(mSelectDistortIndex);
        float seekValue = distortion.getChangeValues();
        mTitleView.setImageResource(R.drawable.edit_distortion_mirror_up);

        // A change of 0.7 reaches the slider end at 100; 0.35 shows as 50.
        float newValue = seekValue * (100.0f / 0.7f);
        mValueView.setText(String.valueOf(Math.round(newValue)));

        mSeekBar.resetState();
        mSeekBar.setSeekRange(-100, 100, 0, 1.0f);
        mSeekBar.setOnSeekChangeListener(new MyDistortChangeListener(mSelectDistortIndex));
        mSeekBar.setValue(newValue);
        mSeekBar.setSingleTapSupport(true);
    }

    private void enterDistortUpMode(boolean fromMenu) {
        mSelectDistortIndex = DISTORTION_UP;

        showSeekbarLayout();
        if (fromMenu) {
            mModeMenu.setSelectItemNoClick(MENU_POS_DIST_UP);
        }
        enableSeekBar(true);

        Distortion distortion = mDistortionList.get(mSelectDistortIndex);
        float seekValue = distortion.getChangeValues();
        mTitleView.setImageResource(R.drawable.edit_distortion_up);

        // Uses the same factor as the left mode: a change of -0.2 becomes about -57.31 and shows
        // as -57.
        float newValue = seekValue * 286.53296f;
        mValueView.setText(String.valueOf(Math.round(newValue)));

        mSeekBar.resetState();
        mSeekBar.setSeekRange(-100, 100, 0, 1.0f);
        mSeekBar.setOnSeekChangeListener(new MyDistortChangeListener(mSelectDistortIndex));
        mSeekBar.setValue(newValue);
        mSeekBar.setSingleTapSupport(true);
    }

    /**
     * Rebuilds the slider for level mode from mLevelSeekbarVal rather than from mDistortionList.
     */
    private void enterLevelAdjustMode(boolean fromMenu) {
        mSelectDistortIndex = CROP_LEVEL;
        showSeekbarLayout();
        if (fromMenu) {
            mModeMenu.setSelectItemNoClick(MENU_POS_CROP_LEVEL);
        }

        // Both listeners are cleared first so changing the range and default value cannot call
        // back into whatever listener the previous mode left attached.
        mSeekBar.setOnDefaultListener(null);
        mSeekBar.setOnSeekChangeListener(null);
        mSeekBar.setSeekRange(SEEK_BAR_START, SEEK_BAR_END, SEEK_BAR_DEFAULT, SEEK_BAR_STEP);
        // The remembered level goes in as the default value; single tap is turned off here, unlike
        // in the distortion modes.
        mSeekBar.setDefaultValue(mLevelSeekbarVal);
        mSeekBar.setOnSeekChangeListener(mLevelChangeListener);
        mSeekBar.setOnDefaultListener(mSeekBarDefaultListener);
        mSeekBar.setSingleTapSupport(false);

        mTitleView.setImageResource(R.drawable.edit_crop_level);
        mValueView.setText(String.valueOf(Math.round(mLevelSeekbarVal)));
        // The title icon shows as selected whenever the level is away from zero.
        mTitleView.setSelected(!FloatMath.isNearZero(mLevelSeekbarVal));
    }

    /**
     * Ratio mode swaps the slider row for the frame menu and never touches the seek bar, so the
     * slider keeps the previous mode's listener.
     */
    private void enterRatioAdjustMode(boolean fromMenu) {
        mSelectDistortIndex = CROP_RATIO;

        if (fromMenu) {
            mModeMenu.setSelectItemNoClick(MENU_POS_CROP_RATIO);
        }
        mFrameMenu.setVisibility(VISIBLE);
        mTitle.setVisibility(INVISIBLE);
    }

    /**
     * Unknown mode ids fall back to the level position, so -5 selects position 0.
     */
    private static int getMenuPosByMode(int mode) {
        switch (mode) {
            case CROP_LEVEL:
                return MENU_POS_CROP_LEVEL;

            case CROP_RATIO:
                return MENU_POS_CROP_RATIO;

            case DISTORTION_UP:
                return MENU_POS_DIST_UP;

            case DISTORTION_LEFT:
                return MENU_POS_DIST_LEFT;

            case DISTORTION_TRACTION:
                return MENU_POS_DIST_TRACTION;

            case DISTORTION_CLAIRVOYANCE:
                return MENU_POS_DIST_CLAIRVOYANCE;

            default:
                return MENU_POS_CROP_LEVEL;
        }
    }

    /**
     * Reads mBitmapOrientation when init runs, so setBitmapOri must be called before init for a
     * portrait image to get the portrait icon set.
     */
    private void initFrame() {
        mFrameMenu.setScreenCount(5);

        if (mBitmapOrientation == ORIENTATION_HORIZONTAL) {
            for (int index = 0; index < sFrameIconV.length; ++index) {
                mFrameMenu.addViewForSource(sFrameIconH[index]);
            }
        } else {
            for (int index = 0; index < sFrameIconV.length; ++index) {
                mFrameMenu.addViewForSource(sFrameIconV[index]);
            }
        }

        // Frame clicks pass through this adapter, which drops repeated taps on positions 0 and 1
        // before onFrameMenuClicked and relays begin and end to mItemListener.
        mFrameMenu.setOnItemClickListener(new CropFrameMenuView.OnItemClickListener() {
            @Override
            public boolean onItemClick(int oldIndex, int newIndex, boolean undoReload) {
                // re-clicking the free or 1:1 frame does nothing
                if (oldIndex == newIndex && (newIndex == 1 || newIndex == 0)) {
                    return false;
                }

                return onFrameMenuClicked(oldIndex, newIndex, undoReload);
            }

            @Override
            public void onItemClickBegin(boolean undoReload) {
                if (mItemListener != null) {
                    mItemListener.onItemClickBegin(undoReload);
                }
            }

            @Override
            public void onItemClickEnd(boolean undoReload) {
                if (mItemListener != null) {
                    mItemListener.onItemClickEnd(undoReload);
                }
            }
        });
    }

    /**
     * Builds one CropModeFrameItem per entry of sModeIcons and starts with the level item
     * highlighted without firing a click.
     */
    private void initModeMenu() {
        mModeMenu.setScreenCount(5);

        FrameMenuViewEx menuLayout = mModeMenu;
        menuLayout.removeAllViews();

        // Items are inflated against this root only for layout params and are attached to the menu
        // layout instead.
        ViewGroup menuViewParent = (ViewGroup) findViewById(R.id.crop_mode_menu_root);
        LayoutInflater inflater = LayoutInflater.from(mContext);

        // Labels use the selector for their normal states plus a fixed theme color for the
        // selected state.
        ColorStateList colorStateList = mContext.getResources().getColorStateList(R.color.edit_text_selector);
        int colorSelected = mContext.getResources().getColor(R.color.app_theme_color_press);

        for (int index = 0; index < sModeIcons.length; ++index) {
            CropModeFrameItem view =
                    (CropModeFrameItem) inflater.inflate(R.layout.crop_mode_item_layout, menuViewParent, false);

            view.setImageResources(sModeIcons[index], sModeSelectedIcons[index]);
            view.setLabelResources(mModeLabels[index], colorStateList, colorSelected);
            menuLayout.addView(view);
        }

        menuLayout.setOnItemClickListener(new FrameMenuViewEx.OnItemClickListener() {
            @Override
            public void onItemClickBegin(boolean undoReload) {
            }

            @Override
            public void onItemClick(View view, int oldIndex, int newIndex, boolean undoReload) {
                onModeMenuClicked(oldIndex, newIndex, undoReload);
            }

            @Override
            public void onItemClickEnd(boolean undoReload) {
            }

            @Override
            public void onDoubleTap(View view, int pos) {
                onModeMenuDoubleTap(view, pos);
            }
        });

        // Starts in level mode to match the initial mSelectDistortIndex of CROP_LEVEL.
        menuLayout.setSelectItemNoClick(MENU_POS_CROP_LEVEL);
    }

    /**
     * Reports the chosen frame and its orientation to mItemListener; tapping the already selected
     * frame at index 2 or above flips the orientation and swaps the icon set, so tapping a
     * selected 4 while horizontal reports landscapeMode false.
     */
    private boolean onFrameMenuClicked(int oldIndex, int newIndex, boolean undoReload) {
        boolean landscapeMode = (mBitmapOrientation == ORIENTATION_HORIZONTAL);

        // clicking the selected frame again flips its orientation
        if (!undoReload && newIndex != 1 && newIndex != 0 && oldIndex == newIndex) {
            if (mBitmapOrientation == ORIENTATION_HORIZONTAL) {
                mBitmapOrientation = ORIENTATION_VERTICAL;
                updateFrameMenu(newIndex);
                landscapeMode = false;
            } else if (mBitmapOrientation == ORIENTATION_VERTICAL) {
                mBitmapOrientation = ORIENTATION_HORIZONTAL;
                updateFrameMenu(newIndex);
                landscapeMode = true;
            }
        }

        if (mItemListener != null) {
            mItemListener.onItemClick(newIndex, landscapeMode);
        }

        // Only user clicks mark the crop as resettable; undo replays leave the reset control as it
        // is.
        if (!undoReload) {
            enableResetView(true);
        }

        return true;
    }

    /**
     * The current mode is captured first so that a real mode change can be recorded after the
     * branch below runs.
     */
    private boolean onModeMenuClicked(int oldIndex, int newIndex, boolean undoReload) {
        int oldMode = mSelectDistortIndex;

        if (newIndex == MENU_POS_CROP_RATIO) {
            enterRatioAdjustMode(false);
            MixGrowingIoHelper.trackMixCropRotioButton();
        } else if (newIndex == MENU_POS_CROP_LEVEL) {
            enterLevelAdjustMode(false);
        } else if (newIndex == MENU_POS_CROP_ROTATE90) {
            // Rotation is an action, not a mode: the operation is queued before it runs and
            // mSelectDistortIndex stays unchanged, so no mode-change undo follows.
            Rotate90UndoOperation undo = new Rotate90UndoOperation(mUndoOwner);
            mUndoMgr.addOperation(null, undo);
            mUndoStatusListener.onUndoStatusChanged();
            undo.rotate90(false);
            MixGrowingIoHelper.trackMixCropRotateButton();
        } else if (newIndex == MENU_POS_CROP_MIRRORH) {
            // Mirroring follows the same pattern as rotation and also leaves the current mode
            // untouched.
            MirrorHUndoOperation undo = new MirrorHUndoOperation(mUndoOwner);
            mUndoMgr.addOperation(null, undo);
            mUndoStatusListener.onUndoStatusChanged();
            undo.mirrorH();
            MixGrowingIoHelper.trackMixCropOverTurnButton();
        } else if (newIndex == MENU_POS_DIST_TRACTION) {
            enterDistortTractionMode(false);
            MixGrowingIoHelper.trackMixCropStretchButton();
        } else if (newIndex == MENU_POS_DIST_LEFT) {
            enterDistortLeftMode(false);
            MixGrowingIoHelper.trackMixCropHPerspectiveButton();
        } else if (newIndex == MENU_POS_DIST_UP) {
            enterDistortUpMode(false);
            MixGrowingIoHelper.trackMixCropVPerspectiveButton();
        } else if (newIndex == MENU_POS_DIST_CLAIRVOYANCE) {
            enterDistortBarrelMode(false);
        }

        // Only a real mode change records an AdjustModeUndoOperation, and only for user clicks;
        // undo replays skip recording but still notify the status listener. Switching from level
        // to ratio records the pair (-2, -1).
        if (mSelectDistortIndex != oldMode) {
            if (!undoReload) {
                AdjustModeUndoOperation undo = new AdjustModeUndoOperation(mUndoOwner);
                undo.setParam(oldMode, mSelectDistortIndex);
                mUndoMgr.addOperation(null, undo);
            }
            mUndoStatusListener.onUndoStatusChanged();
        }

        return true;
    }

    /**
     * Double-tapping a slider mode sets the slider back to 0 via setUndoValue; double-tapping the
     * ratio item simulates a click on frame 0; rotate and mirror ignore double taps.
     */
    private boolean onModeMenuDoubleTap(View view, int pos) {
        switch (pos) {
            case MENU_POS_DIST_UP:
            case MENU_POS_DIST_LEFT:
            case MENU_POS_DIST_TRACTION:
            case MENU_POS_DIST_CLAIRVOYANCE:
            case MENU_POS_CROP_LEVEL:
                mSeekBar.setUndoValue(0);
                break;

            case MENU_POS_CROP_RATIO:
                if (mFrameMenu != null) {
                    mFrameMenu.simulateUIClick(0);
                }
                break;

            default:
                break;
        }

        return true;
    }

    /**
     * Used by AdjustModeUndoOperation to move between modes; it goes through setSelectItem, unlike
     * the enter methods which use setSelectItemNoClick, and records nothing itself.
     */
    private void selectModeWithoutUndo(int mode) {
        int itemPos = getMenuPosByMode(mode);

        if (mModeMenu != null) {
            mModeMenu.setSelectItem(itemPos);
        }
    }

    /**
     * Slider row and frame menu share the same space; this shows the slider and hides the frame
     * menu.
     */
    private void showSeekbarLayout() {
        mTitle.setVisibility(VISIBLE);
        mFrameMenu.setVisibility(INVISIBLE);
    }

    /**
     * Re-enters the stored mode with fromMenu true so the mode menu highlight follows the restored
     * state; ids outside the six known modes change nothing.
     */
    private void updateDistortMenu() {
        if (mSelectDistortIndex == CROP_RATIO) {
            enterRatioAdjustMode(true);
        } else if (mSelectDistortIndex == CROP_LEVEL) {
            enterLevelAdjustMode(true);
        } else if (mSelectDistortIndex == DISTORTION_TRACTION) {
            enterDistortTractionMode(true);
        } else if (mSelectDistortIndex == DISTORTION_LEFT) {
            enterDistortLeftMode(true);
        } else if (mSelectDistortIndex == DISTORTION_UP) {
            enterDistortUpMode(true);
        } else if (mSelectDistortIndex == DISTORTION_CLAIRVOYANCE) {
            enterDistortBarrelMode(true);
        }
    }

    /**
     * Swaps the icons for the current orientation while keeping selectPos selected; the menu is
     * cleared before each updateView call.
     */
    private void updateFrameMenu(int selectPos) {
        mFrameMenu.clear();

        if (mBitmapOrientation == ORIENTATION_HORIZONTAL) {
            for (int index = 0; index < sFrameIconV.length; ++index) {
                mFrameMenu.updateView(index, selectPos, sFrameIconH[index]);
            }
        } else {
            for (int index = 0; index < sFrameIconV.length; ++index) {
                mFrameMenu.updateView(index, selectPos, sFrameIconV[index]);
            }
        }
    }

    public void changeSeekBarBG() {
        mTitle.setBackgroundColor(getResources().getColor(R.color.app_theme_color));
    }

    /**
     * When locked, returns true without dispatching, so neither this view nor its children see the
     * touch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return !mIsEnable || super.dispatchTouchEvent(event);
    }

    /**
     * Keeps the reset control and mOnChangeControlListener in step; setResetView must have been
     * called before this runs.
     */
    public void enableResetView(boolean enable) {
        mResetView.setEnabled(enable);
        if (mOnChangeControlListener != null) {
            mOnChangeControlListener.onResetChecked(enable);
        }
    }

    public float getCropLevelSeekBarValue() {
        return mLevelSeekbarVal;
    }

    public int getSelectFrameOriention() {
        return mBitmapOrientation;
    }

    /**
     * Returns a DISTORTION_* index from 0 to 3, or CROP_LEVEL or CROP_RATIO.
     */
    public int getSelectedDistortIndex() {
        return mSelectDistortIndex;
    }

    /**
     * Stored change values read by the distortion modes at each DISTORTION_* index; set through
     * setDistortionValues.
     */
    private ArrayList<Distortion> mDistortionList;
    /**
     * Current mode id: negative for the two crop modes and 0 to 3 for the distortions.
     */
    private int mSelectDistortIndex = CROP_LEVEL;

    public int getSelectedFrameItem() {
        return mFrameMenu.getSelectedItem();
    }

    /**
     * Slides the panel down by its own height over 300 ms, then hides it and drops the root view
     * reference, which init rebuilds.
     */
    public void hide() {
        TranslateAnimation animation =
                new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 1.0f);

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
     * Rebuilds the panel from scratch on each call: removes earlier children, inflates the layout,
     * wires the seek bar for level mode, then builds both menus.
     */
    public void init() {
        removeAllViews();
        mRootView = null;
        mRootView = View.inflate(getContext(), R.layout.composite_sdk_photo_crop, null);
        EditFuncTracker.INSTANCE.trackAttach(mRootView, LibEditFuncSubElement.CROP);
        addView(mRootView);

        mContext = getContext();
        mFrameMenu = (CropFrameMenuView) mRootView.findViewById(R.id.crop_frame_layout);
        mModeMenu = (FrameMenuViewEx) mRootView.findViewById(R.id.crop_mode_menu_layout);
        mTitle = mRootView.findViewById(R.id.adjust_layout);
        mTitleView = (PgTintImageView) mRootView.findViewById(R.id.edit_adjust_title_icon);
        mTitleView.setOnClickListener(this);
        mSeekBar = (SeekBar) mRootView.findViewById(R.id.adjust_seek_bar);
        mSeekBar.setEditSeekBarColor(R.color.theme_edit_color_normal);
        // Initial level setup matches enterLevelAdjustMode, but starts at 0 regardless of
        // mLevelSeekbarVal.
        mSeekBar.setSeekRange
                (SEEK_BAR_START, SEEK_BAR_END, SEEK_BAR_DEFAULT, SEEK_BAR_STEP);
        mSeekBar.setValue(0f);
        mSeekBar.setOnSeekChangeListener(mLevelChangeListener);
        mSeekBar.setOnDefaultListener(mSeekBarDefaultListener);
        mSeekBar.setSingleTapSupport(false);
        mValueView = (TextView) mRootView.findViewById(R.id.edit_adjust_value);
        initModeMenu();
        initFrame();

        // Shared by every slider undo operation, so applying one writes its value back into this
        // view.
        mUndoListener = new MyUndoListener();
    }

    public boolean isLocked() {
        return !mIsEnable;
    }

    /**
     * Checks only this view's own visibility, unlike View.isShown, which also requires every
     * ancestor to be visible.
     */
    @Override
    public boolean isShown() {
        return getVisibility() == VISIBLE;
    }

    public void lock() {
        mIsEnable = false;
    }

    /**
     * Flips the stored level, so 12.5 becomes -12.5; when the level slider is showing, its
     * listener is detached around setValue so the update cannot reach mLevelChangeListener.
     */
    public void negateLevelSeekbarSilently() {
        mLevelSeekbarVal = -mLevelSeekbarVal;

        if (mSelectDistortIndex == CROP_LEVEL) {
            SeekBar.OnSeekChangeListener l = mSeekBar.getOnSeekChangeListener();
            mSeekBar.setOnSeekChangeListener(null);
            mSeekBar.setValue(-mSeekBar.getValue());
            mSeekBar.setOnSeekChangeListener(l);
        }
    }

    @Override
    public void onClick(View v) {
        onClick(v, true);
    }

    /**
     * Clicks from the menu that arrive within 400 ms of the last one are ignored; a title icon
     * click sets the slider back to 0 through setUndoValue.
     */
    public void onClick(View v, boolean fromMenu) {
        // for double click
        if ((fromMenu && EffectBitmapUtils.isThrottled(400))) {
            return;
        }

        if (v == mTitleView) {
            mSeekBar.setUndoValue(0);
        }
    }

    /**
     * Consumes every touch that reaches the panel itself, so touches on its empty areas do not
     * pass through to views behind it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * Puts level, orientation and frame back to their start: level 0, the orientation from
     * setBitmapOri and frame 0, then disables reset.
     */
    public void reset() {
        mTitleView.setSelected(false);

        mLevelSeekbarVal = 0;
        mSeekBar.setValueFromModel(0);
        mBitmapOrientation = mOriginBitmapOrientation;
        mFrameMenu.resetLastPosition();

        updateFrameMenu(0);

        enableResetView(false);
    }

    /**
     * Square images count as horizontal (1000x1000 gives 0); the result also becomes the
     * orientation reset returns to.
     */
    public void setBitmapOri(int width, int height) {
        if (width >= height) {
            mBitmapOrientation = ORIENTATION_HORIZONTAL;
        } else {
            mBitmapOrientation = ORIENTATION_VERTICAL;
        }

        mOriginBitmapOrientation = mBitmapOrientation;
    }

    /**
     * Keeps a reference to the list and sets the current mode; the UI is not refreshed until
     * updateUI runs.
     */
    public void setDistortionValues(ArrayList<Distortion> list, int currentMode) {
        mSelectDistortIndex = currentMode;
        mDistortionList = list;
    }

    public void setOnCropItemClickListener(OnCropItemClickListener listener) {
        mItemListener = listener;
    }

    public void setOnCropOkListener(OnCropOkListener listener) {
        mOnCropListener = listener;
    }

    public void setOnCropSeekBarChangeListener(OnCropSeekBarListener listener) {
        mOnSeekBarListener = listener;
    }

    public void setOnResetCheckListener(
            BeautyController.ResetCheckListener listener) {
        mOnChangeControlListener = listener;
    }

    public void setOnSeekBarChangeListener(OnDistortionChangeListener listener) {
        mChangeListener = listener;
    }

    public void setResetView(View resetView) {
        mResetView = resetView;
    }

    public void setSelectFrameOriention(int selectFrameOriention) {
        mBitmapOrientation = selectFrameOriention;
    }

    /**
     * The owner is keyed by this view, and the undo operations below reach the view through
     * getOwnerData; this must run before any mode click or slider drag, since both use mUndoMgr
     * and mUndoStatusListener.
     */
    public void setUndoManager(UndoManager mgr, IUndoStatusListener statusListener) {
        mUndoMgr = mgr;
        mUndoOwner = mgr.getOwner("EditCropView", this);
        mUndoStatusListener = statusListener;
    }

    /**
     * Makes the panel visible first, then slides it up from one panel height below over 300 ms.
     */
    public void show() {
        setVisibility(VISIBLE);

        TranslateAnimation animation =
                new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF,
                        1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);

        animation.setDuration(300);
        animation.setAnimationListener(new AnimationEndAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
            }
        });

        startAnimation(animation);
    }

    public void showReturnView() {
        mIsMove = true;
    }

    /**
     * Re-enables touches and clears the flag that showReturnView sets.
     */
    public void unLock() {
        mIsEnable = true;
        mIsMove = false;
    }

    /**
     * Restores the state from the saved preferences. The stored frame value keeps the
     * orientation in its lowest bit and the frame item in the rest.
     */
    public void updateUI() {
        if (MixPrefs.isCropUpdate(mContext)) {
            mLevelSeekbarVal = MixPrefs.getCropRotation(mContext);
            int frame = MixPrefs.getCropSelectedFrame(mContext);

            // A stored 5, for example, gives orientation 1 (vertical) and item 2; the icon set is
            // rebuilt only when the orientation differs.
            if (mBitmapOrientation != (frame % 2)) {
                mBitmapOrientation = frame % 2;
                updateFrameMenu(frame / 2);
            }

            mFrameMenu.setSelectItem(frame / 2);

            // With a saved crop present, the reset control follows the saved flag; otherwise it is
            // disabled.
            if (MixPrefs.isCropCanReset(mContext)) {
                enableResetView(true);
            } else {
                enableResetView(false);
            }
        } else {
            enableResetView(false);
            mFrameMenu.setSelectItem(0);
        }

        // Runs in both branches so the slider and menus match mSelectDistortIndex after the
        // restore.
        updateDistortMenu();
    }

    /**
     * Same restore as updateUI() but from a PgCropState; null falls back to frame 0 with reset
     * disabled.
     */
    public void updateUI(PgCropState info) {
        if (info != null) {
            mLevelSeekbarVal = info.levelSeekbarVal;

            // This uses the same packing as the preferences: frameSelectedIndex % 2 is the orientation and
            // frameSelectedIndex / 2 is the frame item. A frameSelectedIndex of 2 means horizontal with item 1.
            if (mBitmapOrientation != (info.frameSelectedIndex % 2)) {
                mBitmapOrientation = info.frameSelectedIndex % 2;
                updateFrameMenu(info.frameSelectedIndex / 2);
            }

            mFrameMenu.setSelectItem(info.frameSelectedIndex / 2);
            enableResetView(info.canReset);
        } else {
            enableResetView(false);
            mFrameMenu.setSelectItem(0);
        }

        updateDistortMenu();
    }

    /**
     * Undo and redo both call rotate90 and pass the undo flag through to onRotate; because each
     * call toggles the orientation, an undo after a rotate restores it.
     */
    private static class Rotate90UndoOperation extends UndoOperation<EditCropView> {

        private static final Parcelable.Creator<Rotate90UndoOperation> CREATOR =
                new UndoOperation.UndoOperationCreator<Rotate90UndoOperation>();

        public Rotate90UndoOperation(UndoOwner owner) {
            super(owner);
        }

        @Override
        public void commit() {
        }

        @Override
        public void redo() {
            rotate90(false);
        }

        public void rotate90(boolean undo) {
            EditCropView view = getOwnerData();

            if (view.mOnCropListener != null) {
                view.mOnCropListener.onRotate(undo);
            }

            // Toggles the orientation and redraws the frame icons around the current selection, so
            // horizontal with item 3 becomes vertical with item 3 still selected.
            if (view.mBitmapOrientation == ORIENTATION_HORIZONTAL) {
                view.mBitmapOrientation = ORIENTATION_VERTICAL;
                view.updateFrameMenu(view.getSelectedFrameItem());
            } else if (view.mBitmapOrientation == ORIENTATION_VERTICAL) {
                view.mBitmapOrientation = ORIENTATION_HORIZONTAL;
                view.updateFrameMenu(view.getSelectedFrameItem());
            }
        }

        @Override
        public void undo() {
            rotate90(true);
        }

        /**
         * Writes nothing, so no operation state is carried in a parcel.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }

    /**
     * Undo and redo issue the same onMirrorH call, relying on a second mirror to reverse the
     * first.
     */
    private static class MirrorHUndoOperation extends UndoOperation<EditCropView> {

        private static final Parcelable.Creator<MirrorHUndoOperation> CREATOR = new UndoOperation.UndoOperationCreator<MirrorHUndoOperation>();

        MirrorHUndoOperation(UndoOwner owner) {
            super(owner);
        }

        @Override
        public void commit() {
        }

        void mirrorH() {
            EditCropView view = getOwnerData();

            if (view.mOnCropListener != null) {
                view.mOnCropListener.onMirrorH();
            }
        }

        @Override
        public void redo() {
            mirrorH();
        }

        @Override
        public void undo() {
            mirrorH();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }

    /**
     * Records a mode switch as old and new mode ids; undo reselects the old mode and redo the new
     * one through selectModeWithoutUndo.
     */
    private static class AdjustModeUndoOperation extends UndoOperation<EditCropView> {

        private static final Parcelable.Creator<AdjustModeUndoOperation> CREATOR =
                new UndoOperation.UndoOperationCreator<AdjustModeUndoOperation>();

        int mNewMode;
        int mOldMode;

        public AdjustModeUndoOperation(UndoOwner owner) {
            super(owner);
        }

        @Override
        public void commit() {
        }

        @Override
        public void redo() {
            getOwnerData().selectModeWithoutUndo(mNewMode);
        }

        public void setParam(int oldMode, int newMode) {
            mOldMode = oldMode;
            mNewMode = newMode;
        }

        @Override
        public void undo() {
            getOwnerData().selectModeWithoutUndo(mOldMode);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }

    /**
     * Slider listener for one distortion index; it keeps the values from drag start so that a
     * finished drag can be stored as a single undo step.
     */
    private class MyDistortChangeListener implements SeekBar.OnSeekChangeListener {

        private float mPrevDisplayValue;
        private float mPrevValue;
        private int mDistortIndex;

        MyDistortChangeListener(int distortIndex) {
            mDistortIndex = distortIndex;
        }

        @Override
        public void onSeekChanged(float seekBarVal, float showVal) {
            if (mChangeListener != null) {
                mChangeListener.onSeekChanged(mDistortIndex, seekBarVal, showVal);
            }

            mValueView.setText(String.valueOf(Math.round(showVal)));
            mTitleView.setSelected(!FloatMath.isNearZero(seekBarVal));
        }

        public void onSeekReset() {

        }

        /**
         * The mode menu is disabled for the drag so the mode cannot change mid-drag; onSeekStopped
         * enables it again.
         */
        @Override
        public void onSeekStarted(float seekBarVal, float showVal) {
            mPrevValue = seekBarVal;
            mPrevDisplayValue = showVal;
            mModeMenu.setEnabled(false);
        }

        @Override
        public void onSeekStopped(float seekBarVal, float showVal) {
            // Drags that end where they began add no undo step, as with 20 to 20; 20 to 35 records
            // (index, 20, 35) together with both shown values.
            if (!FloatMath.isNearlyEqual(seekBarVal, mPrevValue)) {
                CropSeekbarUndoOperation undo = new CropSeekbarUndoOperation(mUndoOwner);
                undo.setValues(mDistortIndex, mPrevValue, mPrevDisplayValue,
                        seekBarVal, showVal);
                undo.setListener(mUndoListener);
                mUndoMgr.addOperation(null, undo);

                mUndoStatusListener.onUndoStatusChanged();
            }

            if (mChangeListener != null) {
                mChangeListener.onSeekStopped(mDistortIndex, seekBarVal, showVal);
            }

            mValueView.setText(String.valueOf(Math.round(showVal)));
            mModeMenu.setEnabled(true);
        }
    }

    /**
     * Applies a value coming back from a slider undo or redo: moves the slider through
     * setValueFromModel, forwards the change, and refreshes the icon, label and undo status.
     */
    class MyUndoListener implements CropSeekbarUndoOperation.ValueListener {

        @Override
        public void onItemChanged(int index, float value, float showVal) {
            mSeekBar.setValueFromModel(value);

            if (mChangeListener != null) {
                mChangeListener.onSeekChanged(index, value, showVal);
            }

            mTitleView.setSelected(!FloatMath.isNearZero(value));
            mValueView.setText(String.valueOf(Math.round(value)));
            mUndoStatusListener.onUndoStatusChanged();
        }
    }

    /**
     * onItemClick receives the frame index and whether the frame is landscape; begin and end
     * bracket each frame click and carry the undo-reload flag.
     */
    public interface OnCropItemClickListener {
        void onItemClick(int row, boolean landscapeMode);

        void onItemClickBegin(boolean undoReload);

        void onItemClickEnd(boolean undoReload);
    }

    /**
     * onRotate receives true when the rotation is an undo.
     */
    public interface OnCropOkListener {
        void onCancel();

        void onMirrorH();

        void onRotate(boolean undoReload);
    }

    /**
     * Level slider callbacks; onChange and onDefaultChange receive the value after
     * FloatMath.applyQuadraticCurve, not the raw slider value.
     */
    public interface OnCropSeekBarListener {
        void onChange(float progress);

        void onChangeStart();

        void onChangeStop();

        void onDefaultChange(float showVal);
    }

    /**
     * Distortion slider callbacks keyed by DISTORTION_* index, with the raw slider value and the
     * shown value.
     */
    public interface OnDistortionChangeListener {
        void onSeekChanged(int index, float value, float showVal);

        void onSeekStopped(int index, float value, float showVal);
    }

    /**
     * Level slider listener: copies the raw value into mLevelSeekbarVal and disables the frame
     * menu, mode menu and title while dragging; onSeekStopped enables them again.
     */
    private SeekBar.OnSeekChangeListener mLevelChangeListener
            = new SeekBar.OnSeekChangeListener() {
        @Override
        public void onSeekChanged(float seekBarVal, float showVal) {
            if (mOnSeekBarListener != null) {
                mOnSeekBarListener.onChange(FloatMath
                        .applyQuadraticCurve(seekBarVal));
            }

            mLevelSeekbarVal = seekBarVal;
            mValueView.setText(String.valueOf(Math.round(seekBarVal)));
            mFrameMenu.setEnabled(false);
            mModeMenu.setEnabled(false);
            mTitleView.setEnabled(false);
            mTitleView.setSelected(!FloatMath.isNearZero(mLevelSeekbarVal));
        }

        public void onSeekReset() {

        }

        @Override
        public void onSeekStarted(float seekBarVal, float showVal) {
            if (mOnSeekBarListener != null) {
                mOnSeekBarListener.onChangeStart();
            }
        }

        @Override
        public void onSeekStopped(float seekBarVal, float showVal) {
            if (mOnSeekBarListener != null) {
                mOnSeekBarListener.onChangeStop();
            }

            mFrameMenu.setEnabled(true);
            mModeMenu.setEnabled(true);
            mTitleView.setEnabled(true);
        }
    };

    /**
     * Runs through the slider's default callback; forwards the curved value and updates the title
     * icon.
     */
    private SeekBar.OnDefaultListener mSeekBarDefaultListener
            = new SeekBar.OnDefaultListener() {
        @Override
        public void onSeekDefaulted(float seekBarVal) {
            if (mOnSeekBarListener != null) {
                mOnSeekBarListener.onDefaultChange(FloatMath
                        .applyQuadraticCurve(seekBarVal));
            }

            mTitleView.setSelected(!FloatMath.isNearZero(seekBarVal));
        }
    };

    /**
     * Raw level slider value in the -45..45 range; returned by getCropLevelSeekBarValue and
     * restored by updateUI.
     */
    private float mLevelSeekbarVal = 0.0f;

    private OnCropSeekBarListener mOnSeekBarListener;

    private OnDistortionChangeListener mChangeListener;
}
