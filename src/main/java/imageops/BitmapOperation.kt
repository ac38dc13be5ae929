/*
 * Common signature for the bitmap transforms, each returning a new Bitmap.
 */
package imageops

import android.graphics.Bitmap
import expo.modules.imagemanipulator.ImageInvalidCropException

fun interface BitmapOperation {
    @Throws(ImageInvalidCropException::class)
    fun apply(bitmap: Bitmap): Bitmap
}
