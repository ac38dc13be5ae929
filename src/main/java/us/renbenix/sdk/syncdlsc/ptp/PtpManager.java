/*
 * Gives the sync layer PTP access to a USB camera, turning the asynchronous callbacks of
 * PtpCamera2 into blocking calls. init must run first to build the listener and the transport.
 * openService then connects and reports success only if onCameraConnected has already stored
 * mCamera. Each cmd method issues one request while holding mSyncLock, waits on that monitor
 * through SyncUtil, and returns what the callback wrote into a local list, array or holder. New
 * JPEG objects announced by onObjectAdded are queued in mFileList and handed out by readNewFile.
 * closeDevice wakes both kinds of waiters before it shuts the transport down.
 */
package us.renbenix.sdk.syncdlsc.ptp;

import android.app.Application;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;

import java.util.LinkedList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicBoolean;

import ptp.CameraInfo;
import ptp.ObjectInfo;
import us.renbenix.lib.ptp.PtpCamera2;
import us.renbenix.lib.ptp.PtpTransport;
import us.renbenix.lib.ptp.api.RemoteDeviceInfo;
import us.renbenix.lib.ptp.api.RemoteObjectInfo;
import us.renbenix.lib.ptp.api.RemoteState;
import us.renbenix.pat360.basemodule.utils.BSLog;
import us.renbenix.pat360.basemodule.utils.SyncUtil;
import us.renbenix.sdk.syncdlsc.core.AbsDeviceManager;
import us.renbenix.sdk.syncdlsc.core.TransferMode;

public class PtpManager extends AbsDeviceManager {
    /**
     * Created eagerly when the class loads; the private constructor leaves getInstance as the only
     * access.
     */
    private static final PtpManager sInstance = new PtpManager();
    private PtpTransport mPtp;
    private PtpCamera2 mCamera;
    private PtpCamera2.CameraListener mCameraListener;
    private CameraInfo mDeviceInfo;
    /**
     * Holds handles of new JPEG objects, filled by onObjectAdded, drained by readNewFile and
     * cleared by onCameraClosed.
     */
    private LinkedBlockingDeque<Integer> mFileList = new LinkedBlockingDeque<>();
    /**
     * Guards the empty check and wait in readNewFile together with the add and notify in
     * onObjectAdded, so an add cannot slip in between the check and the wait.
     */
    private Object mReadNewFileLock = new Object();

    /**
     * One monitor serves every command, so only one command should wait here at a time. A notify
     * from any callback wakes whichever thread is waiting. Each command holds it from its request
     * to its wait, so an answer that comes at once is not lost before the wait.
     */
    Object mSyncLock = new Object();

    private PtpManager() {
    }

    public static PtpManager getInstance() {
        return sInstance;
    }

    @Override
    public void init(Application context) {
        super.init(context);
        mCameraListener = new MyPtpListener();
        mPtp = PtpTransport.PtpTransportProvider.getInstance(context);
    }

    @Override
    protected boolean openService(UsbDevice usbDevice) {
        // The listener is installed before connect so that the connection callbacks reach
        // MyPtpListener and can set mCamera.
        mPtp.setListener(mCameraListener);
        mPtp.connect(mContext, usbDevice);
        BSLog.i("open service and wait --- camera : " + mCamera);
        // True only if mCamera is non-null when mPtp.a returns. onCameraClosed does not clear it.
        return mCamera != null;
    }

    @Override
    public TransferMode getMode() {
        return TransferMode.PTP;
    }

    @Override
    public int readNewFile() {
        // Waits at most once. A wake-up from closeDevice or an interrupt can return without a new
        // handle being queued; that gives -1, no new file.
        synchronized (mReadNewFileLock) {
            if (mFileList.isEmpty()) {
                BSLog.i("readNewFile, wait : size " + mFileList.size());
                try {
                    mReadNewFileLock.wait();
                } catch (InterruptedException e) {
                }
                BSLog.i("readNewFile, wait finish : size " + mFileList.size());
            }
        }
        // poll runs outside the lock because the deque is thread-safe; it returns null when the
        // queue is empty, which becomes -1.
        Integer handle = mFileList.poll();
        return handle != null ? handle : -1;
    }

