/*
 * Bottom panel of the photo crop editor. A mode menu switches between a level slider, a
 * frame-ratio list, one-shot rotate and mirror actions, and distortion sliders, and each change
 * goes out to listeners set by the host. setBitmapOri must come before init, because initFrame
 * picks its icon table from it. setDistortionValues, setUndoManager and setResetView must come
 * before updateUI or any menu click, because those paths use the list, the undo manager and the
 * reset view directly. Slider drags, rotations, mirrors and user mode switches are pushed onto the
 * shared UndoManager as UndoOperation entries, and IUndoStatusListener hears of each change.
 */
package us.renbenix.old.mix.modules.beauty.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.renbenix.edit.sdk.utils.MixGrowingIoHelper;
import com.renbenix.ui.widget.SeekBar;

import java.util.ArrayList;

import us.renbenix.old.mix.effects.model.entity.type.Distortion;
import us.renbenix.old.mix.modules.beauty.BeautyController;
import us.renbenix.old.mix.modules.beauty.PgCropState;
import us.renbenix.old.mix.modules.beauty.undo.CropSeekbarUndoOperation;
import anim.AnimationEndAdapter;
import us.renbenix.old.mix.toolkit.undo.UndoManager;
import us.renbenix.old.mix.toolkit.undo.UndoOperation;
import us.renbenix.old.mix.toolkit.undo.UndoOwner;
import us.renbenix.old.mix.toolkit.utils.MathUtils;
import us.renbenix.old.mix.toolkit.utils.SharedPreferencesUtils;
import us.renbenix.old.mix.toolkit.utils.ToolUtils;
import us.renbenix.old.mix.widget.PgTintImageView;
import us.renbenix.pat360.obverio.mix.R;

public class EditCropView extends RelativeLayout implements View.OnClickListener {

    /**
     * Values of mSelectDistortIndex for the distortion modes, and also the indices read from
     * mDistortionList. The crop modes below use negative values, so all six modes stay distinct.
     */
    public static final int DISTORTION_TRACTION = 0;
    public static final int DISTORTION_LEFT = 1;
    public static final int DISTORTION_UP = 2;
    public static final int DISTORTION_CLAIRVOYANCE = 3;

    /**
     * crop Mode CROP_LEVEL:裁剪级别调节模式
     * CROP_RATIO: 裁剪比例模式
     */
    public static final int CROP_LEVEL = -2;
    /**
     * Negative so it cannot clash with a DISTORTION_* index; getMenuPosByMode maps it to
     * MENU_POS_CROP_RATIO.
     */
    public static final int CROP_RATIO = -1;

    /**
     * Labels, icons and pressed icons are parallel arrays indexed by mode-menu position, in the
     * same order as MENU_POS_CROP_LEVEL through MENU_POS_DIST_TRACTION. initModeMenu builds one
     * card per entry of sModeIcons.
     */
    private static int[] mModeLabels = {
            R.string.edit_crop_level,
            R.string.edit_crop_ratio,
            R.string.edit_crop_rotate90,
            R.string.edit_crop_flip,
            R.string.edit_distortion_vertical,
            R.string.edit_distortion_horizontal,
            R.string.edit_distortion_traction,
    };

    private static int[] sModeIcons = {
            R.drawable.edit_crop_level,
            R.drawable.edit_crop_ratio,
            R.drawable.composite_sdk_crop_overturn,
            R.drawable.composite_sdk_crop_mirror,
            R.drawable.edit_distortion_up,
            R.drawable.edit_distortion_left,
            R.drawable.edit_distortion_mirror_up,
    };

    /**
     * Rotate and flip hold -1 because they fire an action and never stay selected, so they have no
     * pressed icon.
     */
    private static int[] sModeSelectedIcons = {
            R.drawable.edit_crop_level_press,
            R.drawable.edit_crop_ratio_press,
            -1,
            -1,
            R.drawable.edit_distortion_up_press,
            R.drawable.edit_distortion_left_press,
            R.drawable.edit_distortion_mirror_up_press,
    };

    /**
     * Frame tables indexed by frame-menu position. The H and V variants share entries 0 to 2 and
     * swap the ratio in entries 3 to 5, for example 3:2 against 2:3. All four arrays must keep the
     * same length, since both loops run to sFrameIconV.length.
     */
    private static int[] sFrameIconH = {
            R.drawable.composite_sdk_crop_frame_free,
            R.drawable.composite_sdk_crop_artwork,
            R.drawable.composite_sdk_crop_frame_11,
            R.drawable.composite_sdk_crop_frame_32,
            R.drawable.composite_sdk_crop_frame_43,
            R.drawable.composite_sdk_crop_frame_169,
    };

    private static int[] sFrameIconV = {
            R.drawable.composite_sdk_crop_frame_free,
            R.drawable.composite_sdk_crop_artwork,
            R.drawable.composite_sdk_crop_frame_11,
            R.drawable.composite_sdk_crop_frame_23,
            R.drawable.composite_sdk_crop_frame_34,
            R.drawable.composite_sdk_crop_frame_916,
    };
    private static String[] sFrameStringH = {
            "自定义", "原图比例", "1:1", "3:2", "4:3", "16:9"
    };
    private static String[] sFrameStringV = {
            "自定义", "原图比例", "1:1", "2:3", "3:4", "9:16"
    };

    /**
     * Positions of the cards in mModeMenu; these are what onModeMenuClicked and
     * onModeMenuDoubleTap receive as mode.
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
     * Level slider range and resolution: -45 to 45 in steps of 0.1 gives 900 steps. The raw value
     * is turned into degrees by MathUtils.convertCropSeekbarVal2Degree before it reaches a
     * listener.
     */
    private static final int SEEK_BAR_START = -45;
    private static final int SEEK_BAR_END = 45;
    private static final float SEEK_BAR_STEP = 0.1F;
    private static final int SEEK_BAR_DEFAULT = 0;

