package us.renbenix.lib.ptp

import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbInterface
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowUsbDeviceConnection
import org.robolectric.util.ReflectionHelpers
import standin.camera.StandInPtpCamera

/**
 * Robolectric's USB connection that plugs a stand-in camera into the byte streams once the host
 * claims the camera's interface (Robolectric opens the host-to-device stream there).
 */
@Implements(UsbDeviceConnection::class)
class CameraUsbShadow : ShadowUsbDeviceConnection() {
    @RealObject
    private lateinit var real: UsbDeviceConnection

    @Implementation
    public override fun claimInterface(intf: UsbInterface, force: Boolean): Boolean {
        val claimed = super.claimInterface(intf, force)
        val device = ReflectionHelpers.getField<UsbDevice>(real, "mDevice")
        cameras[device.deviceName]?.attach(outgoingDataStream) { writeIncomingData(it) }
        return claimed
    }

    companion object {
        val cameras = HashMap<String, StandInPtpCamera>()
    }
}
