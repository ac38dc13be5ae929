package photoloader

import android.graphics.Bitmap
import imageloader.ImageLoader2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import us.renbenix.pat360.basemodule.bean.CMPhoto

/** The photo's original preview (before any filter), read off the main thread; null when it can't be read. */
suspend fun loadBitmap(photo: CMPhoto): Bitmap? = withContext(Dispatchers.IO) {
    ImageLoader2.loadPreviewBitmap(photo)
}
