/*
 * Wraps an Android MtpDevice behind the shared device-manager API for a device connected over USB.
 * acceptUsbDevice opens the connection and stores the device; until then the object, storage and
 * event queries return empty, null or false results. Most methods are synchronized on the
 * singleton, so their calls into the MtpDevice are serialized. getEventHandle waits for device
 * events and reports each newly added object.
 */
package us.renbenix.lib.ptp.api.imp

import android.graphics.BitmapFactory
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.mtp.MtpDevice
import android.mtp.MtpEvent
import android.os.CancellationSignal
import util.Assertions
import device.VendorCodeTable
import java.io.IOException
import app.logging.AppLogger
import us.renbenix.lib.ptp.api.AbsDeviceManager
import us.renbenix.lib.ptp.api.PtpPreview
import us.renbenix.lib.ptp.api.RemoteDeviceInfo
import us.renbenix.lib.ptp.api.RemoteObjectHandler
import us.renbenix.lib.ptp.api.RemoteObjectInfo
import us.renbenix.lib.ptp.api.RemoteState
import us.renbenix.lib.ptp.api.TransferMode

class MtpManager private constructor() : AbsDeviceManager() {

    companion object {
        val instance = MtpManager()

        private fun logCancel() {
            AppLogger.error("MtpManager", " readNewFile  -> onCancel")
        }
    }

    private var device: MtpDevice? = null

    override val transferMode: TransferMode get() = TransferMode.MTP

    /**
     * Looks up candidate ids from the vendor and product ids in usbInfo each time the supplier
     * runs.
     */
    override val deviceIdsSupplier: () -> List<Int>?
        get() = { VendorCodeTable.codesFor(usbInfo.getVendorId(), usbInfo.getProductId()) }

    @Synchronized
    override fun release() {
        device?.close()
    }

    @Synchronized
    override fun isValidHandle(handle: Int): Boolean {
        return device?.getObjectInfo(handle) != null
    }

    @Synchronized
    override fun fetchObject(handle: Int): PtpPreview {
        // Returns an empty preview when there is no device or no thumbnail; otherwise the
        // thumbnail bytes are decoded, and the bitmap is null if they cannot be decoded.
        val dev = device ?: return PtpPreview()
        val result = PtpPreview()
        val thumbData = dev.getThumbnail(handle)
        thumbData?.let {
            result.bitmap = BitmapFactory.decodeByteArray(it, 0, it.size)
        }
        return result
    }

    @Synchronized
    override fun getObjectInfo(id: Int, addFirst: Boolean): RemoteObjectInfo? {
        val dev = device ?: return null
        val objectInfo = dev.getObjectInfo(id) ?: return null
        return RemoteObjectInfo(objectInfo)
    }

    @Synchronized
    override fun getStorageIds(): IntArray {
        val dev = device ?: return intArrayOf()
        return dev.storageIds ?: intArrayOf()
    }

    @Synchronized
    override fun downloadObject(objectHandle: Int, destPath: String): Boolean {
        return device?.importFile(objectHandle, destPath) ?: false
    }

    /**
     * Passes 0 as the parent handle; a null result from the device becomes an empty list.
     */
    override fun listObjectHandles(storageId: Int, type: Int): List<Int> {
        val dev = device ?: return emptyList()
        val result = dev.getObjectHandles(storageId, type, 0)
        return result?.toMutableList() ?: emptyList()
    }

    override fun getEventHandle(): RemoteObjectHandler? {
        // Only the read of device is locked. readEvent blocks until an event arrives, and holding
        // the monitor for that long would stall every synchronized method.
        val dev = synchronized(this) { device } ?: return null
        val signal = CancellationSignal().apply {
            setOnCancelListener { logCancel() }
        }
        return try {
            val event = dev.readEvent(signal)
            AppLogger.info("MtpManager", " get event : " + Assertions.eventName(event.eventCode))
            // Only object-added events produce a handler. Any other event, an object without info,
            // or an IOException from the read gives null, and an object without a name is called
            // "unknown_file".
            if (event.eventCode == MtpEvent.EVENT_OBJECT_ADDED) {
                AppLogger.info("MtpManager", " add new file  oId : " + event.objectHandle)
                val objectInfo = dev.getObjectInfo(event.objectHandle)
                objectInfo ?: return null
                RemoteObjectHandler(
                    event.objectHandle,
                    objectInfo.format,
                    objectInfo.name?.let { it } ?: "unknown_file",
                )
            } else {
                null
            }
        } catch (e: IOException) {
            null
        }
    }

    override fun getDeviceInfo(): RemoteDeviceInfo {
        return device?.deviceInfo?.let { RemoteDeviceInfo(it) } ?: RemoteDeviceInfo()
    }

    /**
     * The state moves to CONNECT_PERMISSION, then to CONNECT_WORKING on success,
     * CONNECT_OPEN_SERVICE_FAILED if open fails, or CONNECT_USB_CONNECTION_ERROR if openDevice
     * returns null.
     */
    @Synchronized
    override fun acceptUsbDevice(usb: UsbDevice, usbManager: UsbManager): Boolean {
        super.acceptUsbDevice(usb, usbManager)
        updateState(RemoteState.CONNECT_PERMISSION)
        val connection = usbManager.openDevice(usb)
        return if (connection != null) {
            device = MtpDevice(usb)
            if (device?.open(connection) == true) {
                updateState(RemoteState.CONNECT_WORKING)
                true
            } else {
                updateState(RemoteState.CONNECT_OPEN_SERVICE_FAILED)
                false
            }
        } else {
            updateState(RemoteState.CONNECT_USB_CONNECTION_ERROR)
            false
        }
    }
}
