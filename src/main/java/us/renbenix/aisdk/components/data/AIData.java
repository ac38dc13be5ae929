/*
 * Holds a raw pixel buffer with its width, height and color format. It is built either from
 * caller-supplied bytes or by copying the pixels out of an Android Bitmap. isValid is the check
 * callers use to see whether a usable buffer exists.
 */
package us.renbenix.aisdk.components.data;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

import us.renbenix.aisdk.AISDKDefine;

/**
 * AIData class
 */
public class AIData {

    public byte[] bytes;
    public int width;
    public int height;
    /**
     * Stays COL_UNSUPPORTED only until a constructor runs, and every constructor assigns a format.
     */
    public AISDKDefine.AIColorFormat format = AISDKDefine.AIColorFormat.COL_UNSUPPORTED;

    /**
     * Only ARGB_8888 and ALPHA_8 map to a known format; every other Bitmap config gives
     * COL_UNSUPPORTED.
     */
    private AISDKDefine.AIColorFormat getBitmapConfigToColorFormat(Bitmap bmp) {
        switch (bmp.getConfig()) {
            case ARGB_8888:
                return AISDKDefine.AIColorFormat.COL_ARGB;
            case ALPHA_8:
                return AISDKDefine.AIColorFormat.COL_GRAY;
            default:
                return AISDKDefine.AIColorFormat.COL_UNSUPPORTED;
        }
    }

    /**
     * The array is stored as given, not copied, so later writes by the caller show through. Width,
     * height and format are not checked against the array length.
     */
    public AIData(byte[] bs, int width, int height, AISDKDefine.AIColorFormat format) {
        this.width = width;
        this.height = height;

        this.bytes = bs;
        this.format = format;
    }

    public AIData(Bitmap bitmap) {
        format = AISDKDefine.AIColorFormat.COL_RGBA;
        // For a null or recycled bitmap the object keeps COL_RGBA with null bytes and zero size,
        // so isValid returns false.
        if (bitmap == null || bitmap.isRecycled()) return;
        format = getBitmapConfigToColorFormat(bitmap);
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        // The buffer is sized to exactly getByteCount bytes so that copyPixelsToBuffer fills it
        // completely.
        ByteBuffer bytesBuff = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(bytesBuff);
        bytes = bytesBuff.array();
        // the copied pixels are treated as RGBA, except alpha-only bitmaps, which stay gray
        if (format != AISDKDefine.AIColorFormat.COL_GRAY) {
            format = AISDKDefine.AIColorFormat.COL_RGBA;
        }
    }

    public boolean isValid() {
        return (bytes != null && bytes.length > 0 && width > 0 && height > 0);
    }
}
