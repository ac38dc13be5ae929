// Stand-in for the native render SDK's pixel buffer (us.renbenix.androidsdk.PGColorBuffer): the
// pixels of a rendered image as ARGB ints, with byte views in RGBA order.
package us.renbenix.androidsdk;

import android.graphics.Bitmap;

public class PGColorBuffer {
    private final int[] pixels;
    private final int width;
    private final int height;

    public PGColorBuffer(int[] pixels, int width, int height) {
        this.pixels = pixels;
        this.width = width;
        this.height = height;
    }

    public static PGColorBuffer fromBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        return new PGColorBuffer(px, w, h);
    }

    public int getImageWidth() { return width; }

    public int getImageHeight() { return height; }

    public int[] getColorIntBuffer() { return pixels; }

    /** The ARGB pixels (what Bitmap.createBitmap takes). */
    public int[] getColorBuffer() { return pixels; }

    /** RGBA bytes, four a pixel. */
    public byte[] getColorByteBuffer() {
        byte[] out = new byte[pixels.length * 4];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            out[i * 4] = (byte) (c >> 16);
            out[i * 4 + 1] = (byte) (c >> 8);
            out[i * 4 + 2] = (byte) c;
            out[i * 4 + 3] = (byte) (c >>> 24);
        }
        return out;
    }

    public Bitmap createBitmap() {
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
