/*
 * Adapts a PtpService camera connection to the AbsDeviceManager interface through a single shared
 * instance. init must run first to create the listener and the service; openService then hands the
 * listener to the service, whose MyPtpListener callbacks set mCamera, mDeviceInfo and the
 * connection state. Each cmd method sends an asynchronous Camera request, then blocks on a lock
 * until the callback notifies it or a time limit passes, and returns whatever was gathered by
 * then. New JPEG objects reported by the camera are queued in mFileList and taken one at a time by
 * readNewFile.
 */
package us.renbenix.lib.ptp.api

import android.app.Application
import android.graphics.Bitmap
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import java.io.File
import java.util.LinkedList
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.atomic.AtomicBoolean
import us.renbenix.lib.ptp.Camera
import us.renbenix.lib.ptp.PtpService
import us.renbenix.lib.ptp.model.DeviceInfo
import us.renbenix.lib.ptp.model.LiveViewData
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.basemodule.utils.BSLog
import us.renbenix.pat360.basemodule.utils.SyncUtil

class PtpManager private constructor() : AbsDeviceManager() {
    companion object {
        val instance = PtpManager()
    }

    private var mCameraListener: Camera.CameraListener? = null
    private var mCamera: Camera? = null
    private var mPtp: PtpService? = null
    private var mDeviceInfo: DeviceInfo? = null
    /**
     * Queue of object handles waiting to be read; filled by onObjectAdded at the tail and by
     * addImportPhoto at the head, emptied by readNewFile and cleared when the camera stops.
     */
    private val mFileList = LinkedBlockingDeque<Int>()
    private val mReadNewFileLock = Object()
    val mAllIndexLock = Object()
    /**
     * Shared by cmdIndexAllFormat, cmdGetStorageId, cmdGetBitmap, cmdImportFile and
     * cmdGetObjectInfo, so any of their callbacks notifies the same lock.
     */
    val mSyncLock = Object()

    override fun getMode(): TransferMode {
        return TransferMode.PTP
    }

    override fun getDeviceInfo(): RemoteDeviceInfo {
        // Only valid after onCameraStarted has stored the device info; before that the !! throws.
        return RemoteDeviceInfo(mDeviceInfo!!)
    }


    @Synchronized
    override fun init(context: Application) {
        super.init(context)
        mCameraListener = MyPtpListener()
        mPtp = PtpService.Singleton.getInstance(context)
    }

    override fun openService(usb: UsbDevice, usbManager: UsbManager): Boolean {
        // Requires init to have run, since mPtp is only assigned there.
        mPtp!!.setCameraListener(mCameraListener)
        mPtp!!.initialize(FwApp.sApp, usb)
        BSLog.i("CM-PtpManager, open service and wait --- camera : $mCamera")
        // Returns true only if a camera was already set by onCameraStarted when this check runs.
        if (mCamera != null) {
            return true
        }
        return false
    }

    override fun readNewFile(): AbsDeviceManager.ObjectId {
        synchronized(mReadNewFileLock) {
            // Waits only when nothing is queued; onObjectAdded calls notifyAll on this lock after
            // adding a handle, and freeAllLocks also wakes the wait.
            if (mFileList.isEmpty()) {
                BSLog.`is`("CM-PtpManager, readNewFile, wait : size " + mFileList.size)
                SyncUtil.wait(mReadNewFileLock, 3000)
                BSLog.`is`("CM-PtpManager, readNewFile, wait finish : size " + mFileList.size)
            }
        }
        // If the queue is still empty after the wait, poll gives null and the result is an
        // ObjectId of -1.
        return ObjectId(mFileList.poll() ?: -1)
    }

