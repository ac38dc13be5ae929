/*
 * Builds the crop-and-distortion panel of the photo editor. init() inflates a layout holding a
 * mode menu, a ratio (frame) menu and one shared slider, and each mode-menu tap switches the panel
 * between ratio selection, level straightening and the distortion sliders. mSelectDistortIndex
 * records the active mode in a single id space: negative CROP_* values and DISTORTION_* values 0
 * to 3. updateUI() replays that id through updateDistortMenu() to restore the panel. Slider events
 * go to listeners set by the host, while rotation and the orientation toggle flip
 * mBitmapOrientation and redraw the ratio menu. setBitmapOri() should run before init(), and
 * setDistortionValues() before any distortion mode is entered.
 */
package us.renbenix.old.mix.modules.beauty.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbenix.ui.widget.SeekBar;

import anim.AnimationEndAdapter;

import java.util.ArrayList;

import app.picture.PictureInfo;

import us.renbenix.old.mix.effects.model.entity.type.Distortion;
import us.renbenix.mix.widget.PgTintImageView;
import us.renbenix.old.mix.modules.beauty.BeautyCallback;
import us.renbenix.pat360.obverio.mix.R;

import us.renbenix.old.mix.toolkit.utils.ToolUtils;
import app.bitmap.FloatMath;

/**
 * Description:图片裁边界面
 */
public class EditCropViewForPhoto extends RelativeLayout implements View.OnClickListener {

    private static final String TAG = "EditCropViewForPhoto";
    /**
     * The DISTORTION_* values 0 to 3 serve both as indexes into mDistortionList and as mode ids
     * stored in mSelectDistortIndex.
     */
    public static final int DISTORTION_TRACTION = 0; // 牵引
    public static final int DISTORTION_LEFT = 1; // 左转
    public static final int DISTORTION_UP = 2; // 上转
    public static final int DISTORTION_CLAIRVOYANCE = 3; // 透视（桶形）
    /**
     * The level slider runs from -45 to 45 in steps of 0.1 and rests at 0.
     */
    private static final int SEEK_BAR_DEFAULT = 0;
    private static final float SEEK_BAR_STEP = 0.1f;
    private static final int SEEK_BAR_START = -1 * 45;
    private static final int SEEK_BAR_END = 45;

    /** seek bar 中间显示值得textView * */
    private TextView mValueView;

    /**
     * Being negative, these never collide with the DISTORTION_* ids 0 to 3 that share
     * mSelectDistortIndex.
     */
    public static final int CROP_LEVEL = -2; // 裁边横平
    public static final int CROP_RATIO = -1; // 裁边宽高比

    public final static int ORIENTATION_HORIZONTAL = 0; // 横构图
    public final static int ORIENTATION_VERTICAL = 1; // 竖构图

    /** 模式菜单中各项的位置 ****/
    private static final int MENU_POS_CROP_LEVEL = 0; // 裁边横平
    private static final int MENU_POS_CROP_RATIO = 1; // 裁边宽高比
    private static final int MENU_POS_CROP_ROTATE90 = 2; // 裁边旋转，会跟随构图变化而变化
    private static final int MENU_POS_DIST_UP = 3;//校正上
    private static final int MENU_POS_DIST_LEFT = 4;//校正左
    private static final int MENU_POS_DIST_TRACTION = 5;//牵引
    /**
     * onFrameMenuClicked also compares against this value as the index of the orientation toggle,
     * which is the seventh entry of the frame arrays.
     */
    private static final int MENU_POS_CROP_MIRROR = 6;
    private static final int MENU_POS_DIST_CLAIRVOYANCE = 7;

    /**
     * initModeMenu reads the three mode arrays by index, so entry i becomes menu item i and must
     * line up with the MENU_POS_* value of that mode.
     */
    private static final int[] mModeLabels = { R.string.edit_crop_level, R.string.edit_crop_ratio,
            R.string.edit_crop_rotate90, R.string.edit_distortion_vertical,
            R.string.edit_distortion_horizontal, R.string.edit_distortion_traction,
            R.string.edit_crop_flip };

    private static final int[] sModeIcons = { R.drawable.edit_crop_level,
            R.drawable.edit_crop_ratio, R.drawable.composite_sdk_crop_overturn,
            R.drawable.edit_distortion_up, R.drawable.edit_distortion_left,
            R.drawable.edit_distortion_mirror_up, R.drawable.composite_sdk_crop_mirror };

    /**
     * -1 marks the rotate and mirror items, which act once per tap and get no pressed icon here.
     */
    private static final int[] sModeSelectedIcons = { R.drawable.edit_crop_level_press,
            R.drawable.edit_crop_ratio_press, -1, R.drawable.edit_distortion_up_press,
            R.drawable.edit_distortion_left_press, R.drawable.edit_distortion_mirror_up_press, -1 };

