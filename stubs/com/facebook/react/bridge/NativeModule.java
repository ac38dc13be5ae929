// Stand-in for React Native's com.facebook.react.bridge.NativeModule: a native object JS can call by name.
package com.facebook.react.bridge;

public interface NativeModule {
  String getName();

  void initialize();

  void invalidate();
}
