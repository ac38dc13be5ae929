package ptp

import us.renbenix.lib.ptp.PtpDataTypes
import java.nio.ByteBuffer

/**
 * The ObjectInfo dataset a camera answers to GetObjectInfo. The handle is not part of the
 * dataset; the caller sets it.
 */
class ObjectInfo(data: ByteBuffer) {
    var objectHandle: Int = 0
    var handle: Int
        get() = objectHandle
        set(value) {
            objectHandle = value
        }
    val storageId: Int = data.int
    val format: Int = PtpDataTypes.readU16(data)
    val protectionStatus: Int = PtpDataTypes.readU16(data)
    val compressedSize: Int = data.int
    val thumbFormat: Int = PtpDataTypes.readU16(data)
    val thumbCompressedSize: Int = data.int
    val thumbPixWidth: Int = data.int
    val thumbPixHeight: Int = data.int
    val imagePixWidth: Int = data.int
    val imagePixHeight: Int = data.int
    val imagePixDepth: Int = data.int
    val parent: Int = data.int
    val associationType: Int = PtpDataTypes.readU16(data)
    val associationDesc: Int = data.int
    val sequenceNumber: Int = data.int
    val name: String = PtpDataTypes.readString(data)
    val captureDate: String = PtpDataTypes.readString(data)
    val modificationDate: String = PtpDataTypes.readString(data)
    val keywords: String = PtpDataTypes.readString(data)

    override fun toString(): String =
        "ObjectInfo(handle=$objectHandle, storageId=$storageId, format=$format, size=$compressedSize, name='$name', captureDate='$captureDate')"
}
