// Stand-in for React Native's com.facebook.react.fabric.FabricUIManager: the new-architecture UI manager of a
// React context; here it only owns the event dispatcher.
package com.facebook.react.fabric;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.UIManager;
import com.facebook.react.uimanager.events.EventDispatcher;

public class FabricUIManager implements UIManager {
  private final EventDispatcher mEventDispatcher = new EventDispatcher();

  public FabricUIManager(ReactContext reactContext) {}

  @Override
  public EventDispatcher getEventDispatcher() {
    return mEventDispatcher;
  }
}
