// Stand-in for the native render SDK's preview view (us.renbenix.androidsdk.PGGLSurfaceView, a
// GLSurfaceView that runs render commands on the SDK's GL thread). Here it owns one stand-in
// engine (PGNativeMethod) and runs each command on the calling thread; queued events run at once.
// onResume tells the listener what a GLSurfaceView's renderer hears, surface created then changed,
// with a plain GL10 stand-in: glGetString names this stand-in, every other GL call does nothing.
package us.renbenix.androidsdk;

import android.content.Context;
import android.graphics.Matrix;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public class PGGLSurfaceView extends GLSurfaceView implements SDKReloadResourceListener {

    public static class Config {
        public boolean enableResetPosition = false;
    }

    public interface PGGLListener {
        void glCreated(GL10 gl10, boolean isSupportHighFloat);

        void glChanged(GL10 gl10);

        void glDestroyed();
    }

    private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
            (proxy, method, args) -> method.getName().equals("glGetString") ? "PGGLSurfaceView stand-in" : null);

    public final Config config = new Config();
    private final long rendererPointer = PGNativeMethod.createAndroidSDK(null, null, null);
    private boolean resumed = false;
    private volatile boolean drawing = false;
    private PGGLListener listener;
    private GLSurfaceViewRendererMethod currentMethod;
    private GLSurfaceViewRendererMethod methodAfterResume;
    private Matrix matrix = new Matrix();

    public PGGLSurfaceView(Context context) {
        super(context);
    }

    public PGGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void renderAction(GLSurfaceViewRendererMethod method) {
        if (method == null) return;
        currentMethod = method;
        if (!resumed) {
            methodAfterResume = method;
            return;
        }
        drawing = true;
        try {
            if (config.enableResetPosition) method.resetPosition();
            method.setRendererPointer(rendererPointer);
            method.setRenderSurfaceViewFlag(true);
            method.setDrawnMatrix(matrix);
            if (!method.needCancel()) method.rendererAction();
        } finally {
            drawing = false;
        }
    }

    @Override
    public void queueEvent(Runnable r) {
        r.run();
    }

    @Override
    public void onResume() {
        resumed = true;
        if (listener != null) {
            listener.glCreated(GL, PGNativeMethod.isSupportHighFloat(rendererPointer));
            listener.glChanged(GL);
        }
        GLSurfaceViewRendererMethod pending = methodAfterResume;
        methodAfterResume = null;
        if (pending != null) renderAction(pending);
    }

    @Override
    public void onPause() {
        resumed = false;
        if (listener != null) listener.glDestroyed();
    }

    public boolean isResumed() { return resumed; }

    public boolean isDrawing() { return drawing; }

    public void resetSurface() {
        PGNativeMethod.clearImage(rendererPointer, 0);
        PGNativeMethod.clearOutputImage(rendererPointer);
    }

    @Override
    public void reloadResources() { }

    public void setListener(PGGLListener listener) { this.listener = listener; }

    public void setMethod2RunAfterResume(GLSurfaceViewRendererMethod method) { methodAfterResume = method; }

    public GLSurfaceViewRendererMethod getCurrentRenderMethod() { return currentMethod; }

    public void setMatrix(Matrix matrix) { this.matrix = matrix; }

    public Matrix getImageMatrix() { return matrix; }
}
