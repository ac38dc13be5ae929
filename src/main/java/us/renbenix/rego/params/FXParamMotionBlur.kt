/*
 * Motion blur settings for angle, strength, opacity and center; the class is open, and
 * FXParamBGShadow extends it with its own workflow.
 */
package us.renbenix.rego.params

import us.renbenix.aisdk.components.data.AIPoint
import us.renbenix.rego.FXEditDefine

open class FXParamMotionBlur(workflow: FXEditDefine.WorkflowType = FXEditDefine.WorkflowType.BLUR_MOTION) : FXParamBase(workflow) {
    var angle: Int = 0
    var strength: Int = 0
    var opacity: Int = 100
    var center: AIPoint = AIPoint(0.0f, 0.0f)
}
