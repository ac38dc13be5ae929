package ptp

import us.renbenix.lib.ptp.PtpDataTypes
import java.nio.ByteBuffer

/**
 * The DeviceInfo dataset a camera answers to GetDeviceInfo: who it is and which operations and
 * events it supports.
 */
class CameraInfo(data: ByteBuffer) {
    val standardVersion: Int = PtpDataTypes.readU16(data)
    val vendorExtensionId: Int = data.int
    val vendorExtensionVersion: Int = PtpDataTypes.readU16(data)
    val vendorExtensionDesc: String = PtpDataTypes.readString(data)
    val functionalMode: Int = PtpDataTypes.readU16(data)
    val operations: IntArray = PtpDataTypes.readU16Array(data)
    val events: IntArray = PtpDataTypes.readU16Array(data)
    val properties: IntArray = PtpDataTypes.readU16Array(data)
    val captureFormats: IntArray = PtpDataTypes.readU16Array(data)
    val imageFormats: IntArray = PtpDataTypes.readU16Array(data)
    val manufacture: String = PtpDataTypes.readString(data)
    val model: String = PtpDataTypes.readString(data)
    val deviceVersion: String = PtpDataTypes.readString(data)
    val serialNumber: String = PtpDataTypes.readString(data)

    fun supportsOperation(code: Int): Boolean = operations.contains(code)

    override fun toString(): String =
        "CameraInfo(manufacture='$manufacture', model='$model', deviceVersion='$deviceVersion', serialNumber='$serialNumber')"
}
