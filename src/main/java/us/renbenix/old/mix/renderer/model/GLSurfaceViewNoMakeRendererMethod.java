/*
 * Redraws the already made image to the GLSurfaceView without a new make pass and reports the
 * result. rendererAction clears the screen with the clean color and draws the made image. It then
 * calls successForGLSurfaceView or fail on the listener, if one is set.
 */
package us.renbenix.old.mix.renderer.model;

import com.renbenix.Camera360Lib.log.GLogger;

import us.renbenix.androidsdk.GLSurfaceViewRendererMethod;
import us.renbenix.old.mix.renderer.EffectGroupRendererMethod;

/**
 * 回显到GLSurfaceView，不需要makePhoto
 */
public class GLSurfaceViewNoMakeRendererMethod extends GLSurfaceViewRendererMethod {
    private static final String TAG = "GLSurfaceViewNoMakeRendererMethod";
    /**
     * Uses EffectGroupRendererMethod's listener type, so one listener implementation can serve
     * both kinds of renderer.
     */
    private EffectGroupRendererMethod.RendererMethodActionListener mRendererMethodActionListener;

    @Override
    public void rendererAction() {
        setCleanColor();
        boolean result = true;
        if (!renderMakedImage2Screen()) {
            GLogger.e(TAG, "getMakeImage2Screen is fail");
            result = false;
        }
        if (null != mRendererMethodActionListener) {
            if (result) {
                mRendererMethodActionListener.successForGLSurfaceView();
            } else {
                mRendererMethodActionListener.fail();
            }
        }
    }

    public EffectGroupRendererMethod.RendererMethodActionListener getRendererMethodActionListener() {
        return mRendererMethodActionListener;
    }

    public void setRendererMethodActionListener(EffectGroupRendererMethod.RendererMethodActionListener listener) {
        this.mRendererMethodActionListener = listener;
    }
}
