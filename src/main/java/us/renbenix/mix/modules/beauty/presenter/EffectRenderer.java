/*
 * Runs effect work through an SDKManager on behalf of the beauty editor. applyHslEffect posts a
 * renderer action that sets the HSL effect and reports success to a callback. A HistogramRenderer
 * supplied from outside is later released through the manager's surface action.
 */
package us.renbenix.mix.modules.beauty.presenter;

import app.effect.pipeline.HistogramRenderer;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.mix.renderer.SDKManager;

public class EffectRenderer {
    private HistogramRenderer effectHandler;
    private SDKManager sdkManager;

    public EffectRenderer(SDKManager sdkManager) {
        this.sdkManager = sdkManager;
    }

    public void applyHslEffect(final ResultCallback callback) {
        PGRendererMethod action = new PGRendererMethod() {
            @Override
            public void rendererAction() {
                // The callback fires inside rendererAction, so its timing and thread follow
                // sdkManager.renderAction.
                boolean success = setEffect("Effect=LightZ_HSL");
                callback.onResult(success);
            }
        };
        this.sdkManager.renderAction(action);
    }

    public void releaseEffect() {
        if (this.effectHandler != null) {
            this.sdkManager.renderSurfaceAction(this.effectHandler);
            // Cleared after hand-off, so a second release call does nothing.
            this.effectHandler = null;
        }
    }

    public void setEffectHandler(HistogramRenderer histogramRenderer) {
        this.effectHandler = histogramRenderer;
    }

    public interface ResultCallback {
        public void onResult(boolean success);
    }
}
