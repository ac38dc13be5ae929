/*
 * Immutable pair of float values x and y, marked @Keep for code shrinkers.
 */
package us.renbenix.pat360.basemodule.bean.bo

import androidx.annotation.Keep

@Keep
data class CMBlinkVo(
        val x: Float,
        val y: Float
)
