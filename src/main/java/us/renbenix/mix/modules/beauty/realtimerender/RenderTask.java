package us.renbenix.mix.modules.beauty.realtimerender;

import android.graphics.Bitmap;
import android.os.Handler;

import java.lang.ref.WeakReference;



import us.renbenix.mix.effects.model.EffectModel;
import us.renbenix.mix.effects.model.entity.CompositeEffect;
import us.renbenix.pat360.obverio.MainApplication;

/**
 * Task to render effects. Each task should associate with a specific image view for displaying the
 * result bitmap. You can cancel the render task, if you know that it is not effective.
 */
public class RenderTask {

    private ImageCache imageCache;
    private String key;
    private CompositeEffect effect;

    private Bitmap result;
    private boolean placeholder;

    private Handler handler;
    private boolean cacheEnabled;

    private app.effect.pipeline.RenderTask renderer;
    private WeakReference<PhotoView> viewRef;

    /**
     * Create an empty RenderTask.
     */
    public RenderTask() {
        // The no-argument Handler uses the constructing thread's Looper, so that thread must have
        // one. Render callbacks are posted to it.
        this.handler = new Handler();
    }

    /**
     * Maps renderer outcomes to message codes: -1 stays -1, 1 (rendered) becomes 2, and anything
     * else becomes 1.
     */
    private void notifyManager(int what) {
        int state;
        switch (what) {
            case -1:
                state = -1;
                break;
            case 1:
                state = 2;
                break;
            default:
                state = 1;
                break;
        }
        imageCache.sendResult(this, state);
    }

    private void startRender() {
        // With no effect, the original becomes the result right away and no renderer is created,
        // so getRenderer() returns null.
        if (getEffect() == null) {
            setResultBitmap(getOriginalBitmap());
            return;
        }
        renderer = new app.effect.pipeline.RenderTask();
        final app.effect.pipeline.RenderTask current = renderer;
        Bitmap source = getOriginalBitmap();
        renderer.setSourceBitmap(source);
        // The source is already the preview's size, so it is rendered at its own long side.
        if (source != null) renderer.setTargetSize(Math.max(source.getWidth(), source.getHeight()));
        renderer.setEffectModel(EffectModel.getInstance().init(MainApplication.Companion.getAppContext()));
        renderer.setCompositeEffect(getEffect());

        renderer.setListener(new app.effect.pipeline.RenderTask.RenderListener() {

            @Override
            public void onError() {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        if (renderer != current) {
                            return;
                        }
                        notifyManager(-1);
                    }
                });
            }

            @Override
            public void onRendered(Bitmap src, final Bitmap mask) {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        if (renderer != current) {
                            return;
                        }
                        // The result is stored before notifying, so sendResult and the main-thread
                        // handler see it.
                        setResultBitmap(mask);
                        notifyManager(1);
                    }
                });
            }
        });
    }

    /**
     * Any stored result marks the task as a placeholder; PhotoView clears its gray filter on that
     * flag.
     */
    private void setResultBitmap(Bitmap bitmap) {
        storeResult(bitmap, true);
    }

    private void storeResult(Bitmap result, boolean placeholder) {
        this.result = result;
        this.placeholder = placeholder;
    }

    /**
     * Calling this again after the first call does nothing.
     */
    public void cancelRender() {
        if (renderer != null) {
            renderer.setCancelFlag(true);
            this.renderer = null;
        }
    }

    public CompositeEffect getEffect() {
        return effect;
    }

    public Bitmap getResult() {
        return result;
    }

    public String getKey() {
        return key;
    }

    public app.effect.pipeline.RenderTask getRenderer() {
        return renderer;
    }

    public Bitmap getOriginalBitmap() {
        // Locks on imageCache, so the task must be bound before this is called.
        synchronized (imageCache) {
            PhotoView view = getView();
            if (view == null) {
                return null;
            }
            return view.getOrgBitmap();
        }
    }

    public PhotoView getView() {
        return (viewRef != null) ? viewRef.get() : null;
    }

    /**
     * Bind the task with a photo view. You must mark a reference to the view, unbind the render
     * task before the task being displayed in another photo view and then can be bind.
     *
     * @param cache        the cache which receives the result of the task.
     * @param viewer       the view to bind with the task. Other params can be get from this view.
     * @param cacheEnabled indicate if the result of this task should be cached.
     */
    public void bind(ImageCache cache, PhotoView viewer, boolean cacheEnabled) {
        this.imageCache = cache;
        // Key and effect are copied at bind time; later changes to the view do not reach this
        // task.
        this.key = viewer.getKey();
        this.effect = viewer.getCompositeEffect();
        this.viewRef = new WeakReference<PhotoView>(viewer);
        this.cacheEnabled = cacheEnabled;

        placeholder = false;

        // A reused task must stop its previous render before a new one starts.
        cancelRender();
        startRender();
    }

    public boolean shouldCache() {
        return cacheEnabled;
    }

    boolean isPlaceholder() {
        return placeholder;
    }

    /**
     * Reset the render task for render the next. You must call this in the UI thread. This method is
     * designed for reuse the render task.
     */
    public void recycle() {
        cancelRender();
        if (viewRef != null) {
            // With the view reference cleared, late messages for this task find no view. Key and
            // effect stay until the next bind.
            viewRef.clear();
            viewRef = null;
        }
        result = null;
    }

    void setPlaceholder(boolean isPlaceHolder) {
        this.placeholder = isPlaceHolder;
    }
}
