/*
 * Turns a byte count into a short text with a K, M or G suffix and at most two fraction digits.
 * One DecimalFormat is shared by every call.
 */
package app.util

import java.text.DecimalFormat

object SizeFormatter {

    private val decimalFormat = DecimalFormat()

    // 文件展示格式化，isCaps为true时为大写（K,M,G)
    fun formatSize(size: Long, isCaps: Boolean = true): String {

        // Resetting to 2 is needed because the G branch may have lowered the shared formatter to
        // 1.
        decimalFormat.maximumFractionDigits = 2
        // The unit is chosen by the number of decimal digits, not by 1024 thresholds. So 1500
        // shows 1.46K, 1000000 (7 digits) shows 0.95M, and 5 bytes shows 0K.
        return when (size.toString().length) {
            0, 1, 2, 3 -> {
                val kSize = size / 1024f
                if (isCaps) decimalFormat.format(kSize) + "K"
                else decimalFormat.format(kSize) + "k"
            }
            4, 5, 6 -> {
                val kSize = size / 1024f
                if (isCaps) decimalFormat.format(kSize) + "K"
                else decimalFormat.format(kSize) + "k"
            }
            7, 8, 9 -> {
                val mSize = size / 1024f / 1024f
                if (isCaps) decimalFormat.format(mSize) + "M"
                else decimalFormat.format(mSize) + "m"
            }
            else -> {
                val mSize = size / (1024 * 1024 * 1024.toFloat())
                // From 10G up only one fraction digit is kept, so 12.345G shows as 12.3G.
                if (mSize >= 10) {
                    decimalFormat.maximumFractionDigits = 1
                }
                if (isCaps) decimalFormat.format(mSize) + "G"
                else decimalFormat.format(mSize) + "g"
            }
        }

    }

}
