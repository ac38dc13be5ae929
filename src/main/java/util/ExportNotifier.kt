package util

import android.app.Activity
import us.renbenix.pat360.applib.router.CMRouter

/**
 * Tells the user that an export to the phone has finished and where the photos went.
 */
object ExportNotifier {

    fun onExportFinished(activity: Activity, targetFolder: String) {
        if (activity.isFinishing) return
        CMRouter.showToastAt("导出完成，已保存到 $targetFolder")
    }
}
