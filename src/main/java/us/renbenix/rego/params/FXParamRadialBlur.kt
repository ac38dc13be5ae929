/*
 * Radial blur settings, starting at strength 10, step 20, zero radius, opacity 100 and a center at
 * the origin.
 */
package us.renbenix.rego.params

import us.renbenix.aisdk.components.data.AIPoint
import us.renbenix.rego.FXEditDefine

class FXParamRadialBlur(workflow: FXEditDefine.WorkflowType = FXEditDefine.WorkflowType.BLUR_RADIAL) : FXParamBase(workflow) {
    var strength: Int = 10
    var step: Int = 20
    var radius: Float = 0.0f //模糊半径

    var opacity: Int = 100
    var center: AIPoint = AIPoint(0.0f, 0.0f)
}
