/*
 * Ties a crop editor (CropImageView), a four-parameter distortion correction
 * (ImageCorrectionController), an EditCropView control panel and an undo manager into one editing
 * page, and sends every preview render through SDKManager. The call order is fixed: init (which
 * builds the panel and then loads the image), then setUndoManager, then attachToParentView, then
 * user edits, then quit. User gestures and panel events take before/after PgCropState snapshots
 * and push them as undo steps. Distortion changes re-render a preview that is posted back into the
 * crop view. On quit, or after an undo, the rendered bitmap is cropped and its state is saved to
 * SharedPreferences, and the photo view is reloaded under a fresh UUID, with a second render pass
 * for the middle-size photo.
 */
package us.renbenix.mix.modules.beauty.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.renbenix.Camera360Lib.log.GLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.old.mix.effects.model.entity.type.Distortion;
import us.renbenix.mix.modules.beauty.BeautyController;
import us.renbenix.mix.modules.beauty.CropImageView;
import us.renbenix.old.mix.modules.beauty.CropTable;
import us.renbenix.mix.modules.beauty.ImageCorrectionController;
import us.renbenix.old.mix.modules.beauty.PgCropComm;
import us.renbenix.old.mix.modules.beauty.PgCropState;
import us.renbenix.mix.modules.beauty.presenter.CropController;
import us.renbenix.mix.modules.saveshare.CropBigPictureController;
import us.renbenix.mix.renderer.SDKManager;
import us.renbenix.mix.renderer.model.DisortCorrectBigPhotoMethod;
import us.renbenix.mix.renderer.model.GlSurfaceViewBitmapDisortCorrectMatrixMethod;
import us.renbenix.mix.toolkit.undo.IUndoController;
import us.renbenix.mix.toolkit.undo.UndoManager;
import us.renbenix.mix.toolkit.undo.UndoOperation;
import us.renbenix.mix.toolkit.undo.UndoOwner;
import us.renbenix.mix.toolkit.utils.ConstantUtil;
import us.renbenix.mix.toolkit.utils.SharedPreferencesUtils;
import us.renbenix.mix.toolkit.utils.ToastUtils;
import us.renbenix.mix.toolkit.utils.ToolUtils;
import us.renbenix.mix.widget.CompositeSDKDialog;
import us.renbenix.mix.widget.MixToast;
import us.renbenix.old.mix.modules.camera.entity.PictureInfo;
import us.renbenix.pat360.obverio.MainApplication;
import us.renbenix.pat360.obverio.mix.R;

/**
 * 裁剪和微调界面的组合视图
 * 功能包括
 * <p/>
 * 展示裁剪和微调界面
 */
public class EditCropComboView extends RelativeLayout implements IUndoController {
    private static final String TAG = "EditCropComboView";

    /**
     * Callbacks into the hosting screen. Around each render this view calls showProgress, and
     * hideProgress when the render finishes or fails. It calls setEnable(false) while the image
     * loads and setEnable(true) once loading ends, and it calls onUndoStatusChanged after every
     * undo step it adds or replays.
     */
    public static interface IPresenter {
        void hideTitle();

        void showTitle(int resId);

        void showProgress();

        void hideProgress();

        boolean isShowProgress();

        /**
         * Called from hideCropDialog(), which quit() uses when neither the crop nor the distortion
         * differs from the baseline taken in attachToParentView.
         */
        void hideCropDialog();

        // 更新选项及加载动画的状态
        void setEnable(boolean isEnable);

        // 更新保存按钮的状态
        void updateSaveButtonStatus();

        /**
         * CropListenerImpl passes a new UUID with isSaveAction true. CropMiddleListenerImpl later
         * passes the same UUID with isSaveAction false for the middle-size result.
         */
        void reloadPhotoView(String uuid, Bitmap nowBitmap, boolean isSaveAction);

        void onUndoStatusChanged();
    }

    // UI层的代理，负责支持操作
    private IPresenter mOuterPresenter;

    // 回到初始状态，重置按钮
    private View mClearView;

    // 微调SDK入口
    private ImageCorrectionController mImageCorrectionController;

    // 裁剪界面
    private CropImageView mCropImageView;

    // 展示界面
    private ComparePGGLSurfaceView mComparePGGLSurfaceView;

    // 重置前的裁剪状态，撤销重置时用于还原
    private PgCropState mCropStateBeforeReset;

    /**
     * Set only by the constructors. SharedPreferences reads and writes, and the toasts, use this
     * context rather than mActivity.
     */
    private Context mContext;

    /**
     * Stays null until init runs. Window metrics, runOnUiThread posting and the failure dialog all
     * go through it.
     */
    private Activity mActivity;

    /**
     * Tracks the show and hide animations rather than real view visibility. isShown() returns this
     * flag, and show() and hide() are the only methods that change it.
     */
    private boolean mIsShown;

    // 微调默认效果
    private static final int DISTORTION_TRACTION = 0;
    /**
     * The indices 0 to 3 line up with the order used by setDistortionValues,
     * CropResetUndoOperation and distortAndCropWithoutUI: stretch, left/right perspective, up/down
     * perspective, then barrel.
     */
    private static final int DISTORTION_LEFT = 1;
    private static final int DISTORTION_UP = 2;
    private static final int DISTORTION_CLAIRVOYANCE = 3;

    // 长边设定值
    private int mBitmapLongEdge;

    /**
     * Path of the source image. It is decoded only for its bounds in calcShowWidthHeight, loaded
     * by the correction controller, and handed to the big-photo crop.
     */
    String mPath;

    // 裁剪及微调界面
    EditCropView mEditCropView;
    /**
     * initEditCropView passes this reference on to EditCropView when the panel is built, so
     * setOnResetCheckListener must be called before init for the panel to receive it.
     * updateResetViewStatus reads the field each time it runs.
     */
    private BeautyController.ResetCheckListener mOnChangeControlListener;

    public EditCropComboView(Context context) {
        this(context, null);
    }

    public EditCropComboView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only keeps the context. Nothing works until init supplies the activity, the views, the SDK
     * manager and the presenter.
     */
    public EditCropComboView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    /**
     * Only this class sees a listener set after init. The EditCropView already created in init
     * keeps the earlier value, which may be null.
     */
    public void setOnResetCheckListener(BeautyController.ResetCheckListener change) {
        mOnChangeControlListener = change;
    }

    /**
     * Every render goes through this manager. makePhoto cancels any pending render before starting
     * a new one, so only the latest request produces output.
     */
    private SDKManager mSDKManager;

