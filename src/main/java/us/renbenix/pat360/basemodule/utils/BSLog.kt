package us.renbenix.pat360.basemodule.utils

import android.util.Log

/**
 * The base module's log: d/i/w/e levels under one tag; dsTime logs a duration only when it passes its
 * threshold.
 */
object BSLog {
    private const val TAG = "BSLog"

    @JvmStatic
    fun ds(message: String?) {
        Log.d(TAG, message.toString())
    }

    @JvmStatic
    fun dsTime(message: String?, costMillis: Long, thresholdMillis: Long) {
        if (costMillis > thresholdMillis) Log.d(TAG, "$message$costMillis ms")
    }

    @JvmStatic
    fun i(message: String?) {
        Log.i(TAG, message.toString())
    }

    @JvmStatic
    fun `is`(message: String?) = i(message)

    @JvmStatic
    fun isr(message: String?) = i(message)

    @JvmStatic
    fun w(message: String?) {
        Log.w(TAG, message.toString())
    }

    @JvmStatic
    fun ws(message: String?) = w(message)

    @JvmStatic
    @JvmOverloads
    fun e(message: String?, throwable: Throwable? = null) {
        Log.e(TAG, message.toString(), throwable)
    }
}
