/*
 * Filter input; a null orderId means no orderId condition is applied.
 */
package us.renbenix.pat360.basemodule.bean

import com.evvitra.QueryCondition

data class CMOrderStaffEntityQueryParams(
    val orderId: QueryCondition? = null,
)
