package us.renbenix.mix.renderer;

/**
 * Process-wide, single-entry cache. The image key and the size are stored with the mask, so only
 * the same image at the same size gets the stored mask until it is replaced or cleared.
 */
public class ClarityMaskCache {
    private static ClarityMaskCache sInstance;

    private int mWidth;
    private int mHeight;
    private String mKey = null;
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
     * Returns null on an image key or size mismatch, so callers recompute the mask.
     */
    public synchronized byte[] getClarityMask(String key, int width, int height) {
        if (key.equals(mKey) && width == mWidth && height == mHeight) {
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

    public synchronized void setClarityMask(byte[] cache, String key, int width, int height) {
        mKey = key;
        mWidth = width;
        mHeight = height;
        mMaskCache = cache;
    }

    public synchronized void clearCache() {
        mMaskCache = null;
        mKey = null;
        mWidth = 0;
        mHeight = 0;
    }

}
