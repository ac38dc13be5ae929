/*
 * A keyed on/off parameter; any value counts as valid.
 */
package us.renbenix.sdk.image.params

data class BoolParam(
    override var key: String,
    var enable: Boolean
): IPGImageParam() {
    override fun isValid(): Boolean {
        return true
    }
}
