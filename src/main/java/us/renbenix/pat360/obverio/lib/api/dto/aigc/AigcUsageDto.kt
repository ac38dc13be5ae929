/*
 * Holds an order id with limit and remaining counts, each nullable and defaulting to null.
 */
package us.renbenix.pat360.obverio.lib.api.dto.aigc

import androidx.annotation.Keep

@Keep
data class AigcUsageDto(
    val orderId: String? = null,
    val limit: Int? = null,
    val remaining: Int? = null,
)
