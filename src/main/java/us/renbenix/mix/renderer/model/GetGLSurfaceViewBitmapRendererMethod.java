/*
 * Reads the made image back into a color buffer, at a requested size when one fits, and also draws
 * it to the screen. It then converts the buffer into an ARGB_8888 Bitmap and hands it to an
 * optional listener. The no-argument constructor leaves both target sizes at zero, which means the
 * buffer is read at its default size. The listener receives success(bitmap) only when the buffer,
 * the screen render and the bitmap all succeed, and fail otherwise.
 */
package us.renbenix.mix.renderer.model;

import android.graphics.Bitmap;

import com.renbenix.Camera360Lib.log.GLogger;

import us.renbenix.androidsdk.GLSurfaceViewRendererMethod;
import us.renbenix.androidsdk.PGColorBuffer;
import us.renbenix.mix.renderer.EffectGroupRendererMethod;

public class GetGLSurfaceViewBitmapRendererMethod extends GLSurfaceViewRendererMethod{
	
	private static final String TAG = "GetGLSurfaceViewBitmapRendererMethod";
	private int mDesWidth = 0;
	private int mDesHeight = 0;
	private EffectGroupRendererMethod.RendererMethodActionListener mRendererMethodActionListener;


	public GetGLSurfaceViewBitmapRendererMethod(){
		mDesWidth = 0;
		mDesHeight = 0;
	}

	public GetGLSurfaceViewBitmapRendererMethod(int desWidth, int desHeight){
		mDesWidth = desWidth;
		mDesHeight = desHeight;
	}

	@Override
	public void rendererAction() {
		GLogger.i(TAG, "rendererAction");
		setCleanColor();
		PGColorBuffer pgColorBuffer;
		// The requested size is used only when both sides are non-zero, the renderer's reported
		// maximum is non-zero, and neither side exceeds it. For example, a 1080x1440 request
		// against a 2000x3000 maximum is honored, while 2400x1440 falls back to the default
		// buffer.
		if (mDesWidth!=0 && mDesHeight!=0){
			int maxW = getMakedImage2BufferWidth();
			int maxH = getMakedImage2BufferHeight();
			GLogger.i(TAG, "maxW = "+maxW+", maxH = "+maxH);
			if (maxW==0 || maxH==0 || mDesWidth>maxW || mDesHeight>maxH){
				pgColorBuffer = getMakedImage2Buffer();
			} else {
				GLogger.i(TAG, "desW = "+mDesWidth+", desH = "+mDesHeight);
				pgColorBuffer = getMakedImage2Buffer(mDesWidth, mDesHeight);
			}
		} else {
			pgColorBuffer = getMakedImage2Buffer();
		}
		GLogger.i(TAG,"pgColorBuffer:"+pgColorBuffer);
		boolean isSuccess = true;
		Bitmap bitmap = null;
		if (pgColorBuffer == null) {
			GLogger.e(TAG, "pgColorBuffer is null");
			isSuccess = false;
		} else if (!renderMakedImage2Screen()) {
			GLogger.e(TAG, "getMakeImage2Screen is fail");
			isSuccess = false;
		} else {
			bitmap = Bitmap.createBitmap(pgColorBuffer.getColorBuffer(),
					pgColorBuffer.getImageWidth(), pgColorBuffer.getImageHeight(),
					Bitmap.Config.ARGB_8888);
			if (bitmap == null) {
				isSuccess = false;
				GLogger.e(TAG, "createBitmap is fail");
			} else {
				GLogger.i(TAG, "got bitmap, w = "+bitmap.getWidth()+", h = "+bitmap.getHeight());
			}
		}
		
		if (mRendererMethodActionListener != null) {
			if (isSuccess & bitmap != null) {
				mRendererMethodActionListener.success(bitmap);
			} else {
				mRendererMethodActionListener.fail();

			}
		}
	}
	
	public void setRendererMethodActionListener(EffectGroupRendererMethod.RendererMethodActionListener listener) {
		mRendererMethodActionListener = listener;
	}

}
