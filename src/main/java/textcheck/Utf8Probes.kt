/*
 * Guesses whether a buffer holds text by decoding at most 16 code points from a copy of its first
 * 64 bytes. It rejects non-whitespace ISO control characters and leaves the original buffer
 * unread.
 */
package textcheck

import java.io.EOFException

import okio.Buffer

fun Buffer.isProbablyUtf8(): Boolean {
    return try {
        val probe = Buffer()
        copyTo(probe, 0L, size.coerceAtMost(64L))
        var i = 0
        while (i < 16) {
            // A buffer that runs out before 16 code points counts as text, and so does an empty
            // buffer.
            if (probe.exhausted()) return true
            val code = probe.readUtf8CodePoint()
            if (Character.isISOControl(code) && !Character.isWhitespace(code)) return false
            i++
        }
        true
    } catch (e: EOFException) {
        // An EOFException from an incomplete code point at the end of the copied bytes makes the
        // result false.
        false
    }
}
