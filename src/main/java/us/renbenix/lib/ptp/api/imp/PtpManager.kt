/*
 * Turns a callback-based PTP camera API into blocking calls. Each query registers a callback on
 * the camera, then parks the caller on the sync helper with a timeout, keyed by the object that
 * will hold the result; the callback fills that object and wakes it. The camera itself is only set
 * by the inner listener's onCameraConnected, after acceptUsbDevice starts the transport, so
 * attachContext must run first to create that listener and transport. New-object events go into a
 * blocking deque that getEventHandle drains.
 */
package us.renbenix.lib.ptp.api.imp

import android.app.Application
import android.hardware.usb.UsbManager
import app.logging.AppLogger
import ptp.CameraInfo
import device.VendorCodeTable
import us.renbenix.lib.ptp.PtpCamera2
import us.renbenix.lib.ptp.PtpTransport
import us.renbenix.lib.ptp.api.PtpPreview
import us.renbenix.lib.ptp.api.RemoteDeviceInfo
import us.renbenix.pat360.basemodule.FwApp
import util.Assertions
import java.util.concurrent.atomic.AtomicBoolean

class PtpManager private constructor() : us.renbenix.lib.ptp.api.AbsDeviceManager() {

    /**
     * Await and wake pair up on the same key object, so each call uses its own result object
     * (list, preview, info or flag) as the key.
     */
    private val waiter = us.renbenix.lib.ptp.api.PtpSyncHelper()

    /**
     * Filled by CameraListener.onObjectAdded and drained by getEventHandle; the duplicate check is
     * done under this deque's monitor.
     */
    private val newFiles = java.util.concurrent.LinkedBlockingDeque<us.renbenix.lib.ptp.api.RemoteObjectHandler>()

    /**
     * The wait ends on the first onHandlesReceived batch or after 10 s, so the result may be
     * partial or empty; onCollectionComplete is not waited for. A null formatCode is replaced by
     * the literal 14337.
     */
    private fun listHandles(storageHandle: Int, formatCode: Int?): List<Int> {
        if (camera == null) return emptyList()
        val handles = java.util.LinkedList<Int>()

        camera!!.retrieveObjectHandles(object : PtpCamera2.HandleListener {
            override fun onCollectionComplete() {
                // ignore
            }

            override fun onHandleLabeled(handle: Int, label: String) {
                // ignore
            }

            override fun onHandlesReceived(intArray: IntArray) {
                // Additions are guarded by the list's monitor, and the wake comes after them, so
                // the woken caller sees this batch.
                synchronized(handles) { intArray.forEach { handles.add(it) } }
                waiter.wakeWaiter(handles)
            }

        }, storageHandle, formatCode ?: 14337)

        AppLogger.info(TAG, "CM-PtpManager, get all index, wait ..")
        waiter.awaitWaiter(handles, 10 * 1000L)
        AppLogger.info(TAG, "CM-PtpManager, get all index, wait, finish ")

        return handles
    }

    /**
     * newFiles is woken explicitly here so a caller blocked in getEventHandle also returns early.
     */
    private fun releaseWaiters() {
        waiter.releaseAll()
        waiter.wakeWaiter(newFiles)
    }

    private var camera: PtpCamera2? = null

    private var cameraInfo: CameraInfo? = null

    private var service: PtpTransport? = null

    private var cameraListener: PtpCamera2.CameraListener? = null

    /**
     * Copies in list order; an empty list gives an empty array.
     */
    private fun toIntArray(allIndex: java.util.LinkedList<Int>): IntArray {
        val size = allIndex.size
        val out = IntArray(size)

        for (i in 0 until size) {
            out[i] = allIndex[i]
        }

        return out
    }

    /**
     * Blocked callers are woken before the transport shuts down; service!! throws if attachContext
     * never ran.
     */
    override fun release() {
        AppLogger.info(TAG, "CM-PtpManager, closeDevice, notify : read new file ,,,  ")

        releaseWaiters()

        service!!.shutdown()
    }

