package util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats the times the screens show: server times (epoch seconds or milliseconds as text, or an
 * already formatted date) and local millisecond times with a given pattern.
 */
object TimeFormatter {
    private const val DEFAULT_PATTERN = "yyyy-MM-dd HH:mm"

    fun formatTime(time: String): String {
        val number = time.trim().toLongOrNull() ?: return time
        // Ten digits are seconds; longer values are milliseconds.
        val millis = if (number < 100_000_000_000L) number * 1000 else number
        return format(millis, DEFAULT_PATTERN)
    }

    fun format(time: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))
}
