/*
 * Renders effect photos for PhotoView items and shows each result on the main thread, backed by a
 * memory LruCache and a DiskLruCache. startTask takes a PhotoTask from a reuse pool (or creates
 * one), binds it to a view and hands its render method to the SDK. The task reports back through
 * handleState, which caches finished bitmaps and posts a message to the main-thread handler. That
 * handler applies the bitmap only if the view still shows the same key, then recycles the task
 * into the pool. PauseOnScrollListener flips the shared paused flag as a RecyclerView scrolls.
 */
package us.renbenix.mix.modules.beauty.realtimerender;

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

import us.renbenix.mix.renderer.model.EffectCompositeForPathRendererMethod;
import us.renbenix.mix.toolkit.utils.EncryptUtils;
import us.renbenix.mix.toolkit.utils.ToolUtils;
import us.renbenix.pat360.obverio.MainApplication;

/**
 * 使用队列复用任务对象，类似ListView复用
 */
public class PhotoManager {

    /**
     * Created eagerly when the class loads, so the caches and the main-thread handler exist before
     * any task starts.
     */
    private static PhotoManager sInstance = new PhotoManager();

    /**
     * Memory cache keyed by the MD5 of the photo key; sized in bytes via sizeOf below.
     */
    private LruCache<String, Bitmap> mPhotoCache;
    /**
     * Null when opening the disk cache failed.
     */
    private DiskLruCache mPhotoDiskCache;

    /**
     * Set while scrolling and cleared on idle; resume also wakes any thread waiting on pauseLock.
     */
    private final AtomicBoolean paused = new AtomicBoolean(false);
    private final Object pauseLock = new Object();

    // A queue of Photo Tasks. Objects are added and removed from the queue as they are needed.
    private final Queue<PhotoTask> mPhotoTaskWorkQueue = new LinkedBlockingQueue<>();

    /**
     * Bound to the main looper so view updates run on the UI thread.
     */
    private Handler mHandler;

