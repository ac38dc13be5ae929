package us.renbenix.pat360.obverio.lib.api.dto

import androidx.annotation.Keep

@Keep
data class CMReportKV(
    val k: String,
    val v: String
) {
    /**
     * Being outside the constructor, t is ignored by equals, hashCode and copy, but Gson still
     * serializes it.
     */
    private var t: String? = null

    /**
     * Marks this entry as an image.
     */
    fun asImg(): CMReportKV {
        t = "img"
        return this
    }
}
