package us.renbenix.old.mix.renderer;

public class ClarityMaskCache {
    private static ClarityMaskCache sInstance = null;
    private byte[] mMaskCache = null;
    private int mWidth = 0;
    private int mHeight = 0;
    private String mKey = null;

    private ClarityMaskCache() {
    }

    public static synchronized ClarityMaskCache getInstance() {
        if (sInstance == null) {
            sInstance = new ClarityMaskCache();
        }
        return sInstance;
    }

    /**
     * Returns null when the image key or the size differs from the stored one, so a mask is never
     * handed out for another image or resolution.
     */
    public synchronized byte[] getClarityMask(String key, int width, int height) {
        if (key.equals(mKey) && width == mWidth && height == mHeight) {
            return mMaskCache;
        }
        return null;
    }

    public synchronized byte[] getClarityMask() {
        return mMaskCache;
    }

    /**
     * Keeps the caller's array reference itself, so the caller's later writes show in the cache.
     */
    public synchronized void setClarityMask(byte[] maskCache, String key, int width, int height) {
        mKey = key;
        mWidth = width;
        mHeight = height;
        mMaskCache = maskCache;
    }

    public synchronized void clearCache() {
        mMaskCache = null;
        mKey = null;
        mWidth = 0;
        mHeight = 0;
    }
}
