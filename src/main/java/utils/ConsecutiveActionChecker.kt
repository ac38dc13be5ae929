package utils

import android.os.SystemClock

/**
 * Counts an action (a back press) and lets it through only when it is repeated [count] times
 * within [windowMillis]: that call runs [onReached] and returns true; every earlier call runs
 * [onPending] and returns false. A pause longer than the window starts the count again.
 */
class ConsecutiveActionChecker(
    private val windowMillis: Long,
    private val count: Int,
    private val onReached: () -> Unit,
    private val onPending: () -> Unit
) {
    private val times = ArrayDeque<Long>()

    fun check(): Boolean {
        val now = SystemClock.uptimeMillis()
        while (times.isNotEmpty() && now - times.first() > windowMillis) {
            times.removeFirst()
        }
        times.addLast(now)
        if (times.size >= count) {
            times.clear()
            onReached()
            return true
        }
        onPending()
        return false
    }
}
