/*
 * Moves an animatable value at once, with no animation, by subtracting an offset and clamping the
 * result to 0..maxOffset.
 */
package us.renbenix.pat360.obverio.ui.aigc

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

import kotlinx.coroutines.CoroutineScope

/** Snaps the animated value back by [offset], kept within 0..[maxOffset]. */
private class ScrollOffsetAnimation(
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val offset: Float,
    private val maxOffset: Float,
) {
    suspend fun invoke(scope: CoroutineScope) {
        // With value 50 and maxOffset 200, an offset of 80 gives -30, which is clamped to 0. An
        // offset of -300 gives 350, which is clamped to 200. A negative maxOffset makes coerceIn
        // throw.
        val target = (animatable.value - offset).coerceIn(0f, maxOffset)
        animatable.snapTo(target)
    }
}
