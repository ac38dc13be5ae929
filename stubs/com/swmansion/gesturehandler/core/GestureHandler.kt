// Stand-in for react-native-gesture-handler's handler base (com.swmansion.gesturehandler.core.GestureHandler,
// an npm-only React Native module). The gesture orchestrator of the RN host hands a handler its view (prepare)
// and each touch event (handle); the handler moves through the states below as its subclass recognises the
// gesture. Events are taken in the view's own coordinates, so transformPoint leaves a point as it is.
package com.swmansion.gesturehandler.core

import android.graphics.PointF
import android.view.MotionEvent
import android.view.View

open class GestureHandler<ConcreteGestureHandlerT : GestureHandler<ConcreteGestureHandlerT>> {
    var state = STATE_UNDETERMINED
        private set
    var view: View? = null
        private set
    var shouldCancelWhenOutside = false
        private set

    fun prepare(view: View?) {
        this.view = view
    }

    fun handle(transformedEvent: MotionEvent, sourceEvent: MotionEvent) {
        if (view == null || state == STATE_CANCELLED || state == STATE_FAILED || state == STATE_END) return
        onHandle(transformedEvent, sourceEvent)
    }

    fun reset() {
        view = null
        onReset()
        state = STATE_UNDETERMINED
    }

    @Suppress("UNCHECKED_CAST")
    fun setShouldCancelWhenOutside(shouldCancelWhenOutside: Boolean): ConcreteGestureHandlerT {
        this.shouldCancelWhenOutside = shouldCancelWhenOutside
        return this as ConcreteGestureHandlerT
    }

    fun transformPoint(point: PointF): PointF = point

    fun begin() {
        if (state == STATE_UNDETERMINED) state = STATE_BEGAN
    }

    fun activate() = activate(force = false)

    open fun activate(force: Boolean) {
        if (state == STATE_UNDETERMINED || state == STATE_BEGAN) state = STATE_ACTIVE
    }

    fun end() {
        if (state == STATE_BEGAN || state == STATE_ACTIVE) state = STATE_END
    }

    fun fail() {
        if (state == STATE_ACTIVE || state == STATE_UNDETERMINED || state == STATE_BEGAN) state = STATE_FAILED
    }

    fun cancel() {
        if (state == STATE_ACTIVE || state == STATE_UNDETERMINED || state == STATE_BEGAN) {
            onCancel()
            state = STATE_CANCELLED
        }
    }

    protected open fun onHandle(event: MotionEvent, sourceEvent: MotionEvent) {
        fail()
    }

    protected open fun onCancel() {}

    protected open fun onReset() {}

    open fun resetProgress() {}

    companion object {
        const val STATE_UNDETERMINED = 0
        const val STATE_FAILED = 1
        const val STATE_BEGAN = 2
        const val STATE_CANCELLED = 3
        const val STATE_ACTIVE = 4
        const val STATE_END = 5
    }
}
