/*
 * Carries the order fields used to decide whether an order should be cleared.
 */
package us.renbenix.pat360.basemodule.bean

import androidx.annotation.Keep

@Keep
data class CMOrderBoClear(
    val orderId: String,
    var orderStat: Int,
    val theme: String
) {
    companion object {
        const val STATUS_UNKNOWN = -1
        const val STATUS_NOT_STARTED = 0
        const val STATUS_WORKING = 1
        const val STATUS_DONE = 2
    }

    /**
     * True only for 2 or -1; any other value returns false.
     */
    fun shouldClear(): Boolean {
        return orderStat == STATUS_DONE || orderStat == STATUS_UNKNOWN
    }
}
