/*
 * Declares the pairwise rules between two gesture handlers: whether they run at the same time,
 * whether one waits on or requires the other's failure, and whether one is cancelled by the other.
 */
package app.gesture

import com.swmansion.gesturehandler.core.GestureHandler

interface GestureInteractionController {
    fun shouldRecognizeSimultaneously(handler: GestureHandler<*>, otherHandler: GestureHandler<*>): Boolean
    fun shouldRequireFailureOf(handler: GestureHandler<*>, otherHandler: GestureHandler<*>): Boolean
    fun shouldBeCancelledBy(handler: GestureHandler<*>, otherHandler: GestureHandler<*>): Boolean
    fun shouldWaitForFailure(handler: GestureHandler<*>, otherHandler: GestureHandler<*>): Boolean
}
