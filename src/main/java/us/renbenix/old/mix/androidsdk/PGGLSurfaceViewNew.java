/*
 * A GLSurfaceView that is its own renderer and drives a native rendering SDK through a small state
 * machine run on the GL thread. onResume sets INIT so a frame can create the native renderer if
 * onSurfaceCreated has not already done so, and reloadResources moves DRAW to RELOAD. onPause
 * queues a DESTROY frame and blocks the UI thread on sdkLock until the GL thread has freed the
 * native handle. In DRAW, the current render method gets the native pointers and the face SDK and
 * does the drawing, while renderAction swaps that method and requests a frame under
 * RENDERMODE_WHEN_DIRTY.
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

/**
 * 渲染界面
 */
public class PGGLSurfaceViewNew extends GLSurfaceViewEX implements GLSurfaceView.Renderer, SDKReloadResourceListener {

    private static final String TAG = "PGGLSurfaceViewNew";

    /**
     * glCreated is called on the GL thread right after the native renderer is made, with whether
     * it supports high-precision floats; glDestroyed is called after a DESTROY frame.
     */
    public interface PGGLListener {
        void glCreated(GL10 gl, boolean supportHighFloat);

        void glChanged(GL10 gl);

        void glDestroyed();
    }

    // 背景色
    private static final float BG_R = 20.0f / 255;
    /**
     * Each channel is 20/255, about 0.078, a dark grey handed to the native setBackground with
     * alpha 1.
     */
    private static final float BG_G = 20.0f / 255;
    private static final float BG_B = 20.0f / 255;

    // 渲染线程状态
    private static final int STATE_INIT = 0x00000001;
    /**
     * These values are handled in onDrawFrame; the initial state of 0 matches none of them, so
     * frames draw nothing until onResume sets INIT or onSurfaceCreated sets DRAW.
     */
    private static final int STATE_RELOAD = 0x00000002;
    private static final int STATE_DRAW = 0x00000003;
    private static final int STATE_DESTROY = 0x00000004;

    /**
     * Shared by all instances and built once on a pool thread by initFaceSdkAsync; it is volatile
     * so the GL thread sees the finished instance, and it may still be null when drawing starts.
     */
    private static volatile PGFaceSDK mPGFaceSDk;


    /**
     * Guards the renderer pointer, state and needReload between the UI and GL threads; onPause
     * waits on it and the DESTROY frame notifies it.
     */
    private final byte[] sdkLock = new byte[0];


    /**
     * A native renderer handle of 0 means not yet created or already destroyed, and that value
     * gates renderAction and the INIT and DESTROY branches.
     */
    private transient long mRendererPointer = 0;

    /**
     * Created from the renderer handle in initSdk and handed to every render method together with
     * it.
     */
    private transient long makeupPointer = 0;

    private Context context = null;

    private GLSurfaceViewRendererMethod method = null;
    /**
     * Its onPause runs on the GL thread just before the native renderer is destroyed, and then the
     * field is cleared.
     */
    private volatile GLSurfaceViewRendererMethod mMethod2Pause;
    private transient int state = 0;

    /**
     * Set by reloadResources; the INIT branch reads it so that a reload asked for before the
     * renderer exists still runs afterwards.
     */
    private boolean needReload = false;

    private int fps = 0;

    /**
     * Set by onPause and onResume so that the next renderAction resets the method once.
     */
    private boolean needRefreshMethod = false;

    private PGGLListener listener = null;

    /**
     * A GL texture id made in onSurfaceCreated; it stays -1 until then.
     */
    private int surfaceTextureName = -1;

    private Matrix mMatrix = new Matrix();

    public PGGLSurfaceViewNew(Context context) {
        this(context, null);
    }

    public PGGLSurfaceViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Sets up a translucent surface on GLES 2.0, RGBA8888 with no depth or stencil above API 8 and
     * RGB565 otherwise, and draws only when a frame is requested.
     */
    private void init() {

        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        setEGLContextClientVersion(2);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            setEGLConfigChooser(8, 8, 8, 8, 0, 0);
        } else {
            setEGLConfigChooser(5, 6, 5, 0, 0, 0);
        }
        setRenderer(this);
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    /**
     * Filled lazily by needSyncGlCmd, so the device check runs only once.
     */
    private AtomicBoolean mSyncGlCmd = null;


