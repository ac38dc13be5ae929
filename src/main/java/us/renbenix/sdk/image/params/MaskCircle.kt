/*
 * An elliptical mask parameter with a center, two radii, a feather and an inversion flag,
 * convertible into the rendering layer's radial geometry mask.
 */
package us.renbenix.sdk.image.params

import us.renbenix.rego.FXEditDefine
import us.renbenix.rego.params.FXParamMaskGeometry

// param type
data class MaskCircle(
    override var key: String,
    var revert: Boolean,
    var centerX: Float,
    var centerY: Float,
    var radiusX: Float,
    var radiusY: Float,
    var feather: Int,
    var usedForPaint: Boolean
): IPGImageParamMask<MaskCircle>() {
    /**
     * A zero or negative radius on either axis makes the mask invalid.
     */
    override fun isValid(): Boolean {
        return radiusX > 0 && radiusY > 0
    }

    /**
     * Builds a new geometry object on each call; revert and key are not copied into it.
     */
    fun buildBGFXGeometryMaskParam(): FXParamMaskGeometry {
        val param = FXParamMaskGeometry()
        param.center.x = centerX
        param.center.y = centerY
        param.radiusX = radiusX
        param.radiusY = radiusY
        param.featherR = feather
        param.usedForPaint = usedForPaint
        param.geoMaskType = FXEditDefine.GeometryMaskType.RADIAL
        return param
    }
}
