/*
 * Draws the image the base renderer already holds straight to the screen, with no make step, after
 * clearing to the clean color. It then reports the outcome to an optional listener:
 * successForGLSurfaceView on success, fail otherwise. The listener lives in a field with a getter
 * and setter, so it must be set before rendererAction runs to receive a callback.
 */
package us.renbenix.mix.renderer.model;

import com.renbenix.Camera360Lib.log.GLogger;

import us.renbenix.androidsdk.GLSurfaceViewRendererMethod;
import us.renbenix.mix.renderer.EffectGroupRendererMethod;

public class GLSurfaceViewNoMakeRendererMethod extends GLSurfaceViewRendererMethod{
	
	private static final String TAG = "GLSurfaceViewNoMakeRendererMethod";
	private EffectGroupRendererMethod.RendererMethodActionListener mRendererMethodActionListener;
	
	@Override
	public void rendererAction() {
		setCleanColor();
		boolean isSuccess = true;
		if (!renderMakedImage2Screen()) {
			GLogger.e(TAG, "getMakeImage2Screen is fail");
			isSuccess = false;
		}
		
		if (mRendererMethodActionListener != null) {
			if (isSuccess) {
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
		mRendererMethodActionListener = listener;
	}

}
