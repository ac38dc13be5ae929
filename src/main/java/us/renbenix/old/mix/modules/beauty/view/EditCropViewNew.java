/*
 * Provides the bottom control panel of a photo crop screen: a mode strip for straightening,
 * aspect-ratio framing, 90-degree rotation, horizontal mirroring and perspective or stretch
 * distortions, plus one shared seek bar and a strip of frame-ratio buttons. After construction,
 * callers must call init() to inflate the layout, then setResetView, setUndoManager and
 * setDistortionValues before the first menu click or updateUI call, because those paths use the
 * reset view, the undo manager and the distortion list without null checks. Mode clicks swap which
 * listener drives the seek bar and record undo steps; the geometry changes themselves reach the
 * host through the OnCropOkListener, OnCropSeekBarListener and OnDistortionChangeListener
 * callbacks. The shared state is mSelectDistortIndex (the active mode), the two orientation fields
 * and the stored straightening value.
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
import us.renbenix.old.mix.modules.camera.entity.PictureInfo;
import anim.AnimationEndAdapter;
import us.renbenix.old.mix.toolkit.undo.UndoManager;
import us.renbenix.old.mix.toolkit.undo.UndoOperation;
import us.renbenix.old.mix.toolkit.undo.UndoOwner;
import us.renbenix.old.mix.toolkit.utils.MathUtils;
import us.renbenix.old.mix.toolkit.utils.ToolUtils;
import us.renbenix.old.mix.widget.PgTintImageView;
import us.renbenix.pat360.obverio.mix.R;

/**
 * Holds two index spaces: MENU_POS_* are positions in the mode strip, while CROP_LEVEL, CROP_RATIO
 * and DISTORTION_* are mode codes kept in mSelectDistortIndex. getMenuPosByMode converts a mode
 * code to its strip position. The DISTORTION_* codes also index mDistortionList.
 */
public class EditCropViewNew extends RelativeLayout implements View.OnClickListener {
    /**
     * The straightening bar runs from -45 to 45 in steps of 0.1, starting at 0; these four values
     * are applied in init and again whenever level mode is entered.
     */
    private static final float SEEK_BAR_STEP = 0.1f;
    private static final int SEEK_BAR_DEFAULT = 0;
    private static final int SEEK_BAR_START = -45;
    private static final int SEEK_BAR_END = 45;

    private static final int MENU_POS_CROP_LEVEL = 0;
    private static final int MENU_POS_CROP_RATIO = 1;
    private static final int MENU_POS_CROP_ROTATE90 = 2;
    private static final int MENU_POS_CROP_MIRRORH = 3;
    private static final int MENU_POS_DIST_UP = 4;
    private static final int MENU_POS_DIST_LEFT = 5;
    private static final int MENU_POS_DIST_TRACTION = 6;
    private static final int MENU_POS_DIST_CLAIRVOYANCE = 7;

    public static final int CROP_LEVEL = -2;
    public static final int CROP_RATIO = -1;
    public static final int DISTORTION_TRACTION = 0;
    public static final int DISTORTION_LEFT = 1;
    public static final int DISTORTION_UP = 2;
    public static final int DISTORTION_CLAIRVOYANCE = 3;

    public static final int ORIENTATION_HORIZONTAL = 0;
    public static final int ORIENTATION_VERTICAL = 1;
    private View mRootView;
    /**
     * The label, icon and pressed-icon arrays are parallel, with one entry per mode-strip item;
     * initModeMenu builds one item per sModeIcons entry (seven items, positions 0 to 6).
     */
    private static int[] mModeLabels = {R.string.edit_crop_level, R.string.edit_crop_ratio,
            R.string.edit_crop_rotate90, R.string.edit_crop_flip,
            R.string.edit_distortion_vertical, R.string.edit_distortion_horizontal,
            R.string.edit_distortion_traction};
    private static int[] sModeIcons = {R.drawable.edit_crop_level,
            R.drawable.edit_crop_ratio, R.drawable.composite_sdk_crop_overturn,
            R.drawable.composite_sdk_crop_mirror, R.drawable.edit_distortion_up,
            R.drawable.edit_distortion_left, R.drawable.edit_distortion_mirror_up};
    /**
     * The rotate and mirror slots hold -1 instead of a pressed drawable; it is passed unchanged to
     * CropModeFrameItem.setImageResources.
     */
    private static int[] sModeSelectedIcons = {R.drawable.edit_crop_level_press,
            R.drawable.edit_crop_ratio_press, -1,
            -1, R.drawable.edit_distortion_up_press,
            R.drawable.edit_distortion_left_press, R.drawable.edit_distortion_mirror_up_press};

    // 纵向按钮
    private static int[] sFrameIconV = {R.drawable.composite_sdk_crop_frame_free,
            R.drawable.composite_sdk_crop_artwork,
            R.drawable.composite_sdk_crop_frame_11,
            R.drawable.composite_sdk_crop_frame_23,
            R.drawable.composite_sdk_crop_frame_34,
            R.drawable.composite_sdk_crop_frame_916};
    // 横向按钮
    private static int[] sFrameIconH = {R.drawable.composite_sdk_crop_frame_free,
            R.drawable.composite_sdk_crop_artwork,
            R.drawable.composite_sdk_crop_frame_11,
            R.drawable.composite_sdk_crop_frame_32,
            R.drawable.composite_sdk_crop_frame_43,
            R.drawable.composite_sdk_crop_frame_169};

