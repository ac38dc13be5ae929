/*
 * Keyed parameter carrying a path string; isValid always returns true, even for empty values.
 */
package us.renbenix.sdk.image.params

data class ShapeParamWithPath(
        override var key: String = "",
        var path: String = "") : IPGImageParam() {

    override fun isValid(): Boolean = true
}