    /**
     * Values for the orientation fields. onFrameMenuClicked also reports them to the item listener
     * as a boolean, and updateUI reads them from the low bit of a stored frame index.
     */
    public static final int ORIENTATION_HORIZONTAL = 0;
    public static final int ORIENTATION_VERTICAL = 1;

    private LinearLayout mCropFrameView;

    private LinearLayout mCropModeMenuLayout;
    private CropFrameMenuView mFrameMenu;
    private FrameMenuViewEx mModeMenu;
    private TextView mValueView;

    private View mTitle;
    private ArrayList<Distortion> mDistortionList;
    private PgTintImageView mTitleView;
    private SeekBar mSeekBar;
    private Context mContext;
    private OnCropOkListener mOnCropListener;
    private OnCropSeekBarListener mOnSeekBarListener;
    private OnCropItemClickListener mItemListener;
    private BeautyController.OnResetCheckListener mOnChangeControlListener;

    private View mRootView;
    private boolean mIsMove;
    private boolean mIsEnable = true;
    /**
     * Current orientation of the crop frame. Every Rotate90UndoOperation flips it, reset restores
     * it, and onFrameMenuClicked reports it.
     */
    private int mBitmapOrientation = ORIENTATION_HORIZONTAL;
    /**
     * Orientation fixed by setBitmapOri. initFrame and updateFrameMenu use only this field to
     * choose between the H and V icon and label tables.
     */
    private int mBitmapOrientations = ORIENTATION_HORIZONTAL;

    private View mResetView;
    /**
     * Orientation captured by setBitmapOri; reset copies it back into mBitmapOrientation.
     */
    private int mOriginBitmapOrientation = 0;

    private IUndoStatusListener mUndoStatusListener;

    /**
     * Raw level slider value. It is kept here so that leaving and re-entering level mode, or
     * rebuilding through updateUI, puts the slider back where it was.
     */
    private float mLevelSeekbarVal = 0;
    /**
     * Current adjust mode, either CROP_LEVEL, CROP_RATIO or a DISTORTION_* index. Each enter*Mode
     * method sets it, and onModeMenuClicked compares it before and after a click to decide whether
     * a mode-switch undo entry is needed.
     */
    private int mSelectDistortIndex = CROP_LEVEL;
    private UndoManager mUndoMgr;

    private UndoOwner mUndoOwner;
    private MyUndoListener mUndoListener;

    //header
    private LinearLayout mResetLayout;
    private ImageView mResetImageView;
    private TextView mResetTextView;
    private onResetClickListener mResetListener;

    public void setOnResetCheckListener(BeautyController.OnResetCheckListener listener) {
        mOnChangeControlListener = listener;
    }

    /**
     * Switches the reset header between its active look (lighter background, selected icon, opaque
     * text) and its inactive look (darker background, unselected icon, half-transparent text).
     */
    public void setResetStare(Boolean isReset) {
        if (isReset) {
            mResetLayout.setBackgroundColor(Color.parseColor("#242424"));
            mResetImageView.setSelected(true);
            mResetTextView.setAlpha(1f);
        } else {
            mResetLayout.setBackgroundColor(Color.parseColor("#181818"));
            mResetImageView.setSelected(false);
            mResetTextView.setAlpha(0.5f);
        }
    }

    /**
     * The constructors inflate nothing; init must be called before any other method touches the
     * child views.
     */
    public EditCropView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public EditCropView(Context context) {
        this(context, null);
    }

