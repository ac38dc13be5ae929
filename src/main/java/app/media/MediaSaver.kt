/*
 * Copies a file into the shared Pictures collection through MediaStore, under a subfolder on
 * Android Q and above. The row is inserted first and deleted again if the stream cannot be opened
 * or the copy fails.
 */
package app.media

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import okio.buffer
import okio.sink
import okio.source

fun File.saveImageToGallery(context: Context, subfolderName: String): Boolean {
    val relativePath = Environment.DIRECTORY_PICTURES + "/" + subfolderName
    val fileName = "$nameWithoutExtension.$extension"
    val sourceUri = Uri.fromFile(this)
    val contentResolver = context.contentResolver
    val mimeType = contentResolver.getType(sourceUri)

    val contentValues = ContentValues().apply {
        put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
        put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
            // IS_PENDING keeps the new item hidden from other apps until the copy completes and
            // the flag is cleared below.
            put(MediaStore.MediaColumns.IS_PENDING, 1)
        }
    }

    // A failed insert leaves nothing to clean up, so the function returns false at once.
    val destinationUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        ?: return false

    // If opening throws, the row is deleted and the exception rethrown; if it returns null, the
    // row is deleted and false returned.
    val outputStream = try {
        contentResolver.openOutputStream(destinationUri)
    } catch (e: Exception) {
        contentResolver.delete(destinationUri, null, null)
        throw e
    } ?: run {
        contentResolver.delete(destinationUri, null, null)
        return false
    }

    val sink = outputStream.sink()
    val fileSource = try {
        source()
    } catch (e: Exception) {
        sink.close()
        contentResolver.delete(destinationUri, null, null)
        throw e
    }
    // A copy failure deletes the partly written row and returns false; finally closes both streams
    // in every case.
    try {
        fileSource.buffer().readAll(sink)
    } catch (e: Exception) {
        e.printStackTrace()
        contentResolver.delete(destinationUri, null, null)
        return false
    } finally {
        fileSource.close()
        sink.close()
    }

    // Clearing IS_PENDING publishes the item.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        contentValues.clear()
        contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
        contentResolver.update(destinationUri, contentValues, null, null)
    } else {
        // 兼容旧版本
        val sizeValues = ContentValues().apply {
            // Below Q the size is set on the row, and a scan broadcast is sent for the new Uri.
            put(MediaStore.Images.Media.SIZE, length())
        }
        contentResolver.update(destinationUri, sizeValues, null, null)
        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destinationUri))
    }
    return true
}
