/*
 * Adapts RenderCallback to a Boolean producer: onFinish and success send true, fail sends false,
 * and each one closes the scope so successFlow completes after one value.
 */
package app.photo

import android.graphics.Bitmap
import app.renderer.RenderCallback
import kotlinx.coroutines.channels.ProducerScope

class RendererResultCallback(private val scope: ProducerScope<Boolean>) : RenderCallback {
    override fun onFinish() {
        scope.trySend(true)
        scope.close()
    }

    override fun fail() {
        scope.trySend(false)
        scope.close()
    }

    override fun success(bitmap: Bitmap?) {
        scope.trySend(true)
        scope.close()
    }

}
