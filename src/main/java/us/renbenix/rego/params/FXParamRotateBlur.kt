/*
 * Rotation blur settings for direction, strength, step, radius, opacity and center, defaulting to
 * strength 40 and step 20 under the BLUR_ROTATION workflow.
 */
package us.renbenix.rego.params

import us.renbenix.aisdk.components.data.AIPoint
import us.renbenix.rego.FXEditDefine

class FXParamRotateBlur(workflow: FXEditDefine.WorkflowType = FXEditDefine.WorkflowType.BLUR_ROTATION) : FXParamBase(workflow) {
    var direct: Int = 0  //旋转方向
    var strength: Int = 40 //强度
    var step: Int = 20 //旋转步长
    var radius: Float = 0.0f //模糊半径

    var opacity: Int = 100
    var center: AIPoint = AIPoint(0.0f, 0.0f)
}
