/*
 * Null-safe readers for React Native ReadableMap and ReadableArray. Each checks presence and
 * non-null first, so the typed getter runs only when a value exists, and each returns null
 * otherwise.
 */
package app.bridge.readable

import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap

fun ReadableMap.getArrayOrNull(key: String): ReadableArray? {
    if (hasKey(key) && !isNull(key)) {
        return getArray(key)
    }
    return null
}

fun ReadableMap.getIntOrNull(key: String): Int? {
    // 检查键是否存在且值不为Null
    if (hasKey(key) && !isNull(key)) {
        return getInt(key)
    }
    return null
}

fun ReadableArray.getMapAt(index: Int): ReadableMap? {
    // A size of 3 accepts indices 0 to 2 only; any other index yields null without calling getMap.
    if (index in 0 until size() && !isNull(index)) {
        return getMap(index)
    }
    return null
}

fun ReadableMap.getMapOrNull(key: String): ReadableMap? {
    // 检查键是否存在且值不为Null
    if (hasKey(key) && !isNull(key)) {
        return getMap(key)
    }
    return null
}

fun ReadableMap.getStringOrNull(key: String): String? {
    // 检查键是否存在且值不为Null
    if (hasKey(key) && !isNull(key)) {
        return getString(key)
    }
    return null
}
