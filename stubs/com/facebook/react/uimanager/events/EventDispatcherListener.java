// Stand-in for React Native's com.facebook.react.uimanager.events.EventDispatcherListener.
package com.facebook.react.uimanager.events;

public interface EventDispatcherListener {
  void onEventDispatch(Event<?> event);
}
