/*
 * Holds an optional orderId condition; null means no orderId filter is applied.
 */
package us.renbenix.pat360.basemodule.bean

import com.evvitra.QueryCondition

data class CMOrderQueryParams(
    val orderId: QueryCondition? = null
)
