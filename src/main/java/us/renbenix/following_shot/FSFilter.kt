/*
 * Saves a bitmap as a JPEG in the public DCIM directory, announces it to the media scanner, and
 * returns its path. It also deletes a file or a whole directory tree. Photos are named after the
 * order id, so a second save for the same order overwrites the first.
 */
package us.renbenix.following_shot

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment

import com.tencent.bugly.crashreport.CrashReport

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object FSFilter {
    fun localPhotoToAlbum(bitmap: Bitmap, orderId: String, context: Context): String {
        // 默认路径
        val defaultDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        val path = defaultDir.absolutePath
        val fileName = "$orderId.jpg"
        val file = FileOutputStream(path + "/" + fileName)
        // Compresses at JPEG quality 85. Flush and close failures are printed and reported through
        // CrashReport instead of being thrown.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, file)
        try {
            file.flush()
        } catch (e: IOException) {
            e.printStackTrace()
            CrashReport.postCatchedException(e)
        }

        try {
            file.close()
        } catch (e: IOException) {
            e.printStackTrace()
            CrashReport.postCatchedException(e)
        }

        val albumPath = path + "/" + fileName
        // 通知图库更新
        val scannerIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path + "/" + fileName))
        context.sendBroadcast(scannerIntent)

        return albumPath
    }

    fun deleteDir(path: String) {
        val file = File(path)
        if (!file.exists()) {
            return
        }
        if (file.isFile) {
            file.delete()
            return
        }
        val fileArr = file.listFiles()
        // Children are removed first, because a directory delete only succeeds once the directory
        // is empty.
        for (subFile in fileArr) {
            deleteDir(subFile.absolutePath)
        }
        file.delete()
    }
}
