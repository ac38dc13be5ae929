/*
 * Converts a value of type T into V, given the request options.
 */
package app.mapper

import coil3.request.Options

interface Mapper<T : Any, V> {

    fun map(data: T, options: Options): V
}
