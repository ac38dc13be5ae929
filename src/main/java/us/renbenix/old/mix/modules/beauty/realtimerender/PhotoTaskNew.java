/*
 * Holds the state of one effect render for a PhotoViewNew and relays its outcome to
 * PhotoManagerNew. A pooled task is rebound by initializeDownloaderTask, which cancels the
 * previous render and builds a new render method. That method's success or failure callback is
 * posted to the task's own Handler, then mapped to a PhotoManagerNew state code and passed to
 * handleState. Each posted callback first checks that its method is still the current one, so
 * results from a cancelled or replaced render are dropped. recycle cancels the render and clears
 * the view and the bitmap so the task can be pooled.
 */
package us.renbenix.old.mix.modules.beauty.realtimerender;

import android.graphics.Bitmap;
import android.os.Handler;

import java.lang.ref.WeakReference;

import us.renbenix.old.mix.effects.model.EffectModel;
import us.renbenix.old.mix.effects.model.entity.CompositeEffect;
import us.renbenix.old.mix.renderer.model.EffectCompositeForPathRendererMethod;
import us.renbenix.pat360.obverio.MainApplication;

class PhotoTaskNew {
    private static final int MAKE_STATE_COMPLETED = 1;//制作效果图完成
    private static final int MAKE_STATE_FAILED = -1;//制作效果图失败

    //1.PhotoManagerNew的引用
    private PhotoManagerNew mPhotoManager;

    //2.View的引用
    private WeakReference<PhotoViewNew> mPhotoViewReference;
    /**
     * Created in the constructor, so it posts to the Looper of the thread that built the task;
     * that thread must have a Looper.
     */
    private Handler mHandler;

    //3.图片任务生成后的各项状态
    private String mKey;//Photo的Key
    private CompositeEffect mEffect;//组合的效果
    private EffectCompositeForPathRendererMethod mMethod;
    //效果过的图
    private Bitmap mEffectBitmap;//效果过后的图片
    /**
     * Set by the one-argument setEffectBitmap, even when the original image stands in because
     * there is no composite effect, and reset to false on each rebind.
     */
    private boolean mIsEffectBitmap;//是否是生效过已经设置后的图片
    private boolean mCacheEnabled;//缓存

    PhotoTaskNew() {
        mHandler = new Handler();
    }

    //每当从PhotoManagerNew取出来一个PhotoTaskNew就初始化
    void initializeDownloaderTask(PhotoManagerNew pm, PhotoViewNew pv, boolean isCacheEnabled) {

        //1.PhotoManagerNew
        mPhotoManager = pm;
        //2.PhotoViewNew
        mKey = pv.getKey();
        // The manager and the view reference are assigned before initMathed, because getOrigBitMap
        // locks on the manager and reads the view.
        mEffect = pv.getCompositeEffect();
        mPhotoViewReference = new WeakReference<>(pv);
        mCacheEnabled = isCacheEnabled;
        mIsEffectBitmap = false;

        // Cancelling first flags the previous render and clears mMethod, so any of its callbacks
        // still queued fail the identity check below.
        cancleMethod();
        initMathed();
    }

    //初始化Method
    private void initMathed() {
        //没有组合效果时直接使用原图
        if (getCompositeEffect() != null) {
            // Captured as a final local so each posted callback can tell whether its own method is
            // still current.
            final EffectCompositeForPathRendererMethod method = new EffectCompositeForPathRendererMethod();
            mMethod = method;
            mMethod.setBitmap(getOrigBitMap());
            mMethod.setEffectModel(EffectModel.getInstance().init(MainApplication.Companion.getAppContext()));
            mMethod.setCompositeEffect(getCompositeEffect());
            mMethod.setOnRendererActionListener(new EffectCompositeForPathRendererMethod.OnEffectCompositeForPathRendererActionListener() {
                @Override
                public void loadBitmap(final Bitmap origBitmap, final Bitmap effectBitmap) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // After a rebind or a recycle, mMethod is a newer method or null, so a
                            // late result cannot overwrite the bitmap or notify the manager for
                            // the wrong key.
                            if (mMethod != method) {
                                return;
                            }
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
                            if (mMethod != method) {
                                return;
                            }
                            handleDownloadState(MAKE_STATE_FAILED);
                        }
                    });
                }
            });
        } else {
            // No render is started here, so the manager is never notified and getMethod returns
            // null for this task.
            setEffectBitmap(getOrigBitMap());

        }

    }

    //效果过后的图片
    Bitmap getEffectBitmap() {
        return mEffectBitmap;
    }

    private void setEffectBitmap(Bitmap effectBitmap, boolean isEffectBitmap) {
        mEffectBitmap = effectBitmap;
        mIsEffectBitmap = isEffectBitmap;
    }

    private void setEffectBitmap(Bitmap effectBitmap) {
        setEffectBitmap(effectBitmap, true);
    }

    //获取缓存状态
    boolean isCacheEnabled() {
        return mCacheEnabled;
    }

    //获取PhotoViewNew的绑定
    PhotoViewNew getPhotoView() {
        if (mPhotoViewReference != null) {
            return mPhotoViewReference.get();
        }
        return null;
    }

    public EffectCompositeForPathRendererMethod getMethod() {
        return mMethod;
    }


    //内部调用(做完图后的回调)handleDownloadState-->handleState
    private void handleDownloadState(int state) {
        int outState;
        switch (state) {
            case MAKE_STATE_COMPLETED:
                // Maps the task's own codes onto the manager's: completed becomes STATE_COMPLETE,
                // failed becomes STATE_FAILED, and anything else becomes STATE_STARTED.
                outState = PhotoManagerNew.STATE_COMPLETE;
                break;
            case MAKE_STATE_FAILED:
                outState = PhotoManagerNew.STATE_FAILED;
                break;
            default:
                outState = PhotoManagerNew.STATE_STARTED;
                break;
        }
        mPhotoManager.handleState(this, outState);
    }

    // 获取PhotoViewNew的Key
    public String getKey() {
        return mKey;
    }

    // 获取要组合的效果
    public CompositeEffect getCompositeEffect() {
        return mEffect;
    }



    //获取原图位图
    Bitmap getOrigBitMap() {
        // Locks the shared manager, so original-bitmap reads from different tasks do not overlap.
        synchronized (mPhotoManager) {
            PhotoViewNew photoView = getPhotoView();
            if (photoView != null) {
                return photoView.getOrgBitmap();
            }
            return null;
        }
    }

    //回收Task：此Task中的各项属性设置为null
    void recycle() {
        cancleMethod();
        if (mPhotoViewReference != null) {
            mPhotoViewReference.clear();
            mPhotoViewReference = null;
        }
        // The key and the effect stay set until the next initializeDownloaderTask overwrites them.
        mEffectBitmap = null;
    }

    //取消正在进行的渲染
    void cancleMethod() {
        // Unlike PhotoTask, queued Handler callbacks are not removed here; they are dropped later
        // by the identity check on mMethod.
        if (mMethod != null) {
            mMethod.setCancelFlag(true);
            mMethod = null;
        }
    }


    boolean isIsEffectBitmap() {
        return mIsEffectBitmap;
    }

    void setIsEffectBitmap(boolean mIsEffectBitmap) {
        this.mIsEffectBitmap = mIsEffectBitmap;
    }
}
