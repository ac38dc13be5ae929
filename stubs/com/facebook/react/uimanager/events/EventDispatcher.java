// Stand-in for React Native's com.facebook.react.uimanager.events.EventDispatcher: sends view events on. With no
// JS engine here, events go to the registered listeners only.
package com.facebook.react.uimanager.events;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventDispatcher {
  private final List<EventDispatcherListener> mListeners = new CopyOnWriteArrayList<>();

  public void dispatchEvent(Event<?> event) {
    for (EventDispatcherListener listener : mListeners) {
      listener.onEventDispatch(event);
    }
  }

  public void addListener(EventDispatcherListener listener) {
    mListeners.add(listener);
  }

  public void removeListener(EventDispatcherListener listener) {
    mListeners.remove(listener);
  }
}
