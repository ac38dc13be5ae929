/*
 * Stores detected face rectangles per image key in one process-wide, lazily created instance,
 * keeping at most six entries and dropping the least recently used. Every method is synchronized,
 * so render threads can share it.
 */
package us.renbenix.old.mix.renderer;

import us.renbenix.mix.renderer.PGFace;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class FaceInfoCache {
    public static final int CAPACITY = 6;

    private LRUCache<String, PGFace[]> mLRUCache;
    private static FaceInfoCache sInstance = null;

    private FaceInfoCache() {
        mLRUCache = new LRUCache<String, PGFace[]>(CAPACITY);
    }

    public static synchronized FaceInfoCache getInstance() {
        if (sInstance == null) {
            sInstance = new FaceInfoCache();
        }
        return sInstance;
    }

    public synchronized PGFace[] getFaces(String stamp) {
        // A null or empty key always misses.
        if (TextUtils.isEmpty(stamp))
            return null;
        return mLRUCache.get(stamp);
    }

    public synchronized void setFaces(String stamp, PGFace[] faces) {
        mLRUCache.put(stamp, faces);
    }

    public synchronized void removeFace(String stamp) {
        mLRUCache.remove(stamp);
    }

    public synchronized void clear() {
        mLRUCache.clear();
    }

    private static class LRUCache<K, V> extends LinkedHashMap<K, V> {
        private int mMaxSize;

        public LRUCache(int maxSize) {
            // Access order is on, so a get also counts as use. After each put, removeEldestEntry
            // drops the entry read or written longest ago once the size passes the limit; the
            // seventh distinct key evicts one entry.
            super(maxSize, 0.75f, true);
            mMaxSize = maxSize;
        }

        @Override
        protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
            return size() > mMaxSize;
        }
    }
}
