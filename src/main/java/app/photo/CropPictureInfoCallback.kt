/*
 * Bridges the renderer's crop result callback into a Boolean producer: file or bitmap results send
 * true, onError and fail send false, and every path closes the scope, so the flow built on it
 * completes after one value.
 */
package app.photo

import android.graphics.Bitmap
import app.picture.PictureInfo
import kotlinx.coroutines.channels.ProducerScope
import us.renbenix.mix.renderer.model.CropRendererMethodForPictureInfoEx

class CropPictureInfoCallback(private val scope: ProducerScope<Boolean>) :
    CropRendererMethodForPictureInfoEx.ResultCallback {
    override fun onFileResult(path: String?, pictureInfo: PictureInfo?) {
        scope.trySend(true)
        scope.close()
    }

    override fun onError() {
        scope.trySend(false)
        scope.close()
    }

    override fun onBitmapResult(bitmap: Bitmap?, pictureInfo: PictureInfo?) {
        scope.trySend(true)
        scope.close()
    }

    override fun fail() {
        scope.trySend(false)
        scope.close()
    }

}
