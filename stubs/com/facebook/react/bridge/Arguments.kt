// Stand-in for React Native's com.facebook.react.bridge.Arguments: makes the maps and arrays passed to JS. The
// real ones are native-backed; here they are JavaOnlyMap/JavaOnlyArray.
package com.facebook.react.bridge

object Arguments {
  @JvmStatic fun createMap(): WritableMap = JavaOnlyMap()

  @JvmStatic fun createArray(): WritableArray = JavaOnlyArray()
}
