/*
 * Holds settings for blending two layers: mode, opacity, upper or lower layer, and a placement
 * transform.
 */
package us.renbenix.rego.params

import us.renbenix.aisdk.components.data.AIPoint
import us.renbenix.rego.FXEditDefine

class FXParamDoubleBlend(workflow: FXEditDefine.WorkflowType = FXEditDefine.WorkflowType.DOUBLE_BLEND) : FXParamBase(workflow) {
    var blendMode: FXEditDefine.PGBlendMode = FXEditDefine.PGBlendMode.Normal
    var opacity: Int = 100
    var isUpperLayer: Boolean = true

    var offset: AIPoint = AIPoint(0.0f, 0.0f)
    /**
     * The defaults form an identity placement: zero offset, scale 1, no rotation and no mirroring.
     */
    var scale: Float = 1.0f
    var angle: Float = 0.0f
    var verticalMirror: Boolean = false
    var horizontalMirror: Boolean = false

    private val blendModeValue: Int get() = blendMode.value
}
