/*
 * Hosts the photo crop and distortion editor. It links an EditCropViewForPhoto control panel to a
 * CropImageViewForPhoto preview and turns distortion slider values into BeautyRenderParams
 * settings, whose renderer runs through SDKManager. init must run first: it stores the
 * collaborators, sizes the panel to fit the image between the top and bottom bars, and starts an
 * image load whose end callback restores state and animates the preview in. attachToParentView
 * then mounts the panel and renders. Render results return through callback classes that post to
 * the UI thread, and mIsShown, set by the load animation callbacks, replaces View.isShown
 * throughout.
 */
package us.renbenix.old.mix.modules.beauty.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import app.effect.pipeline.DistortRenderMethod;

import app.bitmap.FilterOrderConfig;
import app.bitmap.MixPrefs;
import app.bitmap.ToastUtils;
import app.bitmap.EffectBitmapUtils;
import crop.CropUtils;
import app.logging.AppLogger;
import app.picture.PictureInfo;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.mix.modules.beauty.CropTable;
import us.renbenix.mix.modules.beauty.PointPair;
import us.renbenix.mix.modules.beauty.CropInfo;
import us.renbenix.mix.renderer.SDKManager;
import us.renbenix.mix.widget.CompositeSDKDialog;
import us.renbenix.old.mix.modules.beauty.CropImageViewForPhoto;
import us.renbenix.old.mix.modules.beauty.BeautyRenderParams;
import us.renbenix.pat360.obverio.MainApplication;
import us.renbenix.pat360.obverio.mix.R;

public class EditCropComboViewForBigPhoto extends RelativeLayout {
    private static final String TAG = "EditCropComboViewForBigPhoto";
    /**
     * Item indices that the distortion seek bar listener passes to updateDistortion; each selects
     * one BeautyRenderParams setter.
     */
    private static final int DISTORTION_TRACTION = 0;
    private static final int DISTORTION_UP = 2;
    private static final int DISTORTION_CLAIRVOYANCE = 3;
    private static final int DISTORTION_LEFT = 1;

    private final Context mContext;
    private Activity mActivity;
    private CropImageViewForPhoto mCropImageView;
    EditCropViewForPhoto mEditCropView;
    private PictureInfo mPictureInfo;
    /**
     * Holds the correction values and builds the renderers; initStep2 creates it when absent, so
     * code that uses it assumes init succeeded.
     */
    private BeautyRenderParams mImageCorrectionController;

    String mPath;
    private ComparePGGLSurfaceViewForPhoto mComparePGGLSurfaceView;
    private SDKManager mSDKManager;
    /**
     * Crop rectangle in display pixels, handed to restoreLastState on the first successful load;
     * only initEditCropView assigns it, and only when mPictureInfo is non-null.
     */
    private RectF mRect;
    private IPresenter mOuterPresenter;
    /**
     * Set by show() and cleared by hide(), which the load animation callbacks trigger; isShown()
     * returns it.
     */
    private boolean mIsShown;

    public EditCropComboViewForBigPhoto(Context context) {
        this(context, null);
    }

