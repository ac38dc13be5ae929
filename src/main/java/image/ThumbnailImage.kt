package image

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import android.content.Context
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.ImageLoader
import coil.compose.AsyncImage

/**
 * A square thumbnail cell image, loaded from [model] (a file path or uri).
 */
@Composable
fun ThumbnailImage(model: String, modifier: Modifier = Modifier) {
    AsyncImage(
        model = model,
        contentDescription = null,
        imageLoader = loader(LocalContext.current),
        modifier = modifier.fillMaxWidth().aspectRatio(1f),
        contentScale = ContentScale.Crop,
    )
}

/** One image loader for every thumbnail, made on first use. */
private var sharedLoader: ImageLoader? = null

private fun loader(context: Context): ImageLoader =
    sharedLoader ?: ImageLoader.Builder(context.applicationContext).build().also { sharedLoader = it }