    @Override
    public int[] cmdIndexAll(int storageId) {
        // Written from the callback and read only after the wait ends; if no answer came, it stays
        // empty.
        final LinkedList<Integer> list = new LinkedList<>();
        // With no camera connected, an empty array is returned and no request is sent.
        if (mCamera == null) {
            return toArray(list);
        }

        synchronized (mSyncLock) {
        // 14337 is 0x3801, the JPEG format code also used by MtpManager.cmdIndexAll and
        // onObjectAdded.
        mCamera.retrieveObjectHandles(new PtpCamera2.HandleListener() {
            @Override
            public void onHandleLabeled(int storageId, String name) {
            }

            @Override
            public void onCollectionComplete() {
            }

            @Override
            public void onHandlesReceived(int[] handles) {
                for (int i : handles) {
                    list.add(i);
                }
                // The wake-up comes from onHandlesReceived, not onCollectionComplete, so the
                // method returns once the first batch of handles has been added.
                SyncUtil.notify(mSyncLock);
            }
        }, storageId, 14337);
        BSLog.i("get all index, wait ..");
        SyncUtil.wait(mSyncLock);
        }
        BSLog.i("get all index, wait, finish ");
        return toArray(list);
    }

    @Override
    public int[] cmdIndexAllFormat(int storageId) {
        final LinkedList<Integer> list = new LinkedList<>();
        if (mCamera == null) {
            return toArray(list);
        }

        synchronized (mSyncLock) {
        // Format 0 asks for handles of every format, where cmdIndexAll asks for JPEG only.
        mCamera.retrieveObjectHandles(new PtpCamera2.HandleListener() {
            @Override
            public void onHandleLabeled(int storageId, String name) {
            }

            @Override
            public void onCollectionComplete() {
            }

            @Override
            public void onHandlesReceived(int[] handles) {
                for (int i : handles) {
                    list.add(i);
                }
                SyncUtil.notify(mSyncLock);
            }
        }, storageId, 0);

        BSLog.i("get all format index, wait ..");
        SyncUtil.wait(mSyncLock);
        }
        BSLog.i("get all format index, wait, finish ");

        return toArray(list);
    }

    @Override
    public int[] cmdGetStorageId() {
        final LinkedList<Integer> list = new LinkedList<>();
        if (mCamera == null) {
            return toArray(list);
        }

        synchronized (mSyncLock) {
        // Storage ids arrive one per onHandleLabeled call, and onCollectionComplete marks the end
        // and releases the wait.
        mCamera.retrieveStorages(new PtpCamera2.HandleListener() {
            @Override
            public void onHandleLabeled(int storageId, String name) {
                list.add(storageId);
            }

            @Override
            public void onCollectionComplete() {
                SyncUtil.notify(mSyncLock);
            }


            @Override
            public void onHandlesReceived(int[] handles) {
            }
        });
        SyncUtil.wait(mSyncLock);
        }
        return toArray(list);
    }

    @Override
    public Bitmap cmdGetBitmap(int objectHandle) {
        if (mCamera == null) {
            return null;
        }

        // A one-element array lets the anonymous callback hand back its result; the element stays
        // null if the wait ends without a preview.
        final Bitmap[] bitmaps = new Bitmap[1];

        synchronized (mSyncLock) {
        // The code argument of onPreview is ignored, so whatever thumbnail arrives, null included,
        // is returned.
        mCamera.retrievePreview(new PtpCamera2.PreviewCallback() {
            @Override
            public void onPreview(int code, Bitmap thumbnail) {
                bitmaps[0] = thumbnail;
                SyncUtil.notify(mSyncLock);
            }
        }, objectHandle);
        SyncUtil.wait(mSyncLock);
        }
        return bitmaps[0];
    }

    private int[] toArray(LinkedList<Integer> list) {
        // Unboxes into a primitive array of the same length; an empty list gives an empty array.
        int[] res = new int[list.size()];
        for (int i = 0; i < res.length; i++) {
            res[i] = list.get(i);
        }
        return res;
    }

    @Override
    public boolean cmdImportFile(int objectHandle, String path) {
        if (mCamera == null) {
            return false;
        }
        // Carries the result out of the callback; it stays false if the wait ends before onObject
        // runs.
        final AtomicBoolean success = new AtomicBoolean(false);
        synchronized (mSyncLock) {
        mCamera.retrieveObject(objectHandle, path, new PtpCamera2.ObjectCallback() {
            @Override
            public void onObject(int code, String text) {
                // A code of -1 in the callback means the transfer failed.
                success.set(code != -1);
                SyncUtil.notify(mSyncLock);
            }
        });
        SyncUtil.wait(mSyncLock);
        }
        return success.get();
    }

