package app.blurhash

import android.graphics.Bitmap
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory

/**
 * A Glide ModelLoaderFactory that provides a [BlurhashModelLoader].
 *
 * This class is a standard Glide component, governing the lifecycle and registration
 * of the custom loader with the Glide engine, so that Glide knows it can handle
 * [BlurhashModel] inputs.
 */
class BlurhashModelLoaderFactory : ModelLoaderFactory<BlurhashModel, Bitmap> {

    /**
     * Creates and returns the specific ModelLoader instance ([BlurhashModelLoader]) used to handle
     * models of type [BlurhashModel] and produce [Bitmap] results.
     *
     * @param multiFactory A utility provided by Glide to combine multiple ModelLoaders.
     * @return A new instance of [BlurhashModelLoader].
     */
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<BlurhashModel, Bitmap> {
        // Each call returns a new loader. The loader keeps no state, so separate instances behave
        // alike and teardown has nothing to free.
        return BlurhashModelLoader()
    }

    /**
     * Lifecycle method called when Glide is shutting down or removing this factory.
     * This implementation has no resources to release.
     */
    override fun teardown() {
        // No-op
    }
}
