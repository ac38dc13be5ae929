/*
 * Runs the photo editor's crop and distortion-correction screen as a RelativeLayout that
 * coordinates a CropImageViewNew, an EditCropViewNew control panel, an ImageCorrectionController
 * and the SDKManagerNew renderer. init stores the collaborators and, through initStep2, sizes the
 * preview, builds the panel, installs the crop view's update and load listeners, and loads the
 * picture into the controller. attachToParentView records the entry crop and distortion values and
 * starts a render, whose listeners post the bitmap to the crop view on the UI thread. Gestures,
 * frame choices, level changes and resets become undo operations. quit renders the distortion,
 * crops the result through CropController and saves the crop state to SharedPreferences. init must
 * run before setUndoManager and attachToParentView, because both use objects that initStep2
 * creates.
 */
package us.renbenix.old.mix.modules.beauty.view;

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
import us.renbenix.mix.widget.CompositeSDKDialog;
import us.renbenix.old.mix.effects.model.entity.type.Distortion;
import us.renbenix.old.mix.modules.beauty.CropImageViewNew;
import us.renbenix.old.mix.modules.beauty.CropTable;
import us.renbenix.old.mix.modules.beauty.ImageCorrectionController;
import us.renbenix.old.mix.modules.beauty.PgCropComm;
import us.renbenix.old.mix.modules.beauty.PgCropState;
import us.renbenix.old.mix.modules.beauty.presenter.CropController;
import us.renbenix.old.mix.modules.camera.entity.PictureInfo;
import us.renbenix.old.mix.modules.saveshare.CropBigPictureController;
import us.renbenix.old.mix.renderer.SDKManagerNew;
import us.renbenix.old.mix.renderer.model.DisortCorrectBigPhotoMethod;
import us.renbenix.old.mix.renderer.model.GlSurfaceViewBitmapDisortCorrectMatrixMethod;
import us.renbenix.old.mix.toolkit.undo.IUndoController;
import us.renbenix.old.mix.toolkit.undo.UndoManager;
import us.renbenix.old.mix.toolkit.undo.UndoOperation;
import us.renbenix.old.mix.toolkit.undo.UndoOwner;
import us.renbenix.old.mix.toolkit.utils.ConstantUtil;
import us.renbenix.old.mix.toolkit.utils.SharedPreferencesUtils;
import us.renbenix.old.mix.toolkit.utils.ToastUtils;
import us.renbenix.old.mix.toolkit.utils.ToolUtils;
import us.renbenix.old.mix.widget.MixToast;
import us.renbenix.pat360.obverio.MainApplication;
import us.renbenix.pat360.obverio.mix.R;

/**
 * 修图主界面的裁剪界面。
 */
public class EditCropComboViewNew extends RelativeLayout implements IUndoController {
    private static final String TAG = "EditCropComboViewNew";

    /**
     * Control panel for frame choices, rotation, mirroring, distortion sliders and reset.
     * initEditCropView creates it, so it is null until init has run.
     */
    EditCropViewNew mEditCropView;
    /**
     * Supplied by init or setCropImage. Every PgCropState snapshot reads the crop table, the
     * 90-degree rotation, the scale and the frame rect from this view.
     */
    private CropImageViewNew mCropImageView;

    private Activity mActivity;
    private Context mContext;

    private UndoManager mUndoMgr; // 操作管理器
    /**
     * Owner key bound to this instance. Each undo operation gets it, so getOwnerData inside the
     * operation returns this view.
     */
    private UndoOwner mUndoOwner;

    /**
     * Reset button passed to init. updateResetViewStatus sets whether it is enabled, and that
     * enabled flag is also stored as canReset in every crop snapshot.
     */
    private View mClearView;
    private ComparePGGLSurfaceViewNew mComparePGGLSurfaceView;
    private SDKManagerNew mSDKManager;
    /**
     * Host callbacks. They are called without null checks from initStep2 onward, so init must
     * receive a non-null presenter.
     */
    private IPresenter mOuterPresenter;
    /**
     * The PictureInfo cut rect scaled to display pixels in initEditCropView. It stays null when no
     * PictureInfo was given, and it is handed to restoreLastState on the first successful load.
     */
    private RectF mRect;
    /**
     * Set only by show and hide, which the load animation callbacks trigger. The isShown override
     * returns it, so every isShown check in this class means "crop mode is on screen" and not
     * plain View visibility.
     */
    private boolean mIsShown;

    /**
     * 进入裁剪界面时保存的裁剪及畸变数据。
     */
    CropTable mSavedCropTable;
    List<Float> mSavedDistortionValues;
    int mSavedDistortionIndex;

    private PictureInfo mPictureInfo;
    /**
     * The longer side of the computed display size, passed to setInputPictureFromPath together
     * with the image path.
     */
    private int mBitmapLongEdge;

    /**
     * Created lazily, either in initStep2 or in setDistortionValues when that runs first. It holds
     * the distortion parameters and supplies the render methods used by makePhoto.
     */
    private ImageCorrectionController mImageCorrectionController;

    /**
     * Callbacks into the hosting screen for enabling input, progress, title, the crop dialog, the
     * save button, undo status and reloading the edited photo.
     */
    public interface IPresenter {
        void setEnable(boolean enable);

        void showProgress();

        void hideProgress();

        boolean isShowProgress();

        /**
         * needReset is true when a full crop finishes in CropListenerImpl and false when a
         * middle-size crop finishes in CropMiddleListenerImpl.
         */
        void reloadPhotoView(String uuid, final Bitmap displayBitmap, boolean needReset);

        void showTitle(int titleResId);

        void hideTitle();

        void hideCropDialog();

        void updateSaveButtonStatus();

        void onUndoStatusChanged();
    }

    /**
     * Receives the frame position (one of the CROP_ constants) on every frame click, on a reset
     * click that is allowed through, and on quit.
     */
    public interface OnItemClickPositionClick {
        void ItemClick(int position);
    }


    private OnItemClickPositionClick mOnItemClickPositionClick; // 点击点击模式位置的点击事件
    //多个模式滑动是否生效
    private boolean mItemClick = false;


    public EditCropComboViewNew(Context context) {
        this(context, null);
    }