    @Override
    public RemoteObjectInfo cmdGetObjectInfo(int objectHandle) {
        if (mCamera == null) {
            return null;
        }
        // Non-null even when closeDevice wakes the wait before the callback runs. In that case
        // loadFromObjectInfo was never applied.
        final RemoteObjectInfo info = new RemoteObjectInfo();
        synchronized (mSyncLock) {
        mCamera.retrieveObjectInfo(new PtpCamera2.ObjectInfoCallback() {
            @Override
            public void onObjectInfo(int objectHandle, ObjectInfo objectInfo) {
                // Stamps the requested handle onto the ObjectInfo before its fields are copied
                // into info.
                objectInfo.setHandle(objectHandle);
                info.loadFromObjectInfo(objectInfo);
                BSLog.i(" get photo info : " + info);
                SyncUtil.notify(mSyncLock);
            }
        }, objectHandle, false);
        SyncUtil.wait(mSyncLock);
        }
        return info;
    }

    @Override
    protected void closeDevice() {
        BSLog.i("closeDevice, notify : read new file ,,,  ");
        // Done before shutdown so that a thread blocked in readNewFile returns instead of waiting
        // for an object that will not be added.
        SyncUtil.notify(mReadNewFileLock);
        // A plain notify: SyncUtil.notify would keep a pending wake-up for a command of the next
        // connection when none is waiting now.
        synchronized (mSyncLock) {
            mSyncLock.notifyAll();
        }

        mPtp.shutdown();
    }

    @Override
    public RemoteDeviceInfo getDeviceInfo() {
        // Wraps mDeviceInfo, which is null (empty fields) until onCameraConnected has run.
        return mDeviceInfo != null ? new RemoteDeviceInfo(mDeviceInfo) : new RemoteDeviceInfo();
    }

    /**
     * Handles transport callbacks. Connection results update mCamera, mDeviceInfo and the state,
     * and onObjectAdded feeds mFileList. Every other callback does nothing.
     */
    class MyPtpListener implements PtpCamera2.CameraListener {

        @Override
        public void onCameraConnected(PtpCamera2 camera) {
            // Stored before setState so that listeners reacting to CONNECT_WORKING already see the
            // camera and its info.
            mCamera = camera;
            mDeviceInfo = mCamera.getCameraInfo();
            setState(RemoteState.CONNECT_WORKING);
        }

        @Override
        public void onCameraClosed(PtpCamera2 camera) {
            setState(RemoteState.CLOSED);
            // Handles queued during this connection are discarded, so readNewFile cannot hand them
            // out on a later connection.
            mFileList.clear();
        }

        @Override
        public void onNoCameraFound() {
            mCamera = null;
            setState(RemoteState.NO_CAMERA_FOUND);
        }

        @Override
        public void onError(String errorMsg) {
            mCamera = null;
            // An error that comes after a disconnect keeps the DIS_CONNECT state instead of
            // replacing it with ERROR.
            if (getState() != RemoteState.DIS_CONNECT) {
                setState(RemoteState.ERROR);
            }
        }

        @Override
        public void onPropertyChanged(int propertyCode, int newValue) {

        }

        public void onPropertyStateChanged(int i, boolean b) {

        }

        @Override
        public void onPropertyValuesChanged(int propertyCode, int[] values) {

        }

        public void onLiveViewStarted() {

        }

        public void onLiveViewStopped() {
        }

        public void onCapturedPictureReceived(int objectHandle, String path,
            Bitmap thumbnail, Bitmap fullImage) {

        }

        public void onBulbStarted() {
        }

        public void onBulbExposureTime(int timeMillis) {
        }

        public void onBulbStopped() {
        }

        public void onFocusStarted() {
        }

        public void onFocusEnded(boolean success) {
        }

        public void onFocusPointsChanged() {
        }

        @Override
        public void onReady() {
        }

        @Override
        public void onStorageChanged() {
        }

        @Override
        public void onOperationDone() {
        }

        @Override
        public void onTimeRemaining(int seconds) {
        }

        @Override
        public void onObjectAdded(
            final int objectHandle, int objectFormat, String filename) {
            BSLog.i("onObjectAdded : " + objectHandle);

            // Only format 0x3801 is queued, matching the JPEG filter of cmdIndexAll; any other
            // format is logged and dropped.
            if (objectFormat == 0x3801) {
                synchronized (mReadNewFileLock) {
                    mFileList.add(objectHandle);
                    BSLog.i("onObjectAdded, file list size = " + mFileList.size()
                        + ",notify : " + objectHandle);
                    // Notified under the same lock that readNewFile holds for its check, so a
                    // waiting reader cannot miss the new handle.
                    mReadNewFileLock.notifyAll();
                }
            } else {
                BSLog.w("onObjectAdded, this file is not jpg ,file format is "
                    + objectFormat);
            }
        }
    }
}
