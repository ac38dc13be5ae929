/*
 * Wraps an okio Sink so the first IOException from write, flush or close goes to onException
 * instead of being thrown; after that, writes are discarded and flush and close skip the delegate.
 */
package io.sink

import okio.Buffer
import okio.ForwardingSink
import okio.Sink
import java.io.EOFException
import java.io.IOException

open class FaultTolerantSink(delegate: Sink, private val onException: (IOException) -> Unit) : ForwardingSink(delegate) {
    private var failed = false

    @Throws(EOFException::class)
    override fun write(source: Buffer, byteCount: Long) {
        if (failed) {
            // Consumes the bytes so the caller's buffer still drains, e.g. 100 bytes are skipped
            // and none reach the delegate.
            source.skip(byteCount)
            return
        }
        try {
            super.write(source, byteCount)
        } catch (e: IOException) {
            // Set before the callback, so onException runs at most once.
            failed = true
            onException.invoke(e)
        }
    }

    override fun flush() {
        if (!failed) {
            try {
                super.flush()
            } catch (e: IOException) {
                failed = true
                onException.invoke(e)
            }
        }
    }

    override fun close() {
        if (!failed) {
            try {
                super.close()
            } catch (e: IOException) {
                failed = true
                onException.invoke(e)
            }
        }
    }
}
