/*
 * Builds an AIImage from a file path on the IO dispatcher, either from a bitmap scaled to a
 * maximum length or from the path itself.
 */
package us.renbenix.sdk.image.specialeffect

import android.graphics.Bitmap
import app.android.DeviceUtils
import app.bitmap.BitmapUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import us.renbenix.aisdk.components.data.AIImage

class AIImageFactory{
    companion object {

        suspend fun maxLength(path: String, maxLength: Int?): AIImage {

            // Load off the calling thread; scale down only when a positive max length is given
            return withContext(Dispatchers.IO) {

                // Null, zero or negative limits skip scaling, so maxLength 0 hands the raw path to
                // AIImage.
                if (maxLength != null && maxLength > 0) {
                    // The result may be null and is passed on to AIImage as is.
                    val bitmap: Bitmap? = BitmapUtils.loadScaledBitmap(path, maxLength, true)
                    DeviceUtils.runGc()
                    AIImage(bitmap)
                } else {
                    AIImage(path)
                }
            }
        }
    }
}
