/*
 * Works out how far to shrink a bitmap for a target size: computeSampleSize gives an integer
 * subsample factor, computeScale a float scale, computeMaxSampleSize the factor that keeps an
 * image within the static size limit, and defineTargetSize fills in unknown view sides. FIT_INSIDE
 * and CROP decide which side governs.
 */
package app.imageutil;

import android.opengl.GLES10;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;

/**
 * 位图大小工具类：计算采样率和缩放比例
 */
public final class BitmapSizeUtils {

    private static ImageSize maxBitmapSize;

    static {
        int[] maxTextureSize = new int[1];
        // The GL texture limit is read once, raised to at least 2048 and used for both axes, so a
        // query result of 0 also becomes 2048.
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
        int maxWidth = maxTextureSize[0];
        int maxHeight = maxTextureSize[0];
        maxWidth = maxHeight = Math.max(maxWidth, 2048);
        maxBitmapSize = new ImageSize(maxWidth, maxHeight);
    }

    public static int computeSampleSize(ImageSize imageSize, ImageSize targetSize, ViewScaleType viewScaleType, boolean powerOf2Scale) {
        int sample = 1;
        int sourceWidth = imageSize.getWidth();
        int sourceHeight = imageSize.getHeight();
        int targetWidth = targetSize.getWidth();
        int targetHeight = targetSize.getHeight();
        // Target width and height must be nonzero, because these integer divisions run first and
        // throw ArithmeticException on zero.
        int widthScale = sourceWidth / targetWidth;
        int heightScale = sourceHeight / targetHeight;

        if (powerOf2Scale) {
            if (viewScaleType == ViewScaleType.FIT_INSIDE) {
                // Source 1000x800, target 200x300: FIT_INSIDE halves while either half still
                // reaches the target, 1000x800 to 500x400 to 250x200, giving 4; CROP needs both
                // halves to reach it and stops at 500x400, giving 2.
                while (sourceWidth / 2 >= targetWidth || sourceHeight / 2 >= targetHeight) {
                    sourceWidth /= 2;
                    sourceHeight /= 2;
                    sample *= 2;
                }
            } else if (viewScaleType == ViewScaleType.CROP) {
                while (sourceWidth / 2 >= targetWidth && sourceHeight / 2 >= targetHeight) {
                    sourceWidth /= 2;
                    sourceHeight /= 2;
                    sample *= 2;
                }
            }
        } else {
            if (viewScaleType == ViewScaleType.FIT_INSIDE) {
                // Same sizes: the width ratio is 5 and the height ratio is 2, so FIT_INSIDE takes
                // 5 and CROP takes 2.
                sample = Math.max(widthScale, heightScale);
            } else if (viewScaleType == ViewScaleType.CROP) {
                sample = Math.min(widthScale, heightScale);
            }
        }

        // A source smaller than the target gives a ratio of 0, which is raised to 1 here.
        if (sample < 1) {
            sample = 1;
        }
        return sample;
    }

    public static float computeScale(ImageSize imageSize, ImageSize targetSize, ViewScaleType viewScaleType, boolean powerOf2Scale) {
        int sourceWidth = imageSize.getWidth();
        int sourceHeight = imageSize.getHeight();
        int targetWidth = targetSize.getWidth();
        int targetHeight = targetSize.getHeight();

        float widthScale = (float) sourceWidth / targetWidth;
        float heightScale = (float) sourceHeight / targetHeight;
        // Source 1000x800, target 200x200, FIT_INSIDE: the ratios are 5.0 and 4.0, so height
        // follows width, 800 / 5.0 = 160, and the target becomes 200x160.
        if ((viewScaleType == ViewScaleType.FIT_INSIDE && widthScale >= heightScale) || (viewScaleType == ViewScaleType.CROP && widthScale < heightScale)) {
            targetHeight = (int) (sourceHeight / widthScale);
        } else {
            targetWidth = (int) (sourceWidth / heightScale);
        }

        // Without powerOf2Scale only a shrink is returned, here 200 / 1000 = 0.2, and an
        // enlargement gives 1; with it, any size where both sides differ from the source is
        // returned.
        if ((!powerOf2Scale && targetWidth < sourceWidth && targetHeight < sourceHeight) || (powerOf2Scale && targetWidth != sourceWidth && targetHeight != sourceHeight)) {
            return targetWidth / (float) sourceWidth;
        }
        return 1;
    }

    public static int computeMaxSampleSize(ImageSize imageSize) {
        int sourceWidth = imageSize.getWidth();
        int sourceHeight = imageSize.getHeight();
        int maxWidth = maxBitmapSize.getWidth();
        int maxHeight = maxBitmapSize.getHeight();

        // Source 5000x3000 against a 2048 limit: ceil(2.44) = 3 and ceil(1.46) = 2, so the result
        // is 3.
        int maxSampleSize = Math.max((int) Math.ceil((float) sourceWidth / maxWidth), (int) Math.ceil((float) sourceHeight / maxHeight));
        return maxSampleSize;
    }

    public static ImageSize defineTargetSize(ImageAware imageAware, ImageSize maxImageSize) {
        int width = imageAware.getWidth();
        int height = imageAware.getHeight();

        // A width or height of zero or less, such as that of an unmeasured view, falls back to
        // that side of maxImageSize.
        if (width <= 0) {
            width = maxImageSize.getWidth();
        }
        if (height <= 0) {
            height = maxImageSize.getHeight();
        }
        return new ImageSize(width, height);
    }

}
