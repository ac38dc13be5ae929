/*
 * Open and close states whose mark is an Int; UNKNOWN uses Int.MIN_VALUE.
 */
package us.renbenix.pat360.obverio.lib.api.bean

enum class OrderFixFace(
    override val value: String,
    val mark: Int
) : OrderInfoEnum {
    OPEN("open", 1),
    CLOSE("close", 0),
    UNKNOWN("unknown", Int.MIN_VALUE)
}
