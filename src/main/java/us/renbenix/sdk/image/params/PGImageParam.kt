/*
 * Pairs a parameter value with its descriptive info.
 */
package us.renbenix.sdk.image.params

data class PGImageParam(
    var info: ParamInfo,
    var param: IPGImageParam
)
