/*
 * Submits renderer jobs through a shared SDKManager: a one-off probe that tries to set an HSL
 * effect and reports whether it worked, and a surface render method held back until onResume.
 */
package us.renbenix.mix.modules.beauty.presenter;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.mix.renderer.SDKManager;
import us.renbenix.mix.renderer.model.GLSurfaceViewCompositeRendererMethod;

public class RenderController {

    private SDKManager mSDKManager;
    public RenderController(SDKManager sdkManager) {
        mSDKManager = sdkManager;
    }

    public void checkShaderSupport(final ICheckShaderCallback callback) {
        PGRendererMethod checkShaderSupport = new PGRendererMethod() {
            @Override
            public void rendererAction() {
                // The return value of setEffect is taken as shader support, and callback runs
                // inside rendererAction.
                boolean supported = setEffect("Effect=LightZ_HSL");
                callback.onCheckResult(supported);
            }
        };
        mSDKManager.renderAction(checkShaderSupport);
    }

    public interface ICheckShaderCallback {
        void onCheckResult(boolean supported);
    }

    /**
     * Pending surface render, submitted at most once: onResume clears it after queuing it, so a
     * later resume does nothing until it is set again.
     */
    private GLSurfaceViewCompositeRendererMethod mOnResumeRenderMethod;
    public void setOnResumeRenderMethod(GLSurfaceViewCompositeRendererMethod method) {
        mOnResumeRenderMethod = method;
    }

    public void onResume() {
        if (mOnResumeRenderMethod != null) {
            mSDKManager.renderSurfaceAction(mOnResumeRenderMethod);
            mOnResumeRenderMethod = null;
        }
    }

}
