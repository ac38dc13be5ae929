package us.renbenix.patsdk.utils

import us.renbenix.patsdk.bean.beauty.SkinParam

/**
 * Maps a skin-smoothing slider value (0..100) to the render engine's smoothing rate through a SkinParam's three
 * anchors: 0 gives min, 50 gives middle, 100 gives max, straight lines between them.
 */
object SkinRateUtils {
    val DEFAULT_SKINPARAM = SkinParam(0, 1.0f, 0.35f, 0f, null)

    fun calculateSkinRate(param: SkinParam, value: Int): Float {
        val v = value.coerceIn(0, 100)
        return if (v <= 50) {
            param.min + (param.middle - param.min) * v / 50f
        } else {
            param.middle + (param.max - param.middle) * (v - 50) / 50f
        }
    }
}
