// Stand-in for React Native's com.facebook.react.bridge.Dynamic: a JS value of a type known only at run time.
package com.facebook.react.bridge

interface Dynamic {
  val type: ReadableType

  val isNull: Boolean

  fun asBoolean(): Boolean

  fun asDouble(): Double

  fun asInt(): Int

  fun asString(): String?

  fun asMap(): ReadableMap?

  fun asArray(): ReadableArray?
}
