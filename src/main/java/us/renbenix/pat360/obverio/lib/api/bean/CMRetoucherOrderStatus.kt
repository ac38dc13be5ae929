/*
 * Ties each order status filter to an integer code, with ALL using -1.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import androidx.annotation.Keep

@Keep
enum class CMRetoucherOrderStatus(val type: Int) {
    ALL(-1),
    PROCESSING(4),  //待接单
    END(2)        //已传图
}
