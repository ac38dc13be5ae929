package util

import android.content.Context
import android.media.MediaScannerConnection
import java.io.File
import us.renbenix.pat360.applib.router.CMRouter

/**
 * Tells the user an export is done and has the media scanner index the exported files, so the
 * gallery shows them.
 */
object ExportNotifier {

    fun onExportFinished(context: Context, targetFolder: String) {
        val files = File(targetFolder).listFiles()?.filter { it.isFile }?.map { it.absolutePath }.orEmpty()
        if (files.isNotEmpty()) {
            MediaScannerConnection.scanFile(context.applicationContext, files.toTypedArray(), null, null)
        }
        CMRouter.showToastAt("导出完成")
    }
}
