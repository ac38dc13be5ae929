/*
 * Lists order statuses, each pairing the string that toOrderEnum matches with an integer mark.
 */
package us.renbenix.pat360.obverio.lib.api.bean

enum class OrderStatusEnum(override val value: String, val mark: Int) :
    OrderInfoEnum {
    APPOINTMENT("appointment",0x00),
    PROCESSING("processing", 0x01),
    COMPLETED("completed", 0x02),
    DELETED("deleted", -0x01),
    UNKNOWN("unknown", Int.MIN_VALUE)
}
