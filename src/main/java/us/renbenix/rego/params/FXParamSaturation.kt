/*
 * Saturation setting with a single strength value, zero by default.
 */
package us.renbenix.rego.params

import us.renbenix.rego.FXEditDefine

class FXParamSaturation(workflow: FXEditDefine.WorkflowType = FXEditDefine.WorkflowType.SATURATION) : FXParamBase(workflow) {
    var strength: Int = 0
}
