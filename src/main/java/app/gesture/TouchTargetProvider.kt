/*
 * Supplies per-view hit-testing data: the pointer-events configuration, whether a group's children
 * get touches, and children in drawing order.
 */
package app.gesture

import android.view.View
import android.view.ViewGroup
import com.swmansion.gesturehandler.core.PointerEventsConfig

interface TouchTargetProvider {
    fun getPointerEventsConfig(view: View): PointerEventsConfig?
    fun canDispatchToChildren(view: ViewGroup): Boolean
    fun getChildInDrawingOrder(parent: ViewGroup, index: Int): View?
}
