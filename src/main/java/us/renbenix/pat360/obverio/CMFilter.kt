/*
 * Writes a bitmap as an 85-quality JPEG into the public DCIM directory, broadcasts a media-scan
 * intent for its file URI so the gallery can list it, and returns the absolute path; the two save
 * methods differ only in how the file name is built. Flush and close errors are printed and
 * reported to Bugly without stopping the save, while a failure to open the file propagates as
 * FileNotFoundException. A separate helper deletes a path recursively.
 */
package us.renbenix.pat360.obverio

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment

import com.tencent.bugly.crashreport.CrashReport

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

object CMFilter {
    //保存照片到相册
    @Throws(FileNotFoundException::class)
    fun localPhotoToAlbum(bitmap: Bitmap, orderId: String, context: Context): String {
        // The name is the order id, so order "A12" becomes DCIM/A12.jpg, and saving the same id
        // again overwrites that file.
        val iDCardPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath + "/$orderId.jpg"
        val f = File(iDCardPath)
        val fOut = FileOutputStream(f)
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fOut)
        try {
            fOut.flush()
        } catch (e: IOException) {
            e.printStackTrace()
            CrashReport.postCatchedException(e)
        }

        try {
            fOut.close()
        } catch (e: IOException) {
            e.printStackTrace()
            CrashReport.postCatchedException(e)
        }
        val uri = Uri.parse("file://$iDCardPath")
        val localIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
        context.sendBroadcast(localIntent)
        return iDCardPath
    }

    //删除文件夹
    fun deleteDir(path: String) {
        val file = File(path)
        if (!file.exists()) {
            return
        } else {
            // A plain file is deleted at once; a directory has its contents removed first, because
            // File.delete cannot remove a non-empty directory.
            if (file.isFile) {
                file.delete()
                return
            }
            file.listFiles().forEach {
                deleteDir(it.absolutePath)
            }
            file.delete()
        }
    }

    //保存中控照片到相册
    @Throws(FileNotFoundException::class)
    fun localPhotoControl(bitmap: Bitmap, timeCurrent: String, context: Context): String {
        // The time string gets a "control" suffix, so "t1" gives DCIM/t1control.jpg.
        val iDCardPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath + "/" + timeCurrent + "control" + ".jpg"
        val f = File(iDCardPath)
        val fOut = FileOutputStream(f)
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fOut)
        try {
            fOut.flush()
        } catch (e: IOException) {
            e.printStackTrace()
            CrashReport.postCatchedException(e)
        }

        try {
            fOut.close()
        } catch (e: IOException) {
            e.printStackTrace()
            CrashReport.postCatchedException(e)
        }
        val uri = Uri.parse("file://$iDCardPath")
        val localIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
        context.sendBroadcast(localIntent)
        return iDCardPath
    }
}
