/*
 * Background shadow settings reuse every motion blur field and add a distance.
 */
package us.renbenix.rego.params

import us.renbenix.rego.FXEditDefine

class FXParamBGShadow(workflow: FXEditDefine.WorkflowType = FXEditDefine.WorkflowType.BG_Shadow) : FXParamMotionBlur(workflow) {
    var distance: Int = 0
}