    /**
     * The bitmap stays unset if there is no camera or no callback arrives within 5 s; the
     * callback's code is ignored.
     */
    override fun fetchObject(handle: Int): PtpPreview {
        AppLogger.info(TAG, "cmdGetBitmap intoxx $handle")

        val mPtpInfo = PtpPreview()

        if (camera == null) {
            return mPtpInfo
        }

        camera!!.retrievePreview({ code, bitmap ->
            mPtpInfo.bitmap = bitmap
            AppLogger.info(TAG, "cmdGetBitmap notify $handle, $bitmap")
            waiter.wakeWaiter(mPtpInfo)
        }, handle)

        waiter.awaitWaiter(mPtpInfo, 5 * 1000L)
        AppLogger.info(TAG, "cmdGetBitmap return $handle ${mPtpInfo.bitmap}")

        return mPtpInfo
    }

    /**
     * Does nothing while no camera is connected.
     */
    override fun onHandleReceived(handle: us.renbenix.lib.ptp.api.RemoteObjectHandler) {
        camera?.requestObject(handle.handler)
    }

    /**
     * Returns null only when no camera is set; on a timeout the returned info is left unfilled.
     */
    override fun getObjectInfo(id: Int, addFirst: Boolean): us.renbenix.lib.ptp.api.RemoteObjectInfo? {
        if (camera == null) {
            return null
        }

        val out = us.renbenix.lib.ptp.api.RemoteObjectInfo()

        camera!!.retrieveObjectInfo({ objectHandle, objectInfo ->
            objectInfo.handle = objectHandle
            out.loadFromObjectInfo(objectInfo)
            waiter.wakeWaiter(out)
        }, id, addFirst)

        waiter.awaitWaiter(out, 5 * 1000L)

        return out
    }

    override fun getStorageIds(): IntArray {
        val handles = java.util.LinkedList<Int>()

        if (camera == null) {
            return toIntArray(handles)
        }

        // Handles are collected from onHandleLabeled, and the wait ends on onCollectionComplete or
        // after 5 s.
        camera!!.retrieveStorages(object : PtpCamera2.HandleListener {
            override fun onCollectionComplete() {
                waiter.wakeWaiter(handles)
            }

            override fun onHandleLabeled(handle: Int, label: String) {
                handles.add(handle)
            }

            override fun onHandlesReceived(intArray: IntArray) {
                //ignore
            }

        })

        waiter.awaitWaiter(handles, 5 * 1000L)

        return toIntArray(handles)
    }

    /**
     * Downloads the object to [destPath].
     *
     * @param objectHandle object handle
     *
     * @return true if the download succeeded and the file exists.
     */
    override fun downloadObject(objectHandle: Int, destPath: String): Boolean {
        // The flag is both the result and the wait key; any callback code other than -1 counts as
        // success.
        val success: AtomicBoolean = AtomicBoolean(false)

        if (camera == null) {
            return success.get()
        }

        camera!!.retrieveObject(objectHandle, destPath) { code, text ->
            success.set(code != -1)
            waiter.wakeWaiter(success)
        }

        waiter.awaitWaiter(success, 20 * 1000L)

        // Success also requires the file to exist, so a timeout or a missing file yields false.
        return success.get() && java.io.File(destPath).exists()
    }

    override fun listObjectHandles(storageId: Int, type: Int): List<Int> {
        return listHandles(storageId, type)
    }

    /**
     * Waits up to 3 s only when the queue is empty; poll then returns null if nothing arrived.
     */
    override fun getEventHandle(): us.renbenix.lib.ptp.api.RemoteObjectHandler?{
        synchronized(newFiles) {
            if (newFiles.isEmpty()) {
                AppLogger.info(TAG, "CM-PtpManager, readNewFile, wait : size ${newFiles.size}")
                waiter.awaitWaiter(newFiles, 3 * 1000L)
                AppLogger.info(TAG, "CM-PtpManager, readNewFile, wait finish : size ${newFiles.size}")
            }
        }

        return newFiles.poll()
    }

    override fun getDeviceInfo(): RemoteDeviceInfo {
        val info = cameraInfo

        return if (info != null) RemoteDeviceInfo(info)
        else RemoteDeviceInfo()
    }