    override fun cmdIndexAll(storageId: Int): List<ObjectId> {
        val allIndex = LinkedList<Int>()
        if (mCamera == null) {
            return ArrayList()
        }
        // 14337 = 0x3801, the PTP EXIF/JFIF (JPEG) object format
        mCamera!!.retrieveImageHandles(object : Camera.StorageInfoListener {
            override fun onImageHandlesRetrieved(handles: IntArray) {
                for (handle in handles) {
                    allIndex.add(handle)
                }
                SyncUtil.notify(mAllIndexLock)
            }

            override fun onStorageFound(handle: Int, label: String?) {

            }

            override fun onAllStoragesFound() {

            }
        }, storageId, 14337)
        BSLog.`is`("CM-PtpManager, get all index, wait ..")
        // Blocks with a limit of 10000; if the callback has not arrived, the list is returned
        // empty or partly filled.
        SyncUtil.wait(mAllIndexLock, 10000)
        BSLog.`is`("CM-PtpManager, get all index, wait, finish ")

        val result = ArrayList<AbsDeviceManager.ObjectId>()
        for (number in allIndex) {
            result.add(AbsDeviceManager.ObjectId(number))
        }
        return result
    }

    override fun cmdIndexAllFormat(storageId: Int): List<ObjectId> {
        val allIndex = LinkedList<AbsDeviceManager.ObjectId>()

        val camera = mCamera ?: return ArrayList()

        camera.retrieveImageHandles(object : Camera.StorageInfoListener {
            override fun onImageHandlesRetrieved(handles: IntArray?) {
                handles?.forEach {
                    allIndex.add(AbsDeviceManager.ObjectId(it))
                }
                SyncUtil.notify(mSyncLock)
            }

            override fun onStorageFound(handle: Int, label: String?) {

            }

            override fun onAllStoragesFound() {

            }
        }, storageId, 0)

        BSLog.i("CM-PtpManager, get all format index, wait ..")
        SyncUtil.wait(mSyncLock, 10000)
        BSLog.i("CM-PtpManager, get all format index, wait, finish ")
        return allIndex
    }

    override fun cmdGetStorageId(): IntArray {
        val allStorage = LinkedList<Int>()
        val camera = mCamera ?: return toArray(allStorage)
        camera.retrieveStorages(object : Camera.StorageInfoListener {

            override fun onStorageFound(handle: Int, label: String?) {
                allStorage.add(handle)
            }

            // Storages are added one by one in onStorageFound, and only this final callback
            // releases the wait.
            override fun onAllStoragesFound() {
                SyncUtil.notify(mSyncLock)
            }

            override fun onImageHandlesRetrieved(handles: IntArray) {
            }
        })

        SyncUtil.wait(mSyncLock, 5000)

        return toArray(allStorage)
    }

    override fun cmdGetBitmap(handle: Int): RemoteThumbnail {
        val thumbnail = RemoteThumbnail()
        // With no camera, or if the callback misses the 5000 limit, the thumbnail comes back with
        // its fields unset.
        val camera = mCamera ?: return thumbnail
        camera.retrieveImageInfo({ it, objectInfo, bitmap ->
            objectInfo.handle = it
            val remoteInfo = RemoteObjectInfo()
            remoteInfo.initWith(objectInfo)
            thumbnail.objectInfo = remoteInfo
            thumbnail.thumbnail = bitmap
            SyncUtil.notify(mSyncLock)
        }, handle)

        SyncUtil.wait(mSyncLock, 5000)
        return thumbnail
    }

    private fun toArray(allIndex: LinkedList<Int>): IntArray {
        val array = IntArray(allIndex.size)
        for (i in 0 until allIndex.size) {
            array[i] = allIndex[i]
        }
        return array
    }


    override fun cmdImportFile(objectHandle: ObjectId, destPath: String): Boolean {
        // AtomicBoolean carries the callback's result back to this waiting thread.
        val ab = AtomicBoolean(false)
        val camera = mCamera ?: return ab.get()
        camera.retrieveFile(objectHandle.handle, destPath, { it, file ->
            ab.set(it != -1)
            SyncUtil.notify(mSyncLock)
        })
        SyncUtil.wait(mSyncLock, 20000)
        // Success needs both a non-failing callback and the destination file present on disk; a
        // timeout leaves ab false.
        return ab.get() && File(destPath).exists()
    }

