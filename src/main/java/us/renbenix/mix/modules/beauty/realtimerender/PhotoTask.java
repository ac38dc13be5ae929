/*
 * One reusable effect-render job tied weakly to a PhotoView. initializeDownloaderTask binds the
 * task to a view, cancels any earlier render, and builds a renderer method whose listener posts
 * results back through this task's own Handler. Those callbacks store the effect bitmap and map
 * the render outcome to PhotoManager states through handleDownloadState. PhotoManager later calls
 * recycle to release the view and bitmap before pooling the task.
 */
package us.renbenix.mix.modules.beauty.realtimerender;

import android.graphics.Bitmap;
import android.os.Handler;

import java.lang.ref.WeakReference;

import us.renbenix.mix.effects.model.EffectModel;
import us.renbenix.mix.effects.model.entity.CompositeEffect;
import us.renbenix.mix.renderer.model.EffectCompositeForPathRendererMethod;
import us.renbenix.pat360.obverio.MainApplication;

/**
 * 特效渲染任务 此类以Task为单位
 *
 * This implementation can be instantiated or recycled (with {@link #initializeDownloaderTask(PhotoManager, PhotoView, boolean)}.
 */
class PhotoTask {

    /**
     * Used for result reporting and as the lock in getOrigBitMap, so initializeDownloaderTask must
     * run before either.
     */
    private PhotoManager mPhotoManager;
    //图片效果路径
    private String mKey;

    private CompositeEffect mEffect;
    private EffectCompositeForPathRendererMethod mMethod;
    private WeakReference<PhotoView> mPhotoViewReference;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the task.
     */
    private Handler mHandler = new Handler();
    private boolean mCacheEnabled;

    //本地生成的bitmap
    private Bitmap mEffectBitmap;

    //标识是否为本地生成的Bitmap
    private boolean mIsEffectBitmap;

    void initializeDownloaderTask(PhotoManager photoManager, PhotoView photoDownloader, boolean cacheFlag) {
        mPhotoManager = photoManager;
        mKey = photoDownloader.getKey();
        mEffect = photoDownloader.getCompositeEffect();
        // Weak, so a pooled or pending task does not keep a destroyed view alive.
        mPhotoViewReference = new WeakReference<>(photoDownloader);
        mCacheEnabled = cacheFlag;
        mIsEffectBitmap = false;
        /* 内存缓存优化 */
        cancleMethod();   //    SDK内存泄露
        initMathed();
    }

    private static final int MAKE_STATE_COMPLETED = 1;
    private static final int MAKE_STATE_FAILED = -1;

    private void initMathed() {

        if (getCompositeEffect() != null) {
            mMethod = new EffectCompositeForPathRendererMethod();
            // The renderer starts from the view's original bitmap, read at setup time.
            mMethod.setBitmap(getOrigBitMap());
            EffectModel effectModel = EffectModel.getInstance();
            mMethod.setEffectModel(effectModel.init(MainApplication.Companion.getAppContext()));
            mMethod.setCompositeEffect(getCompositeEffect());
            mMethod.setOnRendererActionListener(new EffectCompositeForPathRendererMethod.OnEffectCompositeForPathRendererActionListener() {
                @Override
                public void loadBitmap(Bitmap bitmap, final Bitmap effectBitmap) {
                    // Posting moves the result onto this task's handler thread, where cancleMethod
                    // can still drop it.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            setEffectBitmap(effectBitmap);
                            handleDownloadState(MAKE_STATE_COMPLETED);
                        }
                    });
                }

                @Override
                public void failLoadBitmap() {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handleDownloadState(MAKE_STATE_FAILED);
                        }
                    });
                }
            });

        } else {
            // With no effect, the original bitmap serves as the result and no render method is
            // built.
            setEffectBitmap(getOrigBitMap());
        }
    }

    Bitmap getEffectBitmap() {
        return mEffectBitmap;
    }

    private void setEffectBitmap(Bitmap mEffectBitmap, boolean isLocal) {
        this.mEffectBitmap = mEffectBitmap;
        this.mIsEffectBitmap = isLocal;
    }

    private void setEffectBitmap(Bitmap mEffectBitmap) {
        this.setEffectBitmap(mEffectBitmap, true);
    }

    boolean isCacheEnabled() {
        return mCacheEnabled;
    }

    //取出木桶里面的东西（得到PhotoView）
    PhotoView getPhotoView() {
        // Null after recycle or once the view has been collected.
        return mPhotoViewReference != null ? mPhotoViewReference.get() : null;
    }

    public EffectCompositeForPathRendererMethod getMethod() {
        return mMethod;
    }

    private void handleDownloadState(int state) {
        // An unknown render state stays STATE_STARTED, which the main handler treats as a no-op.
        int outState = PhotoManager.STATE_STARTED;
        // Converts the render state to the manager's state
        switch (state) {
            case MAKE_STATE_COMPLETED:
                outState = PhotoManager.STATE_COMPLETE;
                break;
            case MAKE_STATE_FAILED:
                outState = PhotoManager.STATE_FAILED;
                break;
        }

        // Passes the state to the PhotoManager.
        mPhotoManager.handleState(this, outState);
    }

    public String getKey() {
        return mKey;
    }

    public CompositeEffect getCompositeEffect() {
        return mEffect;
    }

    /**
     * 获取原始图片
     */
    Bitmap getOrigBitMap() {
        // Locks on the shared manager while reading the view's bitmap.
        synchronized (mPhotoManager) { //避免在销毁的时候造成与销毁的冲突
            PhotoView photoView = getPhotoView();
            if (photoView != null) {
                return photoView.getOrgBitmap();
            }
        }
        return null;
    }

    void recycle() {
        cancleMethod();
        if (mPhotoViewReference != null) {
            mPhotoViewReference.clear();
            mPhotoViewReference = null;
        }
        // The key and effect stay until the next initialize overwrites them.
        mEffectBitmap = null;
    }

    void cancleMethod() {
        // Drops result callbacks already posted for the earlier render.
        mHandler.removeCallbacksAndMessages(null);
        if (mMethod != null) {
            // Flags the SDK render as cancelled and drops this task's reference to it.
            mMethod.setCancelFlag(true);
            mMethod = null;
        }
    }

    boolean isIsEffectBitmap() {
        return mIsEffectBitmap;
    }

    void setIsEffectBitmap(boolean isEffectBitmap) {
        this.mIsEffectBitmap = isEffectBitmap;
    }
}
