/*
 * Stand-in for com.tt.memorymonitorlib (a debug memory monitor, not served): toggle(type) switches monitoring on or
 * off; while on, each toggle call that turns it on logs the process's current PSS ("pss") or Java heap use.
 */
package com.tt.memorymonitorlib

import android.os.Debug
import android.util.Log

class MemoryMonitor private constructor() {
    var isShowing = false
        private set

    fun toggle(type: String) {
        isShowing = !isShowing
        if (isShowing) {
            val kb = if (type == "pss") Debug.getPss() else
                (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024
            Log.i("MemoryMonitor", "$type: $kb kB")
        }
    }

    companion object {
        private val instance = MemoryMonitor()

        @JvmStatic
        fun getInstance() = instance
    }
}
