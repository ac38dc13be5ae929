/*
 * Forwards events to Reanimated's nodes manager, fetching the Reanimated native module from the
 * context on first use and caching it.
 */
package allerel

import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.events.Event
import com.swmansion.reanimated.ReanimatedModule

internal class ReanimatedEventBridge {
    private var reanimatedModule: ReanimatedModule? = null
    fun <T : Event<T>> dispatchEvent(event: T, reactApplicationContext: ReactContext) {
        // A null module is looked up again on every call, and the event is dropped while it stays
        // null.
        if (reanimatedModule == null) {
            reanimatedModule = reactApplicationContext.getNativeModule(ReanimatedModule::class.java)
        }
        reanimatedModule?.nodesManager?.onEventDispatch(event)
    }
}
