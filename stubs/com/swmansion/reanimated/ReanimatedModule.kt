// Stand-in for react-native-reanimated's com.swmansion.reanimated.ReanimatedModule (npm only, no Maven artifact):
// the native module whose NodesManager receives view events for running animations. No animation runs without
// the JS engine, so the NodesManager has no animated node to update.
package com.swmansion.reanimated

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.uimanager.events.Event

class ReanimatedModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
  val nodesManager: NodesManager by lazy { NodesManager(reactContext) }

  override fun getName(): String = "ReanimatedModule"
}

class NodesManager(private val reactContext: ReactApplicationContext) {
  fun onEventDispatch(event: Event<*>) {}
}
