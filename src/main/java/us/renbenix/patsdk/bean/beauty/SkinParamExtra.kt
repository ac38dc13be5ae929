/*
 * Holds optional extra skin settings: white level, smoothing and an auto-level flag, all mutable.
 */
package us.renbenix.patsdk.bean.beauty

data class SkinParamExtra(
    var whiteLevel:Float,
    var smooth:Float,
    var autoLevel:Boolean
)
