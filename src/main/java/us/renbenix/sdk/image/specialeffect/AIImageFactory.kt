package us.renbenix.sdk.image.specialeffect

import android.graphics.Bitmap
import app.android.DeviceUtils
import app.bitmap.BitmapUtils
import qn.b1_2
import qn.g_2
import us.renbenix.aisdk.components.data.AIImage

class AIImageFactory{
    companion object {

        suspend fun maxLength(path: String, maxLength: Int?): AIImage {

            // Load off the calling thread; scale down only when a positive max length is given
            return g_2.g(b1_2.b()) {

                // Null, zero or negative maxLength skips decoding here.
                if (maxLength != null && maxLength > 0) {
                    val bitmap: Bitmap = BitmapUtils.loadScaledBitmap(path, maxLength, true)
                    DeviceUtils.runGc()
                    AIImage(bitmap)
                } else {
                    // The image is built from the file path alone, with no bitmap loaded by this
                    // method.
                    AIImage(path)
                }
            }
        }
    }
}
