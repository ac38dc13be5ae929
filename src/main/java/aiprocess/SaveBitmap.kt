package aiprocess

import android.graphics.Bitmap
import java.io.FileOutputStream

/**
 * Writes this bitmap to path as a JPEG of the given quality; false when the file cannot be
 * written or the bitmap cannot be encoded.
 */
fun Bitmap.saveBitmap(path: String, quality: Int = 100): Boolean = runCatching {
    FileOutputStream(path).use { compress(Bitmap.CompressFormat.JPEG, quality, it) }
}.getOrDefault(false)
