/*
 * Builds theme watermark bitmaps and places them in an image. It computes a lower-right rectangle
 * a quarter of the area's width, offset inward in proportion to the longer side. A watermark is
 * loaded from a raster file scaled to a target width, from an SVG file, or from a locale-chosen
 * SVG asset. SVG input is parsed into a Picture and drawn into a new ARGB_8888 bitmap of the
 * requested width.
 */
package us.renbenix.mix.modules.localedit.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.RectF;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import us.renbenix.mix.modules.watermark.model.utils.SVGParser;
import us.renbenix.mix.toolkit.utils.BitmapUtils;
import us.renbenix.mix.toolkit.utils.ToolUtils;

/**
 * 极地主题 尺寸辅助类
 */
public class PolarHelper {

    /**
     * Chosen by locale in getPicture(Context); both are read from the app's assets.
     */
    private static final String SVG_NAME_EN = "polar_watermark_en.svg";
    private static final String SVG_NAME_CN = "polar_watermark_cn.svg";

    public static float calcWatermarkWidth(int maxSize) {
        // Integer division happens before the float widening, so 1003 gives 250.0, not 250.75.
        return maxSize / 4;
    }

    // 水印放在右下角，宽度为区域宽度的四分之一
    public static RectF calcWatermarkRect(RectF rect, int maxSize, int maxWatermarkSize) {
        // Works on a copy so the caller's rectangle is not changed.
        RectF watermarkRectF = new RectF(rect);

        float watermarkWidth = watermarkRectF.width() / 4;
        watermarkRectF.left = watermarkRectF.right - watermarkWidth;
        // Height keeps the maxWatermarkSize : maxSize ratio; e.g. width 1080 gives watermarkWidth
        // 270, and with 100 and 400 the height is 67.5.
        watermarkRectF.top = watermarkRectF.bottom - maxWatermarkSize * watermarkWidth / maxSize;

        // Shifts up and left by 20/1080 of the longer side; a 1080x1920 area moves about 35.6 px
        // each way.
        float offset = -Math.max(rect.width(), rect.height()) * 20.0f / 1080.0f;
        watermarkRectF.offset(offset, offset);
        return watermarkRectF;
    }

    /**
     * A raster decode is tried first and the SVG parse is the fallback; a null path returns null.
     */
    public static Bitmap loadFilterWatermarkBitmap(File path, int maxSize) {
        if (path == null) {
            return null;
        }
        Bitmap watermarkBitmap = null;
        int[] imgBound = BitmapUtils.getImgBound(path.getPath());
        if (imgBound[0] > 0 && imgBound[1] > 0) {
            // The result is never below maxSize; bounds {200, 400} with maxSize 100 give 200,
            // while {400, 200} give max(100, 50) = 100.
            int width = (int) Math.max(maxSize,1.0f*imgBound[1]/imgBound[0]*maxSize);
            Bitmap scaleBmp = BitmapUtils.scalePicture(path.getPath(), width, false);
            if(scaleBmp != null){
                return scaleBmp;
            }
        }

        // Reached when the bounds are not positive or scaling returns null; a file that is neither
        // readable image nor SVG yields null.
        Picture picture = getPicture(path);
        if (picture != null) {
        	watermarkBitmap = getBitmapFromSvg(picture,maxSize);
        }
        return watermarkBitmap;
    }

    public static Bitmap loadWatermarkBitmap(Context context, int maxSize) {
        Bitmap watermarkBitmap = null;
        Picture picture = getPicture(context);
        if (picture != null) {
            watermarkBitmap = getBitmapFromSvg(picture, maxSize);
        }
        return watermarkBitmap;
    }

    private static Picture getPicture(Context context) {
        Picture picture = null;
        BufferedInputStream bufferedInputStream = null;
        try {
            String svgName = ToolUtils.isZhcn() ? SVG_NAME_CN : SVG_NAME_EN;
            bufferedInputStream = new BufferedInputStream(context.getAssets().open(svgName));
            // Any exception from opening or parsing is caught, so a failure shows up only as a
            // null Picture.
            picture = SVGParser.getSVGFromInputStream(bufferedInputStream, null, 0, 1.0f).getPicture();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return picture;
    }

    private static Picture getPicture(File path) {
        Picture picture = null;
        BufferedInputStream bufferedInputStream = null;
        try {
            bufferedInputStream = new BufferedInputStream(new FileInputStream(path));
            picture = SVGParser.getSVGFromInputStream(bufferedInputStream, null, 0, 1.0f).getPicture();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return picture;
    }

    private static Bitmap getBitmapFromSvg(Picture picture, int svgWidth) {
        if (null == picture) {
            return null;
        }

        float originScale = (float) picture.getHeight() / picture.getWidth();
        // A 200x100 picture at svgWidth 300 gives ratio 0.5 and height 150.
        int svgHeight = Math.round(svgWidth * originScale);

        Bitmap svgBitmap = null;
        // Non-positive sizes return null instead of calling createBitmap with them.
        if (svgWidth > 0 && svgHeight > 0){
        	svgBitmap = Bitmap.createBitmap(svgWidth, svgHeight, Bitmap.Config.ARGB_8888);
        }else{
        	return null;
        }

        Canvas canvas = new Canvas(svgBitmap);
        canvas.save();
        // Separate x and y scales make the picture fill the bitmap exactly, absorbing the rounding
        // of svgHeight.
        canvas.scale(svgWidth / (1f * picture.getWidth()), svgHeight / (1f * picture.getHeight()));
        canvas.drawPicture(picture);
        canvas.restore();
        return svgBitmap;
    }
}
