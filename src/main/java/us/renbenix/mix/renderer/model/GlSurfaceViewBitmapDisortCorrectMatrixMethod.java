/*
 * Applies image corrections to one input picture and returns the result as a Bitmap through its
 * own listener. The input is either a Bitmap or a file path decoded with a long-edge limit,
 * whichever setter was called last. The correction values come from four optional objects set
 * through the update methods. rendererAction loads the input, runs the perspective and traction
 * correction through a natively generated matrix, and then applies barrel distortion on top of
 * that result. If neither applies, it makes a plain Normal pass instead, and finally reads the
 * result back in makePhoto. When a listener is set, each path ends in exactly one success or fail
 * call.
 */
package us.renbenix.mix.renderer.model;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.renbenix.Camera360Lib.log.GLogger;

import us.renbenix.androidsdk.PGColorBuffer;
import us.renbenix.androidsdk.PGNativeMethod;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.old.mix.effects.model.entity.type.BarrelDisort;
import us.renbenix.old.mix.effects.model.entity.type.ImageCorrection;
import us.renbenix.mix.toolkit.utils.MathUtils;
import us.renbenix.mix.toolkit.utils.ToolUtils;

public class GlSurfaceViewBitmapDisortCorrectMatrixMethod extends PGRendererMethod {

    private static final String TAG = "DistortRenderMethod";
    private Bitmap mBitmap;
    private String mPath;
    private int mBitmapLongEdge;
    protected RendererMethodActionListener mRendererMethodActionListener;
    private ImageCorrection mImageCorrectionLeft;
    private ImageCorrection mImageCorrectionUp;
    private ImageCorrection mImageCorrectionTraction;
    private BarrelDisort mBarrelDisort;


