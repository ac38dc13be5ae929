package app.camera

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException

/**
 * JPEG EXIF helpers. The EXIF block handed around is the whole APP1 segment (FF E1, length,
 * "Exif\0\0", TIFF data), the form [ExifEditor] reads and writes.
 */
object ExifUtils {

    /** Reads len bytes (2 or 4) at offset as an unsigned integer. */
    @JvmStatic
    fun readInt(buf: ByteArray, offset: Int, len: Int, littleEndian: Boolean): Int {
        var v = 0
        for (i in 0 until len) {
            val b = buf[offset + if (littleEndian) len - 1 - i else i].toInt() and 0xff
            v = (v shl 8) or b
        }
        return v
    }

    /** Writes value as len bytes at offset. */
    @JvmStatic
    fun writeInt(buf: ByteArray, value: Int, len: Int, offset: Int, littleEndian: Boolean) {
        for (i in 0 until len) {
            val b = (value ushr (8 * (len - 1 - i))) and 0xff
            buf[offset + if (littleEndian) len - 1 - i else i] = b.toByte()
        }
    }

    @JvmStatic
    fun intToBytes(value: Int, len: Int, littleEndian: Boolean): ByteArray =
        ByteArray(len).also { writeInt(it, value, len, 0, littleEndian) }

    /** Degrees of rotation (0, 90, 180, 270) to the EXIF orientation value. */
    @JvmStatic
    fun toOrientationValue(degrees: Int): Int = when (((degrees % 360) + 360) % 360) {
        90 -> 6
        180 -> 3
        270 -> 8
        else -> 1
    }

    /** EXIF orientation value to degrees of rotation. */
    @JvmStatic
    fun orientationToDegrees(orientation: Int): Int = when (orientation) {
        6, 7 -> 90
        3, 4 -> 180
        8, 5 -> 270
        else -> 0
    }

    @JvmStatic
    fun toDegrees(orientation: Int): Int = orientationToDegrees(orientation)

    /** The EXIF APP1 segment of a JPEG file, or null when it has none. */
    @JvmStatic
    fun readExif(path: String?): ByteArray? {
        if (path == null) return null
        val file = File(path)
        if (!file.isFile) return null
        val jpeg = file.readBytes()
        val seg = findExif(jpeg) ?: return null
        return jpeg.copyOfRange(seg.first, seg.second)
    }

    @JvmStatic
    fun readExifFromFile(path: String?): ByteArray? = readExif(path)

    /** The EXIF APP1 segment of JPEG bytes, or null when they have none. */
    @JvmStatic
    fun readExifFromBytes(jpeg: ByteArray?): ByteArray? {
        val seg = jpeg?.let { findExif(it) } ?: return null
        return jpeg.copyOfRange(seg.first, seg.second)
    }

    @JvmStatic
    fun getExifData(path: String?): ByteArray = readExif(path) ?: ByteArray(0)

    @JvmStatic
    fun readFileBytes(path: String?): ByteArray? = readExif(path)

    /**
     * Writes the JPEG at src to dst with its EXIF segment replaced by exif (an empty block drops
     * it). src and dst may be the same file.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun writeExif(src: String, dst: String, exif: ByteArray?) {
        val jpeg = File(src).readBytes()
        if (jpeg.size < 2 || (jpeg[0].toInt() and 0xff) != 0xFF || (jpeg[1].toInt() and 0xff) != 0xD8) {
            throw IOException("not a JPEG: $src")
        }
        val out = ByteArrayOutputStream(jpeg.size + (exif?.size ?: 0))
        out.write(jpeg, 0, 2)
        if (exif != null && exif.isNotEmpty()) out.write(exif)
        val seg = findExif(jpeg)
        if (seg == null) {
            out.write(jpeg, 2, jpeg.size - 2)
        } else {
            out.write(jpeg, 2, seg.first - 2)
            out.write(jpeg, seg.second, jpeg.size - seg.second)
        }
        File(dst).writeBytes(out.toByteArray())
    }

    @JvmStatic
    @Throws(IOException::class)
    fun copyWithExif(src: String, dst: String, exif: ByteArray?) = writeExif(src, dst, exif)

    /** Start and end of the APP1 "Exif" segment among the markers before the image data. */
    private fun findExif(jpeg: ByteArray): Pair<Int, Int>? {
        var i = 2
        while (i + 4 <= jpeg.size && (jpeg[i].toInt() and 0xff) == 0xFF) {
            val marker = jpeg[i + 1].toInt() and 0xff
            if (marker == 0xDA || marker == 0xD9) return null
            val len = readInt(jpeg, i + 2, 2, false)
            val end = i + 2 + len
            if (marker == 0xE1 && i + 10 <= jpeg.size &&
                readInt(jpeg, i + 4, 4, false) == 0x45786966 && end <= jpeg.size
            ) {
                return i to end
            }
            i = end
        }
        return null
    }
}
