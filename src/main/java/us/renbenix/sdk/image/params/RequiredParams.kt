/*
 * Groups required parameters: one BoolParam keyed for subject protection, defaulting to true.
 */
package us.renbenix.sdk.image.params

data class RequiredParams(
        var enableSP: BoolParam = BoolParam("param_enable_subject_protection", true)
) : IPGImageParamBase