    /**
     * A method is accepted only while the native renderer exists, and otherwise the field is set
     * to null. Before a frame is requested it gets the image matrix and both native pointers, and
     * it is reset first if a pause or resume happened since the last call.
     */
    public void renderAction(GLSurfaceViewRendererMethod method) {
        if (method != null && mRendererPointer != 0) {
            method.setDrawnMatrix(getImageMatrix());
            this.method = method;
            if (needRefreshMethod) {
                method.resetRenderMethod();
                needRefreshMethod = false;

            }
            method.setRendererPointer(mRendererPointer);
            this.method.setMakeUpPointer(makeupPointer);
            requestRender();
        } else {
            this.method = null;
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        switch (state) {
        case STATE_RELOAD: {
            synchronized (sdkLock) {
                BSLog.ds("STATE_RELOAD");
                // With no renderer yet, the state stays RELOAD and needReload stays set, so the
                // load is tried again on a later frame.
                if (mRendererPointer != 0) {
                    PGNativeMethod.loadResource(mRendererPointer, EffectFactory.getShaderFile(getContext()));
                    state = STATE_DRAW;
                    needReload = false;
                }
            }
        }

            break;
        case STATE_INIT: {
            synchronized (sdkLock) {
                // Runs only if onSurfaceCreated has not already made the renderer. The pending
                // method picks up the new pointers, and a pending reload moves the state to RELOAD
                // and asks for another frame to load the shader file.
                if (mRendererPointer == 0) {
                    BSLog.ds("STATE_INIT");
                    initSdk();
                    BSLog.ds("-------------初始化createAndroidSDK：" + mRendererPointer);
                    GLSurfaceViewRendererMethod method = this.method;
                    if (method != null) {
                        method.setRendererPointer(mRendererPointer);
                        method.setMakeUpPointer(makeupPointer);
                    }
                    if (needReload) {
                        state = STATE_RELOAD;
                        requestRender();
                    } else {
                        state = STATE_DRAW;
                    }
                    if (listener != null) {
                        boolean supportHighFloat = PGNativeMethod.isSupportHighFloat(mRendererPointer);
                        listener.glCreated(gl, supportHighFloat);
                    }
                    if (needSyncGlCmd()) {
                        PGNativeMethod.syncExecCommand(mRendererPointer, true);
                        BSLog.ds("set sync exec command to true：" + mRendererPointer);
                    }
                }
            }
        }

            break;
        case STATE_DESTROY: {
            // The pause hook runs before the native destroy so it can free GL resources while the
            // context still exists. Then, under the lock, the pointer and method are cleared and
            // the thread blocked in onPause is woken.
            if (mRendererPointer != 0) {
                BSLog.ds("-------------销毁destroyAndroidSDK:" + mRendererPointer);
                if (mMethod2Pause != null) {
                    mMethod2Pause.onPause();
                    mMethod2Pause = null;
                }
                PGNativeMethod.destroyAndroidSDK(mRendererPointer);
                synchronized (sdkLock) {
                    mRendererPointer = 0;
                    method = null;
                    sdkLock.notifyAll();
                }
            }
            if (listener != null) {
                listener.glDestroyed();
            }

        }
            break;
        case STATE_DRAW: {
            // The UI thread may clear the field at any time, so it is read once.
            GLSurfaceViewRendererMethod method = this.method;
            BSLog.ds("STATE_DRAW, method = " + method + ", created = " + mSurfaceCreated);
            // Drawing happens only while the SurfaceHolder surface exists; isRendering is true
            // just for the span of rendererAction.
            if (method != null && mSurfaceCreated) {
                method.isRendering.set(true);
                method.setFaceSdk(mPGFaceSDk);

                method.rendererAction();
                method.isRendering.set(false);

            }
            break;
        }
        default:
            break;
        }

    }

    /**
     * Called only from GL-thread callbacks while holding sdkLock. It creates the renderer from the
     * resource key and shader file, sets the background, builds the makeup renderer and starts
     * loading the face SDK without waiting for it.
     */
    private void initSdk() {
        mRendererPointer = PGNativeMethod.createAndroidSDK(getKey(), context, EffectFactory.getShaderFile(getContext()));
        PGNativeMethod.setBackground(mRendererPointer, BG_R, BG_G, BG_B, 1);
        makeupPointer = PGNativeMethod.createMakeupRender(mRendererPointer);
        initFaceSdkAsync();
    }


    /**
     * Double-checked under the class lock: the outer check avoids queuing a task once the SDK
     * exists, and the inner one stops two queued tasks from both building it. The field is set
     * only after init returns.
     */
    public static void initFaceSdkAsync() {
        synchronized (PGGLSurfaceViewNew.class) {
            if (mPGFaceSDk == null) {
                PGThreadPool.Companion.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (PGGLSurfaceViewNew.class) {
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

        int[] textureID = new int[1];
        gl.glGenTextures(1, textureID, 0);
        surfaceTextureName = textureID[0];

        synchronized (sdkLock) {
            // Creating the renderer here means a later INIT frame finds a non-zero pointer and
            // does nothing; unlike INIT, this path goes straight to DRAW without checking
            // needReload.
            if (mRendererPointer == 0) {
                initSdk();
                BSLog.ds("-------------初始化createAndroidSDK：" + mRendererPointer);
                GLSurfaceViewRendererMethod method = this.method;
                if (method != null) {
                    method.setRendererPointer(mRendererPointer);
                    method.setMakeUpPointer(makeupPointer);
                }
                state = STATE_DRAW;
                if (listener != null) {
                    boolean supportHighFloat = PGNativeMethod.isSupportHighFloat(mRendererPointer);
                    listener.glCreated(gl, supportHighFloat);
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
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Only the current method learns the new size; if no method is set, the size is not stored
        // anywhere.
        GLSurfaceViewRendererMethod method = this.method;
        BSLog.ds("onSurfaceChanged, method == null? " + (method == null));
        if (method != null) {
            method.setScreenSize(true, width, height);
        }
    }

    public int getFps() {
        return fps;
    }

    @Override
    public void onPause() {
        // DESTROY is set and a frame is queued so the native teardown runs on the GL thread. wait
        // releases sdkLock so that thread can take it, and only after the notify does
        // super.onPause stop the GL thread. With no renderer, none of this happens.
        BSLog.ds("onPause");
        mResumed = false;
        synchronized (sdkLock) {
            if (mRendererPointer != 0) {
                state = STATE_DESTROY;
                queueEvent(new Runnable() {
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
        super.onPause();
        needRefreshMethod = true;
    }

    /**
     * Written on the UI thread by the SurfaceHolder callbacks and read in DRAW on the GL thread,
     * hence volatile.
     */
    private volatile boolean mSurfaceCreated = false;

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        GLogger.i(TAG, "surfaceCreated");
        mSurfaceCreated = true;
        super.surfaceCreated(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        GLogger.i(TAG, "surfaceDestroyed");
        mSurfaceCreated = false;
        super.surfaceDestroyed(holder);
    }

    private boolean mResumed = false;

    @Override
    public void onResume() {
        // super.onResume restarts the GL thread first; INIT is set and a frame requested only when
        // the renderer was destroyed.
        mResumed = true;
        needRefreshMethod = true;
        super.onResume();
        synchronized (sdkLock) {
            BSLog.ds("onResume");
            if (mRendererPointer == 0) {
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
        // Sets the flag, read when INIT runs; while drawing, switches the state to RELOAD.
        synchronized (sdkLock) {
            needReload = true;
            if (state == STATE_DRAW) {
                state = STATE_RELOAD;
            }
        }
        // Asked for outside the lock; the frame runs RELOAD, or INIT if the renderer is not yet
        // made.
        requestRender();
    }

    /**
     * 在onPause中释放sdk之前，将method保存起来。
     *
     * @param mMethod2Pause the method to release resources in the GL
     *                      environment
     */
    public void setMethod2Pause(GLSurfaceViewRendererMethod mMethod2Pause) {
        this.mMethod2Pause = mMethod2Pause;
    }

    /**
     * Unlike renderAction, it stores the method without pointers or a frame; the INIT branch or
     * onSurfaceCreated gives it the pointers later.
     */
    public void setMethod2RunAfterResume(GLSurfaceViewRendererMethod method) {
        if (method != null) {
            method.setDrawnMatrix(getImageMatrix());
        }
        this.method = method;
    }

    /**
     * Resolves the string resource by name at run time; if it is absent, getIdentifier returns 0
     * and getString throws Resources.NotFoundException.
     */
    private String getKey() {
        int res = getContext().getResources().getIdentifier("composite_sdk_key", "string", getContext().getPackageName());
        return getContext().getString(res);
    }

    private boolean needSyncGlCmd() {
        if (mSyncGlCmd == null) {
            mSyncGlCmd = new AtomicBoolean(false);
            boolean needSyncGlCmd = GAdapter.needSyncGlCmd(context);
            mSyncGlCmd.set(needSyncGlCmd);
        }
        return mSyncGlCmd.get();
    }

    /**
     * Reads state without taking sdkLock.
     */
    public boolean isDrawing() {
        return state == STATE_DRAW;
    }

    public void setListener(PGGLListener listener) {
        this.listener = listener;
    }

    public GLSurfaceViewRendererMethod getCurrentRenderMethod() {
        return method;
    }

    public void setMatrix(Matrix matrix) {
        mMatrix = matrix;
    }

    public Matrix getImageMatrix() {
        return mMatrix;
    }

}
