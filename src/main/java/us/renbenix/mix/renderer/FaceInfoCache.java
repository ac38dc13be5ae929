/*
 * Keeps arrays of detected faces for each image file path in one shared, lock-guarded store that
 * holds at most six paths. When a seventh path is stored, the path that was read or written least
 * recently is dropped.
 */
package us.renbenix.mix.renderer;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class FaceInfoCache {
    public static final int CAPACITY = 6;

    private static FaceInfoCache sInstance;
    private LRUCache<String, PGFace[]> mLRUCache;

    private FaceInfoCache() {
        mLRUCache = new LRUCache<String, PGFace[]>(CAPACITY);
    }

    /**
     * Creates the single instance on first use. The method is synchronized on the class, so two
     * threads can't each build their own instance.
     */
    public static synchronized FaceInfoCache getInstance() {
        if (sInstance == null) {
            sInstance = new FaceInfoCache();
        }
        return sInstance;
    }

    /**
     * A null or empty path returns null without touching the map. A hit also marks that path as
     * the most recently used one.
     */
    public synchronized PGFace[] getFaces(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        return mLRUCache.get(filePath);
    }

    public synchronized void setFaces(String filePath, PGFace[] faces) {
        mLRUCache.put(filePath, faces);
    }

    public synchronized void removeFace(String filePath) {
        mLRUCache.remove(filePath);
    }

    public synchronized void clear() {
        mLRUCache.clear();
    }

    private static class LRUCache<K, V> extends LinkedHashMap<K, V> {
        private int mMaxSize;

        /**
         * constructs an empty LinkedHashMap with the specified initial capacity,
         * ordered by access so the least recently used entry is evicted first
         *
         * @param maxSize maximum number of entries kept
         */
        public LRUCache(int maxSize) {
            super(maxSize, 0.75f, true);
            mMaxSize = maxSize;
        }

        @Override
        protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
            // Runs after each put. With six entries stored, adding a seventh makes size 7 > 6, so
            // the eldest entry in access order is removed.
            return size() > mMaxSize;
        }
    }
}
