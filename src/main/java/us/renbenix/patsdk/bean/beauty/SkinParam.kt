/*
 * Holds a skin setting: a type, fixed max, adjustable middle and min, and optional extras.
 */
package us.renbenix.patsdk.bean.beauty

data class SkinParam(
    val type:Int,
    val max:Float,
    var middle: Float,
    var min:Float,
    var extra:SkinParamExtra?
)
