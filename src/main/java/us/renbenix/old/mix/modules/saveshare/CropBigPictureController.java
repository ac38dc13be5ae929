/*
 * Tracks one big-photo crop job through a shared singleton: the caller sets a
 * DisortCorrectBigPhotoMethod and a CropListener, then calls distortAndCropBigPhoto. That call
 * builds a crop renderer method and hooks it onto the distort method's listener. It then hands the
 * distort method to SDKManagerNew.makePhoto. When distortion succeeds, the crop runs on the
 * distort step's renderer pointer, and its callbacks set mStatus and notify the listener. Other
 * code can poll getCropBigPhotoStatus, and initialize must be called to clear a previous job's
 * status and listener.
 */
package us.renbenix.old.mix.modules.saveshare;

import android.content.Context;
import android.graphics.Bitmap;

import com.renbenix.Camera360Lib.log.GLogger;

import java.io.File;

import app.picture.PictureInfo;
import us.renbenix.old.mix.modules.beauty.presenter.CropController;
import us.renbenix.old.mix.renderer.SDKManagerNew;
import us.renbenix.old.mix.renderer.model.CropRendererMethodForBigPictureInfo;
import us.renbenix.old.mix.renderer.model.CropRendererMethodForPictureInfoEx;
import us.renbenix.old.mix.renderer.model.DisortCorrectBigPhotoMethod;

public class CropBigPictureController {
    private static final String TAG = "CropBigPictureController";

    /**
     * Status moves from CROP_NOTSTARTED after initialize, to CROP_RUNNING just before makePhoto,
     * then to CROP_FINISHED on crop success or CROP_FAILED on distort failure, crop failure or
     * crop cancel.
     */
    public enum CropStatus {
        CROP_NOTSTARTED, //未开始裁剪
        CROP_RUNNING, //裁剪正在进行中
        CROP_FINISHED, //裁剪已完成
        CROP_FAILED //裁剪出现异常
    }

    /**
     * 图片尺寸存在且不大于 200 时返回 true
     */
    public static boolean isSmallPicture(PictureInfo pictureInfo) {
        // A null size gives false; a minimum side of 200 gives true and 201 gives false.
        if (pictureInfo.getPicSize() != null && pictureInfo.getPicSize().getMinSide() <= 200) {
            return true;
        }
        return false;
    }

    public interface CropListener {
        void onSuccess(String operationCode, us.renbenix.old.mix.modules.camera.entity.PictureInfo pictureInfo);

        void onFail();
    }

    /**
     * Created lazily by getInstance; every caller shares the same status, listener and distort
     * method through it.
     */
    private static CropBigPictureController sInstance;
    private CropStatus mStatus = CropStatus.CROP_NOTSTARTED;
    private CropListener mListener;
    private us.renbenix.old.mix.modules.camera.entity.PictureInfo mPictureInfo;
    /**
     * Must be set through setDistortMethod before distortAndCropBigPhoto, which dereferences it;
     * initialize does not clear it.
     */
    private DisortCorrectBigPhotoMethod mDistortMethod;

    /**
     * Synchronized so two threads calling at once cannot each create an instance.
     */
    public static synchronized CropBigPictureController getInstance() {
        if (sInstance == null) {
            sInstance = new CropBigPictureController();
        }
        return sInstance;
    }

    /**
     * Leaves mDistortMethod untouched, so a distort method set earlier survives a reset.
     */
    public void initialize() {
        mStatus = CropStatus.CROP_NOTSTARTED;
        mListener = null;
        mPictureInfo = null;
    }

    /**
     * Same 200 threshold as isSmallPicture, but for the camera entity PictureInfo and its
     * getMinLength; a null size gives false.
     */
    public static boolean needCropByBitmapDirectly(us.renbenix.old.mix.modules.camera.entity.PictureInfo pictureInfo) {
        return pictureInfo.getPicSize() != null && pictureInfo.getPicSize().getMinLength() <= 200;
    }

    public CropStatus getCropBigPhotoStatus() {
        return mStatus;
    }

