/*
 * Picasso transformation that shrinks a bitmap so its longer side equals maxLength, keeping the
 * aspect ratio. Images already within the limit are returned unchanged.
 */
package us.renbenix.following_shot.image

import android.graphics.Bitmap
import com.squareup.picasso.Transformation

class FSPreviewTransformation(private val maxLength: Int) : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        val width = source.width
        val height = source.height

        if (width > maxLength || height > maxLength) {
            val bitmap: Bitmap
            // Example with maxLength 1080: 4000x2000 gives a ratio of 0.5, so the result is
            // 1080x540. 2000x4000 gives a ratio of 2, so h is 1080 and w is 540. A square image
            // takes the else branch.
            val ratio = 1f * source.height / source.width
            val w: Int
            val h: Int
            if (width > height) {
                w = maxLength
                h = (w * ratio).toInt()

            } else {
                h = maxLength
                w = (h / ratio).toInt()
            }
            bitmap = Bitmap.createScaledBitmap(source, w, h, true)
            source.recycle()
            return bitmap
        } else {
            return source
        }
    }

    override fun key(): String {
        return "preview-max-length-" + maxLength
    }

}
