/*
 * Renders a large photo with perspective correction and barrel distortion. The constructor reads
 * the file's size as displayed after the rotation degree from ToolUtils, and setters supply the
 * correction and distortion settings. rendererAction loads a downscaled copy, rotates it, applies
 * the correction, then applies the barrel distortion on top of that result. It finally reports
 * success or fail to the listener. The stored size feeds the native generators for the correction
 * matrix and the distortion parameters.
 */
package us.renbenix.mix.renderer.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import us.renbenix.androidsdk.PGNativeMethod;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.old.mix.effects.model.entity.type.BarrelDisort;
import us.renbenix.old.mix.effects.model.entity.type.ImageCorrection;
import us.renbenix.mix.modules.saveshare.PhotoSaveController;
import us.renbenix.mix.toolkit.utils.BitmapUtils;
import us.renbenix.mix.toolkit.utils.MathUtils;
import us.renbenix.mix.toolkit.utils.ToolUtils;

/**
 * 大图 镜头校正与桶形畸变渲染方法
 */
public class DisortCorrectBigPhotoMethod extends PGRendererMethod {

    private String mJpegPath;
    private int mBitmapWidth;
    private int mBitmapHeight;
    private int mRotateAngle;
    /**
     * The longest side used when scaling the image on load. It is public so a caller can change it
     * before rendererAction runs.
     */
    public int  maxLength = PhotoSaveController.MIX_EDIT_MAX_LENGTH;
    //透视校正
    private ImageCorrection mImageCorrectionTraction;
    //水平校正
    private ImageCorrection mImageCorrectionLeft;
    //垂直校正
    private ImageCorrection mImageCorrectionUp;

    private BarrelDisort mBarrelDisort;
    private RendererActionListener mListener;

    /**
     * Only the image bounds are decoded. For a rotation of 90 or 270 the width and height are
     * swapped, so a stored 4000x3000 image at 90 becomes 3000x4000.
     */
    public DisortCorrectBigPhotoMethod(String jpegPath) {
        mJpegPath = jpegPath;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(jpegPath, options);
        mBitmapWidth = options.outWidth;
        mBitmapHeight = options.outHeight;
        mRotateAngle = ToolUtils.getRotatedDegree(jpegPath);
        if (mRotateAngle == 90 || mRotateAngle == 270) {
            mBitmapHeight = options.outWidth;
            mBitmapWidth = options.outHeight;
        }
    }

    /**
     * 透视校正
     *
     * @param traction
     * @param left
     * @param up
     */

    public void setImageCorrectionEffect(ImageCorrection traction, ImageCorrection left, ImageCorrection up) {
        mImageCorrectionTraction = traction;
        mImageCorrectionLeft = left;
        mImageCorrectionUp = up;
    }

    /**
     * 桶形畸变
     *
     * @param barrelDisort
     */
    public void setBarrelDisort(BarrelDisort barrelDisort) {
        mBarrelDisort = barrelDisort;
    }

    public void setRendererActionListener(RendererActionListener listener) {
        mListener = listener;
    }


    /**
     * Both native helpers use the size read in the constructor, not the size of the scaled bitmap
     * loaded later.
     */
    private double[] genDisortCorrectMatrix(float horizontal, float vertical, float shear, float angle, float aspectRatio) {
        return PGNativeMethod.genDisortCorrectMatrix(getRendererPointer(), mBitmapWidth, mBitmapHeight, horizontal, vertical, shear, angle, aspectRatio);
    }

    private double[] getBarrelDisortParam(int index, float degree) {
        return PGNativeMethod.getBarrelDisortParam(getRendererPointer(), index, mBitmapWidth, mBitmapHeight, degree);
    }

