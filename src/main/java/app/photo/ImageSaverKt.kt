/*
 * Writes a bitmap as a JPEG into the public DCIM folder on the IO dispatcher and returns its
 * absolute path, deleting any same-named file first. Flush and close errors are reported, the
 * partial file is removed and the first error is rethrown; on success a media-scan broadcast
 * announces the new file.
 */
package app.photo

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import reporting.ErrorReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import us.renbenix.pat360.basemodule.FwApp
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

// 图片相关工具方法
suspend fun saveBitmap(bitmap: Bitmap, name: String): String = withContext(Dispatchers.IO) {
    val saveDir = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM)
    val path = saveDir.absolutePath + "/$name" + ".jpg"
    val file = File(path)
    if (file.exists()) {
        file.delete()
    } else {
        file.parentFile.mkdirs()
    }
    val fos = FileOutputStream(file)
    // Quality is 95 of 100; compress can return false without throwing, which is checked only
    // after the stream is closed.
    val compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 95, fos)
    var writeError: IOException? = null
    try {
        fos.flush()
    } catch (e: IOException) {
        ErrorReporter.report(e)
        writeError = e
    }
    try {
        fos.close()
    } catch (e: IOException) {
        ErrorReporter.report(e)
        writeError = writeError ?: e
    }
    if (!compressed || writeError != null) {
        file.delete()
        throw writeError ?: IOException("Bitmap compression failed: $path")
    }
    // 通知系统相册刷新，使其能够同步更新相册的最新图片
    FwApp.sApp.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://$path")))

    return@withContext path
}
