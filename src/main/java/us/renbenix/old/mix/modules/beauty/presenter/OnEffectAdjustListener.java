/*
 * Declares the calls an effect-adjustment client makes: showing and hiding progress, item and
 * seek-bar changes, clearing effects, selecting composite effects, group begin and end, and undo
 * status. Most item and seek calls come in pairs of overloads, one keyed by AdjustItemKey and one
 * by AdjustItem, with seek variants both with and without an int itemId.
 */
package us.renbenix.old.mix.modules.beauty.presenter;

import android.graphics.Bitmap;

import us.renbenix.old.mix.effects.model.entity.CompositeEffect;
import us.renbenix.old.mix.effects.model.entity.Effect;
import us.renbenix.old.mix.renderer.model.GLSurfaceViewCompositeRendererMethod;

public interface OnEffectAdjustListener {
    void showProgress();

    void move();

    void stop(TiltShiftListener listener);

    void makeCompositeEffectPhoto();

    void hideProgress(boolean update);

    void onPrepareAdjust(Effect.Type type);

    void onItemChanged(AdjustItemKey item, int select);

    void onItemChanged(AdjustItem item, int select);

    void onClearEffect(Effect.Type type, String path);

    /**
     * String-valued item changes carry an int array of values, a tag, and a histogram listener
     * from GLSurfaceViewCompositeRendererMethod.
     */
    void onStringItemChanged(final AdjustItemKey item, final String itemId, final int[] values, final String tag,
                             final GLSurfaceViewCompositeRendererMethod.OnHistogramListener listener);

    void onStringItemChanged(final AdjustItem item, final String itemId, final int[] values, final String tag,
                             final GLSurfaceViewCompositeRendererMethod.OnHistogramListener listener);

    void onSeekChanged(AdjustItemKey item, int itemId, float progress, float maxLevel);

    void onSeekStopped(AdjustItemKey item, int itemId, float progress, float maxLevel);

    void onSeekChanged(AdjustItem item, int itemId, float progress, float maxLevel);

    void onSeekStopped(AdjustItem item, int itemId, float progress, float maxLevel);

    /**
     * Reports whether a render requested through onSelectCompositeEffect or
     * onSelectClonedCompositeEffect succeeded on the GL surface view or failed.
     */
    public interface RenderListener {
        void onSuccessForGLSurfaceView();

        void onFailure();
    }

    /**
     * Adds delivery of a captured mask bitmap to the RenderListener outcomes; stop takes this
     * listener.
     */
    public interface TiltShiftListener extends RenderListener {
        void onMaskBitmapCaptured(Bitmap bitmap);
    }

    void onSeekChanged(AdjustItemKey item, float progress, float maxLevel);

    void onSeekStopped(AdjustItemKey item, float progress, float maxLevel);

    void onSeekChanged(AdjustItem item, float progress, float maxLevel);

    void onSeekStopped(AdjustItem item, float progress, float maxLevel);

    void onGroupChangeBegin();

    void onGroupChangeEnd();

    void onSelectCompositeEffect(CompositeEffect effect, RenderListener callback);

    void onSelectClonedCompositeEffect(CompositeEffect cloneEffect, RenderListener callback);

    void setCompositeEffect(CompositeEffect mCompositeEffect);

    /**
     * Unlike the other select calls, this one takes no RenderListener.
     */
    void onSelectCompositeEffectNotUpdateUi(CompositeEffect cloneEffect);

    void onUndoStatusChanged();
}
