/*
 * Runs the crop-and-distortion step of a photo editor. It joins an EditCropView control panel, a
 * CropImageView canvas and an ImageCorrectionController, which renders distortion correction
 * through SDKManagerNew. The host calls init first, then setUndoManager, then attachToParentView;
 * the gesture listeners record undo entries on mUndoMgr, so it must be set before editing starts.
 * Distortion renders return asynchronously through listener objects that post to the UI thread and
 * push bitmaps into the crop view. On quit the distorted small photo is cropped through
 * CropController, the crop parameters are written to shared preferences, and a middle-size photo
 * is then distorted and cropped for the presenter.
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
import us.renbenix.old.mix.modules.beauty.BeautyController;
import us.renbenix.old.mix.modules.beauty.CropImageView;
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
 * Implements IUndoController by passing every query and step to mUndoMgr with a null key, the same
 * key used when the listeners below add entries.
 */
public class EditCropComboView extends RelativeLayout implements IUndoController {
    private static final String TAG = EditCropComboView.class.getSimpleName();
    /**
     * These indices select the branch in updateDistortion. The same order (stretch, left/right,
     * up/down, barrel) is used when reading the four-entry value lists in distortAndCropWithoutUI
     * and CropResetUndoOperation.undo.
     */
    private static final int DISTORTION_TRACTION = 0;
    private static final int DISTORTION_LEFT = 1;
    private static final int DISTORTION_UP = 2;
    private static final int DISTORTION_CLAIRVOYANCE = 3;

    private Activity mActivity;
    private Context mContext;
    /**
     * Created in initEditCropView and read directly by the nested undo operations through
     * getOwnerData.
     */
    EditCropView mEditCropView;
    /**
     * Assigned in init only after initEditCropView has run, so the panel listeners must not fire
     * before init returns.
     */
    private IPresenter mOuterPresenter;
    private BeautyController.OnResetCheckListener mOnChangeControlListener;
    /**
     * Created lazily in initStep2 or setDistortionValues, so it can still be null before either
     * runs; several methods check for that.
     */
    private ImageCorrectionController mImageCorrectionController;
    private SDKManagerNew mSDKManager;

    // view
    private ComparePGGLSurfaceView mComparePGGLSurfaceView;
    private CropImageView mCropImageView;
    /**
     * Set by show and cleared by hide, which run from the crop view's onAnimShow and onAnimHide
     * callbacks. It is independent of real view visibility.
     */
    private boolean mIsShown;

    String mPath;
    int mSrcBmpWidth;
    int mSrcBmpHeight;
    /**
     * Longer side of the fitted display size from calcShowWidthHeight, used as the long edge of
     * the input picture for distortion renders.
     */
    private int mBitmapLongEdge;

    private View mClearView;
    /**
     * Snapshot left by CropResetUndoOperation.undo. The load listener's onEnd restores it once the
     * re-rendered bitmap arrives, then clears it.
     */
    private PgCropState mCropStateBeforeReset;

    /**
     * The three mSaved fields are snapshots taken in attachToParentView. quit compares them
     * against the live values to decide whether a new distort and crop is needed.
     */
    List<Float> mSavedDistortionValues;
    int mSavedDistortionIndex;
    CropTable mSavedCropTable;

    // undo&redo
    private UndoManager mUndoMgr;
    /**
     * Obtained in setUndoManager and passed to every undo operation, which uses it to reach this
     * view through getOwnerData.
     */
    private UndoOwner mUndoOwner;

    public EditCropComboView(Context context) {
        this(context, null);
    }

    public EditCropComboView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditCropComboView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    /**
     * Must be called before init, because initEditCropView hands the listener to the panel at that
     * point; a later call reaches only updateResetViewStatus.
     */
    public void setOnResetCheckListener(BeautyController.OnResetCheckListener listener) {
        mOnChangeControlListener = listener;
    }

    /**
     * Stores the collaborators, builds the panel and then runs initStep2. It returns false when
     * the image at path has no readable bounds, in which case no load listeners are installed and
     * no input picture is set.
     */
    public boolean init(Activity activity, View clearView, int srcBmpWidth, int srcBmpHeight, CropImageView cropImageView,
                        String path, ComparePGGLSurfaceView comparePGGLSurfaceView,
                        SDKManagerNew sdkManager, IPresenter presenter) {
        GLogger.i(TAG, "init begin...");

        mActivity = activity;
        mClearView = clearView;
        mCropImageView = cropImageView;
        mPath = path;
        mComparePGGLSurfaceView = comparePGGLSurfaceView;
        mSDKManager = sdkManager;


        // mOuterPresenter is still unset at this point, which is why the panel listeners built
        // here only touch it when they fire later.
        initEditCropView(mContext, clearView, srcBmpWidth, srcBmpHeight);
        mOuterPresenter = presenter;


        boolean result = initStep2();
        GLogger.i(TAG, "init end...");
        return result;
    }

