package us.renbenix.lib.ptp

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * PTP dataset encoding: little-endian integers, arrays (a 32-bit count, then the items) and strings
 * (an 8-bit count of UTF-16 units, the terminating zero included; 0 for the empty string).
 */
object PtpDataTypes {

    fun wrap(bytes: ByteArray): ByteBuffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)

    fun allocate(size: Int): ByteBuffer = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN)

    fun readU16(b: ByteBuffer): Int = b.short.toInt() and 0xFFFF

    fun readString(b: ByteBuffer): String {
        val count = b.get().toInt() and 0xFF
        if (count == 0) return ""
        val sb = StringBuilder(count)
        for (i in 0 until count) {
            val c = b.char
            if (c != '\u0000') sb.append(c)
        }
        return sb.toString()
    }

    fun readU16Array(b: ByteBuffer): IntArray = IntArray(b.int) { readU16(b) }

    fun readU32Array(b: ByteBuffer): IntArray = IntArray(b.int) { b.int }

    fun sizeOfString(s: String): Int = if (s.isEmpty()) 1 else 1 + (s.length + 1) * 2

    fun writeString(b: ByteBuffer, s: String) {
        if (s.isEmpty()) {
            b.put(0)
            return
        }
        b.put((s.length + 1).toByte())
        s.forEach { b.putChar(it) }
        b.putChar('\u0000')
    }

    fun writeU16Array(b: ByteBuffer, values: IntArray) {
        b.putInt(values.size)
        values.forEach { b.putShort(it.toShort()) }
    }

    fun writeU32Array(b: ByteBuffer, values: IntArray) {
        b.putInt(values.size)
        values.forEach { b.putInt(it) }
    }
}
