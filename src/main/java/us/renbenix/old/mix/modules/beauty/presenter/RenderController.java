/*
 * Runs two jobs through SDKManagerNew: a one-off check, queued with makePhoto, that reports
 * whether setEffect accepts the LightZ_HSL effect string; and a single replay of a stored
 * surface-view render method with showPhoto when onResume is called.
 */
package us.renbenix.old.mix.modules.beauty.presenter;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.old.mix.renderer.SDKManagerNew;
import us.renbenix.old.mix.renderer.model.GLSurfaceViewCompositeRendererMethod;

public class RenderController {
    private SDKManagerNew mSDKManager;

    public RenderController(SDKManagerNew manager) {
        this.mSDKManager = manager;
    }

    public void checkShaderSupport(final ICheckShaderCallback callback) {
        PGRendererMethod method = new PGRendererMethod() {
            @Override
            public void rendererAction() {
                // The result is reported from inside rendererAction, so the callback runs wherever
                // the SDK manager executes the method.
                boolean result = setEffect("Effect=LightZ_HSL");
                callback.onCheckResult(result);
            }
        };
        mSDKManager.makePhoto(method);
    }

    public interface ICheckShaderCallback {
        void onCheckResult(boolean result);
    }

    private GLSurfaceViewCompositeRendererMethod mOnResumeRenderMethod;

    public void setOnResumeRenderMethod(GLSurfaceViewCompositeRendererMethod surfaceViewMethod) {
        mOnResumeRenderMethod = surfaceViewMethod;
    }

    /**
     * The stored method is cleared after showing, so each setOnResumeRenderMethod call is replayed
     * at most once; without a stored method, nothing happens.
     */
    public void onResume() {
        if (mOnResumeRenderMethod != null) {
            mSDKManager.showPhoto(mOnResumeRenderMethod);
            mOnResumeRenderMethod = null;
        }
    }
}
