/*
 * Caches, once at object load, whether the device SDK level is below API 30.
 */
package display

import android.os.Build

object AndroidVersionCheck {

    /**
     * 是否低于 Android 11 版本（API 30）。
     */
    private val sdkBelow30 = Build.VERSION.SDK_INT < Build.VERSION_CODES.R

    fun isSdkBelow30(): Boolean = sdkBelow30
}
