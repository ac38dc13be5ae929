/*
 * Keyed integer parameter holding a current value, range bounds and step; isValid always returns
 * true.
 */
package us.renbenix.sdk.image.params

data class RangeParamInt(
        override var key: String = "",
        var currValue: Int = 50,
        var from: Int = 0,
        var to: Int = 100,
        var step: Int = 1) : IPGImageParam() {
    override fun isValid(): Boolean = true
}
