/*
 * Root of the parameter objects; it tags each one with a workflow and exposes that workflow's
 * integer value.
 */
package us.renbenix.rego.params

import us.renbenix.rego.FXEditDefine

open class FXParamBase(val workflow: FXEditDefine.WorkflowType = FXEditDefine.WorkflowType.NORMAL) {

    val workflowInt: Int get() = workflow.value
}
