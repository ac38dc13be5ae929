package us.renbenix.sdk.syncdlsc.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import us.renbenix.lib.ptp.api.RemoteDeviceInfo;
import us.renbenix.lib.ptp.api.RemoteObjectInfo;
import us.renbenix.pat360.basemodule.async.AsyncTaskQueue;
import us.renbenix.pat360.basemodule.collection.ArraySet;
import us.renbenix.pat360.basemodule.otto.BusAny;
import us.renbenix.pat360.basemodule.utils.BSLog;
import us.renbenix.sdk.syncdlsc.core.bean.SyncFileBean;
import us.renbenix.sdk.syncdlsc.core.event.FetchEvent;
import us.renbenix.sdk.syncdlsc.core.event.UsbDeviceListener;
import us.renbenix.sdk.syncdlsc.core.interfaces.ISyncManager;
import us.renbenix.sdk.syncdlsc.core.model.AbsRemoteSyncFileModel;
import us.renbenix.sdk.syncdlsc.core.model.SyncModel;

/**
 * Keeps the phone in step with the camera: once the camera is open it compares the camera's files
 * with those already taken (SyncModel, one database per camera), then follows new shots, either by
 * waiting on readNewFile (mReadNewFileByeLopper false) or by comparing again every mDelaySecond
 * seconds. Each file that the ignore builders let through is imported, one at a time, by the task
 * initSyncTask makes; an imported file is recorded and handed to the listener.
 * The manager is a UsbDeviceListener itself: registerUsbListener starts it with the device.
 */
public abstract class AbsSyncManager implements ISyncManager, UsbDeviceListener
{
    protected int     mDelaySecond         = 10;
    protected boolean mReadNewFileByeLopper = true;
    protected PathBuilder mPathBuilder;

    private Listener          mListener;
    private IgnoreEachBuilder mIgnoreEach;
    private IgnoreAllBuilder  mIgnoreAll;
    private PreImportListener mPreImportListener;

    private final SyncModel mSyncModel = new SyncModel();
    private final CopyOnWriteArrayList<UsbDeviceListener> mUsbListeners = new CopyOnWriteArrayList<>();
    private AsyncTaskQueue<AbsImportTask> mImportQueue;
    private Thread           mSyncThread;
    private volatile boolean mSyncing;

    protected abstract RemoteImportTask initSyncTask(SyncFileBean syncBean);

    protected abstract boolean isActive();

    protected abstract AbsRemoteSyncFileModel initRemoteModel();

    /**
     * The offset of the camera's clock, in milliseconds.
     */
    public abstract long getDelta();

    @Override
    public AbsSyncManager create()
    {
        mImportQueue = new AsyncTaskQueue<>("sync-import");
        mImportQueue.setEachListener(new AsyncTaskQueue.OnEachFinishListener<AbsImportTask>()
        {
            @Override
            public void onEachFinish(AbsImportTask task)
            {
                if (task instanceof CheckedImportTask && ((CheckedImportTask) task).mIgnored)
                    return;
                mSyncModel.save(task.getTaskInfo());
                if (mListener != null)
                    mListener.onSyncProgress(task);
            }
        });
        mImportQueue.setErrorListener(new AsyncTaskQueue.ErrorListener<AbsImportTask>()
        {
            @Override
            public void onError(AbsImportTask task, Throwable throwable)
            {
                BSLog.e("import failed : " + task.getTaskInfo(), throwable);
            }
        });
        return this;
    }

    @Override
    public void destroy()
    {
        stopSync();
        mUsbListeners.clear();
    }

    @Override
    public AbsSyncManager listen(Listener listener)
    {
        mListener = listener;
        return this;
    }

    @Override
    public AbsSyncManager ignoreEach(IgnoreEachBuilder builder)
    {
        mIgnoreEach = builder;
        return this;
    }

    @Override
    public AbsSyncManager ignoreAll(IgnoreAllBuilder builder)
    {
        mIgnoreAll = builder;
        return this;
    }

    @Override
    public AbsSyncManager buildPath(PathBuilder builder)
    {
        mPathBuilder = builder;
        return this;
    }

    @Override
    public AbsSyncManager preImportListen(PreImportListener listener)
    {
        mPreImportListener = listener;
        return this;
    }

    public void addListener(UsbDeviceListener listener)
    {
        mUsbListeners.addIfAbsent(listener);
    }

