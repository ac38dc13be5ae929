package aiprocess

import android.graphics.Bitmap
import java.io.FileOutputStream

/**
 * Writes the bitmap to path in the given format (JPEG when none is given) at the given quality;
 * false when the file cannot be written or the bitmap cannot be encoded.
 */
fun saveBitmapFile(bitmap: Bitmap, path: String, format: Bitmap.CompressFormat?, quality: Int): Boolean = runCatching {
    FileOutputStream(path).use { bitmap.compress(format ?: Bitmap.CompressFormat.JPEG, quality, it) }
}.getOrDefault(false)
