/*
 * Wraps an Android MtpDevice as one shared instance that carries out the device-manager operations
 * over MTP. openService opens the USB connection, creates the device and reports each stage
 * through setState. The command methods then list storages and object handles, read object info
 * and thumbnails, and import files. They share the device field and are synchronized on the
 * instance. readNewFile takes the reference under the lock and then blocks outside it while it
 * waits for device events.
 */
package us.renbenix.lib.ptp.api

import android.graphics.BitmapFactory
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbManager
import android.mtp.MtpConstants
import android.mtp.MtpDevice
import android.mtp.MtpEvent
import android.os.Build
import android.os.CancellationSignal
import android.util.Log
import java.io.IOException

/**
 * @brief: Description of MTP transport specific operations
 */
class MtpManager private constructor() : AbsDeviceManager() {
    /**
     * Null until openService gets a USB connection, and replaced on each such call.
     */
    var device: MtpDevice? = null

    companion object {
        private const val TAG = "MtpManager"

        /**
         * Created eagerly, and the private constructor means this is the only instance.
         */
        private val instance = MtpManager()

        fun getInstance(): MtpManager {
            return instance
        }
    }


    override fun getDeviceInfo(): RemoteDeviceInfo {
        return RemoteDeviceInfo(device!!.deviceInfo!!)
    }

    override fun getMode(): TransferMode {
        return TransferMode.MTP
    }

    @Synchronized
    override fun openService(usb: UsbDevice, usbManager: UsbManager): Boolean {
        // Set before openDevice so that observers see the permission stage first; openDevice
        // returns null when the device cannot be opened.
        setState(RemoteState.CONNECT_PERMISSION)
        val connection: UsbDeviceConnection?
        connection = usbManager.openDevice(usb)
        return if (connection != null) {
            this.device = MtpDevice(usb)
            val result = this.device?.open(connection)
            if (result == true) {
                setState(RemoteState.CONNECT_WORKING)
                true
            } else {
                setState(RemoteState.CONNECT_OPEN_SERVICE_FAILED)
                false
            }
        } else {
            setState(RemoteState.CONNECT_USB_CONNECTION_ERROR)
            false
        }
    }

    /**
     * read from usb mtp device.
     */
    override fun readNewFile(): ObjectId {
        // Returns ObjectId(-1), meaning no new object, when no device has been opened yet.
        val mDevice = synchronized(this) { device } ?: return ObjectId(-1)
        var newFileInfo: MtpEvent?
        val signal = CancellationSignal()
        signal.setOnCancelListener { Log.e(TAG, " readNewFile  -> onCancel") }
        try {
            // readEvent with a CancellationSignal needs API 24, so older versions return -1 at
            // once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Blocks until the device sends an event; this object's lock is not held
                // meanwhile, so other synchronized calls can proceed.
                newFileInfo = mDevice.readEvent(signal)
                Log.i(TAG, " get event : " + newFileInfo.eventCode)
                // Other event codes are only logged and fall through to -1; the listener is told
                // of the new object before its handle is returned.
                if (newFileInfo.eventCode == MtpEvent.EVENT_OBJECT_ADDED) {
                    Log.i(TAG, " add new file  oId : " + newFileInfo.objectHandle)
                    newPhotoListener?.onPhotoAdd()
                    return ObjectId(newFileInfo.objectHandle)
                }
            }
        } catch (e: IOException) {
            // The IOException is printed and handled as if no new file had arrived.
            e.printStackTrace()
        }
        return ObjectId(-1)
    }


    @Synchronized
    override fun cmdIndexAll(storageId: Int): List<ObjectId> {
        // Keeps only JPEG objects in the storage; a format of 0 in the next method drops this
        // filter.
        return device?.getObjectHandles(
            storageId,
            MtpConstants.FORMAT_EXIF_JFIF,
            0
        )?.mapTo(ArrayList(), { ObjectId(it) }) ?: ArrayList()
    }

    @Synchronized
    override fun cmdIndexAllFormat(storageId: Int): List<ObjectId> {
        return device?.getObjectHandles(
            storageId,
            0,
            0
        )?.mapTo(ArrayList(), { ObjectId(it) }) ?: ArrayList()
    }

    @Synchronized
    override fun cmdGetStorageId(): IntArray {
        return device?.storageIds ?: IntArray(0)
    }

    @Synchronized
    override fun cmdImportFile(objectHandle: ObjectId, destPath: String): Boolean {
        // Returns false when no device exists.
        return device?.importFile(objectHandle.handle, destPath) ?: false
    }

    @Synchronized
    override fun cmdGetObjectInfo(id: ObjectId): RemoteObjectInfo? {
        val mDevice = device ?: return null
        // Returns null when there is no device or the object info cannot be read.
        val mtpId = mDevice.getObjectInfo(id.handle) ?: return null
        Log.i("SYNC_MTP", "info data created : ${mtpId.dateCreated}")
        return RemoteObjectInfo(mtpId)
    }

    @Synchronized
    override fun closeDevice() {
        // Closes the connection but leaves the field set.
        device?.close()
    }

    @Synchronized
    override fun cmdGetBitmap(handle: Int): RemoteThumbnail {
        if (device == null) return RemoteThumbnail()

        val info = RemoteThumbnail()
        val data = device?.getThumbnail(handle)
        if (data != null) {
            // decodeByteArray returns null for undecodable data, so thumbnail can stay unset.
            info.thumbnail = BitmapFactory.decodeByteArray(data, 0, data.size)
        }
        return info
    }


}
