package com.valravia.featureerrorreport.data

import androidx.annotation.Keep

@Keep
data class ReportKV(
    val k: String,
    val v: String?,
) {
    // Value type marker; set to "img" when the value refers to an image
    private var t: String? = null
    /**
     * Flags this instance in place and returns it, so calls chain.
     */
    fun asImg(): ReportKV {
        t = "img"
        return this
    }

    override fun toString(): String = "ReportKV(k=$k, v=$v)"
}
