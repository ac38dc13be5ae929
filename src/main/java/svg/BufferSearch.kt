package svg

import java.io.IOException

import okio.ByteString
import okio.BufferedSource

/**
 * Returns the index of the first occurrence of [bytes] that starts before `toIndex - bytes.size`, or -1.
 */
@Throws(IOException::class)
fun BufferedSource.indexOfBytes(bytes: ByteString, fromIndex: Long, toIndex: Long): Long {
    require(bytes.size > 0) { "bytes is empty" }

    val b = bytes[0]
    var index = fromIndex
    // A match must start before toIndex - bytes.size; e.g. toIndex 10 and size 3 allow starts up
    // to 6.
    val boundary = toIndex - bytes.size
    while (index < boundary) {
        index = indexOf(b, index, boundary)
        if (index == -1L || rangeEquals(index, bytes)) {
            return index
        }
        index += 1
    }
    return -1L
}
