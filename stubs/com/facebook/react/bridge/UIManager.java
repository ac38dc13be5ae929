// Stand-in for React Native's com.facebook.react.bridge.UIManager: a UI manager that owns an event dispatcher.
package com.facebook.react.bridge;

import com.facebook.react.uimanager.events.EventDispatcher;

public interface UIManager {
  EventDispatcher getEventDispatcher();
}
