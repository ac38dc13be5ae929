package us.renbenix.lib.ptp

import android.content.Context
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.hardware.usb.UsbRequest
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowUsbDeviceConnection
import org.robolectric.util.ReflectionHelpers
import standin.camera.StandInPtpCamera
import java.io.File
import java.io.PipedOutputStream

/**
 * Robolectric's USB connection that plugs a stand-in camera into the byte streams once the host
 * claims the camera's interface (Robolectric opens the host-to-device stream there).
 *
 * Robolectric carries the bytes of each direction through a java.io pipe and never flushes it; a
 * reader blocked on an empty pipe then only sees new bytes when its one-second poll ends, so every
 * PTP transaction would take up to two seconds. Each write is flushed here, which wakes the reader
 * at once, as a real bulk transfer would. [linkBytes] pulls the cable: the camera's bytes past it
 * never arrive and the host's reads end.
 */
@Implements(UsbDeviceConnection::class)
class CameraUsbShadow : ShadowUsbDeviceConnection() {
    @RealObject
    private lateinit var real: UsbDeviceConnection

    @Implementation
    public override fun claimInterface(intf: UsbInterface, force: Boolean): Boolean {
        val claimed = super.claimInterface(intf, force)
        val device = ReflectionHelpers.getField<UsbDevice>(real, "mDevice")
        cameras[device.deviceName]?.attach(outgoingDataStream) {
            val n = minOf(it.size.toLong(), linkBytes).toInt()
            linkBytes -= n
            if (n > 0) writeIncomingData(it.copyOf(n))
            flushIncoming()
            if (linkBytes == 0L) incoming()?.close()
        }
        return claimed
    }

    @Implementation
    public override fun bulkTransfer(endpoint: UsbEndpoint, buffer: ByteArray, offset: Int, length: Int, timeout: Int): Int {
        val sent = super.bulkTransfer(endpoint, buffer, offset, length, timeout)
        ReflectionHelpers.getField<PipedOutputStream>(this, "outgoingDataPipedOutputStream").flush()
        return sent
    }

    private fun flushIncoming() = incoming()?.flush()

    private fun incoming(): PipedOutputStream? {
        val listener = ReflectionHelpers.getField<Any>(this, "dataListener") ?: return null
        val request = ReflectionHelpers.callInstanceMethod<UsbRequest>(listener, "getUsbRequest")
        return ReflectionHelpers.getField<PipedOutputStream>(Shadow.extract(request), "incomingDataPipedOutputStream")
    }

    companion object {
        val cameras = HashMap<String, StandInPtpCamera>()

        /** Bytes the camera may still send before its link drops. */
        @Volatile var linkBytes = Long.MAX_VALUE

        /** Plugs a stand-in camera showing [card]'s files into the USB host, permission granted. */
        fun plugIn(app: Context, card: File): StandInPtpCamera {
            val camera = StandInPtpCamera(card)
            cameras[camera.usbDevice.deviceName] = camera
            linkBytes = Long.MAX_VALUE
            shadowOf(app.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(camera.usbDevice, true)
            return camera
        }
    }
}
