package app.blurhash

import android.net.Uri

/**
 * Represents the model data for a Blurhash image, wrapped with dimensions.
 *
 * This data class serves as the input model for the custom Glide loader, encapsulating all the
 * information required by BlurhashModelLoader to produce a Bitmap.
 *
 * @property uri The URI where the Blurhash string can be found, containing the raw hash string
 * in its first path segment.
 * @property width The target width of the output Bitmap.
 * @property height The target height of the output Bitmap.
 */
data class BlurhashModel(
    val uri: Uri,
    val width: Int,
    val height: Int
)
