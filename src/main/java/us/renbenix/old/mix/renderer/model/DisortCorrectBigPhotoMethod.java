/*
 * Renders a JPEG through the native renderer, applies perspective correction and then barrel
 * distortion correction, and reports the outcome to a listener. The constructor reads only the
 * image bounds and the EXIF rotation, so the native matrix and barrel-parameter calls get the
 * width and height of the image as it will look after rotation. Callers set the three
 * ImageCorrection values and the BarrelDisort before rendererAction runs, and an effect whose
 * change value is zero is skipped. When the correction pass has been made, its result is fed back
 * as input before the barrel pass, so the two effects stack instead of replacing each other.
 */
package us.renbenix.old.mix.renderer.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import us.renbenix.androidsdk.PGNativeMethod;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.old.mix.effects.model.entity.type.BarrelDisort;
import us.renbenix.old.mix.effects.model.entity.type.ImageCorrection;
import us.renbenix.old.mix.modules.saveshare.PhotoSaveController;
import us.renbenix.old.mix.toolkit.utils.BitmapUtils;
import us.renbenix.old.mix.toolkit.utils.MathUtils;
import us.renbenix.old.mix.toolkit.utils.ToolUtils;

public class DisortCorrectBigPhotoMethod extends PGRendererMethod {
    /**
     * Size limit passed to BitmapUtils.scalePicture when the JPEG is loaded; it is public, so
     * callers can change it before rendering.
     */
    public int maxLength = PhotoSaveController.MIX_EDIT_MAX_LENGTH;
    private String mJpegPath;
    private ImageCorrection mImageCorrectionTraction;
    private ImageCorrection mImageCorrectionLeft;
    private ImageCorrection mImageCorrectionUp;
    private BarrelDisort mBarrelDisort;
    private RendererActionListener mListener;
    private int mBitmapWidth;
    private int mBitmapHeight;
    private int mRotateAngle;

    public DisortCorrectBigPhotoMethod(String jpgPath) {
        this.mJpegPath = jpgPath;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and allocates
        // no pixels, so the constructor stays cheap even for large files.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(jpgPath, options);
        mBitmapWidth = options.outWidth;
        mBitmapHeight = options.outHeight;
        mRotateAngle = ToolUtils.getRotatedDegree(jpgPath);
        // For a quarter turn the stored sizes are swapped. For example, a 4000x3000 file tagged 90
        // degrees is recorded as 3000 wide and 4000 high, which matches the image after
        // adjustImage rotates it.
        if (mRotateAngle == 90 || mRotateAngle == 270) {
            mBitmapHeight = options.outWidth;
            mBitmapWidth = options.outHeight;
        }
    }

    public void setImageCorrectionEffect(ImageCorrection imageCorrectionTraction, ImageCorrection imageCorrectionLeft, ImageCorrection imageCorrectionUp) {
        this.mImageCorrectionTraction = imageCorrectionTraction;
        this.mImageCorrectionLeft = imageCorrectionLeft;
        this.mImageCorrectionUp = imageCorrectionUp;
    }

    public void setBarrelDisort(BarrelDisort barrelDisort) {
        this.mBarrelDisort = barrelDisort;
    }

    /* 获取矫正的变换矩阵 */
    private double[] genDisortCorrectMatrix(float margin_top, float margin_left, float margin_right, float margin_down, float margin_up) {
         // Passes the native renderer handle together with the rotation-adjusted size from the
         // constructor.
         return PGNativeMethod.genDisortCorrectMatrix(this.getRendererPointer(), mBitmapWidth, mBitmapHeight, margin_top, margin_left, margin_right, margin_down, margin_up);
    }

    /**
     * Asks the native side for barrel parameters for the given mode and strength, sized to the
     * rotation-adjusted dimensions.
     */
    private double[] getBarrelDisortParam(int modeOldOrNew, float effectValue) {
        return PGNativeMethod.getBarrelDisortParam(this.getRendererPointer(), modeOldOrNew, mBitmapWidth, mBitmapHeight, effectValue);
    }

