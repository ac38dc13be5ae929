/*
 * Runs the asynchronous crop of a full-size picture through an SDKManager and reports the result
 * to one registered CropListener. Callers set a PictureInfo, a listener and, for the two-stage
 * job, a distortion method, then start either a direct crop from the original file or a job where
 * distortion correction renders first and hands its renderer pointer to a crop method. The status
 * field moves from not started to running, then to finished or failed in the render callbacks. All
 * of this state lives in one process-wide instance, so starting a new job overwrites the previous
 * job's listener and picture.
 */
package us.renbenix.mix.modules.saveshare;

import android.content.Context;
import android.graphics.Bitmap;

import com.renbenix.Camera360Lib.log.GLogger;

import java.io.File;

import us.renbenix.mix.modules.beauty.presenter.CropController;
import us.renbenix.mix.renderer.SDKManager;
import us.renbenix.old.mix.renderer.model.CropRendererMethodForBigPictureInfo;
import us.renbenix.mix.renderer.model.CropRendererMethodForPictureInfoEx;
import us.renbenix.mix.renderer.model.DisortCorrectBigPhotoMethod;
import us.renbenix.old.mix.modules.camera.entity.PictureInfo;

public class CropBigPictureController {
    private static final String TAG = "CropBigPictureController";

    /**
     * Lifecycle of the current job, read through getCropBigPhotoStatus; the render callbacks, not
     * the start methods, set the finished and failed values.
     */
    public static enum CropStatus {
        CROP_NOTSTARTED, CROP_RUNNING, CROP_FINISHED, CROP_FAILED
    }

    /**
     * Receives the outcome of a crop; the crop callbacks drop the listener after calling it once,
     * so it must be set again before each job.
     */
    public static interface CropListener {
        public void onSuccess(String operationCode, PictureInfo pictureInfo);

        public void onFail();
    }

    private static CropBigPictureController sInstance;
    private CropStatus mStatus = CropStatus.CROP_NOTSTARTED;
    private CropListener mListener;
    private PictureInfo mPictureInfo;

    private DisortCorrectBigPhotoMethod mDistortMethod;

    /**
     * Lazily creates the shared instance; synchronized so two first calls at the same moment still
     * end up with one object.
     */
    public static synchronized CropBigPictureController getInstance() {
        if (sInstance == null) {
            sInstance = new CropBigPictureController();
        }
        return sInstance;
    }

    /**
     * Resets the status, listener and picture for a new job; the distortion method set earlier is
     * kept.
     */
    public void initialize() {
        mStatus = CropStatus.CROP_NOTSTARTED;
        mListener = null;
        mPictureInfo = null;
    }

    /**
     * True only when the size is known and its min length is at most 200, e.g. 200 gives true and
     * 201 gives false; a null size gives false.
     */
    public static boolean needCropByBitmapDirectly(PictureInfo pictureInfo) {
        return pictureInfo.getPicSize() != null && pictureInfo.getPicSize().getMinLength() <= 200;
    }

    public CropStatus getCropBigPhotoStatus() {
        return mStatus;
    }

    /**
     * Lets callers force the status, which the next start method or render callback will
     * overwrite.
     */
    public void setCropStatus(CropStatus status) {
        mStatus = status;
    }

    public void setListener(CropListener listener) {
        mListener = listener;
    }

    public void setCropPictureInfo(PictureInfo pictureInfo) {
        mPictureInfo = pictureInfo;
    }

    /**
     * set the distort method used by distortAndCropBigPhoto.
     */
    public void setDistortMethod(DisortCorrectBigPhotoMethod mDistortMethod) {
        this.mDistortMethod = mDistortMethod;
    }

    /**
     * crop the big picture set by setCropPictureInfo directly from its original file
     */
    public void cropBigImageFromOriginalFile(Context context, final String cropPath, SDKManager sdkManager) {
        mStatus = CropStatus.CROP_NOTSTARTED;

        // Builds the crop from the picture stored by setCropPictureInfo, so that must be called
        // first; the anonymous listener writes this instance's status and listener fields.
        final CropRendererMethodForBigPictureInfo cropMethod = new CropRendererMethodForBigPictureInfo(context);
        cropMethod.setInputPictureInfo(mPictureInfo, cropPath,
                                       new CropRendererMethodForPictureInfoEx.RendererActionListener() {
                                           // The bitmap form of success is ignored; only the
                                           // path-based success below updates status and informs
                                           // the listener.
                                           @Override
                                           public void success(Bitmap bitmap, PictureInfo resultPictureInfo) {

                                           }

                                           @Override
                                           public void success(String inputOperationCode, PictureInfo resultPictureInfo) {
                                               // The first argument is logged as the output path
                                               // and passed on to the listener as its operation
                                               // code.
                                               mStatus = CropStatus.CROP_FINISHED;
                                               GLogger.i(TAG, "Crop original big image success, path = " + inputOperationCode);
                                               if (mListener != null) {
                                                   mListener.onSuccess(inputOperationCode, resultPictureInfo);
                                                   // Cleared after reporting so this listener hears at
                                                   // most one result and cannot be reached by a later
                                                   // job.
                                                   mListener = null;
                                               }
                                           }

                                           @Override
                                           public void fail() {
                                               mStatus = CropStatus.CROP_FAILED;
                                               if (mListener != null) {
                                                   mListener.onFail();
                                                   mListener = null;
                                               }
                                           }

                                           // A cancelled crop is reported to the listener the same
                                           // way as a failure.
                                           @Override
                                           public void cancelled() {
                                               mStatus = CropStatus.CROP_FAILED;
                                               if (mListener != null) {
                                                   mListener.onFail();
                                                   mListener = null;
                                               }
                                           }
                                       });
        // When the SDK is not running the crop is never queued and the status becomes failed
        // without the listener being called.
        if (sdkManager.isRunning()) {
            mStatus = CropStatus.CROP_RUNNING;
            sdkManager.renderAction(cropMethod);
        } else {
            mStatus = CropStatus.CROP_FAILED;
        }
    }