    /**
     * Icons and labels pair by index, seven of each. Index 6 is the orientation toggle, and the
     * horizontal and vertical sets differ only in the flipped ratios and the toggle.
     */
    private static final int[] sFrameIconH = new int[] {
            R.drawable.composite_sdk_crop_frame_free, R.drawable.composite_sdk_crop_artwork,
            R.drawable.composite_sdk_crop_frame_11, R.drawable.composite_sdk_crop_frame_32,
            R.drawable.composite_sdk_crop_frame_43, R.drawable.composite_sdk_crop_frame_169,
            R.drawable.composite_sdk_crop_frame_h };

    private static final int[] sFrameIconV = new int[] {
            R.drawable.composite_sdk_crop_frame_free, R.drawable.composite_sdk_crop_artwork,
            R.drawable.composite_sdk_crop_frame_11, R.drawable.composite_sdk_crop_frame_23,
            R.drawable.composite_sdk_crop_frame_34, R.drawable.composite_sdk_crop_frame_916,
            R.drawable.composite_sdk_crop_frame_v };

    private static final String[] sFrameStringH = new String[] {"自定义", "原图比例", "1:1",
            "3:2", "4:3", "16:9", "横构图", };

    private static final String[] sFrameStringV = new String[] {"自定义", "原图比例", "1:1",
            "2:3", "3:4", "9:16", "竖构图", };
    /** 扭曲参数，界面顺序和数组中参数顺序对应 **/
    private ArrayList<Distortion> mDistortionList;

    private FrameMenuViewEx mModeMenu;
    private CropFrameMenuView mFrameMenu;
    private SeekBar mSeekBar;
    private View mTitle;

    private PgTintImageView mTitleView;
    private Context mContext;

    private OnCropItemClickListener mItemListener;

    private OnCropSeekBarListener mOnSeekBarListener;
    private OnCropOkListener mOnCropListener;
    private OnDistortionChangeListener mChangeListener;
    private BeautyCallback mOnChangeControlListener;

    // 宽高的位置。默认为横构图，0横的，1竖的
    private int mBitmapOrientation = 0;

    /**
     * This is the orientation derived from the bitmap in setBitmapOri. reset() copies it back into
     * mBitmapOrientation, undoing any rotate or toggle taps.
     */
    private int mOriginBitmapOrientation = 0;
    private View mRootView;
    /**
     * Raw level slider value. It is kept while other modes use the slider, so enterLevelAdjustMode
     * can restore it. Listeners receive it only after applyQuadraticCurve.
     */
    private float mLevelSeekbarVal = 0.0f;// 0-45, -45-0
    /**
     * The traction, left and up values are written only when a drag stops. They are stored in
     * slider units of -100 to 100, not in the units of Distortion.getChangeValues().
     */
    private float mLeftValue = 0f;
    private float mUpValue = 0f;
    private float mTractionValue = 0f;

    /**
     * False while locked, and dispatchTouchEvent then swallows every touch.
     */
    private boolean mIsEnable = true;
    /**
     * -2 equals CROP_LEVEL, so updateDistortMenu restores the level mode by default.
     */
    private int mSelectDistortIndex = -2;

    public EditCropViewForPhoto(Context context) {
        this(context, null);
    }

