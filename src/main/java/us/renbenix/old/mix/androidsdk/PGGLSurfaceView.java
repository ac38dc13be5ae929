/*
 * Hosts the native renderer on a GL surface that draws only on request. onDrawFrame acts as a
 * state machine on the GL thread: INIT creates the renderer, RELOAD reloads its shaders, DRAW runs
 * the current render method, and DESTROY frees the renderer. onPause sets DESTROY and blocks the
 * UI thread on sdkLock until the GL thread has freed everything; onResume sets INIT so the next
 * frame recreates it. renderAction hands the live renderer and makeup handles to a render method
 * and requests a frame. The face SDK is one static instance built in the background.
 */
package us.renbenix.old.mix.androidsdk;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.renbenix.Camera360Lib.log.GLogger;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import us.renbenix.androidsdk.PGNativeMethod;
import us.renbenix.androidsdk.PGThreadPool;
import us.renbenix.androidsdk.SDKReloadResourceListener;
import us.renbenix.mix.effects.model.EffectFactory;
import us.renbenix.mix.modules.camera.util.GAdapter;
import us.renbenix.pat360.basemodule.utils.BSLog;
import us.renbenix.patsdk.PGFaceSDK;

public class PGGLSurfaceView extends GLSurfaceViewEX implements GLSurfaceView.Renderer, SDKReloadResourceListener {
    private static final String TAG = PGGLSurfaceView.class.getSimpleName();
    /**
     * Gray of 20/255 on every channel, passed to the native renderer right after it is created.
     */
    private static final float BG_R = 20 / 255.0f;
    private static final float BG_G = BG_R;
    private static final float BG_B = BG_R;

    /**
     * The initial state 0 matches no case, so onDrawFrame does nothing until onSurfaceCreated or
     * onResume picks a state.
     */
    private static final int STATE_INIT = 1;
    private static final int STATE_RELOAD = 2;
    private static final int STATE_DRAW = 3;
    private static final int STATE_DESTROY = 4;

    /**
     * Shared by every view; it stays null until the task in initFaceSdkAsync finishes, and a DRAW
     * frame passes on whatever value it holds then.
     */
    private static volatile PGFaceSDK mPGFaceSDk;

    /**
     * Monitor guarding the renderer handle and state changes; onPause waits on it and the DESTROY
     * branch notifies it once the renderer is gone.
     */
    private final byte[] sdkLock = new byte[0];
    /**
     * Its pause hook runs on the GL thread right before the renderer is destroyed, and the field
     * is cleared after that one use.
     */
    private volatile GLSurfaceViewRendererMethod mMethod2Pause;
    private transient long mRendererPointer = 0;
    private transient long makeupPointer = 0;

    private Context context = null;
    private GLSurfaceViewRendererMethod method = null;
    private transient int state = 0;
    private boolean needReload = false;
    private int fps = 0;

    private boolean needRefreshMethod = false;
    private PGGLListener listener = null;
    private int surfaceTextureName = -1;
    private Matrix mMatrix = new Matrix();
    private AtomicBoolean mSyncGlCmd = null;
    private volatile boolean mSurfaceCreated = false;

    public PGGLSurfaceView(Context context) {
        this(context, null);
    }