    /**
     * Clearing the path and long edge makes rendererAction take the bitmap branch; a later
     * setInputPictureFromPath replaces this input.
     */
    public void setInputPictureFromBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        mPath = null;
        mBitmapLongEdge = 0;
    }

    public void setInputPictureFromPath(String path, int bitmapLongEdge) {
        mBitmap = null;
        mPath = path;
        mBitmapLongEdge = bitmapLongEdge;
    }


    public void setRendererMethodActionListener(RendererMethodActionListener listener) {
        mRendererMethodActionListener = listener;
    }


    public void updateTraction(ImageCorrection correction){
        mImageCorrectionTraction = correction;
    }

    public void updateCorrectionLeft(ImageCorrection correction) {
        mImageCorrectionLeft = correction;
    }

    public void updateCorrectionUp(ImageCorrection correction) {
        mImageCorrectionUp = correction;
    }

    public void updateBarrelDisort(BarrelDisort barrelDisort) {
        mBarrelDisort = barrelDisort;
    }

    /**
     * Both helpers pass this renderer's native pointer together with the loaded input's width and
     * height, so they are called from rendererAction only after the input has been set.
     */
    private double[] genDisortCorrectMatrix(int width,int height,float rotate,float k1,float k2,float traction_down,float traction_up){
        return PGNativeMethod.genDisortCorrectMatrix(getRendererPointer(), width, height, rotate, k1, k2, traction_down, traction_up);
    }

    private double[] getBarrelDisortParam(int type, int width,int height,float k){
        return PGNativeMethod.getBarrelDisortParam(getRendererPointer(),type,width,height,k);
    }

    /**
     * Wraps the made result in an ARGB_8888 Bitmap; an OutOfMemoryError during creation is caught
     * and reported as fail instead of propagating.
     */
    protected void makePhoto(){
        PGColorBuffer pgColorBuffer = getMakedImage2Buffer();
        if (pgColorBuffer == null) {
            if (mRendererMethodActionListener != null) {
                mRendererMethodActionListener.fail();
            }
            GLogger.i(TAG,"pgColorBuffer is null");
        } else {
            int width = pgColorBuffer.getImageWidth();
            int height = pgColorBuffer.getImageHeight();
            Bitmap bitmap;
            try {
                bitmap = Bitmap.createBitmap(pgColorBuffer.getColorBuffer(),     //颜色数组
                        width, height,          //宽和高 （以像素位单位）
                        Bitmap.Config.ARGB_8888); //色彩位图
            } catch (OutOfMemoryError oom) {
                GLogger.e(TAG, "Create bitmap from colorBuffer failed, w = "+width+", h = "+height);
                if (mRendererMethodActionListener != null) {
                    mRendererMethodActionListener.fail();
                }
                return;
            }
            if (mRendererMethodActionListener != null) {
                mRendererMethodActionListener.success(bitmap);
            }
        }
    }

    @Override
    public void rendererAction() {
        boolean isOk = true;
        EM_MAKE_TYPE em_make_type = EM_MAKE_TYPE.RENDER_NORMAL;
        renderType(em_make_type);
        // Slot 0 is emptied and then filled from whichever input is set. Width and height stay 0
        // if loading fails, which is harmless because isOk then skips every effect.
        clearImage(0);
        //set input photo
        int width = 0;
        int height = 0;
        if (mBitmap != null) {
            if (!setImageFromBitmap(0, mBitmap)) {
                isOk = false;
            } else {
                width = mBitmap.getWidth();
                height = mBitmap.getHeight();
            }
        } else if (!TextUtils.isEmpty(mPath)) {
            Bitmap bitmap = ToolUtils.getBitmap(mPath, mBitmapLongEdge);
            if (bitmap == null) {
                isOk = false;
            } else {
                if (!setImageFromBitmap(0, bitmap)) {
                    isOk = false;
                } else {
                    width = bitmap.getWidth();
                    height = bitmap.getHeight();
                }
            }
        } else {
            isOk = false;
        }


        if(isOk){
            float traction_up = 0.0f;
            float traction_down = 0.0f;
            // A positive value v becomes traction_up = v + 1 and a negative one becomes
            // traction_down = 1 - v, so 0.5 gives up 1.5 and -0.5 gives down 1.5. The other side
            // stays 0, and zero or missing traction leaves both at 0.
            if(mImageCorrectionTraction != null && mImageCorrectionTraction.getChangeValues()!= 0){
                float value = mImageCorrectionTraction.getChangeValues();
                if(value > 0){
                    traction_down = 0.0f;
                    traction_up = value + 1.0f;
                }else{
                    traction_down = 1.0f -value;
                    traction_up = 0.0f;
                }
            }
            float rotate = 0.0f;
            float k1 = 0.0f;
            float k2 = 0.0f;
            if (mImageCorrectionLeft != null && mImageCorrectionLeft.getChangeValues()!= 0) {
                k1 = mImageCorrectionLeft.getChangeValues();
            }
            if (mImageCorrectionUp != null && mImageCorrectionUp.getChangeValues()!= 0) {
                k2 = mImageCorrectionUp.getChangeValues();
            }
            boolean isApply = false;
            // The matrix effect runs only if some parameter is non-zero, and rotate is always 0
            // here; isApply records that a made result now exists.
            if(!MathUtils.isZero(k1) || !MathUtils.isZero(k2) ||  !MathUtils.isZero(traction_down) || !MathUtils.isZero(traction_up)){
                isApply = setEffect(ImageCorrection.getImageCorrectionString(genDisortCorrectMatrix(width, height, rotate, k1, k2, traction_down, traction_up)))&&make();
                isOk = isApply;
            }


            // When the matrix pass has already produced a result, it is copied back into input 0,
            // so the barrel distortion stacks on the corrected image rather than the original.
            if(isOk && mBarrelDisort != null && mBarrelDisort.getChangeValues()!=0F){
                if(isApply){
                    if (!setResultImageToInput(0)) {
                        isOk = false;
                    }
                }

                if (isOk) {
                    float k = mBarrelDisort.getChangeValues();
                    // The native parameters for strength k are stored on the BarrelDisort object,
                    // which then builds its effect string from them.
                    mBarrelDisort.setEffectValues(getBarrelDisortParam(0,width, height, k));
                    isOk = setEffect(mBarrelDisort.getBarrelDisortString());
                    isOk = isOk && make();
                    isApply = isOk;
                }
            }

            // nothing was applied: render the input unchanged
            if (isOk && !isApply) {
                // The Normal pass still performs a make, so whenever isOk is true, makePhoto has a
                // made image to read.
                isOk = setEffect("Effect=Normal") && make();
            }

        }


        // Any earlier failure, including a missing input, skips the readback and goes straight to
        // fail.
        if (isOk) {
            makePhoto();
        } else {
            if (mRendererMethodActionListener != null) {
                mRendererMethodActionListener.fail();
            }


        }
    }

    /**
     * Receives at most one call per rendererAction: fail on any error, or success with the
     * corrected bitmap.
     */
    public interface RendererMethodActionListener {

        public void fail();

        public void success(Bitmap bitmap);
    }


}
