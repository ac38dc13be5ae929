/*
 * Stores highlight histogram tables per bitmap key in one lazily created singleton, keeping the
 * six most recently used. Every method is synchronized on that instance. Unlike FaceInfoCache,
 * keys are used as given, with no empty-key check.
 */
package us.renbenix.old.mix.renderer;

import java.util.LinkedHashMap;
import java.util.Map;

public class HLHistogramCache {
    public static final int CAPACITY = 6;

    private LRUCache<String, int[]> mLRUCache;
    private static HLHistogramCache sInstance = null;

    private HLHistogramCache() {
        mLRUCache = new LRUCache<String, int[]>(CAPACITY);
    }

    public static synchronized HLHistogramCache getInstance() {
        if (sInstance == null) {
            sInstance = new HLHistogramCache();
        }
        return sInstance;
    }

    public synchronized int[] getTable(String stamp) {
        return mLRUCache.get(stamp);
    }

    public synchronized void setTable(String stamp, int[] table) {
        mLRUCache.put(stamp, table);
    }

    public synchronized void clear() {
        mLRUCache.clear();
    }

    private static class LRUCache<K, V> extends LinkedHashMap<K, V> {
        private int mMaxSize;

        public LRUCache(int maxSize) {
            // Access order makes reads count toward recency, and removeEldestEntry evicts the
            // least recently used table once a put pushes the size past CAPACITY.
            super(maxSize, 0.75f, true);
            mMaxSize = maxSize;
        }

        @Override
        protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
            return size() > mMaxSize;
        }
    }
}