    @Override
    public void rendererAction() {
        renderType(EM_MAKE_TYPE.RENDER_NORMAL);
        clearImage(0);
        boolean isOK = false;
        // Every failing step breaks out of this labeled block with isOK still false, so fail is
        // reported once at the end. A null path also ends in fail.
        render:
        if (mJpegPath != null) {
            // load a scaled-down copy so large images can be processed
            Bitmap bmp = BitmapUtils.scalePicture(mJpegPath, maxLength, false);
            if (bmp == null) {
                break render;
            }
            // Setting the decoded bitmap is tried first; loading the path with the PNG loader is
            // the fallback.
            if (!setImageFromBitmap(0, bmp) && !setSupportImageFromPNGPath(0, mJpegPath)) {
                break render;
            }
            if (mRotateAngle != 0) {
                // Rotation is applied first so the later steps work on the upright image, with
                // dimensions swapped for 90 and 270.
                if (!adjustImage(0, mRotateAngle == 90 || mRotateAngle == 270, mRotateAngle, null, false, false, 0, false)) {
                    break render;
                }
            }

            // Splits the traction value by sign. A positive 0.3 gives plusTraction 1.3 and
            // traction 0. A negative -0.3 gives traction 1.3 and plusTraction 0. A value of 0
            // leaves both at 0.
            float traction = 0.0f, left = 0.0f, up = 0.0f, plusTraction = 0.0f;
            if (mImageCorrectionTraction != null && mImageCorrectionTraction.getChangeValues() != 0.0f) {
                traction = mImageCorrectionTraction.getChangeValues();
                if (traction > 0.0f) {
                    plusTraction = 1.0f + traction;
                    traction = 0.0f;
                } else {
                    plusTraction = 0.0f;
                    traction = 1.0f - traction;
                }
            }
            if (mImageCorrectionLeft != null && mImageCorrectionLeft.getChangeValues() != 0.0f) {
                left = mImageCorrectionLeft.getChangeValues();
            }
            if (mImageCorrectionUp != null && mImageCorrectionUp.getChangeValues() != 0.0f) {
                up = mImageCorrectionUp.getChangeValues();
            }
            boolean isDirty = false;
            String effectStr = "Effect=Normal";
            // The correction runs only if some value is nonzero. The arguments map as horizontal
            // 0, vertical left, shear up, angle traction and aspectRatio plusTraction.
            if (!MathUtils.isZero(left) || !MathUtils.isZero(up) || !MathUtils.isZero(traction) || !MathUtils.isZero(plusTraction)) {
                String correctEffect = ImageCorrection.getImageCorrectionString(genDisortCorrectMatrix(0.0f, left, up, traction, plusTraction));
                effectStr = correctEffect;
                if (!setEffect(effectStr)) {
                    break render;
                }
                if(!make()){
                    break render;
                }
                isDirty = true;
            }
            if (mBarrelDisort != null && mBarrelDisort.getChangeValues() != 0.0f) {
                // When the correction has been made, its result is copied into input 0 so the
                // barrel effect applies on top of it rather than on the uncorrected image.
                if (isDirty && !setResultImageToInput(0)) {
                    break render;
                }
                float offdegree = mBarrelDisort.getChangeValues();
                // Parameters are computed from the change value and stored in the effect before
                // its string is built.
                mBarrelDisort.setEffectValues(getBarrelDisortParam(0, offdegree));
                effectStr = mBarrelDisort.getBarrelDisortString();
                if (!setEffect(effectStr)) {
                    break render;
                }
                if(!make()) break render;
                isDirty = true;
            }

            // If neither step ran, a Normal effect is set and made so that output still exists.
            // Since && binds tighter than ||, a dirty run skips this part.
            isOK = isDirty || setEffect(effectStr) && make();

        }

        if (isOK) {
            if (mListener != null) {
                mListener.success();
            }
        } else {
            if (mListener != null) {
                mListener.fail();
            }
        }
    }

    /**
     * Exactly one of these is called for each rendererAction run, provided a listener is set.
     */
    public interface RendererActionListener {
        public void success();

        public void fail();
    }
}