    /**
     * Each label array runs parallel to the matching icon array at the same index, six entries
     * each; entries 2 to 5 are the fixed ratios, written landscape-first in the H array and
     * portrait-first in the V array.
     */
    private static String[] sFrameStringH = {"\u81ea\u5b9a\u4e49",
            "\u539f\u56fe\u6bd4\u4f8b", "1:1",
            "3:2", "4:3",
            "16:9"};
    private static String[] sFrameStringV = {"\u81ea\u5b9a\u4e49",
            "\u539f\u56fe\u6bd4\u4f8b", "1:1",
            "2:3", "3:4",
            "9:16"};
    private LinearLayout mCropFrameView;
    private LinearLayout mResetLayout;
    private ImageView mResetImageView;
    private TextView mResetTextView;
    private TextView mValueView;
    private CropFrameMenuView mFrameMenu;
    private FrameMenuViewEx mModeMenu;
    private LinearLayout mCropModeMenuLayout;
    private View mTitle;
    private PgTintImageView mTitleView;
    private SeekBar mSeekBar;

    private boolean mIsMove;
    private boolean mIsEnable;

    private Context mContext;
    private OnCropOkListener mOnCropListener;
    private OnCropItemClickListener mItemListener;
    private OnCropSeekBarListener mOnSeekBarListener;

    /**
     * mBitmapOrientation is the frame orientation now in effect and flips with each 90-degree
     * rotation; mBitmapOrientations is set only by the constructor and setBitmapOri and picks
     * which icon and label set the frame strip shows; mOriginBitmapOrientation is what reset()
     * restores.
     */
    private int mBitmapOrientation;
    private int mBitmapOrientations;
    private int mOriginBitmapOrientation;
    /**
     * Stored straightening value in seek-bar units (-45 to 45), kept even while a distortion mode
     * has taken over the shared seek bar, so that re-entering level mode can restore it.
     */
    private float mLevelSeekbarVal;

    /**
     * Starts as CROP_LEVEL, so the first updateDistortMenu call opens straightening unless
     * setDistortionValues supplied another mode.
     */
    private int mSelectDistortIndex; // -2是旋转裁剪，-1是比例裁剪, 0-3是四种变形
    private ArrayList<Distortion> mDistortionList;
    private OnDistortionChangeListener mChangeListener;
    private View mResetView;
    private BeautyController.OnResetCheckListener mOnChangeControlListener;
    private onResetClickListener mResetListener;

    public EditCropViewNew(Context context) {
        this(context, null);
    }

    public EditCropViewNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setOnResetCheckListener(BeautyController.OnResetCheckListener listener) {
        this.mOnChangeControlListener = listener;
    }

    /**
     * Selected gives the reset button a lighter background, a selected icon and fully opaque text;
     * unselected gives a darker background and text at half alpha. This is called at the end of
     * init, after the three reset views have been looked up.
     */
    public void setResetStare(Boolean isSelected) {
        if (isSelected) {
            mResetLayout.setBackgroundColor(Color.parseColor("#242424"));
            mResetImageView.setSelected(true);
            mResetTextView.setAlpha(1.0f);
        } else {
            mResetLayout.setBackgroundColor(Color.parseColor("#181818"));
            mResetImageView.setSelected(false);
            mResetTextView.setAlpha(0.5f);
        }
    }

