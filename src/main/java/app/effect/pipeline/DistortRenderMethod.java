/*
 * Renders one source image through the native renderer in up to two passes and hands the result to
 * a Callback as an ARGB bitmap. The first pass is a distortion correction built from three
 * correction values. The second is a barrel distortion, run on the corrected output when there was
 * a first pass. If neither pass applies, a normal effect still produces an output buffer. The
 * setters configure the state that rendererAction reads, so they must be called before it runs.
 * The source is either a bitmap or a path with a sample size, and setting one clears the other.
 */
package app.effect.pipeline;

import android.graphics.Bitmap;
import android.text.TextUtils;

import app.bitmap.EffectBitmapUtils;
import app.bitmap.FloatMath;
import app.logging.AppLogger;

import us.renbenix.androidsdk.PGColorBuffer;
import us.renbenix.androidsdk.PGNativeMethod;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.old.mix.effects.model.entity.type.BarrelDisort;
import us.renbenix.old.mix.effects.model.entity.type.ImageCorrection;

public class DistortRenderMethod extends PGRendererMethod {
    /**
     * A null correction, or one whose change value is exactly 0, contributes 0 to the correction
     * matrix.
     */
    private ImageCorrection firstCorrection;
    private ImageCorrection secondCorrection;
    private ImageCorrection thirdCorrection;
    /**
     * Only used when non-null with a non-zero change value; its effect values are overwritten
     * during rendering.
     */
    private BarrelDisort barrelDisort;
    private Bitmap sourceBitmap;
    private String sourcePath;
    private int sourceSampleSize;
    protected Callback callback;

    /**
     * Asks the native layer for the correction matrix of a width-by-height image; rendererAction
     * always passes 0 as the first coefficient.
     */
    private double[] computeCorrectMatrix(int bitmapWidth, int bitmapHeight, float f, float f2, float f3, float f4, float f5) {
        return PGNativeMethod.genDisortCorrectMatrix(getRendererPointer(), bitmapWidth, bitmapHeight, f, f2, f3, f4, f5);
    }

    /**
     * Returns the barrel parameters that rendererAction stores into barrelDisort before building
     * its effect string; the first argument is always 0 here.
     */
    private double[] computeBarrelParams(int i, int bitmapWidth, int bitmapHeight, float f) {
        return PGNativeMethod.getBarrelDisortParam(getRendererPointer(), i, bitmapWidth, bitmapHeight, f);
    }

