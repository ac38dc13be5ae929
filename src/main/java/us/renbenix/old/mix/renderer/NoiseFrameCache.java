/*
 * Keeps one noise image buffer for the process, together with the width and height it was stored
 * under, behind a lazily created singleton. Callers store a frame with setNoiseFrame and get it
 * back only by asking for the same dimensions, or take whatever is held through
 * getLatestNoiseFrame; every accessor is synchronized on the one instance.
 */
package us.renbenix.old.mix.renderer;

/**
 * 噪声图片采用缓存机制，将噪声图片保存在数据中
 *
 */
public class NoiseFrameCache {
    private byte mNoiseFrame[];
    private int mWidth;
    private int mHeight;
    private static NoiseFrameCache sInstance;

    private NoiseFrameCache() {
    }

    public static synchronized NoiseFrameCache getInstance() {
        if (sInstance == null) {
            sInstance = new NoiseFrameCache();
        }

        return sInstance;
    }

    public synchronized byte[] getNoiseFrame(int width, int height) {
        // Both dimensions must match exactly, so asking for 640x480 while a 1280x720 frame is held
        // returns null.
        if (width == mWidth && height == mHeight) {
            return mNoiseFrame;
        }

        return null;
    }

    public synchronized void setNoiseFrame(int width, int height, byte[] frame) {
        mNoiseFrame = frame;
        mWidth = width;
        mHeight = height;
    }

    public synchronized void clearCache() {
        mNoiseFrame = null;
        mWidth = 0;
        mHeight = 0;
    }

    public synchronized Item getLatestNoiseFrame() {
        // Returns null while either dimension is 0 or no buffer is held, which is the state
        // clearCache leaves; the Item holds the same array reference as the cache.
        if (mWidth != 0 && mHeight != 0 && mNoiseFrame != null) {
            Item item = new Item();
            item.width = mWidth;
            item.height = mHeight;
            item.buf = mNoiseFrame;
            return item;
        }

        return null;
    }

    public static class Item {
        /**
         * 噪点图的宽
         */
        public int width;

        /**
         * 噪点图的高
         */
        public int height;

        /**
         * 噪点图的数据流
         */
        public byte[] buf;
    }
}
