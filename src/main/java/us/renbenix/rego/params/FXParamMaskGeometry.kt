/*
 * Describes a geometric mask on one layer: shape type, center and gradient points, feathering,
 * rotation, radii and a linear-gradient offset.
 */
package us.renbenix.rego.params

import us.renbenix.aisdk.components.data.AIPoint
import us.renbenix.rego.FXEditDefine

class FXParamMaskGeometry {
    var layerId: String = "" //图层id
    var geoMaskType: FXEditDefine.GeometryMaskType = FXEditDefine.GeometryMaskType.NONE //几何蒙版类型
    var center: AIPoint = AIPoint(0.5f, 0.5f) //中心点
    var gradients: AIPoint = AIPoint(0.5f, 0.5f) //渐变中心点
    var featherR: Int = 50 //羽化(0-100)
    var featherG: Int = 50 //羽化(0-100)
    var angle: Float = 0.0f //旋转角度
    var radiusX: Float = 0.0f //长轴半径

    var radiusY: Float = 0.0f //短轴半径
    var offset: Float = 0.0f //线性渐变的偏移
    var usedForPaint: Boolean = false //是否用于绘制

    /**
     * Recomputed from geoMaskType on every read, so it never goes stale.
     */
    val geoMaskTypeInt: Int get() = geoMaskType.value
}