    private PhotoManager() {
        // Creates cache for Photos
        createLruCache();
        //创建硬盘缓存
        mPhotoDiskCache = getPhotoDiskCache();

        /*
         * Delivers task results to the matching PhotoView on the main thread.
         */
        mHandler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message message) {

                // Gets the message task and its PhotoView
                PhotoTask photoTask = (PhotoTask) message.obj;
                // The view is held weakly by the task, so it may already be gone.
                PhotoView photoView = photoTask.getPhotoView();

                if (photoView != null) {
                    String photoDownloaderKey = photoView.getKey();
                    // A recycled view may now show another key; a stale result for the old key is
                    // ignored so it never overwrites the new image.
                    if (photoTask.getKey().equals(photoDownloaderKey)) {
                        switch (message.what) {

                            case STATE_STARTED:
                                break;

                            case STATE_COMPLETE:
                                if (photoTask.getEffectBitmap() != null) {
                                    photoView.setImageBitmap(photoTask.getEffectBitmap());
                                }
                                //回收引用，等待下次使用
                                recycleTask(photoTask);
                                break;

                            case STATE_FAILED:
                                // On render failure the original bitmap is shown instead, so the
                                // item is never left blank.
                                if (photoTask.getOrigBitMap() != null) {
                                    photoView.setImageBitmap(photoTask.getOrigBitMap());
                                }
                                //回收引用，等待下次使用
                                recycleTask(photoTask);
                                break;

                            default:
                                super.handleMessage(message);
                        }
                    }
                }

            }
        };
    }

    public static PhotoManager getsInstance() {
        return sInstance;
    }

    /**
     * Cancels only if the task still belongs to the given key, so a task rebound to another view
     * is not cancelled by mistake.
     */
    static void removeDownload(PhotoTask photoTask, String photoDownloaderKey) {
        if (photoTask != null && photoTask.getKey().equals(photoDownloaderKey)) {
            photoTask.cancleMethod();
        }
    }

    private void createLruCache() {
        // maxMemory is in bytes; dividing by MB gives whole megabytes for the tiers below.
        int maxMemory = (int) Runtime.getRuntime().maxMemory()/MB; //单位为B ,转化mb  （128，64，32，16，8  太小时候直接为2）
        //分级
        int mCacheSize = 0;
        // Tiers: a 256 MB heap gives 256/8 = 32 MB; 128 MB is not above 128 and falls into the
        // next tier, giving 8 MB; 80 MB gives 4 MB; 64 MB or less gives 2 MB.
        if (maxMemory > 128) {
            mCacheSize = maxMemory / 8;
        } else if (maxMemory > 96) {
            mCacheSize = 8;
        } else if (maxMemory > 64) {
            mCacheSize = 4;
        } else {
            mCacheSize = 2;
        }
        GLogger.d("PhotoCache", "mCacheSize=" + mCacheSize);
        // sizeOf 以字节计算，缓存大小也需转为字节
        mPhotoCache = new LruCache<String, Bitmap>(mCacheSize * MB) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Counts the bitmap's real pixel bytes, matching the byte-based max size; for
                // example 100 rows of 400 bytes count as 40,000.
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    private DiskLruCache getPhotoDiskCache() {
        try {
            File cacheDir = getCacheDir();
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            // One value per entry, capped at 20 MB; the app version code is passed as the cache
            // version, so DiskLruCache discards entries written under a different version.
            return DiskLruCache.open(cacheDir, getAppVersion(), 1, DISK_CACHE_SIZE);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void trimCache2Size(int targetSize) {

        if (mPhotoCache != null) {
            // LruCache.trimToSize is public only from API 17, so older devices clear the whole
            // cache instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                mPhotoCache.trimToSize(targetSize);
            } else {
                mPhotoCache.evictAll();
            }
        }

    }

    private boolean memoryCacheEnabled() {
        return mPhotoCache != null;
    }

    private void pause() {
        paused.set(true);
    }

    /**
     * Resumes any work that was paused.
     */
    private void resume() {
        paused.set(false);
        // notifyAll must be called while holding the monitor, so the lock is taken first.
        synchronized (pauseLock) {
            pauseLock.notifyAll();
        }
    }

    /**
     * Starts rendering the effect photo for the given view.
     *
     * @param downLoaderTask: The view whose photo is rendered
     * @param cacheFlag:      Determines if caching should be used
     * @param reOrder:        Shows the original bitmap right away
     * @return The started task
     */
    static PhotoTask startTask(PhotoView downLoaderTask, boolean cacheFlag, boolean reOrder) {
        /*
         * Gets a task from the pool of tasks, returning null if the pool
         * is empty
         */
        PhotoTask photoTask = sInstance.mPhotoTaskWorkQueue.poll();
        // If the queue was empty, create a new task instead.
        if (null == photoTask) {
            // Pooled tasks come from recycleTask; the pool grows only when every task is in use.
            photoTask = new PhotoTask();
        }
        // Initializes the task
        photoTask.initializeDownloaderTask(sInstance, downLoaderTask, cacheFlag);
        //处理重新排序时候的图片闪烁常见
        if (reOrder) {
            // Showing the original at once keeps the item from flickering while the new effect
            // renders.
            downLoaderTask.setImageBitmap(downLoaderTask.getOrgBitmap());
        }
        //start Method
        EffectCompositeForPathRendererMethod method = photoTask.getMethod();
        // Rendering runs in the SDK; results return through the listener that PhotoTask attached
        // to this method.
        MainApplication.Companion.getAppContext().getSdkForMix().renderAction(method);

        // Returns the task
        return photoTask;
    }

    static final int STATE_STARTED = 1;
    static final int STATE_COMPLETE = 2;
    static final int STATE_FAILED = -1;

    void handleState(PhotoTask photoTask, int state) {

        // Only a completed result is cached; started and failed states go straight to the handler.
        if (state == STATE_COMPLETE) {
            // 当前没有缓存且，可缓存则开始缓存图片
            if (photoTask.isCacheEnabled() && photoTask.getEffectBitmap() != null) {
                // Disk and memory are checked separately, so an entry missing from either store is
                // filled in.
                if (!hasDiskCache(photoTask.getKey())) {
                    addToDisk(photoTask.getKey(), photoTask.getEffectBitmap()); //硬盘和内存缓存的key是已url为标识的
                }
                if (!hasLruCache(photoTask.getKey())) {
                    addToLru(photoTask.getKey(), photoTask.getEffectBitmap()); //硬盘和内存缓存的key是已url为标识的
                }
            }
            // The message carries the task itself; the handler reads its view and bitmaps on the
            // main thread.
            mHandler.obtainMessage(state, photoTask).sendToTarget();
        } else {
            mHandler.obtainMessage(state, photoTask).sendToTarget();
        }

    }

    /**
     * Clears the task's view and bitmap before pooling it, so a reused task holds no old image.
     */
    private void recycleTask(PhotoTask photoTask) {
        photoTask.recycle();
        mPhotoTaskWorkQueue.offer(photoTask);
    }

    Bitmap getCacheBitmap(String url) {
        // 1级缓存
        Bitmap cacheResult = getFromLru(url);
        if (cacheResult != null) {
            return cacheResult;
        }
        // 2级缓存
        cacheResult = getFromDisk(url);
        // A disk hit is also placed in memory by getFromDisk, so the next lookup for the same key
        // stays in memory.
        return cacheResult != null ? cacheResult : null;
    }

    /**
     * 从Lru缓存读取图片
     */
    private Bitmap getFromLru(String url) {
        return mPhotoCache.get(MD5(url));
    }

    /**
     * 设置图片Lru缓存
     *
     * @param key    key
     * @param bitmap bitmap
     */
    private void addToLru(String key, Bitmap bitmap) {
        if (!memoryCacheEnabled()) {
            return;
        }
        // Put only if absent, so an existing memory entry is kept rather than replaced.
        if (getFromLru(key) == null) {
            mPhotoCache.put(MD5(key), bitmap);
        }
    }

    private boolean hasLruCache(String key) {
        if (!memoryCacheEnabled()) {
            return false;
        }
        return mPhotoCache.get(MD5(key)) != null;
    }

    /**
     * 从硬盘读取图片
     *
     * @param url url
     * @return Bitmap
     */
    private Bitmap getFromDisk(String url) {
        Bitmap diskBitmap = null;
        try {
            DiskLruCache.Snapshot snapShot = mPhotoDiskCache.get(MD5(url));
            if (snapShot == null) {
                return null;
            }
            // Index 0 is the single value per entry that open configured.
            InputStream is = snapShot.getInputStream(0);
            //可能会发生异常
            diskBitmap = BitmapFactory.decodeStream(is);
            is.close();
            if (diskBitmap != null) {
                // Promotes the decoded bitmap to the memory cache.
                addToLru(url, diskBitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return diskBitmap;
    }

    /**
     * 把图片到硬盘
     *
     * @param key key
     * @param b   Bitmap
     */
    private void addToDisk(String key, Bitmap b) {
        OutputStream os = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Encoded to memory first as JPEG at quality 100, so the disk entry is written in a single
        // write.
        b.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bData = baos.toByteArray();
        DiskLruCache.Editor editor = null;
        try {
            // Same hashed key as the memory cache, so one photo key addresses both stores.
            editor = mPhotoDiskCache.edit(MD5(key));
            os = editor.newOutputStream(0);
            if (os != null) {
                os.write(bData);
                os.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (editor != null) {
                try {
                    // Commit publishes the entry; until then readers do not see it.
                    editor.commit();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private boolean hasDiskCache(String key) {
        try {
            DiskLruCache.Snapshot snapShot = mPhotoDiskCache.get(MD5(key));
            if (snapShot == null) {
                return false;
            }
            // Closing the snapshot releases its open streams; only existence matters here.
            snapShot.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private int getAppVersion() {
        try {
            PackageInfo info = MainApplication.Companion.getAppContext().getPackageManager().getPackageInfo(MainApplication.Companion.getAppContext().getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Version 0 is used for the disk cache when the package lookup fails.
        return 0;
    }

    private File getCacheDir() {
        String cacheRootPath;
        // Prefers external cache storage when it is mounted; either way entries go into an images
        // subfolder.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheRootPath = ToolUtils.getExternalCacheDir(MainApplication.Companion.getAppContext()).getPath() + File.separator + "images" + File.separator;
        } else {
            cacheRootPath = MainApplication.Companion.getAppContext().getCacheDir().getPath() + File.separator + "images" + File.separator;
        }
        return new File(cacheRootPath);
    }

    /**
     * @return MD5
     */
    private static String MD5(String data) {
        return EncryptUtils.MD5(data);
    }


    /**
     * 滑动时暂停任务的监听
     */
    public static class PauseOnScrollListener extends RecyclerView.OnScrollListener {

        private final boolean pauseOnScroll;
        private final boolean pauseOnFling;
        private final RecyclerView.OnScrollListener externalListener;

        /**
         * Constructor
         *
         * @param pauseOnScroll Whether {@linkplain PhotoManager#pause() pause} on scroll or not
         * @param pauseOnFling  Whether {@linkplain PhotoManager#pause() pause} on fling or not
         */
        public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
            // Passes no external listener, so only pause and resume happen.
            this(pauseOnScroll, pauseOnFling, null);
        }

        /**
         * Constructor
         *
         * @param pauseOnScroll   Whether {@linkplain PhotoManager#pause() pause} on scroll or not
         * @param pauseOnFling    Whether {@linkplain PhotoManager#pause() pause} on fling or not
         * @param customListener  Your custom {@link RecyclerView.OnScrollListener}
         */
        PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling, RecyclerView.OnScrollListener customListener) {
            this.pauseOnScroll = pauseOnScroll;
            this.pauseOnFling = pauseOnFling;
            externalListener = customListener;
        }

        @Override
        public void onScrollStateChanged(RecyclerView view, int scrollState) {
            switch (scrollState) {
                // Idle always resumes, even if the scroll states did not pause.
                case RecyclerView.SCROLL_STATE_IDLE:
                    // resume work
                    sInstance.resume();
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    // pause work
                    if (pauseOnScroll) {
                        sInstance.pause();
                    }
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    // pause work
                    if (pauseOnFling) {
                        sInstance.pause();
                    }
                    break;
            }
            // The outer listener is called after the pause state changes, so it sees the updated
            // flag.
            if (externalListener != null) {
                externalListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            if (externalListener != null) {
                externalListener.onScrolled(view, dx, dy);
            }
        }
    }

    /**
     * 1MB 的字节数
     */
    private static final int MB = 1024 * 1024;
    /**
     * 硬盘缓存大小
     */
    private static final int DISK_CACHE_SIZE = 20 * MB;
}