    public EditCropViewForPhoto(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditCropViewForPhoto(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置图片的宽高，宽高用来决定横竖构图
     */
    public void setBitmapOri(int bitmapWidth, int bitMapHeight) {
        // Square images count as horizontal. For example, 1000×1000 gives ORIENTATION_HORIZONTAL
        // and 800×1200 gives ORIENTATION_VERTICAL.
        if (bitmapWidth >= bitMapHeight) {
            mBitmapOrientation = ORIENTATION_HORIZONTAL;
        } else {
            mBitmapOrientation = ORIENTATION_VERTICAL;
        }
        // Also records the orientation that reset() returns to. Calling this after init() does not
        // redraw the ratio menu.
        mOriginBitmapOrientation = mBitmapOrientation;
    }

    public int getSelectFrameOriention() {
        return mBitmapOrientation;
    }

    public void setSelectFrameOriention(int selectFrameOri) {
        // Changes only the stored orientation. The ratio menu keeps its icons until
        // updateFrameMenu runs, for instance on the next rotate or reset.
        mBitmapOrientation = selectFrameOri;
    }

    public void setOnCropSeekBarChangeListener(OnCropSeekBarListener listener) {
        mOnSeekBarListener = listener;
    }

    public void setOnCropOkListener(OnCropOkListener listener) {
        mOnCropListener = listener;
    }

    public void setOnCropItemClickListener(OnCropItemClickListener itemListener) {
        mItemListener = itemListener;
    }

    public void setOnSeekBarChangeListener(OnDistortionChangeListener listener) {
        mChangeListener = listener;
    }

    public void setDistortionValues(ArrayList<Distortion> distortionList, int selectIndex) {
        // selectIndex uses the same id space as mSelectDistortIndex. The list is read by
        // DISTORTION_* index and needs entries 0 to 3 before a distortion mode is entered.
        mSelectDistortIndex = selectIndex;
        mDistortionList = distortionList;
    }

    public void showReturnView() {
    }

    /**
     * 重置所有数据
     */
    public void reset() {

        // reset() needs init() to have run first, since it touches views found there. Clearing the
        // title selection removes the non-zero marker.
        mTitleView.setSelected(false);
        mLevelSeekbarVal = 0;
        mLeftValue = 0;
        mUpValue = 0;
        mTractionValue = 0;
        // Only the local copies are zeroed; the values inside mDistortionList are left as they
        // are.
        mSeekBar.setValueFromModel(SEEK_BAR_DEFAULT);
        // The orientation is restored before the menu redraw, so updateFrameMenu(0) picks the
        // original icon set with item 0 highlighted.
        mBitmapOrientation = mOriginBitmapOrientation;
        mFrameMenu.resetLastPosition();
        updateFrameMenu(0);
        enableResetView(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When locked, returning true consumes the event before any child sees it.
        if (!mIsEnable) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean isShown() {
        // Checks only this view's own visibility and ignores whether a parent is hidden.
        return getVisibility() == VISIBLE;
    }

    /**
     * 洗掉和还原界面上UI的内容
     * @param pic 这是历史信息，包括裁边框等信息
     */
    public void updateUI(PictureInfo pic) {
        if (pic != null) {
            enableResetView(false);
            // The picture's scale is truncated to an int and used as a ratio-menu index. With no
            // history, index 1 is chosen.
            mFrameMenu.setSelectItem((int) pic.getPicScale());
        } else {
            enableResetView(false);
            mFrameMenu.setSelectItem(1);
        }
        // Re-enters whichever mode mSelectDistortIndex holds and moves the mode-menu highlight to
        // match.
        updateDistortMenu();
    }

    public void init() {
        // Clearing first means repeated init() calls replace the layout rather than stacking
        // copies.
        removeAllViews();
        mRootView = null;
        mRootView = View.inflate(getContext(), R.layout.composite_sdk_photo_crop_new, null);
        addView(mRootView);
        mContext = getContext();
        mFrameMenu = (CropFrameMenuView) mRootView.findViewById(R.id.crop_frame_layout);
        mModeMenu = (FrameMenuViewEx) mRootView.findViewById(R.id.crop_mode_menu_layout);
        mTitle = mRootView.findViewById(R.id.adjust_layout);
        mTitleView = (PgTintImageView) mRootView.findViewById(R.id.edit_adjust_title_icon);
        mTitleView.setOnClickListener(this);
        mSeekBar = (SeekBar) mRootView.findViewById(R.id.adjust_seek_bar);
        mSeekBar.setEditSeekBarColor(R.color.theme_edit_color_normal);
        // The slider starts out configured for the level mode, matching the default
        // mSelectDistortIndex and the item selected in initModeMenu.
        mSeekBar.setSeekRange(SEEK_BAR_START, SEEK_BAR_END, SEEK_BAR_DEFAULT, SEEK_BAR_STEP);
        mSeekBar.setValue(SEEK_BAR_DEFAULT);
        mSeekBar.setOnSeekChangeListener(mLevelChangeListener);
        mSeekBar.setOnDefaultListener(mSeekBarDefaultListener);
        mSeekBar.setSingleTapSupport(false);
        mValueView = (TextView) mRootView.findViewById(R.id.edit_adjust_value);
        // initFrame reads mBitmapOrientation, so the orientation has to be set before this call.
        initModeMenu();
        initFrame();
    }

    // 裁边等比例进入界面的
    private void enterRatioAdjustMode(boolean notifyCall) {
        // With notifyCall true, the mode-menu highlight moves through setSelectItemNoClick. The
        // menu's own taps pass false because that item is already selected there.
        mSelectDistortIndex = CROP_RATIO;
        if (notifyCall) {
            mModeMenu.setSelectItemNoClick(MENU_POS_CROP_RATIO);
        }
        mFrameMenu.setVisibility(VISIBLE);
        // INVISIBLE rather than GONE keeps the slider area's space in the layout.
        mTitle.setVisibility(INVISIBLE);
    }

    private void showSeekbarLayout() {
        mTitle.setVisibility(VISIBLE);
        mFrameMenu.setVisibility(INVISIBLE);
    }

    private void enterLevelAdjustMode(boolean notifyCall) {
        mSelectDistortIndex = CROP_LEVEL;
        showSeekbarLayout();
        if (notifyCall) {
            mModeMenu.setSelectItemNoClick(MENU_POS_CROP_LEVEL);
        }

        // Both listeners are detached while the range and saved value are applied, so restoring
        // mLevelSeekbarVal cannot reach mLevelChangeListener or the default listener. They are
        // reattached right after.
        mSeekBar.setOnDefaultListener(null);
        mSeekBar.setOnSeekChangeListener(null);
        mSeekBar.setSeekRange(SEEK_BAR_START, SEEK_BAR_END, SEEK_BAR_DEFAULT, SEEK_BAR_STEP);
        mSeekBar.setDefaultValue(mLevelSeekbarVal);
        mSeekBar.setOnSeekChangeListener(mLevelChangeListener);
        mSeekBar.setOnDefaultListener(mSeekBarDefaultListener);
        mSeekBar.setSingleTapSupport(false);
        mTitleView.setImageResource(R.drawable.edit_crop_level);
        // For example, a stored 12.46 shows as "12". The title icon is marked selected for any
        // value not near zero.
        mValueView.setText(String.valueOf(Math.round(mLevelSeekbarVal)));
        mTitleView.setSelected(!FloatMath.isNearZero(mLevelSeekbarVal));
    }

    private void enterDistortTractionMode(boolean notifyCall) {
        mSelectDistortIndex = DISTORTION_TRACTION;
        showSeekbarLayout();
        if (notifyCall) {
            mModeMenu.setSelectItemNoClick(MENU_POS_DIST_TRACTION);
        }
        enableSeekBar(true);

        // Needs mDistortionList, set by setDistortionValues, to hold at least this index.
        Distortion distortParam = mDistortionList.get(DISTORTION_TRACTION);

        float seekVal = distortParam.getChangeValues();

        mTitleView.setImageResource(R.drawable.edit_distortion_mirror_up);
        // The stored value is scaled onto the -100..100 slider. For example, 0.35 × 142.85715
        // gives 50.00, shown as "50".
        mValueView.setText(String.valueOf(Math.round(seekVal * 142.85715f)));

        // 扭曲自定义滑块接口
        mSeekBar.resetSeekState();
        // The seek state is reset before the new range is set. A fresh listener is created on
        // every entry, so its index is fixed to this mode and mPrevValue starts unset.
        mSeekBar.setSeekRange(-100, 100, 0, 1);
        mSeekBar.setOnSeekChangeListener(new MyDistortChangeListener(
                DISTORTION_TRACTION));
        mSeekBar.setValue(seekVal * 142.85715f);
        mSeekBar.setSingleTapSupport(true);
    }

    //上转（校正上）
    private void enterDistortUpMode(boolean notifyCall) {
        mSelectDistortIndex = DISTORTION_UP;
        showSeekbarLayout();
        if (notifyCall) {
            mModeMenu.setSelectItemNoClick(MENU_POS_DIST_UP);
        }
        enableSeekBar(true);
        Distortion distortParam = mDistortionList.get(DISTORTION_UP);
        float seekVal = distortParam.getChangeValues();

        mTitleView.setImageResource(R.drawable.edit_distortion_up);
        // Up and left share this factor. For example, 0.1745 × 286.53296 gives about 50.00, shown
        // as "50".
        mValueView.setText(String.valueOf(Math.round(seekVal * (286.53296f))));

        // 扭曲自定义滑块接口
        mSeekBar.resetSeekState();
        mSeekBar.setSeekRange(-100, 100, 0, 1);
        mSeekBar.setOnSeekChangeListener(new MyDistortChangeListener(
                DISTORTION_UP));
        mSeekBar.setValue(seekVal * (286.53296f));
        mSeekBar.setSingleTapSupport(true);
    }

    //左转（校正左）
    private void enterDistortLeftMode(boolean notifyCall) {
        mSelectDistortIndex = DISTORTION_LEFT;
        showSeekbarLayout();
        if (notifyCall) {
            mModeMenu.setSelectItemNoClick(MENU_POS_DIST_LEFT);
        }
        enableSeekBar(true);

        Distortion distortParam = mDistortionList.get(DISTORTION_LEFT);

        float seekVal = distortParam.getChangeValues();

        mTitleView.setImageResource(R.drawable.edit_distortion_left);

        mValueView.setText(String.valueOf(Math.round(seekVal * (286.53296f))));

        // 扭曲自定义滑块接口
        mSeekBar.resetSeekState();
        mSeekBar.setSeekRange(-100, 100, 0, 1);
        mSeekBar.setOnSeekChangeListener(new MyDistortChangeListener(
                DISTORTION_LEFT));
        mSeekBar.setValue(seekVal * (286.53296f));
        mSeekBar.setSingleTapSupport(true);
    }

    //桶形（透视）
    private void enterDistortBarrelMode(boolean notifyCall) {
        mSelectDistortIndex = DISTORTION_CLAIRVOYANCE;
        showSeekbarLayout();
        if (notifyCall) {
            mModeMenu.setSelectItemNoClick(MENU_POS_DIST_CLAIRVOYANCE);
        }
        enableSeekBar(true);

        Distortion distortParam = mDistortionList
                .get(DISTORTION_CLAIRVOYANCE);

        float seekVal = distortParam.getChangeValues();

        // For example, 0.15 × 333.3333 gives 50.00, shown as "50".
        mValueView.setText(String.valueOf(Math.round(seekVal * (333.3333f))));

        // 扭曲自定义滑块接口
        mSeekBar.resetSeekState();
        mSeekBar.setSeekRange(-100, 100, 0, 1);
        mSeekBar.setOnSeekChangeListener(new MyDistortChangeListener(
                DISTORTION_CLAIRVOYANCE));
        mSeekBar.setValue(seekVal * (333.3333f));
        mSeekBar.setSingleTapSupport(true);
    }

    // 根据当前选中的模式恢复菜单和滑块
    private void updateDistortMenu() {
        // The ids are checked in turn; an id outside the six known ones changes nothing.
        if (mSelectDistortIndex == CROP_RATIO) {
            // Ratio mode is entered and the menu highlight is moved, like the other modes.
            enterRatioAdjustMode(true);
            return;
        }
        if (mSelectDistortIndex == CROP_LEVEL) {
            enterLevelAdjustMode(true);
            return;
        }
        if (mSelectDistortIndex == DISTORTION_TRACTION) {
            enterDistortTractionMode(true);
            return;
        }
        if (mSelectDistortIndex == DISTORTION_LEFT) {
            enterDistortLeftMode(true);
            return;
        }
        if (mSelectDistortIndex == DISTORTION_UP) {
            enterDistortUpMode(true);
            return;
        }
        if (mSelectDistortIndex == DISTORTION_CLAIRVOYANCE) {
            enterDistortBarrelMode(true);
        }
    }

    // 按当前构图方向刷新比例菜单
    private void updateFrameMenu(int selectedPos) {
        // All items are removed and re-added, each given selectedPos along with its icon and
        // label.
        mFrameMenu.clear();
        if (mBitmapOrientation == ORIENTATION_HORIZONTAL) {
            for (int i = 0; i < sFrameIconH.length; i++) {
                mFrameMenu.updateView(i, selectedPos, sFrameIconH[i], sFrameStringH[i]);
            }
            return;
        }
        for (int i = 0; i < sFrameIconV.length; i++) {
            mFrameMenu.updateView(i, selectedPos, sFrameIconV[i], sFrameStringV[i]);
        }
    }

    /**
     * Unknown modes fall back to the level item, matching the default mode.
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
        default:
            return MENU_POS_CROP_LEVEL;
        }
    }

    private void selectModeWithoutUndo(int mode) {
        int menuPos = getMenuPosByMode(mode);
        // The null guard lets this run before init(). It uses setSelectItem, not the
        // setSelectItemNoClick used by the enter* methods.
        if (mModeMenu != null) {
            mModeMenu.setSelectItem(menuPos);
        }
    }

    public void setOnResetCheckListener(BeautyCallback listener) {
    }

    public void enableResetView(boolean enable) {
    }

    /**
     * Valid only after init(), since mFrameMenu is found there.
     */
    public int getSelectedFrameItem() {
        return mFrameMenu.getSelectedItem();
    }

    public float getCropLevelSeekBarValue() {
        return mLevelSeekbarVal;
    }

    /**
     * Returns either a CROP_* id (negative) or a DISTORTION_* id (0 to 3).
     */
    public int getSelectedDistortIndex() {
        return mSelectDistortIndex;
    }

    /**
     * Slider-unit value recorded when the last left-mode drag stopped; reset() zeroes it.
     */
    public float getCropLeftValue() {
        return this.mLeftValue;
    }

    public float getCropUpValue() {
        return this.mUpValue;
    }

    public float getCropTractionValue() {
        return this.mTractionValue;
    }

    /**
     * 取反值（左右镜像）
     */
    public void negateLevelSeekbarSilently() {
        // For example, 12.5 becomes -12.5. The slider shows the new value at once only in level
        // mode; otherwise it picks it up on the next enterLevelAdjustMode.
        mLevelSeekbarVal = -mLevelSeekbarVal;
        if (mSelectDistortIndex == CROP_LEVEL) {
            SeekBar.OnSeekChangeListener outer = mSeekBar.getOnSeekChangeListener();
            // Only the seek-change listener is removed while the slider is negated, so the change
            // is not reported as a drag. Whichever listener was set before is put back.
            mSeekBar.setOnSeekChangeListener(null);
            mSeekBar.setValue(-mSeekBar.getValue());
            mSeekBar.setOnSeekChangeListener(outer);
        }
    }

    /**
     * 处理比例菜单的点击，选中横竖构图项时切换构图方向
     * @return 总是返回true
     */
    private boolean onFrameMenuClicked(int lastSelectPos, int pos, boolean init) {
        // Here 6 is the frame menu's last item, the orientation toggle, not a mode-menu position.
        // The init pass leaves the orientation unchanged.
        if (pos == MENU_POS_CROP_MIRROR) {
            if (!init) {
                if (mBitmapOrientation == ORIENTATION_HORIZONTAL) {
                    mBitmapOrientation = ORIENTATION_VERTICAL;
                } else if (mBitmapOrientation == ORIENTATION_VERTICAL) {
                    mBitmapOrientation = ORIENTATION_HORIZONTAL;
                }
            }
            // The toggle is not a ratio, so pos falls back to the frame menu's current selection
            // and the listener hears that ratio with the new orientation. For example, if
            // horizontal and getSelectedItem reports 3, a tap on 6 switches to vertical, redraws
            // with the vertical set and sends (3, false).
            pos = mFrameMenu.getSelectedItem();
        }

        // Read after any toggle, so it reflects the new orientation.
        boolean horizontal = mBitmapOrientation == ORIENTATION_HORIZONTAL;
        updateFrameMenu(pos);
        if (mItemListener != null) {

            mItemListener.onItemClick(pos, horizontal);
        }

        if (!init) {
            enableResetView(true);
        }
        return true;
    }

    private void initFrame() {
        // Set to the count of ratio items added below.
        mFrameMenu.setScreenCount(7);
        // 0 is ORIENTATION_HORIZONTAL. Both icon arrays have seven entries, so either length
        // bounds the loop.
        if (mBitmapOrientation == 0) {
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
            public boolean onItemClick(int lastSelectPos, int pos, boolean init) {
                // 再次点击已选中的1:1或自定义时不处理
                if (lastSelectPos == pos) {
                    // Repeat taps on 1:1 (2) or custom (0) return false and skip
                    // onFrameMenuClicked. Other repeats, such as the toggle at 6, go through, so
                    // every tap on the toggle flips the orientation again.
                    if (pos == 2) {
                        return false;
                    }
                    if (pos == 0) {
                        return false;
                    }
                }
                return onFrameMenuClicked(lastSelectPos, pos, init);
            }

            @Override
            public void onItemClickEnd(boolean init) {

            }

            @Override
            public void onItemClickBegin(boolean init) {

            }
        });
    }

    private void initModeMenu() {
        mModeMenu.setScreenCount(5);
        mModeMenu.removeAllViews();
        // Used only as the parent for layout params; inflate does not attach items to it.
        ViewGroup root = (ViewGroup) findViewById(R.id.crop_mode_menu_root);
        LayoutInflater factory = LayoutInflater.from(mContext);
        ColorStateList csl = mContext.getResources().getColorStateList(R.color.edit_text_selector);
        int colorSelected = mContext.getResources().getColor(R.color.app_theme_color_press);
        // Items are added in array order, so item i sits at menu position i.
        for (int i = 0; i < sModeIcons.length; i++) {
            CropModeFrameItem item = (CropModeFrameItem) factory
                    .inflate(R.layout.crop_mode_item_layout_new, root, false);
            item.setImageResources(sModeIcons[i], sModeSelectedIcons[i]);
            item.setLabelResources(mModeLabels[i], csl, colorSelected);
            mModeMenu.addView(item);
        }

        mModeMenu.setOnItemClickListener(new FrameMenuViewEx.OnItemClickListener() {

            @Override
            public void onItemClickEnd(boolean init) {

            }

            @Override
            public void onItemClickBegin(boolean init) {

            }

            @Override
            public void onItemClick(View v, int lastSelectPos, int pos, boolean init) {
                onModeMenuClicked(lastSelectPos, pos, init);
            }

            @Override
            public void onDoubleTap(View v, int pos) {
                onModeMenuDoubleTap(v, pos);
            }
        });

        // Starts with the level item highlighted, matching the default mode.
        mModeMenu.setSelectItemNoClick(0);
    }

    private boolean onModeMenuDoubleTap(View v, int pos) {
        // A double tap on ratio picks custom (item 0) through a simulated click. On any slider
        // mode it sets the slider back to 0. Rotate and mirror ignore it.
        switch (pos) {
        case MENU_POS_CROP_RATIO:
            if (mFrameMenu != null) {
                mFrameMenu.simulateUIClick(0);
            }
            break;
        case MENU_POS_CROP_ROTATE90:
        case MENU_POS_CROP_MIRROR:
            //暂不操作
            break;
        case MENU_POS_CROP_LEVEL:
        case MENU_POS_DIST_UP:
        case MENU_POS_DIST_LEFT:
        case MENU_POS_DIST_TRACTION:
        case MENU_POS_DIST_CLAIRVOYANCE:
            // Acts on the shared slider, whose listener belongs to whatever mode was entered last.
            mSeekBar.setUndoValue(0);
            break;
        }
        return true;
    }

    private boolean onModeMenuClicked(int lastSelectPos, int pos, boolean init)
    {
        if (pos == MENU_POS_CROP_RATIO) {
            enterRatioAdjustMode(false);
        } else if (pos == MENU_POS_CROP_LEVEL) {
            enterLevelAdjustMode(false);
        } else if (pos == MENU_POS_CROP_ROTATE90) {
            // Rotate keeps the current mode and panel. It notifies the host, flips the orientation
            // between 0 and 1, then redraws the ratio menu with the current selection. onRotate
            // receives false from this class.
            if (mOnCropListener != null) {
                mOnCropListener.onRotate(false);
            }
            if (mBitmapOrientation == 0) {
                mBitmapOrientation = 1;
            } else if (mBitmapOrientation == 1) {
                mBitmapOrientation = 0;
            }
            updateFrameMenu(getSelectedFrameItem());
        } else if (pos == MENU_POS_CROP_MIRROR) {
            // Mirror only notifies the host; no state in this view changes.
            if (mOnCropListener != null) {
                mOnCropListener.onMirrorH();
            }
        } else
        // 扭曲相关
        if (pos == MENU_POS_DIST_CLAIRVOYANCE) {
            enterDistortBarrelMode(false);
        } else if (pos == MENU_POS_DIST_LEFT) {
            enterDistortLeftMode(false);
        } else if (pos == MENU_POS_DIST_UP) {
            enterDistortUpMode(false);
        } else if (pos == MENU_POS_DIST_TRACTION) {
            enterDistortTractionMode(false);
        }
        return true;
    }

    /**
     * Level-mode listener, installed in init() and again in enterLevelAdjustMode.
     */
    private final SeekBar.OnSeekChangeListener mLevelChangeListener = new SeekBar.OnSeekChangeListener() {

        @Override
        public void onSeekStopped(float val, float display) {
            if (mOnSeekBarListener != null) {
                mOnSeekBarListener.onChangeStop();
            }
            // Re-enables the menus and title that onSeekChanged disabled during the drag.
            mFrameMenu.setEnabled(true);
            mModeMenu.setEnabled(true);
            mTitleView.setEnabled(true);
        }

        @Override
        public void onSeekChanged(float val, float display) {
            if (mOnSeekBarListener != null) {
                // The host receives the curved value, while mLevelSeekbarVal keeps the raw slider
                // value used for display and restore.
                mOnSeekBarListener.onChange(FloatMath.applyQuadraticCurve(val));
            }
            mLevelSeekbarVal = val;
            mValueView.setText(String.valueOf(Math.round(val)));
            // The menus and title stay disabled while dragging, so the mode and ratio cannot
            // change mid-drag.
            mFrameMenu.setEnabled(false);
            mModeMenu.setEnabled(false);
            mTitleView.setEnabled(false);
            mTitleView.setSelected(!FloatMath.isNearZero(mLevelSeekbarVal));
        }

        public void onSeekReset() {

        }

        @Override
        public void onSeekStarted(float val, float display) {
            if (mOnSeekBarListener != null) {
                mOnSeekBarListener.onChangeStart();
            }
        }
    };

    /**
     * Runs when the slider reports its default value. It forwards the value through the same curve
     * used for drags and updates the non-zero marker.
     */
    private final SeekBar.OnSeekBarDefauleListener mSeekBarDefaultListener = new SeekBar.OnSeekBarDefauleListener() {

        @Override
        public void onSeekDefaulted(float val) {
            if (mOnSeekBarListener != null) {

                mOnSeekBarListener.onDefaultChange(FloatMath.applyQuadraticCurve(val));
            }
            mTitleView.setSelected(!FloatMath.isNearZero(val));
        }
    };

    public void hide() {
        // The view slides down by its own height over 300 ms, then its visibility changes.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        animation.setDuration(300);
        animation.setAnimationListener(new AnimationEndAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(View.GONE);
                // The view stays attached after the animation; only the root reference is dropped,
                // and init() removes the children on its next run.
                mRootView = null;
            }
        });
        this.startAnimation(animation);
    }

    public void show() {
        // The view is made visible before animating so the 300 ms slide up from one own height
        // below can be seen.
        setVisibility(View.VISIBLE);
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(300);
        animation.setAnimationListener(new AnimationEndAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
            }
        });
        this.startAnimation(animation);
    }

    // 切换滑块区域的显示
    private void enableSeekBar(boolean enable) {
        // INVISIBLE keeps the slider area's layout space.
        if (enable) {
            mTitle.setVisibility(VISIBLE);
        } else {
            mTitle.setVisibility(INVISIBLE);
        }
    }

    public boolean isLocked() {
        return !mIsEnable;
    }

    public void lock() {
        // Takes effect through dispatchTouchEvent; nothing is redrawn.
        mIsEnable = false;
    }

    public void unLock() {
        mIsEnable = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Consumes any touch that reaches this view itself, so it does not fall through to views
        // behind the panel.
        return true;
    }

    @Override
    public void onClick(View v) {
        // Clicks from the title icon, registered in init(), arrive here with fast repeats
        // filtered.
        onClick(v, true);
    }

    // 点击标题图标时将滑块恢复为0，可选地忽略过快的重复点击
    public void onClick(View v, boolean checkFastClick) {
        // When checkFastClick is true, a tap within 400 ms of the previous one is ignored; clicks
        // on other views are also ignored. setUndoValue(0) resets whichever mode owns the slider.
        if ((!checkFastClick || !ToolUtils.isFastDoubleClick(400L)) && v == mTitleView) {
            mSeekBar.setUndoValue(0);
        }
    }

    public void changeSeekBarBG() {
        this.mTitle.setBackgroundColor(getResources().getColor(R.color.app_theme_color));
    }

    /**
     * 扭曲滑块的监听，停止滑动时记录当前值
     */
    private class MyDistortChangeListener implements SeekBar.OnSeekChangeListener {

        /**
         * Fixed per instance, since every distortion mode entry creates its own listener.
         */
        private int mDistortIndex;

        /**
         * Value at drag start, set in onSeekStarted.
         */
        private float mPrevValue;

        MyDistortChangeListener(int distortIndex) {
            mDistortIndex = distortIndex;
        }

        @Override
        public void onSeekStopped(float val, float display) {
            FloatMath.isNearlyEqual(val, mPrevValue);
            // The host hears the stop first, and then the local copy for traction, left or up is
            // stored in slider units. Barrel keeps no local copy.
            if (mChangeListener != null) {
                mChangeListener.onSeekStopped(mDistortIndex, val, display);
            }
            switch (mDistortIndex) {
            case DISTORTION_TRACTION:
                mTractionValue = val;
                break;
            case DISTORTION_LEFT:
                mLeftValue = val;
                break;
            case DISTORTION_UP:
                mUpValue = val;
                break;
            case DISTORTION_CLAIRVOYANCE:
            default:
                break;
            }
            mValueView.setText(String.valueOf(Math.round(display)));
            // Undoes the disabling done in onSeekStarted.
            mModeMenu.setEnabled(true);
        }

        @Override
        public void onSeekChanged(float val, float display) {
            if (mChangeListener != null) {
                mChangeListener.onSeekChanged(mDistortIndex, val, display);
            }
            // The text follows the slider's display value, not val.
            mValueView.setText(String.valueOf(Math.round(display)));
            mTitleView.setSelected(!FloatMath.isNearZero(val));
        }

        public void onSeekReset() {

        }

        @Override
        public void onSeekStarted(float val, float display) {
            mPrevValue = val;
            // The mode menu is disabled for the drag so another mode cannot take over the shared
            // slider mid-drag.
            mModeMenu.setEnabled(false);
        }
    }

    /**
     * 监听当前状态的事件接口
     */
    public interface OnDistortionChangeListener {
        /**
         * 当滑块滑动时候触发
         * @param distortIndex 当前扭曲的索引
         * @param val 滑块实际的值
         * @param display 滑块显示的值
         */
        public void onSeekChanged(int distortIndex, float val, float display);

        /**
         * 当滑块停止滑动时候触发
         * @param distortIndex 当前扭曲的索引
         * @param val 滑块实际的值
         * @param display 滑块显示的值
         */
        public void onSeekStopped(int distortIndex, float val, float display);
    }

    /**
     * The host implements this, and the mode menu's mirror and rotate taps call these methods.
     */
    public interface OnCropOkListener {
        /**
         * 左右镜像回调接口
         */
        public void onMirrorH();

        /**
         * 旋转接口
         */
        public void onRotate(boolean horizontal);
    }

    /**
     * 裁边比例项点击回调
     */
    public interface OnCropItemClickListener {
        /**
         * pos is a ratio-menu index, and framerHorizontal is the orientation after any toggle.
         */
        public void onItemClick(int pos, boolean framerHorizontal);
    }

    /**
     * 监听裁边横平滑块的事件
     */
    public interface OnCropSeekBarListener {
        /**
         * onChangeStart and onChangeStop bracket each drag of the level slider.
         */
        public void onChangeStart();

        /**
         * Receives the level value after applyQuadraticCurve, not the raw slider value.
         */
        public void onChange(float val);

        public void onDefaultChange(float val);

        public void onChangeStop();
    }
}