    public PGGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        init();
    }

    private void init() {
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        setEGLContextClientVersion(2);    // must be called before setRenderer

        // RGBA8888 with alpha on newer platforms, matching the translucent holder format,
        // otherwise RGB565; neither has a depth or stencil buffer.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            setEGLConfigChooser(8, 8, 8, 8, 0, 0);
        } else {
            setEGLConfigChooser(5, 6, 5, 0, 0, 0);
        }
        setRenderer(PGGLSurfaceView.this);
        // Frames come only from requestRender, so each state change that needs GL work is followed
        // by a request.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        GLogger.i(TAG, "surfaceCreated");
        mSurfaceCreated = true;
        super.surfaceCreated(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        GLogger.i(TAG, "surfaceDestroyed");
        // Cleared before the GL thread is told, so a DRAW frame skips rendering to a surface that
        // is going away.
        mSurfaceCreated = false;
        super.surfaceDestroyed(holder);
    }

    public void renderAction(final GLSurfaceViewRendererMethod method) {
        // Without a native renderer the current method is dropped, and the caller must call again
        // once the renderer exists.
        if (method == null || mRendererPointer == 0) {
            this.method = null;
            return;
        }

        method.setDrawnMatrix(getImageMatrix());

        this.method = method;

        // After a pause and resume the method may still hold handles of the destroyed renderer, so
        // they are cleared before the live ones are set.
        if (needRefreshMethod) {
            method.resetRenderMethod();
            needRefreshMethod = false;
        }

        method.setRendererPointer(mRendererPointer);
        this.method.setMakeUpPointer(makeupPointer);

        requestRender();
    }

    @Override
    public void onDrawFrame(GL10 gl10) {
        // Runs on the GL thread, either for a requested frame or directly from the event onPause
        // queues, where gl10 is null.
        switch (state) {
            case STATE_DESTROY:
                // The pause hook runs first, while the native renderer still exists.
                if (this.mRendererPointer != 0) {
                    BSLog.ds("-------------销毁destroyAndroidSDK:" + mRendererPointer);
                    if (mMethod2Pause != null) {
                        mMethod2Pause.onPause();
                        mMethod2Pause = null;
                    }
                    PGNativeMethod.destroyAndroidSDK(this.mRendererPointer);
                    // Clearing the handle and notifying under the lock releases the UI thread
                    // waiting in onPause.
                    synchronized (sdkLock) {
                        this.mRendererPointer = 0;
                        method = null;
                        sdkLock.notifyAll();
                    }
                }
                if (listener != null) {
                    listener.glDestroyed();
                }
                break;
            case STATE_INIT:
                synchronized (sdkLock) {
                    // Skips creation if onSurfaceCreated already made a renderer, so repeated INIT
                    // frames never create a second one.
                    if (mRendererPointer == 0) {
                        BSLog.ds("STATE_INIT");
                        initSdk();

                        BSLog.ds("-------------初始化createAndroidSDK：" + mRendererPointer);
                        GLSurfaceViewRendererMethod method = this.method;
                        if (method != null) {
                            method.setRendererPointer(mRendererPointer);
                            method.setMakeUpPointer(makeupPointer);
                        }
                        // A reload requested while no renderer existed is carried out in the next
                        // frame.
                        if (this.needReload) {
                            this.state = STATE_RELOAD;
                            requestRender();
                        } else {
                            this.state = STATE_DRAW;
                        }
                        if (listener != null) {
                            boolean isSupportHighFloat = PGNativeMethod.isSupportHighFloat(mRendererPointer);
                            listener.glCreated(gl10, isSupportHighFloat);
                        }
                        if (needSyncGlCmd()) {
                            PGNativeMethod.syncExecCommand(this.mRendererPointer, true);
                            BSLog.ds("set sync exec command to true：" + mRendererPointer);
                        }
                    }
                }
                break;
            case STATE_RELOAD:
                synchronized (sdkLock) {
                    BSLog.ds("STATE_RELOAD");
                    if (this.mRendererPointer != 0) {
                        // With no renderer the state stays RELOAD and the next frame tries again.
                        PGNativeMethod.loadResource(this.mRendererPointer, EffectFactory.getShaderFile(getContext()));
                        this.state = STATE_DRAW;
                        this.needReload = false;
                    }
                }
                break;
            case STATE_DRAW:
                // The UI thread may clear the field at any time, so it is read once.
                GLSurfaceViewRendererMethod method = this.method;
                BSLog.ds("STATE_DRAW, method = " + method + ", created = " + mSurfaceCreated);
                if (method != null && mSurfaceCreated) {
                    method.isRendering.set(true);
                    method.setFaceSdk(mPGFaceSDk);
                    method.rendererAction();
                    method.isRendering.set(false);
                }
                break;
        }
    }

    private void initSdk() {
        // The key is looked up by resource name, so the package must define a string named
        // composite_sdk_key.
        mRendererPointer = PGNativeMethod.createAndroidSDK(getKey(), context, EffectFactory.getShaderFile(getContext()));

        PGNativeMethod.setBackground(mRendererPointer, BG_R, BG_G, BG_B, 1.0f);

        makeupPointer = PGNativeMethod.createMakeupRender(mRendererPointer);

        initFaceSdkAsync();
    }

    /**
     * Double-checked creation: the outer check avoids queuing a task once the SDK exists, and the
     * inner check stops two queued tasks from both building one. The field is set only after init.
     */
    public static void initFaceSdkAsync() {
        synchronized (PGGLSurfaceView.class) {
            if (mPGFaceSDk == null) {
                PGThreadPool.Companion.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (PGGLSurfaceView.class) {
                            if (mPGFaceSDk == null) {
                                PGFaceSDK sdk = new PGFaceSDK();
                                sdk.init();
                                mPGFaceSDk = sdk;
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        BSLog.ds("onSurfaceCreated");
        int[] names = new int[1];
        // A new texture name is generated on every surface creation, even when the renderer
        // already exists.
        gl.glGenTextures(1, names, 0);
        surfaceTextureName = names[0];
        synchronized (sdkLock) {
            // Same setup as the INIT branch, but it moves straight to DRAW without looking at
            // needReload.
            if (mRendererPointer == 0) {
                initSdk();

                BSLog.ds("-------------初始化createAndroidSDK：" + mRendererPointer);
                GLSurfaceViewRendererMethod method = this.method;
                if (method != null) {
                    method.setRendererPointer(mRendererPointer);
                    method.setMakeUpPointer(makeupPointer);
                }
                this.state = STATE_DRAW;
                if (listener != null) {
                    boolean isSupportHighFloat = PGNativeMethod.isSupportHighFloat(mRendererPointer);
                    listener.glCreated(gl, isSupportHighFloat);
                }
                if (needSyncGlCmd()) {
                    PGNativeMethod.syncExecCommand(mRendererPointer, true);
                    GLogger.i(TAG, "set sync exec command to true：" + mRendererPointer);
                }
            }
        }
    }

    public int getSurfaceTextureName() {
        return surfaceTextureName;
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        GLSurfaceViewRendererMethod method = this.method;
        BSLog.ds("onSurfaceChanged, method == null? " + (method == null));
        if (method != null) {
            // Passing true makes the method refit its shown image to the new surface size.
            method.setScreenSize(true, width, height);
        }
    }

    public int getFps() {
        return fps;
    }

    @Override
    public void onPause() {
        BSLog.ds("onPause");
        // The destroy runs as a queued GL event, and wait releases sdkLock so that event can take
        // the lock and notify; an interrupt ends the wait early.
        mResumed = false;
        synchronized (sdkLock) {
            if (mRendererPointer != 0) {
                state = STATE_DESTROY;

                this.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        onDrawFrame(null);
                    }
                });

                try {
                    sdkLock.wait();
                } catch (InterruptedException e) {
                }
            }
        }
        BSLog.ds("onPause release sdkLock");
        // The GL thread is paused only after the native destroy has run on it.
        super.onPause();
        // Makes the next renderAction clear the method's stale handles.
        needRefreshMethod = true;
    }

    private boolean mResumed = false;

    @Override
    public void onResume() {
        mResumed = true;
        needRefreshMethod = true;
        super.onResume();
        synchronized (sdkLock) {
            BSLog.ds("onResume");
            if (mRendererPointer == 0) {
                // The pause freed the renderer, so INIT recreates it on the next frame.
                state = STATE_INIT;
                requestRender();
            }
        }
    }

    public boolean isResumed() {
        return mResumed;
    }

    @Override
    public void reloadResources() {
        // needReload is read on the STATE_INIT path; while drawing, the state switches to RELOAD.
        synchronized (sdkLock) {
            needReload = true;
            if (state == STATE_DRAW) {
                state = STATE_RELOAD;
            }
        }
        requestRender();
    }

    public void setMethod2Pause(GLSurfaceViewRendererMethod method) {
        mMethod2Pause = method;
    }

    /**
     * Unlike renderAction, this neither sets handles nor requests a frame; the INIT path or
     * onSurfaceCreated hands the handles over.
     */
    public void setMethod2RunAfterResume(GLSurfaceViewRendererMethod method) {
        if (method != null) {
            method.setDrawnMatrix(getImageMatrix());
        }
        this.method = method;
    }

    private String getKey() {
        return getContext().getString(getContext().getResources().getIdentifier("composite_sdk_key", "string", getContext().getPackageName()));
    }

    private boolean needSyncGlCmd() {
        // GAdapter is asked once per view and the answer is cached.
        if (mSyncGlCmd == null) {
            mSyncGlCmd = new AtomicBoolean(false);
            boolean needSync = GAdapter.needSyncGlCmd(context);
            mSyncGlCmd.set(needSync);
        }
        return mSyncGlCmd.get();
    }

    public void setListener(PGGLListener listener) {
        this.listener = listener;
    }

    public GLSurfaceViewRendererMethod getCurrentRenderMethod() {
        return method;
    }

    /**
     * This object itself, not a copy, becomes each method's drawn matrix, so later changes to it
     * reach them.
     */
    public void setMatrix(Matrix matrix) {
        mMatrix = matrix;
    }

    public Matrix getImageMatrix() {
        return mMatrix;
    }

    public interface PGGLListener {
        void glCreated(GL10 gl10, boolean isSupportHighFloat);

        void glChanged(GL10 gl10);

        void glDestroyed();
    }
}
