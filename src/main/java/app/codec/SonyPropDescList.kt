/*
 * Parses a byte buffer into a list of records: it skips an eight-byte header, then reads records
 * until the position reaches length or one fails, and findProp searches the result.
 */
package app.codec

import app.logging.AppLogger
import java.nio.Buffer
import java.nio.ByteBuffer

class SonyPropDescList(byteBuffer: ByteBuffer, length: Int) {
    // 用于存储解析出来的所有属性描述
    private val props = mutableListOf<RangeRecord>()

    // 查找特定属性的描述
    fun findProp(prop: Int): RangeRecord? {
        return props.firstOrNull { it.version == prop }
    }

    init {
        (byteBuffer as Buffer).position(byteBuffer.position() + 2 * 4)
        AppLogger.info(
            "SonyAllDevicePropDesc",
            "start parse, remaining is ${byteBuffer.remaining()}, length = $length"
        )
        while (byteBuffer.position() < length) {
            try {
                val prop = RangeRecord(byteBuffer, length)
                props.add(prop)
            } catch (e: Exception) {
                // A failing record ends parsing, and records read before it stay in the list.
                AppLogger.error("SonyAllDevicePropDesc", "parse SonyDevicePropDesc failed", e)
                break
            }
        }
    }
}
