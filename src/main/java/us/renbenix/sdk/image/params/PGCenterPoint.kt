/*
 * A point on a canvas of given width and height, with an optional radius; it is always valid.
 */
package us.renbenix.sdk.image.params

// 中心点, radius 默认为 0
data class PGCenterPoint(
    override var key: String,

    var canvasW: Float,
    var canvasH: Float,
    var centerX: Float,
    var centerY: Float,

    var radius: Float = 0F,
): IPGImageParam() {
    override fun isValid(): Boolean {
        return true
    }
}
