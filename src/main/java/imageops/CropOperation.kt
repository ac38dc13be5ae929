/*
 * Cuts a rectangle out of a bitmap, rejecting rectangles that reach past its right or bottom edge.
 */
package imageops

import android.graphics.Bitmap
import expo.modules.imagemanipulator.CropRect
import expo.modules.imagemanipulator.ImageInvalidCropException

internal class CropOperation(
    private val cropRect: CropRect
) : BitmapOperation {
    @Throws(ImageInvalidCropException::class)
    override fun apply(bitmap: Bitmap): Bitmap {
        // Bounds are checked on the rectangle's values before truncation; e.g. on a 100x100
        // bitmap, origin 60 with width 50 gives 110 > 100 and throws.
        if (cropRect.originX <= bitmap.width
            && cropRect.originY <= bitmap.height
            && cropRect.originX + cropRect.width <= bitmap.width
            && cropRect.originY + cropRect.height <= bitmap.height
        ) {
            return Bitmap.createBitmap(
                bitmap,
                cropRect.originX.toInt(),
                cropRect.originY.toInt(),
                cropRect.width.toInt(),
                cropRect.height.toInt()
            )
        }
        throw ImageInvalidCropException()
    }
}