    @Override
    public void rendererAction() {
        renderType(PGRendererMethod.EM_MAKE_TYPE.RENDER_NORMAL);
        boolean isSuccess = true;
        // Slot 0 is cleared first so that an image from a previous render is not left as input.
        clearImage(0);
        if(null != mJpegPath) {
            Bitmap bitmap = BitmapUtils.scalePicture(mJpegPath, maxLength, false);
            if (null == bitmap) {
                isSuccess = false;
            }
            // Tries the decoded bitmap first. Only if setImageFromBitmap fails does it load slot 0
            // from the path with setSupportImageFromPNGPath. The assignments inside the condition
            // store each attempt's result in isSuccess.
            if (isSuccess && !(isSuccess = setImageFromBitmap(0, bitmap)) && !(isSuccess = setSupportImageFromPNGPath(0, mJpegPath))) {
                isSuccess = false;
            }

            if (isSuccess && mRotateAngle != 0) {
                // Rotates slot 0 by the EXIF angle; the second argument is true for 90 and 270,
                // where width and height trade places. This is why the constructor swapped the
                // stored dimensions.
                boolean rc = adjustImage(0, mRotateAngle == 90 || mRotateAngle == 270, mRotateAngle, null, false, false, 0, false);
                if (!rc) {
                    isSuccess = false;
                }
            }

            if (isSuccess) {
                float img_width = 0;
                float margin_t;
                float margin_l;
                float margin_r;
                float margin_b;
                // The sign of the traction value picks the side. A positive v goes to margin_l as
                // v + 1, so 0.3 gives 1.3. A negative v goes to margin_r as 1 - v, so -0.3 also
                // gives 1.3. A null or zero value leaves all four margins at zero.
                if (null != mImageCorrectionTraction && mImageCorrectionTraction.getChangeValues() != 0) {
                    float direction = mImageCorrectionTraction.getChangeValues();
                    if (direction > 0.0) {
                        margin_t = 0; margin_b = 0; margin_l = direction + 1.f; margin_r = 0;
                    } else {
                        margin_t = 0; margin_b = 0; margin_l = 0; margin_r = 1.f - direction;
                    }
                } else {
                    margin_t = 0; margin_b = 0; margin_l = 0; margin_r = 0;
                }

                // The left and up corrections overwrite margin_b and margin_t with their raw
                // values, independent of the traction branch.
                if (null != mImageCorrectionLeft && mImageCorrectionLeft.getChangeValues() != 0) {
                    float direction = mImageCorrectionLeft.getChangeValues();
                    margin_b = direction;
                }

                if (null != mImageCorrectionUp && mImageCorrectionUp.getChangeValues() != 0) {
                    float direction = mImageCorrectionUp.getChangeValues();
                    margin_t = direction;
                }

                String shaderCompositeKey = "Effect=Normal";
                boolean bNeedMake = false;
                // The correction pass is skipped only when all four margins are zero, which leaves
                // shaderCompositeKey as the plain effect.
                if (MathUtils.isZero(margin_b) && MathUtils.isZero(margin_t) && MathUtils.isZero(margin_r) && MathUtils.isZero(margin_l)) {
                    /* 不需要做变换矫正 */
                } else {
                    double[] m_corrected = genDisortCorrectMatrix(img_width, margin_b, margin_t, margin_r, margin_l);
                    shaderCompositeKey = ImageCorrection.getImageCorrectionString(m_corrected);
                    isSuccess = setEffect(shaderCompositeKey);
                    // bNeedMake becomes true as soon as setEffect succeeds, so later steps know
                    // that a correction make has run.
                    if ((bNeedMake = isSuccess)) {
                        isSuccess = make();
                    }
                }

                if (isSuccess && null != mBarrelDisort && mBarrelDisort.getChangeValues() != 0) {
                    if (bNeedMake) {
                        // After a correction make, its result replaces input slot 0, so the barrel
                        // effect works on the corrected image and not on the original.
                        isSuccess = setResultImageToInput(0);
                    }

                    if (isSuccess) {
                        float direction = mBarrelDisort.getChangeValues();
                        // Mode 0 is requested, and the returned parameters are stored in
                        // mBarrelDisort before its effect string is read.
                        mBarrelDisort.setEffectValues(getBarrelDisortParam(0, direction));
                        shaderCompositeKey = mBarrelDisort.getBarrelDisortString();
                        isSuccess = setEffect(shaderCompositeKey);
                        bNeedMake = isSuccess;
                        if (bNeedMake) {
                            isSuccess = make();
                        }
                    }
                }
                // Nothing has been made yet: render the plain effect
                if (isSuccess && !bNeedMake) {
                    isSuccess = setEffect(shaderCompositeKey) && make();
                }
            }
        } else isSuccess = false;

        // Each render ends with exactly one of success or fail, and only when a listener is set. A
        // null path goes straight to fail.
        if (isSuccess) {
            if (null != mListener) {
                mListener.success();
            }
        } else {
            if (null != mListener) {
                mListener.fail();
            }
        }

    }

    public interface RendererActionListener {
        void success();

        void fail();
    }

    public void setRendererActionListener(RendererActionListener listener) {
        this.mListener = listener;
    }
}
