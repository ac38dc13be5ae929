/*
 * Runs a photo-editing screen. It copies the launched photo to a working file, fits it to the
 * screen, renders it through the application's shared SDK manager, and swaps the bottom area
 * between crop, composite-filter and adjustment panels. Whichever panel is attached becomes
 * mCurrUndoController, so the top undo and redo buttons act on that panel. One UndoManager also
 * records menu switches, filter saves and pastes, and undo replays them back through this
 * controller. Rendering results come back as Handler messages: the first glCreated starts the
 * first render, and each loaded bitmap is stored before the composite panel opens. Saving either
 * renders the full-size photo, waiting for a big-photo crop when crop or distortion is applied,
 * or, in the revise modes, returns the effect JSON and crop string to the caller. The host
 * activity must forward onCreate, onResume, onPause, onStop, onDestroy, onSaveInstanceState and
 * onActivityResult.
 */
package us.renbenix.old.mix.modules.beauty;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.nostra13.universalimageloader.core.ImageLoader;
import app.file.FileUtils;
import com.renbenix.edit.sdk.utils.MixHelperNew;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import javax.microedition.khronos.opengles.GL10;

import kotlin.NotImplementedError;

import us.renbenix.mix.widget.CompositeSDKDialog;
import us.renbenix.old.mix.androidsdk.GLSurfaceViewRendererMethod;
import us.renbenix.old.mix.androidsdk.PGGLSurfaceView;
import us.renbenix.old.mix.effects.data.EffectDataManager;
import us.renbenix.old.mix.effects.model.EffectModel;
import us.renbenix.old.mix.effects.model.entity.CompositeEffect;
import us.renbenix.old.mix.effects.model.entity.Effect;
import us.renbenix.old.mix.modules.ActivityJumpController;
import us.renbenix.old.mix.modules.beauty.presenter.AdjustHelper;
import us.renbenix.old.mix.modules.beauty.presenter.AdjustItemKey;
import us.renbenix.old.mix.modules.beauty.presenter.BeautyModelFacade;
import us.renbenix.old.mix.modules.beauty.presenter.CompositeEffectViewController;
import us.renbenix.old.mix.modules.beauty.presenter.CropController;
import us.renbenix.old.mix.modules.beauty.presenter.OnEffectAdjustListener;
import us.renbenix.old.mix.modules.beauty.presenter.OnEffectAdjustListenerImpl;
import us.renbenix.old.mix.modules.beauty.presenter.RenderController;
import us.renbenix.old.mix.modules.beauty.realtimerender.PhotoManager;
import us.renbenix.old.mix.modules.beauty.undo.IUndoRegister;
import us.renbenix.old.mix.modules.beauty.undo.MultipleAdjustOperation;
import us.renbenix.old.mix.modules.beauty.view.BezierView;
import us.renbenix.old.mix.modules.beauty.view.ComparePGGLSurfaceView;
import us.renbenix.old.mix.modules.beauty.view.DoubleClickLayout;
import us.renbenix.old.mix.modules.beauty.view.EditBezierBarView;
import us.renbenix.old.mix.modules.beauty.view.EditBlurView;
import us.renbenix.old.mix.modules.beauty.view.EditColorBalanceMenuView;
import us.renbenix.old.mix.modules.beauty.view.EditColorSaturationMenuView;
import us.renbenix.old.mix.modules.beauty.view.EditCropComboView;
import us.renbenix.old.mix.modules.beauty.view.EditCurveView;
import us.renbenix.old.mix.modules.beauty.view.EditHorizontalAdjustMenuView;
import us.renbenix.old.mix.modules.beauty.view.EditSplitToneView;
import us.renbenix.mix.modules.beauty.view.TouchRelativeLayout;
import us.renbenix.mix.modules.camera.util.ApiHelper;
import us.renbenix.old.mix.modules.intent.IntentBeautyController;
import us.renbenix.old.mix.modules.saveshare.CropBigPictureController;
import us.renbenix.old.mix.modules.saveshare.DoneCache;
import us.renbenix.mix.modules.saveshare.DonePreferences;
import us.renbenix.old.mix.modules.saveshare.DoneUtils;
import us.renbenix.old.mix.modules.saveshare.PhotoSaveController;
import us.renbenix.old.mix.modules.saveshare.SaveShareLogic;
import us.renbenix.old.mix.modules.synchronization.SynchronizationManager;
import us.renbenix.old.mix.modules.synchronization.SynchronizationSharedPreferences;
import us.renbenix.old.mix.renderer.ClarityMaskCache;
import us.renbenix.old.mix.renderer.EffectGroupRendererMethod;
import us.renbenix.old.mix.renderer.FaceInfoCache;
import us.renbenix.old.mix.renderer.NoiseFrameCache;
import us.renbenix.old.mix.renderer.SDKManagerNew;
import us.renbenix.old.mix.renderer.model.GLSurfaceViewCompositeForPathRendererMethod;
import us.renbenix.old.mix.renderer.model.GLSurfaceViewCompositeRendererMethod;
import us.renbenix.old.mix.renderer.model.MakePhotoModel;
import us.renbenix.old.mix.toolkit.undo.IUndoController;
import us.renbenix.old.mix.toolkit.undo.UndoManager;
import us.renbenix.old.mix.toolkit.undo.UndoOperation;
import us.renbenix.old.mix.toolkit.undo.UndoOwner;
import us.renbenix.old.mix.toolkit.utils.BitmapUtils;
import us.renbenix.old.mix.toolkit.utils.CompositeUtil;
import us.renbenix.old.mix.toolkit.utils.ConstantUtil;
import us.renbenix.mix.toolkit.utils.ImageManager;
import us.renbenix.old.mix.toolkit.utils.RenderDetector;
import us.renbenix.old.mix.toolkit.utils.SharedPreferencesUtils;
import us.renbenix.old.mix.toolkit.utils.StorUtils;
import us.renbenix.old.mix.toolkit.utils.StringUtils;
import us.renbenix.old.mix.toolkit.utils.ToastUtils;
import us.renbenix.old.mix.toolkit.utils.ToolUtils;
import us.renbenix.old.mix.toolkit.utils.UiUtils;
import us.renbenix.old.mix.widget.CompositeSaveDialog;
import us.renbenix.old.mix.widget.MixToast;
import us.renbenix.pat360.basemodule.utils.BSLog;
import us.renbenix.pat360.obverio.MainApplication;
import us.renbenix.pat360.obverio.business.orderGallery.JNPhotoActivity;
import us.renbenix.pat360.obverio.mix.R;

/**
 * One onClick serves every top-bar and apply button: it compares the clicked view against the
 * stored views instead of giving each view its own listener.
 */
public class BeautyController implements View.OnClickListener {
    /**
     * Any revise type other than REVISE_TYPE_NONE makes IsInching true. That sends saving down the
     * path that returns JSON and crop data, and makes quitting compare against the incoming JSON.
     */
    public static final int REVISE_TYPE_BATCH_PROCESSING = 1;   // 批量
    public static final int REVISE_TYPE_TEXT = 2;
    /**
     * The beauty type is handed unchanged to the composite panel's save-effect listener in
     * enterComposite.
     */
    public static final int BEAUTY_TYPE_NORMAL = 1;
    public static final int BEAUTY_TYPE_FROM_OTHER_APP = 2;     // 外部调用形式
    private static final int REVISE_TYPE_NONE = 0;              // 正常修复模式

    /**
     * Message codes handled by mHandler. UPDATE_FILTER_UI is public, so code holding the handler
     * can post it to refresh the user's saved-filter list.
     */
    public static final int UPDATE_FILTER_UI = 0x112;
    public static final String UPDATE_UI_ACTION = "com.renbenix.mix.beauty.update_ui";
    public static final String UPDATE_UI_ACTION_REQUESTCODE = "update_ui_action_requestcode";
    public static final String DOWN_PROGRESS = "effect_progress";
    private static final int UPDATE_LOCK_UI = 0x111;
    /**
     * Sent on the first glCreated and leads to showPhotoOnInit. RELOAD_EFFECT_PHOTO is sent on
     * every later GL creation and leads to HandleReloadEffectPhoto.
     */
    private static final int SHOW_EFFECT_PHOTO = 0x10001;
    private static final int RELOAD_EFFECT_PHOTO = 0x10002;
    /**
     * Both bitmap messages carry the rendered bitmap in obj. The load message comes from the
     * renderer built in initPhotoView, and the reload message from the one rebuilt in
     * reloadPhotoView after a crop.
     */
    private static final int MSG_LOAD_BITMAP = 0x10003;
    private static final int MSG_RELOAD_BITMAP = 0x10004;
    /**
     * Carries a Boolean shader-check result from the RenderController callback back to the
     * handler's thread.
     */
    private static final int MSG_SHADER_CHECK_RESULT = 0x100005;
    private static final int MSG_SURFACEVIEW_CHANGED = 0x10008;
    protected Activity mActivity;
    private boolean mIsApplyFilterMore = false;
    private boolean mIsClickSaveFilterBtn = false;
    /**
     * Chooses which bottom menu stub is inflated. Layout 1 has fixed crop and filter buttons plus
     * a box that opens a second-level list; layout 2 has a single list that holds every entry.
     */
    private boolean mMenuIsModel1 = false; // false: model2
    private TextView mSavePhoto;
    private ImageView mClearView;
    private TextView mTitleView;
    private View mReTakeView;
    private TextView mBtnApply;
    private View mBtnApplyAndSaveFilter;
    private TextView mBtnSaveFilter;
    private CheckBox mCheckBox;
    /**
     * Stays empty until a filter save reports a key. saveFinish then returns "Effect=Normal" as
     * filter_key in place of the empty value.
     */
    private String mCurrentMixKey = "";
    /**
     * Makes the first delivered bitmap open the composite panel once. Later bitmaps, such as those
     * from crop reloads, leave the current panel alone.
     */
    private boolean mHasShowCompositeOnInit = false;
    private View mEditSecondLayout;
    /**
     * Index of the open panel, or -1 before any is entered. enterMenuByPos maps 0 crop, 1
     * composite, 3 adjust, 4 curve, 5 split tone, 6 colour balance, 7 saturation, 8 lighting, 9
     * blur and 10 filter; any other index opens nothing.
     */
    private int mSelectedIndex = -1;
    /**
     * Used by layout 1 only: remembers the last second-level panel so the box button reopens it.
     * It starts at 3, the adjust panel.
     */
    private int mSecondSelectedIndex = 3;
    private CompositeEffectViewController mCompositeEffectViewController;
    /**
     * True until the first glCreated, which is how that callback tells the first GL context apart
     * from a recreated one.
     */
    private boolean hasInit = true;
    private Bitmap mBitmap;
    /**
     * A fresh random UUID is made for each delivered bitmap and passed with it to the composite
     * and curve panels, so they receive an identity that changes whenever the bitmap does.
     */
    private String mBitmapUUID;
    private PGGLSurfaceView mGlSurfaceView;
    private ComparePGGLSurfaceView mComparePGGLSurfaceView;
    /**
     * Keeps the path the photo was launched with. mOrigPath is switched to the working copy, and
     * unchanged copy saves and full saves write back to this album path.
     */
    private String mAlbumOrgPath;
    private String mGlVendor;                       // opengl相关信息（静态信息vendor，renderer）
    private String mGlRenderer;
    private EditHorizontalAdjustMenuView mEditAdjustMenuView;
    private EditSplitToneView mSplitToneLayout;
    private EditColorBalanceMenuView mColorBalancenMenu;
    private EditCurveView mCurveView;
    private EditBezierBarView mBezierEditView;
    /**
     * The colour-balance and saturation selections below are read back when those panels close a
     * group change, and restored the next time the panel opens.
     */
    private String mColorBalanceSelectedKey = EditColorBalanceMenuView.MIDDLECOLOR;  // 默认选中的key
    private EditColorSaturationMenuView mColorSaturationMenu;
    private int mSaturationSelectedIndex;   // 默认选中的index
    private EditBlurView mBlurLayout;
    /**
     * Once a filter has been saved, the composite panel's save button refuses a new save whose
     * effects equal the set cached in DoneCache.filterInstance.
     */
    private boolean FilterHasSaved = false;
    private String mEffectKey;
    private String mCropString;
    private BeautyCompositeAdapter.EffectSecondBean mEffectBean;
    private View mScreenLayout;
    private View mRestoreMessageLayout;
    private TouchRelativeLayout mTopView;
    private TouchRelativeLayout mBottomControlLayout;
    private CropImageView mCropImageView;
    /**
     * Fitted display size of the photo inside the surface area, computed in initPhotoView and
     * reloadPhotoView and passed to the crop and blur panels.
     */
    private int mShowWidth;
    private int mShowHeight;
    /**
     * Heights of the top bar and bottom menu in pixels. They are subtracted from the screen height
     * to get the surface height.
     */
    private float mMainTopHeight;
    private float mMenuBottomHeight;
    private DoubleClickLayout mEditCropView;
    private DoubleClickLayout mEditFilterView;
    private BeautyMenuAdapter mMenuAdapter;
    private View mUndoView;
    private View mRedoView;
    private View mMenuView;
    private PopupWindow mMenuPopWindow;
    private View mEditSecondBack;
    private RenderController mRenderController;
    /**
     * Counts nested showProgress calls so the overlay hides only when the last matching
     * hideProgress arrives.
     */
    private int mProgressShownDepth;
    private View mProgressLayout;

    private DisplayMetrics mDisplayMetrics;
    private GLSurfaceViewCompositeForPathRendererMethod mCompositeForPathRendererMethod;
    private EditCropComboView mEditCropComboView;
    private IUndoRegister mFirstLevelUndoRegister;
    private IUndoController mFirstLevelUndoController;
    /**
     * Target of the undo and redo buttons. enterMenuByPos sets it to null, so both buttons do
     * nothing until the entered panel assigns itself.
     */
    private IUndoController mCurrUndoController;
    private UndoManager mUndoMgr;
    private UndoOwner mUndoOwner;
    private RecyclerLayout shadowRecyclerLayout;
    private RecyclerLayout mFilterRecyclerLayout;
    private String mOrigPath;
    private String mSavePath;
    /**
     * Path the renderer and crop view read from. It normally equals the working copy, but the
     * constructor briefly points it at a small crop image.
     */
    private String mPath;
    private Long photoId;
    private int mReviseType;
    /**
     * Effect JSON from the launching intent. When present, the first render waits for it to be
     * parsed, and the first bitmap then triggers makePhoto to restore key and crop.
     */
    private String mInchingJson;
    /**
     * True until the incoming state has been restored. In revise modes quit ignores back presses
     * while it is set.
     */
    private boolean mIsFirstInching;
    /**
     * Set by setCropString after it builds a crop view from a stored crop string, so the next
     * enterCropCombo runs init on that view once.
     */
    private boolean mHasCrop;
    private int mBeautyType;
    private Context mContext;
    private SDKManagerNew mSDKManager;
    /**
     * Result handler for full-size saves started from done. Both paths return early if the
     * activity is gone.
     */
    private PhotoSaveController.SaveCallback mSaveCallback = new PhotoSaveController.SaveCallback() {
        @Override
        public void onSaveFinished(String savePath) {
            // A finishing activity needs no result or toast, and its progress overlay no longer
            // matters.
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }
            // saveFinish runs before hideProgress, so in normal mode the result is set before the
            // activity may finish.
            saveFinish(mActivity, savePath);
            hideProgress();
        }

