package us.renbenix.pat360.basemodule.utils

import java.io.Closeable
import java.io.IOException

object LibIOUtils {
    /**
     * Closes [closeable] if it is not null; an IOException from close is dropped, as the caller has
     * already finished with the stream.
     */
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (ignored: IOException) {
        }
    }
}
