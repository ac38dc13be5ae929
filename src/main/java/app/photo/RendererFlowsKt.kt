/*
 * Wraps one render call in a flow that emits a single value. Each builder registers a callback
 * that matches the method's type, then calls renderAction. The callback sends the result and
 * closes the channel, and awaitClose keeps the producer suspended until that happens.
 */
package app.photo

import android.graphics.Bitmap
import app.photo4.BooleanResultRenderer
import app.photo4.CropRendererMethod
import app.photo4.DisortCorrectRenderer
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import us.renbenix.androidsdk.PGRendererMethod
import us.renbenix.mix.renderer.EffectGroupRenderer
import us.renbenix.mix.renderer.SDKManager
import us.renbenix.mix.renderer.model.CropRendererMethodForPictureInfoEx

internal fun SDKManager.bitmapFlow(method: PGRendererMethod): Flow<Bitmap?> = callbackFlow {
    when (method) {
        is CropRendererMethod -> method.setResultCallback {
            trySend(it)
            close()
        }

        is DisortCorrectRenderer -> method.setResultCallback {
            trySend(it)
            close()
        }

        else -> TODO("not support $method")
    }
    renderAction(method)
    awaitClose {
    }
}
internal fun SDKManager.successFlow(method: PGRendererMethod): Flow<Boolean> = callbackFlow<Boolean> {
    when (method) {
        is CropRendererMethodForPictureInfoEx -> method.setCallback(CropPictureInfoCallback(this))
        is EffectGroupRenderer -> method.setRenderCallback(RendererResultCallback(this))
        is BooleanResultRenderer -> method.setResultListener {
            trySend(it)
            close()
        }

        else -> TODO("not support $method")
    }
    renderAction(method)
    awaitClose {
        method.toString()
    }
    method.toString()
}.catch {
    emit(false)
}.onCompletion {
    method.toString()
}