    override fun cmdGetObjectInfo(id: ObjectId): RemoteObjectInfo? {
        if (mCamera == null) {
            return null
        }
        val info = RemoteObjectInfo()
        mCamera!!.retrieveImageInfo({ it, objectInfo, bitmap ->
            objectInfo.handle = it
            info.initWith(objectInfo)
            BSLog.`is`("CM-PtpManager, get photo info : $info")
            SyncUtil.notify(mSyncLock)
        }, id.handle)
        SyncUtil.wait(mSyncLock, 5000)
        // Returns an uninitialised RemoteObjectInfo rather than null when the callback misses the
        // 5000 limit.
        return info
    }

    override fun closeDevice() {
        BSLog.`is`("CM-PtpManager, closeDevice, notify : read new file ,,,  ")
        // Wakes every blocked call before shutting down, so callers return with what they have
        // instead of waiting out their limits.
        freeAllLocks()
        mPtp!!.shutdown()
    }

    fun addImportPhoto(handle: Int) {
        synchronized(mReadNewFileLock) {
            // push puts the handle at the head, so it is read before handles queued by
            // onObjectAdded; it neither checks for duplicates nor wakes readNewFile.
            mFileList.push(handle)
        }
    }

    inner class MyPtpListener : Camera.CameraListener {

        override fun onCameraStarted(camera: Camera?) {
            mCamera = camera!!
            mDeviceInfo = camera!!.deviceInfo
            setState(RemoteState.CONNECT_WORKING)
            // Releases any waits that started before the camera was ready.
            freeAllLocks()
        }

        override fun onCameraStopped(camera: Camera?) {
            mCamera = null
            setState(RemoteState.CLOSED)
            mFileList.clear()
        }

        override fun onNoCameraFound() {
            mCamera = null
            setState(RemoteState.NO_CAMERA_FOUND)
        }

        override fun onError(message: String?) {
            freeAllLocks()
            mCamera = null
            // A DIS_CONNECT state is kept rather than replaced by ERROR.
            if (state != RemoteState.DIS_CONNECT) {
                setState(RemoteState.ERROR)
            }
        }

        override fun onLiveViewStarted() {

        }

        override fun onLiveViewData(data: LiveViewData?) {
        }

        override fun onLiveViewStopped() {
        }

        override fun onObjectAdded(handle: Int, format: Int) {
            BSLog.`is`("CM-PtpManager, onObjectAdded : " + handle)
            // 14337 = 0x3801, the PTP EXIF/JFIF (JPEG) object format
            if (format == 14337) {
                synchronized(mReadNewFileLock) {
                    // Skips handles already queued, so repeated events for one object queue it
                    // once.
                    if (!mFileList.contains(handle)) {
                        mFileList.add(handle)
                        BSLog.`is`("CM-PtpManager, onObjectAdded, file list size = " + mFileList.size + ",notify : " + handle)
                        mReadNewFileLock.notifyAll()
                    }
                }
            } else {
                BSLog.`is`("CM-PtpManager, onObjectAdded, this file is not jpg ,file format is " + format)
            }
        }

        override fun onFocusStarted() {
        }

        override fun onFocusEnded(hasFocused: Boolean) {
        }

        override fun onFocusPointsChanged() {
        }

        override fun onPropertyChanged(property: Int, value: Int) {
        }

        override fun onCapturedPictureReceived(objectHandle: Int, filename: String?, thumbnail: Bitmap?, bitmap: Bitmap?) {
        }

        override fun onPropertyDescChanged(property: Int, values: IntArray?) {
        }

        override fun onPropertyStateChanged(property: Int, enabled: Boolean) {
        }

        override fun onBulbStarted() {
        }

        override fun onBulbExposureTime(seconds: Int) {
        }

        override fun onBulbStopped() {
        }
    }

    /**
     * Wakes waiters on all three locks, letting blocked readNewFile and cmd calls return early.
     */
    private fun freeAllLocks() {
        SyncUtil.notify(mReadNewFileLock)
        SyncUtil.notify(mSyncLock)
        SyncUtil.notify(mAllIndexLock)
    }

    interface NewPhotoListener {
        fun onPhotoAdd()
    }
}
