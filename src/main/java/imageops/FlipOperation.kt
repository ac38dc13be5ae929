/*
 * Mirrors a bitmap vertically or horizontally by drawing it through a scale matrix.
 */
package imageops

import android.graphics.Bitmap
import android.graphics.Matrix
import expo.modules.imagemanipulator.FlipType

internal class FlipOperation(
    private val flipType: FlipType
) : BitmapOperation {
    private fun createFlipMatrix(): Matrix {
        val matrix = Matrix()

        return when (flipType) {
            // A negative scale flips around the origin; createBitmap shifts the result into
            // positive bounds, so the output keeps the source size.
            FlipType.VERTICAL -> matrix.apply { postScale(1f, -1f) }
            FlipType.HORIZONTAL -> matrix.apply { postScale(-1f, 1f) }
        }
    }

    override fun apply(bitmap: Bitmap): Bitmap {
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, createFlipMatrix(), true)
    }
}
