/*
 * Formats a byte count with a K, M or G suffix and at most two decimals. The unit is chosen by the
 * number's count of decimal digits, while the division uses powers of 1024.
 */
package us.renbenix.pat360.obverio.utils

import java.text.DecimalFormat

object FormatUtils {

    private val df = DecimalFormat()

    fun formatDiskSize(size: Long): String {
        var sizeStr = size.toString()
        val length = sizeStr.length
        val float: Float
        val type: String
        when (length) {
            // For example, 999999 has 6 digits and becomes 999999/1024 ≈ 976.56K, and 1500000 has
            // 7 digits and becomes about 1.43M.
            1, 2, 3, 4, 5, 6, 0 -> {
                float = (size / 1024f)
                type = "K"
            }
            7, 8, 9 -> {
                float = (size / 1024f / 1024f)
                type = "M"
            }
            else -> {
                float = (size / 1024f / 1024f / 1024f)
                type = "G"
            }
        }
        df.maximumFractionDigits = 2
        sizeStr = df.format(float) + type
        return sizeStr
    }
}
