/*
 * Performs the same straighten-and-crop as its parent, but in memory on a Bitmap instead of
 * through the renderer, and hands the bitmap back instead of saving it. rendererAction uses
 * mBitmap or decodes mJpegPath, rotates by the same angle the parent uses, and takes the crop
 * window from the inherited calcRectF2CropInRotatedFile. It then cuts that window out, mirrors it
 * when needed, and reports to the listener. There is no cancel path: the listener gets either
 * success with the bitmap or fail.
 */
package us.renbenix.old.mix.renderer.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;

import com.renbenix.Camera360Lib.log.GLogger;

import java.util.Locale;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.old.mix.toolkit.utils.BitmapUtils;
import us.renbenix.old.mix.toolkit.utils.MathUtils;

public class CropRendererMethodForLittlePictureInfo extends CropRendererMethodForBigPictureInfo {
    private static final String TAG = CropRendererMethodForLittlePictureInfo.class.getSimpleName();

    public CropRendererMethodForLittlePictureInfo(Context context) {
        super(context);
    }

    /**
     * Turns the normalized rect into pixels and clamps it to the bitmap, so the window never
     * reaches outside it. Example: an 800x600 bitmap and rect (0.25,0.25,0.75,1.1) give
     * 200,150,600,660; the bottom is clamped to 600, which leaves a 400x450 crop. Mirroring comes
     * after the crop here, whereas the parent mirrors inside adjustImage.
     */
    private Bitmap cropRectFromBitmap(Bitmap bmp, RectF rect, boolean bMirrorH) {
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        int l2 = Math.round(rect.left * w);
        int t2 = Math.round(rect.top * h);
        int r2 = Math.round(rect.right * w);
        int b2 = Math.round(rect.bottom * h);

        l2 = Math.max(0, l2);
        t2 = Math.max(0, t2);
        r2 = Math.min(r2, w);
        b2 = Math.min(b2, h);
        Bitmap cropped = Bitmap.createBitmap(bmp, l2, t2, r2 - l2, b2 - t2);
        if (bMirrorH) {
            cropped = BitmapUtils.getMirrorXBitmap(cropped);
        }
        return cropped;
    }

    @Override
    public void rendererAction() {
        long startTime = System.currentTimeMillis();
        long curTime = startTime;
        renderType(PGRendererMethod.EM_MAKE_TYPE.RENDER_NORMAL);
        clearImage(0);

        float cutRotation = mPictureInfo.getCutRotation();

        boolean bSuccess = false;
        Bitmap bitmap = null;
        do {
            // A supplied bitmap is used as is; otherwise the path is decoded at full size, and a
            // failed decode ends in fail().
            if (mBitmap != null) {
                bitmap = mBitmap;
            } else {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                bitmap = BitmapFactory.decodeFile(mJpegPath, opts);
                if (bitmap == null) {
                    break;
                }
            }

            long new_time = System.currentTimeMillis();
            GLogger.e(TAG, String.format(Locale.US, "1) Load image time used = %d\n", new_time - curTime));
            curTime = new_time;

            new_time = System.currentTimeMillis();
            float angle = -cutRotation + mPictureInfo.getRotateOrientation();
            if (mPictureInfo.isMirrorH()) {
                angle = -angle;
            }
            angle = MathUtils.normalizeAngle(angle);
            GLogger.i(TAG, String.format(Locale.US, "rotate bitmap, angle = %.2f\n", angle));
            bitmap = BitmapUtils.getRotateBitmap(bitmap, angle);
            GLogger.i(TAG, String.format(Locale.US, "2) Rotate bitmap time used = %d\n", System.currentTimeMillis() - new_time));
            curTime = System.currentTimeMillis();

            RectF crop_rect = new RectF();
            if (!calcRectF2CropInRotatedFile(bitmap.getWidth(), bitmap.getHeight(), crop_rect)) {
                break;
            }

            bitmap = cropRectFromBitmap(bitmap, crop_rect, mPictureInfo.isMirrorH());
            if (bitmap == null) {
                break;
            }
            GLogger.i(TAG, String.format(Locale.US, "3) Crop from bitmap time used = %d\n", System.currentTimeMillis() - curTime));
            curTime = System.currentTimeMillis();
            bSuccess = true;
        } while (false);

        // On success the callback receives the cropped bitmap rather than a file path.
        if (mListener != null) {
            if (bSuccess) {
                mListener.success(bitmap, mPictureInfo);
            } else {
                mListener.fail();
            }
        }

        long endTime = System.currentTimeMillis();
        GLogger.i(TAG, String.format(Locale.US, "Time used = %d\n", endTime - startTime));
    }
}
