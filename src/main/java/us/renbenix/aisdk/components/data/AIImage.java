/*
 * Wraps an AIData pixel buffer together with its row stride in bytes, its orientation and a
 * head-clock tag. It can be built from an AIData directly, from a Bitmap, or from a file path. A
 * Bitmap is copied through AIData and its stride taken from getRowBytes. A file is decoded with
 * BitmapFactory, and its orientation is read from EXIF data. Every route ends in the same
 * three-argument init. All accessors except isValid dereference data, so callers should check
 * isValid first.
 */
package us.renbenix.aisdk.components.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Build;

import java.io.IOException;

import us.renbenix.aisdk.AISDKDefine;

/**
 * AIImage class
 */
public class AIImage {
    private void init(AIData aiData, int bytesPerRow, AISDKDefine.AIImageOrientation orientation) {
        this.data = aiData;
        this.bytesPerRow = bytesPerRow;
        this.orientation = orientation;
    }

    /**
     * Bytes per pixel used for the default stride. YUV and gray formats count as 1, so their
     * default stride equals the width. Unknown formats fall back to 4.
     */
    private int channelFrom(AISDKDefine.AIColorFormat format) {
        if (format == AISDKDefine.AIColorFormat.COL_ARGB) return 4;
        if (format == AISDKDefine.AIColorFormat.COL_RGBA) return 4;
        if (format == AISDKDefine.AIColorFormat.COL_RGB) return 3;
        if (format == AISDKDefine.AIColorFormat.COL_BGR) return 3;
        if (format == AISDKDefine.AIColorFormat.COL_YUV420) return 1;
        if (format == AISDKDefine.AIColorFormat.COL_YUVNV12) return 1;
        if (format == AISDKDefine.AIColorFormat.COL_YUVNV21) return 1;
        if (format == AISDKDefine.AIColorFormat.COL_GRAY) return 1;
        return 4;
    }


    public AISDKDefine.AIColorFormat format() {
        return data.format;
    }

    public int width() {
        return data.width;
    }

    public int height() {
        return data.height;
    }

    /**
     * image channels count
     *
     * @return int
     */
    public int channels() {
        return channelFrom(data.format);
    }

    public int length() {
        return data.bytes.length;
    }

    public boolean isValid() {
        return (data != null && data.isValid());
    }

    public AIImage(AIData aiData) {
        // Assumes tightly packed rows. For example, a 640-pixel-wide COL_RGB image gets a stride
        // of 640 × 3 = 1920.
        init(aiData, aiData.width * channelFrom(aiData.format), AISDKDefine.AIImageOrientation.UP);
    }

    public AIImage(AIData aiData, int bytesPerRow, AISDKDefine.AIImageOrientation orientation) {
        init(aiData, bytesPerRow, orientation);
    }

    public AIImage(AIData aiData, int bytesPerRow) {
        init(aiData, bytesPerRow, AISDKDefine.AIImageOrientation.UP);
    }

    private void init(Bitmap bitmap, AISDKDefine.AIImageOrientation orientation) {
        AIData aiData = new AIData(bitmap);
        int bytesPerRow = bitmap.getRowBytes();
        Bitmap.Config config = bitmap.getConfig();
        // RGBA_F16 exists only from API 26 onward, so the comparison is guarded by the SDK level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (config == Bitmap.Config.RGBA_F16) {
                // Half-float rows use 8 bytes per pixel, so halving gives the stride of a 4-byte
                // layout. For example, an 800-byte row becomes 400.
                bytesPerRow /= 2;
            }
        }
        init(aiData, bytesPerRow, orientation);
    }

    public AIImage(android.graphics.Bitmap bitmap) {
        init(bitmap, AISDKDefine.AIImageOrientation.UP);
    }

    public AIImage(android.graphics.Bitmap bitmap, AISDKDefine.AIImageOrientation orientation) {
        init(bitmap, orientation);
    }


    private void init(String path, Bitmap.Config config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // When decoding fails, data stays null and bytesPerRow stays 0, so isValid returns false.
        if (bitmap == null) {
            return;
        }
        if (config == Bitmap.Config.ALPHA_8) {
            // extractAlpha yields an ALPHA_8 bitmap, which AIData then records as COL_GRAY.
            bitmap = bitmap.extractAlpha();
        }

        //解析jpg图片获取旋转信息
        AISDKDefine.AIImageOrientation orientation = AISDKDefine.AIImageOrientation.UP;
        ExifInterface exifInterface = null;
        try {
            // A file whose EXIF data cannot be read only prints the stack trace, and the
            // orientation stays UP.
            exifInterface = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (exifInterface != null) {
            orientation = AISDKDefine.AIImageOrientation.getOrientationFrom(exifInterface);
        }

        init(bitmap, orientation);
    }

    public AIImage(String path) {
        // ARGB_8888 pixels end up tagged as COL_RGBA by AIData.
        init(path, Bitmap.Config.ARGB_8888);
    }

    public AIImage(String path, Bitmap.Config config) {
        init(path, config);
    }

    //fields
    public AIData data;
    /**
     * Row stride in bytes, which may exceed width × channels when rows are padded.
     */
    public int bytesPerRow = 0;
    public AISDKDefine.AIImageOrientation orientation = AISDKDefine.AIImageOrientation.UP;
    /**
     * No constructor sets this field, so it stays HEAD_NONE unless a caller assigns it.
     */
    public AISDKDefine.AIImageHeadClock headClock = AISDKDefine.AIImageHeadClock.HEAD_NONE;
}
