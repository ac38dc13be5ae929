package us.renbenix.mix.renderer;

/**
 * Process-wide, single-entry cache. Only width and height are stored with the mask, so any image
 * of the same size gets the stored mask until it is replaced or cleared.
 */
public class ClarityMaskCache {
    private static ClarityMaskCache sInstance;

    private int mWidth;
    private int mHeight;
    private byte[] mMaskCache = null;

    private ClarityMaskCache() {

    }

    public static synchronized ClarityMaskCache getInstance() {
        if (sInstance == null) {
            sInstance = new ClarityMaskCache();
        }
        return sInstance;
    }

    /**
     * Returns null on a size mismatch, so callers recompute the mask.
     */
    public synchronized byte[] getClarityMask(int width, int height) {
        if (width == mWidth && height == mHeight) {
            return mMaskCache;
        }
        return null;
    }

    /**
     * Returns the stored mask whatever its size.
     */
    public synchronized byte[] getClarityMask() {
        return mMaskCache;
    }

    public synchronized void setClarityMask(byte[] cache, int width, int height) {
        mWidth = width;
        mHeight = height;
        mMaskCache = cache;
    }

    public synchronized void clearCache() {
        mMaskCache = null;
        mWidth = 0;
        mHeight = 0;
    }

}
