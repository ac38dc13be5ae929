/*
 * Converts sizes in 1024 steps and times to milliseconds with Long or Float results, e.g.
 * 2.gibibytesToBytes is 2147483648.
 */
package app.util

/**
 * 将GB转换成byte大小
 */
inline val Int.gibibytesToBytes
    get() = this * 1024L * 1024 * 1024

inline val Int.minutesToMillis
    get() = this * 60 * 1000L

inline val Int.daysToMillis
    get() = this * 24 * 3600 * 1000L

inline fun Long.bytesToGigabytes(): Float {
    return this * 1.0f / 1024 / 1024 / 1024
}

inline fun Long.bytesToKilobytes(): Float {
    return this * 1.0f / 1024
}

inline val Long.formatByteSize
    get() = SizeFormatter.formatSize(this)
