/*
 * Loads a picture, applies a perspective correction matrix and then barrel distortion correction
 * through the native renderer, and passes the result as an ARGB_8888 bitmap to a listener. The
 * setters only store state that the next rendererAction reads; the two input setters exclude each
 * other, since each clears the other's source. When both corrections apply, the first result is
 * fed back as input so the barrel step works on the corrected image. When neither applies, a plain
 * "Effect=Normal" render still produces output. Every failure ends in a single fail callback and
 * no bitmap.
 */
package us.renbenix.old.mix.renderer.model;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.renbenix.Camera360Lib.log.GLogger;

import us.renbenix.androidsdk.PGColorBuffer;
import us.renbenix.androidsdk.PGNativeMethod;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.old.mix.effects.model.entity.type.BarrelDisort;
import us.renbenix.old.mix.effects.model.entity.type.ImageCorrection;
import us.renbenix.old.mix.toolkit.utils.MathUtils;
import us.renbenix.old.mix.toolkit.utils.ToolUtils;

public class GlSurfaceViewBitmapDisortCorrectMatrixMethod extends PGRendererMethod{
    private static final String TAG = "DistortRenderMethod";

    private BarrelDisort mBarrelDisort;
    private ImageCorrection mImageCorrectionLeft;
    private ImageCorrection mImageCorrectionUp;
    private ImageCorrection mImageCorrectionTraction;

    protected RendererMethodActionListener mRendererMethodActionListener;

    private Bitmap mBitmap;
    private String mPath;
    /**
     * Used only with the path input, as the long-edge size passed to ToolUtils.getBitmap; the
     * bitmap setter resets it to 0.
     */
    private int mBitmapLongEdge;

    public void setInputPictureFromBitmap(Bitmap bitmap){
        mBitmap = bitmap;
        mPath = null;
        mBitmapLongEdge = 0;
    }

    public void setInputPictureFromPath(String path, int bitmapLongEdge){
        mBitmap = null;
        mPath = path;
        mBitmapLongEdge = bitmapLongEdge;
    }

    public void setRendererMethodActionListener(RendererMethodActionListener rendererMethodActionListener){
        mRendererMethodActionListener = rendererMethodActionListener;
    }

    public void updateTraction(ImageCorrection traction){
        mImageCorrectionTraction = traction;
    }

    public void updateCorrectionLeft(ImageCorrection left){
        mImageCorrectionLeft = left;
    }

    public void updateCorrectionUp(ImageCorrection up){
        mImageCorrectionUp = up;
    }

    public void updateBarrelDisort(BarrelDisort barrelDisort){
        mBarrelDisort = barrelDisort;
    }

    public static interface RendererMethodActionListener {
        void success(Bitmap bitmap);
        void fail();
    }

    /**
     * Passes the renderer pointer to the native call, so it is only meaningful while a renderer
     * exists, as during rendererAction.
     */
    private double[] genDisortCorrectMatrix(int width, int height, float drift, float leftRight, float upDown, float bottom, float upper) {
        return PGNativeMethod.genDisortCorrectMatrix(getRendererPointer(), width, height, drift, leftRight, upDown, bottom, upper);
    }

    private double[] getBarrelDisortParam(int mode, int width, int height, float values) {
        return PGNativeMethod.getBarrelDisortParam(getRendererPointer(), mode, width, height, values);
    }

