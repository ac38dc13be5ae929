/*
 * Wraps a native image renderer and feeds it commands from a queue. renderAction puts each command
 * at the tail of a locked list, then wakes the render thread through the new-task event object.
 * The thread takes commands with getRenderMethod and reports each one through
 * onRenderActionFinished. The status moves from create to draw when create() builds the native
 * engine, and to destroy in destroySDK, which clears the queue and wakes both waiting sides. The
 * first renderAction call starts the thread object and blocks until the status is draw or destroy.
 */
package us.renbenix.androidsdk;

import android.content.Context;

import logging.Logger2;

import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class PGImageSDKEx
{
    private static final String TAG = "PGImageSDKEx";

    // 保留的状态，内部使用
    private static final int SDK_STATUS_CREATE = 0x10000000;    // 初始状态
    private static final int SDK_STATUS_DRAW = 0x10000001;      // 绘制状态
    static final int SDK_STATUS_DESTROY = 0x10000002;           // 销毁状态
    public static final int SDK_STATUS_RELOAD = 0x10000003;     // 资源重新加载

    private String strKey;
    private Context mContext;
    /**
     * Passed unchanged to the native engine on create and handed back by getResource.
     */
    private byte[] bShaderScript = null;
    /**
     * Native engine handle, where 0 means it is not created or has been destroyed. Once running,
     * renderAction drops new commands while it is 0.
     */
    private long mRendererPointer = 0L;
    /**
     * Zero means no display, so releaseEGLDisplay makes no native call.
     */
    private long mEGLPointer = 0L;
    private final AtomicInteger nSDKStatus = new AtomicInteger(SDK_STATUS_CREATE);
    private boolean bReload = false;
    private boolean bRunning = false;
    private PGGLThreadEx mThread = null;

    /**
     * Kept in FIFO order: commands are added at the tail and taken from the head.
     */
    private final LinkedList<PGRendererMethod> mMethodQueue = new LinkedList<>(); //执行命令的列表
    private final Object mMethodQueueLock = new Object();
    /**
     * Guarded by mMethodQueueLock. It stays set from getRenderMethod until onRenderActionFinished,
     * so hasTask counts a running command.
     */
    private PGRendererMethod mCurrMethod = null;  // 当前正在执行的命令

    private final Object mNewTaskEvent = new Object();   // 渲染新任务的通知
    private final AtomicBoolean mSyncGlCmd = new AtomicBoolean(false);   // OpenGL命令是否需要同步执行
    private final Object mInitedEvent = new Object();    // 初始化完成的通知

    public PGImageSDKEx(final Context context, final String key, byte[] resource, boolean syncGlCmd)
    {
        bShaderScript = resource;
        mSyncGlCmd.set(syncGlCmd);
        init(context, key);
    }

    /**
     * 初始化
     */
    private void init(final Context context, final String key)
    {
        mContext = context;
        strKey = key;
        // One thread object per instance, given a back-reference so it can call the package-level
        // methods.
        mThread = new PGGLThreadEx();
        mThread.setImageSDK(this);
    }

    /**
     * 撤销渲染操作
     */
    public void cancelRenderAction()
    {
        // The running command is only flagged and must check the flag itself. Queued commands are
        // dropped without running.
        synchronized (mMethodQueueLock) {
            if (null != mCurrMethod) {
                mCurrMethod.setCancelFlag(true);
            }
            mMethodQueue.clear();
        }
    }

    /**
     * 创建引擎对象
     */
    public void create()
    {
        // The handle is stored before the status becomes draw, so a caller released from the wait
        // in renderAction finds it set.
        mRendererPointer = PGNativeMethod.createAndroidSDK(strKey, mContext, bShaderScript);
        if (true == mSyncGlCmd.get()) {
            PGNativeMethod.syncExecCommand(mRendererPointer, true);
            Logger2.info(TAG, "set sync exec command to true：" + mRendererPointer);
        }

        // Setting the status under the same lock the waiter checks it with means the notify cannot
        // fall between its check and its wait.
        synchronized (mInitedEvent) {
            nSDKStatus.set(SDK_STATUS_DRAW);
            mInitedEvent.notifyAll();
        }
    }

    /**
     * 创建EGLDisplay对象
     * @return 创建结果
     */
    boolean createEGLDisplay()
    {
        mEGLPointer = PGNativeMethod.createEGLDisplay();
        return (0L != mEGLPointer);
    }

    /**
     * 销毁引擎对象
     */
    public void destroy()
    {
        PGNativeMethod.destroyAndroidSDK(mRendererPointer);
        mRendererPointer = 0L;
    }

    /**
     * 销毁引擎
     */
    public void destroySDK()
    {
        // The queue is cleared first, so the woken render thread finds no command left and can see
        // the destroy status.
        cancelRenderAction();
        nSDKStatus.set(SDK_STATUS_DESTROY);

        // 唤醒等待新任务的渲染线程
        synchronized (mNewTaskEvent) {
            mNewTaskEvent.notify();
        }
        // Wakes a caller of renderAction still waiting for the start.
        synchronized (mInitedEvent) {
            mInitedEvent.notifyAll();
        }
    }

    /**
     * 获取任务事件
     */
    Object getNewTaskEvent()
    {
        return mNewTaskEvent;
    }

    /**
     * 获取渲染命令
     */
    PGRendererMethod getRenderMethod()
    {
        synchronized (mMethodQueueLock) {
            if (!mMethodQueue.isEmpty()) {
                // Takes the oldest command. An empty queue yields null and also clears the running
                // command.
                mCurrMethod = mMethodQueue.pollFirst();
            } else {
                mCurrMethod = null;
            }

            return mCurrMethod;
        }
    }

    /**
     * 获取渲染引擎指针
     */
    long getRenderPointer()
    {
        return mRendererPointer;
    }

    /**
     * 获取本地资源
     */
    public byte[] getResource()
    {
        return bShaderScript;
    }

    /**
     * 获取状态
     */
    int getSDKStatus()
    {
        return nSDKStatus.get();
    }

    /**
     * 判断是否有渲染任务
     */
    public boolean hasTask()
    {
        synchronized (mMethodQueueLock) {
            return (!mMethodQueue.isEmpty() || null != mCurrMethod);
        }
    }

    /**
     * 判断引擎是否已销毁
     */
    public boolean isDestroy()
    {
        return (SDK_STATUS_DESTROY == nSDKStatus.get());
    }

    /**
     * 渲染命令完成回调
     */
    void onRenderActionFinished(final PGRendererMethod action)
    {
        synchronized (mMethodQueueLock) {
            // A mismatch is only logged; the running command is cleared either way.
            if (action != mCurrMethod) {
                Logger2.error(TAG, "onRenderActionFinished, action mismatch!");
            }
            mCurrMethod = null;
        }
    }

    /**
     * 销毁EGLDisplay对象
     */
    void releaseEGLDisplay()
    {
        if (0L != mEGLPointer) {
            PGNativeMethod.destroyEGLDisplay(mEGLPointer);
        }
    }

    /**
     * 执行渲染
     */
    public void renderAction(PGRendererMethod action)
    {
        if (null == action) {
            return;
        }

        // After the first start, a zero handle means the engine is gone, so the command is dropped
        // silently.
        if (bRunning && 0L == mRendererPointer) {
            return;
        }

        // Clearing the flag lets a command that was cancelled before run again when it is queued
        // anew.
        action.setCancelFlag(false);

        // 将命令加进队列，以待执行
        synchronized (mMethodQueueLock) {
            mMethodQueue.add(action);
        }

        // 唤醒渲染线程
        synchronized (mNewTaskEvent) {
            // The notify comes after the add, so a waking thread always finds the command in the
            // queue.
            mNewTaskEvent.notify();
        }

        // Only the first call starts the thread; later calls just enqueue and notify.
        if (!bRunning) {
            mThread.run();
            // 同步等初始化完成
            synchronized (mInitedEvent) {
                // Blocks the caller until create() sets the draw status, or the SDK is destroyed, as
                // when the render thread cannot create its display. The loop re-checks the status
                // after every wakeup, and an interrupt is only logged before waiting again.
                while (SDK_STATUS_DRAW != nSDKStatus.get() && SDK_STATUS_DESTROY != nSDKStatus.get()) {
                    try {
                        mInitedEvent.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            bRunning = true;
        }
    }

    /**
     * 设置本地资源状态
     */
    public void setResourceStatus(boolean reload)
    {
        bReload = reload;
    }
}