    public EditCropViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mIsEnable = true;
        mBitmapOrientation = ORIENTATION_HORIZONTAL;
        mBitmapOrientations = ORIENTATION_HORIZONTAL; // 照片一旦选定够,
        // 这个参数永远不变,
        // 默认是水平的。
        mOriginBitmapOrientation = mBitmapOrientation;
        mLevelSeekbarVal = 0f;
        mSelectDistortIndex = CROP_LEVEL;
    }

    /**
     * Calling init again discards all previously inflated children, so every view reference below
     * is replaced. mRootView must be added before initModeMenu runs, because that method finds the
     * mode-menu container through this view's own findViewById.
     */
    public void init() {
        removeAllViews();
        mRootView = null;
        mRootView = View.inflate(getContext(), R.layout.composite_sdk_photo_crop_new, null);
        addView(mRootView);

        mContext = getContext();
        mCropFrameView = (LinearLayout) mRootView.findViewById(R.id.crop_frame_ll);
        mFrameMenu = (CropFrameMenuView) mRootView.findViewById(R.id.crop_frame_layout);

        mModeMenu = (FrameMenuViewEx) mRootView.findViewById(R.id.crop_mode_menu_layout);
        mCropModeMenuLayout = (LinearLayout) mRootView.findViewById(R.id.crop_mode_menu_root);

        mTitle = mRootView.findViewById(R.id.adjust_layout);

        mTitleView = (PgTintImageView) mRootView.findViewById(R.id.edit_adjust_title_icon);
        mTitleView.setOnClickListener(this);

        mSeekBar = (SeekBar) mRootView.findViewById(R.id.adjust_seek_bar);
        // The bar is first set up for straightening, matching the initial mSelectDistortIndex of
        // CROP_LEVEL.
        mSeekBar.setEditSeekBarColor(R.color.theme_edit_color_normal);
        mSeekBar.setSeekLength(SEEK_BAR_START, SEEK_BAR_END, SEEK_BAR_DEFAULT, SEEK_BAR_STEP);
        mSeekBar.setValue(0);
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

        // The click goes straight to mResetListener, so setOnResetClick must be called before the
        // user can tap reset.
        mResetLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mResetListener.onResetClick();
            }
        });
        setResetStare(false);
    }

    // ///////////////////////////////////////////////////////////////
    // initialize actions
    // ///////////////////////////////////////////////////////////////
    private UndoManager mUndoMgr;
    private UndoOwner mUndoOwner;
    private IUndoStatusListener mUndoStatusListener;
    private MyUndoListener mUndoListener;

    /**
     * Must be called before any mode-strip click or seek-bar drag that records undo steps: those
     * paths use mUndoMgr, mUndoOwner and mUndoStatusListener directly. The owner is registered
     * under the key "EditCropView" with this view as its data, which the undo operations below
     * read back through getOwnerData.
     */
    public void setUndoManager(UndoManager undoManager, IUndoStatusListener listener) {
        mUndoMgr = undoManager;
        mUndoOwner = undoManager.getOwner("EditCropView", this);
        mUndoStatusListener = listener;
    }

    /**
     * Builds the mode strip and starts it on the straightening item without firing the click
     * listener. The container is only used as the parent for layout parameters, because inflate is
     * called with attachToRoot false.
     */
    private void initModeMenu() {
        mModeMenu.setScreenCount(5);
        mModeMenu.removeAllViews();

        ViewGroup content = (ViewGroup) findViewById(R.id.crop_mode_menu_root);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        ColorStateList textColor = mContext.getResources().getColorStateList(
                R.color.edit_text_selector);
        int selectColor = mContext.getResources().getColor(R.color.app_theme_color_press);
        for (int index = 0; index < sModeIcons.length; index++) {
            CropModeFrameItem item = (CropModeFrameItem) inflater.inflate(
                    R.layout.crop_mode_item_layout_new, content, false);
            item.setImageResources(sModeIcons[index], sModeSelectedIcons[index]);
            item.setLabelResources(mModeLabels[index], textColor, selectColor);
            mModeMenu.addView(item);
        }

        mModeMenu.setOnItemClickListener(new FrameMenuViewEx.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int from, boolean isOverMove) {
                onModeMenuClicked(position, from, isOverMove);
            }

            @Override
            public void onItemClickBegin(boolean isOverMove) {
            }

            @Override
            public void onItemClickEnd(boolean isOverMove) {
            }

            @Override
            public void onDoubleTap(View view, int position) {
                onModeMenuDoubleTap(view, position);
            }
        });
        mModeMenu.setSelectItemNoClick(MENU_POS_CROP_LEVEL);
    }

    /**
     * Double-tapping a mode resets it: straightening and the distortion modes send the seek bar
     * back to zero through setUndoValue, and the ratio mode simulates a tap on frame item 0.
     * Rotate and mirror fall to the default branch and do nothing. Every branch returns true.
     */
    private boolean onModeMenuDoubleTap(View view, int position) {
        switch (position) {
            case MENU_POS_CROP_LEVEL: {
                mSeekBar.setUndoValue(SEEK_BAR_DEFAULT);
                return true;
            }
            case MENU_POS_CROP_RATIO: {
                if (mFrameMenu != null) {
                    mFrameMenu.simulateUIClick(0);
                }
                return true;
            }
            case MENU_POS_DIST_CLAIRVOYANCE:
            case MENU_POS_DIST_LEFT:
            case MENU_POS_DIST_TRACTION:
            case MENU_POS_DIST_UP: {
                mSeekBar.setUndoValue(0);
                return true;
            }
            default: {
                break;
            }
        }
        return true;
    }

    /**
     * Dispatches on from, not position. Straightening, ratio and distortion entries change
     * mSelectDistortIndex through their enter*Mode method; rotate and mirror leave it alone and
     * push their own undo step instead. For example, going from straightening (-2) to horizontal
     * perspective (1) records an AdjustModeUndoOperation(-2, 1) unless the click was flagged as
     * simulated, and the undo-status listener is told either way.
     */
    private boolean onModeMenuClicked(int position, int from, boolean simulateClick) {
        boolean undoable = !simulateClick;
        int oldIndex = mSelectDistortIndex;
        if (from == MENU_POS_CROP_RATIO) {
            enterRatioAdjustMode(false);
            MixGrowingIoHelper.trackMixCropRotioButton();
        } else if (from == MENU_POS_CROP_LEVEL) {
            enterLevelAdjustMode(false);
        } else if (from == MENU_POS_CROP_ROTATE90) {
            // The operation is queued before rotate90 is applied, so the undo stack already holds
            // the step when the host's onRotate callback runs.
            Rotate90UndoOperation u = new Rotate90UndoOperation(mUndoOwner);
            mUndoMgr.addUndoable(null, u);
            mUndoStatusListener.onUndoStatusChanged();
            u.rotate90(false);
            MixGrowingIoHelper.trackMixCropRotateButton();
        } else if (from == MENU_POS_CROP_MIRRORH) {
            MirrorHUndoOperation u = new MirrorHUndoOperation(mUndoOwner);
            mUndoMgr.addUndoable(null, u);
            mUndoStatusListener.onUndoStatusChanged();
            u.mirrorH();
            MixGrowingIoHelper.trackMixCropOverTurnButton();
        } else if (from == MENU_POS_DIST_TRACTION) {
            enterDistortTractionMode(false);
            MixGrowingIoHelper.trackMixCropStretchButton();
        } else if (from == MENU_POS_DIST_LEFT) {
            enterDistortLeftMode(false);
            MixGrowingIoHelper.trackMixCropHPerspectiveButton();
        } else if (from == MENU_POS_DIST_UP) {
            enterDistortUpMode(false);
            MixGrowingIoHelper.trackMixCropVPerspectiveButton();
        } else if (from == MENU_POS_DIST_CLAIRVOYANCE) {
            enterDistortBarrelMode(false);
        }
        // Rotate and mirror never change the mode index, so they never add a mode-switch undo step
        // here.
        if (mSelectDistortIndex != oldIndex) {
            if (undoable) {
                AdjustModeUndoOperation u = new AdjustModeUndoOperation(mUndoOwner);
                u.setParam(oldIndex, mSelectDistortIndex);
                mUndoMgr.addUndoable(null, u);
            }
            mUndoStatusListener.onUndoStatusChanged();
        }

        return true;
    }

    /**
     * The icon set is picked once from mBitmapOrientations; later rotations only change
     * mBitmapOrientation. Both branches loop over sFrameIconV.length, which equals the length of
     * the H arrays.
     */
    private void initFrame() {
        mFrameMenu.setScreenCount(7);
        if (mBitmapOrientations == ORIENTATION_HORIZONTAL) {
            for (int i = 0; i < sFrameIconV.length; i++) {
                mFrameMenu.addViewForSource(sFrameIconH[i], sFrameStringH[i]);
            }
        } else {
            for (int i = 0; i < sFrameIconV.length; i++) {
                mFrameMenu.addViewForSource(sFrameIconV[i], sFrameStringV[i]);
            }
        }

        mFrameMenu.setOnItemClickListener(new CropFrameMenuView.OnItemClickListener() {
            @Override
            public void onItemClickBegin(boolean isOverMove) {
                if (mItemListener != null) {
                    mItemListener.onItemClickBegin(isOverMove);
                }
            }

            @Override
            public boolean onItemClick(int index, int from, boolean isOverMove) {
                // Re-tapping the selected item at index 0, or at index 2 (the value of
                // MENU_POS_CROP_ROTATE90), is refused by returning false before onFrameMenuClicked
                // runs.
                if (index == from) {
                    if (index == MENU_POS_CROP_ROTATE90 || index == 0) {
                        return false;
                    }
                }

                return onFrameMenuClicked(index, from, isOverMove);
            }

            @Override
            public void onItemClickEnd(boolean isOverMove) {
                if (mItemListener != null) {
                    mItemListener.onItemClickEnd(isOverMove);
                }
            }
        });
    }

    /**
     * Marks frame item position as selected, tells the item listener which item was chosen
     * together with the current orientation, and enables reset only for real taps. The parameters
     * are named from and position, but the frame-menu listener passes its index first and its from
     * second.
     */
    private boolean onFrameMenuClicked(int from, int position, boolean simulateClick) {
        boolean isHorizontal = (mBitmapOrientation == ORIENTATION_HORIZONTAL);
        if (!simulateClick && position != MENU_POS_CROP_ROTATE90 && position != 0
                && position == from) {
            if (mBitmapOrientation == ORIENTATION_HORIZONTAL) {
                updateFrameMenu(position);
            } else if (mBitmapOrientation == ORIENTATION_VERTICAL) {
                updateFrameMenu(position);
            }
        }
        updateFrameMenu(position);
        if (mItemListener != null) {
            mItemListener.onItemClick(position, isHorizontal);
        }

        if (!simulateClick) {
            enableResetView(true);
        }

        return true;
    }

    /**
     * Rebuilds every frame button from scratch, passing selectedIndex to each so the matching one
     * is drawn selected; the icon set follows mBitmapOrientations, not the rotated orientation.
     */
    private void updateFrameMenu(int selectedIndex) {
        mFrameMenu.clear();
        if (mBitmapOrientations == ORIENTATION_HORIZONTAL) {
            for (int i = 0; i < sFrameIconV.length; i++) {
                mFrameMenu.updateView(i, selectedIndex, sFrameIconH[i], sFrameStringH[i]);
            }
        } else {
            for (int i = 0; i < sFrameIconV.length; i++) {
                mFrameMenu.updateView(i, selectedIndex, sFrameIconV[i], sFrameStringV[i]);
            }
        }
    }

    // here are some initializing and resetting actions
    // /////////////////////////////////////////////
    public void updateUI(PictureInfo data) {
        if (data != null) {
            enableResetView(false);
            // The picture scale is truncated to an int and used directly as a frame index, so a
            // scale of 1.0 selects item 1 and 2.7 selects item 2. Without data, item 1 is
            // selected.
            int ratio = (int) data.getPicScale();
            mFrameMenu.setSelectItem(ratio);
        } else {
            enableResetView(false);
            mFrameMenu.setSelectItem(1);
        }
        updateDistortMenu();
    }

    /**
     * frameSelectedIndex packs two values: its low bit is the orientation and the rest is the
     * frame item. For example, 5 gives orientation 1 (vertical) and item 2, while 4 gives
     * orientation 0 and item 2. The strip is rebuilt only when the orientation differs from the
     * current one.
     */
    public void updateUI(PgCropState data) {
        if (data != null) {
            mLevelSeekbarVal = data.levelSeekbarVal;
            if (mBitmapOrientation != (data.frameSelectedIndex % 2)) {
                mBitmapOrientation = (data.frameSelectedIndex % 2);
                updateFrameMenu(data.frameSelectedIndex / 2);
            }
            mFrameMenu.setSelectItem(data.frameSelectedIndex / 2);
            enableResetView(data.canReset);
        } else {
            enableResetView(false);
            mFrameMenu.setSelectItem(1);
        }
        // Both updateUI overloads end by reopening whichever mode mSelectDistortIndex holds, which
        // also syncs the mode strip without firing its click listener.
        updateDistortMenu();
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        onClick(v, true);
    }

    /**
     * User clicks within the 400 window checked by ToolUtils.isFastDoubleClick are dropped; calls
     * with fromUser false skip that check. Tapping the title icon resets the seek bar to its
     * default value.
     */
    public void onClick(View view, boolean fromUser) {
        if (fromUser && ToolUtils.isFastDoubleClick(400)) {
            return;
        }
        if (view == mTitleView) {
            mSeekBar.setUndoValue(SEEK_BAR_DEFAULT);
        }
    }

    private void showSeekbarLayout() {
        mTitle.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mTitle, View.VISIBLE);
        mFrameMenu.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(mFrameMenu, View.INVISIBLE);
    }

    /**
     * Ratio mode hides the whole mode strip (GONE) and the seek bar row and shows only the frame
     * strip. The strip item is selected here only when the call comes from updateDistortMenu,
     * because a real tap has already selected it.
     */
    private void enterRatioAdjustMode(boolean updateFromTransaction) {
        mSelectDistortIndex = CROP_RATIO;
        if (updateFromTransaction) {
            mModeMenu.setSelectItemNoClick(MENU_POS_CROP_RATIO);
        }
        mCropModeMenuLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mCropModeMenuLayout, View.GONE);
        mModeMenu.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(mModeMenu, View.INVISIBLE);
        mCropFrameView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mCropFrameView, View.VISIBLE);
        mFrameMenu.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mFrameMenu, View.VISIBLE);
        mTitle.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(mTitle, View.INVISIBLE);
    }

    /**
     * Both seek-bar listeners are detached first so that reconfiguring the range and value cannot
     * reach whichever listener a distortion mode left attached; they are re-attached afterwards.
     * The value label shows the stored angle rounded, for example 12.6 shows as 13.
     */
    private void enterLevelAdjustMode(boolean updateFromTransaction) {
        mSelectDistortIndex = CROP_LEVEL;
        showSeekbarLayout();
        if (updateFromTransaction) {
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
     * Stored traction values map onto the -100 to 100 bar through 100 / 0.7, about 142.86, so a
     * stored 0.35 appears as 50 and 0.7 as 100. mDistortionList must hold an entry at index
     * DISTORTION_TRACTION (0).
     */
    private void enterDistortTractionMode(boolean updateFromTransaction) {
        mSelectDistortIndex = DISTORTION_TRACTION;
        showSeekbarLayout();
        if (updateFromTransaction) {
            mModeMenu.setSelectItemNoClick(MENU_POS_DIST_TRACTION);
        }
        enableSeekBar(true);
        float value = mDistortionList.get(DISTORTION_TRACTION).getChangeValues();

        mTitleView.setImageResource(R.drawable.edit_distortion_mirror_up);
        mValueView.setText(String.valueOf(Math.round(value * (100 / 0.7f))));
        mSeekBar.reset();
        float seekBarFactor = 100 / 0.7f;
        mSeekBar.setSeekLength(-100, 100, SEEK_BAR_DEFAULT, 1.0f);
        // A new listener bound to this distortion index replaces the straightening listener, so
        // drags now report through OnDistortionChangeListener and record CropSeekbarUndoOperation
        // steps.
        mSeekBar.setOnSeekChangeListener(new MyDistortChangeListener(DISTORTION_TRACTION));
        mSeekBar.setValue(value * seekBarFactor);
        mSeekBar.setSingleTapSupport(true);
    }

    /**
     * Horizontal perspective uses the factor 100 / 0.349, about 286.53, so a stored 0.349 appears
     * as 100 and 0.1745 as 50.
     */
    private void enterDistortLeftMode(boolean updateFromTransaction) {
        mSelectDistortIndex = DISTORTION_LEFT;
        showSeekbarLayout();
        if (updateFromTransaction) {
            mModeMenu.setSelectItemNoClick(MENU_POS_DIST_LEFT);
        }
        enableSeekBar(true);
        float value = mDistortionList.get(DISTORTION_LEFT).getChangeValues();

        mTitleView.setImageResource(R.drawable.edit_distortion_left);
        mValueView.setText(String.valueOf(Math.round(value * (100 / 0.349f))));
        mSeekBar.reset();
        float seekBarFactor = 100 / 0.349f;
        mSeekBar.setSeekLength(-100, 100, SEEK_BAR_DEFAULT, 1.0f);
        mSeekBar.setOnSeekChangeListener(new MyDistortChangeListener(DISTORTION_LEFT));
        mSeekBar.setValue(value * seekBarFactor);
        mSeekBar.setSingleTapSupport(true);
    }

    /**
     * Vertical perspective uses the same 100 / 0.349 scale as the horizontal one, reading the list
     * entry at index DISTORTION_UP (2).
     */
    private void enterDistortUpMode(boolean updateFromTransaction) {
        mSelectDistortIndex = DISTORTION_UP;
        showSeekbarLayout();
        if (updateFromTransaction) {
            mModeMenu.setSelectItemNoClick(MENU_POS_DIST_UP);
        }
        enableSeekBar(true);
        float value = mDistortionList.get(DISTORTION_UP).getChangeValues();
        mTitleView.setImageResource(R.drawable.edit_distortion_up);
        mValueView.setText(String.valueOf(Math.round(value * (100 / 0.349f))));
        mSeekBar.reset();
        float seekBarFactor = 100 / 0.349f;
        mSeekBar.setSeekLength(-100, 100, SEEK_BAR_DEFAULT, 1.0f);
        mSeekBar.setOnSeekChangeListener(new MyDistortChangeListener(DISTORTION_UP));
        mSeekBar.setValue(value * seekBarFactor);
        mSeekBar.setSingleTapSupport(true);
    }

    /**
     * This mode uses the factor 100 / 0.3, so a stored 0.15 appears as 50; it is the only
     * distortion mode that leaves the title icon unchanged. The list must hold at least four
     * entries, because it reads index 3.
     */
    private void enterDistortBarrelMode(boolean updateFromTransaction) {
        mSelectDistortIndex = DISTORTION_CLAIRVOYANCE;
        showSeekbarLayout();
        if (updateFromTransaction) {
            mModeMenu.setSelectItemNoClick(MENU_POS_DIST_CLAIRVOYANCE);
        }
        enableSeekBar(true);

        float value = mDistortionList.get(DISTORTION_CLAIRVOYANCE).getChangeValues();
        mValueView.setText(String.valueOf(Math.round(value * (100 / 0.3f))));
        mSeekBar.reset();
        float seekBarFactor = 100 / 0.3f;
        mSeekBar.setSeekLength(-100, 100, SEEK_BAR_DEFAULT, 1.0f);
        mSeekBar.setOnSeekChangeListener(new MyDistortChangeListener(DISTORTION_CLAIRVOYANCE));
        mSeekBar.setValue(value * seekBarFactor);
        mSeekBar.setSingleTapSupport(true);
    }

    /**
     * Only the seek bar row's visibility changes here; the frame strip is left as it is.
     */
    private void enableSeekBar(boolean enable) {
        int visibility = enable ? View.VISIBLE : View.INVISIBLE;
        mTitle.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(mTitle, visibility);
    }

    /**
     * Undo and redo both send the same horizontal flip to the host, since a second horizontal flip
     * restores the picture. No state of this view changes, so nothing needs to be written to a
     * parcel.
     */
    private static class MirrorHUndoOperation extends UndoOperation<EditCropViewNew> {
        private static final Parcelable.Creator<MirrorHUndoOperation> CREATOR =
                new UndoOperation.DummyParcelableCreator<>();

        MirrorHUndoOperation(UndoOwner owner) {
            super(owner);
        }

        @Override
        public void undo() {
            mirrorH();
        }

        @Override
        public void redo() {
            mirrorH();
        }

        @Override
        public void commit() {
        }

        void mirrorH() {
            EditCropViewNew crop = getOwnerData();
            if (crop.mOnCropListener != null) {
                crop.mOnCropListener.onMirrorH();
            }
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }

    /**
     * Records a switch between two mode codes (not strip positions). Undo and redo re-select the
     * old or new mode through mModeMenu.setSelectItem, unlike the enter*Mode methods, which use
     * setSelectItemNoClick.
     */
    private static class AdjustModeUndoOperation extends UndoOperation<EditCropViewNew> {
        private static final Parcelable.Creator<AdjustModeUndoOperation> CREATOR =
                new UndoOperation.DummyParcelableCreator<>();

        public AdjustModeUndoOperation(UndoOwner owner) {
            super(owner);
        }

        int mOldMode;
        int mNewMode;

        @Override
        public void undo() {
            EditCropViewNew o = getOwnerData();
            o.selectModeWithoutUndo(mOldMode);
        }

        @Override
        public void redo() {
            EditCropViewNew o = getOwnerData();
            o.selectModeWithoutUndo(mNewMode);
        }

        @Override
        public void commit() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        public void setParam(int oldMode, int newMode) {
            mOldMode = oldMode;
            mNewMode = newMode;
        }
    }

    /**
     * setResetView must have been called first, because mResetView is used without a null check;
     * the optional reset-check listener is told the same flag.
     */
    public void enableResetView(boolean enable) {
        mResetView.setEnabled(enable);
        if (mOnChangeControlListener != null) {
            mOnChangeControlListener.onResetCheck(enable);
        }
    }

    public void setOnCropOkListener(OnCropOkListener l) {
        mOnCropListener = l;
    }

    public void setOnCropSeekBarChangeListener(OnCropSeekBarListener l) {
        mOnSeekBarListener = l;
    }

    public void setOnCropItemClickListener(OnCropItemClickListener l) {
        mItemListener = l;
    }

    /**
     * Returns straightening to 0, the frame orientation to the one set by setBitmapOri, and the
     * frame strip to item 0. The value is pushed into the seek bar without a change callback, so
     * the host's seek listener hears nothing from this call.
     */
    public void reset() {
        mTitleView.setSelected(false);
        mLevelSeekbarVal = 0f;
        mSeekBar.setValueFromModel(0); // not value change callback
        mBitmapOrientation = mOriginBitmapOrientation;
        mFrameMenu.resetLastPosition();
        updateFrameMenu(0);
        enableResetView(false);
    }

    public void showReturnView() {
        mIsMove = true;
    }

    /**
     * While locked, dispatchTouchEvent swallows every touch, so neither the menus nor the seek bar
     * react; unLock also clears mIsMove.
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
     * The panel slides up from one full height below its resting place over 300 ms. The end
     * callback only calls the adapter's own method.
     */
    public void show() {
        setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(this, VISIBLE);
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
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
     * It slides down by its own height over 300 ms, becomes GONE only when the animation ends, and
     * then drops mRootView; a later init call inflates a new root.
     */
    public void hide() {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(300);
        animation.setAnimationListener(new AnimationEndAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
                VdsAgent.onSetViewVisibility(EditCropViewNew.this, GONE);
                mRootView = null;
            }
        });
        startAnimation(animation);
    }

    public int getSelectedFrameItem() {
        return mFrameMenu.getSelectedItem();
    }

    public int getSelectFrameOriention() {
        return mBitmapOrientation;
    }

    public void setSelectFrameOriention(int orientation) {
        mBitmapOrientation = orientation;
    }

    public float getCropLevelSeekBarValue() {
        return mLevelSeekbarVal;
    }

    /**
     * Unlike the platform View.isShown, this checks only this view's own visibility flag and
     * ignores its ancestors.
     */
    @Override
    public boolean isShown() {
        return getVisibility() == VISIBLE;
    }

    public void changeSeekBarBG() {
        mTitle.setBackgroundColor(getResources().getColor(R.color.app_theme_color));
    }

    /**
     * Drives straightening: each change stores the raw bar value and passes the converted degree
     * value to the host. The frame strip, mode strip and title icon are disabled from the first
     * change until the drag stops, so the mode cannot switch mid-drag. No undo step is recorded
     * here.
     */
    private SeekBar.OnSeekChangeListener mLevelChangeListener = new SeekBar.OnSeekChangeListener() {
        @Override
        public void onSeekStarted(float value, float displayValue) {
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
        public void onSeekReset() {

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
    };

    /**
     * Fires when the bar is sent back to its default; the host gets the default converted to
     * degrees, and the title icon shows as selected only when that default is non-zero.
     */
    private SeekBar.OnSeekDefaultListener mSeekBarDefaultListener = new SeekBar.OnSeekDefaultListener() {
        @Override
        public void onSeekDefaulted(float defaultValue) {
            if (mOnSeekBarListener != null) {
                mOnSeekBarListener.onDefaultChange(MathUtils.convertCropSeekbarVal2Degree(defaultValue));
            }
            mTitleView.setSelected(!MathUtils.isZero(defaultValue));
        }
    };

    /**
     * Applies an undone or redone distortion value: the bar is set from the model, so no drag
     * callbacks fire and no second undo step is recorded. The host is notified directly through
     * mChangeListener instead.
     */
    class MyUndoListener implements CropSeekbarUndoOperation.IListener {
        @Override
        public void onItemChanged(int item, float value, float displayValue) {
            mSeekBar.setValueFromModel(value); // should not value change callback

            if (mChangeListener != null) {
                mChangeListener.onSeekChanged(item, value, displayValue);
            }

            mTitleView.setSelected(!MathUtils.isZero(value));
            mValueView.setText(String.valueOf(Math.round(value)));
            mUndoStatusListener.onUndoStatusChanged();
        }
    }

    /**
     * Always negates the stored straightening value, for example 12.5 becomes -12.5. The visible
     * bar is flipped only when straightening is the active mode; otherwise the next
     * enterLevelAdjustMode loads the negated value. The current listener is detached around
     * setValue and then restored.
     */
    public void negateLevelSeekbarSilently() {
        mLevelSeekbarVal = -mLevelSeekbarVal;
        // set value silently
        if (mSelectDistortIndex == CROP_LEVEL) {
            SeekBar.OnSeekChangeListener listener = mSeekBar.getOnSeekChangeListener();
            mSeekBar.setOnSeekChangeListener(null);
            mSeekBar.setValue(-mSeekBar.getValue());
            mSeekBar.setOnSeekChangeListener(listener);
        }
    }

    /**
     * Returning true while locked consumes the event before any child sees it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!mIsEnable) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Claiming every touch keeps taps on empty areas of the panel from reaching views behind it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * 横图让对焦框如果是横向，竖图让对焦框竖向
     *
     * @param picWidth  图片的宽度
     * @param picHeight 图片的高度
     */
    public void setBitmapOri(int picWidth, int picHeight) {
        // A square picture, for example 1080 by 1080, counts as horizontal. All three orientation
        // fields are set together, so the rotated orientation, the icon set and the reset target
        // start out equal.
        if (picWidth >= picHeight) {
            mBitmapOrientation = ORIENTATION_HORIZONTAL;
            mBitmapOrientations = ORIENTATION_HORIZONTAL;
        } else {
            mBitmapOrientation = ORIENTATION_VERTICAL;
            mBitmapOrientations = ORIENTATION_VERTICAL; // 照片一旦选定够,
            // 这个参数永远不变,
            // 默认是水平的。
        }
        mOriginBitmapOrientation = mBitmapOrientation;
    }

    public void setResetView(View mResetView) {
        this.mResetView = mResetView;
    }

    /**
     * Undo turns the opposite way from redo: redo and the first application call rotate90(false),
     * undo calls rotate90(true). Both also toggle mBitmapOrientation.
     */
    private static class Rotate90UndoOperation extends UndoOperation<EditCropViewNew> {
        private static final Parcelable.Creator<Rotate90UndoOperation> CREATOR =
                new UndoOperation.DummyParcelableCreator<>();

        public Rotate90UndoOperation(UndoOwner owner) {
            super(owner);
        }

        @Override
        public void undo() {
            rotate90(true);
        }

        @Override
        public void redo() {
            rotate90(false);
        }

        @Override
        public void commit() {
        }

        public void rotate90(boolean isAntiClock) {
            EditCropViewNew crop = getOwnerData();
            if (crop.mOnCropListener != null) {
                crop.mOnCropListener.onRotate(isAntiClock);
            }

            // Only the active orientation flips here; updateFrameMenu still draws the icon set
            // chosen by mBitmapOrientations, keeping the current selection.
            if (crop.mBitmapOrientation == ORIENTATION_HORIZONTAL) {

                crop.mBitmapOrientation = ORIENTATION_VERTICAL;
                crop.updateFrameMenu(crop.getSelectedFrameItem());
            } else if (crop.mBitmapOrientation == ORIENTATION_VERTICAL) {
                crop.mBitmapOrientation = ORIENTATION_HORIZONTAL;
                crop.updateFrameMenu(crop.getSelectedFrameItem());
            }
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }
    }

    /**
     * Stores the list by reference and sets the mode that the next updateUI opens; selectIndex
     * must be one of the mode codes, for example -1 for ratio or 2 for vertical perspective.
     */
    public void setDistortionValues(ArrayList<Distortion> list, int selectIndex) {
        mSelectDistortIndex = selectIndex;
        mDistortionList = list;

    }

    public void setOnSeekBarChangeListener(OnDistortionChangeListener listener) {
        mChangeListener = listener;
    }

    public void setOnResetClick(onResetClickListener listener) {
        mResetListener = listener;
    }

    /**
     * One instance is made each time a distortion mode is entered, bound to that mode's index. The
     * value seen when a drag starts is remembered so that the stop handler can record one undo
     * step for the whole drag.
     */
    private class MyDistortChangeListener implements SeekBar.OnSeekChangeListener {
        private int mDistortIndex;
        private float mPrevValue;
        private float mPrevDisplayValue;

        MyDistortChangeListener(int distortIndex) {
            mDistortIndex = distortIndex;
        }

        @Override
        public void onSeekStarted(float value, float displayValue) {
            mPrevValue = value;
            mPrevDisplayValue = displayValue;
            // The mode strip stays disabled for the whole drag and is re-enabled in onSeekStopped.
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
        public void onSeekReset() {
        }

        @Override
        public void onSeekStopped(float value, float displayValue) {
            // A drag that ends where it began, for example start 30 and stop 30, records no undo
            // step; the host still gets onSeekStopped.
            if (!MathUtils.equals(value, mPrevValue)) {
                CropSeekbarUndoOperation u = new CropSeekbarUndoOperation(mUndoOwner);
                u.setParam(mDistortIndex, mPrevValue, mPrevDisplayValue, value, displayValue);
                u.setListener(mUndoListener);
                mUndoMgr.addUndoable(null, u);
                mUndoStatusListener.onUndoStatusChanged();
            }
            if (mChangeListener != null) {
                mChangeListener.onSeekStopped(mDistortIndex, value, displayValue);
            }
            mValueView.setText(String.valueOf(Math.round(displayValue)));
            mModeMenu.setEnabled(true);
        }
    }

    public int getSelectedDistortIndex() {
        return mSelectDistortIndex;
    }

    /**
     * Told after each undo step is added or applied, so the host can refresh its undo and redo
     * buttons; it has package access only.
     */
    interface IUndoStatusListener {
        void onUndoStatusChanged();
    }

    public interface onResetClickListener {
        void onResetClick();
    }

    public interface OnDistortionChangeListener {
        void onSeekChanged(int index, float value, float display);

        void onSeekStopped(int index, float value, float display);
    }

    /**
     * select a adjust mode
     */
    private void selectModeWithoutUndo(int adjustMode) {
        int position = getMenuPosByMode(adjustMode);

        if (mModeMenu != null) {
            mModeMenu.setSelectItem(position);
        }

    }

    /**
     * Mode codes outside the handled set fall through to position 0, the straightening item.
     */
    private static int getMenuPosByMode(int mode) {
        int position = 0;
        switch (mode) {
            case CROP_LEVEL:
                position = MENU_POS_CROP_LEVEL;
                break;
            case CROP_RATIO:
                position = MENU_POS_CROP_RATIO;
                break;
            case DISTORTION_UP:
                position = MENU_POS_DIST_UP;
                break;
            case DISTORTION_LEFT:
                position = MENU_POS_DIST_LEFT;
                break;
            case DISTORTION_TRACTION:
                position = MENU_POS_DIST_TRACTION;
                break;
            case DISTORTION_CLAIRVOYANCE:
                position = MENU_POS_DIST_CLAIRVOYANCE;
                break;
        }
        return position;
    }

    /**
     * Reopens the stored mode with updateFromTransaction true, so the mode strip is synced without
     * re-running onModeMenuClicked and without recording undo steps. A value outside the six
     * handled codes changes nothing.
     */
    private void updateDistortMenu() {
        if (mSelectDistortIndex == CROP_LEVEL) {
            enterLevelAdjustMode(true);
        } else if (mSelectDistortIndex == CROP_RATIO) {
            enterRatioAdjustMode(true);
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
}
