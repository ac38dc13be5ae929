/*
 * Supplies an okio Sink, whose opening may throw IOException, plus a release hook.
 */
package io.sink

import okio.Sink
import java.io.IOException

interface SinkProvider {
    @Throws(IOException::class)
    fun sink(): Sink

    fun release()
}
