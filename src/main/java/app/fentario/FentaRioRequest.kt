/*
 * Bundles a context, a parameter string, a binary path and an image of generic type, and converts
 * that image to an AIImage on demand.
 */
package app.fentario

import android.content.Context
import android.graphics.Bitmap
import us.renbenix.aisdk.AISDKDefine
import us.renbenix.aisdk.components.data.AIData
import us.renbenix.aisdk.components.data.AIImage
import us.renbenix.androidsdk.PGColorBuffer

data class FentaRioRequest<T>(
    val context: Context,
    val param: String,
    val binPath: String,
    val image: T,
) {

    /**
     * Conversion runs once, on first access to aiImage, and is cached; an unsupported image type
     * throws then, not at construction.
     */
    private val imageLazy = lazy { convertImage() }

    val aiImage: AIImage
        get() = imageLazy.value

    private fun convertImage(): AIImage = run {
        when (image) {
            is Bitmap -> AIImage(image)
            is PGColorBuffer -> {
                val aiData = AIData(
                    image.colorByteBuffer,
                    image.imageWidth,
                    image.imageHeight,
                    AISDKDefine.AIColorFormat.COL_ARGB
                )
                AIImage(aiData)
            }
            else -> throw IllegalArgumentException("image type not support")
        }
    }
}
