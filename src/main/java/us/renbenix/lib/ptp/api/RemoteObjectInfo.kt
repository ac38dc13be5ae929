/*
 * Holds the metadata of one object on a camera in one shape, whatever the source: Android's
 * MtpObjectInfo, an FTP listing entry, or the ptp library's ObjectInfo. A fresh instance has
 * handle and storage id -1, numbers 0 and a null name. The two loaders fill it in place, and
 * loadFromFtpObject sets only a few fields. toTimeStack turns PTP date strings into epoch
 * milliseconds and falls back to the current time when it can't parse them.
 */
package us.renbenix.lib.ptp.api

import android.mtp.MtpObjectInfo
import app.ftp.FtpObject
import app.logging.AppLogger
import ptp.ObjectInfo
import reporting.ErrorReporter
import java.text.ParseException
import java.text.SimpleDateFormat

class RemoteObjectInfo() {
    /**
     * -1 marks an object that has not been loaded; isValid checks for it.
     */
    var objectHandle: Int = -1
        private set

    private var storageId: Int = -1

    var format = 0
        private set
    var protectionStatus = 0
        private set
    var compressedSize = 0
        private set
    private var thumbFormat = 0
    private var thumbCompressedSize = 0
    private var thumbPixWidth = 0
    private var thumbPixHeight = 0
    private var imagePixWidth = 0
    private var imagePixHeight = 0
    private var imagePixDepth = 0
    private var parent = 0
    private var associationType = 0
    private var associationDesc = 0
    private var sequenceNumber = 0
    var name: String? = null
        private set
    var dateCreated: Long = 0
        private set
    private var dateModified: Long = 0
    private var keywords: String? = null


    /**
     * The MTP dates are copied unchanged, with no string parsing.
     */
    constructor(objectInfo: MtpObjectInfo) : this() {
        objectHandle = objectInfo.objectHandle
        storageId = objectInfo.storageId
        format = objectInfo.format
        protectionStatus = objectInfo.protectionStatus
        compressedSize = objectInfo.compressedSize
        thumbFormat = objectInfo.thumbFormat
        thumbCompressedSize = objectInfo.thumbCompressedSize
        thumbPixWidth = objectInfo.thumbPixWidth
        thumbPixHeight = objectInfo.thumbPixHeight
        imagePixWidth = objectInfo.imagePixWidth
        imagePixHeight = objectInfo.imagePixHeight
        imagePixDepth = objectInfo.imagePixDepth
        parent = objectInfo.parent
        associationType = objectInfo.associationType
        associationDesc = objectInfo.associationDesc
        sequenceNumber = objectInfo.sequenceNumber
        name = objectInfo.name
        dateCreated = objectInfo.dateCreated
        dateModified = objectInfo.dateModified
        keywords = objectInfo.keywords
    }

    /** An object the device really described: it has a handle and a file name. */
    fun isValid(): Boolean = objectHandle != -1 && !name.isNullOrEmpty()

    /**
     * Sets only size, dates, name, handle and format, where typeCode becomes format. Every other
     * field keeps its current value, and it returns this for chaining.
     */
    fun loadFromFtpObject(ftpObject: FtpObject): RemoteObjectInfo {
        compressedSize = ftpObject.compressedSize
        dateCreated = ftpObject.dateCreated
        dateModified = ftpObject.dateModified
        name = ftpObject.name
        objectHandle = ftpObject.objectHandle
        format = ftpObject.typeCode
        return this
    }

    fun loadFromObjectInfo(objectInfo: ObjectInfo) {
        objectHandle = objectInfo.objectHandle
        storageId = objectInfo.storageId
        format = objectInfo.format
        protectionStatus = objectInfo.protectionStatus
        compressedSize = objectInfo.compressedSize
        thumbFormat = objectInfo.thumbFormat
        thumbCompressedSize = objectInfo.thumbCompressedSize
        thumbPixWidth = objectInfo.thumbPixWidth
        thumbPixHeight = objectInfo.thumbPixHeight
        imagePixWidth = objectInfo.imagePixWidth
        imagePixHeight = objectInfo.imagePixHeight
        imagePixDepth = objectInfo.imagePixDepth
        parent = objectInfo.parent
        associationType = objectInfo.associationType
        associationDesc = objectInfo.associationDesc
        sequenceNumber = objectInfo.sequenceNumber
        name = objectInfo.name
        // PTP dates arrive as strings, so an empty or unparseable date becomes the time of
        // loading.
        dateCreated = toTimeStack(objectInfo.captureDate)
        dateModified = toTimeStack(objectInfo.modificationDate)
        // String concatenation means a null keywords value is stored as the text "null".
        keywords = "" + objectInfo.keywords
    }


    /**
     * Counts only 0 as missing, so an unloaded instance with handle -1 still returns true, unlike
     * isValid.
     */
    fun hasHandle() = objectHandle != 0

    override fun toString(): String {
        return "RemoteObjectInfo(objectHandle=$objectHandle, storageId=$storageId, format=$format, protectionStatus=$protectionStatus, compressedSize=$compressedSize, thumbFormat=$thumbFormat, thumbCompressedSize=$thumbCompressedSize, thumbPixWidth=$thumbPixWidth, thumbPixHeight=$thumbPixHeight, imagePixWidth=$imagePixWidth, imagePixHeight=$imagePixHeight, imagePixDepth=$imagePixDepth, parent=$parent, associationType=$associationType, associationDesc=$associationDesc, sequenceNumber=$sequenceNumber, name=$name, dateCreated=$dateCreated, dateModified=$dateModified, keywords=$keywords)"
    }

    companion object {
        /**
         * Strips every non-digit first; a date with a "T" separator and no fraction leaves 14
         * digits and uses the seconds pattern. Any other length, such as 15 digits with a tenths
         * fraction, uses the millisecond pattern. Both patterns parse in the default time zone. A
         * string with no digits, or one the pattern rejects, throws ParseException, which is
         * logged and reported before the current time is returned.
         */
        fun toTimeStack(dateString: String): Long {
            if (dateString.isEmpty()) {
                return System.currentTimeMillis()
            }
            val s = dateString.replace(Regex("\\D"), "")
            try {
                return if (s.length == 14) {
                    SimpleDateFormat("yyyyMMddHHmmss").parse(s).time
                } else {
                    SimpleDateFormat("yyyyMMddHHmmssSSS").parse(s).time
                }
            } catch (e: ParseException) {
                AppLogger.error("RemoteObjectInfo", "无法获取照片时间：$dateString")
                ErrorReporter.report(e)
                return System.currentTimeMillis()
            }
        }
    }

}
