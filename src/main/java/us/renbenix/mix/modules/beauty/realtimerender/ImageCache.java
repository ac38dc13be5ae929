/*
 * Caches rendered effect bitmaps in two tiers and hands render results to PhotoView instances on
 * the main thread. Both tiers use the MD5 of a view key: an in-memory LruCache sized from the heap
 * limit, and a 20 MiB DiskLruCache in an "images" cache directory. A view calls requestRender,
 * which takes a pooled RenderTask or creates one, binds it and passes its renderer to the app SDK.
 * RenderTask then calls sendResult, which stores successful cacheable results in both tiers and
 * posts a message. The main-thread handler applies that message only if the view's key still
 * matches, then returns the task to the pool.
 */
package us.renbenix.mix.modules.beauty.realtimerender;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.LruCache;

import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import app.bitmap.EffectBitmapUtils;

import logging.Logger2;

import com.jakewharton.disklrucache.DiskLruCache;



import us.renbenix.mix.toolkit.utils.EncryptUtils;
import us.renbenix.pat360.obverio.MainApplication;

/**
 * Manage the display of image in an optimized way. It use a LruCache and a disk cache to cache
 * previous result of image, and provide a Handler that delivers results to the views on the main
 * thread.
 */
public class ImageCache {

    /**
     * Capacity and entry sizes are both counted in bytes (see sizeOf), and keys are hashed view
     * keys.
     */
    private LruCache<String, Bitmap> memoryCache;

    /**
     * Opened once in the constructor with one value per entry; stays null if opening threw an
     * IOException.
     */
    private DiskLruCache diskCache;
    /**
     * Bound to the main looper, so views are only touched on the UI thread, whatever thread calls
     * sendResult.
     */
    private Handler handler;

    /**
     * True while a scroll state asks for loading; cleared on idle, and clearing also wakes any
     * thread waiting on lock.
     */
    private final AtomicBoolean flushing = new AtomicBoolean(false);
    private final Object lock = new Object();

    /**
     * Pool of released tasks that requestRender reuses; a concurrent queue because offer and poll
     * may come from different threads.
     */
    private final Queue<RenderTask> pendingTasks = new LinkedBlockingQueue<RenderTask>();

