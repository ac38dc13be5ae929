/*
 * Supplies a constant frame interval: 16.67 ms floored to 16 ms.
 */
package display

import kotlin.math.floor

object FrameInterval {

    /** 屏幕刷新的时间间隔（毫秒）。 */
    private val intervalMillis: Long = floor(16.666666666666668).toLong()

    fun frameIntervalMillis(): Long = intervalMillis
}
