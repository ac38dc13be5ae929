/*
 * Scales a bitmap to a requested width and/or height, deriving a missing dimension from the source
 * aspect ratio.
 */
package imageops

import android.graphics.Bitmap
import expo.modules.imagemanipulator.ResizeOptions

internal class ResizeOperation(
    private val resizeOptions: ResizeOptions
) : BitmapOperation {
    override fun apply(bitmap: Bitmap): Bitmap {
        val ratio = bitmap.width.toDouble() / bitmap.height

        var width = 0
        var height = 0
        val rOptionWidth = resizeOptions.width
        if (rOptionWidth != null) {
            width = rOptionWidth
            // E.g. a 400x200 source gives ratio 2.0, so width 100 yields height 50; if a height is
            // also given it replaces this one, and the image may stretch.
            height = (width / ratio).toInt()
        }
        val rOptionHeight = resizeOptions.height
        if (rOptionHeight != null) {
            height = rOptionHeight
            if (width == 0) {
                width = (height * ratio).toInt()
            }
        }

        return Bitmap.createScaledBitmap(bitmap, width, height, true)
    }
}
