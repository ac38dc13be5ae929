package us.renbenix.androidsdk;

import app.logging.AppLogger;

public class PGGLThreadEx {
    private static final String TAG = "PGGLThreadEx";

    private PGImageSDKEx imageSDK = null;
    /**
     * Runs on a pool thread until the status reaches SDK_STATUS_DESTROY, then destroys the SDK before
     * releasing the EGL display, the reverse of the setup order.
     */
    private final Runnable mAction = () -> {
        if (imageSDK == null || !imageSDK.createEGLDisplay()) {
            AppLogger.error(TAG, "SDK Thread is failed !!!!", new IllegalStateException("SDK Thread is failed!!!"));
            // Destroying the SDK wakes the caller waiting in renderAction for the start.
            if (imageSDK != null) {
                imageSDK.destroySDK();
            }
            return;
        }
        imageSDK.create();
        while (imageSDK.getSDKStatus() != PGImageSDKEx.SDK_STATUS_DESTROY) {
            PGRendererMethod method;
            synchronized (imageSDK.getNewTaskEvent()) {
                method = imageSDK.getRenderMethod();
                if (method == null && imageSDK.getSDKStatus() != PGImageSDKEx.SDK_STATUS_DESTROY) {
                    try {
                        // Waits for a new task on this monitor; an interrupt is only printed and
                        // the loop checks again.
                        imageSDK.getNewTaskEvent().wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (method != null) {
                if (!method.needCancel()) {
                    method.setRendererPointer(imageSDK.getRenderPointer());
                    method.setRenderSurfaceViewFlag(false);
                    method.rendererAction();
                }
                // Reported as finished whether it ran or was cancelled.
                imageSDK.onRenderActionFinished(method);
            }
        }
        imageSDK.destroy();
        imageSDK.releaseEGLDisplay();
        System.gc();
    };

    public PGGLThreadEx() {

    }

    public void run() {
        PGThreadPool.Companion.getInstance().execute(mAction);
    }

    void setImageSDK(PGImageSDKEx sdk) {
        imageSDK = sdk;
    }
}
