/*
 * Manages effect-rendered thumbnails for PhotoViewNew items through one shared instance that owns
 * a pool of reusable PhotoTaskNew objects, an in-memory LruCache sized in bytes and a 20 MB
 * DiskLruCache. startTask takes a pooled or new task, binds it to a view and hands its render
 * method to the app's global SDK manager. The task reports back through handleState, which on
 * success stores the effect image in both caches and then posts the task to a main-thread Handler.
 * That Handler shows the effect image, or the original on failure, only while the view still
 * carries the task's key, and then returns the task to the pool. getCacheBitmap reads memory first
 * and disk second, and PauseOnScrollListener toggles a shared paused flag as a RecyclerView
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

/**
 * 此类使用单例模式进行管理
 */
public class PhotoManagerNew {
    //1.单例
    private static PhotoManagerNew sInstance = new PhotoManagerNew();
    /**
     * Written only by pause and resume; resume also wakes any thread waiting on pauseLock, so the
     * two must keep using the same lock object.
     */
    private final AtomicBoolean paused = new AtomicBoolean(false);
    private final Object pauseLock = new Object();
    /*A queue of recycled PhotoTaskNew objects for re-use.*/
    private final Queue<PhotoTaskNew> mPhotoTaskWorkQueue = new LinkedBlockingQueue<>();
    //Main-thread handler that delivers task results to the PhotoViewNew
    private Handler mHandler;

    //2.缓存
    private LruCache<String, Bitmap> mPhotoCache;
    /**
     * Left null when opening the disk cache throws; every disk helper calls it inside a try that
     * catches Exception, so lookups then yield null or false.
     */
    private DiskLruCache mPhotoDiskCache;