    /**
     * Reads the renderer's output buffer and turns it into a bitmap; a null buffer or an
     * out-of-memory error reports fail instead of success.
     */
    protected void deliverBitmap() {
        PGColorBuffer makedImage2Buffer = getMakedImage2Buffer();
        if (makedImage2Buffer == null) {
            if (this.callback != null) {
                this.callback.fail();
            }
            AppLogger.error("DistortRenderMethod", "pgColorBuffer is null");
            return;
        }
        int imageWidth = makedImage2Buffer.getImageWidth();
        int imageHeight = makedImage2Buffer.getImageHeight();
        Bitmap bitmap;
        try {
            // The whole image is allocated at once from the int color buffer, which is why
            // OutOfMemoryError is caught here rather than left to propagate.
            bitmap = Bitmap.createBitmap(makedImage2Buffer.getColorIntBuffer(), imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            AppLogger.error("DistortRenderMethod", "Create bitmap from colorBuffer failed, w = " + imageWidth + ", h = " + imageHeight);
            if (this.callback != null) {
                this.callback.fail();
            }
            return;
        }
        // With no callback set, the finished bitmap is simply dropped.
        if (this.callback != null) {
            this.callback.success(bitmap);
        }
    }

    /**
     * Clears the path and sample size so that rendererAction takes the bitmap branch.
     */
    public void setSourceBitmap(Bitmap bitmap) {
        this.sourceBitmap = bitmap;
        this.sourcePath = null;
        this.sourceSampleSize = 0;
    }

    /**
     * Clears any bitmap so that rendererAction decodes from this path; sampleSize is passed to
     * decodeRotated.
     */
    public void setSourcePath(String sourcePath, int sampleSize) {
        this.sourceBitmap = null;
        this.sourcePath = sourcePath;
        this.sourceSampleSize = sampleSize;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setBarrelDisort(BarrelDisort barrelDisort) {
        this.barrelDisort = barrelDisort;
    }

    public void setSecondCorrection(ImageCorrection imageCorrection) {
        this.secondCorrection = imageCorrection;
    }

    public void setFirstCorrection(ImageCorrection imageCorrection) {
        this.firstCorrection = imageCorrection;
    }

    public void setThirdCorrection(ImageCorrection imageCorrection) {
        this.thirdCorrection = imageCorrection;
    }

    @Override
    public void rendererAction() {
        // Input slot 0 is cleared before any source is loaded, so no earlier image can leak into
        // this render.
        renderType(EM_MAKE_TYPE.RENDER_NORMAL);
        boolean success = false;
        clearImage(0);
        Bitmap bitmap = this.sourceBitmap;
        // Every break out of this labeled block leaves success false, and the callback then
        // receives fail.
        render: {
            int width;
            int height;
            if (bitmap != null) {
                if (!setImageFromBitmap(0, bitmap)) {
                    AppLogger.error("DistortRenderMethod", "setImageFromBitmap failed");
                    break render;
                }
                width = this.sourceBitmap.getWidth();
                height = this.sourceBitmap.getHeight();
            } else {
                if (TextUtils.isEmpty(this.sourcePath)) {
                    AppLogger.error("DistortRenderMethod", "setImageFrommPath failed , path is empty");
                    break render;
                }
                // A decode that returns null breaks out without logging; the caller only sees
                // fail.
                bitmap = EffectBitmapUtils.decodeRotated(this.sourcePath, this.sourceSampleSize);
                if (bitmap == null) {
                    break render;
                }
                if (!setImageFromBitmap(0, bitmap)) {
                    AppLogger.error("DistortRenderMethod", "setImageFrommPath failed , bitmap = " + bitmap);
                    break render;
                }
                width = bitmap.getWidth();
                height = bitmap.getHeight();
            }
            // A positive third value fills the first coefficient, a negative one the second.
            float f;
            float f2;
            if (this.thirdCorrection != null && this.thirdCorrection.getChangeValues() != 0.0f) {
                float thirdValue = this.thirdCorrection.getChangeValues();
                // For a third value of 0.4, f becomes 1.4 and f2 becomes 0; for -0.4, f is 0 and
                // f2 is 1.4.
                if (thirdValue > 0.0f) {
                    f = thirdValue + 1.0f;
                    f2 = 0.0f;
                } else {
                    f = 0.0f;
                    f2 = 1.0f - thirdValue;
                }
            } else {
                f2 = 0.0f;
                f = 0.0f;
            }
            float changeValues;
            if (this.secondCorrection != null && this.secondCorrection.getChangeValues() != 0.0f) {
                changeValues = this.secondCorrection.getChangeValues();
            } else {
                changeValues = 0.0f;
            }
            float changeValues3;
            if (this.firstCorrection != null && this.firstCorrection.getChangeValues() != 0.0f) {
                changeValues3 = this.firstCorrection.getChangeValues();
            } else {
                changeValues3 = 0.0f;
            }
            boolean made;
            // When all four coefficients are near zero, the correction pass is skipped entirely
            // and made stays false.
            if (FloatMath.isNearZero(changeValues) && FloatMath.isNearZero(changeValues3) && FloatMath.isNearZero(f2) && FloatMath.isNearZero(f)) {
                made = false;
            } else {
                // The arguments are ordered as 0, then the second value, the first value, f2 and
                // f.
                String imageCorrectionString = ImageCorrection.getImageCorrectionString(computeCorrectMatrix(width, height, 0.0f, changeValues, changeValues3, f2, f));
                if (!setEffect(imageCorrectionString)) {
                    AppLogger.error("DistortRenderMethod", "11 setEffect failed , paramStr = " + imageCorrectionString);
                    break render;
                }
                if (!make()) {
                    AppLogger.error("DistortRenderMethod", "11 make failed , paramStr = " + imageCorrectionString);
                    break render;
                }
                made = true;
            }
            if (this.barrelDisort != null && this.barrelDisort.getChangeValues() != 0.0f) {
                // The corrected result becomes the input of the barrel pass.
                if (made && !setResultImageToInput(0)) {
                    AppLogger.error("DistortRenderMethod", "22 setResultImageToInput failed");
                    break render;
                }
                float changeValues2 = this.barrelDisort.getChangeValues();
                // The native parameters are written into the barrelDisort entity itself, and
                // getBarrelDisortString then formats them.
                this.barrelDisort.setEffectValues(computeBarrelParams(0, width, height, changeValues2));
                String barrelDisortString = this.barrelDisort.getBarrelDisortString();
                if (!setEffect(barrelDisortString)) {
                    AppLogger.error("DistortRenderMethod", "22 setEffect failed , paramStr = " + barrelDisortString);
                    break render;
                }
                if (!make()) {
                    AppLogger.error("DistortRenderMethod", "22 make failed , paramStr = " + barrelDisortString);
                    break render;
                }
                made = true;
            }
            // If no pass ran, the normal effect still fills the output buffer that deliverBitmap
            // reads.
            if (!made) {
                if (!setEffectNormal()) {
                    AppLogger.error("DistortRenderMethod", "33 setEffectNormal failed");
                } else if (!make()) {
                    AppLogger.error("DistortRenderMethod", "33 make failed");
                } else {
                    success = true;
                }
            } else {
                success = true;
            }
        }
        // deliverBitmap can still report fail if the buffer is missing or cannot be allocated.
        if (success) {
            deliverBitmap();
            return;
        }
        if (this.callback != null) {
            this.callback.fail();
        }
    }

    /**
     * When a callback is set, each rendererAction call ends in exactly one of these two methods.
     */
    public interface Callback {
        void fail();

        void success(Bitmap bitmap);
    }
}
