package us.renbenix.mix.renderer;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Process-wide LRU cache of int tables keyed by file path, limited to CAPACITY entries, with all
 * access synchronized.
 */
public class HLHistogramCache {
    public static final int CAPACITY = 6;

    private static HLHistogramCache sInstance;
    private LRUCache<String, int[]> mLRUCache;

    private HLHistogramCache() {
        mLRUCache = new LRUCache<String, int[]>(CAPACITY);
    }

    public static synchronized HLHistogramCache getInstance() {
        if (sInstance == null) {
            sInstance = new HLHistogramCache();
        }
        return sInstance;
    }

    /**
     * Unlike the face cache, this has no empty-path guard. A null key is looked up as is, and
     * LinkedHashMap accepts null keys.
     */
    public synchronized int[] getTable(String filePath) {

        return mLRUCache.get(filePath);
    }

    public synchronized void setTable(String filePath, int table[]) {
        mLRUCache.put(filePath, table);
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
            // Access-ordered map: a get moves the entry to the newest position.
            super(maxSize, 0.75f, true);
            mMaxSize = maxSize;
        }

        @Override
        protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
            // Drops the least recently used table once a put makes seven entries.
            return size() > mMaxSize;
        }
    }
}
