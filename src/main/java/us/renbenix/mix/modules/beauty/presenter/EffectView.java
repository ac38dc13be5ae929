/*
 * Lists the events an editing screen receives: slider and mask changes with progress and max,
 * composite effects being previewed, selected, applied or removed, undo, group edits, item changes
 * and the shader-check result. RenderCallback reports whether a render failed or finished for the
 * GL surface view.
 */
package us.renbenix.mix.modules.beauty.presenter;

import android.graphics.Bitmap;

import app.effect.pipeline.HistogramRenderer;

import us.renbenix.mix.effects.model.entity.CompositeEffect;
import us.renbenix.mix.effects.model.entity.Effect;

public interface EffectView {
    void onParamSeekChanging(EffectParam effectParam, float progress, float max);

    void onParamIntChanged(EffectParam effectParam, int value);

    void onMaskSeekChanging(EffectSelection effectSelection, float progress, float max);

    void onCompositeEffectPreview(CompositeEffect ce, RenderCallback callback);

    void onCompositeEffectSelected(CompositeEffect ce, RenderCallback callback);

    void onCompositeEffectApplied(CompositeEffect ce);

    void onCompositeEffectRemoved(CompositeEffect ce);

    void onEffectKeyChanged(Effect.Type type, String effectKey);

    /**
     * Passes the mask key, its int values, an extra string and a histogram listener alongside the
     * selection.
     */
    void onMaskRequested(EffectSelection effectSelection, String key, int[] values, String extra, HistogramRenderer.HistogramListener histogramListener);

    void onParamSelected(MaskCaptureListener listener);

    void onMaskSeekStopped(EffectSelection effectSelection, float progress, float max);

    void onUndoRequested();

    void move();

    void onGroupChangeBegin();

    void onGroupChangeEnd();

    void onItemChanged(EffectSelection effectSelection, int itemIndex);

    void onSeekChanged(EffectSelection effectSelection, int itemIndex, float progress, float max);

    void onSeekStopped(EffectSelection effectSelection, int itemIndex, float progress, float max);

    void onUndoStatusChanged();

    void showProgress();

    void onEffectTypeSelected(Effect.Type type);

    void onShaderCheckResult(boolean success);

    /**
     * Adds delivery of the captured mask bitmap to the two render outcomes.
     */
    public interface MaskCaptureListener extends RenderCallback {
        void onMaskBitmapCaptured(Bitmap bitmap);
    }

    public interface RenderCallback {
        void onFailure();

        void onSuccessForGLSurfaceView();
    }
}
