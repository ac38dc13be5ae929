/*
 * Loads a photo from a file path and renders it with an optional color-correction pass followed by
 * an optional barrel-distortion pass. When neither pass applies, it renders a plain
 * "Effect=Normal" pass instead. The constructor reads only the image bounds and EXIF rotation;
 * rendererAction later decodes a scaled bitmap, applies the rotation, and runs the passes. The
 * first pass's result is fed in as input to the second, and any failed step returns without
 * output.
 */
package app.effect.pipeline;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import effect.cache.RenderConstants;

import app.bitmap.BitmapUtils;
import app.bitmap.EffectBitmapUtils;
import app.bitmap.FloatMath;

import us.renbenix.androidsdk.PGNativeMethod;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.old.mix.effects.model.entity.type.BarrelDisort;
import us.renbenix.old.mix.effects.model.entity.type.ImageCorrection;

/**
 * 拍照生效对象
 */
public class PhotoEffectRenderer extends PGRendererMethod {
    private String imagePath;

    /**
     * Scale passed to the bitmap loader at render time; it is public, so it can be changed before
     * rendering.
     */
    public int decodeSize = RenderConstants.sampleSize;

    private int imageWidth;
    private int imageHeight;

    private int rotation;
    private BarrelDisort barrelDisort;
    private ImageCorrection warpCorrection;
    private ImageCorrection contrastCorrection;
    private ImageCorrection brightnessCorrection;

    /**
     * Decodes only the bounds, not the pixels, so the size is known without loading the image.
     */
    public PhotoEffectRenderer(String picPath) {
        imagePath = picPath;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picPath, options);
        imageWidth = options.outWidth;
        imageHeight = options.outHeight;

        rotation = EffectBitmapUtils.readExifRotation(picPath);
        // Dimensions are stored in displayed orientation: a 4000x3000 file with rotation 90 is
        // recorded as 3000x4000. These values feed both native parameter calls.
        if (rotation == 90 || rotation == 270) {
            imageWidth = options.outHeight;
            imageHeight = options.outWidth;
        }
    }

    private double[] computeDisortMatrix(float temperature, float tint, float contrast, float highlight, float shadow) {
        return PGNativeMethod.genDisortCorrectMatrix(getRendererPointer(), imageWidth, imageHeight, temperature, tint,
                contrast, highlight, shadow);
    }

    private double[] computeBarrelParams(int mShowType, float value) {
        return PGNativeMethod.getBarrelDisortParam(getRendererPointer(), mShowType, imageWidth, imageHeight, value);
    }

    @Override
    public void rendererAction() {
        renderType(EM_MAKE_TYPE.RENDER_NORMAL);
        clearImage(0);
        String effectContext = "Effect=Normal";

        if (imagePath != null) {
            Bitmap imageBitmap = BitmapUtils.loadScaledBitmap(imagePath, decodeSize, false);
            if (imageBitmap != null) {
                // If setting the decoded bitmap fails, the PNG-path setter is tried; the || skips
                // it when the first call succeeds.
                if (setImageFromBitmap(0, imageBitmap) || setSupportImageFromPNGPath(0, imagePath)) {
                    // Rotation 0 skips adjustImage; 90 and 270 also set its swap flag.
                    if (rotation == 0 || adjustImage(0, rotation == 90 || rotation == 270, rotation, null, false, false, 0, false)) {
                        int changeColorMatrix = 0;
                        float temperature = 0;
                        float tint = 0;
                        if (warpCorrection != null && warpCorrection.getChangeValues() != 0) {
                            float warpChangeValues = warpCorrection.getChangeValues();
                            // A positive warp value becomes temperature plus one, e.g. 0.5 gives
                            // 1.5, while a negative one becomes tint as 1 minus the value, e.g.
                            // -0.3 gives 1.3. At most one of the two is nonzero.
                            if (warpChangeValues > 0) {
                                warpChangeValues = warpChangeValues + 1.0f;
                                temperature = warpChangeValues;
                            } else {
                                tint = 1 - warpChangeValues;
                            }
                        }

                        float highlight = 0;
                        float shadow = 0;
                        if (brightnessCorrection != null && brightnessCorrection.getChangeValues() != 0) {
                            highlight = brightnessCorrection.getChangeValues();
                        }
                        if (contrastCorrection != null && contrastCorrection.getChangeValues() != 0) {
                            shadow = contrastCorrection.getChangeValues();
                        }
                        // When all four values are near zero the color pass is skipped and
                        // changeColorMatrix stays 0.
                        if (FloatMath.isNearZero(highlight) && FloatMath.isNearZero(shadow) && FloatMath.isNearZero(tint) && FloatMath.isNearZero(temperature)) {
                            // 没有曝光或者颜色值，不处理
                        } else {
                            float value = 0.0f;
                            effectContext = ImageCorrection.getImageCorrectionString(computeDisortMatrix(value, highlight, shadow, tint, temperature));
                            // Marks that an effect has been rendered, which both routes this
                            // result into the barrel pass and suppresses the fallback pass.
                            changeColorMatrix = 1;

                            if (setEffect(effectContext)) {
                                if (!make())
                                    return;
                            } else {
                                return;
                            }
                        }

                        if (barrelDisort != null && barrelDisort.getChangeValues() != 0) {
                            if (changeColorMatrix == 1) {
                                // After a color pass, its result becomes input slot 0 so the
                                // barrel pass stacks on top of it instead of the original image.
                                if (!setResultImageToInput(0)) {
                                    return;
                                }
                            }

                            float value = barrelDisort.getChangeValues();
                            double[] barrelDisortParams = computeBarrelParams(0, value);
                            barrelDisort.setEffectValues(barrelDisortParams);
                            effectContext = barrelDisort.getBarrelDisortString();
                            changeColorMatrix = 1;

                            if (setEffect(effectContext)) {
                                if (!make())
                                    return;
                            } else {
                                return;
                            }
                        }

                        // Neither pass ran, so the image is rendered once with "Effect=Normal".
                        if (changeColorMatrix == 0) {
                            if (setEffect(effectContext)) {
                                make();
                            }
                        }
                    }
                }
            }
        }
    }
}
