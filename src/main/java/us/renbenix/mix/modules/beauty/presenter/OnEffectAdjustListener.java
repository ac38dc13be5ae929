/*
 * Declares the callbacks an effect-adjustment screen uses to drive progress display, rendering and
 * undo state while effects are picked and tuned. Most adjustment events come as overload pairs,
 * one keyed by AdjustItemKey and one by AdjustItem, and seek events also come with and without an
 * integer progress, so an implementer must provide every variant. Rendering outcomes come back
 * through the nested RenderListener, which TiltShiftListener extends with a mask-bitmap callback.
 */
package us.renbenix.mix.modules.beauty.presenter;

import android.graphics.Bitmap;

import us.renbenix.mix.effects.model.entity.CompositeEffect;
import us.renbenix.mix.effects.model.entity.Effect;
import us.renbenix.mix.renderer.model.GLSurfaceViewCompositeRendererMethod;

public interface OnEffectAdjustListener {
    void hideProgress(boolean hasSameEffect);

    /**
     * \brief 显示进度条
     */
    void showProgress();

    /**
     * \brief 停止底层渲染并回调 TiltShiftListener：onMaskBitmapCaptured方法
     */
    void stop(TiltShiftListener listener);

    void makeCompositeEffectPhoto();

    /**
     * \brief 准备开始调节
     */
    void onPrepareAdjust(Effect.Type seperateType);


    void onGroupChangeBegin();

    void onGroupChangeEnd();

    void onUndoStatusChanged();

    void move();

    void onClearEffect(Effect.Type compositeEffectType, String debugInfoForAdjust);

    /**
     * Result of a render requested through onSelectCompositeEffect or
     * onSelectClonedCompositeEffect.
     */
    static interface RenderListener {
        void onSuccessForGLSurfaceView();

        void onFailure();
    }

    /**
     * Adds mask capture to RenderListener, so the one object passed to stop gets the captured mask
     * as well as success and failure.
     */
    static interface TiltShiftListener extends RenderListener {
        void onMaskBitmapCaptured(Bitmap bitmap);
    }

    /**
     * Carries the adjustment as a string, together with a per-colour int array, debug text and a
     * histogram listener.
     */
    void onStringItemChanged(final AdjustItemKey adjustKey, final String adjustStr, final int[] blackRedGreenBlueYellowRGB,
                             String debugInfoForAdjust, GLSurfaceViewCompositeRendererMethod.OnHistogramListener onRangeChangedListener);

    void onItemChanged(final AdjustItemKey itemKey, final int progress);

    void onStringItemChanged(final AdjustItem adjustItem, final String adjustStr, final int[] blackRedGreenBlueYellowRGB,
                             String debugInfoForAdjust, GLSurfaceViewCompositeRendererMethod.OnHistogramListener onRangeChangedListener);


    void onItemChanged(final AdjustItem adjustItem, final int progress);

    /**
     * Reports a drag in progress; the variants without progress carry only the float value and the
     * angle.
     */
    void onSeekChanged(final AdjustItemKey itemKey, final int progress, final float seekValue, float angle);

    void onSeekChanged(final AdjustItem adjustItem, final int progress, final float seekValue, float angle);


    void onSeekChanged(final AdjustItemKey itemKey, final float seekValue, float angle);

    void onSeekChanged(final AdjustItem adjustItem, final float seekValue, float angle);

    /**
     * Counterpart of onSeekChanged for the end of a drag, in the same four shapes.
     */
    void onSeekStopped(final AdjustItemKey itemKey, final int progress, final float seekValue, float angle);

    void onSeekStopped(final AdjustItemKey itemKey, final float seekValue, float angle);

    void onSeekStopped(final AdjustItem adjustItem, final int progress, final float seekValue, float angle);

    void onSeekStopped(final AdjustItem adjustItem, final float seekValue, float angle);

    void setCompositeEffect(final CompositeEffect compositeEffect);

    void onSelectClonedCompositeEffect(CompositeEffect compositeEffect, RenderListener l);

    void onSelectCompositeEffect(CompositeEffect compositeEffect, RenderListener l);

    /**
     * Selects a composite effect like onSelectCompositeEffect, but with no RenderListener to
     * report back.
     */
    void onSelectCompositeEffectNotUpdateUi(CompositeEffect compositeEffect);
}
