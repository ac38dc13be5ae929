package app.ptp

import java.nio.ByteBuffer

/**
 * Reads the value lists of a device property description's enumeration form: a 16-bit count, then
 * the values in the property's data type, each handed back as an int.
 */
object PtpArrayReader {

    // INT8/UINT8 values, read unsigned like the form's first and last values.
    @JvmStatic
    fun readByteArray(b: ByteBuffer): IntArray = IntArray(b.short.toInt() and 0xFFFF) { b.get().toInt() and 0xFF }

    // INT16 values, sign kept.
    @JvmStatic
    fun readShortArray(b: ByteBuffer): IntArray = IntArray(b.short.toInt() and 0xFFFF) { b.short.toInt() }

    // UINT16 values.
    @JvmStatic
    fun readUnsignedShortArray(b: ByteBuffer): IntArray = IntArray(b.short.toInt() and 0xFFFF) { b.short.toInt() and 0xFFFF }

    // INT32/UINT32 values.
    @JvmStatic
    fun readIntArray(b: ByteBuffer): IntArray = IntArray(b.short.toInt() and 0xFFFF) { b.int }
}
