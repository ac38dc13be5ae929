/*
 * Renders effect photos for views that show them and caches the results. A single shared instance
 * reuses PhotoTask objects from a pool, hands each task's render method to the app's SDK manager,
 * and receives progress through handleState. Finished effect bitmaps go into a memory LRU and a
 * disk LRU, both keyed by the MD5 of the task key, and getCacheBitmap reads memory first, then
 * disk. Results are posted to a main-thread Handler, which applies a bitmap only if the view still
 * shows the same key. A nested scroll listener sets and clears a paused flag as a RecyclerView
 * scrolls.
 */
package us.renbenix.old.mix.modules.beauty.realtimerender;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.LruCache;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.disklrucache.DiskLruCache;
import com.renbenix.Camera360Lib.log.GLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import us.renbenix.old.mix.renderer.model.EffectCompositeForPathRendererMethod;
import us.renbenix.mix.toolkit.utils.EncryptUtils;
import us.renbenix.old.mix.toolkit.utils.ToolUtils;
import us.renbenix.pat360.basemodule.utils.BSLog;
import us.renbenix.pat360.obverio.MainApplication;

public class PhotoManager {
    /**
     * State codes that tasks pass to handleState; the same values become Message.what for the
     * main-thread handler.
     */
    static final int STATE_FAILED = -1;
    static final int STATE_STARTED = 1;
    static final int STATE_COMPLETE = 2;
    // instance
    private static PhotoManager sInstance = new PhotoManager();
    private LruCache<String, Bitmap> mPhotoCache;
    private DiskLruCache mPhotoDiskCache;
    /**
     * Set by pause() and cleared by resume(), which also wakes any threads waiting on pauseLock.
     */
    private final AtomicBoolean paused = new AtomicBoolean(false);
    private final Object pauseLock = new Object();
    private Handler mHandler;
    /**
     * Pool of tasks that can be reused: startTask polls from it and recycleTask offers back to it.
     * The queue is thread-safe, so both calls can come from different threads.
     */
    private final Queue<PhotoTask> mPhotoTaskWorkQueue = new LinkedBlockingQueue<PhotoTask>();