    private ImageCache() {
        initMemoryCache();
        diskCache = openDiskCache();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                RenderTask task = (RenderTask) msg.obj;
                PhotoView view = task.getView();
                if (view != null) {
                    String expectKey = view.getKey();
                    String taskKey = task.getKey();
                    // A recycled view gets a new key when its source or effect changes, so a late
                    // result for the old key is dropped instead of painted over the new content.
                    if (!taskKey.equals(expectKey)) {
                        return;
                    }
                    // Codes come from RenderTask.notifyManager: -1 for a render error, 2 for a
                    // finished render, 1 for anything else.
                    switch (msg.what) {
                        // Render failed: fall back to the original bitmap and return the task to
                        // the pool.
                        case -1:
                            if (task.getOriginalBitmap() != null) {
                                view.setImageBitmap(task.getOriginalBitmap());
                            }
                            releaseTask(task);
                            break;
                        // Carries no image, so the task stays bound and is not released.
                        case 1:
                            break;
                        case 2:
                            if (task.getResult() != null) {
                                view.setImageBitmap(task.getResult());
                            }
                            releaseTask(task);
                            break;
                        default:
                            super.handleMessage(msg);
                            break;
                    }
                }

            }
        };
    }

    /**
     * Every put and lookup in both tiers goes through this hash, so a key stored by one path is
     * found by the others.
     */
    private static String toCacheKey(String originKey) {
        return EncryptUtils.MD5(originKey);
    }

    /**
     * Write a bitmap to disk cache.
     *
     * @param key    the key for the cache.
     * @param bitmap the content of the image.
     */
    private void writeDiskCache(String key, Bitmap bitmap) {
        // Encoded fully into memory before a disk entry is opened; JPEG at quality 100 keeps
        // detail but drops any transparency.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        byte[] data = out.toByteArray();

        DiskLruCache.Editor editor = null;
        try {
            editor = diskCache.edit(toCacheKey(key));
            // Index 0 is the only value slot, matching the valueCount of 1 given to open.
            OutputStream stream = editor.newOutputStream(0);
            if (stream != null) {
                try {
                    stream.write(data);
                    stream.flush();
                } finally {
                    stream.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The entry is committed whenever an editor was obtained, which publishes it to later
            // get calls.
            if (editor != null) {
                try {
                    editor.commit();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void putMemoryCache(String type, Bitmap bitmap) {
        // Never replaces an existing entry, so the first bitmap stored under a key stays until it
        // is evicted.
        if (isMemoryCacheReady() && getFromMemory(type) == null) {
            memoryCache.put(toCacheKey(type), bitmap);
        }
    }

    private void initMemoryCache() {
        // Heap limit in MiB. For example, 256 gives a 32 MiB cache, 128 gives 8 (not above 128),
        // 80 gives 4 and 64 gives 2.
        final int memClass = (int) Runtime.getRuntime().maxMemory() / (1024 * 1024);

        int mCacheSize;
        if (memClass > 128)
            mCacheSize = memClass / 8;
        else if (memClass > 96)
            mCacheSize = 8;
        else if (memClass > 64)
            mCacheSize = 4;
        else
            mCacheSize = 2;

        Logger2.debug("ALEX", "mCacheSize=" + mCacheSize);

        // The MiB count is converted to bytes to match the units returned by sizeOf.
        memoryCache = new LruCache<String, Bitmap>(mCacheSize * 1024 * 1024) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Pixel bytes of the bitmap; a 200x100 ARGB_8888 bitmap has 800 row bytes, so it
                // counts as 80,000.
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
    }

    /**
     * Used as the DiskLruCache app version, so a new version code makes the library discard
     * entries written by the previous one; 0 if the lookup fails.
     */
    private int getAppVersionCode() {
        try {
            PackageInfo info = MainApplication.Companion.getAppContext().getPackageManager().getPackageInfo(MainApplication.Companion.getAppContext().getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    private File getCacheDirectory() {
        String cachePath;
        // External cache storage is preferred while mounted; otherwise the internal cache
        // directory is used, with the same "images" subfolder in both cases.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cachePath = EffectBitmapUtils.getExternalCacheDirectory(MainApplication.Companion.getAppContext()).getPath() + File.separator
                    + "images" + File.separator;
        } else {
            cachePath = MainApplication.Companion.getAppContext().getCacheDir().getPath() + File.separator
                    + "images" + File.separator;
        }
        return new File(cachePath);
    }

    /**
     * Returns null on a miss; on a hit it decodes the bitmap and promotes it to memory, so the
     * next lookup for the key skips the disk.
     */
    private Bitmap loadFromDisk(String type) {
        Bitmap bitmap = null;
        try {
            DiskLruCache.Snapshot snapshot = diskCache.get(toCacheKey(type));

            if (snapshot == null) {
                return null;
            }

            try {
                InputStream in = snapshot.getInputStream(0);

                bitmap = BitmapFactory.decodeStream(in);

                // add to memory cache
                putMemoryCache(type, bitmap);

                in.close();
            } finally {
                // Closed in finally so the entry's stream is released even if decoding throws.
                snapshot.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private Bitmap getFromMemory(String type) {
        return memoryCache.get(toCacheKey(type));
    }

    private DiskLruCache openDiskCache() {
        try {
            File cacheDirectory = getCacheDirectory();
            if (!cacheDirectory.exists()) {
                cacheDirectory.mkdirs();
            }
            // 20 MiB limit, beyond which least recently used entries are evicted.
            return DiskLruCache.open(cacheDirectory, getAppVersionCode(), 1, 20 * 1024 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Created eagerly when the class loads, and the constructor reads the application context, so
     * that context must exist before ImageCache is first touched.
     */
    private static ImageCache instance = new ImageCache();

    public static ImageCache getInstance() {
        return instance;
    }

    /**
     * Opens and immediately closes a snapshot only to test presence; any exception counts as
     * absent, so sendResult then attempts a write.
     */
    private boolean existsOnDisk(String key) {
        try {
            DiskLruCache.Snapshot snapshot = diskCache.get(toCacheKey(key));
            if (snapshot != null) {
                snapshot.close();
            }
            return snapshot != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Unlike getFromMemory, this tolerates a memory cache that was never created.
     */
    private boolean existsInMemory(String key) {
        if (!isMemoryCacheReady()) {
            return false;
        }
        return memoryCache.get(toCacheKey(key)) != null;
    }

    private boolean isMemoryCacheReady() {
        return memoryCache != null;
    }

    private void markFlushing() {
        flushing.set(true);
    }

    /**
     * The flag is cleared before waking waiters so they see false; notifyAll requires holding the
     * monitor, hence the synchronized block.
     */
    private void unmarkFlushing() {
        flushing.set(false);
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    /**
     * recycle cancels any renderer and drops the view reference before the task is returned to the
     * pool.
     */
    private void releaseTask(RenderTask task) {
        task.recycle();
        pendingTasks.offer(task);
    }

    /**
     * Compares the key the task was bound with, not the view's current key, so a task already
     * rebound to other content keeps running. A null task is ignored.
     */
    static void cancelIfKeyMatches(RenderTask task, String key) {
        if (task != null) {
            if (task.getKey().equals(key)) {
                task.cancelRender();
            }
        }
    }

    /**
     * Request a off-screen render, all views should call this method instead of
     * {@link RenderTask#bind(ImageCache,
     * PhotoView, boolean)} directly, and also not required to call
     * {@link RenderTask#cancelRender()} before calling this method.
     *
     * @param view         the view which display the result image.
     * @param cacheEnabled whether this result image should be cached.
     * @param showOrigin   whether the original bitmap is shown while rendering.
     * @return a render task or recycled task.
     */
    static RenderTask requestRender(PhotoView view, boolean cacheEnabled, boolean showOrigin) {
        // Reuse a released task if one is pooled, otherwise allocate a new one.
        RenderTask task = instance.pendingTasks.poll();
        if (task == null) {
            task = new RenderTask();
        }
        // bind records the view's key and effect, cancels any previous renderer and starts a new
        // one. With no effect it stores the original as the result, and the renderer stays null.
        task.bind(instance, view, cacheEnabled);
        if (showOrigin) {
            view.setImageBitmap(view.getOrgBitmap());
        }
        app.effect.pipeline.RenderTask renderTask = task.getRenderer();
        MainApplication.Companion.getAppContext().getSdkForMix().renderAction(renderTask);
        return task;
    }

    /**
     * Memory first, then disk; null only when neither tier has the key.
     */
    Bitmap getBitmap(String key) {
        Bitmap res = getFromMemory(key);
        if (res != null) {
            return res;
        }
        res = loadFromDisk(key);
        return res;
    }

    /**
     * Only what == 2 (a finished render) may populate the caches; the existence checks avoid
     * re-encoding a JPEG that is already on disk. A message is posted in every case.
     */
    void sendResult(RenderTask task, int what) {
        if (what == 2) {
            if (task.shouldCache() && task.getResult() != null) {
                if (!existsOnDisk(task.getKey())) {
                    writeDiskCache(task.getKey(), task.getResult());
                }
                if (!existsInMemory(task.getKey())) {
                    putMemoryCache(task.getKey(), task.getResult());
                }
            }
            handler.obtainMessage(what, task).sendToTarget();
        } else {
            handler.obtainMessage(what, task).sendToTarget();
        }
    }

    /**
     * Trim the memory cache to the given size.
     */
    public void trimMemoryTo(int size) {
        // The size is in bytes, because sizeOf measures bytes; 0 empties the memory tier.
        if (memoryCache != null) {
            memoryCache.trimToSize(size);
        }
    }


    static void flushStart(ImageCache cache) {
        cache.markFlushing();
    }

    static void flushEnd(ImageCache cache) {
        cache.unmarkFlushing();
    }

    static ImageCache getSharedInstance() {
        return instance;
    }

    public static class ScrollListener extends RecyclerView.OnScrollListener {

        private final boolean loadOnDragging;
        private final boolean loadOnSettling;
        private final RecyclerView.OnScrollListener delegate;

        public ScrollListener(boolean loadOnDragging, boolean loadOnSettling) {
            this(loadOnDragging, loadOnSettling, null);
        }

        ScrollListener(boolean loadOnDragging, boolean loadOnSettling,
                                  RecyclerView.OnScrollListener delegate) {

            this.loadOnDragging = loadOnDragging;
            this.loadOnSettling = loadOnSettling;
            this.delegate = delegate;
        }

        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            switch (newState) {
                // 0, 1 and 2 are RecyclerView's idle, dragging and settling states; only idle
                // clears the flag, and the other two set it when their option is on.
                case 0:
                    ImageCache.flushEnd(ImageCache.getSharedInstance());
                    break;
                case 1:
                    if (loadOnDragging) {
                        ImageCache.flushStart(ImageCache.getSharedInstance());
                    }
                    break;
                case 2:
                    if (loadOnSettling) {
                        ImageCache.flushStart(ImageCache.getSharedInstance());
                    }
                    break;
            }
            // The delegate is called after the flag is updated, so it sees the new state.
            if (delegate != null) {
                delegate.onScrollStateChanged(view, newState);

            }
        }

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            if (delegate != null) {
                delegate.onScrolled(view, dx, dy);
            }
        }
    }
}
