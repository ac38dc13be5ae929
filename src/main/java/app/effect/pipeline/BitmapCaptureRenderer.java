/*
 * Captures the image this renderer draws and delivers it as an ARGB_8888 Bitmap through a
 * RenderCallback. rendererAction clears, reads the rendered pixels into a color buffer, and
 * renders to the screen. It then copies the buffer into a bitmap, and the callback set beforehand
 * receives either success with that bitmap or fail.
 */
package app.effect.pipeline;

import android.graphics.Bitmap;

import app.remotelog.RemoteLogger;
import app.renderer.RenderCallback;
import logging.Logger2;

import us.renbenix.androidsdk.GLSurfaceViewRendererMethod;
import us.renbenix.androidsdk.PGColorBuffer;

/**
 * 用于获取生效到view中的图
 */
public class BitmapCaptureRenderer extends GLSurfaceViewRendererMethod {
    private RenderCallback callback;
    /**
     * Zero in either desired dimension means the buffer is read at its own size.
     */
    private int desiredWidth = 0;
    private int desiredHeight = 0;

    public void setCallback(RenderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void rendererAction() {
        Logger2.info("GetGLSurfaceViewBitmapR", "rendererAction");
        this.setCleanColor();

        PGColorBuffer pgColorBuffer = null;

        // A desired size is used only when both values are nonzero, the buffer's maximum is known,
        // and the desired size fits within it. For example, desired 2000x1500 against a maximum of
        // 1080x1920 fails on width, so the full-size buffer is read instead.
        if (desiredWidth != 0 && desiredHeight != 0) {
            int maxW = getMakedImage2BufferWidth();
            int maxH = getMakedImage2BufferHeight();
            Logger2.info("GetGLSurfaceViewBitmapR", "maxW = " + maxW + ", maxH = " + maxH);
            if (maxW == 0 || maxH == 0 || desiredWidth > maxW || desiredHeight > maxH) {
                //如果取得的宽高异常或比期望的宽高小, 则使用原始大小
                pgColorBuffer = getMakedImage2Buffer();
            } else {
                Logger2.info("GetGLSurfaceViewBitmapR", "desW = " + desiredWidth + ", desH = " + desiredHeight);
                pgColorBuffer = getMakedImage2Buffer(desiredWidth, desiredHeight);
            }
        } else {
            pgColorBuffer = getMakedImage2Buffer();
        }
        Logger2.info("GetGLSurfaceViewBitmapR", "pgColorBuffer:" + pgColorBuffer);

        Bitmap bitmap = null;
        boolean success = false;
        if (pgColorBuffer == null) {
            Logger2.error("GetGLSurfaceViewBitmapR", "pgColorBuffer is null");
        } else {
            // The buffer is read before this screen render, and its pixels become the bitmap only
            // if the render reports success.
            if (renderMakedImage2Screen()) {
                bitmap = Bitmap.createBitmap(pgColorBuffer.getColorIntBuffer(), pgColorBuffer.getImageWidth(),
                        pgColorBuffer.getImageHeight(), Bitmap.Config.ARGB_8888);
                if (bitmap == null) {
                    Logger2.error("GetGLSurfaceViewBitmapR", "createBitmap is fail");
                } else {
                    success = true;
                    Logger2.info("GetGLSurfaceViewBitmapR", "got bitmap, w = " + bitmap.getWidth() + ", h = " + bitmap.getHeight());
                }
            } else {
                Logger2.error("GetGLSurfaceViewBitmapR", "getMakeImage2Screen is fail");
            }
        }

        // Every failure path (null buffer, failed screen render, null bitmap) leaves success
        // false, so one remote log and one fail callback cover them all.
        if (!success) {
            RemoteLogger.INSTANCE.logWithTag("GetGLSurfaceViewBitmapR", "success is false");
        }

        // With no callback set, the bitmap is built and then dropped.
        if (callback != null) {
            if (success) {
                callback.success(bitmap);
            } else {
                callback.fail();
            }
        }
    }
}
