/*
 * Builds and places the polar-style watermark bitmap. calcWatermarkRect shrinks a watermark
 * rectangle to a quarter of the photo's width and pins it inside the bottom-right corner. The
 * loaders produce the bitmap from one of two sources: a watermark file, tried as a raster first
 * and then as SVG, or a locale-chosen SVG asset. Each SVG Picture is rasterised by
 * getBitmapFromSvg at the requested display width with its aspect ratio kept. Every loader returns
 * null rather than throwing when the source can't be read or has no size.
 */
package us.renbenix.old.mix.modules.localedit.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.RectF;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import us.renbenix.mix.modules.watermark.model.utils.SVGParser;
import us.renbenix.old.mix.toolkit.utils.BitmapUtils;
import us.renbenix.old.mix.toolkit.utils.ToolUtils;

public class PolarHelper {

    public static float calcWatermarkWidth(int wmWidth) {
        // The int argument is divided as an int before widening, so 1001 gives 250.0.
        return wmWidth / 4;
    }

    /**
     * Example: wmRect (0,0,1080,1440) with a 400x100 watermark gives a scaled width of 270 and a
     * height of 67.5. That yields (810,1372.5,1080,1440). The margin is -(1440*20/1080) ≈ -26.67,
     * so the result is shifted up-left to about (783.3,1345.8,1053.3,1413.3).
     */
    public static RectF calcWatermarkRect(RectF wmRect, int wmWidth, int wmHeight) {
        // The input rectangle is copied, so the caller's wmRect is never modified.
        RectF wmRectPolar = new RectF(wmRect);
        float wmScaledWidth = wmRectPolar.width() / 4f;
        float wmScaledHeight = wmHeight * wmScaledWidth / wmWidth;
        wmRectPolar.left = wmRectPolar.right - wmScaledWidth;
        wmRectPolar.top = wmRectPolar.bottom - wmScaledHeight;
        // The margin scales with the longer side relative to 1080, 20 units per 1080, and is
        // negative to move the rectangle up and left.
        float marginWm = -(Math.max(wmRect.width(), wmRect.height()) * 20f / 1080f);
        wmRectPolar.offset(marginWm, marginWm);
        return wmRectPolar;
    }

    public static Bitmap loadFilterWatermarkBitmap(File file, int displayWidth) {
        if (file == null) {
            return null;
        }
        Bitmap wm = null;
        int[] imgBound = BitmapUtils.getImgBound(file.getPath());
        // The raster path is tried only when both bounds are positive. Example: bounds [200,400]
        // and displayWidth 300 give max(300, 400/200*300) = 600.
        if (imgBound[0] > 0 && imgBound[1] > 0) {
            // 取显示宽度与按宽高比换算出的高度中较大的一个
            int wmWidth = (int) Math.max(displayWidth, imgBound[1] * 1.0f / imgBound[0] * displayWidth);
            wm = BitmapUtils.scalePicture(file.getPath(), wmWidth, false);
        }
        // If the raster path is skipped or decoding returns null, the same file is parsed as SVG
        // and rendered at exactly displayWidth.
        if (wm == null) {
            Picture picture = getPicture(file);
            if (picture != null) {
                wm = getBitmapFromSvg(picture, displayWidth);
            }
        }
        return wm;
    }

    public static Bitmap loadWatermarkBitmap(Context context, int displayWidth) {
        Bitmap wm = null;
        Picture picture = getPicture(context);
        if (picture != null) {
            wm = getBitmapFromSvg(picture, displayWidth);
        }
        return wm;
    }

    private static Picture getPicture(Context context) {
        Picture picture = null;
        BufferedInputStream bufferedInputStream = null;
        try {
            // The asset name depends on ToolUtils.isZhcn(), choosing between the _cn and _en SVG.
            String resFile = ToolUtils.isZhcn() ? "polar_watermark_cn.svg" : "polar_watermark_en.svg";
            InputStream inputStream = context.getAssets().open(resFile);
            bufferedInputStream = new BufferedInputStream(inputStream);
            picture = SVGParser.getSVGFromInputStream(bufferedInputStream, null, 0, 1.0f).getPicture();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != bufferedInputStream) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return picture;
    }

    private static Picture getPicture(File file) {
        Picture picture = null;
        BufferedInputStream bufferedInputStream = null;
        try {
            // Mirrors getPicture(Context) but reads from the given file. A missing file is caught
            // and yields null.
            InputStream inputStream = new FileInputStream(file);
            bufferedInputStream = new BufferedInputStream(inputStream);
            picture = SVGParser.getSVGFromInputStream(bufferedInputStream, null, 0, 1.0f).getPicture();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != bufferedInputStream) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return picture;
    }

    private static Bitmap getBitmapFromSvg(Picture picture, int displayWidth) {
        if (picture == null) {
            return null;
        }
        // Example: a 200x50 picture at displayWidth 1080 gives a ratio of 0.25 and a height of
        // 270, so both scale factors are 5.4.
        float svgScale = picture.getHeight() / (float) picture.getWidth();
        int svgWidth = displayWidth;
        int svgHeigh = Math.round(svgWidth * svgScale); // 缩放后的高
        Bitmap bitmap = null;
        // A zero or negative computed size returns null instead of creating a bitmap.
        if (svgWidth > 0 && svgHeigh > 0) {
            bitmap = Bitmap.createBitmap(svgWidth, svgHeigh, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // save and restore bracket the scale so the drawing transform is confined to this
            // call.
            canvas.save();
            canvas.scale(svgWidth / (float) picture.getWidth(), svgHeigh / (float) picture.getHeight()); // 第一个参数是横向的缩放比例，第二个参数是纵向的缩放比例
            canvas.drawPicture(picture);
            canvas.restore();
        }
        return bitmap;
    }

}