    override val transferMode: us.renbenix.lib.ptp.api.TransferMode
        get() = us.renbenix.lib.ptp.api.TransferMode.PTP

    /**
     * usbInfo is read each time the supplier is invoked, not when the property is read.
     */
    override val deviceIdsSupplier: () -> List<Int>?
        get() = {
            VendorCodeTable.codesFor(usbInfo.getVendorId(), usbInfo.getProductId())
        }

    /**
     * Ptp 使用独立实现
     */
    override fun acceptUsbDevice(usb: android.hardware.usb.UsbDevice, usbManager: UsbManager): Boolean {
        // Returns true only if onCameraConnected has already set camera by the time connect
        // returns.
        super.acceptUsbDevice(usb, usbManager)

        service!!.setListener(cameraListener)
        service!!.connect(FwApp.sApp, usb)

        AppLogger.info(TAG, "CM-PtpManager, open service and wait --- camera : $camera")

        return camera != null
    }

    /**
     * Creates the listener and transport that acceptUsbDevice and release dereference with !!.
     */
    @Synchronized
    override fun attachContext(context: Application) {
        super.attachContext(context)

        cameraListener = CameraListener()
        service = PtpTransport.PtpTransportProvider.getInstance(context)
    }

    companion object {

        private const val TAG = "PtpManager"

        /**
         * Created eagerly when the companion loads, so getInstance always returns this one object.
         */
        private val instance = PtpManager()

        fun getInstance(): PtpManager = instance
    }

    inner class CameraListener : PtpCamera2.CameraListener {
        /**
         * Duplicates are dropped according to RemoteObjectHandler equality, and only a newly added
         * handle wakes getEventHandle.
         */
        override fun onObjectAdded(objectHandle: Int, format: Int, filename: String) {
            Assertions.check(objectHandle)
            Assertions.check(format)

            val handle = us.renbenix.lib.ptp.api.RemoteObjectHandler(objectHandle, format, filename)
            synchronized(newFiles) {
                if (!newFiles.contains(handle)) {
                    newFiles.add(handle)

                    AppLogger.info(TAG, "CM-PtpManager, onObjectAdded, file list size = ${newFiles.size},notify : $objectHandle")

                    waiter.wakeWaiter(newFiles)
                }
            }
        }

        override fun onOperationDone() {

            // ignore

        }

        override fun onTimeRemaining(seconds: Int) {

            // ignore

        }

        override fun onStorageChanged() {

            // ignore

        }

        /**
         * The camera and its info are stored before releaseWaiters, so woken callers can see the
         * connected camera.
         */
        override fun onCameraConnected(camera: PtpCamera2) {
            this@PtpManager.camera = camera
            cameraInfo = camera.getCameraInfo()
            updateState(us.renbenix.lib.ptp.api.RemoteState.CONNECT_WORKING)
            releaseWaiters()
        }

        override fun onNoCameraFound() {
            camera = null
            updateState(us.renbenix.lib.ptp.api.RemoteState.NO_CAMERA_FOUND)
        }


        override fun onReady() {
            // ignore

        }

        override fun onPropertyValuesChanged(property: Int, values: IntArray) {
            // ignore

        }

        override fun onPropertyChanged(property: Int, value: Int) {
            // ignore

        }


        /**
         * The identity check stops a stale camera's close from clearing a newer connection; queued
         * events are discarded.
         */
        override fun onCameraClosed(camera: PtpCamera2) {
            if (this@PtpManager.camera === camera) this@PtpManager.camera = null
            updateState(us.renbenix.lib.ptp.api.RemoteState.CLOSED)
            newFiles.clear()
        }

        /**
         * A DIS_CONNECT state is kept as it is; any other state becomes ERROR.
         */
        override fun onError(message: String) {
            releaseWaiters()
            camera = null

            if (getState() != us.renbenix.lib.ptp.api.RemoteState.DIS_CONNECT) {
                updateState(us.renbenix.lib.ptp.api.RemoteState.ERROR)
            }
        }
    }
}
