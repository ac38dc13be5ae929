/*
 * Holds the order API response envelope and two String extensions. The extensions map a raw string
 * to an OrderInfoEnum entry by its value field, giving null or a caller default when nothing
 * matches.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import kotlin.reflect.full.isSubclassOf

data class OrderResponse (
        val data: OrderData?,
        val msgId: String?,
        val serverTime: String?,
        val logId: String?,
        val code: Int?,
        val status: Int?,
        val message: String?
)

inline fun <reified T: Enum<T>> String.toOrderEnum(): T? {
    /**
     * Enums that do not implement OrderInfoEnum return null here, so the cast below cannot fail;
     * e.g. "completed".toOrderEnum<OrderStatusEnum>() gives COMPLETED.
     */
    if (!T::class.isSubclassOf(OrderInfoEnum::class)) return null
    return enumValues<T>().find { (it as OrderInfoEnum).value == this }
}

inline fun <reified T: Enum<T>> String?.toOrderEnum(default: T): T {
    // A null receiver, a non-OrderInfoEnum type and an unmatched string all fall back to default.
    if (this == null || !T::class.isSubclassOf(OrderInfoEnum::class)) return default
    return enumValues<T>().find { (it as OrderInfoEnum).value == this } ?: default
}