    /**
     * Size of the original bitmap. It is passed to EditCropView.setBitmapOri and is separate from
     * the fitted display size worked out in initStep2.
     */
    int mSrcBmpWidth;

    int mSrcBmpHeight;

    /**
     * Returns false when the image bounds cannot be read. initEditCropView runs before
     * mOuterPresenter is assigned, which is allowed because it only registers listeners. initStep2
     * calls the presenter straight away, so the assignment has to happen before it.
     */
    public boolean init(Activity activity, View resetView, int srcBmpWidth, int srcBmpHeight, CropImageView cropImageView, String path, ComparePGGLSurfaceView surface,
                        SDKManager sdkManager, IPresenter presenter) {
        GLogger.i(TAG, "init begin...");
        mActivity = activity;
        mClearView = resetView;
        mCropImageView = cropImageView;
        mPath = path;
        mComparePGGLSurfaceView = surface;
        mSDKManager = sdkManager;
        // The panel must exist before initStep2, because the crop view's listeners installed there
        // call mEditCropView.
        initEditCropView(mContext, resetView, srcBmpWidth, srcBmpHeight);

        // 外层逻辑代理
        mOuterPresenter = presenter;
        boolean ret = initStep2();
        GLogger.i(TAG, "init end...");
        return ret;
    }