        @Override
        public void onSaveFailed() {
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }
            hideProgress();
            if (ToolUtils.hasSD()) {
                // Divides the free size by 1024 twice and compares the result with 5. A value of
                // 4194304 gives 4 and shows the no-free-space toast; any larger free size shows
                // the generic failure toast.
                if (ToolUtils.getSDFreeSize() / 1024L / 1024L < 5L) {
                    Toast toast = ToastUtils.makeText(mActivity, R.string.pg_sdk_edit_no_free_space, Toast.LENGTH_SHORT);
                    toast.show();
                    // Each toast is shown and then passed to VdsAgent.showToast so the analytics
                    // hook sees it; the same pair appears wherever this class shows a toast.
                    VdsAgent.showToast(toast);
                } else {
                    Toast toast = ToastUtils.makeText(mActivity, R.string.composite_save_photo_failed, Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
            } else {
                Toast toast = ToastUtils.makeText(mActivity, R.string.pg_sdk_edit_no_storage, Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }
        }
    };
    private DebugInputMsg mDebugInputMsg = new DebugInputMsg();
    private ActivityJumpController.ActivityFrom mDirectFrom;
    /**
     * Built once by getTempSmallCropPath and reused. saveFinishInching copies from it only when it
     * has been built.
     */
    private String mInchingTempCropPath;
    /**
     * Ties a pending small-crop write to the UUID of the crop change that caused it.
     * reloadPhotoView in the crop listener completes it when the matching bitmap arrives.
     */
    private CropMiddlePhotoTask mCropMiddlePhotoTask;
    private ActivityJumpController.ActivityFrom activityFrom;
    /**
     * Histogram values for the curve overlay. runOnUiThread lets the callback arrive on any thread
     * before it touches mBezierEditView.
     */
    private GLSurfaceViewCompositeRendererMethod.OnHistogramListener onHistogramListener = new GLSurfaceViewCompositeRendererMethod.OnHistogramListener() {
        @Override
        public void onHistogram(final float[] values, final float[] redValues, final float[] greenValues, final float[] blueValues) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mBezierEditView.setHistogramValues(values, redValues, greenValues, blueValues);
                }
            });
        }
    };
    private BeautyModelFacade mPresenter;
    /**
     * Set after any successful save. quit reports it back to local-edit callers, and it lets
     * showQuitAlertDialog skip the warning for changes that were already saved.
     */
    private boolean mHasSavedPhotoOnce;
    private Disposable mDisposableObserver;
    private Disposable mBgBlurDisposable;

    /**
     * Constructor for the revise modes. It reads the incoming effect JSON, composite-and-pack key
     * and crop string, and can start from a small pre-cropped image.
     */
    public BeautyController(FragmentActivity activity, Bundle savedInstanceState, int reviseType, int beautyType) {
        // Holds the working path while mPath points at the small crop image, so the full file can
        // be restored after the view is sized.
        String tempmPath = "";
        mReviseType = reviseType;
        mIsFirstInching = true;
        mBeautyType = beautyType;
        mActivity = activity;
        mContext = activity.getApplicationContext();
        mPresenter = new BeautyModelFacade();
        // Only a fresh launch initialises the big-photo crop controller; a recreated activity
        // keeps whatever state it already has.
        if (savedInstanceState == null) {
            CropBigPictureController.getInstance().initialize();
        }
        mInchingJson = activity.getIntent().getStringExtra(JNPhotoActivity.Companion.getEDIT_COMPOSITE_JSON());
        mEffectKey = activity.getIntent().getStringExtra("composite_and_pack_key");
        mCropString = activity.getIntent().getStringExtra("composite_crop_string");
        initIntent(activity, savedInstanceState);
        // Must exist before initRes, because initMenu gives it to the layout-2 menu adapter.
        mCompositeEffectViewController = new CompositeEffectViewController(activity, mPresenter);
        // initRes must run before initPhotoView, since it fills mDisplayMetrics, the bar heights
        // and the GL view that the sizing and renderer setup read.
        initRes(activity);
        // 初始化参数部分
        EffectDataManager.getInstance().init(mContext);

        // 如果有初始化裁剪数值,那么图片取小图做裁剪操作
        String tempCrop = activity.getIntent().getStringExtra("composite_crop_small_path");
        // With a small crop image the view is built from that image. The image is also copied to
        // the temp crop path that saveFinishInching later returns.
        if (!TextUtils.isEmpty(tempCrop)) {
            tempmPath = mPath;
            mPath = tempCrop;
            String thumbPath = getTempSmallCropPath();
            try {
                FileUtils.copyFileByPath(tempCrop, thumbPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // This task already reports true, and run() completes it at once. isDone therefore
            // holds, and crop-listener reloads write nothing until a crop change creates a new
            // pending task.
            mCropMiddlePhotoTask = new CropMiddlePhotoTask("init_crop", new CropMiddlePhotoTask.MyCallable());
            mCropMiddlePhotoTask.setResult(true);
            mCropMiddlePhotoTask.run();
        }
        // Sized and rendered from the small image when one was given. mPath is then set back so
        // crop and full-size saves read the full working file.
        initPhotoView(activity);
        if (!TextUtils.isEmpty(tempmPath)) {
            mPath = tempmPath;
        }
        updateSaveButtonStatus();
        EditHorizontalAdjustMenuView.onDestroy();
        // The text mode shows the title, hides the retake button and labels the save button with
        // the OK text; the other modes use the replace label.
        if (mReviseType == REVISE_TYPE_TEXT) {
            mSavePhoto.setText(R.string.composite_sdk_ok);
            mTitleView.setVisibility(View.VISIBLE);
            mReTakeView.setVisibility(View.GONE);
        } else {
            mSavePhoto.setText(R.string.edit_replace);
        }
        mMenuView.setVisibility(View.GONE);
        mSavePhoto.setPadding((int) UiUtils.dpToPixel(15), 0, (int) UiUtils.dpToPixel(15), 0);
        mUndoMgr = new UndoManager();
        mUndoMgr.setHistorySize(-1); // Set Undo History Unlimited
        // This owner carries the controller itself as its data; the menu and paste undo operations
        // cast getOwnerData back to BeautyController.
        mUndoOwner = mUndoMgr.getOwner("1stmenu", this);
        mFirstLevelUndoController = new UndoControllerImpl(mUndoMgr);
        mFirstLevelUndoRegister = new FirstLevelUndoRegister(mUndoMgr);
        // Starts on the first-level controller so the buttons reflect the shared history before
        // any panel is entered.
        mCurrUndoController = mFirstLevelUndoController;

        IntentFilter filter = new IntentFilter();
        filter.addAction(DOWN_PROGRESS);

    }

    /**
     * Constructor for normal editing. mReviseType stays at REVISE_TYPE_NONE, so IsInching is
     * false, and no incoming JSON, effect key or crop string is read.
     */
    public BeautyController(FragmentActivity activity, Bundle savedInstanceState, ActivityJumpController.ActivityFrom from, int beautyType) {
        // Assigned before initIntent so the debug record captures where the screen was opened
        // from.
        activityFrom = from;
        mBeautyType = beautyType;
        mActivity = activity;
        mContext = activity.getApplicationContext();
        mPresenter = new BeautyModelFacade();
        if (savedInstanceState == null) {
            CropBigPictureController.getInstance().initialize();
        }
        initIntent(activity, savedInstanceState);
        mCompositeEffectViewController = new CompositeEffectViewController(activity, mPresenter);
        initRes(activity);
        // 初始化参数部分
        EffectDataManager.getInstance().init(mContext);
        initPhotoView(activity);
        updateSaveButtonStatus();
        EditHorizontalAdjustMenuView.onDestroy();
        mUndoMgr = new UndoManager();
        mUndoMgr.setHistorySize(-1); // Set Undo History Unlimited
        mUndoOwner = mUndoMgr.getOwner("1stmenu", this);
        mFirstLevelUndoController = new UndoControllerImpl(mUndoMgr);
        mFirstLevelUndoRegister = new FirstLevelUndoRegister(mUndoMgr);
        mCurrUndoController = mFirstLevelUndoController;
    }

    /**
     * Folder under the app's files directory that holds the temp small-crop images and the
     * thumbnail copies returned to callers.
     */
    private static String getTempCropFolder() {
        return MainApplication.Companion.getAppContext().getFilesDir().getAbsolutePath() + File.separator + "thumb" + File.separator;
    }

    /**
     * Maps a photo path to the fixed working file temp/replaceOrg plus the original extension. For
     * example, a path ending in photo.jpg becomes .../temp/replaceOrg.jpg, and a path with no dot
     * gets no extension. Photos with the same extension share one working file.
     */
    private static String getBitmapPath(String path) {
        if (TextUtils.isEmpty(path)) return path;
        String dir = MainApplication.Companion.getAppContext().getFilesDir().getAbsolutePath() +
                File.separator + "temp" + File.separator + "replaceOrg";
        int indexOfPoint = path.lastIndexOf(".");
        String tempFilePath = indexOfPoint != -1 ? path.substring(indexOfPoint) : "";
        String targetPath = dir + tempFilePath;
        FileUtils.ensureDirExistsAt(dir);
        return targetPath;
    }

    /**
     * Reads the photo id, path, save path and effect bean from the intent, copies the photo to the
     * working file, and applies any saved instance state.
     */
    private void initIntent(Activity activity, Bundle savedInstanceState) {
        mDebugInputMsg.mActivityFrom = this.activityFrom;
        photoId = activity.getIntent().getLongExtra("photo_id", 0);
        mOrigPath = activity.getIntent().getStringExtra("photo_path");
        mSavePath = activity.getIntent().getStringExtra("save_photo_path");
        // get effect bean
        String mixkey = activity.getIntent().getStringExtra("photo_mix_key");
        // The bean is looked up among all effects, temporary ones included. enterComposite applies
        // it on its first call and then clears it.
        mEffectBean = MixHelperNew.INSTANCE.queryEffectBean(mixkey, BeautyCompositeAdapter.getAllEffectIncludeTemp(mContext));
        mDebugInputMsg.mOrigPath = mOrigPath;
        mDirectFrom = (ActivityJumpController.ActivityFrom) activity.getIntent().getSerializableExtra("direct_from");
        // Clears the stored update-crop flag so crop state from an earlier session is not treated
        // as an update.
        SharedPreferencesUtils.setUpdateCrop(mActivity, false);

        // 复制原图
        String path = mAlbumOrgPath = mOrigPath;
        try {
            String tempPath = getBitmapPath(path);
            FileUtils.copyFileByPath(mOrigPath, tempPath);
            mOrigPath = tempPath;
        } catch (IOException e) {
            e.printStackTrace();
        }
        mPath = mOrigPath;
        // A recreated activity renders the path and save path stored by onSaveInstanceState
        // instead of the fresh copy.
        if (savedInstanceState != null) {
            photoId = activity.getIntent().getLongExtra("photo_id", 0);
            mPath = savedInstanceState.getString("photo_path");
            mSavePath = savedInstanceState.getString("save_photo_path");
            mDebugInputMsg.mPathInitBySavedInstState = true;
        }
    }

    /**
     * A null mime type, which a failed bounds decode leaves behind, counts as unsupported, as does
     * anything other than JPEG or PNG.
     */
    private final static boolean isSupportedMimeType(String mimeType) {
        return mimeType != null && (mimeType.equals("image/jpeg") || mimeType.equals("image/png"));
    }

    /**
     * Sizes the surface for the photo and builds the path-based renderer, its load callbacks and
     * the effect-adjust listener.
     */
    private void initPhotoView(Activity activity) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes bounds only, so size and mime type are read without allocating pixels.
        options.inJustDecodeBounds = true;
        try {
            BitmapUtils.decodeFile(mPath, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 测试Bitmap是否能读出来
        if (options.outWidth <= 0 || options.outHeight <= 0 || !isSupportedMimeType(options.outMimeType)) {
            final CompositeSDKDialog dialog = new CompositeSDKDialog(mActivity);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage(R.string.composite_sdk_crop_load_failed);
            dialog.setNegativeButton(0, R.string.composite_sdk_ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    mActivity.finish();
                }
            });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mActivity.finish();
                }
            });
            dialog.show();
            return;
        }

        int rotation = ToolUtils.getRotatedDegree(mPath);
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        // A 90 or 270 degree EXIF rotation swaps width and height, so fitting uses the photo as it
        // will be displayed.
        if (rotation == 90 || rotation == 270) {
            imageWidth = options.outHeight;
            imageHeight = options.outWidth;
        }
        int surfaceHeight = Math.round((float) mDisplayMetrics.heightPixels - mMainTopHeight - mMenuBottomHeight);
        int surfaceWidth = mDisplayMetrics.widthPixels;
        // Fits the image by its tighter axis. For a 1080x1500 surface and a 4000x3000 image, vr is
        // 0.27 and hr is 0.5, so the width fills at 1080 and the height becomes 1080*3000/4000 =
        // 810.
        float vr = (float) surfaceWidth / imageWidth;
        float hr = (float) surfaceHeight / imageHeight;

        if (vr < hr) {
            mShowWidth = surfaceWidth;
            mShowHeight = surfaceWidth * imageHeight / imageWidth;
        } else {
            mShowHeight = surfaceHeight;
            mShowWidth = surfaceHeight * imageWidth / imageHeight;
        }

        mComparePGGLSurfaceView.setLayoutParamSize(surfaceWidth, surfaceHeight);
        // Long edge of the fitted size, capped at the image's long edge so a small photo is not
        // scaled up. With the surface above, 4000x3000 gives 1080, while 800x600 fits to 1080x810
        // and is capped at 800.
        int showSize = Math.min(Math.max(mShowHeight, mShowWidth), Math.max(imageWidth, imageHeight));
        // This listener's glCreated starts the first render, so it must be attached before the
        // surface creates its context.
        mGlSurfaceView.setListener(mPGGLListener);

        // Starts from an empty composite effect. showPhotoOnInit later replaces it with the
        // incoming JSON when there is one.
        mPresenter.setCompositeEffect(mContext, null);
        MakePhotoModel[] newMakePhotoModelArray = mPresenter.getEffectModelArray();

        MainApplication app = (MainApplication) activity.getApplication();
        // The SDK manager belongs to the application and is shared across screens. It is bound to
        // this GL view here, in onResume and in onPause.
        mSDKManager = app.getGlobalSdkManagerNew();
        mSDKManager.setSurfaceView(mGlSurfaceView);
        mRenderController = new RenderController(mSDKManager);
        mCompositeForPathRendererMethod = new GLSurfaceViewCompositeForPathRendererMethod();
        mCompositeForPathRendererMethod.setPath(mPath);
        mCompositeForPathRendererMethod.setPhotoId(photoId);
        mCompositeForPathRendererMethod.setBitmapLongEdge(showSize);
        mCompositeForPathRendererMethod.setEffectModeArray(newMakePhotoModelArray);
        mCompositeForPathRendererMethod.setShowParam(new GLSurfaceViewRendererMethod.Size(surfaceWidth, surfaceHeight),
                new GLSurfaceViewRendererMethod.Size(mShowWidth, mShowHeight));
        // Posts the loaded bitmap to mHandler, which runs on the thread that created this
        // controller, so the bitmap is stored and shown there.
        mCompositeForPathRendererMethod.setOnRendererActionListener(new GLSurfaceViewCompositeForPathRendererMethod.OnRendererActionListener() {
            @Override
            public void loadBitmap(Bitmap bitmap) {
                if (null == mHandler) {
                    return;
                }
                mHandler.obtainMessage(MSG_LOAD_BITMAP, bitmap).sendToTarget();
            }
        });
        // One-shot listener for the first render: success and failure both reveal the GL and
        // compare views, and showSurfaceViewAfterLoadBitmap then clears the listener.
        mCompositeForPathRendererMethod.setRendererMethodActionListener(new EffectGroupRendererMethod.RendererMethodActionListener() {
            @Override
            public void success(Bitmap bitmap) {

            }

            @Override
            public void successForGLSurfaceView() {
                showSurfaceViewAfterLoadBitmap();
            }

            @Override
            public void aiFixFaceRate(Float dis) {

            }

            @Override
            public void fail() {
                showSurfaceViewAfterLoadBitmap();
            }
        });
        // Must follow the SDK, render controller and renderer assignments above, because the
        // listener is built from them once and is never rebuilt.
        prepareAdjustEffectListener();
        mCompositeEffectViewController.setOnEffectAdjustListener(mEffectAdjustListener);
    }

    /**
     * Returns the cached temp crop path, building it on first use from the revise type;
     * REVISE_TYPE_BATCH_PROCESSING, for example, gives thumb/temp_batch_crop.jpg. The folder is
     * created at that point.
     */
    private String getTempSmallCropPath() {
        if (TextUtils.isEmpty(mInchingTempCropPath)) {
            String dir = getTempCropFolder();
            String fileName;
            if (mReviseType == REVISE_TYPE_NONE) {
                fileName = "temps_crop";
            } else if (mReviseType == REVISE_TYPE_BATCH_PROCESSING) {
                fileName = "temp_batch_crop";
            } else {
                fileName = "temp_text_crop";
            }
            fileName += ".jpg";
            mInchingTempCropPath = dir + fileName;
            FileUtils.ensureDirExistsAt(dir);
        }
        return mInchingTempCropPath;
    }

    /**
     * Rebuilds the renderer after a crop or distortion change, from the file at mPath or from a
     * bitmap the crop view supplies. The caller then renders it or schedules it.
     */
    private void reloadPhotoView(Bitmap retBitmap, final boolean isCropChanged) {
        BitmapFactory.Options options = null;
        int imageWidth;
        int imageHeight;
        // Without a bitmap the size comes from the file and is rotated by EXIF; a supplied
        // bitmap's own width and height are used as they are.
        if (retBitmap == null) {
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(mPath, options);

            // 测试Bitmap是否能读出来
            if (options.outWidth <= 0 || options.outHeight <= 0 || !isSupportedMimeType(options.outMimeType)) {
                final CompositeSDKDialog dialog = new CompositeSDKDialog(mActivity);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setMessage(R.string.composite_sdk_crop_load_failed);
                dialog.setNegativeButton(0, R.string.composite_sdk_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        mActivity.finish();
                    }
                });
                dialog.show();
                return;
            }
            int rotation = ToolUtils.getRotatedDegree(mPath);
            imageWidth = options.outWidth;
            imageHeight = options.outHeight;
            if (rotation == 90 || rotation == 270) {
                imageWidth = options.outHeight;
                imageHeight = options.outWidth;
            }
        } else {
            imageWidth = retBitmap.getWidth();
            imageHeight = retBitmap.getHeight();
        }
        int surfaceHeight = Math.round((float) mDisplayMetrics.heightPixels - mMainTopHeight - mMenuBottomHeight);
        int surfaceWidth = mDisplayMetrics.widthPixels;
        float vr = (float) surfaceWidth / imageWidth;
        float hr = (float) surfaceHeight / imageHeight;
        if (vr < hr) {
            mShowWidth = surfaceWidth;
            mShowHeight = surfaceWidth * imageHeight / imageWidth;
        } else {
            mShowHeight = surfaceHeight;
            mShowWidth = surfaceHeight * imageWidth / imageHeight;
        }

        int showSize = Math.min(Math.max(mShowHeight, mShowWidth), Math.max(imageWidth, imageHeight));


        MakePhotoModel[] newMakePhotoModelArray = mPresenter.getEffectModelArray();
        // Removes cached face data for the path so the rebuilt renderer does not reuse results
        // from the uncropped image.
        FaceInfoCache.getInstance().removeFace(mPath);
        // Replaces the field, but the effect listener still holds the old renderer until the
        // reload message calls setSurfaceViewRenderMethod.
        mCompositeForPathRendererMethod = new GLSurfaceViewCompositeForPathRendererMethod();
        if (retBitmap == null) {
            mCompositeForPathRendererMethod.setPath(mPath);
            mCompositeForPathRendererMethod.setPhotoId(photoId);
        } else {
            mCompositeForPathRendererMethod.setPhotoId(photoId);
            mCompositeForPathRendererMethod.setRawBitmap(retBitmap);
        }
        mCompositeForPathRendererMethod.setBitmapLongEdge(showSize);
        mCompositeForPathRendererMethod.setEffectModeArray(newMakePhotoModelArray);
        mCompositeForPathRendererMethod.setShowParam(new GLSurfaceViewRendererMethod.Size(surfaceWidth, surfaceHeight),
                new GLSurfaceViewRendererMethod.Size(mShowWidth, mShowHeight));
        mCompositeForPathRendererMethod.setOnRendererActionListener(new GLSurfaceViewCompositeForPathRendererMethod.OnRendererActionListener() {
            @Override
            public void loadBitmap(Bitmap bitmap) {
                if (null == mHandler) {
                    return;
                }
                // The reload message differs from the load message only in not hiding the compare
                // image for incoming JSON.
                mHandler.obtainMessage(MSG_RELOAD_BITMAP, bitmap).sendToTarget();
            }
        });
        // Only a crop change closes the crop dialog on completion; other reloads are built with no
        // action listener.
        if (isCropChanged) {
            mCompositeForPathRendererMethod.setRendererMethodActionListener(new EffectGroupRendererMethod.RendererMethodActionListener() {
                @Override
                public void success(Bitmap bitmap) {
                    hideCropDialog();
                }

                @Override
                public void successForGLSurfaceView() {
                    hideCropDialog();
                }

                @Override
                public void aiFixFaceRate(Float dis) {

                }

                @Override
                public void fail() {
                    hideCropDialog();
                }
            });
        }
    }

    /**
     * Runs on the UI thread: drops one progress level, hides the crop overlay over the compare
     * view, clears the one-shot listener and returns undo to the first level.
     */
    private void hideCropDialog() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgress();
                mCropImageView.hideView(mComparePGGLSurfaceView);
                mCompositeForPathRendererMethod.setRendererMethodActionListener(null);
                mCurrUndoController = mFirstLevelUndoController;
                updateUndoButtonStatus();
            }
        });
    }

    /**
     * Posted to mHandler because the renderer may report from another thread. Clearing the
     * listener afterwards makes the first-render reveal happen once.
     */
    private void showSurfaceViewAfterLoadBitmap() {
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mComparePGGLSurfaceView != null) {
                        mComparePGGLSurfaceView.showPGGLSurfaceView();
                        mComparePGGLSurfaceView.showCompareImageView();
                    }
                    if (mCompositeForPathRendererMethod != null) {
                        mCompositeForPathRendererMethod.setRendererMethodActionListener(null);
                    }
                }
            });
        }
    }

    /**
     * Reads display metrics, inflates the chosen bottom menu and binds the top-bar buttons. Undo,
     * redo and clear start disabled until state reports otherwise.
     */
    private void initRes(Activity activity) {
        mDisplayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        initMenu(activity);
        mReTakeView = activity.findViewById(R.id.re_take);
        mReTakeView.setOnClickListener(this);

        mSavePhoto = (TextView) activity.findViewById(R.id.imgSavePhoto);
        mSavePhoto.setOnClickListener(this);

        mClearView = (ImageView) activity.findViewById(R.id.img_filter_clear);
        mClearView.setEnabled(false);
        mClearView.setOnClickListener(this);

        mTitleView = (TextView) activity.findViewById(R.id.title_tv);
        mTitleView.setOnClickListener(this);
        mUndoView = activity.findViewById(R.id.undo);
        mUndoView.setOnClickListener(this);
        mUndoView.setEnabled(false);
        mRedoView = activity.findViewById(R.id.redo);
        mRedoView.setOnClickListener(this);
        mRedoView.setEnabled(false);
        mMenuView = activity.findViewById(R.id.edit_menu_view);
        mMenuView.setOnClickListener(this);
        mBtnApply = (TextView) activity.findViewById(R.id.mix_apply_adjust);
        mBtnApply.setOnClickListener(this);
        mBtnApplyAndSaveFilter = activity.findViewById(R.id.mix_apply_adjust_save_filter);
        mBtnApplyAndSaveFilter.setOnClickListener(this);
        mCheckBox = (CheckBox) activity.findViewById(R.id.mix_apply_adjust_save_filter_cb);
        mCheckBox.setOnClickListener(this);
        mBtnSaveFilter = (TextView) activity.findViewById(R.id.mix_apply_save_filter);
        mBtnSaveFilter.setOnClickListener(this);
        mProgressLayout = activity.findViewById(R.id.progress_layout);
        mScreenLayout = activity.findViewById(R.id.screen_layout);
        mComparePGGLSurfaceView = (ComparePGGLSurfaceView) activity.findViewById(R.id.main_compare_glsurfaceview);
        // The drawing GL view belongs to the compare view, which also shows the unedited
        // comparison image.
        mGlSurfaceView = mComparePGGLSurfaceView.getPGGLSurfaceView();
        mMainTopHeight = mContext.getResources().getDimension(R.dimen.composite_sdk_beauty_main_top_height);
        mMenuBottomHeight = mContext.getResources().getDimension(R.dimen.edit_menu_bottom_height);
        mCropImageView = (CropImageView) activity.findViewById(R.id.crop_photo);
        mTopView = (TouchRelativeLayout) activity.findViewById(R.id.main_top);
        mRestoreMessageLayout = activity.findViewById(R.id.template_restore_text_layout);
    }

    /**
     * Inflates one of two bottom menu stubs depending on the stored preference and wires its
     * entries to enterMenuItem. Both layouts share the adapter listener contract.
     */
    private void initMenu(Activity activity) {
        mMenuIsModel1 = SharedPreferencesUtils.getShowBeautyMenuNormal(mContext);
        if (mMenuIsModel1) {
            ViewStub viewStub = (ViewStub) activity.findViewById(R.id.main_bottom_menu1);
            viewStub.inflate();
            mEditCropView = (DoubleClickLayout) activity.findViewById(R.id.edit_crop);
            // Single tap opens crop. A double tap while crop is already open resets it and shows a
            // toast if anything changed; otherwise it opens crop with the entry animation.
            mEditCropView.setOnDoubleClickListener(new DoubleClickLayout.OnDoubleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    enterMenuItem(0, true);
                }

                @Override
                public void onDoubleClick(View v) {
                    if (mSelectedIndex == 0) {
                        if (mEditCropComboView != null) {
                            boolean canSet = mEditCropComboView.onReset();
                            if (canSet) {
                                Toast toast = MixToast.makeSingleToast(mActivity, R.string.edit_clear_crop, Toast.LENGTH_SHORT);
                                toast.show();
                                VdsAgent.showToast(toast);
                            }
                        }
                    } else {
                        enterMenuItem(0, true, true);
                    }
                }
            });

            mEditFilterView = (DoubleClickLayout) activity.findViewById(R.id.edit_filter);
            // A double tap opens the composite panel and resets its effects, showing a toast if
            // the reset changed anything.
            mEditFilterView.setOnDoubleClickListener(new DoubleClickLayout.OnDoubleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    enterMenuItem(1, true);
                }

                @Override
                public void onDoubleClick(View v) {
                    enterMenuItem(1, true);
                    if (mCompositeEffectViewController != null) {
                        boolean isChanged = mCompositeEffectViewController.onReset();
                        if (isChanged) {
                            Toast toast = MixToast.makeSingleToast(mActivity, R.string.edit_clear_filter, Toast.LENGTH_SHORT);
                            toast.show();
                            VdsAgent.showToast(toast);
                        }
                    }
                }
            });

            DoubleClickLayout editBox = (DoubleClickLayout) activity.findViewById(R.id.edit_box);
            // Both taps refresh the adjust-item markers, reopen the last second-level panel and
            // show the second menu. The box-entered preference is set only while the menu model
            // has not been changed.
            editBox.setOnDoubleClickListener(new DoubleClickLayout.OnDoubleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    mMenuAdapter.checkChangeAdjustItem();
                    enterMenuItem(mSecondSelectedIndex, true);
                    showSecondMenu();
                    if (!SharedPreferencesUtils.isChangeBeautyMenuModel(mContext)) {
                        SharedPreferencesUtils.setEnterBeautyMenuBox(mContext);
                    }
                }

                @Override
                public void onDoubleClick(View v) {
                    mMenuAdapter.checkChangeAdjustItem();
                    enterMenuItem(mSecondSelectedIndex, true);
                    showSecondMenu();
                    if (!SharedPreferencesUtils.isChangeBeautyMenuModel(mContext)) {
                        SharedPreferencesUtils.setEnterBeautyMenuBox(mContext);
                    }
                }
            });
            mEditSecondLayout = activity.findViewById(R.id.edit_second_layout);
            mEditSecondBack = activity.findViewById(R.id.edit_second_menu_back);
            // Back from the second menu, debounced to 400 ms, returns to the composite panel and
            // hides the second row.
            mEditSecondBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (!ToolUtils.isFastDoubleClick(400L)) {
                        enterMenuItem(1, true);
                        hideSecondMenu();

                    }
                }
            });

            RecyclerView recycleView = (RecyclerView) activity.findViewById(R.id.edit_second_menu);
            // Custom item animation with 200 ms durations is set only on the API levels
            // ApiHelper.AFTER_JELLY_BEAN_MR1 allows.
            if (ApiHelper.AFTER_JELLY_BEAN_MR1) {
                recycleView.setItemAnimator(new MyAnimator());
                recycleView.getItemAnimator().setAddDuration(200);
                recycleView.getItemAnimator().setRemoveDuration(200);
                recycleView.getItemAnimator().setMoveDuration(200);
                recycleView.getItemAnimator().setChangeDuration(200);
            }
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
            recycleView.setLayoutManager(mLayoutManager);
            mMenuAdapter = new BeautyMenuAdapter(mContext, true);
            mMenuAdapter.setLinearLayoutManager(mLayoutManager);
            mMenuAdapter.setRecycleView(recycleView);
            mMenuAdapter.setPresenter(mPresenter);
            // A reset from the list first opens that panel so its view exists, then clears it.
            mMenuAdapter.setOnItemClick(new BeautyMenuAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    enterMenuItem(position, true);
                }

                @Override
                public void onReset(int position) {
                    enterMenuItem(position, true);
                    clearAdjustItem(position);
                }
            });
            recycleView.setAdapter(mMenuAdapter);
        } else {
            ViewStub viewStub = (ViewStub) activity.findViewById(R.id.main_bottom_menu2);
            viewStub.inflate();
            RecyclerView recycleView = (RecyclerView) activity.findViewById(R.id.edit_second_menu);
            if (ApiHelper.AFTER_JELLY_BEAN_MR1) {
                recycleView.setItemAnimator(new MyAnimator());
                recycleView.getItemAnimator().setAddDuration(200);
                recycleView.getItemAnimator().setRemoveDuration(200);
                recycleView.getItemAnimator().setMoveDuration(200);
                recycleView.getItemAnimator().setChangeDuration(200);
            }
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);

            recycleView.setLayoutManager(mLayoutManager);
            mMenuAdapter = new BeautyMenuAdapter(mContext, false);
            mMenuAdapter.setLinearLayoutManager(mLayoutManager);
            mMenuAdapter.setRecycleView(recycleView);
            mMenuAdapter.setPresenter(mPresenter);
            // Only layout 2 gives the adapter the composite controller, since that layout shows
            // the composite entry inside the list.
            mMenuAdapter.setEffectViewController(mCompositeEffectViewController);
            mMenuAdapter.setOnItemClick(new BeautyMenuAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    enterMenuItem(position, true);
                }

                @Override
                public void onReset(int position) {
                    // Position 0 repeats the layout-1 crop double tap: it resets when crop is
                    // open, and otherwise opens crop with the animation.
                    if (position == 0) {
                        if (mSelectedIndex == 0) {
                            if (mEditCropComboView != null) {
                                boolean canSet = mEditCropComboView.onReset();
                                if (canSet) {
                                    Toast toast = MixToast.makeSingleToast(mActivity, R.string.edit_clear_crop, Toast.LENGTH_SHORT);
                                    toast.show();
                                    VdsAgent.showToast(toast);
                                }
                            }
                        } else {
                            enterMenuItem(0, true, true);
                        }
                    } else {
                        enterMenuItem(position, true);
                        clearAdjustItem(position);
                    }
                }
            });
            recycleView.setAdapter(mMenuAdapter);
        }
        mBottomControlLayout = (TouchRelativeLayout) activity.findViewById(R.id.bottom_control);
        // After the bottom container finishes its back handling, the photo cache is trimmed to 6
        // and undo returns to the first level.
        mBottomControlLayout.setListener(new TouchRelativeLayout.IListener() {
            @Override
            public void onBackFinished() {
                PhotoManager.getsInstance().trimCache2Size(6);
                mCurrUndoController = mFirstLevelUndoController;
                updateUndoButtonStatus();
            }
        });

    }

    /**
     * Replays a menu switch for undo or redo without recording it, so replaying adds no new
     * history. In layout 1 it also shows or hides the second row, because indexes 0 and 1 live on
     * the main row.
     */
    private void selectMenuItem(int selectedIndex) {
        enterMenuItem(selectedIndex, false);
        if (mMenuIsModel1) {
            if (mSelectedIndex == 1 || mSelectedIndex == 0) {
                if (mEditSecondLayout.getVisibility() == View.VISIBLE) {
                    hideSecondMenu();
                }
            } else {
                if (mEditSecondLayout.getVisibility() == View.GONE) {
                    showSecondMenu();
                }
            }
        }
    }

    private void enterMenuItem(int selectedIndex, boolean needRecord) {
        enterMenuItem(selectedIndex, needRecord, false);
    }

    /**
     * Switches to another panel. It is ignored while progress is visible, before the first bitmap
     * arrives, when the index is already selected, or while an open crop view is locked.
     */
    private void enterMenuItem(int selectedIndex, boolean needRecord, boolean needAnimator) {

        if (isShowProgress()) {
            return;
        }

        if (mBitmap == null) {
            return;
        }

        if (mSelectedIndex == selectedIndex) {
            return;
        }

        if (mSelectedIndex == 0) {
            if (mEditCropComboView != null) {
                boolean isLock = mEditCropComboView.isLocked();
                if (isLock) {
                    return;
                }
            }
        }
        // Index 0 labels the apply button for cropping and hides the save-filter check box and
        // button; any other index shows them with the apply label.
        if (selectedIndex != 0) {
            mBtnApply.setText("应用");
            mBtnApplyAndSaveFilter.setVisibility(View.GONE);
            mCheckBox.setVisibility(View.VISIBLE);
            mBtnSaveFilter.setVisibility(View.VISIBLE);
        } else {
            mBtnApply.setText("裁剪");
            mBtnApplyAndSaveFilter.setVisibility(View.GONE);
            mCheckBox.setVisibility(View.INVISIBLE);
            mBtnSaveFilter.setVisibility(View.INVISIBLE);
        }
        int oldSelectedIndex = mSelectedIndex;
        mSelectedIndex = selectedIndex;

        // 更新选中item
        if (mMenuIsModel1) {
            if (oldSelectedIndex == 1) {
                mEditFilterView.setSelected(false);
            } else if (oldSelectedIndex == 0) {
                mEditCropView.setSelected(false);
            } else {
                mMenuAdapter.setItemUnSelected(oldSelectedIndex);
            }
            if (mSelectedIndex == 1) {
                mEditFilterView.setSelected(true);
            } else if (mSelectedIndex == 0) {
                mEditCropView.setSelected(true);
            } else {
                mMenuAdapter.setItemSelected(mSelectedIndex);
            }
            // Only second-level indexes are remembered, so the box button never reopens crop or
            // composite.
            if (mSelectedIndex != 1 && mSelectedIndex != 0) {
                mSecondSelectedIndex = mSelectedIndex;
            }
        } else {
            mMenuAdapter.setItemUnSelected(oldSelectedIndex);
            mMenuAdapter.setItemSelected(mSelectedIndex);
        }

        // The curve overlay sits outside the bottom container, so it is hidden here when another
        // panel is entered.
        if (mBezierEditView != null && mBezierEditView.getVisibility() == View.VISIBLE) {
            mBezierEditView.setVisibility(View.GONE);
        }

        // Lets the bottom container run its back handling before the new panel replaces its
        // content.
        if (mBottomControlLayout != null) {
            mBottomControlLayout.onBack();
        }

        // Records the switch as an undoable step. Going from 1 to 4 stores (1, 4), so undo calls
        // selectMenuItem(1) and redo calls selectMenuItem(4).
        if (needRecord) {
            Lvl1MenuUndoOperation undo = new Lvl1MenuUndoOperation(mUndoOwner);
            undo.setParam(oldSelectedIndex, mSelectedIndex);
            mUndoMgr.addUndoable(null, undo);
            updateUndoButtonStatus();
        }

        // Has effect only the first time; afterwards the existing listener is kept.
        prepareAdjustEffectListener();

        enterMenuByPos(mSelectedIndex, needAnimator);

        // Leaving the composite panel starts a sync of favourites with the cloud.
        if (oldSelectedIndex == 1) {
            SynchronizationManager.getInstance(mContext).startSyncFavoritesWithCloud();
        }
    }

    /**
     * Clears the undo target, closes a visible crop view when leaving crop (unless progress is
     * showing), then opens the panel for the index. Index 2 and any unlisted index open nothing.
     */
    private void enterMenuByPos(int selectedIndex, boolean needAnimator) {
        mCurrUndoController = null;
        if (selectedIndex != 0) {
            if (mEditCropComboView != null && mEditCropComboView.isShown()) {
                if (!isShowProgress()) {
                    mEditCropComboView.quit();
                }
            }
        }
        switch (selectedIndex) {

            case 3:
                adjustParam();
                break;

            case 0:
                enterCropCombo(needAnimator);
                break;

            case 4:
                enterCurve();
                break;

            case 1:
                enterComposite();
                break;

            case 9:
                enterTiltShift();
                break;

            case 5:
                enterSplitTone();
                break;

            case 6:
                colorBalance();
                break;

            case 7:
                colorSaturation();
                break;

            case 8:
                addShadowView();
                break;

            case 10:
                addFilterView();
                break;

            default:
                break;
        }
    }

    /**
     * Resets the panel at the given index and shows that panel's clear toast only when its reset
     * reports a change. The panel's view must already exist, which the adapter reset callbacks
     * ensure by entering it first.
     */
    private void clearAdjustItem(int position) {
        switch (position) {
            case 4:
                if (!mBezierEditView.isDefaultCurve()) {
                    Toast toast = MixToast.makeSingleToast(mActivity, R.string.edit_clear_curve, Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    // The curve's undo history is cleared before the curves are reset, so the
                    // reset cannot be undone back to the old curve.
                    mBezierEditView.onClearUndo();
                    mBezierEditView.reset();
                    mCurveView.reset();
                }
                break;

            case 6:
                boolean isChanged = mColorBalancenMenu.resetAllColorBlance();
                if (isChanged) {
                    Toast toast = MixToast.makeSingleToast(mActivity, R.string.edit_clear_bal, Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
                break;


            case 7:
                boolean isChanged6 = mColorSaturationMenu.resetAllSaturation();
                if (isChanged6) {
                    Toast toast = MixToast.makeSingleToast(mActivity, R.string.edit_clear_hue, Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
                break;

            case 8:
                boolean isChanged7 = shadowRecyclerLayout.resetShadow();
                if (isChanged7) {
                    Toast toast = MixToast.makeSingleToast(mActivity, R.string.edit_clear_texture, Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
                break;

            case 9:
                boolean isChanged8 = mBlurLayout.enterResetModeWithUndo();
                if (isChanged8) {
                    Toast toast = MixToast.makeSingleToast(mActivity, R.string.edit_clear_blur, Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
                break;

            case 10:
                boolean isChanged10 = mFilterRecyclerLayout.resetFilter();
                if (isChanged10) {
                    Toast toast = MixToast.makeSingleToast(mActivity, R.string.edit_clear_effect, Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
                break;

            case 0:
                if (mEditCropComboView.onReset()) {
                    Toast toast = MixToast.makeSingleToast(mActivity, R.string.edit_clear_crop, Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
                break;

            case 1:
                boolean isChanged1 = mCompositeEffectViewController.onReset();
                if (isChanged1) {
                    // Same reset, but each menu layout has its own toast text.
                    if (mMenuIsModel1) {
                        Toast toast = MixToast.makeSingleToast(mActivity, R.string.edit_clear_filter, Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                    } else {
                        Toast toast = MixToast.makeSingleToast(mActivity, R.string.beauty_menu_clear_toast, Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }
                }
                break;

            case 5:
                boolean isChanged2 = mSplitToneLayout.onReset();
                if (isChanged2) {
                    Toast toast = MixToast.makeSingleToast(mActivity, R.string.edit_clear_split, Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
                break;

            case 3:
                boolean isChanged3 = mEditAdjustMenuView.resetAll();
                if (isChanged3) {
                    Toast toast = MixToast.makeSingleToast(mActivity, R.string.edit_clear_adjust, Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
                break;
        }
    }

    /**
     * Both animations run for 200 ms. Visibility changes at once, so the row is already gone or
     * shown while the animation plays.
     */
    private void showSecondMenu() {
        Animation fadeIn = AnimationUtils.loadAnimation(mContext, R.anim.edit_tools_scale_in);
        fadeIn.setDuration(200);
        mEditSecondLayout.startAnimation(fadeIn);
        mEditSecondLayout.setVisibility(View.VISIBLE);
    }

    private void hideSecondMenu() {
        Animation fadeIn = AnimationUtils.loadAnimation(mContext, R.anim.edit_tools_scale_out);
        fadeIn.setDuration(200);
        mEditSecondLayout.startAnimation(fadeIn);
        mEditSecondLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Reports the click to the analytics hook before dispatching on the view's identity.
        VdsAgent.onClick(this, v);
        if (mReTakeView == v || mTitleView == v) {
            if (ToolUtils.isFastDoubleClick(400L)) {
                return;
            }
            quit();
        } else if (mSavePhoto == v) {

            if (ToolUtils.isFastDoubleClick(400L)) {
                return;
            }

            // While crop is the active panel, pressing save leaves crop for the composite panel
            // instead of saving.
            if (mCurrUndoController != null && mCurrUndoController == mEditCropComboView){
                enterMenuItem(1, true);
                return;
            }

            showSaveAndCopy();
        } else if (mUndoView == v) {

            // Undo and redo use the default debounce interval and act only on the active panel's
            // controller, then refresh both buttons.
            if (ToolUtils.isFastDoubleClick()) {
                return;
            }

            if (mCurrUndoController == null) {
                return;
            }

            mCurrUndoController.undo();
            updateUndoButtonStatus();
        } else if (mRedoView == v) {

            if (ToolUtils.isFastDoubleClick()) {
                return;
            }

            if (mCurrUndoController == null) {
                return;
            }

            mCurrUndoController.redo();
            updateUndoButtonStatus();

        } else if (v == mClearView) {
            clearAdjustItem(mSelectedIndex);
        } else if (v == mMenuView) {
            showFilterModifyWindow(v);
        } else if (v == mBtnSaveFilter) {
            // Saving a filter needs at least one effect. The flag makes saveFinish keep the
            // activity open after the save that follows.
            if (isPhotoEffectChanged()) {
                mIsClickSaveFilterBtn = true;
                saveFilter();
            } else {
                Toast toast = MixToast.makeSingleToast(mActivity, R.string.can_not_save_filter, Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }
        } else if (v == mBtnApplyAndSaveFilter) {
            if (mCurrUndoController != null && mCurrUndoController == mEditCropComboView){
                enterMenuItem(1, true);
                return;
            }
            if (!isPhotoEffectChanged()) {
                savePhoto(false);
                BSLog.is("mix, save photo only");
            } else {
                BSLog.is("mix, save photo  1. save effect");
                // Reported to the caller as photo_mix_apply_more, marking that a filter was saved
                // along with the photo.
                mIsApplyFilterMore = true;
                SaveShareLogic saveShareLogic = new SaveShareLogic(mActivity);
                saveShareLogic.setSaveFilterData(mPresenter.getEffectModelArray(), mBitmap, mPath,
                        mCompositeEffectViewController.getSelectedCompositeEffectRootKey(),
                        mCompositeEffectViewController.getSelectedCompositeEffectVersion());
                saveShareLogic.setOnSaveListener(new SaveShareLogic.OnSaveListener() {
                    @Override
                    public void onSuccess(String photoKey) {
                        BSLog.is("mix, save photo  2. save effect success");
                        mCurrentMixKey = photoKey;
                        savePhoto(false);
                    }

                    @Override
                    public void onFail() {
                        BSLog.is("mix, save photo  2. save effect failed");
                    }
                });
                String curTime = String.valueOf(System.currentTimeMillis());
                // Names the temporary filter with a fixed prefix and four digits from the current
                // millisecond time, from the fifth-last up to but not including the last digit; a
                // time ending in 12345 gives 1234.
                saveShareLogic.saveFilter("临时滤镜_" + curTime.substring(curTime.length() - 5, curTime.length() - 1), true, true);
            }
        } else if (v == mBtnApply) {
            if (mCurrUndoController != null && mCurrUndoController == mEditCropComboView){
                enterMenuItem(1, true);
                return;
            }
            // With no effects the photo is saved directly. Otherwise the effects are first saved
            // as a temporary filter, and the photo is saved from the success callback with the
            // returned key; a failure only logs.
            if (!isPhotoEffectChanged()) {
                savePhoto(false);
                BSLog.is("mix, save photo only");
            } else {
                BSLog.is("mix, save photo  1. save effect" );
                SaveShareLogic saveShareLogic = new SaveShareLogic(mActivity);
                saveShareLogic.setSaveFilterData(mPresenter.getEffectModelArray(), mBitmap, mPath,
                        mCompositeEffectViewController.getSelectedCompositeEffectRootKey(),
                        mCompositeEffectViewController.getSelectedCompositeEffectVersion());
                saveShareLogic.setOnSaveListener(new SaveShareLogic.OnSaveListener() {
                    @Override
                    public void onSuccess(String photoKey) {
                        BSLog.is("mix, save photo  2. save effect success");
                        mCurrentMixKey = photoKey;
                        savePhoto(false);
                    }

                    @Override
                    public void onFail() {
                        BSLog.is("mix, save photo  2. save effect failed");
                    }
                });
                String curTime = String.valueOf(System.currentTimeMillis());
                saveShareLogic.saveFilter("临时滤镜_" + curTime.substring(curTime.length() - 5, curTime.length() - 1), true, true);
            }
        }
    }

    /**
     * Re-binds the shared SDK manager to this view and resumes rendering. It is skipped when
     * initPhotoView bailed out before creating the managers.
     */
    public void onResume() {
        if (mSDKManager == null || mRenderController == null) {
            return;
        }
        // 存储空间不足时提醒用户并退出
        if (!StorUtils.hasEnoughStorageInSavePathSetting()) {
            final CompositeSDKDialog dialog = new CompositeSDKDialog(mActivity);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage(R.string.composite_sdk_no_storage);
            dialog.setNegativeButton(0, R.string.composite_sdk_ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    mActivity.finish();
                }
            });
            dialog.show();
            return;
        }
        // Resets the nesting count; onPause has already hidden the overlay.
        mProgressShownDepth = 0;
        mSDKManager.setSurfaceView(mGlSurfaceView);
        mSDKManager.onResume();

        // The shader check runs once per stored result: progress stays visible until
        // MSG_SHADER_CHECK_RESULT saves the result and hides it.
        if (!mPresenter.isShaderChecked(mContext)) {
            showProgress();
            RenderController renderController = new RenderController(mSDKManager);
            renderController.checkShaderSupport(new RenderController.ICheckShaderCallback() {
                @Override
                public void onCheckResult(boolean success) {
                    mHandler.obtainMessage(MSG_SHADER_CHECK_RESULT, success).sendToTarget();
                }
            });
        }
        mRenderController.onResume();
        // A pending sync change refreshes the composite list only while the composite panel is the
        // active controller.
        if (SynchronizationSharedPreferences.getUpdateChangeStatus(mContext)) {
            if (mCompositeEffectViewController != null && mCompositeEffectViewController == mCurrUndoController) {
                mCompositeEffectViewController.updateCompositesForSync();
            }
        }
    }

    /**
     * Hides progress whatever its depth, and detaches the GL view so the shared manager no longer
     * holds this screen's surface while it is paused.
     */
    public void onPause() {
        forceHideProgress();
        if (mSDKManager != null) {
            mSDKManager.onPause();
            mSDKManager.setSurfaceView(null);
        }
    }

    public void onStart() {
    }

    /**
     * Trimming to size 0 releases the photo cache while the screen is not visible.
     */
    public void onStop() {
        PhotoManager.getsInstance().trimCache2Size(0);
    }

    /**
     * Releases subscriptions and image caches. In normal mode it clears the DoneCache entry keyed
     * by this object's hash code, the same key onCreate cleared.
     */
    public void onDestroy() {
        if (mDisposableObserver != null) {
            mDisposableObserver.dispose();
            mDisposableObserver = null;
        }
        if (mBgBlurDisposable != null){
            mBgBlurDisposable.dispose();
            mBgBlurDisposable = null;
        }
        ImageLoader.getInstance().clearMemoryCache();
        NoiseFrameCache.getInstance().clearCache();
        ClarityMaskCache.getInstance().clearCache();
        Glide.get(mContext).clearMemory();
        System.gc();
        if (!IsInching()) {
            DoneCache.instance().clear(String.valueOf(hashCode()));
        }
    }

    /**
     * A null method falls back to the path-based renderer built in initPhotoView or
     * reloadPhotoView.
     */
    private void showPhoto(GLSurfaceViewRendererMethod method) {
        if (method == null) {
            mSDKManager.showPhoto(mCompositeForPathRendererMethod);
        } else {
            mSDKManager.showPhoto(method);
        }
    }

    private void showPhoto() {
        showPhoto(mCompositeForPathRendererMethod);
    }

    /**
     * Without incoming JSON the photo renders at once. With it, the JSON is parsed on the shared
     * AsyncTask pool and applied on the main thread before rendering.
     */
    private void showPhotoOnInit() {
        if (TextUtils.isEmpty(mInchingJson)) {
            showPhoto();
        } else {
            showProgress();
            new AsyncTask<Void, Void, CompositeEffect>() {
                @Override
                protected CompositeEffect doInBackground(Void... params) {
                    return CompositeEffect.loadFromJsonStr(mInchingJson);
                }

                @Override
                protected void onPostExecute(CompositeEffect compositeEffect) {
                    // The parsed effect is set on the presenter and copied into the renderer
                    // before the first render, so the first bitmap already carries the restored
                    // effects.
                    mPresenter.setCompositeEffect(mContext, compositeEffect);
                    MakePhotoModel[] modelArray = mPresenter.getEffectModelArray();
                    mCompositeForPathRendererMethod.setEffectModeArray(modelArray);
                    showPhoto(mCompositeForPathRendererMethod);
                    hideProgress();
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Each showProgress needs a matching hideProgress. Two shows and one hide leave the overlay
     * visible, the second hide removes it, and extra hides stop the count at zero.
     */
    private void showProgress() {
        ++mProgressShownDepth;
        if (mProgressLayout != null) {
            mProgressLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgress() {
        --mProgressShownDepth;
        if (mProgressShownDepth < 0) {
            mProgressShownDepth = 0;
        }
        if (mProgressShownDepth == 0) {
            if (mProgressLayout != null) {
                mProgressLayout.setVisibility(View.GONE);
            }
        }
    }

    private void forceHideProgress() {
        if (mProgressLayout != null) {
            mProgressLayout.setVisibility(View.GONE);
        }
        mProgressShownDepth = 0;
    }

    /**
     * Reads the overlay's visibility rather than the count, so code that shows the layout directly
     * also blocks the actions that check this.
     */
    private boolean isShowProgress() {
        return mProgressLayout != null && mProgressLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Saves the edited photo; saveCopy is true only for revise-mode saves from showSaveAndCopy.
     * Nothing happens while progress is visible.
     */
    private void savePhoto(boolean saveCopy) {
        if (isShowProgress()) {
            return;
        }

        if (IsInching() && mReviseType == REVISE_TYPE_TEXT) {
            throw new NotImplementedError();
        } else {
            // Nothing to render for an unchanged copy save, so the working file is copied straight
            // over the album file and the gallery entry is refreshed. A failed copy shows a
            // failure toast and stops the save.
            if (!isPhotoChanged() && saveCopy) {
                DoneCache.photoInstance().setState(false);
                try {
                    FileUtils.copyFileByPath(mPath, mAlbumOrgPath);
                    ImageManager.updateBitmap(mAlbumOrgPath);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast toast = ToastUtils.makeText(mActivity, R.string.composite_save_photo_failed, Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }
                // Marks the photo as saved; in a revise mode the state is then returned to the
                // caller.
                mHasSavedPhotoOnce = true;
                if (IsInching()) {
                    saveFinishInching();
                }
            } else {
                // Changed photos, and every non-copy save, render the full-size photo through
                // done.
                DoneCache.photoInstance().setState(false);
                done(mActivity, saveCopy);
            }
        }
    }

    private boolean IsInching() {
        return (mReviseType != REVISE_TYPE_NONE);
    }

    /**
     * Opens the save dialog for the current effects. A finished save updates the filter list and
     * undo, caches crop, correction and effects for later comparisons, and then saves the photo.
     */
    private void saveFilter() {
        final CompositeSaveDialog dialog = new CompositeSaveDialog(mActivity,
                mPresenter.getEffectModelArray(),
                mBitmap,
                mPath,
                mCompositeEffectViewController.getSelectedCompositeEffectRootKey(),
                mCompositeEffectViewController.getSelectedCompositeEffectVersion());
        dialog.setIsEdit();
        dialog.setOnSaveListener(new CompositeSaveDialog.OnSaveListener() {
            @Override
            public void onStart() {
                // Shows the overlay directly without touching the nesting count, and onFinish
                // hides it the same way.
                if (mProgressLayout != null) {
                    mProgressLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish(String key) {
                mCurrentMixKey = key;
                saveFilterFinish();
                // The cached crop table and correction are what later save checks compare against
                // to decide whether anything changed.
                String cropTableString = CropController.getCropTableStringExcludingAspect(mActivity);
                DoneCache.filterInstance().setCrop(cropTableString);
                if (mEditCropComboView != null) {
                    ImageCorrectionController controller = mEditCropComboView.getImageCorrectionController();
                    String correction = controller == null ? "" : controller.getCurrentEffectSetting();
                    DoneCache.filterInstance().setCorrection(correction);
                }
                CompositeEffect compositeEffect = DoneUtils.getCompositeEffectAndUpdateEffectDataManager(mPresenter.getEffectModelArray());
                CompositeUtil.fillExtraFields(compositeEffect, mPresenter.getCompositeEffect().rootKey, mPresenter.getCompositeEffect().version);
                // The compare array is rebuilt from the effect's own JSON, the same way the paste
                // path builds its array from stored JSON, so isDifferentComposite compares arrays
                // of the same form.
                MakePhotoModel[] modelArray = MakePhotoModel.getMakePhotoModelArrayForCompare(CompositeEffect.loadFromJsonStr(compositeEffect.toString(false)), EffectModel.getInstance());
                DoneCache.filterInstance().setMakePhotoModelArray(modelArray);
                if (mProgressLayout != null) {
                    mProgressLayout.setVisibility(View.GONE);
                }
                // 保存一下
                BeautyController.this.savePhoto(false);
            }

            @Override
            public void onEnd() {
            }
        });
        dialog.show();
    }

    /**
     * Adds the new filter to the user's list. When the first-level controller is active and the
     * list's undo key changed, it inserts a mergeable pair: one operation that moves old to new on
     * redo and one undo-only operation that moves new to old.
     */
    private void saveFilterFinish() {
        FilterHasSaved = true;
        final String oldKey = mPresenter.getUndoCompositeEffectKey();
        mCompositeEffectViewController.showCompositeByAddMineNewItem();
        if (!mMenuIsModel1) {
            mMenuAdapter.checkChangeAdjustItem();
        }
        if (mCurrUndoController == mFirstLevelUndoController) {
            final String newKey = mPresenter.getUndoCompositeEffectKey();
            if (!StringUtils.equals(oldKey, newKey)) {
                Lvl1SaveFilterUndoOperation redo = new Lvl1SaveFilterUndoOperation(mFirstLevelUndoRegister.getOwner("saveFilter1st", this), Lvl1SaveFilterUndoOperation.MODE_UNDO_REDO);
                redo.setParam(mPresenter, oldKey, newKey);
                Lvl1SaveFilterUndoOperation undoOnly = new Lvl1SaveFilterUndoOperation(mFirstLevelUndoRegister.getOwner("saveFilter1st", this), Lvl1SaveFilterUndoOperation.MODE_UNDO_ONLY);
                undoOnly.setParam(mPresenter, newKey, oldKey);

                mUndoMgr.insertMergeableUndoable(redo, undoOnly);
            }
        }
    }

    /**
     * Starts a full-size save and shows progress until mSaveCallback reports. Without crop or
     * distortion it renders straight from the working file.
     */
    protected void done(Activity activity, boolean saveCopy) {
        showProgress();
        CropBigPictureListener cropBigPictureListener = new CropBigPictureListener(activity, mAlbumOrgPath, mSavePath, saveCopy,
                mSDKManager, mPresenter.getEffectModelArray(), mSaveCallback);

        if (!hasDistortOrCrop()) {
            PhotoSaveController.saveBigPhoto(activity, mPath, mAlbumOrgPath, mSavePath, saveCopy,
                    mSDKManager, mPresenter.getEffectModelArray(), mSaveCallback);
        } else {
            // With a crop it depends on the big-photo crop state: while running it waits on the
            // listener; when finished it saves from composite_bigphoto; when failed or not started
            // it starts the crop with the listener; any other state just drops progress.
            CropBigPictureController.CropStatus status = CropBigPictureController.getInstance().getCropBigPhotoStatus();
            if (status == CropBigPictureController.CropStatus.CROP_RUNNING) {
                CropBigPictureController.getInstance().setListener(cropBigPictureListener);
            } else if (status == CropBigPictureController.CropStatus.CROP_FINISHED) {
                String bigPhotoPath = mContext.getFilesDir().getAbsolutePath() + File.separator + "composite_bigphoto";
                PhotoSaveController.saveBigPhoto(activity, bigPhotoPath, mAlbumOrgPath, mSavePath, saveCopy,
                        mSDKManager, mPresenter.getEffectModelArray(), mSaveCallback);
            } else if (status == CropBigPictureController.CropStatus.CROP_FAILED || status == CropBigPictureController.CropStatus.CROP_NOTSTARTED) {
                CropBigPictureController.getInstance().setListener(cropBigPictureListener);
                CropBigPictureController.getInstance().distortAndCropBigPhoto(mContext, mPath, mSDKManager);
            } else {
                hideProgress();
            }
        }
    }

    /**
     * Attaches the composite panel to the bottom container and makes it the undo target. Its save
     * button opens saveFilter, debounced to 400 ms.
     */
    private void enterComposite() {
        mCompositeEffectViewController.setEditBitmap(mBitmap, mBitmapUUID);
        mCompositeEffectViewController.setOnResetCheckListener(mOnResetCheckListener);
        mCompositeEffectViewController.setUndoManager(mUndoMgr);
        mCompositeEffectViewController.setOnSaveEffectListener(mBeautyType, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (ToolUtils.isFastDoubleClick(400L)) {
                    return;
                }
                // After an earlier filter save, a save whose effects equal the cached set is
                // refused with a toast.
                if (FilterHasSaved) {
                    MakePhotoModel[] historyModelArray = DoneCache.filterInstance().getMakePhotoModelArray();
                    final MakePhotoModel[] currentModelArray = mPresenter.getEffectModelArray();
                    boolean isChanged = ToolUtils.isDifferentComposite(currentModelArray, historyModelArray);
                    if (!isChanged) {
                        Toast toast = MixToast.makeSingleToast(mActivity, R.string.can_not_save_filter, Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                        return;
                    }

                }
                saveFilter();
            }
        });
        mCompositeEffectViewController.attachToParentView(mBottomControlLayout, mEffectKey);
        mCurrUndoController = mCompositeEffectViewController;
        mSavePhoto.setText(R.string.composite_sdk_group_save);
        updateUndoButtonStatus();
        // The effect bean from the launching intent is recorded for undo and applied the first
        // time the composite panel opens with a bean set.
        if (mEffectBean != null) {
            mCompositeEffectViewController.makePhotoToUndoAndRedo(mEffectBean);
            mCompositeEffectViewController.runEffectTask(mEffectBean);
            mEffectBean = null;
        }
    }

    /**
     * Opens the crop panel. The crop view is created once and re-initialised only after
     * setCropString built it from a stored crop string.
     */
    private void enterCropCombo(boolean needAnimator) {
        // Trims the photo cache to 0 before the crop view loads its image.
        PhotoManager.getsInstance().trimCache2Size(0);
        if (mEditCropComboView == null) {
            mEditCropComboView = new EditCropComboView(mActivity);
            mEditCropComboView.setOnResetCheckListener(mOnResetCheckListener);
            boolean ret = mEditCropComboView.init(mActivity, mClearView, mShowWidth, mShowHeight, mCropImageView,
                    mPath, mComparePGGLSurfaceView, mSDKManager, new EditCropComboListenerImpl());
            // If init fails, the view is dropped and a dialog finishes the activity. The undo
            // target stays null, because enterMenuByPos cleared it.
            if (!ret) {
                mEditCropComboView = null;
                final CompositeSDKDialog dialog = new CompositeSDKDialog(mActivity);
                dialog.setMessage(R.string.composite_sdk_crop_load_failed);
                dialog.setNegativeButton(0, R.string.composite_sdk_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        mActivity.finish();
                    }
                });
                dialog.show();
                return;
            }
        } else {
            if (mHasCrop) {
                boolean ret = mEditCropComboView.init(mActivity, mClearView, mShowWidth, mShowHeight, mCropImageView, mPath, mComparePGGLSurfaceView,
                        mSDKManager, new EditCropComboListenerImpl());
                if (!ret) {
                    mEditCropComboView = null;
                    final CompositeSDKDialog dialog = new CompositeSDKDialog(mActivity);
                    dialog.setMessage(R.string.composite_sdk_crop_load_failed);
                    dialog.setNegativeButton(0, R.string.composite_sdk_ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            mActivity.finish();
                        }
                    });
                    dialog.show();
                    return;
                }
                mHasCrop = false;
            }
        }
        mEditCropComboView.setUndoManager(mUndoMgr);
        mEditCropComboView.attachToParentView(mBottomControlLayout, needAnimator);
        mCurrUndoController = mEditCropComboView;
        updateUndoButtonStatus();
        // Shows the first-crop tip dialog once; the preference is cleared right after it is shown.
        showFirstCropInfo();
    }

    /**
     * Reuses one adjust view but re-runs init and re-attaches its listeners on every entry, then
     * replaces the bottom container's content with it.
     */
    private void adjustParam() {
        if (mEditAdjustMenuView == null) {
            mEditAdjustMenuView = new EditHorizontalAdjustMenuView(mActivity);
        }
        mSavePhoto.setText(R.string.composite_sdk_group_save);
        mEditAdjustMenuView.setPresenter(mPresenter);
        mEditAdjustMenuView.setEffectAdjustListener(mEffectAdjustListener);
        mEditAdjustMenuView.setOnResetCheckListener(mOnResetCheckListener);
        mEditAdjustMenuView.init();
        mEditAdjustMenuView.setUndoManager(mUndoMgr);
        mEditAdjustMenuView.showView();

        mBottomControlLayout.removeAllViews();
        mBottomControlLayout.addView(mEditAdjustMenuView.getRootView());
        mCurrUndoController = mEditAdjustMenuView;
    }

    /**
     * The split-tone view gets the bottom container in init and attaches itself, while the adjust
     * and list panels are added here.
     */
    private void enterSplitTone() {
        if (mSplitToneLayout == null) {
            mSplitToneLayout = new EditSplitToneView();
        }
        mSplitToneLayout.setOnResetCheckListener(mOnResetCheckListener);
        mSplitToneLayout.init(mActivity, mPresenter, mEffectAdjustListener, mBottomControlLayout);
        mSplitToneLayout.setUndoManager(mUndoMgr);
        mCurrUndoController = mSplitToneLayout;
        updateUndoButtonStatus();
    }

    /**
     * Makes sure an AdvanceHSL entry exists in the model before the saturation panel reads its
     * values. The selected colour index is remembered when a group change ends.
     */
    private void colorSaturation() {
        mPresenter.initEffectModelEntry(Effect.Type.AdvanceHSL);
        mEffectAdjustListener.onPrepareAdjust(Effect.Type.AdvanceHSL);
        if (mColorSaturationMenu == null) {
            mColorSaturationMenu = new EditColorSaturationMenuView(mActivity);
        }
        mColorSaturationMenu.setPresenter(mPresenter);
        mColorSaturationMenu.setmOnEffectAdjustListener(mEffectAdjustListener);
        mColorSaturationMenu.setTitle(R.string.edit_saturation);
        mColorSaturationMenu.init();
        mColorSaturationMenu.setOnResetCheckListener(mOnResetCheckListener);
        mColorSaturationMenu.setColorSaturationValues(mSaturationSelectedIndex);
        mColorSaturationMenu.setUndoManager(mUndoMgr);
        mColorSaturationMenu.setOnSaturationSeekBarChangeListener(new EditColorSaturationMenuView.OnSaturationSeekBarChangeListener() {
            @Override
            public void onSeekChanged(AdjustItemKey item, int paramId, float value, float progress) {
                mEffectAdjustListener.onSeekChanged(item, paramId, value, progress);
            }

            @Override
            public void onSeekStopped(AdjustItemKey item, int paramId, float value, float progress) {
                mEffectAdjustListener.onSeekStopped(item, paramId, value, progress);
            }

            @Override
            public void onGroupChangeBegin() {
                mEffectAdjustListener.onGroupChangeBegin();
            }

            @Override
            public void onGroupChangeEnd() {
                mEffectAdjustListener.onGroupChangeEnd();
                mSaturationSelectedIndex = mColorSaturationMenu.getSaturationSeleted();
            }
        });
        mBottomControlLayout.removeAllViews();
        mBottomControlLayout.addView(mColorSaturationMenu.getRootView());
        mCurrUndoController = mColorSaturationMenu;
    }

    /**
     * Uses the same AdvanceHSL entry as saturation, and remembers the selected balance key when a
     * group change ends.
     */
    private void colorBalance() {
        mPresenter.initEffectModelEntry(Effect.Type.AdvanceHSL);
        mEffectAdjustListener.onPrepareAdjust(Effect.Type.AdvanceHSL);
        if (mColorBalancenMenu == null) {
            mColorBalancenMenu = new EditColorBalanceMenuView(mActivity);
        }
        mColorBalancenMenu.setPresenter(mPresenter);
        mColorBalancenMenu.setmOnEffectAdjustListener(mEffectAdjustListener);
        mColorBalancenMenu.setTitle(R.string.edit_color_balance_title);
        mColorBalancenMenu.init();
        mColorBalancenMenu.setOnResetCheckListener(mOnResetCheckListener);
        mColorBalancenMenu.setColorBalanceValues(mColorBalanceSelectedKey);
        mColorBalancenMenu.setUndoManager(mUndoMgr);
        mColorBalancenMenu.setOnColorbalanceSeekBarChangeListener(new EditColorBalanceMenuView.OnColorbalanceSeekBarChangeListener() {
            @Override
            public void onSeekChanged(AdjustItemKey item, int paramId, float value, float progress) {
                mEffectAdjustListener.onSeekChanged(item, paramId, value, progress);
            }

            @Override
            public void onSeekStopped(AdjustItemKey item, int paramId, float value, float progress) {
                mEffectAdjustListener.onSeekStopped(item, paramId, value, progress);
            }

            @Override
            public void onGroupChangeBegin() {
                mEffectAdjustListener.onGroupChangeBegin();
            }

            @Override
            public void onGroupChangeEnd() {
                mEffectAdjustListener.onGroupChangeEnd();
                mColorBalanceSelectedKey = mColorBalancenMenu.getCurrentKey();
            }
        });
        mBottomControlLayout.removeAllViews();
        mBottomControlLayout.addView(mColorBalancenMenu);
        mCurrUndoController = mColorBalancenMenu;
    }

    /**
     * Opens the curve panel. The overlay curve editor comes from the layout and the bottom curve
     * view is created on first entry, and the two are linked to each other.
     */
    private void enterCurve() {
        if (mBezierEditView == null || mCurveView == null) {
            mBezierEditView = (EditBezierBarView) mActivity.findViewById(R.id.edit_light_room);
            mCurveView = new EditCurveView(mActivity);
            mBezierEditView.setEditCurveView(mCurveView);
            mCurveView.setBezierBarView(mBezierEditView);
            int surfaceHeight = Math.round((float) mDisplayMetrics.heightPixels - mMainTopHeight - mMenuBottomHeight);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBezierEditView.getLayoutParams();
            // Bottom margin is half of surface height minus screen width; a 1500 px surface on a
            // 1080 px wide screen gives 210.
            layoutParams.bottomMargin = (surfaceHeight - mDisplayMetrics.widthPixels) / 2;
            mBezierEditView.setLayoutParams(layoutParams);
        }

        // The two curve views register their own undo owners in the shared manager, so their steps
        // sit in the first-level history that the undo buttons use here.
        final UndoOwner lightOwner = mUndoMgr.getOwner("curve", mCurveView);
        final UndoOwner bezierOwner = mUndoMgr.getOwner("curveBezier", mBezierEditView);
        mPresenter.initEffectModelEntry(Effect.Type.AdvanceBase);
        mEffectAdjustListener.onPrepareAdjust(Effect.Type.AdvanceBase);
        final AdjustItemKey item = AdjustHelper.getColorCurve();
        mBezierEditView.setOnLineChangedListener(new BezierView.OnLineChangeListener() {
            @Override
            public void onLineChanged(String adjustValue, String histogramType) {
                mCurveView.onChange(adjustValue);
                // Each line change updates the bottom view's value and renders it, passing the old
                // and new histogram type and the histogram listener.
                mEffectAdjustListener.onStringItemChanged(item, adjustValue, mBezierEditView.getHistogramType(), histogramType, onHistogramListener);
                mCurveView.setChangeLines(mBezierEditView.isDefaultCurves());
            }

            @Override
            public void onSelectedPoint(boolean isSelected, int index, int count, int x, int y) {
                mBezierEditView.setShowPointInfo(isSelected, x, y);
                mBezierEditView.updateBar(isSelected, index, count, x, y);
            }

            @Override
            public void onDefault(boolean isChanged) {
                // onDefault is true when the curve is at its default, so clear is disabled and the
                // menu marker is removed.
                mClearView.setEnabled(!isChanged);
                mMenuAdapter.notifyItemChangeLine(mSelectedIndex, !isChanged);
            }

        });

        mBezierEditView.setCurveUndoSelectedListener(new MultipleAdjustOperation.CurveUpdateUIListener() {
            @Override
            public void onUpdate(PointF[] points, CurveAdapter.CurveItemModel selectedModel) {

                if (points == null) {
                    mBezierEditView.reset();
                    mCurveView.reset();
                } else {
                    mBezierEditView.setSelectedPoints(points);
                    mBezierEditView.setDefaultItem(mPresenter);
                    mCurveView.setDefaultCurve(mPresenter.getAdjustItemData(item));
                }
                mCurveView.setSelectedModel(selectedModel);
            }
        });
        mBezierEditView.setUndoManger(mUndoMgr, bezierOwner);
        mBezierEditView.setEffectAdjustListener(mEffectAdjustListener);
        mCurveView.setOnCLickListener(new EditCurveView.LightRoomOnClickListener() {
            @Override
            public void onRGB() {
                mBezierEditView.setLineIndex(0);
                mBezierEditView.setLineColor(Color.WHITE);
                mEffectAdjustListener.onUndoStatusChanged();
            }

            @Override
            public void onRed() {
                mBezierEditView.setLineIndex(1);
                mBezierEditView.setLineColor(Color.RED);
                mEffectAdjustListener.onUndoStatusChanged();
            }

            @Override
            public void onGreen() {
                mBezierEditView.setLineIndex(2);
                mBezierEditView.setLineColor(Color.GREEN);
                mEffectAdjustListener.onUndoStatusChanged();
            }

            @Override
            public void onBlue() {
                mBezierEditView.setLineIndex(3);
                mBezierEditView.setLineColor(Color.BLUE);
                mEffectAdjustListener.onUndoStatusChanged();
            }

            @Override
            public void onResetLine() {
                mBezierEditView.onResetLine();
                mEffectAdjustListener.onUndoStatusChanged();
            }

            @Override
            public void onScan(boolean isScan) {
                // While scanning, the second-menu back button and top bar stop taking touches and
                // the overlay hides; everything comes back when scanning ends.
                if (isScan) {
                    if (mMenuIsModel1) {
                        mEditSecondBack.setEnabled(false);
                    }
                    mTopView.setTouchable(false);
                    mBezierEditView.setVisibility(View.GONE);
                } else {
                    if (mMenuIsModel1) {
                        mEditSecondBack.setEnabled(true);
                    }
                    mTopView.setTouchable(true);
                    mBezierEditView.setVisibility(View.VISIBLE);
                }
            }
        });
        mCurveView.setOnCurveItemClickListener(new EditCurveView.LightRoomOnCurveItemClickListener() {
            @Override
            public void onClick(String beforCurve, String afterCurve) {
                mBezierEditView.setCurveValue(beforCurve, afterCurve);
            }
        });
        mCurveView.setAdjustListener(mEffectAdjustListener);
        mCurveView.setUndoManger(mUndoMgr, lightOwner);
        mBezierEditView.setDefaultItem(mPresenter);
        mBezierEditView.setOldSaveItem();
        mCurveView.setDefaultCurve(mPresenter.getAdjustItemData(item));
        mCurveView.setEditBitmap(mBitmap, mBitmapUUID);

        mBottomControlLayout.removeAllViews();
        mBottomControlLayout.addView(mCurveView);
        mBezierEditView.setVisibility(View.VISIBLE);
        // Curve edits are recorded through the two owners above, so undo goes to the first-level
        // controller rather than to a panel.
        mCurrUndoController = mFirstLevelUndoController;
        updateUndoButtonStatus();
    }

    /**
     * Opens the blur panel. The view is created once, and its own back callback runs quit; it
     * receives the compare view, screen layout and fitted size for placing its controls.
     */
    private void enterTiltShift() {
        if (mBlurLayout == null) {
            mBlurLayout = new EditBlurView(mActivity);
            mBlurLayout.init();
            mBlurLayout.setOnBackListener(new EditBlurView.OnBackListener() {
                @Override
                public void onBack() {
                    quit();
                }
            });
        }
        mBlurLayout.setOnResetCheckListener(mOnResetCheckListener);
        mBlurLayout.setPresenter(mPresenter);
        mBlurLayout.setEffectAdjustListener(mEffectAdjustListener);
        mBlurLayout.setBlurValues(mComparePGGLSurfaceView, mScreenLayout, mShowWidth, mShowHeight);
        mBlurLayout.setUndoManager(mUndoMgr);
        mBottomControlLayout.removeAllViews();
        mBottomControlLayout.addView(mBlurLayout);
        mCurrUndoController = mBlurLayout;
        updateUndoButtonStatus();
    }

    /**
     * Normal mode returns filter_key, photo_id and the apply-more flag as the result. The activity
     * finishes unless the save was started by the save-filter button, and that flag is then
     * cleared.
     */
    protected void saveFinish(Activity activity, String savePath) {
        if (IsInching()) {
            saveFinishInching();
        } else {
            mHasSavedPhotoOnce = true;
            mSavePath = savePath;
            // 返回值填充
            Intent intent = new Intent();
            if (TextUtils.isEmpty(mCurrentMixKey)) {
                intent.putExtra("filter_key", "Effect=Normal");
            } else {
                intent.putExtra("filter_key", mCurrentMixKey);
            }
            intent.putExtra("photo_id", photoId);
            intent.putExtra("photo_mix_apply_more", mIsApplyFilterMore);

            mActivity.setResult(Activity.RESULT_OK, intent);

            if (!mIsClickSaveFilterBtn) {
                mActivity.finish();
            }

            mIsClickSaveFilterBtn = false;
        }
    }

    /**
     * Stores path state only after a path has been set; initIntent reads it back on recreation.
     */
    public void onSaveInstanceState(Bundle outState) {
        if (mPath != null) {
            outState.putLong("photo_id", photoId);
            outState.putString("photo_path", mPath);
            outState.putString("save_photo_path", mSavePath);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10004) {
            throw new NotImplementedError();
        } else if (requestCode == 123456) {
            // Effect data is reloaded after that request returns.
            EffectDataManager.getInstance().init(mActivity.getApplicationContext());
        } else if (requestCode == 10007) {
            if (resultCode == Activity.RESULT_OK) {
                // 来自大图
                BSLog.i("来自大图");
            }
        } else if (requestCode == 10005) {
            // A child screen reporting a completed save marks this photo as saved for quit's
            // result.
            if (resultCode == Activity.RESULT_OK) {
                boolean state = data.getBooleanExtra("photo_done_state", false);
                if (state) {
                    mHasSavedPhotoOnce = true;
                }
            }
        }
    }

    /**
     * On recreation, this object's hash code is stored as the last-time flag. In normal mode the
     * DoneCache entry under that hash is cleared before editing starts.
     */
    public void onCreate(Bundle savedInstanceState) {
        DonePreferences donePreferences = new DonePreferences(mContext);
        if (savedInstanceState != null) {
            // 重新启动时记录本对象标记
            donePreferences.setPLastTimeObjectFlag(String.valueOf(hashCode()));
        }
        if (!IsInching()) {
            // 编辑前清除缓存与状态
            DoneCache.instance().clear(String.valueOf(hashCode()));
        }
    }

    /**
     * Changed means a crop or distortion adjustment, or any effect model. It is false when there
     * is no crop and the presenter is null or has no effects.
     */
    private boolean isPhotoChanged() {
        if (mEditCropComboView == null || !mEditCropComboView.hasAdjustment()) {
            if (mPresenter == null || mPresenter.isNoEffectModelArray(mPresenter.getEffectModelArray())) {
                return false;
            }
        }
        return true;
    }

    private boolean hasDistortOrCrop() {
        return mEditCropComboView != null && mEditCropComboView.hasAdjustment();
    }

    /**
     * Looks at effects only; crop is ignored, and a null presenter counts as changed.
     */
    private boolean isPhotoEffectChanged() {
        if (mPresenter != null && mPresenter.isNoEffectModelArray(mPresenter.getEffectModelArray())) {
            return false;
        }
        return true;
    }

    /**
     * Handles back. It is ignored while progress or the restore message shows, while the bottom
     * panel consumes back, and while the second menu is open, which instead returns to composite.
     */
    public void quit() {
        if (isShowProgress()) {
            return;
        }
        if (mRestoreMessageLayout != null) {
            if (mRestoreMessageLayout.getVisibility() == View.VISIBLE) {
                return;
            }
        }
        if (!mBottomControlLayout.onBack()) {
            return;
        }
        if (mEditSecondLayout != null) {
            if (mEditSecondLayout.getVisibility() == View.VISIBLE) {
                enterMenuItem(1, true);
                hideSecondMenu();
                return;
            }
        }

        // Revise modes ignore back until the first restore has finished, then warn only if the
        // state differs from what was passed in.
        if (IsInching()) {
            if (mIsFirstInching) {
                return;
            }
            // 局部修复的退出提示
            if (isChangedInching()) {
                showQuitAlertDialog();
            } else {
                mActivity.finish();
            }
            return;
        }
        CropTable cropTable = null;
        ImageCorrectionController controller = null;
        if (mEditCropComboView != null) {
            cropTable = mEditCropComboView.getCurrentCropTable();
            controller = mEditCropComboView.getImageCorrectionController();
        }
        String cropTableString = CropController.getCropTableStringExcludingAspect(cropTable);
        String correction = controller == null ? "" : controller.getCurrentEffectSetting();
        // Matching the last saved effects, crop and correction finishes at once; local-edit
        // callers also receive whether a save happened.
        if (DoneUtils.comparisonPhotoLastTimeSaveEffect(mPresenter.getEffectModelArray(),
                cropTableString, correction)) {
            // 正常退出
            if (mDirectFrom == ActivityJumpController.ActivityFrom.LocalEdit) {
                Intent intent = new Intent();
                intent.putExtra("photo_done_state", mHasSavedPhotoOnce);
                mActivity.setResult(Activity.RESULT_OK, intent);
            }
            mActivity.finish();
        } else if (!isPhotoChanged()) {
            if (mDirectFrom == ActivityJumpController.ActivityFrom.LocalEdit) {
                Intent intent = new Intent();
                intent.putExtra("photo_done_state", mHasSavedPhotoOnce);
                mActivity.setResult(Activity.RESULT_OK, intent);
            }
            // 正常退出
            mActivity.finish();
        } else {
            showQuitAlertDialog();
        }
    }

    /**
     * Builds the effect-adjust listener once, with a sink that routes progress, save-state and
     * undo-state callbacks back here. The lock and storage callbacks do nothing.
     */
    private void prepareAdjustEffectListener() {
        if (mEffectAdjustListener != null) {
            return;
        }
        OnEffectAdjustListenerImpl.IUiSinker sinker = new OnEffectAdjustListenerImpl.IUiSinker() {
            @Override
            public void lockTopPanel() {
            }

            @Override
            public void showProgress() {
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                BeautyController.this.showProgress();
            }

            @Override
            public void hideProgress() {
                BeautyController.this.hideProgress();
            }

            @Override
            public void onEffectChanged() {
                BeautyController.this.updateSaveButtonStatus();
            }

            @Override
            public void onUndoStatusChanged() {
                BeautyController.this.updateUndoButtonStatus();
            }

            @Override
            public void onNotEnoughStorage() {
            }

            @Override
            public void unlockTopPanel() {
            }

            @Override
            public void lockUI() {
            }

            @Override
            public void unlockUI() {
            }
        };
        // It keeps the renderer present at creation, so the bitmap handler passes in the current
        // renderer after each load.
        OnEffectAdjustListenerImpl adjustListener = new OnEffectAdjustListenerImpl(mPresenter);
        adjustListener.init(mContext, mRenderController, mSDKManager, sinker, mCompositeForPathRendererMethod);
        mEffectAdjustListener = adjustListener;
    }

    private OnEffectAdjustListener mEffectAdjustListener;

    /**
     * The filter list is created and started once with type Filter; every entry re-binds activity,
     * undo, listeners and data before attaching it.
     */
    private void addFilterView() {
        mEffectAdjustListener.onPrepareAdjust(Effect.Type.Filter);
        if (mFilterRecyclerLayout == null) {
            mFilterRecyclerLayout = new RecyclerLayout(mActivity);
            mFilterRecyclerLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mFilterRecyclerLayout.setBeautyModelFacade(mPresenter);
            mFilterRecyclerLayout.setType(Effect.Type.Filter);
            mFilterRecyclerLayout.start();
        }
        mFilterRecyclerLayout.setActivity(mActivity);
        mFilterRecyclerLayout.setUndoManager(mUndoMgr);
        mFilterRecyclerLayout.setEffectAdjustListener(mEffectAdjustListener);
        mFilterRecyclerLayout.setOnResetCheckListener(mOnResetCheckListener);
        mFilterRecyclerLayout.notifyData();

        mBottomControlLayout.removeAllViews();
        mBottomControlLayout.addView(mFilterRecyclerLayout);
        mCurrUndoController = mFilterRecyclerLayout;
        updateUndoButtonStatus();
    }

    /**
     * Same pattern as the filter list, using the Lighting effect type.
     */
    private void addShadowView() {
        mEffectAdjustListener.onPrepareAdjust(Effect.Type.Lighting);
        if (shadowRecyclerLayout == null) {
            shadowRecyclerLayout = new RecyclerLayout(mActivity);
            shadowRecyclerLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            shadowRecyclerLayout.setBeautyModelFacade(mPresenter);
            shadowRecyclerLayout.setType(Effect.Type.Lighting);
            shadowRecyclerLayout.start();
        }
        shadowRecyclerLayout.setActivity(mActivity);
        shadowRecyclerLayout.setUndoManager(mUndoMgr);
        shadowRecyclerLayout.setEffectAdjustListener(mEffectAdjustListener);
        shadowRecyclerLayout.setOnResetCheckListener(mOnResetCheckListener);
        shadowRecyclerLayout.notifyData();

        mBottomControlLayout.removeAllViews();
        mBottomControlLayout.addView(shadowRecyclerLayout);
        mCurrUndoController = shadowRecyclerLayout;
        updateUndoButtonStatus();
    }

    /**
     * Created with the default constructor, so messages run on the looper of the thread that built
     * the controller.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == SHOW_EFFECT_PHOTO) {
                showPhotoOnInit();
            } else if (message.what == RELOAD_EFFECT_PHOTO) {
                HandleReloadEffectPhoto();
            } else if (message.what == MSG_LOAD_BITMAP || message.what == MSG_RELOAD_BITMAP) {
                // A loaded bitmap gets a new UUID and becomes the edit and comparison bitmap. The
                // effect listener is pointed at the current renderer so adjustments draw on it.
                if (mComparePGGLSurfaceView != null) {
                    Bitmap bitmap = (Bitmap) message.obj;
                    String bitmapUUID = UUID.randomUUID().toString();
                    if (mCompositeEffectViewController != null) {
                        mCompositeEffectViewController.setEditBitmap(bitmap, bitmapUUID);
                    }
                    mBitmap = bitmap;
                    mBitmapUUID = bitmapUUID;
                    // On the first load with incoming JSON the comparison image is hidden.
                    if (message.what == MSG_LOAD_BITMAP) {
                        if (!TextUtils.isEmpty(mInchingJson)) {
                            mComparePGGLSurfaceView.hideCompareImageView();
                        }
                    }
                    mComparePGGLSurfaceView.setComparePhoto(bitmap);
                    if (mEffectAdjustListener != null) {
                        ((OnEffectAdjustListenerImpl) mEffectAdjustListener).setSurfaceViewRenderMethod(mCompositeForPathRendererMethod);
                    }
                    // The first bitmap opens the composite panel without recording undo, so the
                    // history does not start with a menu switch.
                    if (!BeautyController.this.mHasShowCompositeOnInit) {
                        BeautyController.this.mHasShowCompositeOnInit = true;
                        BeautyController.this.enterMenuItem(1, false);
                        updateSaveButtonStatus();
                    }
                    // Incoming JSON is restored only while the SDK is resumed; otherwise the first
                    // restore is marked done. makePhoto itself returns once mIsFirstInching is
                    // false, so later reloads skip it.
                    if (!TextUtils.isEmpty(mInchingJson) && mSDKManager != null
                            && mSDKManager.isActionResume()) {
                        makePhoto();
                    } else {
                        BeautyController.this.mIsFirstInching = false;
                    }
                }
            } else if (message.what == MSG_SHADER_CHECK_RESULT) {
                boolean checkResult = (Boolean) message.obj;
                mPresenter.setShaderCheckResult(mContext, checkResult);
                // A failed shader check removes the colour entries from the menu, and the check's
                // progress level is released.
                if (!checkResult) {
                    mMenuAdapter.removeColor();
                }
                hideProgress();
                // Opens the composite panel if nothing is open yet; enterMenuItem still ignores
                // this until a bitmap exists.
                if (mSelectedIndex == -1) {
                    enterMenuItem(1, false);
                }
            } else if (message.what == MSG_SURFACEVIEW_CHANGED) {
                mComparePGGLSurfaceView.showPGGLSurfaceView();
            } else if (message.what == UPDATE_FILTER_UI) {
                mCompositeEffectViewController.updateMineFilter();
            }
        }
    };


    /**
     * Handles a recreated GL context. Without a decoded bitmap it renders from the path again;
     * otherwise it rebuilds a bitmap-based renderer from the existing bitmap and sizes, avoiding a
     * second decode.
     */
    private void HandleReloadEffectPhoto() {
        if (mCompositeForPathRendererMethod.getBitmap() == null) {
            showPhoto();
        } else {
            // Pending effect-pack refreshes are applied before the model array is read, so the
            // render includes them.
            if (mCompositeEffectViewController != null && mCompositeEffectViewController.hasDelayedRefreshEffectTask()) {
                mCompositeEffectViewController.refreshEffectWithNewPack();
            }
            MakePhotoModel[] newMakePhotoModelArray = mPresenter.getEffectModelArray();
            GLSurfaceViewCompositeRendererMethod method = new GLSurfaceViewCompositeRendererMethod();
            method.setBitmap(mCompositeForPathRendererMethod.getBitmap());
            method.setShowParam(mCompositeForPathRendererMethod.getViewSize(), mCompositeForPathRendererMethod.getShowSize());
            newMakePhotoModelArray = MakePhotoModel.getNewMakePhotoModelArrayWithFilter(newMakePhotoModelArray,
                    new HashSet<Integer>());
            // A null filtered array falls back to the presenter's array; a non-null one has
            // default effects cleared first.
            if (newMakePhotoModelArray == null) {
                method.setEffectModeArray(mPresenter.getEffectModelArray());
            } else {
                ToolUtils.clearDefEffect(newMakePhotoModelArray);
                method.setEffectModeArray(newMakePhotoModelArray);
            }
            // Carries the path renderer's action listener over, so any pending completion callback
            // still fires after the reload.
            if (mCompositeForPathRendererMethod != null) {
                method.setRendererMethodActionListener(mCompositeForPathRendererMethod.getRendererMethodActionListener());
            }
            showPhoto(method);
        }
    }

    /**
     * Called by the crop view. Disabling also disables the save view; enabling recomputes it from
     * the current effects.
     */
    private void setEnable(boolean enabled) {
        if (enabled) {
            mBottomControlLayout.setEnabled(true);
            mReTakeView.setEnabled(true);
            updateSaveButtonStatus();
        } else {
            mBottomControlLayout.setEnabled(false);
            mReTakeView.setEnabled(false);
            mCompositeEffectViewController.updateSaveView(false);
        }
    }

    private void updateSaveButtonStatus() {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        mCompositeEffectViewController.updateSaveView(isPhotoEffectChanged());
    }

    /**
     * Buttons are left as they are while the target is null, such as between a panel switch and
     * the panel's assignment.
     */
    private void updateUndoButtonStatus() {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }

        if (mCurrUndoController != null) {
            mUndoView.setEnabled(mCurrUndoController.canUndo());
            mRedoView.setEnabled(mCurrUndoController.canRedo());
        }
    }

    /**
     * Decides whether to warn before finishing. The IntentBeautyController subclass warns on any
     * change; otherwise changes warn only if nothing was saved yet, and revise modes also warn
     * when unchanged.
     */
    private void showQuitAlertDialog() {
        boolean needShowQuitDialog;
        if (this instanceof IntentBeautyController && isPhotoChanged()) {
            needShowQuitDialog = true;
        } else {
            if (isPhotoChanged()) {
                needShowQuitDialog = !mHasSavedPhotoOnce;
            } else if (IsInching()) {
                needShowQuitDialog = true;
            } else {
                needShowQuitDialog = false;
            }
        }
        if (needShowQuitDialog) {
            final CompositeSDKDialog dialog = new CompositeSDKDialog(mActivity);
            dialog.setMessage(R.string.composite_sdk_is_quit);
            dialog.setNegativeButton(0, R.string.composite_sdk_continue_edit, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setPositiveButton(0, R.string.composite_sdk_abandon_edit, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    mActivity.finish();
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        } else {
            mActivity.finish();
        }
    }

    /**
     * Returns the big-photo crop output when a crop or distortion is applied, the same file done
     * saves from; otherwise the working file.
     */
    public String getImagePath() {
        if (!hasDistortOrCrop()) {
            return mPath;
        } else {
            return mContext.getFilesDir().getAbsolutePath() + File.separator + "composite_bigphoto";
        }

    }

    private void showFirstCropInfo() {
        if (SharedPreferencesUtils.isEditFirstInCrop(mContext)) {
            final CompositeSDKDialog dialog = new CompositeSDKDialog(mActivity);
            dialog.setTitle(R.string.edit_first_title);
            dialog.setMessage(R.string.edit_first_in_crop);
            dialog.setPositiveButton(0, R.string.edit_first_in_ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setCancelable(false);
            dialog.show();
            SharedPreferencesUtils.setEditFirstInCrop(mContext, false);
        }
    }

    /**
     * GL callbacks from the shared surface view. glCreated also records high-float support and GL
     * vendor and renderer strings, and sets the global high-performance flag from them.
     */
    private PGGLSurfaceView.PGGLListener mPGGLListener = new PGGLSurfaceView.PGGLListener() {
        @Override
        public void glCreated(GL10 gl, boolean isSupportHighFloat) {
            SharedPreferencesUtils.setSupportHighFloat(mContext, isSupportHighFloat);
            // The first context sends SHOW_EFFECT_PHOTO; any later one, such as after the surface
            // is recreated, sends RELOAD_EFFECT_PHOTO.
            if (hasInit) {
                hasInit = false;
                mHandler.sendEmptyMessage(SHOW_EFFECT_PHOTO);
            } else {
                mHandler.sendEmptyMessage(RELOAD_EFFECT_PHOTO);
            }
            // 可以获取GL硬件信息
            mGlVendor = gl.glGetString(GL10.GL_VENDOR);
            mGlRenderer = gl.glGetString(GL10.GL_RENDERER);
            Context context = mContext;
            // The stored vendor and renderer are written only when either one is missing.
            if (TextUtils.isEmpty(SharedPreferencesUtils.getGlRenderer(context)) ||
                    TextUtils.isEmpty(SharedPreferencesUtils.getGlVendor(context))) {
                SharedPreferencesUtils.setGlVendor(context, mGlVendor);
                SharedPreferencesUtils.setGlRenderer(context, mGlRenderer);
            }
            ConstantUtil.enableHighPerformance = RenderDetector.needEnableHighPerformance(mGlVendor, mGlRenderer);
        }

        @Override
        public void glChanged(GL10 gl) {
            mHandler.sendEmptyMessage(MSG_SURFACEVIEW_CHANGED);
        }

        @Override
        public void glDestroyed() {
        }
    };

    /**
     * Bridges crop-view callbacks to the controller. Each call except updateSaveButtonStatus
     * returns early once the activity is finishing.
     */
    private class EditCropComboListenerImpl implements EditCropComboView.IPresenter {
        @Override
        public void setEnable(boolean enabled) {
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }
            BeautyController.this.setEnable(enabled);
        }

        @Override
        public boolean isShowProgress() {
            if (mActivity == null || mActivity.isFinishing()) {
                return false;
            }
            return BeautyController.this.isShowProgress();
        }

        @Override
        public void showProgress() {
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }
            BeautyController.this.showProgress();
        }

        @Override
        public void hideProgress() {
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }
            BeautyController.this.hideProgress();
        }

        @Override
        public void showTitle(int result) {
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }
            mSavePhoto.setText(result);
        }

        @Override
        public void hideTitle() {
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }
        }

        @Override
        public void updateSaveButtonStatus() {
            BeautyController.this.updateSaveButtonStatus();
        }

        @Override
        public void reloadPhotoView(String uuid, Bitmap bitmap, boolean changeCrop) {
            // A crop change creates a pending small-crop task keyed by its UUID, before the
            // renderer is rebuilt.
            if (changeCrop) {
                mCropMiddlePhotoTask = new CropMiddlePhotoTask(uuid, new CropMiddlePhotoTask.MyCallable());
            }
            BeautyController.this.reloadPhotoView(bitmap, changeCrop);
            // While the SDK is paused the new renderer is handed to the render controller for its
            // resume; otherwise it renders at once.
            if (!mSDKManager.isActionResume()) {
                mRenderController.setOnResumeRenderMethod(mCompositeForPathRendererMethod);
            } else {
                showPhoto();
            }
            // A later bitmap with the same UUID, outside a crop change, is written as JPEG to the
            // temp crop path, and the task completes with the write result. A completed task
            // ignores further bitmaps.
            if (!changeCrop && bitmap != null && mCropMiddlePhotoTask != null && !mCropMiddlePhotoTask.isDone()) {
                if (mCropMiddlePhotoTask.getUuid().equals(uuid)) {
                    boolean ret = BitmapUtils.saveBitmap2JpegFile(bitmap, getTempSmallCropPath(), true);
                    mCropMiddlePhotoTask.setResult(ret);
                    mCropMiddlePhotoTask.run();
                }
            }
        }

        @Override
        public void hideCropDialog() {
            if (mActivity != null && !mActivity.isFinishing()) {
                // With a crop applied, a completed placeholder task replaces any pending one, so
                // later bitmaps no longer overwrite the temp crop file.
                if (hasDistortOrCrop()) {
                    mCropMiddlePhotoTask = new CropMiddlePhotoTask("crop_no_change", new CropMiddlePhotoTask.MyCallable());
                    mCropMiddlePhotoTask.setResult(true);
                    mCropMiddlePhotoTask.run();
                }
                BeautyController.this.hideCropDialog();
            }

        }

        @Override
        public void onUndoStatusChanged() {
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }
            BeautyController.this.updateUndoButtonStatus();
        }

    }

    /**
     * Undo step for pasting a copied filter. Undo re-applies the old JSON and key, redo the pasted
     * ones, both through updatePasteComposite on the owner's controller. commit and writeToParcel
     * do nothing.
     */
    private static class CopyAndPasteCompositeUndoOperation extends UndoOperation<BeautyController> {
        private static final Parcelable.Creator<Lvl1MenuUndoOperation> CREATOR = new UndoOperation.DummyParcelableCreator<>();
        String mNewJson, mNewEffectKey;
        String mOldJson, mOldEffectKey;

        CopyAndPasteCompositeUndoOperation(UndoOwner owner) {
            super(owner);
        }

        @Override
        public void undo() {
            ((BeautyController) getOwnerData()).updatePasteComposite(mOldJson, mOldEffectKey);
        }

        @Override
        public void redo() {
            ((BeautyController) getOwnerData()).updatePasteComposite(mNewJson, mNewEffectKey);
        }

        public void setParam(final String nJson, final String nEffectKey, final String oJson, final String oEffectKey) {
            mNewJson = nJson;
            mNewEffectKey = nEffectKey;
            mOldJson = oJson;
            mOldEffectKey = oEffectKey;
        }

        @Override
        public void commit() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

    }

    /**
     * Opens the top-right popup menu, dismissing any earlier one first. Save filter is shown; copy
     * and paste are wired but hidden.
     */
    private void showFilterModifyWindow(View view) {
        if (mMenuPopWindow != null) {
            if (mMenuPopWindow.isShowing()) {
                mMenuPopWindow.dismiss();
            }
            mMenuPopWindow = null;
        }
        View menuLayout = View.inflate(mActivity, R.layout.edit_menu_layout, null);
        mMenuPopWindow = new PopupWindow(menuLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View saveOption = menuLayout.findViewById(R.id.edit_save_filter);
        saveOption.setVisibility(View.VISIBLE);
        saveOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mMenuPopWindow.dismiss();
                MakePhotoModel[] historyModelArray = DoneCache.filterInstance().getMakePhotoModelArray();
                MakePhotoModel[] currentModelArray = mPresenter.getEffectModelArray();
                // Saving needs effects, and they must differ from the set cached at the last
                // filter save.
                boolean isChanged = isPhotoEffectChanged();
                if (isChanged) {
                    isChanged = ToolUtils.isDifferentComposite(currentModelArray, historyModelArray);
                }
                if (isChanged) {
                    saveFilter();
                } else {
                    Toast toast = MixToast.makeSingleToast(mActivity, R.string.can_not_save_filter, Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
            }
        });
        ViewGroup copyTextView = (ViewGroup) menuLayout.findViewById(R.id.edit_filter_copy);
        copyTextView.setVisibility(View.GONE);
        if (!isPhotoEffectChanged()) {
            copyTextView.setEnabled(false);
            copyTextView.getChildAt(0).setEnabled(false);
            copyTextView.getChildAt(1).setEnabled(false);
        }
        copyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mMenuPopWindow.dismiss();
                // Copy stores the effect JSON and the "effect,pack" key in preferences; paste
                // reads them back from there.
                CompositeEffect compositeEffect = DoneUtils.getCompositeEffectAndUpdateEffectDataManager(mPresenter.getEffectModelArray());
                CompositeUtil.fillExtraFields(compositeEffect, mPresenter.getCompositeEffect().rootKey, mPresenter.getCompositeEffect().version);
                String json = compositeEffect.toString(false);
                String key = mCompositeEffectViewController.getSelectEffectAndPackKey();
                SharedPreferencesUtils.setCopyFilter(mContext, json, key);
            }
        });

        ViewGroup pasteTextView = (ViewGroup) menuLayout.findViewById(R.id.edit_filter_paste);
        pasteTextView.setVisibility(View.GONE);
        final String[] values = SharedPreferencesUtils.getCopyFilter(mContext);
        if (TextUtils.isEmpty(values[0])) {
            pasteTextView.setEnabled(false);
            pasteTextView.getChildAt(0).setEnabled(false);
            pasteTextView.getChildAt(1).setEnabled(false);
        }
        pasteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mMenuPopWindow.dismiss();
                showProgress();
                MakePhotoModel[] newMakePhotoModelArray = mPresenter.getEffectModelArray();
                // Pasting a filter equal to the current one just drops progress. Otherwise the
                // current JSON and key are recorded as the undo side before the pasted one is
                // applied.
                boolean isChanged = ToolUtils.isDifferentComposite(newMakePhotoModelArray,
                        MakePhotoModel.getMakePhotoModelArrayForCompare(CompositeEffect.loadFromJsonStr(values[0]), EffectModel.getInstance()));
                if (!isChanged) {
                    hideProgress();
                    return;
                }
                CompositeEffect compositeEffect = DoneUtils.getCompositeEffectAndUpdateEffectDataManager(newMakePhotoModelArray);
                CompositeUtil.fillExtraFields(compositeEffect, mPresenter.getCompositeEffect().rootKey, mPresenter.getCompositeEffect().version);
                String oJson = compositeEffect.toString(false);
                String oEffectKey = mCompositeEffectViewController.getSelectEffectAndPackKey();
                CopyAndPasteCompositeUndoOperation undo = new CopyAndPasteCompositeUndoOperation(mUndoOwner);
                undo.setParam(values[0], values[1], oJson, oEffectKey);
                mUndoMgr.addUndoable(null, undo);
                updateUndoButtonStatus();
                updatePasteComposite(values[0], values[1]);
            }
        });

        menuLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        mMenuPopWindow.setAnimationStyle(R.style.PopMoveAnimStyle);
        mMenuPopWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mMenuPopWindow.setTouchable(true);
        // Returning false leaves every touch to the popup's normal handling.
        mMenuPopWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        int width = menuLayout.getMeasuredWidth();
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        // Right-aligns the popup 5 dp from the screen edge and 5 dp from the top. At 1080 px
        // width, 3x density and 300 px menu width, x is 1080 - 15 - 300 = 765.
        int x = (int) (dm.widthPixels - UiUtils.dpToPixel(5.0F)) - width;
        int y = (int) UiUtils.dpToPixel(5.0F);
        mMenuPopWindow.showAtLocation(view, Gravity.NO_GRAVITY, x, y);
        VdsAgent.showAtLocation(mMenuPopWindow, view, Gravity.NO_GRAVITY, x, y);
    }

    /**
     * Revise modes save as a copy, so an unchanged photo is copied straight to the album path;
     * normal mode renders a full-size save.
     */
    private void showSaveAndCopy() {
        if (IsInching()) {
            savePhoto(true);
            return;
        }
        savePhoto(false);
    }

    /**
     * Applies a filter from JSON and an "effectKey,packKey" string, refreshes the open panel, and
     * renders after 150 ms. An empty key leaves both keys empty.
     */
    private void updatePasteComposite(String json, String key) {
        boolean hasKey = !TextUtils.isEmpty(key);
        CompositeEffect compositeEffect = CompositeEffect.loadFromJsonStr(json);
        mEffectAdjustListener.setCompositeEffect(compositeEffect);
        String effectKey = "";
        String packKey = "";
        if (hasKey) {
            // The key must contain a comma; the part before it is the effect key, the part after
            // it the pack key.
            String[] strs = key.split(",");
            effectKey = strs[0];
            packKey = strs[1];
            mPresenter.setUndoCompositeEffectKey(effectKey);
        }
        mCompositeEffectViewController.openSelectedEffect(effectKey, packKey);
        mMenuAdapter.checkChangeAdjustItem();
        // The composite panel only updates the clear button. Other panels are re-entered or
        // refreshed so they show the pasted values. Crop has no case, and its view is left alone.
        if (mSelectedIndex == 1) {
            if (isPhotoEffectChanged()) {
                mClearView.setEnabled(true);
            } else {
                mClearView.setEnabled(false);
            }
        } else {
            switch (mSelectedIndex) {
                case 3:
                    if (mEditAdjustMenuView != null) {
                        mEditAdjustMenuView.updateAllValuesUi();
                    } else {
                        adjustParam();
                    }
                    break;

                case 4:
                    enterCurve();
                    break;

                case 5:
                    enterSplitTone();
                    break;

                case 6:
                    colorBalance();
                    break;

                case 7:
                    colorSaturation();
                    break;

                case 8:
                    addShadowView();
                    break;

                case 9:
                    enterTiltShift();
                    break;

                case 10:
                    addFilterView();
                    break;
            }
        }
        // The delayed render ends with hideProgress, which balances the paste click's
        // showProgress; undo and redo calls have no matching show, and the count stops at zero.
        mBottomControlLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mEffectAdjustListener.makeCompositeEffectPhoto();
                hideProgress();
            }
        }, 150);
    }

    /**
     * Restores the incoming crop string and effect selection during the first revise-mode load.
     * After 150 ms it refreshes save, clear and menu state and ends the first-restore phase.
     */
    private void makePhoto() {
        if (!mIsFirstInching) {
            return;
        }
        if (!TextUtils.isEmpty(mCropString)) {
            setCropString(mCropString);
        }
        String key = "";
        if (!TextUtils.isEmpty(mEffectKey)) {
            // The key needs the "effect,pack" form; the part after the comma picks the pack.
            String[] effectKey = mEffectKey.split(",");
            key = effectKey[0];
            String pack = effectKey[1];
            mCompositeEffectViewController.setSelectedEffect(key, pack);
        }
        final String effectKey = key;
        mComparePGGLSurfaceView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mEffectAdjustListener.onPrepareAdjust(null);
                updateSaveButtonStatus();
                if (!TextUtils.isEmpty(effectKey)) {
                    mPresenter.setUndoCompositeEffectKey(effectKey);
                }
                if (isPhotoEffectChanged()) {
                    mClearView.setEnabled(true);
                }
                if (mMenuAdapter != null) {
                    mMenuAdapter.checkChangeAdjustItem();
                }
                BeautyController.this.mIsFirstInching = false;
            }
        }, 150);
    }

    /**
     * Revise-mode change check. With incoming JSON it compares current effects against that JSON
     * and the crop against the incoming crop string, or against any crop when none came in.
     * Without JSON it falls back to isPhotoChanged.
     */
    private boolean isChangedInching() {
        if (!TextUtils.isEmpty(mInchingJson)) {
            CompositeEffect compositeEffect = CompositeEffect.loadFromJsonStr(mInchingJson);
            EffectModel effectModel = EffectModel.getInstance().init(mContext);
            MakePhotoModel[] photoModels = MakePhotoModel.getMakePhotoModelArrayForCompare(compositeEffect, effectModel);
            boolean isChanged = ToolUtils.isDifferentComposite(mPresenter.getEffectModelArray(), photoModels);
            boolean isChangedCrop = true;
            if (!TextUtils.isEmpty(mCropString)) {
                String cropString = getCropString();
                isChangedCrop = !mCropString.equals(cropString);
            } else {
                isChangedCrop = hasDistortOrCrop();
            }
            if (!isChanged && !isChangedCrop) {
                return false;
            }
            return true;
        } else {
            return isPhotoChanged();
        }
    }

    /**
     * Returns revise-mode results on the launching intent itself: working and album paths, effect
     * JSON, selected key, crop string, and a small crop image path that is empty without a crop.
     */
    private void saveFinishInching() {
        Toast toast = MixToast.makeSingleToast(mContext, R.string.photo_save_success, Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
        Intent intent = mActivity.getIntent();
        intent.putExtra("photo_id", photoId);
        intent.putExtra("photo_path", mOrigPath);
        intent.putExtra("save_photo_path", mAlbumOrgPath);
        CompositeEffect compositeEffect = DoneUtils.getCompositeEffectAndUpdateEffectDataManager(mPresenter.getEffectModelArray());
        CompositeUtil.fillExtraFields(compositeEffect, mPresenter.getCompositeEffect().rootKey, mPresenter.getCompositeEffect().version);
        String json = compositeEffect.toString(false);
        intent.putExtra(JNPhotoActivity.Companion.getEDIT_COMPOSITE_JSON(), json);
        String key = mCompositeEffectViewController.getSelectEffectAndPackKey();
        intent.putExtra("composite_and_pack_key", key);
        intent.putExtra("composite_crop_string", getCropString());
        if (hasDistortOrCrop()) {
            File file = new File(mAlbumOrgPath);
            String thumbFolder = getTempCropFolder();
            String fileName = file.getName();
            // The thumbnail name is the album file name plus temp.jpg, so IMG_1.jpg becomes
            // IMG_1.jpgtemp.jpg in the thumb folder. The path is returned even when no temp crop
            // file was copied to it.
            fileName += "temp.jpg";
            String thumbPath = thumbFolder + fileName;
            if (!TextUtils.isEmpty(mInchingTempCropPath)) {
                FileUtils.ensureDirExistsAt(thumbFolder);
                try {
                    FileUtils.copyFileByPath(mInchingTempCropPath, thumbPath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            intent.putExtra("composite_crop_small_path", thumbPath);
        } else {
            intent.putExtra("composite_crop_small_path", "");
        }
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

    /**
     * Serialises the crop state as nine key=value pairs joined by ";", then "###", then four
     * distortion values each ending in ";". It returns an empty string when there is no crop or
     * distortion.
     */
    private String getCropString() {
        if (hasDistortOrCrop()) {
            boolean isUpdate = SharedPreferencesUtils.isUpdateCrop(mContext);
            String cropTable = SharedPreferencesUtils.getCropTableString(mContext);
            boolean isMirror = SharedPreferencesUtils.getCropMirror(mContext);
            int rotation = SharedPreferencesUtils.getCrop90Rotation(mContext);
            float cropScale = SharedPreferencesUtils.getCropScale(mContext);
            String frameString = SharedPreferencesUtils.getCropFrameString(mContext);
            int selectedFrame = SharedPreferencesUtils.getCropSelectFrame(mContext);
            float seekBarValue = SharedPreferencesUtils.getCropRotationSeekBarValue(mContext);
            boolean isReset = SharedPreferencesUtils.getCanResetCrop(mContext);
            // Locale.ENGLISH keeps decimal points as dots, which is what Float.parseFloat in
            // setCropString expects.
            String cropString1 = String.format(Locale.ENGLISH,
                    "isUpdate=%s;cropTable=%s;isMirror=%s;rotation=%s;cropScale=%s;frame=%s;selectedFrame=%s;seekBarValue=%s;reset=%s",
                    isUpdate, cropTable, isMirror, rotation, cropScale, frameString, selectedFrame, seekBarValue, isReset);
            ArrayList<Float> list = mEditCropComboView.getDistortionValues();
            String cropString2;
            if (list != null && list.size() == 4) {
                cropString2 = String.format(Locale.ENGLISH, "%s;%s;%s;%s;", list.get(0), list.get(1), list.get(2), list.get(3));
            } else {
                // When there are not exactly four distortion values, zeros are written, giving
                // "0;0;0;0;", which still splits into four parts.
                cropString2 = String.format(Locale.ENGLISH, "%s;%s;%s;%s;", 0, 0, 0, 0);
            }
            return cropString1 + "###" + cropString2;
        } else {
            return "";
        }
    }

    /**
     * Parses a string built by getCropString, writes the crop values back to preferences and
     * builds a new crop view from them. It needs exactly one "###".
     */
    private void setCropString (String cropString) {
        String[] strings = cropString.split("###");
        if (strings.length != 2) {
            return;
        }
        String cropString1 = strings[0];
        String cropString2 = strings[1];
        mEditCropComboView = new EditCropComboView(mActivity);
        mEditCropComboView.setCropImage(mCropImageView);
        if (!TextUtils.isEmpty(cropString1)) {
            String[] crops = cropString1.split(";");
            // Applied only when exactly nine parts come out of the split; otherwise the crop
            // values are skipped and only distortion may apply.
            if (crops.length == 9) {
                String[] isUpdate = crops[0].split("=");
                boolean update = Boolean.parseBoolean(isUpdate[1]);
                SharedPreferencesUtils.setUpdateCrop(mContext, update);
                String[] cropTables = crops[1].split("=");
                // An empty value such as "cropTable=" splits into one part, so an empty string is
                // stored instead of indexing a missing part.
                String cropTable = cropTables.length == 2 ? cropTables[1] : "";
                SharedPreferencesUtils.setCropTableString(mContext, cropTable);
                String[] isMirrors = crops[2].split("=");
                boolean isMirror = Boolean.parseBoolean(isMirrors[1]);
                SharedPreferencesUtils.setCropMirror(mContext, isMirror);
                String[] rotations = crops[3].split("=");
                int rotation = Integer.parseInt(rotations[1]);
                SharedPreferencesUtils.setCrop90Rotation(mContext, rotation);
                String[] scales = crops[4].split("=");
                float scale = Float.parseFloat(scales[1]);
                SharedPreferencesUtils.setCropScale(mContext, scale);
                String[] frames = crops[5].split("=");
                String frame = frames.length == 2 ? frames[1] : "";
                SharedPreferencesUtils.setCropFrameString(mContext, frame);
                String[] selectedFrames = crops[6].split("=");
                int selectedFrame = Integer.parseInt(selectedFrames[1]);
                SharedPreferencesUtils.setCropSelectFrame(mContext, selectedFrame);
                String[] seekBarValues = crops[7].split("=");
                float seekBarValue = Float.parseFloat(seekBarValues[1]);
                SharedPreferencesUtils.setCropRotationSeekBarValue(mContext, seekBarValue);
                String[] resets = crops[8].split("=");
                boolean isReset = Boolean.parseBoolean(resets[1]);
                SharedPreferencesUtils.setCanResetCrop(mContext, isReset);
                mEditCropComboView.setCropTable();
            }
        }
        if (!TextUtils.isEmpty(cropString2)) {
            // Split drops the trailing empty part, so "0;0;0;0;" gives the four values this check
            // needs.
            String[] dis = cropString2.split(";");
            if (dis.length == 4) {
                float distortion0 = Float.parseFloat(dis[0]);
                float distortion1 = Float.parseFloat(dis[1]);
                float distortion2 = Float.parseFloat(dis[2]);
                float distortion3 = Float.parseFloat(dis[3]);
                mEditCropComboView.setDistortionValues(distortion0, distortion1, distortion2, distortion3);
            }
        }
        // Makes the next enterCropCombo run init on this freshly built view.
        mHasCrop = true;
    }

    private void saveMakePhotoInfo(String key, String json) {
        SharedPreferencesUtils.setBatchPhotoCompositeKey(mContext, key);
        SharedPreferencesUtils.setBatchPhotoComposite(mContext, json);
        boolean isUpdate = SharedPreferencesUtils.isUpdateCrop(mContext);
        String cropTable = SharedPreferencesUtils.getCropTableString(mContext);
        boolean isMirror = SharedPreferencesUtils.getCropMirror(mContext);
        int rotation = SharedPreferencesUtils.getCrop90Rotation(mContext);
        float cropScale = SharedPreferencesUtils.getCropScale(mContext);
        String frameString = SharedPreferencesUtils.getCropFrameString(mContext);
        int selectedFrame = SharedPreferencesUtils.getCropSelectFrame(mContext);
        float seekBarValue = SharedPreferencesUtils.getCropRotationSeekBarValue(mContext);
        boolean isReset = SharedPreferencesUtils.getCanResetCrop(mContext);
        String cropString = String.format(Locale.ENGLISH,
                "isUpdate=%s;cropTable=%s;isMirror=%s;rotation=%s;cropScale=%s;frame=%s;selectedFrame=%s;seekBarValue=%s;reset=%s",
                isUpdate, cropTable, isMirror, rotation, cropScale, frameString, selectedFrame, seekBarValue, isReset);
        SharedPreferencesUtils.setBatchPhotoCrop(mContext, cropString);
    }

    private static class DebugInputMsg {
        int mUriType;
        String mUri;
        String mOrigPath;
        boolean mPathInitBySavedInstState;
        ActivityJumpController.ActivityFrom mActivityFrom;
    }

    /**
     * Routes first-level registrations to the shared manager. addUndoable tolerates a null
     * manager; getOwner does not check.
     */
    private static class FirstLevelUndoRegister implements IUndoRegister {
        private UndoManager mLvl1UngoMgr;

        FirstLevelUndoRegister(final UndoManager undoMgr) {
            mLvl1UngoMgr = undoMgr;
        }

        @Override
        public void addUndoable(CharSequence action, final UndoOperation<?> operation) {
            if (mLvl1UngoMgr != null) {
                mLvl1UngoMgr.addUndoable(action, operation);
            }
        }

        @Override
        public UndoOwner getOwner(final String tag, final Object data) {
            return mLvl1UngoMgr.getOwner(tag, data);
        }
    }

    /**
     * Undo and redo across all owners (null), one step at a time, and only when a step exists.
     */
    private static class UndoControllerImpl implements IUndoController {
        private UndoManager mUndoMgr;

        UndoControllerImpl(final UndoManager undoMgr) {
            mUndoMgr = undoMgr;
        }

        @Override
        public boolean canUndo() {
            return (mUndoMgr != null && mUndoMgr.countUndos(null) > 0);
        }

        @Override
        public boolean canRedo() {
            return (mUndoMgr != null && mUndoMgr.countRedos(null) > 0);
        }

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
    }

    /**
     * Switches the composite list's undo key. Undo sets the old key unless the mode is
     * MODE_REDO_ONLY, redo sets the new key unless it is MODE_UNDO_ONLY, and MODE_UNDO_REDO does
     * both.
     */
    private static class Lvl1SaveFilterUndoOperation extends UndoOperation<BeautyController> {
        private static final Parcelable.Creator<Lvl1SaveFilterUndoOperation> CREATOR = new UndoOperation.DummyParcelableCreator<>();
        static final int MODE_UNDO_REDO = 0;
        static final int MODE_UNDO_ONLY = 1;
        static final int MODE_REDO_ONLY = 2;

        private BeautyModelFacade mPresenter;
        private String mOldKey, mNewKey;
        private int mMode;

        Lvl1SaveFilterUndoOperation(final UndoOwner owner, final int mode) {
            super(owner);
            mMode = mode;
        }

        @Override
        public void undo() {
            if (mMode != MODE_REDO_ONLY) {
                mPresenter.setUndoCompositeEffectKey(mOldKey);
            }
        }

        @Override
        public void redo() {
            if (mMode != MODE_UNDO_ONLY) {
                mPresenter.setUndoCompositeEffectKey(mNewKey);
            }
        }

        public void setParam(final BeautyModelFacade presenter, final String oldKey, final String newKey) {
            mPresenter = presenter;
            mOldKey = oldKey;
            mNewKey = newKey;
        }

        @Override
        public void commit() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

    }

    /**
     * Undo and redo go through selectMenuItem, which does not record, so replaying a switch adds
     * no history.
     */
    private static class Lvl1MenuUndoOperation extends UndoOperation<BeautyController> {
        private static final Parcelable.Creator<Lvl1MenuUndoOperation> CREATOR = new UndoOperation.DummyParcelableCreator<>();
        int mOldMode, mNewMode;

        Lvl1MenuUndoOperation(final UndoOwner owner) {
            super(owner);
        }

        @Override
        public void undo() {
            ((BeautyController) getOwnerData()).selectMenuItem(mOldMode);
        }

        @Override
        public void redo() {
            ((BeautyController) getOwnerData()).selectMenuItem(mNewMode);
        }

        public void setParam(final int oldMode, final int newMode) {
            mOldMode = oldMode;
            mNewMode = newMode;
        }

        @Override
        public void commit() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

    }

    /**
     * A FutureTask whose callable returns a preset boolean. run() completes it on the calling
     * thread, and isDone tells the crop listener whether the small crop image still has to be
     * written.
     */
    private static class CropMiddlePhotoTask extends FutureTask<Boolean> {
        private String mCropTaskUuid;
        private MyCallable mCallable;

        CropMiddlePhotoTask(String uuid, MyCallable callable) {
            super(callable);
            mCropTaskUuid = uuid;
            mCallable = callable;
        }

        public String getUuid() {
            return mCropTaskUuid;
        }

        public void setResult(boolean ret) {
            if (mCallable != null) {
                mCallable.setResult(ret);
            }
        }

        private static class MyCallable implements Callable<Boolean> {
            private boolean mRet = false;

            @Override
            public Boolean call() throws Exception {
                return mRet;
            }

            public void setResult(boolean ret) {
                mRet = ret;
            }
        }
    }

    /**
     * 可重置状态变化的回调
     */
    public interface OnResetCheckListener extends BeautyCallback {
        /**
         * Called by panels when their reset state changes; enable turns the clear button on or
         * off.
         */
        void onResetCheck(boolean enable);
    }

    /**
     * Enables clear. In layout 1, or for any panel but composite, it marks the selected item; for
     * composite in layout 2 it re-checks every adjust item.
     */
    private OnResetCheckListener mOnResetCheckListener = new OnResetCheckListener() {
        @Override
        public void onResetCheck(boolean enable) {
            mClearView.setEnabled(enable);
            if (mMenuIsModel1 || mSelectedIndex != 1) {
                mMenuAdapter.notifyItemChangeLine(mSelectedIndex, enable);
            } else {
                mMenuAdapter.checkChangeAdjustItem();
            }
        }
    };
}
