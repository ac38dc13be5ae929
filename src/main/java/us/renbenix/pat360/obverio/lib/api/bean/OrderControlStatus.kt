/*
 * Maps each status string to an integer mark, with Integer.MIN_VALUE marking UNKNOWN.
 */
package us.renbenix.pat360.obverio.lib.api.bean

enum class OrderControlStatus(override val value: String,val mark: Int): OrderInfoEnum {
    CLOSE("close", 0),
    NO_PWD("noPwd", 1),
    PWD("pwd", 2),
    UNKNOWN("unknown", Integer.MIN_VALUE)
}