    private boolean initStep2() {
        // The presenter stays disabled until the crop view's load listener reports onEnd, which
        // enables it again for both success and failure.
        mOuterPresenter.setEnable(false);

        int[] showWidthHeight = calcShowWidthHeight(mPath);
        if (showWidthHeight == null) {
            return false;
        }

        // The crop canvas stays hidden until onEnd calls showView on the first load.
        mCropImageView.setVisibility(INVISIBLE);
        VdsAgent.onSetViewVisibility(mCropImageView, INVISIBLE);
        mCropImageView.setOnUpdateListener(new CropImageView.OnUpdateListener() {
            // Snapshot taken at the start of a drag and paired with the state at its end to form
            // one undo entry.
            PgCropState mOldCropState;

            @Override
            public void onUpdate(boolean bFirstChange) {
                updateResetViewStatus();

                // 解锁保存和撤消
                mEditCropView.showReturnView();
            }

            @Override
            public void onStartUpdate() {
                GLogger.v(TAG, "onStartUpdate...");
                // Locking the panel during a drag keeps rotations, frame picks and resets from
                // interleaving with the gesture; onEndUpdate unlocks it.
                mEditCropView.lock();
                mOldCropState = getCurrentCropState();
            }

            @Override
            public void onEndUpdate() {
                GLogger.v(TAG, "onEndUpdate...");
                PgCropState newCropState = getCurrentCropState();
                // Unlike the seek-bar and frame listeners, this one records an entry without
                // checking whether the old and new states differ.
                CropOnlyUndoOperation op = new CropOnlyUndoOperation(mUndoOwner);
                op.setParam(mOldCropState, newCropState);
                GLogger.v(TAG, "oldTbl = " + mOldCropState.noRatateCropTable.toString()
                        + ", newTbl = " + newCropState.noRatateCropTable.toString());
                mUndoMgr.addUndoable(null, op);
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

            @Override
            public void onEnd(boolean result) {
                GLogger.i(TAG, "onEnd...");
                mOuterPresenter.setEnable(true);

                // A failed load shows a dialog that cannot be cancelled by back or an outside
                // touch, so only its OK button closes it, and the view is not revealed.
                if (!result) {
                    final CompositeSDKDialog dialog = new CompositeSDKDialog(mActivity);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setMessage(R.string.composite_sdk_crop_load_failed);
                    dialog.setNegativeButton(0, R.string.composite_sdk_ok, new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    return;
                }

                // There are three cases. On the first load (not yet shown) the last saved crop
                // state is restored. When shown with a pending snapshot from an undone reset, that
                // snapshot is restored and consumed. Otherwise the canvas only redraws with the
                // new bitmap.
                if (!isShown()) {
                    mCropImageView.init();
                    mCropImageView.restoreLastState();

                    mEditCropView.setDistortionValues(mImageCorrectionController.getDistortionEffect(),
                            mImageCorrectionController.getDistortIndex());
                    mEditCropView.updateUI();
                } else if (mCropStateBeforeReset != null) {
                    mCropImageView.init();
                    mCropImageView.restoreFromState(mCropStateBeforeReset);

                    mEditCropView.setDistortionValues(mImageCorrectionController.getDistortionEffect(),
                            mImageCorrectionController.getDistortIndex());
                    mEditCropView.updateUI(mCropStateBeforeReset);

                    mCropStateBeforeReset = null;
                } else {
                    mCropImageView.updateView();
                }

                // showView starts the reveal; its onAnimShow callback is what calls show() and
                // sets mIsShown, so this runs once per hidden-to-shown transition.
                if (!isShown()) {
                    mCropImageView.showView(mComparePGGLSurfaceView);
                }
            }

            @Override
            public void onAnimShow() {
                // The guard keeps a repeated animation callback from showing the progress-hiding
                // path or setting the title twice.
                if (!isShown()) {
                    // 显示EditCropComboView
                    show();

                    // 设置标题
                    mOuterPresenter.showTitle(R.string.composite_sdk_effect_photo_crop);
                }
            }

            @Override
            public void onAnimHide() {
                if (isShown()) {
                    // 隐藏EditCropComboView
                    hide();

                    // 隐藏标题
                    mOuterPresenter.hideTitle();
                }
            }
        });

        // Example: a fitted size of 1080 by 810 gives a long edge of 1080.
        mBitmapLongEdge = Math.round(Math.max(showWidthHeight[0], showWidthHeight[1]) * 1.0f);
        if (mImageCorrectionController == null) {
            mImageCorrectionController = new ImageCorrectionController();
        }
        // Distortion renders are produced from this input, sized by mBitmapLongEdge rather than
        // the full source resolution.
        mImageCorrectionController.setInputPictureFromPath(mPath, mBitmapLongEdge);
        return true;
    }

    public void setUndoManager(UndoManager undoMgr) {
        mUndoMgr = undoMgr;
        // Registers this view as owner data under the key "EditCropComboView". Because it touches
        // mEditCropView, it has to follow init.
        mUndoOwner = mUndoMgr.getOwner("EditCropComboView", this);
        mEditCropView.setUndoManager(mUndoMgr, new EditCropView.IUndoStatusListener() {
            @Override
            public void onUndoStatusChanged() {
                mOuterPresenter.onUndoStatusChanged();
            }
        });
    }

    public void attachToParentView(ViewGroup parentView, boolean resetCrop) {
        GLogger.i(TAG, "enter...");

        // The snapshots are taken before any editing in this session, so quit can detect changes
        // relative to entry.
        mSavedDistortionValues = mImageCorrectionController.getDistortionValues();
        mSavedDistortionIndex = mImageCorrectionController.getDistortIndex();
        mSavedCropTable = CropController.getCropTableFromPreference(mContext);

        // Every existing child of the parent is removed, leaving the panel as its only child.
        parentView.removeAllViews();
        parentView.addView(mEditCropView);

        mOuterPresenter.showProgress();
        // Both listeners are replaced on each attach. quit later swaps the distort listener for
        // MyDistortQuitListener, so a fresh attach is what restores live preview updates.
        mImageCorrectionController.setDistortListener(new MyDistortListener());
        mImageCorrectionController.setDistortResetListener(new MyDistortResetListener());
        // For a reset request, the panel is unlocked first so onReset's lock check can pass. If
        // onReset starts a reset render, the normal render is skipped and a toast is shown. If
        // nothing is adjusted, the current method is rendered as usual.
        if (resetCrop) {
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

        makePhoto(mImageCorrectionController.getMethod());
    }

    public ImageCorrectionController getImageCorrectionController() {
        return mImageCorrectionController;
    }

    public CropTable getCurrentCropTable() {
        if (mCropImageView != null) {
            return mCropImageView.getCropTable();
        }
        return null;
    }

    /**
     * Hides the progress indicator that attachToParentView showed, and unlocks the panel for
     * editing.
     */
    private void show() {
        mIsShown = true;

        mOuterPresenter.hideProgress();
        if (mEditCropView != null) {
            mEditCropView.unLock();
        }
    }

    private void hide() {
        mIsShown = false;

        // Releases the controller's input bitmap when the view animates away; initStep2 or a later
        // render setup is what supplies it again.
        mImageCorrectionController.clearInputBitmap();
    }

    /**
     * Overrides View.isShown to report only mIsShown, so every isShown call in this class reads
     * that flag and not the view hierarchy.
     */
    @Override
    public boolean isShown() {
        return mIsShown;
    }

    /**
     * Converts a slider position into a controller parameter by dividing by a per-effect constant.
     * Example: 50 on DISTORTION_LEFT sets 50 / 286.53296, about 0.1745. An unknown index changes
     * nothing but still re-renders.
     */
    private void updateDistortion(int distortionIndex, float pointValue) {
        switch (distortionIndex) {
            case DISTORTION_TRACTION:
                mImageCorrectionController.setFStreTheta(pointValue / 142.85715F);
                break;
            case DISTORTION_LEFT:
                mImageCorrectionController.setFPersLRTheta(pointValue / 286.53296F);
                break;
            case DISTORTION_UP:
                mImageCorrectionController.setFPersUDTheta(pointValue / 286.53296F);
                break;
            case DISTORTION_CLAIRVOYANCE:
                mImageCorrectionController.setBarrelDisortParam(pointValue / 333.3333F);
                break;
            default:
                break;
        }
        makePhoto(mImageCorrectionController.getMethod());
    }

    /**
     * Crops an already distorted bitmap with the crop view's current table and writes to
     * "composite_photo" under the app files directory. CropListenerImpl receives the result and
     * persists cropState, or the live view state when cropState is null.
     */
    private void doCropWithBitmap(Bitmap bitmap, final PgCropState cropState) {
        Activity activity = mActivity;
        CropController cropController = new CropController(mActivity.getApplicationContext(), mSDKManager);
        CropTable cropTable = mCropImageView.getCropTable();
        String compositePhotoPath = activity.getFilesDir().getAbsolutePath() + File.separator + "composite_photo";
        mOuterPresenter.showProgress();
        cropController.doCrop(bitmap, cropTable, compositePhotoPath, new CropListenerImpl(cropState));
    }

    /**
     * Persists the live crop view and panel state. The selected frame is packed as item * 2 +
     * orientation, for example item 3 with orientation 1 stores 7, matching the packing in
     * getCurrentCropState.
     */
    public void saveCrop() {
        SharedPreferencesUtils.setUpdateCrop(mContext, true);
        SharedPreferencesUtils.setCropTable(mContext, mCropImageView.getCropRectF(), mCropImageView.getCropTable().getImageAspect());
        SharedPreferencesUtils.setCropMirror(mContext, mCropImageView.getCropTable().isMirror());
        SharedPreferencesUtils.setCrop90Rotation(mContext, mCropImageView.getRotation90());
        SharedPreferencesUtils.setCropScale(mContext, mCropImageView.getCropRectScale());
        SharedPreferencesUtils.setCropFrame(mContext, mCropImageView.getCropFrameRect());
        SharedPreferencesUtils.setCropSelectFrame(mContext,
                mEditCropView.getSelectedFrameItem() * 2 + mEditCropView.getSelectFrameOriention());
        SharedPreferencesUtils.setCropRotationSeekBarValue(mContext, mEditCropView.getCropLevelSeekBarValue());
        SharedPreferencesUtils.setCanResetCrop(mContext, mClearView.isEnabled());
    }

    /**
     * Persists a snapshot instead of the live view, so the saved values match the state that was
     * rendered even if the user changed the view meanwhile. The rectangle comes from the table's
     * top-left and bottom-right corners.
     */
    private void saveCrop(PgCropState cropState) {
        SharedPreferencesUtils.setUpdateCrop(mContext, true);
        CropTable cropTable = cropState.noRatateCropTable;
        PgCropComm.TlBrCorners tlBrCorners = cropTable.getTlBrCorners();
        SharedPreferencesUtils.setCropTable(mContext, new RectF(tlBrCorners.tl.x, tlBrCorners.tl.y,
                tlBrCorners.br.x, tlBrCorners.br.y), cropTable.getImageAspect());
        SharedPreferencesUtils.setCropMirror(mContext, cropState.isMirror);
        SharedPreferencesUtils.setCrop90Rotation(mContext, cropState.rotate90);
        SharedPreferencesUtils.setCropScale(mContext, cropState.scale);
        SharedPreferencesUtils.setCropFrame(mContext, cropState.frameRect);
        SharedPreferencesUtils.setCropSelectFrame(mContext, cropState.frameSelectedIndex);
        SharedPreferencesUtils.setCropRotationSeekBarValue(mContext, cropState.levelSeekbarVal);
        SharedPreferencesUtils.setCanResetCrop(mContext, cropState.canReset);
    }

    /**
     * Returns null when the update-crop flag is false, which MyDistortResetListener sets after a
     * reset; otherwise it rebuilds a snapshot from the stored fields.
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
     * Builds a fresh snapshot each call, so stored undo states are not shared with the live view.
     * Note the CropTable constructor takes top, left, bottom, right in that order. The frame index
     * uses the same item * 2 + orientation packing as saveCrop.
     */
    private PgCropState getCurrentCropState() {
        PgCropState cropState = new PgCropState();
        RectF cropRectF = mCropImageView.getCropRectF();
        float imageAspect = mCropImageView.getCropTable().getImageAspect();
        cropState.noRatateCropTable = new CropTable(cropRectF.top,
                cropRectF.left, cropRectF.bottom, cropRectF.right, imageAspect);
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
     * Pending SDK render actions are cancelled before the new method is submitted.
     */
    private void makePhoto(PGRendererMethod method) {
        mSDKManager.cancelImageSDKRenderActions();
        mSDKManager.makePhoto(method);
    }

    /**
     * Fits the oriented image inside the screen width and the height left between the top bar and
     * the bottom menu. Example: 1080 by 1920 screen, top 150 and bottom 270, gives 1500 px of
     * height; a 4000 by 3000 image has width ratio 0.27 below height ratio 0.5, so the result is
     * 1080 by 810.
     */
    private int[] calcShowWidthHeight(String path) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float top = mActivity.getResources().getDimension(R.dimen.composite_sdk_beauty_main_top_height);
        float bottom = mActivity.getResources().getDimension(R.dimen.edit_menu_bottom_height);

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // With inJustDecodeBounds only the dimensions are read and no pixels are allocated;
        // unreadable files leave outWidth or outHeight at zero or below.
        BitmapFactory.decodeFile(path, opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return null;
        }

        int orientation = ToolUtils.getRotatedDegree(path);
        int bitmapWidth = opts.outWidth;
        int bitmapHeight = opts.outHeight;
        // For 90 or 270 degree orientations the stored dimensions are swapped, so the fit uses the
        // image as it will be displayed.
        if (orientation == 90 || orientation == 270) {
            bitmapWidth = opts.outHeight;
            bitmapHeight = opts.outWidth;
        }

        int[] showWidthHeight = new int[2];
        int heightPixelsTmp = Math.round(displayMetrics.heightPixels - top - bottom);
        int widthPixelTmp = displayMetrics.widthPixels;
        // The smaller scale ratio decides which screen side limits the image; the other side is
        // derived by integer division, which truncates.
        if ((widthPixelTmp * 1.0f / bitmapWidth) < (heightPixelsTmp * 1.0f / bitmapHeight)) {
            showWidthHeight[0] = widthPixelTmp;
            showWidthHeight[1] = (widthPixelTmp * bitmapHeight / bitmapWidth);
        } else {
            showWidthHeight[1] = heightPixelsTmp;
            showWidthHeight[0] = (heightPixelsTmp * bitmapWidth / bitmapHeight);
        }

        return showWidthHeight;
    }

    /**
     * Compares each effect's current change value with the snapshot entry at the same index, so
     * mSavedDistortionValues must hold at least as many entries as the effect list. It returns
     * false when no controller exists.
     */
    private boolean hasDistortionChange() {
        if (mImageCorrectionController == null) {
            return false;
        }

        boolean hasDistortionChange = false;
        List<Distortion> distortionList = mImageCorrectionController.getDistortionEffect();
        for (int i = 0, size = distortionList.size(); i < size; i++) {
            Distortion distortion = distortionList.get(i);
            if (distortion.getChangeValues() != mSavedDistortionValues.get(i)) {
                hasDistortionChange = true;
            }
        }
        return hasDistortionChange;
    }

    public ArrayList<Float> getDistortionValues() {
        if (mImageCorrectionController == null) {
            return null;
        }
        return mImageCorrectionController.getDistortionValues();
    }

    /**
     * Stores raw parameter values directly, without the slider divisors used in updateDistortion,
     * and starts no render.
     */
    public void setDistortionValues(float streTheta, float persLRTheta, float persUDTheta,
                                    float barrelParam) {
        if (mImageCorrectionController == null) {
            mImageCorrectionController = new ImageCorrectionController();
        }
        mImageCorrectionController.setFStreTheta(streTheta);
        mImageCorrectionController.setFPersLRTheta(persLRTheta);
        mImageCorrectionController.setFPersUDTheta(persUDTheta);
        mImageCorrectionController.setBarrelDisortParam(barrelParam);
    }

    public void setCropImage(CropImageView mCropImageView) {
        this.mCropImageView = mCropImageView;
    }

    /**
     * Re-initializes the crop view and reloads its last saved state.
     */
    public void setCropTable() {
        mCropImageView.init();
        mCropImageView.restoreLastState();
    }

    /**
     * With no saved table, any adjustment counts as a change. Otherwise the live table is compared
     * with the snapshot by equals.
     */
    private boolean hasCropChange() {
        CropTable cropTable = mCropImageView.getCropTable();
        return mSavedCropTable == null ? CropController.hasAdjustment(cropTable) : !mSavedCropTable.equals(cropTable);
    }

    /**
     * The selected distortion index is stored first so the render and persisted state use it. When
     * crop or distortion changed, the current method is rendered into MyDistortQuitListener, which
     * crops the result. Otherwise the dialog is closed directly. Either way the presenter is
     * enabled and the panel is locked.
     */
    public void quit() {
        int curDistortionIndex = mEditCropView.getSelectedDistortIndex();
        mImageCorrectionController.setDistortIndex(curDistortionIndex);

        boolean hasDistortionChange = hasDistortionChange();
        boolean hasCropChange = hasCropChange();
        mOuterPresenter.updateSaveButtonStatus();

        if (hasCropChange || hasDistortionChange) {
            PgCropState cropState = getCurrentCropState();

            mOuterPresenter.showProgress();
            GLogger.i(TAG, "quit, begin distort...");
            // Replacing the distort listener here means the preview listener from
            // attachToParentView no longer receives results.
            mImageCorrectionController.setDistortListener(new MyDistortQuitListener(cropState));
            mSDKManager.makePhoto(mImageCorrectionController.getMethod());
        } else {
            GLogger.i(TAG, "quit, directly do crop...");
            hideCropDialog();
        }

        mOuterPresenter.setEnable(true);
        mEditCropView.lock();
    }

    /**
     * True when the controller reports a distortion adjustment or the crop table has one. This
     * drives the reset button in updateResetViewStatus and the early exit in onReset.
     */
    public boolean hasAdjustment() {
        CropTable cropTable = mCropImageView.getCropTable();
        return (mImageCorrectionController != null && mImageCorrectionController.hasAdjustment())
                || CropController.hasAdjustment(cropTable);
    }

    private void hideCropDialog() {
        if (mImageCorrectionController != null) {
            mImageCorrectionController.clearInputBitmap();
        }
        mOuterPresenter.hideCropDialog();
    }

    /**
     * Keeps the clear view's enabled flag in step with hasAdjustment. Snapshots store that flag as
     * canReset, so it must be updated before a snapshot is taken.
     */
    private void updateResetViewStatus() {
        boolean canReset = hasAdjustment();
        if (mClearView != null) {
            mClearView.setEnabled(canReset);
        }
        if (mOnChangeControlListener != null) {
            mOnChangeControlListener.onResetCheck(canReset);
        }
    }

    /**
     * Generates the key passed to reloadPhotoView, shared between the small crop result and its
     * later middle-size replacement.
     */
    private static synchronized String getUUID() {
        return UUID.randomUUID().toString();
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

    @Override
    public void undo() {
        // Each call steps back one entry, and only when canUndo reports at least one.
        if (canUndo()) {
            mUndoMgr.undo(null, 1);
        }
    }

    @Override
    public void redo() {
        // Each call steps forward one entry, and only when canRedo reports at least one.
        if (canRedo()) {
            mUndoMgr.redo(null, 1);
        }
    }

    /**
     * Builds the panel and wires its four listener groups to the crop view and the undo manager:
     * rotate and mirror, level seek bar, frame items and distortion sliders.
     */
    public void initEditCropView(Context context, View clearView, int srcBmpWidth, int srcBmpHeight) {
        mSrcBmpWidth = srcBmpWidth;
        mSrcBmpHeight = srcBmpHeight;

        mEditCropView = new EditCropView(context);
        mEditCropView.setBitmapOri(mSrcBmpWidth, mSrcBmpHeight);
        mEditCropView.setOnResetCheckListener(mOnChangeControlListener);
        mEditCropView.setResetView(clearView);
        mEditCropView.init();
        mEditCropView.setOnCropOkListener(new EditCropView.OnCropOkListener() {
            @Override
            public void onRotate(boolean clockwise) {
                // Rotation changes are not recorded as undo entries; only the reset state is
                // refreshed.
                mCropImageView.setRotationAndScale90(clockwise);
                updateResetViewStatus();
            }

            @Override
            public void onMirrorH() {
                // Mirroring negates the level seek bar without notifying listeners and negates the
                // 90-degree rotation before flipping, so the panel and canvas stay consistent
                // after the flip.
                mEditCropView.negateLevelSeekbarSilently();

                int rotation90 = mCropImageView.getRotation90();
                mCropImageView.setRotation90(-rotation90);
                mCropImageView.mirrorH();
                updateResetViewStatus();
            }

            @Override
            public void onCancel() {

            }
        });
        mEditCropView.setOnCropSeekBarChangeListener(new EditCropView.OnCropSeekBarListener() {
            private PgCropState mOldCropState;

            @Override
            public void onChangeStart() {
                mOldCropState = getCurrentCropState();
            }

            // Canvas updates are paused while the level bar moves and resumed in onChangeStop.
            @Override
            public void onChange(float value2Step) {
                mCropImageView.setPhotoRotation(true);
                mCropImageView.setCanUpdate(false);
                mCropImageView.setRotationAndScale2Step(value2Step);
            }

            @Override
            public void onChangeStop() {
                mCropImageView.setPhotoRotation(false);
                mCropImageView.setCanUpdate(true);
                updateResetViewStatus();

                PgCropState newCropState = getCurrentCropState();
                // A drag that ends on its starting value adds no undo entry.
                if (newCropState.levelSeekbarVal == mOldCropState.levelSeekbarVal) {
                    return;
                }

                CropOnlyUndoOperation op = new CropOnlyUndoOperation(mUndoOwner);
                op.setParam(mOldCropState, newCropState);
                GLogger.v(TAG, "oldTbl = " + mOldCropState.noRatateCropTable.toString()
                        + ", newTbl = " + newCropState.noRatateCropTable.toString());
                mUndoMgr.addUndoable(null, op);
                mOuterPresenter.onUndoStatusChanged();

                mOldCropState = null;
            }

            // Applies a rotation step without pausing updates or recording undo; the reset state
            // is still refreshed.
            @Override
            public void onDefaultChange(float value2Step) {
                mCropImageView.setRotationAndScale2Step(value2Step);
                updateResetViewStatus();
            }
        });
        mEditCropView.setOnCropItemClickListener(new EditCropView.OnCropItemClickListener() {
            private PgCropState mOldCropState;

            @Override
            public void onItemClickBegin(boolean isSortClick) {
                // Sort clicks only toggle the orientation of the current frame, so they take no
                // snapshot here and onItemClickEnd skips them too.
                if (isSortClick) {
                    return;
                }

                mOldCropState = getCurrentCropState();
            }

            @Override
            public void onItemClick(int position, boolean isSortClick) {
                // Position 0 is free crop and 1 is square. Positions 2 to 6 are ratio pairs where
                // a sort click picks the first form, for example 4:3, and a normal click picks the
                // second, 3:4. Other positions change nothing.
                switch (position) {
                    case 0:
                        mCropImageView.showCropFree();
                        break;
                    case 1:
                        mCropImageView.showCrop11();
                        break;
                    case 2:
                        if (isSortClick) {
                            mCropImageView.showCrop43();
                        } else {
                            mCropImageView.showCrop34();
                        }
                        break;
                    case 3:
                        if (isSortClick) {
                            mCropImageView.showCrop32();
                        } else {
                            mCropImageView.showCrop23();
                        }
                        break;
                    case 4:
                        if (isSortClick) {
                            mCropImageView.showCrop169();
                        } else {
                            mCropImageView.showCrop916();
                        }
                        break;
                    case 5:
                        if (isSortClick) {
                            mCropImageView.showCrop75();
                        } else {
                            mCropImageView.showCrop57();
                        }
                        break;
                    case 6:
                        if (isSortClick) {
                            mCropImageView.showCrop54();
                        } else {
                            mCropImageView.showCrop45();
                        }
                        break;
                }
            }

            @Override
            public void onItemClickEnd(boolean isSortClick) {
                if (isSortClick) {
                    return;
                }

                PgCropState newCropState = getCurrentCropState();
                // No undo entry is added when the packed frame index did not change.
                if (newCropState.frameSelectedIndex == mOldCropState.frameSelectedIndex) {
                    return;
                }

                CropOnlyUndoOperation op = new CropOnlyUndoOperation(mUndoOwner);
                op.setParam(mOldCropState, newCropState);
                GLogger.v(TAG, "oldTbl = " + mOldCropState.noRatateCropTable.toString()
                        + ", newTbl = " + newCropState.noRatateCropTable.toString());
                mUndoMgr.addUndoable(null, op);
                mOuterPresenter.onUndoStatusChanged();

                mOldCropState = null;
            }
        });
        mEditCropView.setOnSeekBarChangeListener(new EditCropView.OnDistortionChangeListener() {
            @Override
            public void onSeekChanged(int distortionIndex, float x, float initValue) {
                // Live re-rendering while dragging happens only with the high-performance flag;
                // onSeekStopped always renders the final value and refreshes the reset state.
                if (ConstantUtil.enableHighPerformance) {
                    updateDistortion(distortionIndex, x);
                }
            }

            @Override
            public void onSeekStopped(int distortionIndex, float x, float initValue) {
                updateDistortion(distortionIndex, x);
                updateResetViewStatus();
            }
        });
    }

    /**
     * Callbacks into the hosting screen. reloadPhotoView gets first as true for the small crop
     * result and false for the middle-size result with the same uuid.
     */
    public interface IPresenter {
        void showProgress();

        void hideProgress();

        boolean isShowProgress();

        void setEnable(boolean enable);

        void showTitle(int resId);

        void hideTitle();

        void hideCropDialog();

        void reloadPhotoView(String uuid, Bitmap bitmap, boolean first);

        void updateSaveButtonStatus();

        void onUndoStatusChanged();
    }

    /**
     * Reports locked while the panel is locked or while the crop image is not centered, for
     * example during the centering animation that locks the panel.
     */
    public boolean isLocked() {
        if (mEditCropView != null && mEditCropView.isLocked()) {
            return true;
        }

        if (mCropImageView != null && !mCropImageView.isCropCenter()) {
            return true;
        }
        return false;
    }

    /**
     * Returns false and does nothing when there is no adjustment or the panel is locked. Otherwise
     * it records the current crop snapshot, distortion values and index as one undo entry before
     * resetting, then renders the reset method. The panel stays locked until
     * MyDistortResetListener unlocks it.
     */
    public boolean onReset() {
        if (!hasAdjustment()) {
            return false;
        }

        if (mEditCropView != null && mEditCropView.isLocked()) {
            return false;
        }

        PgCropState cropState = getCurrentCropState();
        ArrayList<Distortion> distortionValue = mImageCorrectionController.getDistortionEffect();
        int distortIndex = mEditCropView.getSelectedDistortIndex();

        CropResetUndoOperation op = new CropResetUndoOperation(mUndoOwner);
        op.setParam(cropState, distortionValue, distortIndex);
        mUndoMgr.addUndoable(null, op);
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
     * Configures the shared CropBigPictureController with a copy of the picture info, a
     * "composite_bigphoto" output path, a long edge of 0, a clone of the big distort method and no
     * listener, then queues the work. The setters must come first because the singleton reads them
     * when queuing.
     */
    private void distortAndCropBigPhoto(PictureInfo pictureInfo) {
        // 设置裁剪参数
        PictureInfo compositePictureInfo = new PictureInfo(pictureInfo);
        compositePictureInfo.setFileSavePath(mContext.getFilesDir().getAbsolutePath() + File.separator + "composite_bigphoto");
        compositePictureInfo.setCutLongEdge(0);
        CropBigPictureController.getInstance().setDistortMethod(mImageCorrectionController.cloneBigMethod());
        CropBigPictureController.getInstance().setCropPictureInfo(compositePictureInfo);
        CropBigPictureController.getInstance().setListener(null);
        CropBigPictureController.getInstance().setCropStatus(CropBigPictureController.CropStatus.CROP_NOTSTARTED);

        // 进去后台裁剪队列
        CropBigPictureController.getInstance().distortAndCropBigPhoto(mContext, mPath, mSDKManager);
    }

    /**
     * Configures the shared controller the same way, then chains two renders. A cloned distort
     * method runs first, and on success the crop method reuses its renderer pointer, so cropping
     * works on the distorted output. The result reaches CropMiddleListenerImpl with the given
     * uuid.
     */
    private void distortAndCropMiddlePhoto(final String uuid, PictureInfo compositePictureInfo) {
        // 设置裁剪参数
        PictureInfo cropPictureInfo = new PictureInfo(compositePictureInfo);
        cropPictureInfo.setFileSavePath(mContext.getFilesDir().getAbsolutePath() + File.separator + "composite_bigphoto");
        CropBigPictureController.getInstance().setDistortMethod(mImageCorrectionController.cloneBigMethod());
        CropBigPictureController.getInstance().setCropPictureInfo(cropPictureInfo);
        CropBigPictureController.getInstance().setListener(null);
        CropBigPictureController.getInstance().setCropStatus(CropBigPictureController.CropStatus.CROP_NOTSTARTED);

        PGRendererMethod cropSdkMethod
                = CropController.getCropRenderMethod(mActivity.getApplicationContext(),
                cropPictureInfo, null, null, new CropMiddleListenerImpl(uuid));
        // The cancel flag starts cleared; the success callback sets it only when the distort step
        // reports that it needs cancelling.
        cropSdkMethod.setCancelFlag(false);

        final DisortCorrectBigPhotoMethod distortMethod = mImageCorrectionController.cloneBigMethod();

        // 之后进行裁相位操作
        distortMethod.setRendererActionListener(new DisortCorrectBigPhotoMethod.RendererActionListener() {

            @Override
            public void success() {
                GLogger.i(TAG, "after distort, do crop middle photo...");
                if (distortMethod.needCancel()) {
                    cropSdkMethod.setCancelFlag(true);
                }

                cropSdkMethod.setRendererPointer(distortMethod.getRendererPointer());
                cropSdkMethod.rendererAction();
            }

            @Override
            public void fail() {
                GLogger.e(TAG, "distort middle fail...");
            }
        });

        makePhoto(distortMethod);
    }

    /**
     * Reapplies four stored raw values in the order stretch, left/right, up/down, barrel, so the
     * list needs at least four entries, then restores the crop snapshot. The distort listener is
     * swapped for one that crops the result with cropState. Results are dropped when the activity
     * is null or finishing.
     */
    private void distortAndCropWithoutUI(final PgCropState cropState, ArrayList<Float> distortionValues,
                                         int distortIndex, boolean differentDistortion) {
        mImageCorrectionController.setFStreTheta(distortionValues.get(0));
        mImageCorrectionController.setFPersLRTheta(distortionValues.get(1));
        mImageCorrectionController.setFPersUDTheta(distortionValues.get(2));
        mImageCorrectionController.setBarrelDisortParam(distortionValues.get(3));
        mImageCorrectionController.setDistortIndex(distortIndex);

        mCropImageView.restoreFromState(cropState);
        mOuterPresenter.updateSaveButtonStatus();
        mImageCorrectionController.setDistortListener(new GlSurfaceViewBitmapDisortCorrectMatrixMethod.RendererMethodActionListener() {
            @Override
            public void success(final Bitmap bitmap) {
                GLogger.i(TAG, "MyDistortUndoListener, successs...");
                if (mActivity != null && !mActivity.isFinishing()) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            doCropWithBitmap(bitmap, cropState);
                            mOuterPresenter.hideProgress();
                        }
                    });
                }
            }

            @Override
            public void fail() {
                if (mActivity != null && !mActivity.isFinishing()) {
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
            }
        });

        mOuterPresenter.showProgress();
        GLogger.i(TAG, "make little photo...");
        makePhoto(mImageCorrectionController.getMethod());

        mOuterPresenter.setEnable(true);
    }

    /**
     * Undo entry for crop-only edits, holding the states before and after. Undo restores the crop
     * view and panel from the old state and redo from the new one. commit does nothing and
     * writeToParcel writes nothing.
     */
    private static class CropOnlyUndoOperation extends UndoOperation<EditCropComboView> {
        PgCropState mOldCropState;
        PgCropState mNewCropState;

        public CropOnlyUndoOperation(UndoOwner owner) {
            super(owner);
        }

        public void setParam(PgCropState oldCropState, PgCropState newCropState) {
            mOldCropState = oldCropState;
            mNewCropState = newCropState;
        }

        @Override
        public void commit() {

        }

        @Override
        public void undo() {
            EditCropComboView editCropComboView = getOwnerData();
            GLogger.v(TAG, "undo, tbl = " + mOldCropState.noRatateCropTable.toString());
            editCropComboView.mCropImageView.restoreFromState(mOldCropState);
            editCropComboView.mEditCropView.updateUI(mOldCropState);
            editCropComboView.mOuterPresenter.onUndoStatusChanged();
        }

        @Override
        public void redo() {
            EditCropComboView editCropComboView = getOwnerData();
            GLogger.v(TAG, "redo, tbl = " + mNewCropState.noRatateCropTable.toString());
            editCropComboView.mCropImageView.restoreFromState(mNewCropState);
            editCropComboView.mEditCropView.updateUI(mNewCropState);
            editCropComboView.mOuterPresenter.onUndoStatusChanged();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        private static final Parcelable.Creator<CropOnlyUndoOperation> CREATOR = new UndoOperation.DummyParcelableCreator<>();
    }


    private static class CropResetUndoOperation extends UndoOperation<EditCropComboView> {
        ArrayList<Float> mDistortValue;
        int mDistortIndex;
        PgCropState mCropState;

        public CropResetUndoOperation(UndoOwner owner) {
            super(owner);
        }

        /**
         * Copies each effect's change value at record time, so the resetEffect that follows in
         * onReset does not alter the saved numbers.
         */
        public void setParam(PgCropState CropState, ArrayList<Distortion> distortionList,
                             int distortIndex) {
            mCropState = CropState;
            mDistortValue = new ArrayList<Float>();
            for (Distortion distortion : distortionList) {
                mDistortValue.add(distortion.getChangeValues());
            }
            mDistortIndex = distortIndex;
        }

        @Override
        public void commit() {

        }

        /**
         * Reapplies the saved distortion and leaves the crop snapshot in mCropStateBeforeReset.
         * The crop is restored only when the re-rendered bitmap reaches the load listener's onEnd
         * while the view is shown.
         */
        @Override
        public void undo() {
            EditCropComboView editCropComboView = getOwnerData();
            editCropComboView.mImageCorrectionController.setFStreTheta(mDistortValue.get(0));
            editCropComboView.mImageCorrectionController.setFPersLRTheta(mDistortValue.get(1));
            editCropComboView.mImageCorrectionController.setFPersUDTheta(mDistortValue.get(2));
            editCropComboView.mImageCorrectionController.setBarrelDisortParam(mDistortValue.get(3));
            editCropComboView.mImageCorrectionController.setDistortIndex(mDistortIndex);

            editCropComboView.mCropStateBeforeReset = mCropState;
            editCropComboView.makePhoto(editCropComboView.mImageCorrectionController.getMethod());
            editCropComboView.mOuterPresenter.onUndoStatusChanged();
        }

        /**
         * Repeats the reset. The reset render's listener then reinitializes the crop view and
         * panel.
         */
        @Override
        public void redo() {
            EditCropComboView editCropComboView = getOwnerData();
            editCropComboView.mImageCorrectionController.resetEffect();
            editCropComboView.makePhoto(editCropComboView.mImageCorrectionController.getResetMethod());
            editCropComboView.mOuterPresenter.showProgress();
            editCropComboView.mOuterPresenter.onUndoStatusChanged();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        private static final Parcelable.Creator<CropResetUndoOperation> CREATOR = new UndoOperation.DummyParcelableCreator<>();
    }

    /**
     * Handles the small-photo crop from doCropWithBitmap. Success persists the crop, shows the
     * result under a new uuid and starts the middle-size photo. Failure hides progress and shows a
     * toast; cancel refreshes the save button. All paths do nothing when the activity is null or
     * finishing.
     */
    private class CropListenerImpl implements CropController.CropActionListener {
        private PgCropState mCropState;

        public CropListenerImpl(PgCropState cropState) {
            mCropState = cropState;
        }

        @Override
        public void onSuccess(final Bitmap bitmap, final PictureInfo compositePictureInfo) {
            if (mActivity != null && !mActivity.isFinishing()) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 保存裁剪参数
                        if (mCropState == null) {
                            // A null snapshot means the live view state is persisted; otherwise
                            // the snapshot captured at quit is.
                            saveCrop();
                        } else {
                            saveCrop(mCropState);
                        }

                        // 刷新photoview显示
                        String uuid = getUUID();
                        mOuterPresenter.reloadPhotoView(uuid, bitmap, true);
                        mOuterPresenter.updateSaveButtonStatus();

                        // 生成中图
                        distortAndCropMiddlePhoto(uuid, compositePictureInfo);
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
    }

    /**
     * Handles the middle-size crop. Success replaces the shown photo under the same uuid with
     * first set to false; failure only shows a toast; cancel does nothing.
     */
    private class CropMiddleListenerImpl implements CropController.CropActionListener {
        private String mUuid;

        public CropMiddleListenerImpl(String uuid) {
            mUuid = uuid;
        }

        @Override
        public void onSuccess(final Bitmap bitmap, final PictureInfo pictureInfo) {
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
                        Toast toast = ToastUtils.makeText(mContext,
                                R.string.composite_sdk_crop_failed, Toast.LENGTH_SHORT);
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

    /**
     * Preview listener installed by attachToParentView. Success pushes the bitmap into the crop
     * view, whose load listener then runs onEnd. Failure hides progress only while the view has
     * not been shown, since show already hides it.
     */
    class MyDistortListener implements GlSurfaceViewBitmapDisortCorrectMatrixMethod.RendererMethodActionListener {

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
     * Installed by quit with the snapshot taken there. Success crops the distorted bitmap with
     * that snapshot; failure only hides progress.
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
     * Installed by attachToParentView and fed by reset renders. Success reinitializes the crop
     * view, resets the panel, clears the update-crop flag so the stored crop state reads as empty,
     * unlocks and shows the bitmap. Failure unlocks and hides progress.
     */
    class MyDistortResetListener implements GlSurfaceViewBitmapDisortCorrectMatrixMethod.RendererMethodActionListener {
        @Override
        public void success(final Bitmap bitmap) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCropImageView.init();
                    mEditCropView.reset();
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
}
