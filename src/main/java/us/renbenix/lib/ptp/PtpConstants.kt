package us.renbenix.lib.ptp

/**
 * Codes of PTP over USB (PIMA 15740 with the USB still image class): container types, operations,
 * responses, events and object formats.
 */
object PtpConstants {
    /** Bytes in a container header: length, type, code and transaction id. */
    const val HEADER_LENGTH = 12

    object Type {
        const val COMMAND = 1
        const val DATA = 2
        const val RESPONSE = 3
        const val EVENT = 4
    }

    object Operation {
        const val GET_DEVICE_INFO = 0x1001
        const val OPEN_SESSION = 0x1002
        const val CLOSE_SESSION = 0x1003
        const val GET_STORAGE_IDS = 0x1004
        const val GET_STORAGE_INFO = 0x1005
        const val GET_OBJECT_HANDLES = 0x1007
        const val GET_OBJECT_INFO = 0x1008
        const val GET_OBJECT = 0x1009
        const val GET_THUMB = 0x100A
    }

    object Response {
        const val OK = 0x2001
        const val GENERAL_ERROR = 0x2002
        const val SESSION_NOT_OPEN = 0x2003
        const val OPERATION_NOT_SUPPORTED = 0x2005
        const val INVALID_STORAGE_ID = 0x2008
        const val INVALID_OBJECT_HANDLE = 0x2009
        const val DEVICE_BUSY = 0x2019
        const val SESSION_ALREADY_OPEN = 0x201E
    }

    object Event {
        const val OBJECT_ADDED = 0x4002
        const val STORE_ADDED = 0x4004
        const val STORE_REMOVED = 0x4005
        const val DEVICE_PROP_CHANGED = 0x4006
        const val DEVICE_INFO_CHANGED = 0x4008
        const val STORAGE_INFO_CHANGED = 0x400C
    }

    object Format {
        const val UNDEFINED = 0x3000
        const val ASSOCIATION = 0x3001
        const val EXIF_JPEG = 0x3801
    }

    /** Every transaction of a session is numbered from here; events carry no transaction. */
    const val FIRST_TRANSACTION_ID = 1

    fun responseToString(code: Int): String {
        val name = when (code) {
            Response.OK -> "OK"
            Response.GENERAL_ERROR -> "GeneralError"
            Response.SESSION_NOT_OPEN -> "SessionNotOpen"
            Response.OPERATION_NOT_SUPPORTED -> "OperationNotSupported"
            Response.INVALID_STORAGE_ID -> "InvalidStorageID"
            Response.INVALID_OBJECT_HANDLE -> "InvalidObjectHandle"
            Response.DEVICE_BUSY -> "DeviceBusy"
            Response.SESSION_ALREADY_OPEN -> "SessionAlreadyOpen"
            else -> "Unknown"
        }
        return String.format("%s(0x%04x)", name, code)
    }

    fun eventToString(code: Int): String {
        val name = when (code) {
            Event.OBJECT_ADDED -> "ObjectAdded"
            Event.STORE_ADDED -> "StoreAdded"
            Event.STORE_REMOVED -> "StoreRemoved"
            Event.DEVICE_PROP_CHANGED -> "DevicePropChanged"
            Event.DEVICE_INFO_CHANGED -> "DeviceInfoChanged"
            Event.STORAGE_INFO_CHANGED -> "StorageInfoChanged"
            else -> "Unknown"
        }
        return String.format("%s(0x%04x)", name, code)
    }
}
