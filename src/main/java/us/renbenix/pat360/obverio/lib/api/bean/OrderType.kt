/*
 * Order types, each with the string toOrderEnum matches and an integer mark.
 */
package us.renbenix.pat360.obverio.lib.api.bean

enum class OrderType(override val value: String, val mark: Int) : OrderInfoEnum {
 FREE("free", 0x00),
    PAID("paid", 0x01),
    UNKNOWN("unknown", Int.MIN_VALUE)
}
