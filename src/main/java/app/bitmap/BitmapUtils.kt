/*
 * Decodes, scales, crops, mirrors, rotates and saves Android bitmaps through helpers on a
 * singleton object. loadScaledBitmap chains a bounds-only decode, calculateInSampleSize, a full
 * decode with that sample size, an optional EXIF rotation and scaleBitmap. scaleBitmap goes
 * through scaleBitmapWithRecycle and scaleBitmapInternal down to transformBitmap. cropSquare, and
 * the methods that take a recycle flag, free intermediate bitmaps they created but never free the
 * bitmap they hand back. Files are written by saveBitmap, which saveJpeg and saveJpegHighQuality
 * wrap.
 */
package app.bitmap

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Bitmap.CompressFormat
import android.graphics.Bitmap.Config.ARGB_8888
import android.graphics.Bitmap.createBitmap
import android.graphics.Bitmap.createScaledBitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapFactory.decodeStream
import android.graphics.Matrix
import android.media.ExifInterface
import android.text.TextUtils
import app.camera.ExifUtils
import logging.Logger2
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.max
import kotlin.math.min

/**
 * bitmap utils
 */
object BitmapUtils {

    private val executor: ExecutorService = Executors.newCachedThreadPool()

    /**
     * Log tag passed to every Logger2 call in this object.
     */
    private val tag: String = BitmapUtils::class.java.simpleName