    public void removeListener(UsbDeviceListener listener)
    {
        mUsbListeners.remove(listener);
    }

    /**
     * Starts syncing with the device: now if it is open, else once it opens.
     */
    public void registerUsbListener()
    {
        addListener(this);
        if (isActive())
            startSync();
    }

    /**
     * Imports one file whatever the ignore builders say (a file the user picked).
     */
    public void addImportTask(SyncFileBean syncBean)
    {
        prepareModel();
        mImportQueue.add(initSyncTask(syncBean));
    }

    protected void onDeviceConnected()
    {
        for (UsbDeviceListener listener : mUsbListeners)
            listener.deviceConnected();
    }

    protected void onDeviceOpened()
    {
        for (UsbDeviceListener listener : mUsbListeners)
            listener.deviceOpened();
    }

    protected void onDeviceRemoved()
    {
        for (UsbDeviceListener listener : mUsbListeners)
            listener.deviceRemoved();
    }

    @Override
    public void deviceConnected()
    {
    }

    @Override
    public void deviceOpened()
    {
        startSync();
    }

    @Override
    public void deviceRemoved()
    {
        stopSync();
    }

    private synchronized void startSync()
    {
        if (mSyncing)
            return;
        mSyncing = true;
        mSyncThread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                syncLoop();
            }
        }, "sync-device");
        mSyncThread.start();
    }

    private synchronized void stopSync()
    {
        mSyncing = false;
        if (mSyncThread != null)
            mSyncThread.interrupt();
        mSyncThread = null;
    }

    /**
     * One database per camera, named by its serial number.
     */
    private synchronized void prepareModel()
    {
        RemoteDeviceInfo info = AbsDeviceManager.Singleton.getInstance().getDeviceInfo();
        String serial = info != null ? info.getSerialNumber2() : "";
        mSyncModel.create(initRemoteModel(), "sync_" + serial);
    }

    private void syncLoop()
    {
        prepareModel();
        queueNew(mSyncModel.fetchTheNew());
        while (mSyncing && isActive())
        {
            if (mReadNewFileByeLopper)
            {
                try
                {
                    Thread.sleep(mDelaySecond * 1000L);
                }
                catch (InterruptedException e)
                {
                    break;
                }
                if (mSyncing && isActive())
                    queueNew(mSyncModel.fetchTheNew());
            }
            else
            {
                SyncFileBean bean = mSyncModel.readNewFile();
                if (bean != null && mSyncing)
                {
                    ArraySet<SyncFileBean> one = new ArraySet<>();
                    one.add(bean);
                    importEach(one);
                }
            }
        }
        BSLog.i("sync loop ends, syncing = " + mSyncing + ", active = " + isActive());
        synchronized (this)
        {
            if (mSyncThread == Thread.currentThread())
            {
                mSyncing = false;
                mSyncThread = null;
            }
        }
    }

    private void queueNew(ArraySet<SyncFileBean> found)
    {
        if (found.isEmpty())
            return;
        ArraySet<SyncFileBean> wanted = mIgnoreAll != null ? mIgnoreAll.ignore(found) : found;
        if (wanted.isEmpty())
        {
            BusAny.getInstance().post(new FetchEvent.OnAllIgnore());
            return;
        }
        importEach(wanted);
    }

    private void importEach(ArraySet<SyncFileBean> files)
    {
        if (mPreImportListener != null)
            mPreImportListener.onPreImport();
        List<SyncFileBean> sorted = new ArrayList<>(files);
        Collections.sort(sorted);
        for (SyncFileBean sf : sorted)
            mImportQueue.add(new CheckedImportTask(sf));
    }

    /**
     * A found file: asks ignoreEach about it, then imports it with the task initSyncTask makes. It
     * runs on the import queue, so the device hears one command at a time.
     */
    private class CheckedImportTask extends AbsImportTask
    {
        private boolean mIgnored;

        CheckedImportTask(SyncFileBean syncBean)
        {
            super(syncBean);
        }

        @Override
        public void run() throws Throwable
        {
            RemoteObjectInfo info = AbsDeviceManager.Singleton.getInstance().cmdGetObjectInfo((int) taskData.uniqueKey);
            mIgnored = info == null || (mIgnoreEach != null && mIgnoreEach.ignore(info, taskData));
            if (mIgnored)
                return;
            taskData.name = info.getName();
            initSyncTask(taskData).run();
        }
    }
}
