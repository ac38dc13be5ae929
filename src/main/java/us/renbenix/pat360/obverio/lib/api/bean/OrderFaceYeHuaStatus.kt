/*
 * Open and close states paired with string marks; UNKNOWN uses Integer.MIN_VALUE's text.
 */
package us.renbenix.pat360.obverio.lib.api.bean

enum class OrderFaceYeHuaStatus(
    override val value: String,
    val mark: String
) : OrderInfoEnum {
    CLOSE("close", "0"),
    OPEN("open", "1"),
    UNKNOWN("unknown", "${Integer.MIN_VALUE}")
}
