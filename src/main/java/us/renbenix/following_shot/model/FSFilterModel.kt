/*
 * Holds one scaled copy of an original image as a Bitmap and prepares the temporary directory for
 * filter icons. initOrgThumb loads the bitmap once and keeps it in originBitmap, and checkDir
 * makes sure Config.FILTER_TEMP_ICON_PATH is a directory.
 */
package us.renbenix.following_shot.model

import android.graphics.Bitmap

import com.tencent.bugly.crashreport.CrashReport

import java.io.File

import us.renbenix.appframwork.mpv.FwModel
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.basemodule.app.Config
import us.renbenix.pat360.basemodule.utils.BSLog
import us.renbenix.mix.toolkit.utils.BitmapUtils

class FSFilterModel : FwModel() {

    var originBitmap: Bitmap? = null

    override fun create() {
    }

    override fun destroy() {

    }

    /**
     * 初始化原始 Bitmap, 加载前先判断文件是否存在
     */
    fun initOrgThumb(pathName: String, maxlen: Int): Boolean {
        // Once a bitmap is loaded, later calls return true without reloading, even for another
        // path or maxlen.
        if (originBitmap != null) {
            return true
        }
        try {
            if (File(pathName).exists()) {
                // A null result from scalePicture returns false and leaves originBitmap null.
                val bitmap = BitmapUtils.scalePicture(pathName, maxlen, true)
                if (bitmap == null) {
                    return false
                }
                BSLog.`is`("init for : " + pathName)
                BSLog.`is`("org Bitmap size : ${bitmap.width}x${bitmap.height}, maxLen:$maxlen")
                originBitmap = bitmap
                return true
            } else {
                BSLog.e("File not found : " + pathName)
            }
        } catch (e: Exception) {
            BSLog.e("init thumb failed ", e)
            // Exceptions are logged, reported to Bugly and turned into a false result.
            CrashReport.postCatchedException(e)
            return false
        }
        return false
    }

    fun checkDir() {
        val file = File(Config.FILTER_TEMP_ICON_PATH)
        if (!file.exists()) {
            file.mkdirs()
        } else if (file.isFile) {
            // A plain file at this path is deleted so that a directory can be created there.
            file.delete()
            file.mkdirs()
        }
    }

}
