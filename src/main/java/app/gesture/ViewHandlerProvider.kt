/*
 * Looks up the gesture handlers attached to a view, or null.
 */
package app.gesture

import android.view.View
import com.swmansion.gesturehandler.core.GestureHandler

interface ViewHandlerProvider {
    fun getHandlersForView(view: View): ArrayList<GestureHandler<*>>?
}
