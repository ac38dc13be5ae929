// Stand-in for React Native's com.facebook.react.uimanager.events.Event: an event from a native view to JS.
package com.facebook.react.uimanager.events;

public abstract class Event<T extends Event<T>> {
  private int mSurfaceId;
  private int mViewTag;

  protected Event() {}

  protected Event(int surfaceId, int viewTag) {
    mSurfaceId = surfaceId;
    mViewTag = viewTag;
  }

  public final int getSurfaceId() {
    return mSurfaceId;
  }

  public final int getViewTag() {
    return mViewTag;
  }

  public abstract String getEventName();
}
