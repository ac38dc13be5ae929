/*
 * Does its parent's rotate-then-crop on a Bitmap in memory instead of through the renderer, and
 * hands the result to onBitmapResult. rendererAction uses the bitmap from setBitmapSource or
 * decodes sourcePath, rotates it with BitmapUtils, and reuses the parent's computeCropRect for the
 * crop fractions. cropBitmap then cuts those fractions out, flipping when the picture is mirrored.
 */
package us.renbenix.mix.renderer.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;

import java.util.Locale;

import app.bitmap.BitmapUtils;
import app.bitmap.FloatMath;

import logging.Logger2;

/**
 * 裁切 makedImage2JpegFile的传值成功与否,完成的响应
 */
public class CropRendererMethodForLittlePictureInfo extends CropRendererMethodForBigPictureInfo {
    private final static String logTag = CropRendererMethodForLittlePictureInfo.class.getSimpleName();

    public CropRendererMethodForLittlePictureInfo(Context context) {
        super(context);
    }

    /**
     * Scales the fractional rect to inputBitmap's pixels and clamps it to the bitmap bounds, so an
     * edge past 1 from computeCropRect is cut at the border. For a 1000 by 800 bitmap, (0.1, 0.2,
     * 0.6, 0.7) becomes left 100, top 160, width 500 and height 400. The mirror flip is applied to
     * the cut piece.
     */
    private Bitmap cropBitmap(Bitmap inputBitmap, RectF rect, boolean isMirrorH) {
        int w = inputBitmap.getWidth();
        int h = inputBitmap.getHeight();
        int left = Math.round(rect.left * w);
        int top = Math.round(rect.top * h);
        int right = Math.round(rect.right * w);
        int bottom = Math.round(rect.bottom * h);

        left = Math.max(0, left);
        top = Math.max(0, top);
        right = Math.min(right, w);
        bottom = Math.min(bottom, h);
        Bitmap dstBitmap = Bitmap.createBitmap(inputBitmap, left, top, right - left, bottom - top);
        if (isMirrorH) {
            dstBitmap = BitmapUtils.flipHorizontal(dstBitmap);
        }
        return dstBitmap;
    }

    @Override
    public void rendererAction() {
        long startTime = System.currentTimeMillis();
        renderType(EM_MAKE_TYPE.RENDER_NORMAL);

        // clear image of index(0), maybe used in old image or other image.
        this.clearImage(0);
        boolean succ = true;

        float cutRotation = params.getCutRotation();

        Bitmap dstBitmap = this.bitmap;
        // Without a bitmap source, the file is decoded at full size in ARGB_8888, and a failed
        // decode leads to fail.
        if (dstBitmap == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            dstBitmap = BitmapFactory.decodeFile(sourcePath, options);
        }
        if (dstBitmap != null) {

            Logger2.error(logTag, String.format(Locale.US, "1) Load image time " +
                    "used = %d\n", System.currentTimeMillis() - startTime));
            long stepTime = System.currentTimeMillis();

            // Same angle rule as the parent, so both paths turn the picture the same way.
            float angle = -cutRotation + params.getRotateOrientation();
            if (params.isMirrorH()) {
                angle = -angle;
            }

            angle = FloatMath.normalizeDegrees(angle);
            Logger2.info(logTag, String.format(Locale.US, "rotate bitmap, angle = %.2f\n",
                    angle));
            dstBitmap = BitmapUtils.rotate(dstBitmap, angle);

            Logger2.info(logTag, String.format(Locale.US,
                    "2) Rotate bitmap time used = %d\n", System.currentTimeMillis() - stepTime));
            stepTime = System.currentTimeMillis();

            RectF dstRect = new RectF();
            // computeCropRect works from params' picture size, and its fractional result is scaled
            // by cropBitmap to the rotated bitmap.
            if (computeCropRect(dstBitmap.getWidth(), dstBitmap.getHeight(), dstRect)) {
                if ((dstBitmap = cropBitmap(dstBitmap, dstRect, params.isMirrorH())) == null) {
                    succ = false;
                } else {
                    Logger2.info(logTag, String.format(Locale.US, "3) Crop from bitmap " +
                            "time used = %d\n", System.currentTimeMillis() - stepTime));
                }
            } else {
                succ = false;
            }
        } else {
            succ = false;
        }

        // This path never checks needCancel, so it ends only in onBitmapResult or fail.
        if (callback != null) {
            if (succ) {
                callback.onBitmapResult(dstBitmap, params);
            } else {
                callback.fail();
            }
        }

        Logger2.info(logTag, String.format(Locale.US, "Time used = %d\n", System.currentTimeMillis()
                - startTime));
    }
}