    public EditCropComboViewForBigPhoto(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditCropComboViewForBigPhoto(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    /**
     * Computes the on-screen size that fits the image, with its EXIF rotation applied, into the
     * screen width and the height left between the top and bottom bars. It returns {width,
     * height}, or null if the file's bounds cannot be read.
     */
    private int[] calcShowWidthHeight(String path) {

        DisplayMetrics metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        float topH = mActivity.getResources().getDimension(R.dimen.composite_sdk_beauty_main_top_height);
        float bottomH = mActivity.getResources().getDimension(R.dimen.edit_menu_bottom_height);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Only the header is decoded (inJustDecodeBounds), so a missing or undecodable file shows
        // up here as non-positive sizes.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int w;
        int h;
        // For 90 or 270 degrees the stored width and height are swapped, so a 4000x3000 file
        // rotated 90 is fitted as 3000x4000.
        int rotation = EffectBitmapUtils.readExifRotation(path);
        if (rotation == 90 || rotation == 270) {
            w = options.outHeight;
            h = options.outWidth;
        } else {
            w = options.outWidth;
            h = options.outHeight;
        }

        int[] wh = new int[2];
        int height = Math.round(metrics.heightPixels - topH - bottomH);
        int width = metrics.widthPixels;
        // Fits by the tighter axis with integer arithmetic: for 1080 wide, 1800 available high and
        // a 4000x3000 image, 0.27 < 0.6, so the result is {1080, 1080*3000/4000 = 810}.
        if ((float) width / w < (float) height / h) {
            wh[0] = width;
            wh[1] = width * h / w;
        } else {
            wh[1] = height;
            wh[0] = height * w / h;
        }
        return wh;
    }

    /**
     * Requires a prior init that returned true, since it uses the edit view, presenter, SDK
     * manager and correction controller that init sets up.
     */
    public void attachToParentView(ViewGroup parent) {
        AppLogger.info(TAG, "enter...");
        // Clears the parent so the edit panel is its only child.
        parent.removeAllViews();

        parent.addView(mEditCropView);

        // Progress stays visible until a render callback or show() hides it.
        mOuterPresenter.showProgress();
        mImageCorrectionController.setRendererListener(new MyDistortListener());
        mImageCorrectionController.setPreviewRendererListener(new MyDistortResetListener());

        // The full renderer's result goes to the MyDistortListener just installed, which puts the
        // bitmap into the crop preview.
        makePhoto(mImageCorrectionController.getRenderer());
    }

    private void updateResetViewStatus() {
    }

    /**
     * Disables the presenter until the load's onEnd re-enables it. onEnd runs on both success and
     * failure; when no load starts it is re-enabled right away.
     */
    private boolean initStep2() {
        mOuterPresenter.setEnable(false);

        // A null result means the image bounds could not be read; the presenter is re-enabled and
        // no view or load is set up.
        int[] wh = calcShowWidthHeight(mPath);
        if (wh == null) {
            mOuterPresenter.setEnable(true);
            return false;
        }
        initEditCropView(mContext, wh[0], wh[1]);
        // Kept hidden until the load's onEnd runs animateShow, so the preview does not appear
        // before its state is restored.
        mCropImageView.setVisibility(INVISIBLE);
        // Locks the edit panel while the crop view changes or runs its centring animation, and
        // unlocks it when these end, so panel input cannot interleave with them.
        mCropImageView.setOnUpdateListener(new CropImageViewForPhoto.UpdateListener() {


            @Override
            public void onUpdate(boolean isExactly) {
                updateResetViewStatus();
                mEditCropView.showReturnView();
            }

            @Override
            public void onStartUpdate() {
                mEditCropView.lock();
            }

            @Override
            public void onEndUpdate() {
                updateResetViewStatus();
                mEditCropView.unLock();
            }

            @Override
            public void onMove(boolean startMove) {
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

        // The load callbacks drive show()/hide() and decide how the loaded image is set up.
        mCropImageView.setOnLoadListener(new CropImageViewForPhoto.LoadListener() {

            @Override
            public void onStart() {
                AppLogger.info(TAG, "onStart...");
            }

            @Override
            public void onAnimShow() {
                // The guards make show() and hide() run only on a real change of mIsShown.
                if (!isShown()) {
                    show();
                }
            }

            @Override
            public void onAnimHide() {
                if (isShown()) {
                    hide();
                }
            }

            @Override
            public void onEnd(boolean ok) {
                AppLogger.info(TAG, "onEnd...");

                // Re-enabled before the ok check, so the presenter becomes usable again after
                // failures as well.
                mOuterPresenter.setEnable(true);
                // On failure, shows a dialog that cannot be cancelled or dismissed by touching
                // outside; only its OK button closes it.
                if (!ok) {
                    CompositeSDKDialog dlg = new CompositeSDKDialog(mActivity);

                    dlg.setCancelable(false);
                    dlg.setCanceledOnTouchOutside(false);
                    dlg.setMessage(R.string.composite_sdk_crop_load_failed);
                    dlg.setPositiveButton(0, R.string.composite_sdk_ok, v -> dlg.dismiss());
                    dlg.show();
                    return;

                }
                // First load (not yet shown): restores the picture info, the saved crop rectangle
                // and the distortion values into the views. Later loads only reapply the current
                // crop table.
                if (!isShown()) {
                    mCropImageView.applyPictureInfo(mPictureInfo);
                    mCropImageView.restoreLastState(mRect, mPictureInfo);
                    mEditCropView.setDistortionValues(mImageCorrectionController.getDistortions(), mImageCorrectionController.getEffectType());
                    mEditCropView.updateUI(mPictureInfo);
                } else {
                    mCropImageView.applyCropTableToImage();
                }

                // mIsShown has not changed since the check above, so animateShow runs only on the
                // first load; onAnimShow then marks the view shown.
                if (!isShown()) {
                    mCropImageView.animateShow(mComparePGGLSurfaceView);
                }
            }
        });

        Math.round(1.0f * Math.max(wh[0], wh[1]));

        // The controller is created lazily and kept across init calls, so earlier correction
        // values carry over.
        if (mImageCorrectionController == null) {
            mImageCorrectionController = new BeautyRenderParams();
        }

        // Starts loading the image; the load reports progress through the LoadListener set above.
        mImageCorrectionController.loadImage(mPath, 1500);
        return true;
    }

    /**
     * Result handler for ordinary renders (attachToParentView and slider changes). Both branches
     * post to the UI thread because the callback may arrive on another thread.
     */
    class MyDistortListener implements DistortRenderMethod.Callback {

        @Override
        public void success(final Bitmap bitmap) {
            AppLogger.info(TAG, "MyDistortListener, successs...");

            mActivity.runOnUiThread(() -> {
                mCropImageView.setImageBitmap(bitmap);
            });
        }

        @Override
        public void fail() {
            AppLogger.error(TAG, "MyDistortListener, failed...");
            mActivity.runOnUiThread(() -> {
                // A failed render hides the progress only before the view is shown, because after
                // that show() has already hidden it.
                if (!isShown()) {
                    mOuterPresenter.hideProgress();
                }
            });
        }
    }

    /**
     * Result handler installed by quit. It holds the crop state captured before rendering, and on
     * success it crops the rendered bitmap with that state.
     */
    class MyDistortQuitListener implements DistortRenderMethod.Callback {

        private final CropInfo mCropState;

        MyDistortQuitListener(CropInfo cropState) {
            mCropState = cropState;
        }

        @Override
        public void success(final Bitmap bitmap) {
            AppLogger.info(TAG, "MyDistortQuitListener, successs...");

            // doCropWithBitmap shows progress again before starting the crop, and the hideProgress
            // that follows runs right after that call.
            mActivity.runOnUiThread(() -> {
                doCropWithBitmap(bitmap, mCropState);
                mOuterPresenter.hideProgress();
            });
        }

        @Override
        public void fail() {
            AppLogger.error(TAG, "MyDistortQuitListener, failed...");
            mActivity.runOnUiThread(() -> {
                mOuterPresenter.hideProgress();
            });
        }
    }

    /**
     * Returns a new random UUID string on each call; CropListenerImpl uses it as the path key for
     * the reloaded photo.
     */
    private static synchronized String getUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * Preview-renderer handler that receives the render onReset starts. On success it returns the
     * crop view and edit panel to their initial state, then shows the new bitmap.
     */
    class MyDistortResetListener implements DistortRenderMethod.Callback {

        @Override
        public void success(final Bitmap bitmap) {


            mActivity.runOnUiThread(() -> {
                mCropImageView.applyPictureInfo(mPictureInfo);
                mEditCropView.reset();

                // Zeroes the cut rotation before endInitText applies a zero two-step rotation.
                mCropImageView.setCutRotation(0);
                endInitText();
                // Clears the stored crop-update flag that saveCrop sets, so no saved crop is
                // marked as current after a reset.
                MixPrefs.setCropUpdate(MainApplication.Companion.getAppContext(), false);

                if (mEditCropView != null) {
                    mEditCropView.unLock();
                }

                mCropImageView.setImageBitmap(bitmap);

                mOuterPresenter.hideProgress();
            });
        }

        @Override
        public void fail() {
            mActivity.runOnUiThread(() -> {
                mOuterPresenter.hideProgress();
                if (mEditCropView != null) {
                    mEditCropView.unLock();
                }
            });
        }
    }

    /**
     * Used for slider and reset renders.
     */
    private void makePhoto(PGRendererMethod renderMethod) {
        // Cancels any pending render first, so quick slider moves queue only the newest settings.
        mSDKManager.cancelRender();
        mSDKManager.renderAction(renderMethod);
    }

    /**
     * Must be called before attachToParentView and the other public methods. It returns false when
     * the image bounds cannot be read, and in that case no edit panel is built.
     */
    public boolean init(Activity activity, CropImageViewForPhoto cropImage, String path,
                        ComparePGGLSurfaceViewForPhoto comparePGGLSurfaceView, SDKManager sdkManager,
                        IPresenter presenter) {
        AppLogger.info(TAG, "init begin...");
        this.mActivity = activity;
        this.mCropImageView = cropImage;
        this.mPath = path;
        this.mComparePGGLSurfaceView = comparePGGLSurfaceView;
        this.mSDKManager = sdkManager;
        // Clears the picture info, so initEditCropView leaves mRect unchanged during this init.
        mPictureInfo = null;
        mOuterPresenter = presenter;
        // The crop view is reset below whatever this returns.
        boolean ret = initStep2();
        mCropImageView.invalidateCrop();
        mCropImageView.setCutRotation(0);
        AppLogger.info(TAG, "init end...");
        return ret;
    }

    /**
     * Calls updateRenderers on the controller and drops the picture info; isShown() is false
     * afterwards.
     */
    private void hide() {
        mIsShown = false;
        mImageCorrectionController.updateRenderers();
        mPictureInfo = null;
    }

    /**
     * Called when the load animation shows the view. It ends the progress started in
     * attachToParentView and unlocks the panel.
     */
    private void show() {
        mIsShown = true;
        mOuterPresenter.hideProgress();
        if (mEditCropView != null) {
            mEditCropView.unLock();
        }
    }

    /**
     * Callbacks that this view makes into its owning screen for enabling input, progress display
     * and reloading the cropped result.
     */
    public interface IPresenter {

        void setEnable(boolean enable);

        void reloadPhotoView(String path, Bitmap bitmap, boolean needRecycle);

        void showProgress();

        void hideProgress();

        void hideCropDialog();
    }


    /**
     * Builds a new edit panel sized maxWidth by maxHeight and connects its controls to the crop
     * view and the correction controller.
     */
    public void initEditCropView(Context context, int maxWidth, int maxHeight) {
        // Scales the stored cut rectangle by the display size, so a left of 0.25 with maxWidth
        // 1080 gives 270.
        if (mPictureInfo != null) {
            mRect = new RectF(mPictureInfo.getCutRect().left * maxWidth, mPictureInfo.getCutRect().top * maxHeight,
                    mPictureInfo.getCutRect().right * maxWidth,
                    mPictureInfo.getCutRect().bottom * maxHeight);
        }
        mEditCropView = new EditCropViewForPhoto(context);
        mEditCropView.setBitmapOri(maxWidth, maxHeight);
        mEditCropView.init();
        mEditCropView.setOnCropOkListener(new EditCropViewForPhoto.OnCropOkListener() {

            @Override
            public void onRotate(boolean antiClockwise) {
                mCropImageView.setRotationAndScale90(antiClockwise);
                updateResetViewStatus();
            }

            @Override
            public void onMirrorH() {
                // Mirroring negates the level seek bar and the 90-degree rotation, so 90 becomes
                // -90, then resets the crop frame.
                mEditCropView.negateLevelSeekbarSilently();
                int rotation90 = mCropImageView.getRotation90();
                mCropImageView.setRotation90(-rotation90);
                mCropImageView.resetCropAndUpdate();
                updateResetViewStatus();
            }
        });

        mEditCropView.setOnCropSeekBarChangeListener(new EditCropViewForPhoto.OnCropSeekBarListener() {

            @Override
            public void onChange(float seekBarValue) {
                // While the seek bar is dragged, the crop view is marked as rotating and its
                // updates are paused; onChangeStop restores both.
                mCropImageView.setCutRotation(seekBarValue);
                mCropImageView.invalidateCrop();
                mCropImageView.setPhotoRotation(true);
                mCropImageView.setCanUpdate(false);
                mCropImageView.setRotationAndScale2Step(seekBarValue);
            }

            @Override
            public void onChangeStart() {

            }

            @Override
            public void onChangeStop() {
                mCropImageView.setPhotoRotation(false);
                mCropImageView.setCanUpdate(true);
                updateResetViewStatus();
            }

            @Override
            public void onDefaultChange(float value) {
                mCropImageView.setRotationAndScale2Step(value);
                updateResetViewStatus();
            }
        });

        // Maps frame items 0 to 7 onto aspect presets; for items 3 to 7, isFlipped picks the
        // portrait variant, for example 2x3 instead of 3x2. Any other item does nothing.
        mEditCropView.setOnCropItemClickListener((item, isFlipped) -> {
            switch (item) {
                case 0:
                    mCropImageView.setFreeAspect();
                    break;

                case 1:
                    mCropImageView.setAspectFromFrame();
                    break;

                case 2:
                    mCropImageView.setAspectSquare();
                    break;

                case 3:
                    if (isFlipped) {
                        mCropImageView.setAspect2x3();
                    } else {
                        mCropImageView.setAspect3x2();

                    }
                    break;

                case 4:
                    if (isFlipped) {
                        mCropImageView.setAspect3x4();
                    } else {
                        mCropImageView.setAspect4x3();
                    }
                    break;

                case 5:
                    if (isFlipped) {
                        mCropImageView.setAspect9x16();
                    } else {
                        mCropImageView.setAspect16x9();
                    }
                    break;

                case 6:
                    if (isFlipped) {
                        mCropImageView.setAspect5x7();
                    } else {
                        mCropImageView.setAspect7x5();
                    }
                    break;

                case 7:
                    if (isFlipped) {
                        mCropImageView.setAspect4x5();
                    } else {
                        mCropImageView.setAspect5x4();
                    }
                    break;
            }
        });

        mEditCropView.setOnSeekBarChangeListener(new EditCropViewForPhoto.OnDistortionChangeListener() {

            @Override
            public void onSeekChanged(int item, float value, float realValue) {
                // Live renders during a drag happen only while FilterOrderConfig.loaded is set;
                // the stop event always renders.
                if (FilterOrderConfig.loaded) {
                    updateDistortion(item, value);
                }
            }

            @Override
            public void onSeekStopped(int item, float value, float realValue) {
                updateDistortion(item, value);
                updateResetViewStatus();
            }
        });


    }

    /**
     * Scales the seek value into the controller's range and re-renders with the main renderer,
     * whose result reaches MyDistortListener. For a value of 100: traction gives 0.7, up and left
     * give about 0.349, clairvoyance gives 0.3.
     */
    private void updateDistortion(int item, float v) {
        switch (item) {
            case DISTORTION_TRACTION:
                mImageCorrectionController.setToneCorrection(v / 142.85715f);
                break;
            case DISTORTION_UP:
                mImageCorrectionController.setImageCorrection(v / 286.53296f);
                break;
            case DISTORTION_LEFT:
                mImageCorrectionController.setColorCorrection(v / 286.53296f);
                break;
            case DISTORTION_CLAIRVOYANCE:
                mImageCorrectionController.setBarrelDistort(v / 333.3333f);
            default:
                break;
        }
        makePhoto(mImageCorrectionController.getRenderer());
    }

    public float getCropRotation() {
        return mCropImageView.cutRotation;
    }

    public void endInitText() {
        mCropImageView.invalidateCrop();
        mCropImageView.setRotationAndScale2Step(0);
    }

    public void setCropTable() {
        mCropImageView.applyPictureInfo(mPictureInfo);
    }

    /**
     * Returns the mIsShown flag instead of View visibility, so View callers also see the
     * load-driven state.
     */
    @Override
    public boolean isShown() {
        return mIsShown;
    }

    public void setCropImage(CropImageViewForPhoto cropImageView) {

        this.mCropImageView = cropImageView;
    }

    /**
     * Because && binds tighter than ||, this is true when the controller holds a correction or the
     * crop table has an adjusted crop.
     */
    public boolean hasAdjustment() {
        CropTable table = mCropImageView.getCropTable();
        return mImageCorrectionController != null && mImageCorrectionController.hasCorrection() || CropUtils.hasAdjustedCrop(table);
    }

    /**
     * Returns null until initStep2 has created the controller.
     */
    public ArrayList<Float> getDistortionValues() {
        if (mImageCorrectionController == null) {
            return null;
        }
        return mImageCorrectionController.getCorrectionValues();
    }

    /**
     * Returns false and does nothing when there is no adjustment or the panel is locked. Otherwise
     * it starts a reset render and returns true.
     */
    public boolean onReset() {
        if (!hasAdjustment()) {
            return false;
        }

        if (mEditCropView != null && mEditCropView.isLocked()) {
            return false;
        }
        // Corrections are cleared before the preview render, so it draws the image without them;
        // MyDistortResetListener receives the result.
        mImageCorrectionController.resetCorrections();
        makePhoto(mImageCorrectionController.getPreviewRenderer());
        mOuterPresenter.showProgress();
        if (mEditCropView != null) {
            mEditCropView.lock();
        }
        return true;
    }

    /**
     * Needs the panel that initEditCropView builds.
     */
    public void setEditViewVisibility(boolean isHideEditView) {
        if (isHideEditView) {
            mEditCropView.setVisibility(GONE);
        } else {
            mEditCropView.setVisibility(VISIBLE);
        }
    }

    /**
     * Does nothing while the image is zoomed. Otherwise it snapshots the crop state, renders the
     * final image and lets MyDistortQuitListener crop it and save that state.
     */
    public void quit() {
        if (mCropImageView.isImageZoomed()) {
            return;
        }
        mCropImageView.setCutRotation(mCropImageView.cutRotation);
        // The selected distortion index is stored as the effect type, so the final render uses the
        // panel's current choice.
        int distortPos = mEditCropView.getSelectedDistortIndex();
        mImageCorrectionController.setEffectType(distortPos);
        // Captured before rendering, so the saved state matches the controls at the moment quit
        // ran.
        CropInfo cropInfo = getCurrentCropState();
        mOuterPresenter.showProgress();
        AppLogger.info(TAG, "quit, begin distort...");
        // Replaces MyDistortListener, so this render's result goes to the quit handler.
        mImageCorrectionController.setRendererListener(new MyDistortQuitListener(cropInfo));

        // Calls renderAction directly, without cancelRender, so a render already queued is not
        // cancelled.
        mSDKManager.renderAction(mImageCorrectionController.getRenderer());
        mOuterPresenter.setEnable(true);
        mEditCropView.lock();

        onReset();
    }

    /**
     * Snapshots the crop view and panel into a CropInfo. The distortion values are divided by the
     * same factors as in updateDistortion, so they are stored in the controller's range.
     */
    private CropInfo getCurrentCropState() {
        CropInfo cropState = new CropInfo();
        RectF cropFrame = mCropImageView.getCropRectF();
        // CropTable takes its edges in top, left, bottom, right order, not the RectF order.
        cropState.cropTable = new CropTable(cropFrame.top, cropFrame.left, cropFrame.bottom, cropFrame.right, mCropImageView.getCropTable().getAspect());
        cropState.enabled = mCropImageView.getCropTable().isFlipped();
        cropState.rotation = mCropImageView.getRotation90();
        cropState.scale = mCropImageView.getCropRectScale();
        cropState.cropRect = mCropImageView.getCropFrameRect();
        // Packs frame item and orientation into one number: item 3 with orientation 1 gives 7.
        cropState.flipMode = mEditCropView.getSelectedFrameItem() * 2 + mEditCropView.getSelectFrameOriention();
        cropState.straighten = hasAdjustment();
        cropState.aspect = mEditCropView.getCropLevelSeekBarValue();

        cropState.offsetX = mEditCropView.getCropLeftValue() / 286.53296f;
        cropState.offsetY = mEditCropView.getCropUpValue() / 286.53296f;
        cropState.angle = mEditCropView.getCropTractionValue() / 142.85715f;
        return cropState;
    }

    /**
     * Writes the live crop-view and panel state to MixPrefs; CropListenerImpl uses it when no
     * CropInfo snapshot was captured.
     */
    public void saveCrop() {
        MixPrefs.setCropUpdate(mContext, true);
        MixPrefs.setCropTable(mContext, mCropImageView.getCropRectF(), mCropImageView.getCropTable().getAspect());
        MixPrefs.setCropMirror(mContext, mCropImageView.getCropTable().isFlipped());
        MixPrefs.setCrop90Rotation(mContext, mCropImageView.getRotation90());
        MixPrefs.setCropScale(mContext, mCropImageView.getCropRectScale());
        MixPrefs.setCropFrame(mContext, mCropImageView.getCropFrameRect());
        MixPrefs.setCropSelectedFrame(mContext, mEditCropView.getSelectedFrameItem() * 2 + mEditCropView.getSelectFrameOriention());
        MixPrefs.setCropRotation(mContext, mEditCropView.getCropLevelSeekBarValue());
        // Distortion values are saved only when the controller exists; without it the stored
        // values are left unchanged.
        if (mImageCorrectionController != null) {
            MixPrefs.setCropDistortionLeftValue(mContext, mImageCorrectionController.getColorCorrectionValue());
            MixPrefs.setCropDistortionUpValue(mContext, mImageCorrectionController.getImageCorrectionValue());
            MixPrefs.setCropDistortionTractionValue(mContext, mImageCorrectionController.getToneCorrectionValue());
        }
    }

    /**
     * Crops the rendered bitmap with the crop view's current table into the app's private files
     * directory and reports through CropListenerImpl.
     */
    private void doCropWithBitmap(Bitmap bitmap, CropInfo cropState) {
        Activity activity = mActivity;
        Context context = mActivity.getApplicationContext();

        CropUtils cropUtils = new CropUtils(context, mSDKManager);
        CropTable cropTable = mCropImageView.getCropTable();
        // The output folder is "composite_photo" under the app files directory.
        String outputDir = activity.getFilesDir().getAbsolutePath() + File.separator + "composite_photo";
        mOuterPresenter.showProgress();
        cropUtils.crop(bitmap, cropTable, outputDir, new CropListenerImpl(cropState));
    }

    /**
     * Writes a CropInfo snapshot to MixPrefs, turning the table's selection point pair back into a
     * RectF for storage.
     */
    private void saveCrop(CropInfo cropState) {
        MixPrefs.setCropUpdate(mContext, true);
        CropTable table = cropState.cropTable;
        PointPair pair = table.getSelectionRect();
        // The pair's first point supplies left and top, the second point supplies right and
        // bottom.
        MixPrefs.setCropTable(mContext, new RectF(pair.first.x, pair.first.y, pair.second.x, pair.second.y), table.getAspect());
        MixPrefs.setCropMirror(mContext, cropState.enabled);
        MixPrefs.setCrop90Rotation(mContext, cropState.rotation);
        MixPrefs.setCropScale(mContext, cropState.scale);
        MixPrefs.setCropFrame(mContext, cropState.cropRect);
        MixPrefs.setCropSelectedFrame(mContext, cropState.flipMode);
        MixPrefs.setCropRotation(mContext, cropState.aspect);
        MixPrefs.setCropCanReset(mContext, cropState.straighten);

        MixPrefs.setCropDistortionLeftValue(mContext, cropState.offsetX);
        MixPrefs.setCropDistortionUpValue(mContext, cropState.offsetY);
        MixPrefs.setCropDistortionTractionValue(mContext, cropState.angle);
    }

    /**
     * Receives the crop result. Each callback returns early if the activity is null or finishing,
     * then posts its work to the UI thread.
     */
    private class CropListenerImpl implements CropUtils.CropListener {
        private final CropInfo mCropState;

        public CropListenerImpl(CropInfo cropState) {
            mCropState = cropState;
        }

        @Override
        public void onSuccess(Bitmap bitmap, PictureInfo pictureInfo) {
            // Skipping a finishing activity avoids writing prefs and reloading views for a screen
            // that is closing.
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }
            mActivity.runOnUiThread(() -> {
                // A null snapshot means the live state is saved instead.
                if (mCropState == null) {
                    saveCrop();
                } else {
                    saveCrop(mCropState);
                }

                // A fresh UUID serves as the path key, and needRecycle true hands the bitmap over
                // to the presenter.
                String uuid = getUUID();
                mOuterPresenter.reloadPhotoView(uuid, bitmap, true);
            });
        }

        @Override
        public void onFail() {
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }
            mActivity.runOnUiThread(() -> {
                mOuterPresenter.hideProgress();
                ToastUtils.makeToast(mContext, R.string.composite_sdk_crop_failed, Toast.LENGTH_SHORT).show();
            });
        }

        @Override
        public void onCancel() {
            // A cancelled crop only clears the progress; no prefs are written.
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }
            mActivity.runOnUiThread(() -> mOuterPresenter.hideProgress());
        }
    }

}
