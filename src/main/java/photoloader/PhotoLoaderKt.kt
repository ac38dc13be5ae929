package photoloader

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import us.renbenix.pat360.basemodule.bean.CMPhoto

/** The photo's unprocessed picture (the original preview, else the processed one); null when it can't be read. */
suspend fun loadBitmap(photo: CMPhoto): Bitmap? = withContext(Dispatchers.IO) {
    BitmapFactory.decodeFile(photo.previewOrgPathCompat)
}
