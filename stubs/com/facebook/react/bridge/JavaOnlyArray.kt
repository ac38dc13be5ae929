// Stand-in for React Native's com.facebook.react.bridge.JavaOnlyArray: a WritableArray held in plain JVM memory.
package com.facebook.react.bridge

class JavaOnlyArray : WritableArray {
  private val values = ArrayList<Any?>()

  override fun size(): Int = values.size

  override fun isNull(index: Int): Boolean = values[index] == null

  override fun getType(index: Int): ReadableType = JavaOnlyMap.typeOf(values[index])

  override fun getBoolean(index: Int): Boolean = values[index] as Boolean

  override fun getDouble(index: Int): Double = (values[index] as Number).toDouble()

  override fun getInt(index: Int): Int = (values[index] as Number).toInt()

  override fun getString(index: Int): String? = values[index] as String?

  override fun getMap(index: Int): ReadableMap? = values[index] as ReadableMap?

  override fun getArray(index: Int): ReadableArray? = values[index] as ReadableArray?

  override fun toArrayList(): ArrayList<Any?> = values.mapTo(ArrayList()) { JavaOnlyMap.toPlain(it) }

  override fun pushNull() {
    values.add(null)
  }

  override fun pushBoolean(value: Boolean) {
    values.add(value)
  }

  override fun pushDouble(value: Double) {
    values.add(value)
  }

  override fun pushInt(value: Int) {
    values.add(value.toDouble())
  }

  override fun pushString(value: String?) {
    values.add(value)
  }

  override fun pushMap(map: ReadableMap?) {
    values.add(map)
  }

  override fun pushArray(array: ReadableArray?) {
    values.add(array)
  }

  override fun equals(other: Any?): Boolean = other is JavaOnlyArray && other.values == values

  override fun hashCode(): Int = values.hashCode()

  override fun toString(): String = values.toString()
}
