// Stand-in for React Native's com.facebook.react.bridge.WritableArray: an array built on the native side for JS.
package com.facebook.react.bridge

interface WritableArray : ReadableArray {
  fun pushNull()

  fun pushBoolean(value: Boolean)

  fun pushDouble(value: Double)

  fun pushInt(value: Int)

  fun pushString(value: String?)

  fun pushMap(map: ReadableMap?)

  fun pushArray(array: ReadableArray?)
}
