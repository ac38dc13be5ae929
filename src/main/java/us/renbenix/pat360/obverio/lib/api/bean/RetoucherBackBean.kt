/*
 * Holds one page of retoucher list items with its paging counts and server time.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import androidx.annotation.Keep

@Keep
data class RetoucherBackBean(
    val page: Double,
    val pageSize: Double,
    val pageCount: Double,
    val count: Double,
    val data: List<RetoucherBackData>,
    val serverTime: Double
)
