/*
 * Renders the current image into a color buffer, optionally at a requested size, and turns it into
 * an ARGB_8888 Bitmap that is handed to a listener. rendererAction first chooses the buffer size,
 * then reads the buffer, then asks renderMakedImage2Screen to succeed before building the bitmap.
 * The listener must be set before rendererAction runs, or the result is dropped.
 */
package us.renbenix.old.mix.renderer.model;

import android.graphics.Bitmap;

import com.renbenix.Camera360Lib.log.GLogger;

import us.renbenix.androidsdk.PGColorBuffer;
import us.renbenix.old.mix.androidsdk.GLSurfaceViewRendererMethod;
import us.renbenix.old.mix.renderer.EffectGroupRendererMethod;

public class GetGLSurfaceViewBitmapRendererMethod extends GLSurfaceViewRendererMethod {
    private static final String TAG = GetGLSurfaceViewBitmapRendererMethod.class.getSimpleName();
    private EffectGroupRendererMethod.RendererMethodActionListener mRendererMethodActionListener;
    /**
     * Zero in either target dimension means the buffer's own size is used.
     */
    private int mDesWidth = 0;
    private int mDesHeight = 0;

    public GetGLSurfaceViewBitmapRendererMethod(){
        this.mDesWidth = 0;
        this.mDesHeight = 0;
    }

    public GetGLSurfaceViewBitmapRendererMethod(int desWidth, int desHeight) {
        this.mDesWidth = desWidth;
        this.mDesHeight = desHeight;
    }


    @Override
    public void rendererAction() {
        GLogger.i(TAG, "rendererAction");

        setCleanColor();

        PGColorBuffer pgColorBuffer;

        // Example: a request of 800x600 with a maximum of 1920x1080 gets a sized buffer, while
        // 4000x3000 or an unknown (zero) maximum falls back to the full-size buffer.
        if (mDesWidth != 0 && mDesHeight != 0){
            int maxWidth  = getMakedImage2BufferWidth();
            int maxHeight = getMakedImage2BufferHeight();
            GLogger.i(TAG, "maxW = " + maxWidth + ", maxH = " + maxHeight);

            if (maxWidth != 0 && maxHeight != 0 && mDesWidth <= maxWidth && mDesHeight <= maxHeight) {
                GLogger.i(TAG, "desW = " + mDesWidth + ", desH = " + mDesHeight);
                pgColorBuffer = getMakedImage2Buffer(mDesWidth, mDesHeight);
            } else {
                pgColorBuffer = getMakedImage2Buffer();
            }
        } else {
            pgColorBuffer = getMakedImage2Buffer();
        }
        GLogger.i(TAG, "pgColorBuffer:" + pgColorBuffer);

        boolean success = false;
        Bitmap bitmap = null;
        if (pgColorBuffer == null) {
            GLogger.e(TAG, "pgColorBuffer is null");
        }
        else if (renderMakedImage2Screen()) {
            bitmap = Bitmap.createBitmap(pgColorBuffer.getColorBuffer(), pgColorBuffer.getImageWidth(), pgColorBuffer.getImageHeight(), Bitmap.Config.ARGB_8888);
            if(bitmap == null) {
                GLogger.e(TAG, "createBitmap is fail");
            } else{
                GLogger.i(TAG, "got bitmap, w = " + bitmap.getWidth() + ", h = " + bitmap.getHeight());
                success = true;
            }
        } else{
            GLogger.e(TAG, "getMakeImage2Screen is fail");
        }

        // One of success or fail is called per run, and fail covers a null buffer, a failed screen
        // render and a null bitmap.
        if(mRendererMethodActionListener != null){
            if(success)
                mRendererMethodActionListener.success(bitmap);
            else
                mRendererMethodActionListener.fail();
        }
    }

    public void setRendererMethodActionListener(EffectGroupRendererMethod.RendererMethodActionListener rendererMethodActionListener){
        this.mRendererMethodActionListener = rendererMethodActionListener;
    }
}
