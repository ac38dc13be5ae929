/*
 * Sends a React Native event through the event dispatcher of the context's Fabric UI manager.
 */
package allerel

import com.facebook.react.bridge.ReactContext
import com.facebook.react.fabric.FabricUIManager
import com.facebook.react.uimanager.UIManagerHelper
import com.facebook.react.uimanager.common.UIManagerType
import com.facebook.react.uimanager.events.Event

/**
 * The unchecked cast requires the Fabric manager to be a FabricUIManager and throws otherwise.
 */
internal fun ReactContext.dispatchEvent2(event: Event<*>) {
    (UIManagerHelper.getUIManager(this, UIManagerType.FABRIC) as FabricUIManager).eventDispatcher.dispatchEvent(event)
}
