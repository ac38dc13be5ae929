/*
 * Response pairing nullable pagination details with a nullable list of OrderDataEntity items.
 */
package us.renbenix.pat360.obverio.lib.api.bean

data class OrderData(
        val pagination: Pagination?,
        val entities:List<OrderDataEntity>?
)