    public void setCropStatus(CropStatus status) {
        mStatus = status;
    }

    /**
     * The listener is one-shot for crop results: both crop callbacks clear it after calling it.
     */
    public void setListener(CropListener listener) {
        mListener = listener;
    }

    public void setCropPictureInfo(us.renbenix.old.mix.modules.camera.entity.PictureInfo pictureInfo) {
        mPictureInfo = pictureInfo;
    }

    public void setDistortMethod(DisortCorrectBigPhotoMethod distortMethod) {
        mDistortMethod = distortMethod;
    }

    /**
     * Builds the crop renderer method, whose output picture info comes from CropController using
     * the crop table stored in preferences and a target path of the files directory plus
     * composite_bigphoto.
     */
    private CropRendererMethodForBigPictureInfo getCropRenderMethod(Context context, String cropPath) {
        String cropFilePath = context.getFilesDir().getAbsolutePath() + File.separator + "composite_bigphoto";
        us.renbenix.old.mix.modules.camera.entity.PictureInfo cropPictureInfo = CropController.getCropPictureInfoForSave(context,
                cropPath, CropController.getCropTableFromPreference(context), cropFilePath);
        // 扭曲校正后的图已是正向
        cropPictureInfo.setRotateOrientation(0);
        CropRendererMethodForBigPictureInfo cropMethod = new CropRendererMethodForBigPictureInfo(context);
        cropMethod.setInputPictureInfo(cropPictureInfo, cropPath, new CropRendererMethodForPictureInfoEx.RendererActionListener() {
            @Override
            public void success(Bitmap bitmap, us.renbenix.old.mix.modules.camera.entity.PictureInfo resultPictureInfo) {
            }

            @Override
            public void success(String inputOperationCode, us.renbenix.old.mix.modules.camera.entity.PictureInfo resultPictureInfo) {
                // Status is set before the listener runs, so a listener that reads
                // getCropBigPhotoStatus sees CROP_FINISHED.
                mStatus = CropStatus.CROP_FINISHED;
                GLogger.i(TAG, "Crop original big image success, path = " + inputOperationCode);
                if (mListener != null) {
                    mListener.onSuccess(inputOperationCode, resultPictureInfo);
                    // Cleared so a later callback cannot report to the same listener twice.
                    mListener = null;
                }
            }

            @Override
            public void fail() {
                // Failure is routed through cancelled, so both end as CROP_FAILED with one onFail
                // call.
                cancelled();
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
    public void distortAndCropBigPhoto(Context context, String cropPath, SDKManagerNew sdkManager) {
        // The crop method and CropController receive the application context, not the context
        // passed in.
        final CropRendererMethodForBigPictureInfo cropMethod = getCropRenderMethod(context.getApplicationContext(), cropPath);
        // The new crop method starts uncancelled; only the distort step's needCancel turns the
        // flag on.
        cropMethod.setCancelFlag(false);
        // Replaces any listener left on the shared distort method from an earlier call.
        mDistortMethod.setRendererActionListener(new DisortCorrectBigPhotoMethod.RendererActionListener() {
            @Override
            public void success() {
                // The crop still runs after a cancel request; the request only reaches it through
                // its cancel flag.
                if (mDistortMethod.needCancel()) {
                    cropMethod.setCancelFlag(true);
                }
                // 使用扭曲校正后的渲染器
                cropMethod.setRendererPointer(mDistortMethod.getRendererPointer());
                // The renderer pointer must be set on the line before, or the crop would not
                // render on the distort result.
                cropMethod.rendererAction();
            }

            @Override
            public void fail() {
                GLogger.e(TAG, "distortAndCropBigPhoto, distort fail...");
                mStatus = CropStatus.CROP_FAILED;
                if (mListener != null) {
                    mListener.onFail();
                }
            }
        });
        // Set after the listener is in place and before makePhoto, so that a result arriving
        // during makePhoto is not overwritten back to CROP_RUNNING.
        mStatus = CropStatus.CROP_RUNNING;
        sdkManager.makePhoto(mDistortMethod);
    }
}
