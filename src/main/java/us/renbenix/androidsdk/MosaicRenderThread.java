/*
 * Runs a dedicated thread that owns an offscreen OpenGL ES 2 context and executes queued mosaic
 * actions on it. The constructor only stores its inputs and builds a bounded queue. run() loads a
 * background asset, sets up EGL, creates the native renderer, then notifies the shared lock so a
 * waiting caller can go on. Other threads hand work in through setAction, and each action runs
 * here with the context current, after which its own monitor is notified. A stop action tears down
 * the native renderer and the EGL objects and ends the loop.
 */
package us.renbenix.androidsdk;

import android.content.Context;
import android.opengl.EGL14;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL11;

class MosaicRenderThread extends Thread {
    private static String LOG_TAG = "MosaicRenderThread";
    private EGLDisplay m_EglDisplay;
    private EGLSurface m_EglPBSurface;
    private EGLContext m_EglContext;
    private EGLConfig m_EglConfig;
    private GL11 m_Gl;
    private EGLConfig[] m_aEglConfigs = new EGLConfig[1];
    private int[] m_aEglNumConfig = new int[1];
    private int[] m_aEglVersion = new int[2];
    private EGL10 m_EglInstance;
    private int[] m_aContextAttribList = new int[] {
            EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
            EGL14.EGL_NONE
    };
    /**
     * The context needs a surface to be made current; a 32x32 pbuffer provides one without any
     * window.
     */
    private int[] m_aPbufferAttribList = new int[] {
            EGL14.EGL_WIDTH, 32,
            EGL14.EGL_HEIGHT, 32,
            EGL14.EGL_NONE
    };
    /**
     * Asks for a pbuffer-capable, ES2-renderable config with 8 bits for each of red, green, blue
     * and alpha.
     */
    private int[] m_aEglAttrib = {
            EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
            EGL14.EGL_RED_SIZE, 8,
            EGL14.EGL_GREEN_SIZE, 8,
            EGL14.EGL_BLUE_SIZE, 8,
            EGL14.EGL_ALPHA_SIZE, 8,
            EGL14.EGL_NONE
    };
    private BlockingQueue<PGMosaicAction> m_CommandQueue;
    private boolean m_bKeepRunning;
    private long mRendererPointer = 0;
    private Context mAppContext;
    private Object mActionLock;
    private String mSDKKey;

    MosaicRenderThread(String key, Context context, Object action) {
        mSDKKey = key;
        mAppContext = context;
        mActionLock = action;
        // Capacity 512: setAction blocks once 512 actions are waiting.
        m_CommandQueue = new ArrayBlockingQueue<PGMosaicAction>(512);
    }

    private void initGLContext() {
        m_EglInstance = (EGL10) EGLContext.getEGL();
        m_EglDisplay = m_EglInstance.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

        m_EglInstance.eglInitialize(m_EglDisplay, m_aEglVersion);
        m_EglInstance.eglChooseConfig(
                m_EglDisplay, m_aEglAttrib, m_aEglConfigs, 1, m_aEglNumConfig);
        // Only one config is requested, so the first match is the one used.
        m_EglConfig = m_aEglConfigs[0];

        m_EglContext = m_EglInstance.eglCreateContext(
                m_EglDisplay, m_EglConfig, EGL10.EGL_NO_CONTEXT, m_aContextAttribList);

        m_EglPBSurface = m_EglInstance.eglCreatePbufferSurface(
                m_EglDisplay, m_EglConfig, m_aPbufferAttribList);
        enableCurrentGLContext();

        m_Gl = (GL11) m_EglContext.getGL();
        checkEglError();
    }

    /**
     * Reading the GL error clears the pending flag; the value itself is discarded.
     */
    private void checkGlError() {
        m_Gl.glGetError();
    }

    private void checkEglError() {
        m_EglInstance.eglGetError();
    }

    private void enableCurrentGLContext() {
        m_EglInstance.eglMakeCurrent(
                m_EglDisplay, m_EglPBSurface, m_EglPBSurface, m_EglContext);
    }
    /**
     * Unbinds the context and surface from this thread before destroying them, then nulls the
     * fields.
     */
    private void releaseContext() {
        m_EglInstance.eglMakeCurrent(
                m_EglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE,
                EGL10.EGL_NO_CONTEXT);
        m_EglInstance.eglDestroyContext(m_EglDisplay, m_EglContext);
        m_EglContext = null;
        m_EglInstance.eglDestroySurface(m_EglDisplay, m_EglPBSurface);
        m_EglPBSurface = null;
    }

    public long GetSdkRendererPointer() {
        return mRendererPointer;
    }

    public synchronized void setAction(PGMosaicAction action) {
        try {
            // If interrupted while waiting for space, the action is dropped after the stack trace
            // is printed.
            m_CommandQueue.put(action);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void run() {
        // Create a mosaic sdk instance
        if (mActionLock == null) {
            return;
        }

        // notify is issued inside this block, so a caller waiting on mActionLock resumes only
        // after mRendererPointer is set.
        synchronized (mActionLock) {
            InputStream mosaicTextureIs = null;
            byte [] mosaicTextureData = null;
            try {
                mosaicTextureIs = mAppContext.getResources().getAssets().open("load_background.jpg");
                // The buffer is sized from available() and filled by a single read; on IOException
                // the data may stay null when passed to the native call.
                mosaicTextureData = new byte[mosaicTextureIs.available()];
                mosaicTextureIs.read(mosaicTextureData);
                mosaicTextureIs.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            initGLContext();
            mRendererPointer = PGNativeMethod.createAndroidSDK(mSDKKey, mAppContext, mosaicTextureData);

            m_bKeepRunning = true;
            mActionLock.notify();
        }

        // Binds the context to this thread for the loop, so every action runs with it current.
        enableCurrentGLContext();

        while(m_bKeepRunning) {
            PGMosaicAction action = null;
            try {
                // take blocks until an action arrives; an interrupt leaves action null, and the
                // loop simply waits again.
                action = m_CommandQueue.take();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (action != null) {
                action.run();
                checkGlError();
                // A stop action still gets its notify below, after the renderer and context are
                // released.
                if (action.isStopThreadAction()) {
                    m_bKeepRunning = false;
                    if (mRendererPointer != 0) {
                        PGNativeMethod.destroyAndroidSDK(mRendererPointer);
                        mRendererPointer = 0;
                    }
                    releaseContext();
                }
                synchronized (action) {
                    action.notify();
                }
            }
        }
    }
}
