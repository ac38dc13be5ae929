/*
 * Wraps one boolean "scalar" flag parsed by Gson; it stays false when the key is absent.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class SendCodeData {
    @SerializedName(value = "scalar")
    var scalar: Boolean = false
        /**
         * Only Gson, through reflection, writes this; Kotlin callers can only read it.
         */
        private set

    override fun toString(): String {
        return "SendCodeData(scalar=$scalar)"
    }

}
