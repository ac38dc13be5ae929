// Stand-in for React Native's com.facebook.react.bridge.ReadableMap: a map handed over from JS.
package com.facebook.react.bridge

interface ReadableMap {
  fun hasKey(name: String): Boolean

  fun isNull(name: String): Boolean

  fun getType(name: String): ReadableType

  fun getBoolean(name: String): Boolean

  fun getDouble(name: String): Double

  fun getInt(name: String): Int

  fun getString(name: String): String?

  fun getMap(name: String): ReadableMap?

  fun getArray(name: String): ReadableArray?

  fun toHashMap(): HashMap<String, Any?>
}
