package util

import android.util.Log
import us.renbenix.lib.ptp.PtpConstants

/**
 * Debug helpers of the camera link: hex formatting of ids and codes, and a logged check that a
 * handle or code reported by a device is set.
 */
object Assertions {
    fun formatInt(value: Int): String = "0x" + Integer.toHexString(value)

    /** A camera never reports 0 as a handle or format; such a value is logged, not thrown. */
    fun check(value: Int): Boolean {
        if (value == 0) {
            Log.e("Assertions", "unexpected zero value from the device")
            return false
        }
        return true
    }

    fun eventName(eventCode: Int): String = PtpConstants.eventToString(eventCode)
}
