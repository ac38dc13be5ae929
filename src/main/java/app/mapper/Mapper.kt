package app.mapper

import w5.h_2

/**
 * Converts a value of type T into V, using the given options.
 */
interface Mapper<T : Any, V> {

    fun map(data: T, options: h_2): V
}
