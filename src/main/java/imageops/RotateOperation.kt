/*
 * Rotates a bitmap by a given number of degrees.
 */
package imageops

import android.graphics.Bitmap
import android.graphics.Matrix

internal class RotateOperation(private val rotation: Float) : BitmapOperation {
    private fun createRotationMatrix(): Matrix {
        val matrix = Matrix()
        matrix.postRotate(rotation)
        return matrix
    }

    /**
     * The output takes the bounds of the rotated rectangle, so 90 degrees turns a 400x200 bitmap
     * into 200x400.
     */
    override fun apply(bitmap: Bitmap): Bitmap {
        return Bitmap.createBitmap(
            bitmap,
            0, 0,
            bitmap.width, bitmap.height,
            createRotationMatrix(),
            true
        )
    }
}