    /**
     * Builds, but does not submit, a crop method for the crop table saved in preferences, writing
     * to the file composite_bigphoto in the app files directory. Its callbacks update this
     * instance's status and listener the same way as the direct crop, so the caller decides when
     * and how it renders.
     */
    public CropRendererMethodForBigPictureInfo getCropRenderMethod(Context context, String cropPath,
                                                                   boolean dumpIntermediaPhoto) {
        String cropFilePath = context.getFilesDir().getAbsolutePath() + File.separator + "composite_bigphoto";
        PictureInfo cropPictureInfo = CropController.getCropPictureInfoForSave(context,
                                                                               cropPath,
                                                                               CropController.getCropTableFromPreference(
                                                                                       context), cropFilePath);
        if (!dumpIntermediaPhoto) {
            // Without an intermediate dump the rotation orientation is zeroed, so the crop output
            // is not rotated.
            cropPictureInfo.setRotateOrientation(0);
        }

        final CropRendererMethodForBigPictureInfo cropMethod = new CropRendererMethodForBigPictureInfo(context);
        cropMethod.setInputPictureInfo(cropPictureInfo, cropPath,
                                       new CropRendererMethodForPictureInfoEx.RendererActionListener() {
                                           @Override
                                           public void success(Bitmap bitmap, PictureInfo resultPictureInfo) {

                                           }

                                           @Override
                                           public void success(String inputOperationCode, PictureInfo resultPictureInfo) {
                                               mStatus = CropStatus.CROP_FINISHED;
                                               GLogger.i(TAG, "Crop original big image success, path = " + inputOperationCode);
                                               if (mListener != null) {
                                                   mListener.onSuccess(inputOperationCode, resultPictureInfo);
                                                   mListener = null;
                                               }
                                           }

                                           @Override
                                           public void fail() {
                                               mStatus = CropStatus.CROP_FAILED;
                                               if (mListener != null) {
                                                   mListener.onFail();
                                                   mListener = null;
                                               }
                                           }

                                           @Override
                                           public void cancelled() {
                                               mStatus = CropStatus.CROP_FAILED;
                                               if (mListener != null) {
                                                   mListener.onFail();
                                                   mListener = null;
                                               }
                                           }
                                       });
        return cropMethod;
    }

    /**
     * 先进行扭曲校正，再进行裁剪
     */
    public void distortAndCropBigPhoto(final Context context, String cropPath, SDKManager sdkManager) {
        // 设置裁剪渲染方法
        final CropRendererMethodForBigPictureInfo cropMethod =
                getInstance().getCropRenderMethod(context.getApplicationContext(), cropPath,
                                                  false);
        // The new crop starts uncancelled; the distortion success callback below may set the flag
        // before the crop renders.
        cropMethod.setCancelFlag(false);
        // mDistortMethod must be set through setDistortMethod before this call; a null field
        // throws NullPointerException here.
        mDistortMethod.setRendererActionListener(new DisortCorrectBigPhotoMethod.RendererActionListener() {
            @Override
            public void success() {
                // The crop runs inside the distortion success callback: it inherits any cancel
                // request, takes over the corrected renderer through its pointer, and renders by a
                // direct rendererAction call rather than through the SDKManager queue.
                GLogger.i(TAG, "distortAndCropBigPhoto, distort success, begin to crop");

                if (mDistortMethod.needCancel()) {
                    cropMethod.setCancelFlag(true);
                }
                // 使用扭曲校正后的渲染器
                cropMethod.setRendererPointer(mDistortMethod.getRendererPointer());

                // 开始进行裁剪渲染
                cropMethod.rendererAction();
            }

            @Override
            public void fail() {
                GLogger.e(TAG, "distortAndCropBigPhoto, distort fail...");
                // On distortion failure the crop never runs; the listener is told but, unlike in
                // the crop callbacks, stays registered.
                mStatus = CropStatus.CROP_FAILED;
                if (mListener != null) {
                    mListener.onFail();
                }
            }
        });

        // Only the distortion method is submitted, and no isRunning check is made first, unlike
        // the direct crop.
        mStatus = CropStatus.CROP_RUNNING;
        sdkManager.renderAction(mDistortMethod);
    }
}
