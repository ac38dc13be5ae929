/*
 * Decodes an image scaled to a maximum length, re-encodes it as JPEG into a temporary file, then
 * writes that file to the destination with EXIF read from the source, orientation reset to 0 and
 * resolution set to the new size when known.
 */
package app.photo4

import android.graphics.Bitmap
import app.camera.ExifEditor
import app.camera.ExifUtils
import app.file.BitmapDecoder
import app.logging.AppLogger
import app.util.FileTimeUtils
import us.renbenix.pat360.basemodule.app.CMContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object PhotoCompressor {
    @Throws(IOException::class)
    private fun copyWithExif(pgExifInfo: ExifEditor, dstPath: String, tempFile: String, orderId: String) {
        // An empty orderId leaves the Software tag as read from the source.
        if (orderId.isNotEmpty()) {
            pgExifInfo.setSoftware(orderId)
        }
        ExifUtils.writeExif(tempFile, dstPath, pgExifInfo.toBytes())
    }

    /**
     * Synchronized on the object, so only one call runs at a time across threads.
     */
    @Synchronized
    @Throws(IOException::class)
    fun compressToFile(orgPath: String, savePath: String,
                       maxLength: Int, quality: Int): Boolean {

        // A null decode returns false before any file is touched.
        val decodeBitmap= BitmapDecoder.decodeScaled(orgPath, maxLength, true)
            ?: return false
        val tempFile = File("$savePath.temp")
        // Deleting first means the create call normally runs on a fresh path.
        tempFile.delete()
        if (!tempFile.exists()) {
            FileTimeUtils.createFile(tempFile.absolutePath)
        }
        FileOutputStream(tempFile).use { os ->
            val compressSuccess = decodeBitmap.compress(Bitmap.CompressFormat.JPEG, quality, os)
            os.flush()
            if (compressSuccess) {
                // The temp file is removed only on success; a failed encode leaves it on disk.
                copyWithExifAndSize(orgPath, savePath, tempFile.absolutePath, "")
                tempFile.delete()
            }
            return compressSuccess
        }
    }

    @Throws(IOException::class)
    fun compressAndGetSize(
        orgPath: String,
        savePath: String,
        maxLength: Int,
        quality: Int,
    ): IntArray? {
        val bitmap = BitmapDecoder.decodeScaled(orgPath, maxLength, false)
        // Every call uses the same fixed temp path; the finally block deletes it after each run.
        val tempFile = File(CMContext.JPG_ORG_1080_TEMP_FILE)
        if (!tempFile.exists()) {
            FileTimeUtils.createFile(CMContext.JPG_ORG_1080_TEMP_FILE)
        }
        val os = FileOutputStream(tempFile)
        try {
            bitmap?.let {
                val compressSuccess = it.compress(Bitmap.CompressFormat.JPEG, quality, os)
                os.flush()
                if (compressSuccess) {
                    val exifEditor = ExifEditor(ExifUtils.readExif(orgPath))
                    exifEditor.setOrientation(0)
                    exifEditor.setResolution(bitmap.width, bitmap.height)
                    copyWithExif(exifEditor, savePath, CMContext.JPG_ORG_1080_TEMP_FILE, "")
                }
                // Returns the decoded bitmap's width and height, for example [1500, 1125]; a null
                // bitmap or a failed encode yields null.
                return if (compressSuccess) intArrayOf(bitmap.width, bitmap.height) else null
            }
        } catch (e: IOException) {
            AppLogger.error("CMAidlUtil","压缩1500原图失败",e)
        } finally {
            os.close()
            if (tempFile.exists()) {
                tempFile.delete()
            }
        }
        return null
    }

    fun copyWithExifAndSize(orgPath: String, dstPath: String, tempFile: String, orderId: String) {
        val exifEditor = ExifEditor(ExifUtils.readExif(orgPath))
        exifEditor.setOrientation(0)
        // A missing or non-positive size leaves the resolution tags as read from the source.
        val bitmapSize = FileTimeUtils.getImageSize(tempFile)
            ?.takeIf { it.height > 0 && it.width > 0 }
        if (bitmapSize != null) {
            exifEditor.setResolution(bitmapSize.width, bitmapSize.height)
        }
        if (orderId.isNotEmpty()) {
            exifEditor.setSoftware(orderId)
        }
        ExifUtils.writeExif(tempFile, dstPath, exifEditor.toBytes())
    }
}
