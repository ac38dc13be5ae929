/*
 * Formats a float to at most keep fraction digits, adding + to zero and positive values.
 */
package app.util

import java.text.DecimalFormat

/**
 * 浮点数格式化
 */
fun Float.formatSigned(keep: Int): String {
    DecimalFormat().apply {
        this.maximumFractionDigits = keep
        // Zero counts as non-negative, so 0f gives +0.
        if (this@formatSigned >= 0) {
            return "+" + this.format(this@formatSigned)
        } else {
            return this.format(this@formatSigned)
        }
    }
}

fun Float.formatSignedDefault(): String {
    return formatSigned(4)
}
