package us.renbenix.pat360.basemodule.utils

import android.os.SystemClock

/**
 * Guards against repeated taps: a click within MIN_CLICK_INTERVAL of the last accepted one is "fast".
 */
object MonkeyUtils {
    private const val MIN_CLICK_INTERVAL = 500L
    private var lastClickTime = 0L

    @JvmStatic
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < MIN_CLICK_INTERVAL) return true
        lastClickTime = now
        return false
    }
}