    /**
     * Reads the finished render into a bitmap; a null buffer or an OutOfMemoryError while creating
     * the bitmap gives fail, and anything else gives success.
     */
    protected void makePhoto(){
        PGColorBuffer pgColorBuffer=getMakedImage2Buffer();
        if (pgColorBuffer==null){
            if(mRendererMethodActionListener!=null){
                mRendererMethodActionListener.fail();

            }
            GLogger.i(TAG, "pgColorBuffer is null");
            return;
        }

        Bitmap bp = null;

        int width = pgColorBuffer.getImageWidth();
        int height = pgColorBuffer.getImageHeight();
        try {
            bp = Bitmap.createBitmap(pgColorBuffer.getColorBuffer(), width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e){
            GLogger.e(TAG, "Create bitmap from colorBuffer failed, w = " + width + ", h = " + height);
            if(mRendererMethodActionListener!=null){
                mRendererMethodActionListener.fail();
            }

            return;
        }

        if(mRendererMethodActionListener!=null){
            mRendererMethodActionListener.success(bp);
        }
    }

    @Override
    public void rendererAction() {

        renderType(EM_MAKE_TYPE.RENDER_NORMAL);

        int width = 0;
        int height = 0;

        // set once an effect (correction matrix or barrel) has been applied
        boolean hasNewMatrix = false;

        boolean isSuccess = true;

        clearImage(0);

        // A set bitmap takes precedence over a path; the width and height taken here feed the
        // native matrix and barrel parameter calls.
        if(this.mBitmap != null) {
            if(this.setImageFromBitmap(0, this.mBitmap)) {
                width = this.mBitmap.getWidth();
                height = this.mBitmap.getHeight();
            } else {
                isSuccess = false;
            }
        } else if (!TextUtils.isEmpty(this.mPath)){
            Bitmap bitmap = ToolUtils.getBitmap(mPath, mBitmapLongEdge);

            if(bitmap != null && setImageFromBitmap(0, bitmap)) {
                width = bitmap.getWidth();
                height = bitmap.getHeight();
            } else {
                isSuccess = false;
            }
        } else {
            isSuccess = false;
        }

        if(isSuccess){
            float barrelValues = 0f;
            float leftValue = 0f;
            float upValue = 0f;
            float upperValue = 0f;
            float bottomValue = 0f;

            // 推拉
            if (mImageCorrectionTraction != null && mImageCorrectionTraction.getChangeValues() != 0 )
            {
                float tempValue = mImageCorrectionTraction.getChangeValues();

                // Example: traction 0.5 gives upper 1.5 and bottom 0, and traction -0.5 gives
                // upper 0 and bottom 1.5, so the magnitude plus one lands on one side only.
                if (tempValue > 0)
                {
                    upperValue = tempValue + 1;
                    bottomValue = 0.0f;
                } else {
                    upperValue = 0.0f;
                    bottomValue = 1 - tempValue;
                }
            }

            // 左右
            if (mImageCorrectionLeft != null && mImageCorrectionLeft.getChangeValues() != 0)
                leftValue = mImageCorrectionLeft.getChangeValues();

            // 上下
            if (mImageCorrectionUp != null && mImageCorrectionUp.getChangeValues() != 0)
                upValue = mImageCorrectionUp.getChangeValues();

            // The matrix step runs only when at least one of the four values is nonzero by
            // MathUtils.isZero.
            if (!MathUtils.isZero(leftValue) || !MathUtils.isZero(upValue) || !MathUtils.isZero(upperValue)
                    || !MathUtils.isZero(bottomValue))
            {
                // Drift is fixed at 0, and bottom comes before upper to match the parameter order
                // of genDisortCorrectMatrix.
                double[] matrix = genDisortCorrectMatrix(width, height, 0.0f, leftValue, upValue, bottomValue, upperValue);

                String effectString = ImageCorrection.getImageCorrectionString(matrix);

                isSuccess = this.setEffect(effectString);

                if (isSuccess)
                {
                    isSuccess = this.make();
                }
                // Set even when setEffect or make failed; the false isSuccess then blocks the
                // later steps.
                hasNewMatrix = true;
            }

            // 桶型矫正
            if (isSuccess && mBarrelDisort != null && mBarrelDisort.getChangeValues() != 0) {
                // Feeds the matrix result back into slot 0 so the barrel correction is applied on
                // top of it; without this it would work on the original image.
                if(hasNewMatrix)
                    isSuccess = this.setResultImageToInput(0);

                if(isSuccess) {
                    barrelValues = mBarrelDisort.getChangeValues();
                    // Native parameters for mode 0 come from the image size and strength and are
                    // stored on mBarrelDisort before its effect string is built.
                    mBarrelDisort.setEffectValues(getBarrelDisortParam(0, width, height, barrelValues));

                    isSuccess = this.setEffect(mBarrelDisort.getBarrelDisortString());

                    if (isSuccess)
                    {
                        isSuccess = this.make();
                    }
                }
                hasNewMatrix = true;
            }

            // With no effect applied, a Normal render still runs make so that makePhoto has a
            // result to read.
            if (isSuccess && !hasNewMatrix){
                String effectNormal = "Effect=Normal";
                isSuccess = this.setEffect(effectNormal);

                if (isSuccess){
                    isSuccess = this.make();
                }
            }
        }

        // makePhoto can still fail on its own, and then reports through the same listener.
        if (isSuccess){
            makePhoto();
        } else {
            if (mRendererMethodActionListener!=null){
                mRendererMethodActionListener.fail();
            }
        }
    }
}
