/*
 * Bokeh blur settings held as plain mutable fields, all zero or null by default, under the
 * BLUR_BOKRH workflow unless another is passed.
 */
package us.renbenix.rego.params

import us.renbenix.aisdk.components.data.AIPoint
import us.renbenix.rego.FXEditDefine

class FXParamBokehBlur(workflow: FXEditDefine.WorkflowType = FXEditDefine.WorkflowType.BLUR_BOKRH) : FXParamBase(workflow) {
    var bokehFile: String? = null
    var amount: Int = 0
    var radial: Int = 0
    var swirly: Int = 0
    var corrosion: Int = 0
    var exposure: Int = 0
    var strength: Int = 0
    var vivid: Int = 0
    var center: AIPoint = AIPoint(0.0f, 0.0f)
}