    public EditCropComboViewNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only keeps the context. Everything else is set up in init, which needs the activity and the
     * other collaborators.
     */
    public EditCropComboViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

    }

    /**
     * Must be set before any frame click, reset click or quit, because those call the listener
     * without a null check.
     */
    public void setOnItemClickPositionClick(OnItemClickPositionClick onClickPositionClick) {
        mOnItemClickPositionClick = onClickPositionClick;
    }

    /**
     * @param resetView                 还原按钮
     */
    public boolean init(final Activity activity,
                        final View resetView,
                        final CropImageViewNew cropImageView,
                        final String imgPath,
                        final ComparePGGLSurfaceViewNew comparePGGLSurfaceViewNew,
                        final SDKManagerNew SDKManagerNew,
                        final PictureInfo pictureInfo,
                        final IPresenter presenter) {
        GLogger.i(TAG, "init begin...");
        mActivity = activity;
        mClearView = resetView;
        mCropImageView = cropImageView;
        mPath = imgPath;
        mComparePGGLSurfaceView = comparePGGLSurfaceViewNew;
        mSDKManager = SDKManagerNew;
        mPictureInfo = pictureInfo;
        mOuterPresenter = presenter;

        // Runs after every field above is set, because initStep2 reads mPath, mActivity,
        // mPictureInfo, mClearView and mOuterPresenter. It returns false when the image bounds
        // cannot be read.
        boolean init = initStep2();

        // Clears any leftover level angle on the crop view once the listeners are in place.
        mCropImageView.setDegrees(0);
        GLogger.i(TAG, "init end...");

        return init;
    }

    /**
     * Path of the input image. calcShowWidthHeight, the correction controller and the big-photo
     * crop all read it.
     */
    String mPath;

    /**
     * Returns false and creates no views when the file at mPath gives no positive width and
     * height. Otherwise it builds the panel, keeps the crop view hidden until its show animation,
     * and starts loading the picture.
     */
    private boolean initStep2() {
        // Re-enabled in the OnLoadListener onEnd, whether the load succeeded or not, or right away
        // when no load starts.
        mOuterPresenter.setEnable(false);
        // Returns null when bounds decoding fails. Input is re-enabled at once in that case,
        // because no load will start whose onEnd could do it.
        final int[] showWidthHeight = calcShowWidthHeight(mPath);
        if (showWidthHeight == null) {
            mOuterPresenter.setEnable(true);
            return false;
        }


        initEditCropView(mContext, mClearView, showWidthHeight[0], showWidthHeight[1]);
        // The crop view stays invisible until onAnimShow. The following VdsAgent call reports the
        // same visibility change.
        mCropImageView.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(mCropImageView, View.INVISIBLE);
        mCropImageView.setOnUpdateListener(new CropImageViewNew.OnUpdateListener() {
            // Snapshot taken in onStartUpdate and paired with the state read in onEndUpdate, so
            // one gesture becomes one undo step. It is cleared after use.
            PgCropState mOldCropState;

            @Override
            public void onUpdate(boolean equalCropRect) {
                updateResetViewStatus();
                mEditCropView.showReturnView();
            }

            @Override
            public void onStartUpdate() {
                GLogger.v(TAG, "onStartUpdate...");
                // The panel stays locked for the whole gesture and is unlocked again in
                // onEndUpdate.
                mEditCropView.lock();
                mOldCropState = getCurrentCropState();
            }

            @Override
            public void onEndUpdate() {
                GLogger.v(TAG, "onEndUpdate...");
                PgCropState newCropState = getCurrentCropState();

                // Adds one entry for each finished gesture without comparing the old and new
                // states. The seek bar and frame handlers below do compare before adding.
                CropOnlyUndoOperation undoObj = new CropOnlyUndoOperation(mUndoOwner);
                undoObj.setParam(mOldCropState, newCropState);
                GLogger.v(TAG, "oldTbl = " + mOldCropState.noRatateCropTable.toString() + ", newTbl = " + newCropState.noRatateCropTable.toString());
                mUndoMgr.addUndoable(null, undoObj);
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

            @Override
            public void onMove(boolean item) {
                // The flag stored here decides whether the panel's reset click goes through, and
                // it is also passed to the panel's reset state.
                mItemClick = item;
                mEditCropView.setResetStare(mItemClick);
            }

        });

        mCropImageView.setOnLoadListener(new CropImageViewNew.OnLoadListener() {

            @Override
            public void onStart() {
                GLogger.i(TAG, "onStart...");
            }

            @Override
            public void onEnd(boolean success) {
                GLogger.i(TAG, "onEnd...");
                // Input is re-enabled whether or not the load succeeded, which balances the
                // setEnable(false) in initStep2.
                mOuterPresenter.setEnable(true);
                if (!success) {
                    // On failure only this dialog appears. It cannot be cancelled by back or
                    // outside taps, so the OK button is the only way to close it.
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
                } else {
                    // First load, before the screen is shown: rebuild from PictureInfo, restore
                    // mRect and the last state, and push the controller's distortion values to the
                    // panel. Later loads restore a crop state left by a reset undo, if one is
                    // waiting, and otherwise just refresh the view.
                    if (!isShown()) {
                        mCropImageView.init(mPictureInfo);
                        mCropImageView.restoreLastState(mRect, mPictureInfo);

                        mEditCropView.setDistortionValues(
                                mImageCorrectionController.getDistortionEffect(),
                                mImageCorrectionController.getDistortIndex());

                        mEditCropView.updateUI(mPictureInfo);
                    } else {
                        // CropResetUndoOperation.undo sets this state. It is applied once here and
                        // then cleared, so a later reload does not apply it again.
                        if (mCropStateBeforeReset != null) {
                            mCropImageView.init(mPictureInfo);
                            mCropImageView.restoreFromState(mCropStateBeforeReset);

                            mEditCropView.setDistortionValues(
                                    mImageCorrectionController.getDistortionEffect(),
                                    mImageCorrectionController.getDistortIndex());

                            mEditCropView.updateUI(mCropStateBeforeReset);
                            mCropStateBeforeReset = null;
                        } else {
                            mCropImageView.updateView();
                        }
                    }

                    // showView runs only before the first show. Its animation then calls
                    // onAnimShow, which sets mIsShown.
                    if (!isShown()) {
                        mCropImageView.showView(mComparePGGLSurfaceView);
                    }
                }
            }

            @Override
            public void onAnimShow() {
                if (!isShown()) {  // 为了只有在第一次进入裁剪模式时才调用更新
                    EditCropComboViewNew.this.show();
                    mOuterPresenter.showTitle(R.string.composite_sdk_effect_photo_crop);
                }
            }

            @Override
            public void onAnimHide() {
                // Hiding only happens while shown. hide drops the input bitmap and the
                // PictureInfo.
                if (isShown()) {
                    EditCropComboViewNew.this.hide();
                    mOuterPresenter.hideTitle();
                }
            }
        });

        // Rounds the longer display side. For example, a 1080 by 1350 display size gives 1350.
        mBitmapLongEdge = Math.round(Math.max(showWidthHeight[0], showWidthHeight[1]) * 1.f);
        // setDistortionValues may already have created the controller before init. Reusing it
        // keeps the parameters set there.
        if (mImageCorrectionController == null) {
            mImageCorrectionController = new ImageCorrectionController();
        }
        mImageCorrectionController.setInputPictureFromPath(mPath, mBitmapLongEdge);

        return true;
    }

    public void setUndoManager(UndoManager mgr) {
        mUndoMgr = mgr;

        // A new UndoManager is built for this screen's history. The owner key links each
        // operation's getOwnerData back to this instance.
        mUndoMgr = new UndoManager();
        mUndoOwner = mUndoMgr.getOwner("EditCropComboView", this);

        // The panel shares the same manager and passes its undo status changes on to the host.
        mEditCropView.setUndoManager(mUndoMgr, new EditCropViewNew.IUndoStatusListener() {

            @Override
            public void onUndoStatusChanged() {
                mOuterPresenter.onUndoStatusChanged();
            }
        });
    }

    /**
     * 将裁剪界面添加到父布局上
     */
    public void attachToParentView(ViewGroup editCropLayout, boolean needReset) {
        GLogger.i(TAG, "enter...");
        // Snapshot taken on each entry, before any change. hasDistortionChange and hasCropChange
        // compare the current values against it.
        mSavedDistortionValues = mImageCorrectionController.getDistortionValues();
        mSavedDistortionIndex = mImageCorrectionController.getDistortIndex();
        mSavedCropTable = CropController.getCropTableFromPreference(mContext);

        // Clears the container first, so it holds only this panel.
        editCropLayout.removeAllViews();
        editCropLayout.addView(mEditCropView);

        // The progress shown here is hidden by show after the first load animation, or by a reset
        // or distortion listener.
        mOuterPresenter.showProgress();

        // These listeners are installed on every entry, which replaces the MyDistortQuitListener
        // that quit may have left in place.
        mImageCorrectionController.setDistortListener(new MyDistortListener());
        mImageCorrectionController.setDistortResetListener(new MyDistortResetListener());

        // The panel is unlocked first because onReset does nothing while the panel is locked.
        if (needReset) {

            if (mEditCropView != null) {
                mEditCropView.unLock();
            }
            // When a reset starts, its render result arrives through MyDistortResetListener, so
            // the normal render below is skipped. When there is nothing to reset, the code falls
            // through to the normal render.
            if (onReset()) {
                Toast toast = MixToast.makeSingleToast(mActivity, R.string.edit_clear_crop, Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                return;
            }
        }

        // Renders with the current distortion method. MyDistortListener then posts the resulting
        // bitmap to the crop view.
        makePhoto(mImageCorrectionController.getMethod());
    }

    /**
     * The flag is inverted: true hides the panel with GONE and false makes it visible. quit passes
     * true to hide it.
     */
    public void setEditViewVisibility(boolean isShow) {
        if (isShow) {
            mEditCropView.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(mEditCropView, GONE);
        } else {
            mEditCropView.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(mEditCropView, VISIBLE);
        }
    }

    public ImageCorrectionController getImageCorrectionController() {
        return mImageCorrectionController;
    }

    /**
     * Returns null until a crop view has been supplied through init or setCropImage.
     */
    public CropTable getCurrentCropTable() {
        if (mCropImageView != null) {
            return mCropImageView.getCropTable();
        } else {
            return null;
        }
    }

    /**
     * Called once, from onAnimShow. It hides the progress started in attachToParentView and
     * releases the panel lock.
     */
    private void show() {
        mIsShown = true;

        mOuterPresenter.hideProgress();
        if (mEditCropView != null) {
            mEditCropView.unLock();
        }
    }

    /**
     * After this, mPictureInfo stays null until init runs again, so setCropTable and the
     * first-load path would pass null to the crop view.
     */
    private void hide() {
        mIsShown = false;

        mImageCorrectionController.clearInputBitmap();
        mPictureInfo = null;
    }

    /**
     * Overrides View.isShown with the crop-mode flag. Every isShown check in this class, including
     * those in the listeners, reads this flag.
     */
    @Override
    public boolean isShown() {
        return mIsShown;
    }

    /**
     * Mode ids that the panel's distortion listener passes to updateDistortion.
     */
    private static final int DISTORTION_TRACTION = 0, DISTORTION_LEFT = 1, DISTORTION_UP = 2, DISTORTION_CLAIRVOYANCE = 3;

    /**
     * Each mode divides the slider progress by its own fixed divisor before setting one controller
     * parameter, then re-renders. For example, progress 50 in DISTORTION_CLAIRVOYANCE sets 50 /
     * 333.3333, about 0.15. An unknown mode changes nothing but still renders.
     */
    private void updateDistortion(int actionId, float progress) {

        switch (actionId) {
            case DISTORTION_TRACTION:

                mImageCorrectionController.setFStreTheta(progress / 142.85715f);
                break;
            case DISTORTION_LEFT:

                mImageCorrectionController.setFPersLRTheta(progress / 286.53296f);
                break;
            case DISTORTION_UP:

                mImageCorrectionController.setFPersUDTheta(progress / 286.53296f);
                break;
            case DISTORTION_CLAIRVOYANCE:

                mImageCorrectionController.setBarrelDisortParam(progress / 333.3333f);
                break;
            default:
                break;
        }

        makePhoto(mImageCorrectionController.getMethod());
    }

    /**
     * Crops the already distorted bitmap with the crop view's current table and writes to
     * composite_photo in the app files folder. The state passed in decides which crop is saved to
     * preferences on success.
     */
    private void doCropWithBitmap(Bitmap bitmap, PgCropState tmpCropState) {
        CropController cropController = new CropController(mActivity.getApplicationContext(), mSDKManager);
        CropTable cropTable = mCropImageView.getCropTable();
        String outputFilePath = mActivity.getFilesDir().getAbsolutePath() + File.separator + "composite_photo";
        mOuterPresenter.showProgress();
        cropController.doCrop(
                bitmap,
                cropTable,
                outputFilePath,
                new CropListenerImpl(tmpCropState));
    }

    /**
     * Result callbacks may arrive off the UI thread. Each one returns early if the activity is
     * gone or finishing, and otherwise posts its work to the UI thread.
     */
    private class CropListenerImpl implements CropController.CropActionListener {

        private PgCropState mCropState;

        public CropListenerImpl(PgCropState cropState) {
            mCropState = cropState;
        }

        @Override
        public void onCancel() {
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }

            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    mOuterPresenter.updateSaveButtonStatus();
                    mOuterPresenter.hideProgress();
                }
            });
        }

        @Override
        public void onFail() {
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }

            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    mOuterPresenter.hideProgress();
                    Toast toast = ToastUtils.makeText(
                            mContext,
                            R.string.composite_sdk_crop_failed,
                            Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
            });
        }

        @Override
        public void onSuccess(Bitmap bitmap, PictureInfo info) {
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }

            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // A null state saves the crop view's live state. A snapshot from quit or undo
                    // saves that snapshot.
                    if (mCropState == null) {
                        saveCrop();
                    } else {
                        saveCrop(mCropState);
                    }

                    // A new random UUID is created for every reload.
                    String uuid = getUUID();
                    mOuterPresenter.reloadPhotoView(uuid, bitmap, true);
                    mOuterPresenter.updateSaveButtonStatus();
                }
            });
        }

    }

    /**
     * Saves the live crop to preferences and sets the update flag. The selected frame is stored as
     * item * 2 + orientation; for example, item 3 with orientation 1 is stored as 7, the same
     * encoding getCurrentCropState uses.
     */
    public void saveCrop() {
        SharedPreferencesUtils.setUpdateCrop(mContext, true);
        SharedPreferencesUtils.setCropTable(mContext, mCropImageView.getCropRectF(),
                mCropImageView.getCropTable().getImageAspect());
        SharedPreferencesUtils.setCropMirror(mContext, mCropImageView.getCropTable()
                .isMirror());
        SharedPreferencesUtils.setCrop90Rotation(mContext, mCropImageView.getRotation90());
        SharedPreferencesUtils.setCropScale(mContext, mCropImageView.getCropRectScale());
        SharedPreferencesUtils.setCropFrame(mContext, mCropImageView.getCropFrameRect());
        SharedPreferencesUtils.setCropSelectFrame(mContext,
                mEditCropView.getSelectedFrameItem() * 2 + mEditCropView.getSelectFrameOriention());
        SharedPreferencesUtils.setCropRotationSeekBarValue(mContext,
                mEditCropView.getCropLevelSeekBarValue());
        SharedPreferencesUtils.setCanResetCrop(mContext, mClearView.isEnabled());
    }

    /**
     * Saves a snapshot instead of the live view. The table's top-left and bottom-right corners
     * become the left, top, right and bottom of the stored RectF.
     */
    private void saveCrop(PgCropState cropState) {
        SharedPreferencesUtils.setUpdateCrop(mContext, true);
        CropTable cropTable = cropState.noRatateCropTable;
        PgCropComm.TlBrCorners corners = cropTable.getTlBrCorners();
        SharedPreferencesUtils.setCropTable(
                mContext,
                new RectF(corners.tl.x, corners.tl.y, corners.br.x, corners.br.y),
                cropTable.getImageAspect());
        SharedPreferencesUtils.setCropMirror(mContext, cropState.isMirror);
        SharedPreferencesUtils.setCrop90Rotation(mContext, cropState.rotate90);
        SharedPreferencesUtils.setCropScale(mContext, cropState.scale);
        SharedPreferencesUtils.setCropFrame(mContext, cropState.frameRect);
        SharedPreferencesUtils.setCropSelectFrame(mContext, cropState.frameSelectedIndex);
        SharedPreferencesUtils.setCropRotationSeekBarValue(mContext, cropState.levelSeekbarVal);
        SharedPreferencesUtils.setCanResetCrop(mContext, cropState.canReset);
    }

    /**
     * Returns null while the update-crop flag is false, and the reset listener clears that flag.
     * Otherwise it rebuilds a PgCropState from the same keys that both saveCrop methods write.
     */
    private PgCropState getCropStateFromPreference() {
        if (!SharedPreferencesUtils.isUpdateCrop(mContext)) {
            return null;
        }
        PgCropState cropState = new PgCropState();
        cropState.noRatateCropTable = SharedPreferencesUtils.getCropTable(mContext);
        cropState.isMirror = SharedPreferencesUtils.getCropMirror(mContext);
        cropState.rotate90 = SharedPreferencesUtils.getCrop90Rotation(mContext);
        cropState.scale = SharedPreferencesUtils.getCropScale(mContext);
        cropState.frameRect = SharedPreferencesUtils.getCropFrame(mContext);
        cropState.frameSelectedIndex = SharedPreferencesUtils.getCropSelectFrame(mContext);
        cropState.levelSeekbarVal = SharedPreferencesUtils.getCropRotationSeekBarValue(mContext);
        cropState.canReset = SharedPreferencesUtils.getCanResetCrop(mContext);

        return cropState;
    }

    /**
     * Builds a new snapshot of the crop view and panel on each call. Undo entries and quit use it.
     */
    private PgCropState getCurrentCropState() {
        PgCropState cropState = new PgCropState();
        RectF rectF = mCropImageView.getCropRectF();
        float imageAspect = mCropImageView.getCropTable().getImageAspect();
        // The rect's edges are passed in top, left, bottom, right order, with the current table's
        // image aspect.
        cropState.noRatateCropTable = new CropTable(rectF.top, rectF.left, rectF.bottom, rectF.right, imageAspect);
        cropState.isMirror = mCropImageView.getCropTable().isMirror();
        cropState.rotate90 = mCropImageView.getRotation90();
        cropState.scale = mCropImageView.getCropRectScale();
        cropState.frameRect = mCropImageView.getCropFrameRect();
        cropState.frameSelectedIndex = mEditCropView.getSelectedFrameItem() * 2 + mEditCropView.getSelectFrameOriention();
        cropState.levelSeekbarVal = mEditCropView.getCropLevelSeekBarValue();
        cropState.canReset = mClearView.isEnabled();

        return cropState;
    }

    /**
     * Pending render actions are cancelled before the new request, so when sliders move quickly
     * only the latest request completes.
     */
    private void makePhoto(PGRendererMethod method) {
        mSDKManager.cancelImageSDKRenderActions();
        mSDKManager.makePhoto(method);
    }

    /**
     * Fits the image, with width and height swapped for a 90 or 270 degree EXIF rotation, into the
     * screen width by the height left between the two bars. Example: a 1080 by 1920 screen with
     * bars of 200 and 300 leaves 1420 pixels; a 4000 by 3000 photo gives 0.27 against 0.47, so it
     * is bounded by width at 1080 by 810.
     */
    private int[] calcShowWidthHeight(String path) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        float yaojingHei = mActivity.getResources().getDimension(R.dimen.composite_sdk_beauty_main_top_height);
        float resetHei = mActivity.getResources().getDimension(R.dimen.edit_menu_bottom_height);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the size, without decoding pixels. A missing or unreadable file leaves the
        // width and height at or below zero, which gives the null result.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth > 0 && options.outHeight > 0) {
            int rotation = ToolUtils.getRotatedDegree(path);
            boolean same = !(rotation == 90 || rotation == 270);

            int bitmapWidth = same ? options.outWidth : options.outHeight;
            int bitmapHeight = same ? options.outHeight : options.outWidth;

            int showWidth, showHeight;
            int showTotalHei = Math.round(outMetrics.heightPixels - yaojingHei - resetHei);

            // Whichever axis has the smaller scale fixes the size. Example: with rotation 90 the
            // same photo becomes 3000 by 4000, the ratios are 0.36 against 0.355, and the
            // height-bound result is 1065 by 1420.
            if ((outMetrics.widthPixels / (float) bitmapWidth) < (showTotalHei / (float) bitmapHeight)) {
                showWidth = outMetrics.widthPixels;
                showHeight = bitmapHeight * showWidth / bitmapWidth;
            } else {
                showHeight = showTotalHei;
                showWidth = bitmapWidth * showHeight / bitmapHeight;
            }

            int[] results = new int[2];
            results[0] = showWidth;
            results[1] = showHeight;

            return results;
        }
        return null;
    }

    /**
     * Compares each distortion's current value with the value saved at entry, by index. The saved
     * list needs at least as many entries as the controller's distortion list.
     */
    private boolean hasDistortionChange() {
        if (mImageCorrectionController == null) {
            return false;
        }
        List<Distortion> distortions = mImageCorrectionController.getDistortionEffect();
        boolean hasChanged = false;
        int DistortionSize = distortions.size();
        for (int i = 0; i < DistortionSize; i++) {
            if (distortions.get(i).getChangeValues() != mSavedDistortionValues.get(i)) {
                hasChanged = true;
            }
        }
        return hasChanged;
    }

    /**
     * Returns null until a controller exists.
     */
    public ArrayList<Float> getDistortionValues() {
        if (mImageCorrectionController == null) {
            return null;
        }
        return mImageCorrectionController.getDistortionValues();
    }

    /**
     * Can be called before init. A controller created here is kept by initStep2, so the four
     * values apply once the picture loads.
     */
    public void setDistortionValues(float streTheta, float persLRTheta, float persUDTheta, float barrelDisort) {
        if (mImageCorrectionController == null) {
            mImageCorrectionController = new ImageCorrectionController();
        }
        mImageCorrectionController.setFStreTheta(streTheta);
        mImageCorrectionController.setFPersLRTheta(persLRTheta);
        mImageCorrectionController.setFPersUDTheta(persUDTheta);
        mImageCorrectionController.setBarrelDisortParam(barrelDisort);
    }

    public void setCropImage(CropImageViewNew imageViewNew) {
        mCropImageView = imageViewNew;
    }

    /**
     * Rebuilds the crop view from the stored PictureInfo, which is null after hide.
     */
    public void setCropTable() {
        mCropImageView.init(mPictureInfo);
    }

    /**
     * When no table was saved at entry, it reports whether the current table has any adjustment.
     * Otherwise it compares the two tables with equals.
     */
    private boolean hasCropChange() {
        CropTable currentCropTable = mCropImageView.getCropTable();
        if (mSavedCropTable == null) {
            return CropController.hasAdjustment(currentCropTable);
        } else {
            return !mSavedCropTable.equals(currentCropTable);
        }
    }

    // 点击取消时 还原上一次的量
    public void quit() {
        // Applies the angle held in mCutRotation, then clears the cut-rotation data and sets the
        // controller's distortion index from the panel.
        mCropImageView.setCutRotation(mCropImageView.mCutRotation);
        mCropImageView.emptyCutRotationData();
        int index = mEditCropView.getSelectedDistortIndex();
        mImageCorrectionController.setDistortIndex(index);

        hasDistortionChange();

        mOuterPresenter.updateSaveButtonStatus();

        // Taken before the resets at the end of this method, so the quit crop and the saved
        // preferences use the state the user left.
        final PgCropState oldCropState = getCurrentCropState();

        mOuterPresenter.showProgress();
        GLogger.i(TAG, "quit, begin distort...");
        mImageCorrectionController.setDistortListener(new MyDistortQuitListener(oldCropState));
        // Calls mSDKManager.makePhoto directly, so pending render actions are not cancelled first
        // as they are in makePhoto. MyDistortQuitListener crops the result.
        mSDKManager.makePhoto(mImageCorrectionController.getMethod());

        // The host is re-enabled and the panel is locked and hidden right away, without waiting
        // for the render.
        mOuterPresenter.setEnable(true);
        mEditCropView.lock();
        EditCropComboViewNew.this.setEditViewVisibility(true);

        mOnItemClickPositionClick.ItemClick(CROP_ZIDINGYI);  //把自动UI选择模式切换为自定义
        mCropImageView.onReset();
        onReset();
        mItemClick = false;
        this.mEditCropView.setResetStare(mItemClick);
    }

    /**
     * Holds the snapshot taken in quit. On success it crops the distorted bitmap with that
     * snapshot on the UI thread; on failure it only hides the progress.
     */
    class MyDistortQuitListener implements GlSurfaceViewBitmapDisortCorrectMatrixMethod.RendererMethodActionListener {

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
     * Sets the level angle, the stepped rotation and the cut data to zero. The reset listener uses
     * it.
     */
    public void endInitText() {

        mCropImageView.setDegrees(0);
        mCropImageView.setRotationAndScale2Step(0);
        mCropImageView.emptyCutRotationData();

    }


    /**
     * @返回值 float类型角度
     */
    public float getCropRotation() {
        return mCropImageView.mCutRotation;
    }

    /**
     * True when the controller reports a distortion adjustment or the crop table has any
     * adjustment. It decides the reset button state and whether onReset acts.
     */
    public boolean hasAdjustment() {
        CropTable currentCropTable = mCropImageView.getCropTable();
        return (mImageCorrectionController != null && mImageCorrectionController.hasAdjustment())
                || CropController.hasAdjustment(currentCropTable);
    }

    /**
     * Both checks return false until setUndoManager has created a manager.
     */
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

    @Override
    public void undo() {
        // Undo and redo move one step, and only when a step exists.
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
     * Releases the controller's input bitmap, when a controller exists, before the host closes its
     * crop dialog.
     */
    private void hideCropDialog() {
        if (mImageCorrectionController != null) {
            mImageCorrectionController.clearInputBitmap();
        }


        mOuterPresenter.hideCropDialog();

    }

    private void distortAndCropBigPhoto(PictureInfo pictureInfo) {
        // Builds a PictureInfo from the given one with the save path composite_bigphoto and a cut
        // long edge of 0. Then it configures the shared CropBigPictureController with a cloned
        // distortion method, no listener and the not-started status before starting the job.
        PictureInfo info = new PictureInfo(pictureInfo);
        String filePath = mContext.getFilesDir().getAbsolutePath() + File.separator + "composite_bigphoto";
        info.setFileSavePath(filePath);
        info.setCutLongEdge(0);

        CropBigPictureController.getInstance().setDistortMethod(mImageCorrectionController.cloneBigMethod());
        CropBigPictureController.getInstance().setCropPictureInfo(info);
        CropBigPictureController.getInstance().setListener(null);
        CropBigPictureController.getInstance().setCropStatus(CropBigPictureController.CropStatus.CROP_NOTSTARTED);
        CropBigPictureController.getInstance().distortAndCropBigPhoto(mContext, mPath, mSDKManager);
    }

    private void distortAndCropMiddlePhoto(String uuid, PictureInfo pictureInfo) {
        // Runs a distortion followed by a crop: a cloned big-photo method renders first, and its
        // success handler hands its renderer pointer to the crop method. CropMiddleListenerImpl
        // receives the result. The cut long edge is left as it was.
        PictureInfo info = new PictureInfo(pictureInfo);
        String filePath = mContext.getFilesDir().getAbsolutePath() + File.separator + "composite_bigphoto";
        info.setFileSavePath(filePath);

        CropBigPictureController.getInstance().setDistortMethod(mImageCorrectionController.cloneBigMethod());
        CropBigPictureController.getInstance().setCropPictureInfo(info);
        CropBigPictureController.getInstance().setListener(null);
        CropBigPictureController.getInstance().setCropStatus(CropBigPictureController.CropStatus.CROP_NOTSTARTED);

        // crop
        final PGRendererMethod cropMethod = CropController.getCropRenderMethod(
                mActivity.getApplicationContext(),
                info,
                null,
                null,
                new CropMiddleListenerImpl(uuid));
        // The crop starts with its cancel flag cleared. The flag is set only when the distortion
        // step reports that it should cancel.
        cropMethod.setCancelFlag(false);

        final DisortCorrectBigPhotoMethod distortMethod = mImageCorrectionController.cloneBigMethod();
        distortMethod.setRendererActionListener(new DisortCorrectBigPhotoMethod.RendererActionListener() {
            @Override
            public void success() {
                GLogger.i(TAG, "after distort, do crop middle photo...");
                if (distortMethod.needCancel()) {
                    cropMethod.setCancelFlag(true);
                }

                // The crop runs on the distortion's renderer pointer, so it works on the distorted
                // result.
                cropMethod.setRendererPointer(distortMethod.getRendererPointer());
                cropMethod.rendererAction();
            }

            @Override
            public void fail() {
                // A failed distortion is only logged, and the crop listener is never called.
                GLogger.e(TAG, "distort middle fail...");
            }
        });

        makePhoto(distortMethod);
    }


    /**
     * Creates a new random UUID string on each call. The method is static and synchronized.
     */
    private static synchronized String getUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * A cancel does nothing. A failure shows a toast. A success reloads the photo with needReset
     * set to false.
     */
    private class CropMiddleListenerImpl implements CropController.CropActionListener {

        private String mUuid;

        public CropMiddleListenerImpl(String uuid) {
            mUuid = uuid;
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onFail() {
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }

            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast toast = ToastUtils.makeText(
                            mContext,
                            R.string.composite_sdk_crop_failed,
                            Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
            });
        }

        @Override
        public void onSuccess(Bitmap bitmap, PictureInfo info) {
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }

            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mOuterPresenter.reloadPhotoView(mUuid, bitmap, false);
                }
            });
        }
    }

    /**
     * Puts back four distortion values, in the order stretch, left-right, up-down, barrel, plus
     * the index and a crop state, then renders and crops with that state. distortValues needs at
     * least four entries.
     */
    private void distortAndCropWithoutUI(final PgCropState tmpCropState,
                                         ArrayList<Float> distortValues,
                                         int distortIndex,
                                         boolean isDelete) {
        mImageCorrectionController.setFStreTheta(distortValues.get(0));
        mImageCorrectionController.setFPersLRTheta(distortValues.get(1));
        mImageCorrectionController.setFPersUDTheta(distortValues.get(2));
        mImageCorrectionController.setBarrelDisortParam(distortValues.get(3));
        mImageCorrectionController.setDistortIndex(distortIndex);

        // The crop view is restored before rendering, so doCropWithBitmap reads the restored crop
        // table.
        mCropImageView.restoreFromState(tmpCropState);
        mOuterPresenter.updateSaveButtonStatus();

        mImageCorrectionController.setDistortListener(new GlSurfaceViewBitmapDisortCorrectMatrixMethod.RendererMethodActionListener() {

            @Override
            public void success(final Bitmap bitmap) {
                GLogger.i(TAG, "MyDistortUndoListener, successs...");
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }

                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        doCropWithBitmap(bitmap, tmpCropState);
                        mOuterPresenter.hideProgress();
                    }
                });
            }

            @Override
            public void fail() {
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }

                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mOuterPresenter.hideProgress();
                        Toast toast = ToastUtils.makeText(
                                mActivity,
                                R.string.distortion_fail,
                                Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }
                });
            }
        });

        mOuterPresenter.showProgress();
        GLogger.i(TAG, "make little photo...");

        makePhoto(mImageCorrectionController.getMethod());
        // The host is re-enabled without waiting for the render or the crop.
        mOuterPresenter.setEnable(true);
    }

    //===============================重置监听================

    class MyDistortResetListener implements GlSurfaceViewBitmapDisortCorrectMatrixMethod.RendererMethodActionListener {

        /**
         * After a reset render, rebuilds the crop view from PictureInfo, resets the panel and
         * angles, clears the saved update flag, releases the lock taken in onReset and shows the
         * bitmap.
         */
        @Override
        public void success(final Bitmap bitmap) {

            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCropImageView.init(mPictureInfo);
                    mEditCropView.reset();
                    mCropImageView.setCutRotation(0f); // 重置角度
                    endInitText(); // 重置角度
                    SharedPreferencesUtils.setUpdateCrop(MainApplication.Companion.getAppContext(), false); // 重置裁剪量
                    if (mEditCropView != null) {
                        mEditCropView.unLock();
                    }
                    mCropImageView.setImageBitmap(bitmap);
                    mOuterPresenter.hideProgress();
                }
            });
        }

        /**
         * On failure the panel is still unlocked, so the controls work again after a failed reset.
         */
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



    // === 此部分为点击重置区域 ===

    public boolean isLocked() {
        // Locked when the panel exists and is locked. Otherwise it is locked only when the crop
        // view exists and is not centered.
        if (mEditCropView == null || !mEditCropView.isLocked()) {
            if (mCropImageView == null || mCropImageView.isCropCenter()) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Crop state waiting to be restored after a reset is undone. The load listener's onEnd applies
     * it once while the screen is shown.
     */
    private PgCropState mCropStateBeforeReset;

    /**
     * Returns false when there is nothing to reset or the panel is locked. Otherwise it records an
     * undo entry, resets the distortion, renders the reset method and keeps the panel locked until
     * MyDistortResetListener finishes.
     */
    public boolean onReset() {
        if (!hasAdjustment()) {
            return false;
        }

        if (mEditCropView != null && mEditCropView.isLocked()) { // 点击重置的时候 编辑页面有锁  不进行操作
            return false;
        }
        // The crop and distortion state is captured before resetEffect, so undo can bring it back.
        PgCropState cropState = getCurrentCropState();
        ArrayList<Distortion> distortions = mImageCorrectionController.getDistortionEffect();
        int index = mEditCropView.getSelectedDistortIndex();
        CropResetUndoOperation undoObj = new CropResetUndoOperation(mUndoOwner);
        undoObj.setParam(cropState, distortions, index);
        mUndoMgr.addUndoable(null, undoObj);
        mOuterPresenter.onUndoStatusChanged();

        mImageCorrectionController.resetEffect();
        makePhoto(mImageCorrectionController.getResetMethod());
        mOuterPresenter.showProgress();

        if (mEditCropView != null) {
            mEditCropView.lock();
        }
        return true;
    }

    /**
     * Undo of a reset. It keeps the crop snapshot plus the four distortion values and the
     * distortion index from before the reset.
     */
    private static class CropResetUndoOperation extends
            UndoOperation<EditCropComboViewNew> {

        PgCropState mCropState;

        ArrayList<Float> mDistortValue;
        int mDistortIndex;

        public void setParam(PgCropState cropState, ArrayList<Distortion> distortions,
                             int index) {
            mCropState = cropState;

            // Each distortion's change value is read into a new list when the entry is recorded.
            mDistortValue = new ArrayList<Float>();
            for (Distortion distortion : distortions) {
                mDistortValue.add(distortion.getChangeValues());
            }
            mDistortIndex = index;
        }

        public CropResetUndoOperation(UndoOwner owner) {
            super(owner);
        }

        @Override
        public void commit() {
            // do nothing
        }

        /**
         * Restores the four parameters in setter order, plus the index, then re-renders. The crop
         * state waits in mCropStateBeforeReset until the next load end while shown.
         */
        @Override
        public void undo() {
            EditCropComboViewNew outer = getOwnerData();

            outer.mImageCorrectionController
                    .setFStreTheta(mDistortValue.get(0));
            outer.mImageCorrectionController
                    .setFPersLRTheta(mDistortValue.get(1));
            outer.mImageCorrectionController
                    .setFPersUDTheta(mDistortValue.get(2));
            outer.mImageCorrectionController
                    .setBarrelDisortParam(mDistortValue.get(3));
            outer.mImageCorrectionController.setDistortIndex(mDistortIndex);

            outer.mCropStateBeforeReset = mCropState;

            outer.makePhoto(outer.mImageCorrectionController.getMethod());
            outer.mOuterPresenter.onUndoStatusChanged();
        }

        /**
         * Repeats the reset and shows progress. Unlike onReset it does not lock the panel or add a
         * new undo entry.
         */
        @Override
        public void redo() {
            EditCropComboViewNew outer = getOwnerData();

            outer.mImageCorrectionController.resetEffect();
            outer.makePhoto(outer.mImageCorrectionController.getResetMethod());
            outer.mOuterPresenter.showProgress();

            outer.mOuterPresenter.onUndoStatusChanged();
        }

        /**
         * writeToParcel writes nothing, so no operation state goes into a parcel.
         */
        private static final Parcelable.Creator<CropResetUndoOperation> CREATOR = new DummyParcelableCreator<CropResetUndoOperation>();

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // do nothing
        }
    }

    /**
     * Switches the crop view and the panel between two snapshots. It does not re-render or change
     * the distortion.
     */
    private static class CropOnlyUndoOperation extends
            UndoOperation<EditCropComboViewNew> {

        PgCropState mOldCropState;
        PgCropState mNewCropState;

        public void setParam(PgCropState oldCropState, PgCropState newCropState) {
            mOldCropState = oldCropState;
            mNewCropState = newCropState;
        }

        public CropOnlyUndoOperation(UndoOwner owner) {
            super(owner);
        }

        @Override
        public void commit() {
            // do nothing
        }

        @Override
        public void undo() {
            EditCropComboViewNew outer = getOwnerData();

            GLogger.v(TAG, "undo, tbl = " + mOldCropState.noRatateCropTable.toString());
            outer.mCropImageView.restoreFromState(mOldCropState);
            outer.mEditCropView.updateUI(mOldCropState);
            outer.mOuterPresenter.onUndoStatusChanged();
        }

        @Override
        public void redo() {
            EditCropComboViewNew outer = getOwnerData();

            GLogger.v(TAG, "redo, tbl = " + mNewCropState.noRatateCropTable.toString());
            outer.mCropImageView.restoreFromState(mNewCropState);
            outer.mEditCropView.updateUI(mNewCropState);
            outer.mOuterPresenter.onUndoStatusChanged();
        }

        private static final Parcelable.Creator<CropOnlyUndoOperation> CREATOR = new DummyParcelableCreator<CropOnlyUndoOperation>();

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // do nothing
        }
    }

    /**
     * 裁剪模块的各种操作，包括翻转、选择裁剪框尺寸、滑动旋转按钮。
     */

    public void initEditCropView(Context context, final View resetView, int showWidth, int showHeight) {
        // Scales the PictureInfo cut fractions to display pixels. For example, left 0.1 and right
        // 0.9 on a width of 1080 give 108 and 972.
        if (mPictureInfo != null) {
            mRect = new RectF(showWidth * mPictureInfo.getCutRect().left,
                    showHeight * mPictureInfo.getCutRect().top,
                    showWidth * mPictureInfo.getCutRect().right,
                    showHeight * mPictureInfo.getCutRect().bottom);
        }
        // A new panel is created on every call. Its size is set before init.
        mEditCropView = new EditCropViewNew(context);
        mEditCropView.setBitmapOri(showWidth, showHeight);
        mEditCropView.setResetView(resetView);
        mEditCropView.init();

        mEditCropView.setOnResetClick(new EditCropViewNew.onResetClickListener() {
            @Override
            public void onResetClick() {
                // A reset click does something only after a frame choice or a move has set
                // mItemClick. It then switches the host back to CROP_ZIDINGYI and resets.
                if (mItemClick) {
                    mOnItemClickPositionClick.ItemClick(CROP_ZIDINGYI);
                    mCropImageView.onReset();
                    onReset();
                    mItemClick = false;
                    mEditCropView.setResetStare(mItemClick);
                }

            }
        });
        mEditCropView.setOnCropOkListener(new EditCropViewNew.OnCropOkListener() {

            @Override
            public void onRotate(boolean clockwise) {
                mCropImageView.setRotationAndScale90(clockwise);

                updateResetViewStatus();
            }

            @Override
            public void onMirrorH() {
                // The level seek bar and the 90-degree rotation are negated before mirroring; for
                // example, a rotation of 90 becomes -90.
                mEditCropView.negateLevelSeekbarSilently();
                int rotation = mCropImageView.getRotation90();
                mCropImageView.setRotation90(-rotation);
                mCropImageView.mirrorH();

                updateResetViewStatus();
            }

            @Override
            public void onCancel() {

            }
        });

        // onChange rotates the image live while updates are off. onChangeStop turns updates back
        // on and adds an undo entry only when the seek bar value changed.
        mEditCropView.setOnCropSeekBarChangeListener(new EditCropViewNew.OnCropSeekBarListener() {
            private PgCropState mOldCropState;

            @Override
            public void onChange(float seekBarVal) {
                mCropImageView.setDegrees(seekBarVal);
                mCropImageView.setPhotoRotation(true);
                // Updates stay off during the drag and are turned back on in onChangeStop.
                mCropImageView.setCanUpdate(false);
                mCropImageView.setRotationAndScale2Step(seekBarVal);
            }

            @Override
            public void onChangeStart() {
                mOldCropState = getCurrentCropState();
            }

            @Override
            public void onChangeStop() {
                mCropImageView.setPhotoRotation(false);
                mCropImageView.setCanUpdate(true);

                updateResetViewStatus();

                PgCropState newCropState = getCurrentCropState();
                // No undo entry when the drag ends on the same value it started from.
                if (newCropState.levelSeekbarVal == mOldCropState.levelSeekbarVal) {
                    return;
                }

                CropOnlyUndoOperation undoObj = new CropOnlyUndoOperation(mUndoOwner);
                undoObj.setParam(mOldCropState, newCropState);
                GLogger.v(TAG, "oldTbl = " + mOldCropState.noRatateCropTable.toString() + ", newTbl = " + newCropState.noRatateCropTable.toString());
                mUndoMgr.addUndoable(null, undoObj);
                mOuterPresenter.onUndoStatusChanged();

                mOldCropState = null;
            }

            // Applies a value set directly and refreshes the reset button, without adding an undo
            // entry.
            @Override
            public void onDefaultChange(float seekBarVal) {
                mCropImageView
                        .setRotationAndScale2Step(seekBarVal);
                updateResetViewStatus();
            }
        });

        mEditCropView.setOnCropItemClickListener(new EditCropViewNew.OnCropItemClickListener() {
            private PgCropState mOldCropState;

            @Override
            public void onItemClickBegin(boolean animating) {
                // While an animation runs, no snapshot is taken, and onItemClickEnd skips in the
                // same case.
                if (animating) {
                    return;
                }
                mOldCropState = getCurrentCropState();
            }

            @Override
            public void onItemClick(int position, boolean selectedFrameTypeIsPortrait) {
                // The host hears about the position first. Then each position picks a frame shape,
                // and the portrait flag chooses between the two orientations; for example, CROP_32
                // with portrait set calls showCrop32 and without it showCrop23.
                mOnItemClickPositionClick.ItemClick(position);
                switch (position) {
                    case CROP_ZIDINGYI:
                        mCropImageView.showCropCustom();

                        mItemClick = true;
                        break;
                    case CROP_11:
                        mCropImageView.showCrop11();
                        mItemClick = true;
                        break;
                    case CROP_34:
                        if (selectedFrameTypeIsPortrait) {
                            mCropImageView.showCrop43();
                        } else {
                            mCropImageView.showCrop34();
                        }
                        mItemClick = true;
                        break;
                    case CROP_32:
                        if (selectedFrameTypeIsPortrait) {
                            mCropImageView.showCrop32();
                        } else {
                            mCropImageView.showCrop23();
                        }
                        mItemClick = true;
                        break;
                    case CROP_916:
                        if (selectedFrameTypeIsPortrait) {
                            mCropImageView.showCrop169();
                        } else {
                            mCropImageView.showCrop916();
                        }

                        mItemClick = true;
                        break;
                    case CROP_57:
                        if (selectedFrameTypeIsPortrait) {
                            mCropImageView.showCrop75();
                        } else {
                            mCropImageView.showCrop57();
                        }
                        mItemClick = true;
                        break;
                    case CROP_45:
                        if (selectedFrameTypeIsPortrait) {
                            mCropImageView.showCrop54();
                        } else {
                            mCropImageView.showCrop45();
                        }
                        mItemClick = true;
                        break;

                    case CROP_WIDTHARTWORK:
                        mCropImageView.showCropWidthArtwork();
                        mItemClick = true;
                        break;
                    // An unknown position leaves mItemClick as it was.
                    default:
                        break;
                }
                // The panel's reset state is updated only when some click has set mItemClick, and
                // it is passed mIsShown.
                if (mItemClick) {
                    mEditCropView.setResetStare(mIsShown);
                }
            }

            @Override
            public void onItemClickEnd(boolean animating) {
                if (animating) {
                    return;
                }
                PgCropState newCropState = getCurrentCropState();
                // No undo entry when the frame index, item * 2 + orientation, did not change.
                if (newCropState.frameSelectedIndex == mOldCropState.frameSelectedIndex) {
                    return;
                }

                CropOnlyUndoOperation undoObj = new CropOnlyUndoOperation(mUndoOwner);
                undoObj.setParam(mOldCropState, newCropState);
                GLogger.v(TAG, "oldTbl = " + mOldCropState.noRatateCropTable.toString() + ", newTbl = " + newCropState.noRatateCropTable.toString());
                mUndoMgr.addUndoable(null, undoObj);
                mOuterPresenter.onUndoStatusChanged();

                mOldCropState = null;
            }

        });

        mEditCropView.setOnSeekBarChangeListener(new EditCropViewNew.OnDistortionChangeListener() {

            @Override
            public void onSeekChanged(int mode, float progress, float value) {
                // Renders while the slider moves only when high-performance mode is on. It always
                // renders when the slider stops.
                if (ConstantUtil.enableHighPerformance) {
                    updateDistortion(mode, progress);
                }
            }

            @Override
            public void onSeekStopped(int mode, float progress, float value) {
                updateDistortion(mode, progress);
                updateResetViewStatus();
            }
        });
    }

    /**
     * 更新“重置”按钮的可用状态：裁剪量（ 平移 和 缩放）、畸变量等有调整，则启用；否则，禁止
     */
    private void updateResetViewStatus() {
        // Every rotation, mirror, drag and slider handler calls this after its change.
        boolean hasAdjustment = hasAdjustment();
        if (mClearView != null) {
            mClearView.setEnabled(hasAdjustment);
        }
    }


    /**
     * On success the rendered bitmap goes to the crop view. On failure the progress is hidden only
     * before the screen is shown, because show hides it afterwards.
     */
    class MyDistortListener implements
            GlSurfaceViewBitmapDisortCorrectMatrixMethod.RendererMethodActionListener {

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
                    if (!isShown()) {
                        mOuterPresenter.hideProgress();
                    }
                }
            });
        }
    }

    /**
     * Frame positions from the panel. CROP_ZIDINGYI is also sent to the host on reset clicks and
     * on quit.
     */
    private static final int CROP_ZIDINGYI = 0, CROP_WIDTHARTWORK = 1, CROP_11 = 2, CROP_32 = 3, CROP_34 = 4, CROP_916 = 5, CROP_57 = 6, CROP_45 = 7;
}
