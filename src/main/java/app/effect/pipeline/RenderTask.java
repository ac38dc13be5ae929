/*
 * Renders an effect chain over a bitmap and returns the source and result bitmaps through a
 * RenderListener. rendererAction first settles the input bitmap and builds the effect model list
 * once, then defers to the base renderer. makePhoto copies the rendered buffer into a new bitmap.
 * Set the listener and an input source before rendering.
 */
package app.effect.pipeline;

import android.graphics.Bitmap;

import app.bitmap.BitmapUtils;
import app.bitmap.EffectBitmapUtils;
import app.remotelog.RemoteLogger;

import us.renbenix.androidsdk.PGColorBuffer;
import us.renbenix.mix.effects.model.EffectModel;
import us.renbenix.mix.effects.model.entity.CompositeEffect;

/**
 * Renderer for effect color.
 */
public class RenderTask extends us.renbenix.mix.renderer.EffectGroupRenderer {
    private EffectModel effectModel;
    private CompositeEffect compositeEffect;
    /**
     * Used only when no input bitmap exists; cleared after its first use.
     */
    private Bitmap sourceBitmap; // 可能为null
    private int targetSize;
    private RenderListener listener;


    public RenderTask() {
        // Clean color is turned off for every instance here.
        setCleanColorEnabled(false);
    }

    public void setCompositeEffect(CompositeEffect compositeEffect) {
        this.compositeEffect = compositeEffect;
    }

    public void setEffectModel(EffectModel effectModel) {
        this.effectModel = effectModel;
    }

    public void setListener(RenderListener listener) {
        this.listener = listener;
    }

    public void setSourceBitmap(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
    }

    public void setTargetSize(int targetSize) {
        this.targetSize = targetSize;
    }

    @Override
    protected void makePhoto() {
        // Failures here, a null buffer or a failed bitmap allocation, go to renderCallback, while
        // success goes only to listener.
        PGColorBuffer pgColorBuffer = getMakedImage2Buffer();
        if (pgColorBuffer == null) {
            RemoteLogger.INSTANCE.logWithTag("EffectCompositeForPRM", "pgColorBuffer is null");
            if (renderCallback != null) {
                renderCallback.fail();
            }
            return;
        }

        Bitmap resultBitmap;
        try {
            // OutOfMemoryError is caught alongside exceptions because the result is a full-size
            // ARGB_8888 copy at 4 bytes per pixel.
            resultBitmap =
                    Bitmap.createBitmap(pgColorBuffer.getColorIntBuffer(), pgColorBuffer.getImageWidth(), pgColorBuffer.getImageHeight(),
                            Bitmap.Config.ARGB_8888);
        } catch (Exception | OutOfMemoryError e) {
            RemoteLogger.INSTANCE.logWithTag("EffectCompositeForPRM", "OOM");
            if (renderCallback != null) {
                renderCallback.fail();
            }

            return;
        }
        if (listener != null) {
            listener.onRendered(inputBitmap, resultBitmap);
        }
    }

    @Override
    public void rendererAction() {
        long t1 = System.currentTimeMillis();
        // Input is resolved in order: an existing input bitmap, then the source bitmap scaled to
        // targetSize, then a decode from filterKey when targetSize is nonzero. If all fail,
        // onError is reported rather than renderCallback.
        if (inputBitmap == null) {
            if (sourceBitmap != null) {
                inputBitmap = BitmapUtils.scaleBitmapWithRecycle(sourceBitmap, targetSize, 0, false);
                sourceBitmap = null;
            } else if (targetSize != 0) {
                inputBitmap = EffectBitmapUtils.decodeScaled(filterKey, targetSize);
            }
            if (inputBitmap == null) {
                if (listener != null) {
                    listener.onError();
                }
                return;
            }
        }

        long t2 = System.currentTimeMillis();
        // Effect models are built only on the first render; initEffectList runs first when the
        // composite asks for it.
        if (effectModels == null) {
            if (compositeEffect != null && compositeEffect.requireInitEffectList()) {
                compositeEffect.initEffectList();
            }

            long t21 = System.currentTimeMillis();
            effectModels = EffectPipeline.fromCompositeWithModel(compositeEffect, effectModel);
            long t22 = System.currentTimeMillis();
        }
        long t3 = System.currentTimeMillis();

        super.rendererAction();

        long t4 = System.currentTimeMillis();

    }

    public interface RenderListener {
        void onRendered(Bitmap source, Bitmap result);

        void onError();
    }
}
