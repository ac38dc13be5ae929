package us.renbenix.lib.ptp

import android.content.Context
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.util.Log

/**
 * Opens a USB camera for PTP: finds its still-image interface and bulk endpoints, claims the
 * interface and starts a [PtpCamera2] session over it.
 */
class PtpUsbService(private val context: Context) : PtpTransport {

    private var listener: Camera.CameraListener? = null
    private var camera: PtpCamera2? = null

    override fun setListener(listener: Camera.CameraListener?) {
        this.listener = listener
    }

    @Synchronized
    override fun connect(context: Context, usbDevice: UsbDevice) {
        val listener = this.listener ?: return
        shutdown()
        val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        val usbInterface = findPtpInterface(usbDevice)
        val bulkIn = usbInterface?.let { findBulk(it, UsbConstants.USB_DIR_IN) }
        val bulkOut = usbInterface?.let { findBulk(it, UsbConstants.USB_DIR_OUT) }
        if (usbInterface == null || bulkIn == null || bulkOut == null) {
            listener.onNoCameraFound()
            return
        }
        if (!usbManager.hasPermission(usbDevice)) {
            listener.onError("no permission for " + usbDevice.deviceName)
            return
        }
        val connection = usbManager.openDevice(usbDevice)
        if (connection == null || !connection.claimInterface(usbInterface, true)) {
            connection?.close()
            listener.onError("cannot open " + usbDevice.deviceName)
            return
        }
        val usb = PtpUsbConnection(connection, usbInterface, bulkOut, bulkIn)
        if (!usb.isOpen()) {
            usb.close()
            listener.onError("cannot read from " + usbDevice.deviceName)
            return
        }
        Log.i("PtpUsbService", "claimed " + usbDevice.deviceName)
        camera = PtpCamera2(usb, listener).also { it.start() }
    }

    @Synchronized
    override fun shutdown() {
        camera?.close()
        camera = null
    }

    private fun findPtpInterface(device: UsbDevice): UsbInterface? {
        val all = (0 until device.interfaceCount).map { device.getInterface(it) }
        return all.firstOrNull { it.interfaceClass == UsbConstants.USB_CLASS_STILL_IMAGE }
            ?: all.firstOrNull { findBulk(it, UsbConstants.USB_DIR_IN) != null && findBulk(it, UsbConstants.USB_DIR_OUT) != null }
    }

    private fun findBulk(usbInterface: UsbInterface, direction: Int): UsbEndpoint? =
        (0 until usbInterface.endpointCount).map { usbInterface.getEndpoint(it) }
            .firstOrNull { it.type == UsbConstants.USB_ENDPOINT_XFER_BULK && it.direction == direction }
}