    @JvmStatic
    fun cropSquare(
        bitmap: Bitmap?,
        edgeLength: Int
    ): Bitmap? {
        // Null or recycled input yields null rather than an exception from reading its size.
        if (bitmap == null || bitmap.isRecycled) {
            return null
        }
        var scaledBitmap: Bitmap? = null
        val origW: Int = bitmap.width
        val origH: Int = bitmap.height
        val min = min(origW.toDouble(), origH.toDouble()).toFloat()
        val max = max(
            origW.toFloat(), origH.toFloat()
        )
        val max1 = max.toDouble()
        // Length the longer side gets when the shorter side is scaled to edgeLength, keeping
        // aspect ratio; e.g. 400x200 with edgeLength 100 gives 100*400/200 = 200.
        val shortEdge =
            (edgeLength * max1 * 1.0f / min.toDouble()).toInt()
        val scaledW: Int
        val scaledH: Int
        // The longer side gets that length, so 400x200 becomes a 200x100 scaled bitmap; a square
        // input takes the else branch with both sides equal to edgeLength.
        if (origW > origH) {
            scaledW = shortEdge
            scaledH = edgeLength
        } else {
            scaledW = edgeLength
            scaledH = shortEdge
        }
        try {
            scaledBitmap = createScaledBitmap(bitmap, scaledW, scaledH, true)
        } catch (e: Exception) {
            return null
        }
        // Centre the crop: for 200x100 and edgeLength 100, left is 50 and top is 0.
        val leftDistance: Int = (scaledW - edgeLength) / 2
        val topDistance: Int = (scaledH - edgeLength) / 2
        try {
            val result = createBitmap(
                scaledBitmap,
                leftDistance,
                topDistance,
                edgeLength,
                edgeLength
            )
            // Free the intermediate only if it is a separate object from both the caller's bitmap
            // and the result, since createScaledBitmap and createBitmap can hand back an existing
            // instance.
            if (scaledBitmap != bitmap && scaledBitmap != result) scaledBitmap.recycle()
            return result
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * Decode image.
     */
    @JvmStatic
    @Throws(Exception::class)
    fun decodeFile(
        pathName: String?,
        opts: BitmapFactory.Options?
    ): Bitmap? {
        // FileInputStream throws if the file cannot be opened, and this method passes that on; use
        // closes the stream after decoding, even if decodeStream throws.
        val fis = FileInputStream(pathName)
        return fis.use {
            decodeStream(fis, null, opts)
        }
    }

    /**
     * get image size
     */
    @JvmStatic
    fun getImageSize(path: String?): IntArray {
        val result = IntArray(2)
        val ops = BitmapFactory.Options()
        // Only the header is read, so no pixel memory is allocated; the result is [width, height],
        // and both are -1 when the decode fails.
        ops.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, ops)
        result[0] = ops.outWidth
        result[1] = ops.outHeight
        return result
    }

    /**
     * Mirrors the image horizontally and returns the new bitmap.
     */
    @JvmStatic
    fun flipHorizontal(
        oldBitmap: Bitmap
    ): Bitmap {
        val matrix = Matrix()
        matrix.setScale(-1f, 1f)
        // Mirroring about x = 0 moves the pixels to negative x; translating by the width brings
        // them back into 0..width.
        matrix.postTranslate(oldBitmap.width.toFloat(), 0f)
        return createBitmap(
            oldBitmap,
            0,
            0,
            oldBitmap.width,
            oldBitmap.height,
            matrix,
            true
        )
    }

    /**
     * Rotate a image and return new bitmap.
     */
    @JvmStatic
    fun rotate(
        oldBitmap: Bitmap?,
        rotate: Float
    ): Bitmap? {
        // createBitmap sizes the result to the rotated bounds, so a 90 degree turn of 400x200
        // gives 200x400.
        if (oldBitmap == null) return null
        val matrix = Matrix()
        matrix.setRotate(rotate)
        return createBitmap(
            oldBitmap,
            0,
            0,
            oldBitmap.width,
            oldBitmap.height,
            matrix,
            true
        )
    }

    /**
     * Power-of-two sample size for the longer (or shorter) image side against [size].
     */
    @JvmStatic
    fun calculateInSampleSize(
        options: BitmapFactory.Options,
        size: Int, useMaxSize: Boolean
    ): Int {
        // Measure against the longer side when useMaxSize is true, else against the shorter.
        var outWidth: Int = options.outWidth
        if (useMaxSize) {
            if (outWidth < options.outHeight) {
                outWidth = options.outHeight
            }
        } else if (outWidth > options.outHeight) {
            outWidth = options.outHeight
        }
        var sampleSize = 1
        // Double while the halved side would still be at least size, so the decoded side stays at
        // or above size: 4000 against 1000 gives 2, then 4, stopping at a side of 1000. size must
        // be positive, as zero makes the division throw ArithmeticException.
        while (outWidth / size >= 2) {
            sampleSize = sampleSize shl 1
            outWidth = outWidth shr 1
        }
        return sampleSize
    }

    /**
     * scale bitmap to size with degrees rotation
     */
    @JvmStatic
    fun scaleBitmap(
        bitmap: Bitmap?,
        maxLength: Int,
        orientation: Int
    ): Bitmap? {
        // Scales to maxLength without magnifying and recycles the source when a new bitmap is
        // made.
        return scaleBitmapWithRecycle(
            bitmap, maxLength,
            orientation, true
        )
    }

    @JvmStatic
    fun scaleBitmapWithRecycle(
        bitmap: Bitmap?,
        maxLength: Int, orientation: Int, recycleOld: Boolean
    ): Bitmap? {
        return scaleBitmapInternal(bitmap, maxLength, orientation, false, recycleOld)
    }

    @JvmStatic
    @SuppressLint("CheckResult")
    fun loadScaledBitmap(
        jpegPath: String?,
        maxLength: Int, readExifOrientation: Boolean
    ): Bitmap? {
        try {
            var opts = BitmapFactory.Options()
            opts.inSampleSize = 1
            opts.inJustDecodeBounds = true
            // Bounds-only pass; a missing or undecodable file leaves the sizes at -1 and returns
            // null here, before the file is opened as a stream.
            BitmapFactory.decodeFile(jpegPath, opts)
            if (opts.mCancel
                || opts.outWidth == -1
                || opts.outHeight == -1
            ) {
                Logger2.warn(tag, "Decode picture failed!")
                return null
            } else {
                // The sample size keeps the decoded longer side at or above maxLength, so the
                // final scale step only shrinks.
                opts.inSampleSize = calculateInSampleSize(
                    opts, maxLength, true
                )
                opts.inJustDecodeBounds = false
                opts.inDither = false
                opts.inPreferredConfig = ARGB_8888
            }
            // The whole file is read into a heap array whose length is the channel size; use
            // closes the channel.
            val source = FileInputStream(jpegPath).channel.use {
                val bb = ByteBuffer.allocate(it.size().toInt())
                it.read(bb)
                bb.array()
            }
            val bitmap =
                BitmapFactory.decodeByteArray(source, 0, source.size, opts)
            return if (bitmap == null) {
                Logger2.warn(tag, "Decode picture failed by not exists!")
                null
            } else {
                var degree = 0
                // EXIF orientation is turned into degrees by ExifUtils.toDegrees; an IOException
                // leaves the image unrotated.
                if (readExifOrientation) {
                    try {
                        val exifData = ExifInterface(jpegPath!!)
                        val orientation = exifData.getAttributeInt(
                            ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL
                        )
                        degree = ExifUtils.toDegrees(orientation)
                    } catch (e: IOException) {
                    }
                }

                try {
                    // Scales the longer side to maxLength, applies the rotation and recycles the
                    // decoded bitmap if a new one is made.
                    scaleBitmap(bitmap, maxLength, degree)
                } catch (e: OutOfMemoryError) {
                    Logger2.errorWithThrowable(tag, e)
                    Logger2.warn(tag, "scale failed by OOM!")
                    System.gc()
                    null
                }
            }
        } catch (e: OutOfMemoryError) {
            Logger2.errorWithThrowable(tag, e)
            Logger2.warn(tag, "Decode picture failed by OOM!")
            System.gc()
            return null
        }
    }

    fun saveJpeg(bmp: Bitmap?, filename: String?, quality: Int): Boolean {
        return saveBitmap(bmp, filename, CompressFormat.JPEG, quality)
    }

    fun saveBitmap(
        bmp: Bitmap?,
        filename: String?,
        format: CompressFormat?,
        quality: Int
    ): Boolean {
        // A null bitmap or a null or empty filename returns false without touching the file
        // system.
        if (bmp == null || TextUtils.isEmpty(filename)) return false

        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(filename)
            // A null format makes !! throw, which the catch below turns into false; quality is
            // passed to compress unchanged.
            bmp.compress(format!!, quality, fos)
            fos.flush()
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Close runs on success and failure; a close error is printed and does not change the
            // returned value.
            try {
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        return false
    }

    fun saveJpegHighQuality(bmp: Bitmap?, filename: String?): Boolean {
        // JPEG at quality 100.
        return saveBitmap(bmp, filename, CompressFormat.JPEG, 100)
    }

    fun transformBitmap(
        bitmap: Bitmap?,
        sx: Float, sy: Float, orientation: Int, recycleOld: Boolean
    ): Bitmap? {
        var rotatedBitmap: Bitmap? = null
        if (bitmap == null) return null
        val m = Matrix()
        // postScale then postRotate: pixels are scaled first, then rotated by orientation degrees.
        m.postScale(sx, sy)
        if (orientation != 0) {
            m.postRotate(orientation.toFloat())
        }
        rotatedBitmap =
            createBitmap(
                bitmap,
                0,
                0,
                bitmap.width,
                bitmap.height,
                m,
                true
            )
        // createBitmap can return the source itself for an identity matrix, so recycling is
        // skipped then to keep the returned bitmap usable.
        if (recycleOld && rotatedBitmap != bitmap)
            bitmap.recycle()
        return rotatedBitmap
    }

    fun scaleBitmapInternal(
        bitmap: Bitmap?,
        maxLength: Int,
        orientation: Int,
        magnify: Boolean,
        recycleOld: Boolean
    ): Bitmap? {
        if (bitmap == null) return null
        val w: Int = bitmap.width
        val h: Int = bitmap.height
        // Transform only when the image is too large, needs rotation or magnify is set; otherwise
        // the input comes back unchanged and is not recycled.
        return if ((max(w.toDouble(), h.toDouble()) > maxLength
                    || orientation != 0 || magnify)
        ) {
            val longSide = max(w.toDouble(), h.toDouble()).toFloat()
            // Scale 1 for a rotation-only case; else the factor maps the longer side to maxLength:
            // 2000x1000 with maxLength 1000 gives 0.5, and 500x250 with magnify gives 2.
            val sx = if (!magnify && longSide <= maxLength) 1f
            else maxLength / (if (w >= h) w else h).toFloat()
            transformBitmap(bitmap, sx, sx, orientation, recycleOld)
        } else {
            bitmap
        }
    }
}