    /**
     * Disables the host controls until the crop image reports onEnd. The early return for an
     * unreadable image re-enables them, so the screen does not stay frozen.
     */
    private boolean initStep2() {
        mOuterPresenter.setEnable(false);
        // 获取显示尺寸
        int[] size = calcShowWidthHeight(mPath);
        if (size == null) {
            mOuterPresenter.setEnable(true);
            return false;
        }

        // The crop view stays invisible until the load listener's onEnd calls showView.
        mCropImageView.setVisibility(INVISIBLE);
        VdsAgent.onSetViewVisibility(mCropImageView, INVISIBLE);
        // 初始化裁剪界面回调
        mCropImageView.setOnUpdateListener(new CropImageView.OnUpdateListener() {

            // Snapshot taken at onStartUpdate. onEndUpdate reads it, so it relies on onStartUpdate
            // having run first for the same gesture, and it is cleared afterwards.
            private PgCropState mOldCropState;

            @Override
            public void onUpdate(boolean userChange) {
                updateResetViewStatus();
                mEditCropView.showReturnView();
            }

            @Override
            public void onStartUpdate() {
                GLogger.v(TAG, "onStartUpdate...");
                mEditCropView.lock();
                mOldCropState = getCurrentCropState();
            }

            @Override
            public void onEndUpdate() {
                GLogger.v(TAG, "onEndUpdate...");
                PgCropState newCropState = getCurrentCropState();
                CropOnlyUndoOperation operation = new CropOnlyUndoOperation(mUndoOwner);
                operation.setParam(mOldCropState, newCropState);
                GLogger.v(TAG, "oldTbl = " + mOldCropState.noRatateCropTable.toString() + ", newTbl = " + newCropState.noRatateCropTable.toString());
                // The same null argument is passed to countUndos, countRedos, undo and redo
                // throughout this class.
                mUndoMgr.addUndoable(null, operation);
                mOuterPresenter.onUndoStatusChanged();
                mOldCropState = null;
                updateResetViewStatus();
                mEditCropView.unLock();
            }

            @Override
            public void onCenterAnimStart() {
                mEditCropView.lock();
            }

            @Override
            public void onCenterAnimEnd() {
                mEditCropView.unLock();
            }
        });

        mCropImageView.setOnLoadListener(new CropImageView.OnLoadListener() {

            @Override
            public void onStart() {
                GLogger.i(TAG, "onStart...");
            }

            // Re-enables the host controls whatever the outcome, so a failed load still leaves the
            // screen usable after the dialog.
            @Override
            public void onEnd(boolean retOK) {
                GLogger.i(TAG, "onEnd...");
                mOuterPresenter.setEnable(true);

                // On a load failure a non-cancellable dialog with one OK button is shown, and the
                // crop view is neither initialised nor shown.
                if (!retOK) {
                    final CompositeSDKDialog dialog = new CompositeSDKDialog(mActivity);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setMessage(R.string.composite_sdk_crop_load_failed);
                    dialog.setNegativeButton(0, R.string.composite_sdk_ok, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    return;
                }

                // Three cases. The first display restores the last persisted crop. A pending
                // mCropStateBeforeReset, set by CropResetUndoOperation.undo, is applied once and
                // then cleared. Otherwise the view only refreshes.
                if (!isShown()) {
                    // 首次显示时初始化并还原上次的裁剪状态
                    mCropImageView.init();
                    mCropImageView.restoreLastState();
                    mEditCropView.setDistortionValues(mImageCorrectionController.getDistortionEffect(), mImageCorrectionController.getDistortIndex());
                    mEditCropView.updateUI();
                } else {
                    if (mCropStateBeforeReset != null) {
                        mCropImageView.init();
                        mCropImageView.restoreFromState(mCropStateBeforeReset);
                        mEditCropView.setDistortionValues(mImageCorrectionController.getDistortionEffect(), mImageCorrectionController.getDistortIndex());
                        mEditCropView.updateUI(mCropStateBeforeReset);
                        mCropStateBeforeReset = null;
                    } else {
                        mCropImageView.updateView();
                    }
                }

                // showView runs only before the first onAnimShow. After that mIsShown is true and
                // later loads just update the existing view.
                if (!isShown()) {
                    mCropImageView.showView(mComparePGGLSurfaceView);
                }
            }

            @Override
            public void onAnimShow() {
                // 如果首次拉入这个页面则显示
                if (!isShown()) {
                    show();
                    mOuterPresenter.showTitle(R.string.composite_sdk_effect_photo_crop);
                }
            }

            @Override
            public void onAnimHide() {
                if (isShown()) {
                    hide();
                    mOuterPresenter.hideTitle();
                }
            }
        });

        // 限定微调渲染的分辨率
        mBitmapLongEdge = Math.round(Math.max(size[0], size[1]) * 1.0f);

        // 首次初始化模型
        if (mImageCorrectionController == null) {
            mImageCorrectionController = new ImageCorrectionController();
        }
        // Loads the source at the capped long edge. Later getMethod and getResetMethod renders
        // work from this input.
        mImageCorrectionController.setInputPictureFromPath(mPath, mBitmapLongEdge);

        return true;
    }

    private UndoManager mUndoMgr;

    private UndoOwner mUndoOwner;

    /**
     * Must run after init, because mEditCropView is used here. The owner created here is bound to
     * this view, and the undo operations get it back through getOwnerData to reach the private
     * fields.
     */
    public void setUndoManager(UndoManager um) {
        mUndoMgr = um;
        mUndoOwner = um.getOwner("EditCropComboView", this);
        mEditCropView.setUndoManager(mUndoMgr, new EditCropView.IUndoStatusListener() {
            @Override
            public void onUndoStatusChanged() {
                mOuterPresenter.onUndoStatusChanged();
            }
        });
    }

    /**
     * The current distortion values, distortion index and persisted crop table are captured as the
     * baseline that quit() compares against. The preview and reset listeners are installed before
     * any render starts, so the first result reaches them.
     */
    public void attachToParentView(ViewGroup parent, boolean isBeautyRsetAttached) {
        GLogger.i(TAG, "enter...");
        mSavedDistortionValues = mImageCorrectionController.getDistortionValues();
        mSavedDistortionIndex = mImageCorrectionController.getDistortIndex();
        mSavedCropTable = CropController.getCropTableFromPreference(mContext);

        // The panel becomes the parent's only child, replacing whatever was shown there.
        parent.removeAllViews();
        parent.addView(mEditCropView);

        mOuterPresenter.showProgress();
        // 矫正预览出图的回调
        mImageCorrectionController.setDistortListener(new MyDistortListener());

        // 重置出图的回调
        mImageCorrectionController.setDistortResetListener(new MyDistortResetListener());

        // onReset refuses to run while the panel is locked, so it is unlocked first. When a reset
        // actually happens the reset render replaces the normal preview render, and the method
        // returns early after the toast.
        if (isBeautyRsetAttached) {
            if (mEditCropView != null) {
                mEditCropView.unLock();
            }
            if (onReset()) {
                Toast toast = MixToast.makeSingleToast(mActivity, R.string.edit_clear_crop, Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                return;
            }
        }

        // MyDistortListener receives the rendered preview and puts it into the crop view.
        makePhoto(mImageCorrectionController.getMethod());
    }

    public ImageCorrectionController getImageCorrectionController() {
        return mImageCorrectionController;
    }

    /**
     * Returns null only when no crop view has been supplied.
     */
    public CropTable getCurrentCropTable() {
        return mCropImageView != null ? mCropImageView.getCropTable() : null;
    }

    /**
     * Hides the progress shown in attachToParentView and lets the panel take input again.
     */
    private void show() {
        mIsShown = true;
        mOuterPresenter.hideProgress();
        if (mEditCropView != null) {
            mEditCropView.unLock();
        }
    }

    /**
     * Frees the input bitmap; only onAnimHide calls this.
     */
    private void hide() {
        mIsShown = false;

        // 释放输入图片资源
        mImageCorrectionController.clearInputBitmap();
    }

    /**
     * Overrides View.isShown so that the load listener's checks follow the show and hide animation
     * state rather than the view hierarchy.
     */
    @Override
    public boolean isShown() {
        return mIsShown;
    }

    /**
     * Scales the slider value per parameter before applying it. For a value of 100, index 0 gives
     * 100/142.85715 = 0.7, indices 1 and 2 give about 0.349, and index 3 gives 0.3. An unknown
     * index changes nothing but still triggers a render.
     */
    private void updateDistortion(int distortIndex, float value) {
        // 设置效果
        switch (distortIndex) {
            case DISTORTION_TRACTION:
                mImageCorrectionController.setFStreTheta(value / 142.85715f);
                break;
            case DISTORTION_LEFT:
                mImageCorrectionController.setFPersLRTheta(value / 286.53296f);
                break;
            case DISTORTION_UP:
                mImageCorrectionController.setFPersUDTheta(value / 286.53296f);
                break;
            case DISTORTION_CLAIRVOYANCE:
                mImageCorrectionController.setBarrelDisortParam(value / 333.3333f);
                break;
            default:
                break;
        }
        makePhoto(mImageCorrectionController.getMethod());
    }

    /**
     * 根据bitmap做裁剪
     *
     * @param bmp
     * @param state: 裁剪成功后要保存的状态，为null时保存当前界面状态
     */
    private void doCropWithBitmap(Bitmap bmp, PgCropState state) {
        // A new CropController is built for each crop. The current crop table from the view is
        // applied to the given bitmap, and the result is written under the app files directory in
        // composite_photo. CropListenerImpl handles the result and decides which state to persist.
        Context c = mActivity;
        CropController controller = new CropController(mActivity.getApplicationContext(), mSDKManager);
        CropTable cropTable = mCropImageView.getCropTable();
        String saveDir = c.getFilesDir().getAbsolutePath() + File.separator + "composite_photo";
        mOuterPresenter.showProgress();
        controller.doCrop(bmp, cropTable, saveDir, new CropListenerImpl(state));
    }


    /**
     * 保存裁剪
     */
    public void saveCrop() {
        // Persists the live UI state. The selected frame is packed as item*2 + orientation; for
        // example, item 3 with orientation 1 is stored as 7, which is the same packing
        // getCurrentCropState uses.
        SharedPreferencesUtils.setUpdateCrop(mContext, true);
        SharedPreferencesUtils.setCropTable(mContext, mCropImageView.getCropRectF(), mCropImageView.getCropTable().getImageAspect());
        SharedPreferencesUtils.setCropMirror(mContext, mCropImageView.getCropTable().isMirror());
        SharedPreferencesUtils.setCrop90Rotation(mContext, mCropImageView.getRotation90());
        SharedPreferencesUtils.setCropScale(mContext, mCropImageView.getCropRectScale());
        SharedPreferencesUtils.setCropFrame(mContext, mCropImageView.getCropFrameRect());
        SharedPreferencesUtils.setCropSelectFrame(mContext, mEditCropView.getSelectedFrameItem() * 2 + mEditCropView.getSelectFrameOriention());
        SharedPreferencesUtils.setCropRotationSeekBarValue(mContext, mEditCropView.getCropLevelSeekBarValue());
        // Whether reset is possible is taken from the reset button's current enabled state.
        SharedPreferencesUtils.setCanResetCrop(mContext, mClearView.isEnabled());
    }

    /**
     * Writes the same preference keys as saveCrop(), but from a snapshot, so the saved state
     * matches the one the crop was made with even if the UI has moved on since.
     */
    private void saveCrop(PgCropState state) {
        SharedPreferencesUtils.setUpdateCrop(mContext, true);

        // 将cropTable真实值存储
        CropTable cropTable = state.noRatateCropTable;
        PgCropComm.TlBrCorners tlbr = cropTable.getTlBrCorners();
        // RectF takes left, top, right, bottom, so the top-left x and y and the bottom-right x and
        // y fill it in that order.
        SharedPreferencesUtils.setCropTable(mContext, new RectF(tlbr.tl.x, tlbr.tl.y, tlbr.br.x, tlbr.br.y), cropTable.getImageAspect());

        SharedPreferencesUtils.setCropMirror(mContext, state.isMirror);
        SharedPreferencesUtils.setCrop90Rotation(mContext, state.rotate90);
        SharedPreferencesUtils.setCropScale(mContext, state.scale);
        SharedPreferencesUtils.setCropFrame(mContext, state.frameRect);
        SharedPreferencesUtils.setCropSelectFrame(mContext, state.frameSelectedIndex);
        SharedPreferencesUtils.setCropRotationSeekBarValue(mContext, state.levelSeekbarVal);
        SharedPreferencesUtils.setCanResetCrop(mContext, state.canReset);
    }

    /**
     * Returns null until the update flag has been set by a saveCrop call. MyDistortResetListener
     * clears that flag again.
     */
    private PgCropState getCropStateFromPreference() {
        if (!SharedPreferencesUtils.isUpdateCrop(mContext)) {
            return null;
        }

        PgCropState state = new PgCropState();
        state.noRatateCropTable = SharedPreferencesUtils.getCropTable(mContext);
        state.isMirror = SharedPreferencesUtils.getCropMirror(mContext);
        state.rotate90 = SharedPreferencesUtils.getCrop90Rotation(mContext);
        state.scale = SharedPreferencesUtils.getCropScale(mContext);
        state.frameRect = SharedPreferencesUtils.getCropFrame(mContext);
        state.frameSelectedIndex = SharedPreferencesUtils.getCropSelectFrame(mContext);
        state.levelSeekbarVal = SharedPreferencesUtils.getCropRotationSeekBarValue(mContext);
        state.canReset = SharedPreferencesUtils.getCanResetCrop(mContext);
        return state;
    }


    /**
     * Builds a snapshot from the crop view and the panel that the undo operations and
     * saveCrop(PgCropState) can replay.
     */
    private PgCropState getCurrentCropState() {
        PgCropState state = new PgCropState();

        // 将cropTable真实值存储
        RectF r = mCropImageView.getCropRectF();
        float cropAspect = mCropImageView.getCropTable().getImageAspect();
        // The CropTable constructor here takes top, left, bottom, right, which is a different
        // order from RectF. A RectF of (0.1, 0.2, 0.9, 0.8) is passed as (0.2, 0.1, 0.8, 0.9).
        state.noRatateCropTable = new CropTable(r.top, r.left, r.bottom, r.right, cropAspect);

        state.isMirror = mCropImageView.getCropTable().isMirror();
        state.rotate90 = mCropImageView.getRotation90();
        state.scale = mCropImageView.getCropRectScale();
        state.frameRect = mCropImageView.getCropFrameRect();
        state.frameSelectedIndex = mEditCropView.getSelectedFrameItem() * 2 + mEditCropView.getSelectFrameOriention();
        state.levelSeekbarVal = mEditCropView.getCropLevelSeekBarValue();
        state.canReset = mClearView.isEnabled();

        return state;
    }


    /**
     * 做渲染
     *
     * @param method
     */
    private void makePhoto(PGRendererMethod method) {
        // Cancelling first keeps a render that is still running, or queued, from overwriting the
        // result of this newer request.
        mSDKManager.cancelRender();
        mSDKManager.renderAction(method);
    }

    /**
     * 计算显示宽高
     *
     * @param
     * @return
     */
    private int[] calcShowWidthHeight(String path) {
        // Fits the image inside the screen width and the height left between the top and bottom
        // bars, keeping its aspect ratio. Returns null if the file's bounds cannot be read.
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay()
                .getMetrics(dm);

        float rensederHeight = mActivity.getResources().getDimension(R.dimen.composite_sdk_beauty_main_top_height);

        float bottomHeight = mActivity.getResources().getDimension(R.dimen.edit_menu_bottom_height);

        // 获取图片宽高
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the dimensions are decoded, so no pixel memory is allocated for the full image.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(path, options);

        // A missing or undecodable file leaves the out-dimensions at 0 or below, and init then
        // returns false.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }

        int rotate = ToolUtils.getRotatedDegree(path);
        int imageW = options.outWidth;
        int imageH = options.outHeight;

        // With a 90 or 270 degree rotation the stored width and height are swapped, so the fit
        // uses the orientation the image is displayed in.
        if (rotate == 90 || rotate == 270) {
            imageH = options.outWidth;
            imageW = options.outHeight;
        }

        int[] size = new int[2];

        // For example, a 1920 px screen height with 300 px and 400 px bars leaves 1220 px.
        int imageArea = Math.round(dm.heightPixels - rensederHeight - bottomHeight);

        // The smaller scale factor wins. On a 1080 px wide screen with a 1220 px area, a 4000x3000
        // image gives 0.27 < 0.41, so it fits the width at 1080x810. A 3000x4000 image gives 0.36
        // vs 0.305, so it fits the height at 915x1220.
        if (dm.widthPixels / (float) imageW < imageArea / (float) imageH) {
            size[0] = dm.widthPixels;
            // Integer arithmetic truncates the derived side. The multiplication happens before the
            // division, which keeps the precision.
            size[1] = dm.widthPixels * imageH / imageW;
        } else {
            size[1] = imageArea;
            size[0] = imageArea * imageW / imageH;
        }

        return size;
    }


    /**
     * Baseline values set in attachToParentView and compared in quit() through hasCropChange and
     * hasDistortionChange.
     */
    CropTable mSavedCropTable;
    List<Float> mSavedDistortionValues;
    int mSavedDistortionIndex;

    /**
     * Compares each effect's current value to the baseline at the same index. The baseline list
     * must hold at least as many entries as there are effects. Returns false when no controller
     * exists.
     */
    private boolean hasDistortionChange() {
        if (mImageCorrectionController == null) {
            return false;
        }

        boolean ret = false;

        ArrayList<Distortion> distortions = mImageCorrectionController.getDistortionEffect();
        int size = distortions.size();
        for (int i = 0; i < size; i++) {
            if (distortions.get(i).getChangeValues() != mSavedDistortionValues.get(i)) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Returns null before a controller has been created.
     */
    public ArrayList<Float> getDistortionValues() {
        return mImageCorrectionController == null ? null : mImageCorrectionController.getDistortionValues();
    }

    /**
     * Unlike updateDistortion, the values are applied unscaled. The controller is created if
     * missing, so this can run before init, which then reuses the instance.
     */
    public void setDistortionValues(float dis1, float dis2, float dis3, float dis4) {
        if (mImageCorrectionController == null) {
            mImageCorrectionController = new ImageCorrectionController();
        }

        mImageCorrectionController.setFStreTheta(dis1);
        mImageCorrectionController.setFPersLRTheta(dis2);
        mImageCorrectionController.setFPersUDTheta(dis3);
        mImageCorrectionController.setBarrelDisortParam(dis4);
    }

    public void setCropImage(CropImageView cropImageview) {
        mCropImageView = cropImageview;
    }

    /**
     * Re-initialises the crop view and reloads the last persisted crop state.
     */
    public void setCropTable() {
        mCropImageView.init();
        mCropImageView.restoreLastState();
    }

    private boolean hasCropChange() {
        CropTable curTable = mCropImageView.getCropTable();
        // When no persisted table exists, any adjustment counts as a change. Otherwise the current
        // table must differ from the saved one.
        return mSavedCropTable == null ? CropController.hasAdjustment(curTable) : !mSavedCropTable.equals(curTable);
    }

    /**
     * Copies the panel's selected distortion index into the controller, then checks for changes
     * against the baseline. If something changed, the quit listener replaces the preview listener
     * and the resulting bitmap is cropped with the state snapshotted here. If not, the dialog is
     * closed directly. The panel is locked either way.
     */
    public void quit() {
        int index = mEditCropView.getSelectedDistortIndex();
        mImageCorrectionController.setDistortIndex(index);
        boolean hasDist = hasDistortionChange();
        boolean hasCrop = hasCropChange();
        // 更新保存按钮可用状态
        mOuterPresenter.updateSaveButtonStatus();

        if (hasCrop || hasDist) {
            PgCropState state = getCurrentCropState();
            mOuterPresenter.showProgress();
            GLogger.i(TAG, "quit, begin distort...");
            mImageCorrectionController.setDistortListener(new MyDistortQuitListener(state));
            // This calls renderAction directly, so any render still pending is not cancelled
            // first, unlike makePhoto.
            mSDKManager.renderAction(mImageCorrectionController.getMethod());
        } else {
            GLogger.i(TAG, "quit, directly do crop...");
            hideCropDialog();
        }

        mOuterPresenter.setEnable(true);
        mEditCropView.lock();
    }

    /**
     * 是否已经调节过
     *
     * @return
     */
    public boolean hasAdjustment() {
        // 在裁剪中是否有过操作
        CropTable table = mCropImageView.getCropTable();
        return (mImageCorrectionController != null && mImageCorrectionController.hasAdjustment())
                || CropController.hasAdjustment(table);
    }

    /**
     * Frees the input bitmap before asking the host to close the dialog.
     */
    private void hideCropDialog() {
        if (mImageCorrectionController != null) {
            mImageCorrectionController.clearInputBitmap();
        }
        mOuterPresenter.hideCropDialog();
    }

    /**
     * Keeps the reset button and the external listener in step with hasAdjustment after every
     * edit.
     */
    private void updateResetViewStatus() {
        // 重新校验是否需要显示复位控件
        boolean isEnable = hasAdjustment();

        if (mClearView != null) {
            mClearView.setEnabled(isEnable);
        }

        if (mOnChangeControlListener != null) {
            mOnChangeControlListener.onResetChecked(isEnable);
        }
    }


    @Override
    public boolean canUndo() {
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

    /**
     * Steps back exactly one operation. The operation's undo() refreshes the presenter's undo
     * status itself.
     */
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

    /**
     * 初始化调节微调UI
     *
     * @param context
     * @param
     */
    public void initEditCropView(Context context, View resetView, int srcBmpWidth, int srcBmpHeight) {
        // Builds the panel and wires its callbacks into the crop view and the correction
        // controller. mOnChangeControlListener is captured at this moment.
        mSrcBmpWidth = srcBmpWidth;
        mSrcBmpHeight = srcBmpHeight;

        mEditCropView = new EditCropView(context);
        // 这边设置原图的尺寸
        mEditCropView.setBitmapOri(mSrcBmpWidth, mSrcBmpHeight);
        mEditCropView.setOnResetCheckListener(mOnChangeControlListener);
        mEditCropView.setResetView(resetView);
        mEditCropView.init();
        mEditCropView.setOnCropOkListener(new EditCropView.OnCropOkListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onRotate(boolean isLeft) {
                mCropImageView.setRotationAndScale90(isLeft);
                updateResetViewStatus();
            }

            @Override
            public void onMirrorH() {
                // 水平翻转，将水平旋转角度取反
                mEditCropView.negateLevelSeekbarSilently();

                // 翻转前将90度旋转取反，再做翻转
                int rotate = mCropImageView.getRotation90();
                mCropImageView.setRotation90(-rotate);
                mCropImageView.mirrorH();
                updateResetViewStatus();
            }
        });
        mEditCropView.setOnCropSeekBarChangeListener(new EditCropView.OnCropSeekBarListener() {

            // Snapshot for each drag, taken at onChangeStart and consumed at onChangeStop.
            private PgCropState mOldCropState;

            @Override
            public void onChangeStart() {
                mOldCropState = getCurrentCropState();
            }

            @Override
            public void onChange(float angle) {
                mCropImageView.setPhotoRotation(true);
                mCropImageView.setCanUpdate(false);
                mCropImageView.setRotationAndScale2Step(angle);
            }

            @Override
            public void onChangeStop() {
                mCropImageView.setPhotoRotation(false);
                mCropImageView.setCanUpdate(true);
                updateResetViewStatus();
                PgCropState newCropState = getCurrentCropState();
                // A drag that ends at the starting value adds no undo step.
                if (newCropState.levelSeekbarVal == mOldCropState.levelSeekbarVal) {
                    return;
                }

                CropOnlyUndoOperation operation = new CropOnlyUndoOperation(mUndoOwner);
                operation.setParam(mOldCropState, newCropState);
                GLogger.v(TAG, "oldTbl = " + mOldCropState.noRatateCropTable.toString()
                        + ", newTbl = " + newCropState.noRatateCropTable.toString());
                mUndoMgr.addUndoable(null, operation);
                mOuterPresenter.onUndoStatusChanged();
                mOldCropState = null;
            }

            @Override
            public void onDefaultChange(float value) {
                mCropImageView.setRotationAndScale2Step(value);
                updateResetViewStatus();
            }
        });
        mEditCropView.setOnCropItemClickListener(new EditCropView.OnCropItemClickListener() {
            private PgCropState mOldCropState;

            @Override
            public void onItemClickBegin(boolean isCanceled) {
                if (isCanceled) {
                    return;
                }
                mOldCropState = getCurrentCropState();
            }

            @Override
            public void onItemClick(int index, boolean isLandscape) {
                // Indices 0 to 6 select free, 1:1 and five ratio pairs, and isLandscape picks the
                // wide or tall member of each pair. Other indices change nothing.
                switch (index) {
                    case 0: // 自由
                        mCropImageView.showCropFree();
                        break;
                    case 1: // 1:1
                        mCropImageView.showCrop11();
                        break;
                    case 2: // 3:4, 4:3
                        if (isLandscape) {
                            mCropImageView.showCrop43(); // 4:3
                        } else {
                            mCropImageView.showCrop34(); // 3:4
                        }
                        break;
                    case 3: // 3:2，2:3
                        if (isLandscape) {
                            mCropImageView.showCrop32(); // 3:2
                        } else {
                            mCropImageView.showCrop23();   //2:3
                        }
                        break;
                    case 4: // 9:16, 16:9
                        if (isLandscape) {
                            mCropImageView.showCrop169(); //16:9
                        } else {
                            mCropImageView.showCrop916(); // 9:16
                        }
                        break;
                    case 5: // 5:7, 7:5
                        if (isLandscape) {
                            mCropImageView.showCrop75(); // 7:5
                        } else {
                            mCropImageView.showCrop57(); // 5:7
                        }
                        break;
                    case 6: // 4:5, 5:4
                        if (isLandscape) {
                            mCropImageView.showCrop54(); // 5:4
                        } else {
                            mCropImageView.showCrop45(); // 4:5
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onItemClickEnd(boolean isCanceled) {
                if (isCanceled) {
                    return;
                }

                PgCropState newCropState = getCurrentCropState();
                // The frame index includes orientation (item*2 + orientation), so flipping 4:3 to
                // 3:4 counts as a change. Re-selecting the same ratio does not.
                if (newCropState.frameSelectedIndex == mOldCropState.frameSelectedIndex) {
                    return;
                }

                CropOnlyUndoOperation operation = new CropOnlyUndoOperation(mUndoOwner);
                operation.setParam(mOldCropState, newCropState);
                GLogger.v(TAG, "oldTbl = " + mOldCropState.noRatateCropTable.toString()
                        + ", newTbl = " + newCropState.noRatateCropTable.toString());
                mUndoMgr.addUndoable(null, operation);
                mOuterPresenter.onUndoStatusChanged();
                mOldCropState = null;
            }
        });
        mEditCropView.setOnSeekBarChangeListener(new EditCropView.OnDistortionChangeListener() {
            @Override
            public void onSeekChanged(int index, float v1, float v2) {
                // Live previews while dragging happen only in high-performance mode. The final
                // value is always applied when the drag stops.
                if (ConstantUtil.enableHighPerformance) {
                    updateDistortion(index, v1);
                }
            }

            @Override
            public void onSeekStopped(int index, float v1, float v2) {
                updateDistortion(index, v1);
                updateResetViewStatus();
            }
        });
    }


    /**
     * Reports locked while the panel is locked or while the crop is not centred.
     */
    public boolean isLocked() {
        return (mEditCropView != null && mEditCropView.isLocked()) ||
                (mCropImageView != null && mCropImageView.isCropCenter() == false);
    }

    /**
     * Refuses to run when there is nothing to reset or the panel is locked. The current crop and
     * distortion settings are recorded as an undo step before the effect is reset. The reset
     * render then completes in MyDistortResetListener, which re-initialises the views and unlocks
     * the panel.
     */
    public boolean onReset() {
        if (!hasAdjustment() || (mEditCropView != null && mEditCropView.isLocked())) {
            return false;
        }
        PgCropState state = getCurrentCropState();
        // setParam copies each value into a float right away, before resetEffect runs below.
        ArrayList<Distortion> oldDistortValues = mImageCorrectionController.getDistortionEffect();
        int oldDistortIndex = mEditCropView.getSelectedDistortIndex();
        CropResetUndoOperation operation = new CropResetUndoOperation(mUndoOwner);
        operation.setParam(state, oldDistortValues, oldDistortIndex);
        mUndoMgr.addUndoable(null, operation);
        mOuterPresenter.onUndoStatusChanged();

        //先置为默认效果
        mImageCorrectionController.resetEffect();
        makePhoto(mImageCorrectionController.getResetMethod());
        mOuterPresenter.showProgress();
        if (mEditCropView != null) {
            mEditCropView.lock();
        }
        return true;
    }

    /**
     * 针对回到初始状态的undo操作而设计（回到初始时，还原(distortion+crop)）
     */
    private static class CropResetUndoOperation extends UndoOperation<EditCropComboView> {
        /**
         * Crop snapshot taken before the reset. undo() hands it to mCropStateBeforeReset so that
         * the load listener can restore it.
         */
        PgCropState mCropState;
        ArrayList<Float> mDistortValue;
        int mDistortIndex;

        public CropResetUndoOperation(UndoOwner owner) {
            super(owner);
        }

        /**
         * Expects at least four distortions, in the order stretch, left/right, up/down, barrel,
         * matching get(0) to get(3) in undo().
         */
        public void setParam(PgCropState cropState, ArrayList<Distortion> distortions, int index) {
            mCropState = cropState;
            mDistortValue = new ArrayList<Float>();
            for (Distortion d : distortions) {
                mDistortValue.add(d.getChangeValues());
            }
            mDistortIndex = index;
        }

        @Override
        public void undo() {
            // Restores the four values and the index, then parks the crop state until the next
            // onEnd load callback and renders the restored effect.
            EditCropComboView table = getOwnerData();
            table.mImageCorrectionController.setFStreTheta(mDistortValue.get(0));
            table.mImageCorrectionController.setFPersLRTheta(mDistortValue.get(1));
            table.mImageCorrectionController.setFPersUDTheta(mDistortValue.get(2));
            table.mImageCorrectionController.setBarrelDisortParam(mDistortValue.get(3));
            table.mImageCorrectionController.setDistortIndex(mDistortIndex);
            table.mCropStateBeforeReset = mCropState;
            table.makePhoto(table.mImageCorrectionController.getMethod());
            table.mOuterPresenter.onUndoStatusChanged();
        }

        @Override
        public void redo() {
            // Replays the reset render, which finishes through MyDistortResetListener.
            EditCropComboView table = getOwnerData();
            table.mImageCorrectionController.resetEffect();
            table.makePhoto(table.mImageCorrectionController.getResetMethod());
            table.mOuterPresenter.showProgress();
            table.mOuterPresenter.onUndoStatusChanged();
        }

        @Override
        public void commit() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        private static final Parcelable.Creator<CropResetUndoOperation> CREATOR
                = new UndoOperation.UndoOperationCreator<CropResetUndoOperation>();
    }

    /**
     * undo/redo for crop-only state changes
     */
    private static class CropOnlyUndoOperation extends UndoOperation<EditCropComboView> {
        /**
         * Before and after snapshots of one crop-only edit. Replaying one restores the crop view
         * and the panel without any render.
         */
        PgCropState mOldCropState;
        PgCropState mNewCropState;

        public CropOnlyUndoOperation(UndoOwner owner) {
            super(owner);
        }

        public void setParam(PgCropState oldState, PgCropState newState) {
            mOldCropState = oldState;
            mNewCropState = newState;
        }

        @Override
        public void undo() {
            EditCropComboView editCrop = getOwnerData();
            GLogger.v(TAG, "undo, tbl = " + mOldCropState.noRatateCropTable.toString());
            editCrop.mCropImageView.restoreFromState(mOldCropState);
            editCrop.mEditCropView.updateUI(mOldCropState);
            editCrop.mOuterPresenter.onUndoStatusChanged();
        }

        @Override
        public void redo() {
            EditCropComboView editCrop = getOwnerData();
            GLogger.v(TAG, "redo, tbl = " + mNewCropState.noRatateCropTable.toString());
            editCrop.mCropImageView.restoreFromState(mNewCropState);
            editCrop.mEditCropView.updateUI(mNewCropState);
            editCrop.mOuterPresenter.onUndoStatusChanged();
        }

        @Override
        public void commit() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        private static final Parcelable.Creator<CropOnlyUndoOperation> CREATOR
                = new UndoOperation.UndoOperationCreator<CropOnlyUndoOperation>();
    }


    /**
     * for distortion preview rendering.
     */
    class MyDistortListener implements GlSurfaceViewBitmapDisortCorrectMatrixMethod.RendererMethodActionListener {

        /**
         * Renderer callbacks are posted to the UI thread before they touch the crop view.
         */
        @Override
        public void success(final Bitmap bitmap) {
            GLogger.i(TAG, "MyDistortListener, successs...");
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCropImageView.setImageBitmap(bitmap);
                }
            });
        }

        @Override
        public void fail() {
            GLogger.e(TAG, "MyDistortListener, failed...");
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Progress is hidden here only before the first show, because after that
                    // show() has already hidden it.
                    if (!isShown()) {
                        mOuterPresenter.hideProgress();
                    }
                }
            });
        }
    }

    /**
     * for quit() action
     */
    class MyDistortQuitListener implements GlSurfaceViewBitmapDisortCorrectMatrixMethod.RendererMethodActionListener {
        /**
         * State captured in quit(). It is used both to crop the rendered bitmap and to be
         * persisted afterwards.
         */
        private PgCropState mCropState;

        MyDistortQuitListener(PgCropState cropState) {
            mCropState = cropState;
        }

        @Override
        public void success(final Bitmap bitmap) {
            GLogger.i(TAG, "MyDistortQuitListener, successs...");
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // progress is hidden right after the crop starts; CropListenerImpl also hides
                    // it on cancel or failure.
                    doCropWithBitmap(bitmap, mCropState);
                    mOuterPresenter.hideProgress();
                }
            });
        }

        @Override
        public void fail() {
            GLogger.e(TAG, "MyDistortQuitListener, failed...");
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mOuterPresenter.hideProgress();
                }
            });
        }
    }

    /**
     * Finishes a reset: re-initialises the crop view, resets the panel, clears the persisted
     * update flag, unlocks the panel and shows the reset bitmap. Failure only hides the progress
     * and unlocks.
     */
    class MyDistortResetListener implements GlSurfaceViewBitmapDisortCorrectMatrixMethod.RendererMethodActionListener {

        @Override
        public void success(final Bitmap bitmap) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCropImageView.init();
                    mEditCropView.reset();
                    // After this getCropStateFromPreference returns null until a crop is saved
                    // again.
                    SharedPreferencesUtils.setUpdateCrop(MainApplication.Companion.getAppContext(), false);

                    if (mEditCropView != null) {
                        mEditCropView.unLock();
                    }
                    mCropImageView.setImageBitmap(bitmap);
                    mOuterPresenter.hideProgress();
                }
            });
        }

        @Override
        public void fail() {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mOuterPresenter.hideProgress();
                    if (mEditCropView != null) {
                        mEditCropView.unLock();
                    }
                }
            });
        }
    }

    // ONLY USE FOR：中间图crop成功的回调
    private class CropMiddleListenerImpl implements CropController.CropActionListener {

        /**
         * Same UUID as the reload done by CropListenerImpl, so the host can match the middle
         * result to that photo.
         */
        private String mUuid;

        public CropMiddleListenerImpl(String uuid) {
            mUuid = uuid;
        }

        @Override
        public void onSuccess(final Bitmap bitmap, PictureInfo info) {
            // Callbacks arriving after the activity has started finishing are dropped.
            if (mActivity != null && !mActivity.isFinishing()) {
                mActivity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        mOuterPresenter.reloadPhotoView(mUuid, bitmap, false);
                    }
                });
            }
        }

        @Override
        public void onFail() {
            if (mActivity != null && !mActivity.isFinishing()) {
                mActivity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast toast = ToastUtils.makeText(mContext, R.string.composite_sdk_crop_failed, Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }
                });
            }
        }

        @Override
        public void onCancel() {

        }
    }

    // Crop回调
    private class CropListenerImpl implements CropController.CropActionListener {

        // 裁剪成功后要保存的状态，为null时保存当前界面状态
        private PgCropState mCropState;

        /**
         * A null state means saveCrop() stores the live UI state. A non-null one is stored as it
         * is.
         */
        public CropListenerImpl(PgCropState state) {
            mCropState = state;
        }

        @Override
        public void onSuccess(final Bitmap bitmap, final PictureInfo pictureInfo) {
            if (mActivity != null && !mActivity.isFinishing()) {
                mActivity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        if (mCropState == null) {
                            // 保存当前界面的裁剪状态
                            saveCrop();
                        } else {
                            // 保存传入的裁剪状态
                            saveCrop(mCropState);
                        }
                        // A fresh UUID is created for each successful crop and passed to the
                        // middle-photo pass, so both reloads share it.
                        String uuid = getUUID();
                        mOuterPresenter.reloadPhotoView(uuid, bitmap, true);
                        mOuterPresenter.updateSaveButtonStatus();
                        // 对中间图做矫正和裁剪
                        distortAndCropMiddlePhoto(uuid, pictureInfo);
                    }
                });
            }
        }

        @Override
        public void onCancel() {
            if (mActivity != null && !mActivity.isFinishing()) {
                mActivity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        mOuterPresenter.updateSaveButtonStatus();
                        mOuterPresenter.hideProgress();
                    }
                });
            }
        }

        @Override
        public void onFail() {
            if (mActivity != null && !mActivity.isFinishing()) {
                mActivity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        mOuterPresenter.hideProgress();

                        Toast toast = ToastUtils.makeText(mContext, R.string.composite_sdk_crop_failed, Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }
                });
            }
        }
    }

    /**
     * A random UUID string per call.
     */
    private static synchronized String getUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * Copies the picture info, redirects output to composite_bigphoto with a cut long edge of 0,
     * resets the shared CropBigPictureController to not-started and starts its distortion and crop
     * on the source path.
     */
    private void distortAndCropBigPhoto(final PictureInfo pictureInfo) {
        PictureInfo info = new PictureInfo(pictureInfo);
        info.setFileSavePath(mContext.getFilesDir().getAbsolutePath() + File.separator + "composite_bigphoto");
        info.setCutLongEdge(0);
        CropBigPictureController.getInstance().setDistortMethod(mImageCorrectionController.cloneBigMethod());
        CropBigPictureController.getInstance().setCropPictureInfo(info);
        CropBigPictureController.getInstance().setListener(null);
        CropBigPictureController.getInstance().setCropStatus(CropBigPictureController.CropStatus.CROP_NOTSTARTED);
        CropBigPictureController.getInstance().distortAndCropBigPhoto(mContext, mPath, mSDKManager);
    }

    /**
     * Prepares the shared big-picture controller the same way as distortAndCropBigPhoto, but does
     * not start it. Instead it chains a middle-size crop onto a cloned distortion render, and
     * CropMiddleListenerImpl receives the result.
     */
    private void distortAndCropMiddlePhoto(String uuid, final PictureInfo pictureInfo) {
        PictureInfo info = new PictureInfo(pictureInfo);
        info.setFileSavePath(mContext.getFilesDir().getAbsolutePath() + File.separator + "composite_bigphoto");
        CropBigPictureController.getInstance().setDistortMethod(mImageCorrectionController.cloneBigMethod());
        CropBigPictureController.getInstance().setCropPictureInfo(info);
        CropBigPictureController.getInstance().setListener(null);
        CropBigPictureController.getInstance().setCropStatus(CropBigPictureController.CropStatus.CROP_NOTSTARTED);
        final PGRendererMethod cropMethod = CropController.getCropRenderMethod(mActivity.getApplicationContext(), info,
                null, null, new CropMiddleListenerImpl(uuid));

        // The cancel flag is cleared before the chain runs. It is set again only if the distortion
        // reports that it needs cancelling.
        cropMethod.setCancelFlag(false);

        final DisortCorrectBigPhotoMethod distortMethod = mImageCorrectionController.cloneBigMethod();
        distortMethod.setRendererActionListener(new DisortCorrectBigPhotoMethod.RendererActionListener() {

            @Override
            public void success() {
                GLogger.i(TAG, "after distort, do crop middle photo...");
                // A cancel on the distortion stage is passed on to the crop stage.
                if (distortMethod.needCancel()) {
                    cropMethod.setCancelFlag(true);
                }
                // The crop stage works on the distortion output through the shared renderer
                // pointer rather than on a bitmap.
                cropMethod.setRendererPointer(distortMethod.getRendererPointer());
                cropMethod.rendererAction();
            }

            @Override
            public void fail() {
                GLogger.e(TAG, "distort middle fail...");
            }
        });
        // Going through makePhoto cancels any pending render before this distortion starts.
        makePhoto(distortMethod);
    }

    /**
     * 先矫正，再裁剪
     *
     * @param distortValues
     * @param distortIndex
     */
    private void distortAndCropWithoutUI(final PgCropState cropState, final ArrayList<Float> distortValues, int distortIndex, boolean needCrop) {
        // 首先矫正
        mImageCorrectionController.setFStreTheta(distortValues.get(0));
        // Applies the stored distortion values in index order 0 to 3, restores the crop state,
        // then renders with a one-off listener. On success the listener crops the bitmap with that
        // same state and saves it; on failure it shows a toast.
        mImageCorrectionController.setFPersLRTheta(distortValues.get(1));
        mImageCorrectionController.setFPersUDTheta(distortValues.get(2));
        mImageCorrectionController.setBarrelDisortParam(distortValues.get(3));
        mImageCorrectionController.setDistortIndex(distortIndex);

        // 后续裁剪
        mCropImageView.restoreFromState(cropState);
        mOuterPresenter.updateSaveButtonStatus();

        mImageCorrectionController.setDistortListener(new GlSurfaceViewBitmapDisortCorrectMatrixMethod.RendererMethodActionListener() {
            @Override
            public void success(final Bitmap bitmap) {
                GLogger.i(TAG, "MyDistortUndoListener, successs...");
                if (null != mActivity && !mActivity.isFinishing())
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            doCropWithBitmap(bitmap, cropState);
                            mOuterPresenter.hideProgress();
                        }
                    });
            }

            @Override
            public void fail() {
                if (null != mActivity && !mActivity.isFinishing())
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mOuterPresenter.hideProgress();

                            Toast toast = ToastUtils.makeText(mActivity, R.string.distortion_fail, Toast.LENGTH_SHORT);
                            toast.show();
                            VdsAgent.showToast(toast);
                        }
                    });
            }
        });
        // Progress stays visible until the listener posts a hideProgress on success or failure.
        mOuterPresenter.showProgress();

        GLogger.i(TAG, "make little photo...");
        makePhoto(mImageCorrectionController.getMethod());
        mOuterPresenter.setEnable(true);
    }
}
