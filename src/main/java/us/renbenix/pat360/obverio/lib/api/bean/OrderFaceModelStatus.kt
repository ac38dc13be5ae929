/*
 * Face-model states, each pairing a text value with a numeric-string mark.
 */
package us.renbenix.pat360.obverio.lib.api.bean

enum class OrderFaceModelStatus(
    override val value: String,
    val mark: String
) : OrderInfoEnum {
    CLOSE("close", "0"),
    OPEN("open", "1"),
    END("endAI", "2"),
    /**
     * The mark is Integer.MIN_VALUE written as text.
     */
    UNKNOWN("unknown", "${Integer.MIN_VALUE}")
}
