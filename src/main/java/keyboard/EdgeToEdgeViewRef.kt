/*
 * Holds the current edge-to-edge view weakly, so the reference does not keep the view alive;
 * getView returns null once it is collected.
 */
package keyboard

import com.reactnativekeyboardcontroller.views.EdgeToEdgeReactViewGroup
import java.lang.ref.WeakReference

object EdgeToEdgeViewRef {
    private var viewRef: WeakReference<EdgeToEdgeReactViewGroup>? = null

    fun getView(): EdgeToEdgeReactViewGroup? {
        return viewRef?.get()
    }

    fun setView(view: EdgeToEdgeReactViewGroup) {
        viewRef = WeakReference<EdgeToEdgeReactViewGroup>(view)
    }
}
