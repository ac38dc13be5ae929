// Stand-in for React Native's com.facebook.react.bridge.BaseJavaModule: base of Java/Kotlin native modules.
package com.facebook.react.bridge;

public abstract class BaseJavaModule implements NativeModule {
  @Override
  public void initialize() {}

  @Override
  public void invalidate() {}
}