    /**
     * The memory cache and disk cache are built before the Handler exists, so a result message can
     * never reach an instance whose caches are unset.
     */
    private PhotoManagerNew() {
        createLruCache();
        mPhotoDiskCache = getPhotoDiskCache();

        // Bound to the main Looper so setImageBitmap always runs on the UI thread; each message
        // carries the task in obj and one of the STATE_ codes in what.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {
                //返回来的时PhotoTask
                PhotoTaskNew task = (PhotoTaskNew) inputMessage.obj;
                PhotoViewNew photoView = task.getPhotoView();
                if (photoView != null) {
                    // Views can be rebound to another photo while a render runs, so the task's key
                    // is compared with the view's current key before anything is drawn.
                    String taskKey = photoView.getKey();
                    //Bind the image only if the view still shows the same key.
                    if (task.getKey().equals(taskKey)) {
                        switch (inputMessage.what) {
                            case STATE_COMPLETE: {
                                // A completed task with a null effect bitmap leaves the view as it
                                // was but is still returned to the pool.
                                if (task.getEffectBitmap() != null) {
                                    photoView.setImageBitmap(task.getEffectBitmap());
                                }
                                // A task goes back to the pool only here and in the failure case,
                                // that is, only when its view still exists and still matches its
                                // key.
                                recycleTask(task);
                                break;
                            }
                            case STATE_FAILED: {
                                if (task.getOrigBitMap() != null) {
                                    photoView.setImageBitmap(task.getOrigBitMap());
                                }
                                recycleTask(task);
                                break;
                            }
                            // Started tasks are still rendering, so they are neither drawn nor
                            // recycled.
                            case STATE_STARTED: {
                                break;
                            }
                            default:
                                super.handleMessage(inputMessage);
                        }
                    }
                }
            }
        };
    }

    public static PhotoManagerNew getsInstance() {
        return sInstance;
    }

    // Effect rendering started
    static final int STATE_STARTED = 1;
    // Effect rendering completed
    static final int STATE_COMPLETE = 2;
    // Effect rendering failed
    static final int STATE_FAILED = -1;

    /**
     * Cancels only when the task still belongs to this key; a null task or a task already reused
     * for another key is left alone.
     */
    static void removeDownload(PhotoTaskNew ptn, String key) {
        if (ptn != null && ptn.getKey().equals(key)) {
            ptn.cancleMethod();
        }
    }

    //MemoryCache
    private void createLruCache() {
        // Get memory class of this device, exceeding this amount will throw an OutOfMemory exception.
        final int memClass = (int) Runtime.getRuntime().maxMemory() / (1024 * 1024);
        // Cache size chosen from the maximum heap size.
        final int mCacheSize;
        // Worked numbers: a 256 MB heap gives 256 / 8 = 32; exactly 128 falls to the next branch
        // and gives 8; 64 or less gives 2. The value is in megabytes; converted to bytes it becomes
        // the LruCache maxSize, compared with the summed sizeOf results.
        if (memClass > 128) {
            mCacheSize = memClass / 8;
        } else if (memClass > 96) {
            mCacheSize = 8;
        } else if (memClass > 64) {
            mCacheSize = 4;
        } else {
            mCacheSize = 2;
        }

        GLogger.d("KAI", "mCacheSize=" + mCacheSize);
        // The cache limit is in bytes because sizeOf returns bytes; a bitmap with 4000 row bytes
        // and 1000 rows counts 4,000,000, so a 32 MB limit of 33,554,432 holds eight such images
        // and evicts the least recently used on the ninth.
        mPhotoCache = new LruCache<String, Bitmap>(mCacheSize * 1024 * 1024) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // The cache size will be measured in bytes rather than number of items.
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
    }

    //diskCache
    private DiskLruCache getPhotoDiskCache() {
        try {
            File cacheDir = getCacheDir();
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            // Each entry holds one value (index 0) and the whole disk cache is capped at 20 MB;
            // the app versionCode is the cache version, so the library discards entries written
            // under a different versionCode.
            return DiskLruCache.open(cacheDir, getAppVersion(), 1, 20 * 1024 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Callers must cope with a null disk cache when the directory cannot be opened.
        return null;
    }

    //缩减内存缓存到指定大小，保留硬盘缓存
    public void trimCache2Size(int index) {
        // The argument is the new limit in the same bytes that sizeOf counts, so 0 empties the
        // memory cache; below API 17 trimToSize is not available and the whole memory cache is
        // evicted instead, while the disk cache is kept either way.
        if (mPhotoCache != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                mPhotoCache.trimToSize(index);
            } else {
                mPhotoCache.evictAll();
            }
        }
    }

    //暂停或恢复加载图片缓存
    private boolean memoryCacheEnabled() {
        return !(mPhotoCache == null);
    }

    /**
     * Raised by the scroll listener while the list is dragged or flung.
     */
    private void pause() {
        paused.set(true);
    }

    /**
     * Clears the flag first, then calls notifyAll while holding pauseLock, as wait and notify
     * require.
     */
    private void resume() {
        paused.set(false);
        synchronized (pauseLock) {
            pauseLock.notifyAll();
        }
    }


    //加载图片
    static PhotoTaskNew startTask(PhotoViewNew photoViewNew, boolean isEnableMemCache, boolean isTaskStarted) {
        // Reuses a recycled task when the pool has one, otherwise creates a fresh one; poll
        // returns null on an empty queue rather than blocking.
        PhotoTaskNew taskNew = sInstance.mPhotoTaskWorkQueue.poll();

        if (taskNew == null) {
            taskNew = new PhotoTaskNew();
        }
        //初始化
        taskNew.initializeDownloaderTask(sInstance, photoViewNew, isEnableMemCache);
        //在做效果图的同时，同时显示原始图
        if (isTaskStarted) {
            // Shows the view's original bitmap right away so something is visible while the effect
            // renders.
            photoViewNew.setImageBitmap(photoViewNew.getOrgBitmap());
        }
        //提交效果图的制作
        EffectCompositeForPathRendererMethod method = taskNew.getMethod();

        // The method is null when the view has no composite effect, because the task then takes
        // the original bitmap as its result and builds no render method.
        MainApplication.Companion.getAppContext().getGlobalSdkManagerNew().makePhoto(method);
        return taskNew;
    }

    //处理图片加载状态
    void handleState(PhotoTaskNew task, int state) {
        // Called by the task once its render finishes or fails, with the task's own key and
        // bitmaps already set.
        switch (state) {
            case STATE_COMPLETE:
                if (task.isCacheEnabled() && task.getEffectBitmap() != null) {
                    // Runs only for a successful render with caching enabled and a non-null image;
                    // disk is written before memory, and each store is skipped when the key is
                    // already present so existing entries are not rewritten.
                    if (!hasDiskCache(task.getKey())) {
                        addToDisk(task.getKey(), task.getEffectBitmap());
                    }
                    if (!hasLruCache(task.getKey())) {
                        addToLru(task.getKey(), task.getEffectBitmap());
                    }
                }
                // fall through to notify the handler

            case STATE_FAILED:
            default:
                // Gets a Message object, stores the state in it, and sends it to the Handler
                Message completeMessage =
                        mHandler.obtainMessage(state, task);
                // Every state ends here, so the main-thread Handler always receives the task, with
                // the state code as the message's what.
                completeMessage.sendToTarget();
                break;
        }

    }

    //回收
    private void recycleTask(PhotoTaskNew photoTaskNew) {
        // Frees up memory in the task
        photoTaskNew.recycle();
        // Puts the task object back into the queue for re-use.
        mPhotoTaskWorkQueue.offer(photoTaskNew);
    }


    /**
     * Checks memory, then disk; a disk hit is also copied into memory by getFromDisk, so the next
     * lookup for the same key is served from memory.
     */
    Bitmap getCacheBitmap(String key) {
        Bitmap bitmap = getFromLru(key);
        if (bitmap != null) {
            return bitmap;
        } else {
            bitmap = getFromDisk(key);
            if (bitmap != null) {
                return bitmap;
            }
        }
        return null;
    }


    private Bitmap getFromLru(String key) {
        // Both caches are keyed by the MD5 of the photo key, never by the raw key.
        return mPhotoCache.get(MD5(key));
    }


    private void addToLru(String key, Bitmap bitmap) {
        // A value already cached under the key is kept, so a second put cannot replace an equal
        // entry or change the cache size.
        if (!memoryCacheEnabled()) return;
        Bitmap b0 = getFromLru(key);
        if (b0 == null) {
            mPhotoCache.put(MD5(key), bitmap);
        }
    }

    private boolean hasLruCache(String key) {
        if (!memoryCacheEnabled()) {
            return false;
        } else {
            Bitmap bit = mPhotoCache.get(MD5(key));
            return bit != null;
        }
    }


    /**
     * Decodes the first value of the snapshot into a Bitmap; returns null on a miss, and also when
     * any step throws, since the exception is caught and bm keeps its last value.
     */
    private Bitmap getFromDisk(String key) {
        DiskLruCache.Snapshot snapShot;
        Bitmap bm = null;
        InputStream in = null;
        try {
            snapShot = mPhotoDiskCache.get(MD5(key));
            if (snapShot == null) {
                return null;
            }
            in = snapShot.getInputStream(0);
            bm = BitmapFactory.decodeStream(in);
            // Promotes the disk hit into memory so later reads skip decoding.
            addToLru(key, bm);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bm;
    }

    /**
     * The bitmap is encoded fully into memory before the disk editor is opened, so an encoding
     * failure never leaves an entry open for editing.
     */
    private void addToDisk(String key, Bitmap bm) {
        DiskLruCache.Editor editor = null;
        // 把bitmap转换成byte[]
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Stored as JPEG at quality 100; any alpha channel is not kept in the file.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bytes = baos.toByteArray();

        try {
            // 获取缓存key对应的Editor,创建个输出流，将byte[]写入文件
            editor = mPhotoDiskCache.edit(MD5(key));
            OutputStream out = editor.newOutputStream(0);
            if (out != null) {
                try {
                    out.write(bytes);
                    out.flush();
                } finally {
                    out.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (editor != null) {
                try {
                    // Commit runs in finally, so the edit is closed even when writing threw.
                    editor.commit();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }

        }
    }

    /**
     * Answers only whether an entry exists for the hashed key, without decoding it.
     */
    private boolean hasDiskCache(String key) {
        try {
            DiskLruCache.Snapshot snapShot = mPhotoDiskCache.get(MD5(key));
            if (snapShot != null) {
                // The snapshot holds an open stream, so it is closed before returning.
                snapShot.close();
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns 0 when the package cannot be found, and that 0 then becomes the disk cache version.
     */
    private int getAppVersion() {
        try {
            PackageInfo info = MainApplication.Companion.getAppContext().getPackageManager().getPackageInfo(MainApplication.Companion.getAppContext().getPackageName(),
                    0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    //缓存路径
    private File getCacheDir() {
        String cachePath;
        // Uses an images folder under the external cache directory when external storage is
        // mounted, otherwise under the app's internal cache directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            //外部SD卡路径
            cachePath = ToolUtils.getExternalCacheDir(MainApplication.Companion.getAppContext()).getPath() + File.separator + "images" + File.separator;
        } else {
            //内部路径
            cachePath = MainApplication.Companion.getAppContext().getCacheDir().getPath() + File.separator + "images" + File.separator;
        }
        return new File(cachePath);
    }

    /**
     * One hashing helper for both caches keeps memory and disk keys identical for the same photo
     * key.
     */
    private static String MD5(String s) {
        return EncryptUtils.MD5(s);

    }

    /**
     * Pauses the shared instance while a RecyclerView is dragged or flung and resumes it when
     * scrolling stops, then forwards the events and reports the first visible item position.
     */
    public static class PauseOnScrollListener extends RecyclerView.OnScrollListener {
        public interface ItemScrollListener {
            void firstVisibleItem(int itemMaxPosition);
        }

        public ItemScrollListener itemScrollListener;

        public void setItemScrollListener(ItemScrollListener itemScrollListener) {
            this.itemScrollListener = itemScrollListener;
        }

        /**
         * Null when built through the public two-argument constructor, in which case nothing is
         * forwarded.
         */
        private final RecyclerView.OnScrollListener externalListener;
        private final boolean pauseOnScroll;
        private final boolean pauseOnFling;

        /**
         * @param pauseOnScroll Whether {@link PhotoManagerNew#pause() pause} on scrolling
         * @param pauseOnFling  Whether {@link PhotoManagerNew#pause() pause} on fling
         */
        public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
            this(pauseOnScroll, pauseOnFling, null);
        }

        /**
         * @param pauseOnScroll   Whether {@link PhotoManagerNew#pause() pause} on scrolling
         * @param pauseOnFling    Whether {@link PhotoManagerNew#pause() pause} on fling
         * @param customListener custom OnScrollListener
         */
        PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling, RecyclerView.OnScrollListener customListener) {
            this.pauseOnScroll = pauseOnScroll;
            this.pauseOnFling = pauseOnFling;
            externalListener = customListener;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // An idle list always resumes; a settling list pauses only when pauseOnFling is set
            // and otherwise keeps the previous state.
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    BSLog.is("scroll firstItemPosition:SCROLL_STATE_IDLE ");
                    sInstance.resume();
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    BSLog.is("scroll firstItemPosition:SCROLL_STATE_TOUCH_SCROLL ");
                    // Resuming first wakes any waiters on pauseLock before the flag may be raised
                    // again for the drag.
                    sInstance.resume();
                    if (pauseOnScroll) {
                        sInstance.pause();
                    }
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    BSLog.is("scroll firstItemPosition:SCROLL_STATE_FLING ");
                    if (pauseOnFling) {
                        sInstance.pause();
                    }
                    break;
            }
            // The wrapped listener sees the event only after the pause state has been updated.
            if (externalListener != null) {
                externalListener.onScrollStateChanged(recyclerView, newState);
            }
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // GridLayoutManager is a LinearLayoutManager as well, so grids also report their first
            // visible position; other layout managers report nothing.
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayout = (LinearLayoutManager) layoutManager;
                linearLayout.findLastVisibleItemPosition();
                int firstItemPosition = linearLayout.findFirstVisibleItemPosition();
                BSLog.is("scroll firstItemPosition: " + firstItemPosition);
                if (itemScrollListener != null) {
                    itemScrollListener.firstVisibleItem(firstItemPosition);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Scroll offsets are only passed through; they never change the pause state.
            if (externalListener != null) {
                externalListener.onScrolled(recyclerView, dx, dy);
            }
        }
    }
}