    public EditCropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Removes any previous content, inflates a fresh layout, and re-resolves every child
     * reference, so calling it again rebuilds the panel from scratch. The level slider starts at 0
     * with the level listeners attached, and the reset header starts inactive.
     */
    public void init() {
        removeAllViews();
        mRootView = null;
        addView(mRootView = View.inflate(getContext(), R.layout.composite_sdk_photo_crop, null));
        mContext = getContext();
        mCropFrameView = (LinearLayout) mRootView.findViewById(R.id.crop_frame_ll);
        mFrameMenu = (CropFrameMenuView) mRootView.findViewById(R.id.crop_frame_layout);
        mModeMenu = (FrameMenuViewEx) mRootView.findViewById(R.id.crop_mode_menu_layout);
        mCropModeMenuLayout = (LinearLayout) mRootView.findViewById(R.id.crop_mode_menu_root);

        mTitle = mRootView.findViewById(R.id.adjust_layout);

        mTitleView = (PgTintImageView) mRootView.findViewById(R.id.edit_adjust_title_icon);
        mTitleView.setOnClickListener(this);

        mSeekBar = (SeekBar) mRootView.findViewById(R.id.adjust_seek_bar);
        mSeekBar.setEditSeekBarColor(R.color.theme_edit_color_normal);
        mSeekBar.setSeekLength(SEEK_BAR_START, SEEK_BAR_END, SEEK_BAR_DEFAULT, SEEK_BAR_STEP);
        mSeekBar.setValue(SEEK_BAR_DEFAULT);
        mSeekBar.setOnSeekChangeListener(mLevelChangeListener);
        mSeekBar.setOnDefaultListener(mSeekBarDefaultListener);
        mSeekBar.setSingleTapSupport(false);

        mValueView = (TextView) mRootView.findViewById(R.id.edit_adjust_value);

        initModeMenu();
        initFrame();

        mUndoListener = new MyUndoListener();

        mResetLayout = (LinearLayout) mRootView.findViewById(R.id.cm_crop_reset_ll);
        mResetImageView = (ImageView) mRootView.findViewById(R.id.cm_crop_reset_img);
        mResetTextView = (TextView) mRootView.findViewById(R.id.cm_crop_reset_text_view);
        // A tap goes straight to mResetListener, so setOnResetClick must have been called before
        // the user can reach this header.
        mResetLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mResetListener.onResetClick();
            }
        });
        setResetStare(false);
    }

    /**
     * Registers this view as the "EditCropView" owner in the shared manager; every undo operation
     * created here is tied to that owner and gets this view back through getOwnerData.
     */
    public void setUndoManager(UndoManager undoMgr, IUndoStatusListener listener) {
        mUndoMgr = undoMgr;
        mUndoOwner = mUndoMgr.getOwner("EditCropView", this);
        mUndoStatusListener = listener;
    }

    /**
     * Builds one CropModeFrameItem per mode. It ends with level mode selected through
     * setSelectItemNoClick, so building the menu sends no click and records no undo.
     */
    private void initModeMenu() {
        mModeMenu.setScreenCount(5);
        mModeMenu.removeAllViews();
        ViewGroup root = (ViewGroup) findViewById(R.id.crop_mode_menu_root);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        ColorStateList stateList = mContext.getResources().getColorStateList(R.color.edit_text_selector);
        int pressColor = mContext.getResources().getColor(R.color.app_theme_color_press);
        for (int i = 0; i < sModeIcons.length; i++) {
            CropModeFrameItem card = (CropModeFrameItem) inflater.inflate(
                    R.layout.crop_mode_item_layout_new, root, false);
            card.setImageResources(sModeIcons[i], sModeSelectedIcons[i]);
            card.setLabelResources(mModeLabels[i], stateList, pressColor);
            mModeMenu.addView(card);
        }

        mModeMenu.setOnItemClickListener(new FrameMenuViewEx.OnItemClickListener() {
            @Override
            public void onItemClickBegin(boolean fromUser) {

            }

            @Override
            public void onItemClick(View v, int location, int mode, boolean notActivityClick) {
                onModeMenuClicked(location, mode, notActivityClick);
            }

            @Override
            public void onDoubleTap(View v, int mode) {
                onModeMenuDoubleTap(v, mode);
            }

            @Override
            public void onItemClickEnd(boolean fromUser) {

            }
        });

        mModeMenu.setSelectItemNoClick(MENU_POS_CROP_LEVEL);
    }

    /**
     * A double tap on a slider mode returns its slider to 0. A double tap on the ratio mode
     * simulates a tap on frame item 0. Rotate and mirror ignore double taps. It always reports the
     * event as handled.
     */
    private boolean onModeMenuDoubleTap(View v, int mode) {
        switch (mode) {
            case MENU_POS_CROP_LEVEL:
            case MENU_POS_DIST_TRACTION:
            case MENU_POS_DIST_LEFT:
            case MENU_POS_DIST_UP:
            case MENU_POS_DIST_CLAIRVOYANCE:
                mSeekBar.setUndoValue(0);
                break;
            case MENU_POS_CROP_RATIO:
                if (mFrameMenu != null) mFrameMenu.simulateUIClick(0);
                break;
            case MENU_POS_CROP_MIRRORH:
            case MENU_POS_CROP_ROTATE90:
            default:
        }
        return true;
    }

    /**
     * Rotate and mirror push their operation before running it, so the undo entry exists when the
     * listener reacts. Every other mode calls its enter method, which updates mSelectDistortIndex.
     */
    private boolean onModeMenuClicked(int location, int mode, boolean notActivityClick) {
        // only user clicks record the mode switch in the undo stack
        boolean recordUndo = !notActivityClick;

        int oldIdx = mSelectDistortIndex;
        if (mode == MENU_POS_CROP_RATIO) {
            enterRatioAdjustMode(false);
            MixGrowingIoHelper.trackMixCropRotioButton();
        } else if (mode == MENU_POS_CROP_LEVEL) {
            enterLevelAdjustMode(false);
        } else if (mode == MENU_POS_CROP_ROTATE90) {
            Rotate90UndoOperation op = new Rotate90UndoOperation(mUndoOwner);
            mUndoMgr.addUndoable(null, op);
            mUndoStatusListener.onUndoStatusChanged();
            op.rotate90(false);
            MixGrowingIoHelper.trackMixCropRotateButton();
        } else if (mode == MENU_POS_CROP_MIRRORH) {
            MirrorHUndoOperation op = new MirrorHUndoOperation(mUndoOwner);
            mUndoMgr.addUndoable(null, op);
            mUndoStatusListener.onUndoStatusChanged();
            op.mirrorH();
            MixGrowingIoHelper.trackMixCropOverTurnButton();
        } else if (mode == MENU_POS_DIST_TRACTION) {
            enterDistortTractionMode(false);
            MixGrowingIoHelper.trackMixCropStretchButton();
        } else if (mode == MENU_POS_DIST_LEFT) {
            enterDistortLeftMode(false);
            MixGrowingIoHelper.trackMixCropHPerspectiveButton();
        } else if (mode == MENU_POS_DIST_UP) {
            enterDistortUpMode(false);
            MixGrowingIoHelper.trackMixCropVPerspectiveButton();
        } else if (mode == MENU_POS_DIST_CLAIRVOYANCE) {
            enterDistortBarrelMode(false);
        }

        // A mode switch is compared by index, so re-tapping the current mode, or tapping rotate or
        // mirror, adds no AdjustModeUndoOperation. The status listener is still told whenever the
        // mode really changed, even when the change came from code and was not recorded.
        int newIdx = mSelectDistortIndex;
        if (oldIdx != newIdx) {
            if (recordUndo) {
                AdjustModeUndoOperation op = new AdjustModeUndoOperation(mUndoOwner);
                op.setParam(oldIdx, newIdx);
                mUndoMgr.addUndoable(null, op);
            }
            mUndoStatusListener.onUndoStatusChanged();
        }

        return true;
    }

    /**
     * Fills the frame list from the table chosen by mBitmapOrientations, then routes item clicks
     * through onFrameMenuClicked and passes the begin and end events straight to mItemListener.
     */
    private void initFrame() {
        mFrameMenu.setScreenCount(7);
        if (mBitmapOrientations != ORIENTATION_HORIZONTAL) {
            for (int i = 0; i < sFrameIconV.length; i++) {
                mFrameMenu.addViewForSource(sFrameIconV[i], sFrameStringV[i]);
            }
        } else {
            for (int i = 0; i < sFrameIconV.length; i++) {
                mFrameMenu.addViewForSource(sFrameIconH[i], sFrameStringH[i]);
            }
        }
        mFrameMenu.setOnItemClickListener(new CropFrameMenuView.OnItemClickListener() {

            @Override
            public void onItemClickBegin(boolean fromUser) {
                if (mItemListener != null) {
                    mItemListener.onItemClickBegin(fromUser);
                }
            }

            @Override
            public boolean onItemClick(int lastPosition, int location, boolean notActivityClick) {

                // Re-tapping the already selected item 0 or item 2 is refused with false and goes
                // no further. Re-tapping any other item is handled like a new selection.
                if (lastPosition == location) {
                    if (location == 2 || location == 0) {
                        return false;
                    }
                }
                return onFrameMenuClicked(lastPosition, location, notActivityClick);

            }

            @Override
            public void onItemClickEnd(boolean fromUser) {
                if (mItemListener != null) {
                    mItemListener.onItemClickEnd(fromUser);
                }
            }
        });
    }

    /**
     * Rebuilds the frame list around the tapped item and reports it together with whether
     * mBitmapOrientation is horizontal. For example, location 3 on a horizontal image reaches
     * onItemClick(3, true). Only a user tap also enables the reset view.
     */
    private boolean onFrameMenuClicked(int lastPosition, int location, boolean notActivityClick) {
        boolean p = (mBitmapOrientation == ORIENTATION_HORIZONTAL) ? true : false;
        if (!notActivityClick) {
            if (location != 2 && location != 0) {
                if (lastPosition == location) {
                    if (mBitmapOrientation == ORIENTATION_HORIZONTAL) {
                        updateFrameMenu(location);
                    } else if (mBitmapOrientation == ORIENTATION_VERTICAL) {
                        updateFrameMenu(location);
                    }
                }
            }
        }
        updateFrameMenu(location);

        if (mItemListener != null) {
            mItemListener.onItemClick(location, p);
        }
        if (!notActivityClick) {
            enableResetView(true);
        }
        return true;
    }


    /**
     * Clears the frame list and rewrites every entry with mainPosition as the highlighted one. The
     * table again comes from mBitmapOrientations.
     */
    private void updateFrameMenu(int mainPosition) {
        mFrameMenu.clear();
        if (mBitmapOrientations != ORIENTATION_HORIZONTAL) {
            for (int i = 0; i < sFrameIconV.length; i++) {
                mFrameMenu.updateView(i, mainPosition, sFrameIconV[i], sFrameStringV[i]);
            }
        } else {
            for (int i = 0; i < sFrameIconV.length; i++) {
                mFrameMenu.updateView(i, mainPosition, sFrameIconH[i], sFrameStringH[i]);
            }
        }
    }

    /**
     * Restores the panel from SharedPreferences when a saved crop exists. The stored frame index
     * packs orientation in its low bit and the frame position in the rest: a stored 5 gives
     * orientation 1 (vertical) and frame position 2. With no saved crop, it selects frame 0 and
     * disables reset. Either way, it then re-enters the current mode.
     */
    public void updateUI() {
        boolean updateFrame = SharedPreferencesUtils.isUpdateCrop(mContext);
        if (updateFrame) {
            mLevelSeekbarVal = SharedPreferencesUtils.getCropRotationSeekBarValue(mContext);
            int selectItem = SharedPreferencesUtils.getCropSelectFrame(mContext);
            if (mBitmapOrientation != (selectItem % 2)) {
                mBitmapOrientation = (selectItem % 2);
                updateFrameMenu(selectItem / 2);
            }
            mFrameMenu.setSelectItem(selectItem / 2);
            if (SharedPreferencesUtils.getCanResetCrop(mContext)) {
                enableResetView(true);
            } else {
                enableResetView(false);
            }
        } else {
            enableResetView(false);
            mFrameMenu.setSelectItem(0);
        }

        updateDistortMenu();
    }

    /**
     * Same restore as updateUI() but from a PgCropState, using the same packing of
     * frameSelectedIndex; a null state falls back to frame 0 with reset disabled.
     */
    public void updateUI(PgCropState object) {
        if (object != null) {

            mLevelSeekbarVal = object.levelSeekbarVal;
            if (mBitmapOrientation != object.frameSelectedIndex % 2) {
                mBitmapOrientation = (object.frameSelectedIndex % 2);
                updateFrameMenu(object.frameSelectedIndex / 2);
            }
            mFrameMenu.setSelectItem(object.frameSelectedIndex / 2);
            enableResetView(object.canReset);
        } else {
            enableResetView(false);
            mFrameMenu.setSelectItem(0);
        }
        updateDistortMenu();
    }

    /**
     * Click listener for the title icon. It passes true, so the fast-double-click guard below
     * applies to real taps.
     */
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        onClick(v, true);
    }

    /**
     * When notActivityClick is true, a second click within 400 ms is dropped. A tap on the title
     * icon sets the slider back to SEEK_BAR_DEFAULT, which is 0 for the level range and for the
     * distortion range alike.
     */
    public void onClick(View v, boolean notActivityClick) {
        if (notActivityClick) {
            if (ToolUtils.isFastDoubleClick(400L)) {
                return;
            }
        }


        if (v == mTitleView) {
            mSeekBar.setUndoValue(SEEK_BAR_DEFAULT);
        }
    }

    /**
     * Shows the slider area and hides the frame list. The frame list is only INVISIBLE, so it
     * keeps its space in the layout.
     */
    private void showSeekbarLayout() {
        mTitle.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(mTitle, VISIBLE);
        mFrameMenu.setVisibility(INVISIBLE);
        VdsAgent.onSetViewVisibility(mFrameMenu, INVISIBLE);
    }

    /**
     * When notActivityClick is true, the mode menu is moved to the ratio card without a click
     * callback, which is how updateDistortMenu restores the mode. The mode menu row is set GONE
     * and the frame list takes its place.
     */
    private void enterRatioAdjustMode(boolean notActivityClick) {
        mSelectDistortIndex = CROP_RATIO;
        if (notActivityClick) {
            mModeMenu.setSelectItemNoClick(MENU_POS_CROP_RATIO);
        }
        mCropModeMenuLayout.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(mCropModeMenuLayout, GONE);
        mModeMenu.setVisibility(INVISIBLE);
        VdsAgent.onSetViewVisibility(mModeMenu, INVISIBLE);

        mCropFrameView.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(mCropFrameView, VISIBLE);
        mFrameMenu.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(mFrameMenu, VISIBLE);
        mTitle.setVisibility(INVISIBLE);
        VdsAgent.onSetViewVisibility(mTitle, INVISIBLE);
    }

    /**
     * Listener for the level slider only. While a drag is in progress the frame menu, mode menu
     * and title icon are disabled, so no mode switch or reset can happen mid-drag. Each change is
     * stored in mLevelSeekbarVal and shown rounded, so 12.6 displays as 13.
     */
    private SeekBar.OnSeekChangeListener mLevelChangeListener = new SeekBar.OnSeekChangeListener() {
        @Override
        public void onSeekStarted(float origValue, float origDisplayValue) {
            if (mOnSeekBarListener != null) {
                mOnSeekBarListener.onChangeStart();
            }
        }

        @Override
        public void onSeekChanged(float value, float displayValue) {
            if (mOnSeekBarListener != null) {
                mOnSeekBarListener.onChange(MathUtils.convertCropSeekbarVal2Degree(value));
            }

            mLevelSeekbarVal = value;

            mValueView.setText(String.valueOf(Math.round(value)));

            mFrameMenu.setEnabled(false);
            mModeMenu.setEnabled(false);
            mTitleView.setEnabled(false);
            mTitleView.setSelected(!MathUtils.isZero(mLevelSeekbarVal));
        }

        @Override
        public void onSeekStopped(float value, float displayValue) {
            if (mOnSeekBarListener != null) {
                mOnSeekBarListener.onChangeStop();
            }
            mFrameMenu.setEnabled(true);
            mModeMenu.setEnabled(true);
            mTitleView.setEnabled(true);
        }

        @Override
        public void onSeekReset() {
        }
    };


    /**
     * Both slider listeners are detached while the range and default are reset, so any callback
     * these calls trigger reaches no listener. The listeners are attached again afterwards. The
     * slider then starts from mLevelSeekbarVal, and single tap stays off as in init.
     */
    private void enterLevelAdjustMode(boolean notActivityClick) {
        mSelectDistortIndex = CROP_LEVEL;
        showSeekbarLayout();
        if (notActivityClick) {
            mModeMenu.setSelectItemNoClick(MENU_POS_CROP_LEVEL);
        }
        mSeekBar.setOnDefaultListener(null);
        mSeekBar.setOnSeekChangeListener(null);
        mSeekBar.setSeekLength(SEEK_BAR_START, SEEK_BAR_END, SEEK_BAR_DEFAULT, SEEK_BAR_STEP);
        mSeekBar.setDefaultValue(mLevelSeekbarVal);
        mSeekBar.setOnSeekChangeListener(mLevelChangeListener);
        mSeekBar.setOnDefaultListener(mSeekBarDefaultListener);
        mSeekBar.setSingleTapSupport(false);

        mTitleView.setImageResource(R.drawable.edit_crop_level);
        mValueView.setText(String.valueOf(Math.round(mLevelSeekbarVal)));
        mTitleView.setSelected(!MathUtils.isZero(mLevelSeekbarVal));
    }

    /**
     * Reads entry DISTORTION_TRACTION of mDistortionList, so setDistortionValues must have
     * supplied at least that many entries. The stored change value is scaled onto the -100 to 100
     * slider: 0.35 × 142.85715 ≈ 50. A fresh MyDistortChangeListener is installed for this index
     * on every entry.
     */
    private void enterDistortTractionMode(boolean notActivityClick) {
        mSelectDistortIndex = DISTORTION_TRACTION;
        showSeekbarLayout();
        if (notActivityClick) {
            mModeMenu.setSelectItemNoClick(MENU_POS_DIST_TRACTION);
        }
        enableSeekBar(true);
        float values = mDistortionList.get(0).getChangeValues();

        mTitleView.setImageResource(R.drawable.edit_distortion_mirror_up);

        mValueView.setText(String.valueOf(Math.round(values * 142.857150f)));

        mSeekBar.reset();
        mSeekBar.setSeekLength(-100, 100, 0, 1f);
        mSeekBar.setOnSeekChangeListener(new MyDistortChangeListener(DISTORTION_TRACTION));
        mSeekBar.setValue(values * 142.857150f);
        mSeekBar.setSingleTapSupport(true);
    }

    /**
     * Same pattern as the traction mode with entry DISTORTION_LEFT and a scale of 286.53296, so a
     * stored 0.1 shows as about 29.
     */
    private void enterDistortLeftMode(boolean notActivityClick) {
        mSelectDistortIndex = DISTORTION_LEFT;
        showSeekbarLayout();
        if (notActivityClick) {
            mModeMenu.setSelectItemNoClick(MENU_POS_DIST_LEFT);
        }
        enableSeekBar(true);
        float values = mDistortionList.get(1).getChangeValues();
        mTitleView.setImageResource(R.drawable.edit_distortion_left);

        mValueView.setText(String.valueOf(Math.round(values * 286.53296f)));

        mSeekBar.reset();
        mSeekBar.setSeekLength(-100, 100, 0, 1f);
        mSeekBar.setOnSeekChangeListener(new MyDistortChangeListener(DISTORTION_LEFT));
        mSeekBar.setValue(values * 286.53296f);
        mSeekBar.setSingleTapSupport(true);
    }

    /**
     * Same pattern with entry DISTORTION_UP and the same scale as the left mode, 286.53296.
     */
    private void enterDistortUpMode(boolean notActivityClick) {
        mSelectDistortIndex = DISTORTION_UP;
        showSeekbarLayout();
        if (notActivityClick) {
            mModeMenu.setSelectItemNoClick(MENU_POS_DIST_UP);
        }
        enableSeekBar(true);
        float values = mDistortionList.get(2).getChangeValues();
        mTitleView.setImageResource(R.drawable.edit_distortion_up);

        mValueView.setText(String.valueOf(Math.round(values * 286.53296f)));

        mSeekBar.reset();
        mSeekBar.setSeekLength(-100, 100, 0, 1f);
        mSeekBar.setOnSeekChangeListener(new MyDistortChangeListener(DISTORTION_UP));
        mSeekBar.setValue(values * 286.53296f);
        mSeekBar.setSingleTapSupport(true);
    }

    /**
     * Same pattern with entry DISTORTION_CLAIRVOYANCE and a scale of 333.3333, so a stored 0.15
     * shows as 50. Unlike the other slider modes, it leaves the title icon image unchanged.
     */
    private void enterDistortBarrelMode(boolean notActivityClick) {
        mSelectDistortIndex = DISTORTION_CLAIRVOYANCE;
        showSeekbarLayout();
        if (notActivityClick) {
            mModeMenu.setSelectItemNoClick(MENU_POS_DIST_CLAIRVOYANCE);
        }
        enableSeekBar(true);
        float values = mDistortionList.get(3).getChangeValues();

        mValueView.setText(String.valueOf(Math.round(values * 333.3333f)));

        mSeekBar.reset();
        mSeekBar.setSeekLength(-100, 100, 0, 1f);
        mSeekBar.setOnSeekChangeListener(new MyDistortChangeListener(DISTORTION_CLAIRVOYANCE));
        mSeekBar.setValue(values * 333.3333f);
        mSeekBar.setSingleTapSupport(true);
    }


    /**
     * enable 为 false 时隐藏 seekbar 区域 (INVISIBLE)
     *
     * @param enable
     */
    private void enableSeekBar(boolean enable) {
        int visibility = enable ? VISIBLE : INVISIBLE;
        mTitle.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(mTitle, visibility);
    }

    /**
     * Enables or disables the host's reset view, which must have been set through setResetView,
     * and passes the same flag to the reset-check listener when one is set.
     */
    public void enableResetView(boolean enable) {
        mResetView.setEnabled(enable);
        if (mOnChangeControlListener != null) {
            mOnChangeControlListener.onResetCheck(enable);
        }
    }

    public void setOnCropOkListener(OnCropOkListener listener) {
        this.mOnCropListener = listener;
    }

    public void setOnCropSeekBarChangeListener(OnCropSeekBarListener listener) {
        this.mOnSeekBarListener = listener;
    }

    public void setOnCropItemClickListener(OnCropItemClickListener listener) {
        this.mItemListener = listener;
    }

    /**
     * Returns the level slider to 0 through setValueFromModel, puts mBitmapOrientation back to its
     * original value, rebuilds the frame list with item 0 highlighted, and disables reset. It does
     * not change the current mode or the distortion values.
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

    public void showReturnView() {
        mIsMove = true;
    }

    /**
     * While locked, dispatchTouchEvent swallows every touch before it reaches any child.
     */
    public void lock() {
        mIsEnable = false;
    }

    public void unLock() {
        mIsEnable = true;
        mIsMove = false;
    }

    public boolean isLocked() {
        return !mIsEnable;
    }

    /**
     * Makes the panel visible, then slides it up from one own height below over 300 ms.
     */
    public void show() {
        setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(this, VISIBLE);
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(300);
        animation.setAnimationListener(new AnimationEndAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);

            }
        });
        startAnimation(animation);
    }

    /**
     * Visibility becomes GONE and mRootView is cleared once the 300 ms slide-out ends.
     */
    public void hide() {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        animation.setDuration(300);
        animation.setAnimationListener(new AnimationEndAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
                VdsAgent.onSetViewVisibility(EditCropView.this, GONE);
                mRootView = null;
            }
        });
        startAnimation(animation);
    }

    /**
     * The frame position currently highlighted in mFrameMenu; Rotate90UndoOperation uses it to
     * keep the same item highlighted after a rotation.
     */
    public int getSelectedFrameItem() {
        return mFrameMenu.getSelectedItem();
    }

    public int getSelectFrameOriention() {
        return this.mBitmapOrientation;
    }

    public void setSelectFrameOriention(int orientation) {
        this.mBitmapOrientation = orientation;
    }

    public float getCropLevelSeekBarValue() {
        return mLevelSeekbarVal;
    }

    /**
     * Only this view's own visibility counts, unlike the framework version, which also checks the
     * ancestors.
     */
    @Override
    public boolean isShown() {
        return getVisibility() == VISIBLE;
    }

    public void changeSeekBarBG() {
        mTitle.setBackgroundColor(getResources().getColor(R.color.app_theme_color));
    }

    /**
     * Negates the stored level value, for a mirror. When level mode is showing, the slider is
     * flipped too with its change listener detached, so a value of 12.5 becomes -12.5 without
     * sending any onSeekChanged.
     */
    public void negateLevelSeekbarSilently() {
        mLevelSeekbarVal = -mLevelSeekbarVal;
        // mSelectDistortIndex == CROP_LEVEL时, 翻转时, 需刷新seekbar显示
        if (mSelectDistortIndex == CROP_LEVEL) {
            SeekBar.OnSeekChangeListener listener = mSeekBar.getOnSeekChangeListener();
            mSeekBar.setOnSeekChangeListener(null);
            mSeekBar.setValue(-mSeekBar.getValue());
            mSeekBar.setOnSeekChangeListener(listener);
        }
    }

    /**
     * Consumes every touch that reaches the panel itself, so taps on its empty areas never fall
     * through to the views beneath.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }


    /**
     * Returning true while locked reports the event as handled without dispatching it, so no child
     * sees it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return !mIsEnable || super.dispatchTouchEvent(ev);
    }

    /**
     * Width at least height counts as horizontal, so a square image is horizontal and a 1080 ×
     * 1920 image is vertical. It sets the current, table-choosing and original orientation all at
     * once, and must come before init for the frame tables to match.
     */
    public void setBitmapOri(int width, int height) {
        if (width >= height) {
            mBitmapOrientation = ORIENTATION_HORIZONTAL;
            mBitmapOrientations = ORIENTATION_HORIZONTAL;
        } else {
            mBitmapOrientation = ORIENTATION_VERTICAL;
            mBitmapOrientations = ORIENTATION_VERTICAL;
        }
        mOriginBitmapOrientation = mBitmapOrientation;
    }

    public void setResetView(View view) {
        mResetView = view;
    }

    /**
     * onChange and onDefaultChange receive degrees from MathUtils.convertCropSeekbarVal2Degree,
     * not the raw slider value. Start and stop bracket each level drag.
     */
    public interface OnCropSeekBarListener {
        void onChange(float value);

        void onDefaultChange(float value);

        void onChangeStart();

        void onChangeStop();
    }

    /**
     * onItemClick gets the frame position and true when mBitmapOrientation is horizontal.
     */
    public interface OnCropItemClickListener {
        void onItemClick(int location, boolean isPortrait);

        void onItemClickBegin(boolean fromUser);

        void onItemClickEnd(boolean fromUser);
    }

    /**
     * onRotate's flag is true when the rotation comes from undo. onMirrorH carries no direction,
     * because undo and redo make the same call.
     */
    public interface OnCropOkListener {
        void onCancel();

        void onRotate(boolean undo);

        void onMirrorH();
    }

    /**
     * Fires when the level slider is sent to its default value. It reports that value in degrees
     * and updates the title icon's selected state.
     */
    private SeekBar.OnSeekDefaultListener mSeekBarDefaultListener = new SeekBar.OnSeekDefaultListener() {
        @Override
        public void onSeekDefaulted(float value) {
            if (mOnSeekBarListener != null) mOnSeekBarListener.onDefaultChange(MathUtils.convertCropSeekbarVal2Degree(value));
            mTitleView.setSelected(!MathUtils.isZero(value));
        }
    };

    /**
     * Told after each change this view makes to the undo stack, and after mode switches that are
     * not recorded.
     */
    interface IUndoStatusListener {
        void onUndoStatusChanged();
    }

    /**
     * Re-enters whichever mode mSelectDistortIndex holds, passing true so the mode menu selection
     * moves without a click and no undo entry is added.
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
     * Undo and redo both toggle mBitmapOrientation, so either one reverses the other. Only the
     * flag passed to onRotate tells them apart.
     */
    private static class Rotate90UndoOperation extends UndoOperation<EditCropView> {

        private static final Parcelable.Creator<Rotate90UndoOperation> CREATOR
                = new DummyParcelableCreator<Rotate90UndoOperation>();

        public Rotate90UndoOperation(UndoOwner owner) {
            super(owner);
        }

        @Override
        public void undo() {
            this.rotate90(true);
        }

        @Override
        public void redo() {
            this.rotate90(false);
        }

        /**
         * Nothing is written; together with the dummy CREATOR, the operation keeps no state across
         * a parcel round trip.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {

        }

        @Override
        public void commit() {

        }

        /**
         * Notifies the crop listener first, then flips the orientation and rebuilds the frame list
         * around the item that is currently highlighted.
         */
        public void rotate90(boolean isUndo) {
            EditCropView owner = getOwnerData();
            if (owner.mOnCropListener != null) {
                owner.mOnCropListener.onRotate(isUndo);
            }

            if (owner.mBitmapOrientation == ORIENTATION_HORIZONTAL) {
                owner.mBitmapOrientation = ORIENTATION_VERTICAL;
                owner.updateFrameMenu(owner.getSelectedFrameItem());
            } else if (owner.mBitmapOrientation == ORIENTATION_VERTICAL) {
                owner.mBitmapOrientation = ORIENTATION_HORIZONTAL;
                owner.updateFrameMenu(owner.getSelectedFrameItem());
            }
        }
    }

    /**
     * Undo and redo make the same onMirrorH call; the operation holds no state of its own.
     */
    private static class MirrorHUndoOperation extends UndoOperation<EditCropView> {
        private static final Parcelable.Creator<MirrorHUndoOperation> CREATOR
                = new DummyParcelableCreator<MirrorHUndoOperation>();

        MirrorHUndoOperation(UndoOwner owner) {
            super(owner);
        }

        @Override
        public void undo() {
            this.mirrorH();
        }

        @Override
        public void redo() {
            this.mirrorH();
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {

        }

        @Override
        public void commit() {

        }

        void mirrorH() {

            EditCropView owner = getOwnerData();
            if (owner.mOnCropListener != null) {
                owner.mOnCropListener.onMirrorH();
            }
        }
    }

    /**
     * Records a user mode switch as the previous and new mode values (CROP_* or DISTORTION_*), not
     * as menu positions. Undo and redo reselect one of them through selectModeWithoutUndo.
     */
    private static class AdjustModeUndoOperation extends UndoOperation<EditCropView> {
        private static final Parcelable.Creator<AdjustModeUndoOperation> CREATOR
                = new DummyParcelableCreator<AdjustModeUndoOperation>();

        int mOldMode, mNewMode;

        public AdjustModeUndoOperation(UndoOwner owner) {
            super(owner);
        }

        @Override
        public void undo() {
            EditCropView owner = getOwnerData();
            owner.selectModeWithoutUndo(mOldMode);
        }

        @Override
        public void redo() {
            EditCropView owner = getOwnerData();
            owner.selectModeWithoutUndo(mNewMode);
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {

        }

        @Override
        public void commit() {

        }

        public void setParam(int oldMode, int newMode) {
            mOldMode = oldMode;
            mNewMode = newMode;
        }
    }

    /**
     * Turns a mode value back into its mode-menu position; an unknown value falls back to position
     * 0, the level card.
     */
    private static int getMenuPosByMode(int mode) {
        switch (mode) {
            case CROP_LEVEL:
                return MENU_POS_CROP_LEVEL;
            case CROP_RATIO:
                return MENU_POS_CROP_RATIO;
            case DISTORTION_TRACTION:
                return MENU_POS_DIST_TRACTION;
            case DISTORTION_LEFT:
                return MENU_POS_DIST_LEFT;
            case DISTORTION_UP:
                return MENU_POS_DIST_UP;
            case DISTORTION_CLAIRVOYANCE:
                return MENU_POS_DIST_CLAIRVOYANCE;
        }
        return 0;

    }

    /**
     * Reselects a mode by its mode value on the mode menu. This is the path
     * AdjustModeUndoOperation uses for undo and redo.
     */
    private void selectModeWithoutUndo(int mode) {
        int menuPos = getMenuPosByMode(mode);
        if (mModeMenu != null) {
            mModeMenu.setSelectItem(menuPos);
        }
    }

    /**
     * Sets both the distortion list and the current mode. The enter methods read entries 0 to 3 of
     * the list by DISTORTION_* index, so it must hold at least four entries before updateUI
     * re-enters a distortion mode.
     */
    public void setDistortionValues(ArrayList<Distortion> values, int selectedIndex) {
        mSelectDistortIndex = selectedIndex;
        mDistortionList = values;
    }

    /**
     * target is a DISTORTION_* index; value is the raw slider value and displayValue the value
     * shown.
     */
    public interface OnDistortionChangeListener {
        void onSeekChanged(int target, float value, float displayValue);

        void onSeekStopped(int target, float value, float displayValue);
    }

    public interface onResetClickListener {
        void onResetClick();
    }

    private OnDistortionChangeListener mChangeListener;

    public void setOnSeekBarChangeListener(OnDistortionChangeListener listener) {
        mChangeListener = listener;
    }

    public void setOnResetClick(onResetClickListener listener) {
        mResetListener = listener;
    }

    /**
     * Slider listener for one distortion index. It records the value at drag start so that the
     * stop can push a single undo entry holding both the old and new values. The mode menu is
     * disabled for the length of each drag.
     */
    private class MyDistortChangeListener implements SeekBar.OnSeekChangeListener {
        private int mDistortIndex;
        private float mPrevValue;
        private float mPrevDisplayValue;

        MyDistortChangeListener(int distoritonIndex) {
            mDistortIndex = distoritonIndex;
        }

        @Override
        public void onSeekStarted(float origValue, float origDisplayValue) {
            mPrevValue = origValue;
            mPrevDisplayValue = origDisplayValue;
            mModeMenu.setEnabled(false);
        }

        @Override
        public void onSeekChanged(float value, float displayValue) {
            if (mChangeListener != null) {
                mChangeListener.onSeekChanged(mDistortIndex, value, displayValue);
            }
            mValueView.setText(String.valueOf(Math.round(displayValue)));

            mTitleView.setSelected(!MathUtils.isZero(value));
        }

        @Override
        public void onSeekStopped(float value, float displayValue) {
            // A drag that ends on its starting value adds no undo entry; MathUtils.equals decides
            // whether the value really changed.
            if (!MathUtils.equals(value, mPrevValue)) {
                @SuppressWarnings("unchecked")
                CropSeekbarUndoOperation op = new CropSeekbarUndoOperation(mUndoOwner);
                op.setParam(mDistortIndex, mPrevValue, mPrevDisplayValue, value, displayValue);
                op.setListener(mUndoListener);
                mUndoMgr.addUndoable(null, op);
                mUndoStatusListener.onUndoStatusChanged();
            }

            if (mChangeListener != null) {
                mChangeListener.onSeekStopped(mDistortIndex, value, displayValue);
            }

            mValueView.setText(String.valueOf(Math.round(displayValue)));

            mModeMenu.setEnabled(true);
        }

        @Override
        public void onSeekReset() {
            // do nothing
        }
    }

    public int getSelectedDistortIndex() {
        return mSelectDistortIndex;
    }

    /**
     * Replays a recorded distortion value during undo or redo. It moves the slider through
     * setValueFromModel, forwards the value to the distortion listener, and refreshes the title
     * icon, the value text and the undo status.
     */
    class MyUndoListener implements CropSeekbarUndoOperation.IListener {
        @Override
        public void onItemChanged(int target, float value, float displayValue) {
            mSeekBar.setValueFromModel(value);
            if (mChangeListener != null) {
                mChangeListener.onSeekChanged(target, value, displayValue);
            }
            mTitleView.setSelected(!MathUtils.isZero(value));

            mValueView.setText(String.valueOf(Math.round(value)));

            mUndoStatusListener.onUndoStatusChanged();
        }
    }
}
