package app.blurhash

import android.graphics.Bitmap
import android.net.Uri
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey

/**
 * A Glide ModelLoader specifically designed to handle [BlurhashModel] inputs.
 *
 * This loader is responsible for tying together the model data ([BlurhashModel]) with the
 * actual Bitmap decoding logic contained within [BlurhashDataFetcher].
 *
 * @see BlurhashModelLoaderFactory
 * @see BlurhashDataFetcher
 */
class BlurhashModelLoader : ModelLoader<BlurhashModel, Bitmap> {

    /**
     * The [identity] function is a simple helper used as a transform in pathSegmentOrNull,
     * returning the input string directly.
     */
    private fun identity(it: String) = it

    /**
     * An extension function to safely extract a path segment from a URI by index,
     * providing a fallback value if the segment is out of bounds.
     *
     * @receiver The URI to inspect.
     * @param index The zero-based index of the path segment to retrieve.
     * @param default The value to return if the segment is not found.
     * @param function The transformation to apply to the retrieved segment.
     * @return The transformed or default value.
     */
    private fun <T> Uri.pathSegmentOrNull(
        index: Int,
        default: T,
        function: (String) -> T
    ): T {
        // Fall back to the default only when the segment is missing
        val segment = pathSegments.getOrNull(index) ?: return default
        // The segment is handed to function unchanged; with identity it comes back as Uri returns
        // it.
        return function(segment)
    }

    /**
     * Constructs the necessary data structure for Glide to proceed with loading the Bitmap.
     * This is where the model data (URI/dimensions) is converted into a data fetcher instance.
     *
     * @param model The [BlurhashModel] containing the URI, width, and height.
     * @param width The required output width (ignored in favor of the model's width).
     * @param height The required output height (ignored in favor of the model's height).
     * @param options Glide configuration options.
     * @return A [ModelLoader.LoadData] object containing a key for caching and the data fetcher.
     */
    override fun buildLoadData(
        model: BlurhashModel,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<Bitmap>? {
        // We assume the Blurhash string is the first segment of the path in the URI.
        val blurhashString = model.uri.pathSegmentOrNull(0, null, ::identity)

        // ObjectKey uses the data class equality, so uri, width and height all take part in the
        // cache key. The size stored in the model takes the place of the size Glide requests. When
        // the URI has no path segment, the fetcher receives a null hash.
        return ModelLoader.LoadData(
            // The ObjectKey ensures that different hashes or dimensions result in distinct cache entries.
            ObjectKey(model),
            BlurhashDataFetcher(
                blurhashString,
                model.width, // Use the explicit target width from the model
                model.height, // Use the explicit target height from the model
                1.0f
            )
        )
    }

    /**
     * This method determines whether the loader is responsible for the given model instance.
     * Since this loader is specifically registered for [BlurhashModel], it always returns true.
     *
     * @param model The model object.
     * @return true, as this loader is specialized.
     */
    override fun handles(model: BlurhashModel): Boolean = true
}