    private PhotoManager() {
        createLruCache();
        mPhotoDiskCache = getPhotoDiskCache();
        // Bound to the main looper so that setImageBitmap always runs on the UI thread, whatever
        // thread called handleState.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {
                PhotoTask photoTask = (PhotoTask) inputMessage.obj;
                PhotoView photoView = photoTask.getPhotoView();
                if (photoView != null) {
                    String currentKey = photoView.getKey();
                    String photoTaskKey = photoTask.getKey();
                    // The view may have been rebound to another key while the task ran, for
                    // example a reused list item; in that case the result is dropped so it does
                    // not show on the wrong item.
                    if (!photoTaskKey.equals(currentKey)) {
                        return;
                    }
                    switch (inputMessage.what) {
                        case STATE_FAILED:
                            // On failure the view falls back to the task's original bitmap, if it
                            // has one.
                            if (photoTask.getOrigBitMap() != null) {
                                photoView.setImageBitmap(photoTask.getOrigBitMap());
                            }
                            recycleTask(photoTask);
                            break;
                        case STATE_STARTED:
                            break;
                        case STATE_COMPLETE:
                            if (photoTask.getEffectBitmap() != null) {
                                photoView.setImageBitmap(photoTask.getEffectBitmap());
                            }
                            recycleTask(photoTask);
                            break;
                        default:
                            super.handleMessage(inputMessage);
                    }
                }
            }
        };
    }

    public static PhotoManager getsInstance() {
        return sInstance;
    }

    /**
     * Cancels only when the task still holds the given key, so a task already reused for another
     * photo is not cancelled.
     */
    static void removeDownload(PhotoTask photoTask, String photoTaskKey) {
        if (photoTask != null && photoTask.getKey().equals(photoTaskKey)) {
            photoTask.cancleMethod();
        }
    }

    // lrucache
    private void createLruCache() {
        // Heap limit in megabytes.
        int maxSize = (int) Runtime.getRuntime().maxMemory() / 1024 / 1024;
        int mCacheSize = 0;

        // Worked examples: a 256 MB heap gives 32 MB, 100 MB gives 8, 80 gives 4, and exactly 64
        // gives 2 because the comparisons are strict.
        if (maxSize > 128) {
            mCacheSize = maxSize / 8;
        } else if (maxSize > 96) {
            mCacheSize = 8;
        } else if (maxSize > 64) {
            mCacheSize = 4;
        } else {
            mCacheSize = 2;
        }
        GLogger.d("KAI", "mCacheSize=" + mCacheSize);
        mPhotoCache = new LruCache<String, Bitmap>(mCacheSize * 1024 * 1024) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Size is counted in bytes, which matches the byte-based limit of mCacheSize *
                // 1024 * 1024.
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    private DiskLruCache getPhotoDiskCache() {
        DiskLruCache photoDiskCache = null;
        try {
            File cacheDir = getCacheDir();
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            // Passing the version code as the app version makes DiskLruCache discard the cache
            // when the version changes. Each entry holds one value, and the total limit is 20 MB.
            // On IOException this returns null.
            photoDiskCache = DiskLruCache.open(cacheDir, getAppVersion(), 1, 10 * 1024 * 1024 * 2);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return photoDiskCache;
    }

    public void trimCache2Size(int maxsize) {
        if (mPhotoCache == null) {
            return;
        }
        // LruCache.trimToSize exists only from API 17; older devices clear the whole memory cache.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mPhotoCache.trimToSize(maxsize);
        } else {
            mPhotoCache.evictAll();
        }
    }

    private boolean memoryCacheEnabled() {
        if (mPhotoCache != null) {
            return true;
        } else {
            return false;
        }
    }

    private void pause() {
        paused.set(true);
    }

    private void resume() {
        paused.set(false);
        synchronized (pauseLock) {
            pauseLock.notifyAll();
        }
    }

    /**
     * Takes a pooled task, or a new one when the pool is empty, binds it to the view and submits
     * its render method. Results arrive later through handleState.
     */
    static PhotoTask startTask(PhotoView photoView, boolean useEffect, boolean isCache) {
        PhotoTask photoTask = sInstance.mPhotoTaskWorkQueue.poll();
        if (null == photoTask) {
            photoTask = new PhotoTask();
        }

        photoTask.initializeDownloaderTask(sInstance, photoView, useEffect);
        //先拿原图作为缩略图展示在界面上
        if (isCache) {
            photoView.setImageBitmap(photoView.getOrgBitmap());
        }
        EffectCompositeForPathRendererMethod effectCompositeMethod = photoTask.getMethod();
        MainApplication.Companion.getAppContext().getGlobalSdkManagerNew().makePhoto(effectCompositeMethod);
        return photoTask;
    }

    /**
     * Called with a task's state, possibly off the main thread. For COMPLETE, the caches are
     * filled on the calling thread before the message is posted, so later lookups can hit while
     * the view updates.
     */
    void handleState(PhotoTask photoTask, int state) {
        switch (state) {
            case STATE_FAILED:
                mHandler.obtainMessage(STATE_FAILED, photoTask).sendToTarget();
                break;
            case STATE_STARTED:
                mHandler.obtainMessage(STATE_STARTED, photoTask).sendToTarget();
                break;
            case STATE_COMPLETE:
                // Only tasks with caching enabled and a non-null effect bitmap are stored; disk is
                // written before memory, and each write is skipped if the key is already there.
                if (photoTask.isCacheEnabled() && photoTask.getEffectBitmap() != null) {
                    if (!hasDiskCache(photoTask.getKey())) {
                        addToDisk(photoTask.getKey(), photoTask.getEffectBitmap());
                    }
                    if (!hasLruCache(photoTask.getKey())) {
                        addToLru(photoTask.getKey(), photoTask.getEffectBitmap());
                    }
                }
                mHandler.obtainMessage(STATE_COMPLETE, photoTask).sendToTarget();
                break;
            default:
                // Unknown states are forwarded as-is; the handler passes them to the base Handler
                // after the key check.
                mHandler.obtainMessage(state, photoTask).sendToTarget();
                break;
        }
    }

    /**
     * The task is reset before it goes back to the pool, so the next startTask gets it clean.
     */
    private void recycleTask(PhotoTask photoTask) {
        photoTask.recycle();
        mPhotoTaskWorkQueue.offer(photoTask);
    }

    // cache
    Bitmap getCacheBitmap(String data) {
        Bitmap bitmap = getFromLru(data);
        if (bitmap != null) {
            return bitmap;
        }
        bitmap = getFromDisk(data);
        if (bitmap != null) {
            return bitmap;
        }
        return null;
    }

    private Bitmap getFromLru(String data) {
        return mPhotoCache.get(MD5(data));
    }

    private void addToLru(String data, Bitmap bm) {
        if (!memoryCacheEnabled()) {
            return;
        }
        Bitmap tempBitmap = getFromLru(data);
        // The first bitmap stored for a key is kept, and later puts for that key are ignored.
        if (tempBitmap == null) {
            mPhotoCache.put(MD5(data), bm);
        }
    }

    private boolean hasLruCache(String data) {
        if (!memoryCacheEnabled()) {
            return false;
        }
        boolean flag = false;
        String hashKey = MD5(data);
        Bitmap tempBitmap = mPhotoCache.get(hashKey);
        if (tempBitmap != null) {
            flag = true;
        }
        return flag;
    }

    private Bitmap getFromDisk(String data) {
        Bitmap bitmap = null;
        String key = MD5(data);
        DiskLruCache.Snapshot snapShot = null;
        try {
            snapShot = mPhotoDiskCache.get(key);
            if (snapShot == null) {
                return null;
            }
            InputStream is = snapShot.getInputStream(0);
            bitmap = BitmapFactory.decodeStream(is);
            // A bitmap read from disk is moved into memory, so the next lookup for it skips disk
            // decoding.
            addToLru(data, bitmap);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (snapShot != null) {
                // Closing the snapshot in finally releases its streams even when decoding throws.
                snapShot.close();
            }
        }
        return bitmap;
    }

    private void addToDisk(String data, Bitmap bm) {
        DiskLruCache.Editor editor = null;
        OutputStream os = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The bitmap is encoded as a JPEG at quality 100 into a byte array before the editor
        // opens, so the whole encoded image is held in memory once.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bitmapByte = baos.toByteArray();
        try {
            String key = MD5(data);
            editor = mPhotoDiskCache.edit(key);
            os = editor.newOutputStream(0);
            if (os != null) {
                os.write(bitmapByte);
                os.flush();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // The stream is closed before commit, so the bytes are in the entry file before
                // DiskLruCache publishes it.
                if (os != null) {
                    os.close();
                }
                if (editor != null) {
                    editor.commit();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens a snapshot only to test whether the key exists, then closes it at once; errors count
     * as absent.
     */
    private boolean hasDiskCache(String data) {
        boolean flag = false;
        try {
            String key = MD5(data);
            DiskLruCache.Snapshot snapShot = mPhotoDiskCache.get(key);
            if (snapShot != null) {
                flag = true;
                snapShot.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Returns 0 when the package lookup fails, and that 0 becomes the disk cache version.
     */
    private int getAppVersion() {
        try {
            PackageInfo packageInfo = MainApplication.Companion.getAppContext().getPackageManager()
                    .getPackageInfo(MainApplication.Companion.getAppContext().getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    private File getCacheDir() {
        String cachePath;
        // Uses the external cache directory when external storage is mounted, otherwise the
        // internal one; both get an "images" subfolder.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cachePath = ToolUtils.getExternalCacheDir(MainApplication.Companion.getAppContext()).getPath() + File.separator+ "images" + File.separator;
        } else {
            cachePath = MainApplication.Companion.getAppContext().getCacheDir().getPath() + File.separator + "images" + File.separator;
        }
        return new File(cachePath);
    }

    private static String MD5(String key) {
        return EncryptUtils.MD5(key);
    }

    /**
     * Maps RecyclerView scroll states to pause and resume on the shared manager. It forwards each
     * event to an optional wrapped listener and reports the first visible item after every state
     * change.
     */
    public static class PauseOnScrollListener extends RecyclerView.OnScrollListener {
        private final boolean pauseOnScroll;
        private final boolean pauseOnFling;
        private final RecyclerView.OnScrollListener externalListener;
        public ItemScrollListener itemScrollListener;

        public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
            this(pauseOnScroll, pauseOnFling, null);
        }

        PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling, RecyclerView.OnScrollListener customListener) {
            this.pauseOnScroll = pauseOnScroll;
            this.pauseOnFling = pauseOnFling;
            externalListener = customListener;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (externalListener != null) {
                externalListener.onScrolled(recyclerView, dx, dy);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
            switch (scrollState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    BSLog.is("scroll firstItemPosition:SCROLL_STATE_IDLE ");
                    PhotoManager.getsInstance().resume();
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    BSLog.is("scroll firstItemPosition:SCROLL_STATE_TOUCH_SCROLL ");
                    // Resumes first and then pauses when pauseOnScroll is set, so while dragging
                    // the flag ends up equal to pauseOnScroll.
                    PhotoManager.getsInstance().resume();
                    if (pauseOnScroll) {
                        PhotoManager.getsInstance().pause();
                    }
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    BSLog.is("scroll firstItemPosition:SCROLL_STATE_FLING ");
                    // When pauseOnFling is false, the flag is left as the drag phase set it.
                    if (pauseOnFling) {
                        PhotoManager.getsInstance().pause();
                    }
                    break;
            }
            if (externalListener != null) {
                externalListener.onScrollStateChanged(recyclerView, scrollState);
            }

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Positions are reported only for LinearLayoutManager and its subclasses; other layout
            // managers give no callback.
            if (layoutManager instanceof LinearLayoutManager) {
                int firstItemPosition, lastItemPosition;
                LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
                lastItemPosition = llm.findLastVisibleItemPosition();
                firstItemPosition = llm.findFirstVisibleItemPosition();
                BSLog.is("scroll firstItemPosition: " + firstItemPosition);
                if (itemScrollListener != null) {
                    itemScrollListener.firstVisibleItem(firstItemPosition);
                }
            }
        }

        /**
         * Receives the first visible adapter position each time the scroll state changes.
         */
        public interface ItemScrollListener {
            void firstVisibleItem(int firstItemPosition);
        }

        public void setItemScrollListener(ItemScrollListener itemScrollListener) {
            this.itemScrollListener = itemScrollListener;
        }
    }
}
