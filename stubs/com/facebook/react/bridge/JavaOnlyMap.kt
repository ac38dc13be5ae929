// Stand-in for React Native's com.facebook.react.bridge.JavaOnlyMap: a WritableMap held in plain JVM memory
// (numbers as Double, nested maps and arrays as bridge values).
package com.facebook.react.bridge

class JavaOnlyMap : WritableMap {
  private val values = LinkedHashMap<String, Any?>()

  override fun hasKey(name: String): Boolean = values.containsKey(name)

  override fun isNull(name: String): Boolean = values[name] == null

  override fun getType(name: String): ReadableType = typeOf(values[name])

  override fun getBoolean(name: String): Boolean = values[name] as Boolean

  override fun getDouble(name: String): Double = (values[name] as Number).toDouble()

  override fun getInt(name: String): Int = (values[name] as Number).toInt()

  override fun getString(name: String): String? = values[name] as String?

  override fun getMap(name: String): ReadableMap? = values[name] as ReadableMap?

  override fun getArray(name: String): ReadableArray? = values[name] as ReadableArray?

  override fun toHashMap(): HashMap<String, Any?> =
      values.mapValuesTo(HashMap()) { (_, value) -> toPlain(value) }

  override fun putNull(key: String) {
    values[key] = null
  }

  override fun putBoolean(key: String, value: Boolean) {
    values[key] = value
  }

  override fun putDouble(key: String, value: Double) {
    values[key] = value
  }

  override fun putInt(key: String, value: Int) {
    values[key] = value.toDouble()
  }

  override fun putString(key: String, value: String?) {
    values[key] = value
  }

  override fun putMap(key: String, value: ReadableMap?) {
    values[key] = value
  }

  override fun putArray(key: String, value: ReadableArray?) {
    values[key] = value
  }

  override fun equals(other: Any?): Boolean = other is JavaOnlyMap && other.values == values

  override fun hashCode(): Int = values.hashCode()

  override fun toString(): String = values.toString()

  companion object {
    internal fun typeOf(value: Any?): ReadableType =
        when (value) {
          null -> ReadableType.Null
          is Boolean -> ReadableType.Boolean
          is Number -> ReadableType.Number
          is String -> ReadableType.String
          is ReadableMap -> ReadableType.Map
          is ReadableArray -> ReadableType.Array
          else -> throw IllegalArgumentException("Not a bridge value: $value")
        }

    internal fun toPlain(value: Any?): Any? =
        when (value) {
          is ReadableMap -> value.toHashMap()
          is ReadableArray -> value.toArrayList()
          else -> value
        }
  }
}
