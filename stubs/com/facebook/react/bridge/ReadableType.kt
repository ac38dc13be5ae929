// Stand-in for React Native's com.facebook.react.bridge.ReadableType: the kind of a value in a bridge map/array.
package com.facebook.react.bridge

enum class ReadableType {
  Null,
  Boolean,
  Number,
  String,
  Map,
  Array,
}
