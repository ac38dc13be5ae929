/*
 * Decodes a JPEG file into a bitmap whose longer side is scaled to a target length and whose
 * pixels are turned to match its EXIF orientation; with reduceOnly set, the image is never
 * enlarged. decodeScaled reads only the bounds first to choose a power-of-two sample size, then
 * decodes the file's bytes and passes the result to scaleToMaxLength. scaleToMaxLength uses
 * transform to scale and rotate in one matrix pass, and transform recycles its input whenever it
 * makes a new bitmap.
 */
package app.file

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import app.camera.ExifUtils
import app.logging.AppLogger
import java.io.FileInputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.max
import kotlin.math.min

object BitmapDecoder {
    private val tag = BitmapDecoder::class.java.simpleName

    /**
     * Doubles the sample size while the chosen side is still at least twice size, so the result is
     * always a power of two; for example, side 4000 and size 1000 step 4000→2000→1000, giving 4.
     */
    private fun calculateSampleSize(options: BitmapFactory.Options, size: Int, useMaxSize: Boolean): Int {
        var side: Int = if (useMaxSize)
            max(options.outWidth, options.outHeight)
        else
            min(options.outWidth, options.outHeight)
        var sampleSize = 1
        while (side / size >= 2) {
            sampleSize = sampleSize shl 1
            side = side shr 1
        }
        return sampleSize
    }

    /**
     * Returns the EXIF rotation in degrees from ExifUtils.toDegrees, or 0 when exifOrientation is
     * false or the EXIF data can't be read.
     */
    private fun readOrientation(jpegPath: String, exifOrientation: Boolean): Int {
        if (exifOrientation) {
            return try {
                val exif = ExifInterface(jpegPath)
                val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                ExifUtils.toDegrees(orientation)
            } catch (e: IOException) {
                0
            }
        }
        return 0
    }

    fun transform(bitmap: Bitmap?, sx: Float, sy: Float, orientation: Int): Bitmap? {
        if (bitmap == null) {
            return null
        }
        val m = Matrix()
        m.postScale(sx, sy)
        if (orientation != 0) {
            m.postRotate(orientation.toFloat())
        }
        // createBitmap can return the source itself, so the source is recycled only when a new
        // bitmap was made; callers must not use the input afterwards.
        val result: Bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, m, true)
        if (result != bitmap) {
            bitmap.recycle()
        }
        return result
    }

    fun scaleToMaxLength(bitmap: Bitmap?, maxLength: Int, orientation: Int, reduceOnly: Boolean): Bitmap? {
        if (bitmap == null) {
            return null
        }
        val w = bitmap.width
        val h = bitmap.height
        val n = max(w, h).toFloat()
        // The factor scales the longer side to maxLength; for example, 4000×3000 with maxLength
        // 1000 gives 0.25.
        val factor = maxLength.toFloat() / n

        // When only reducing, never scale up
        val newFactor = if (reduceOnly && factor >= 1.0f) {
            1.0f
        } else {
            factor
        }

        // A rotation always needs a transform, even when the factor stays 1.
        if (orientation != 0) {
            return transform(bitmap, newFactor, newFactor, orientation)
        }
        if (newFactor == 1.0f) {
            return bitmap
        }
        return transform(bitmap, newFactor, newFactor, orientation)
    }

    @Throws(IOException::class)
    fun decodeScaled(jpegPath: String, maxLength: Int, reduceOnly: Boolean): Bitmap? {
        try {
            val options = BitmapFactory.Options()
            options.inSampleSize = 1
            options.inJustDecodeBounds = true

            BitmapFactory.decodeFile(jpegPath, options)
            // A width or height of -1 means the bounds could not be read, so nothing is decoded.
            if (options.mCancel || options.outWidth == -1 || options.outHeight == -1) {
                return null
            }
            // Sampling by the longer side keeps that side at or above roughly maxLength, which
            // leaves the exact fit to scaleToMaxLength.
            options.inSampleSize = calculateSampleSize(options, maxLength, true)

            options.inJustDecodeBounds = false
            options.inDither = false
            options.inPreferredConfig = Bitmap.Config.ARGB_8888

            val bytes: ByteArray = FileInputStream(jpegPath).channel.use { fc ->
                val buf = ByteBuffer.allocate(fc.size().toInt())
                fc.read(buf)
                buf.array()
            }
            val src: Bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
            return scaleToMaxLength(
                src,
                maxLength,
                readOrientation(jpegPath, true),
                reduceOnly
            )
        } catch (_: OutOfMemoryError) {
            // An OutOfMemoryError during decoding is logged and turned into a null result.
            AppLogger.info(tag, "111111, OutOfMemoryError")
            return null
        }
    }

    private val executor: ExecutorService = Executors.newCachedThreadPool()
}
