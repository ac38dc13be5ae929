/*
 * Springs the animatable from its current value to a fixed target, suspending until the animation
 * ends or is cancelled.
 */
package us.renbenix.pat360.obverio.ui.aigc

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

import kotlinx.coroutines.CoroutineScope

/** Animates the value to [target] with a default spring. */
private class ResetOffsetAnimation(
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val target: Float,
) {
    suspend fun invoke(scope: CoroutineScope) {
        // A later animateTo or snapTo on the same animatable cancels this animation.
        animatable.animateTo(target, spring())
    }
}
