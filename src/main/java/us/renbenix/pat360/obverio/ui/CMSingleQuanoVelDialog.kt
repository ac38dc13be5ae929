/*
 * Exports one photo in raw, filtered or comparison form, chosen from a bottom sheet. The three
 * radio buttons act as a single choice: each click clears all three and then checks the one
 * clicked, and raw is checked when the view is created. On confirm, the exporter matching the
 * checked button returns a progress flow for the export folder. That flow is collected in the
 * activity's lifecycle scope while a progress dialog is shown, and the sheet dismisses itself.
 * When the export completes, the folder is reported to the notifier, and a comparison export also
 * opens a share dialog.
 */
package us.renbenix.pat360.obverio.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import ui.binding3.DialogSingleQuanoVelBinding
import download.PhotoDownloader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import app.export.ExportProgress
import us.renbenix.cm.wdiget.v7.dialog.CMExportProcessDialog
import us.renbenix.cm.wdiget.v7.view.widget.CMBottomDialogFragment
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.basemodule.app.Config
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.actionexport.exporter.ComparisonExporter
import us.renbenix.pat360.obverio.redux.action.actionexport.exporter.FilterPhotoExporter
import us.renbenix.pat360.obverio.redux.action.actionexport.exporter.RawPhotoExporter
import util.ExportNotifier

class CMSingleQuanoVelDialog : CMBottomDialogFragment() {

    private var photo: CMPhoto? = null

    val binding by lazy { createBinding() }

    private fun createBinding() = DialogSingleQuanoVelBinding.inflate(LayoutInflater.from(context), null, false)

    /**
     * Clearing all three first keeps exactly one button checked after each click handler runs.
     */
    private fun resetModeChecks() {
        binding.rawRadio.isChecked = false
        binding.filterRadio.isChecked = false
        binding.comparisonRadio.isChecked = false
    }

    private fun onRawModeClick(view: View) {
        resetModeChecks()
        binding.rawRadio.isChecked = true
    }

    private fun onFilterModeClick(view: View) {
        resetModeChecks()
        binding.filterRadio.isChecked = true
    }

    private fun onComparisonModeClick(view: View) {
        resetModeChecks()
        binding.comparisonRadio.isChecked = true
    }

    private fun onExportClick(view: View) {
        // A sheet built without newInstance has no photo, so confirm does nothing and the sheet
        // stays open.
        val photo = photo ?: return

        val target = when {
            binding.rawRadio.isChecked -> RawPhotoExporter()
            binding.filterRadio.isChecked -> FilterPhotoExporter()
            binding.comparisonRadio.isChecked -> ComparisonExporter()
            else -> null
        }

        // The target is null only when no button is checked; in that case the sheet stays open.
        if (target != null) {
            val folder = Config.PHOTO_EXPORT_DIR
            val flow = target.downloadPhotos(folder, listOf(photo))
            // A null flow means there is nothing to track, but the sheet is still dismissed below.
            if (flow != null) {
                runExport(target, flow, folder)
            }
            dismiss()
        }
    }

    private fun runExport(target: PhotoDownloader, flow: Flow<ExportProgress>, targetFolder: String) {

        val activity = requireActivity()
        val targetDialog = CMExportProcessDialog()
        targetDialog.show(activity.supportFragmentManager, "")

        // Collection runs in the activity's scope, not this fragment's, so it keeps running after
        // the sheet is dismissed.
        activity.lifecycleScope.launch {
            flow.collect {
                // The percentage is completed divided by total, times 100, then truncated: for
                // example, 1 of 3 gives 33 and 3 of 3 gives 100. A total of 0 reports 0 and avoids
                // dividing by zero.
                targetDialog.updateProgress((if (it.totalCount == 0) 0 else (it.completedPhotos.size.toFloat() / it.totalCount.toFloat()) * 100).toInt(), it.completedPhotos.size, it.totalCount)

                // A finished comparison export opens the share page with a random title and text
                if (it.completedPhotos.size == it.totalCount && target is ComparisonExporter) {
                    val title = xhsTitles.random()
                    val content = xhsContents.random()
                    // The shared file path is the export folder joined with the photo's name.
                    CMRouter.ShareDialogHelper.showShareDialog(activity, title, content, "$targetFolder/${photo!!.name}")
                }

                // This runs on every emission where completed equals total, including an empty
                // export where both are 0.
                if (it.completedPhotos.size == it.totalCount) {
                    ExportNotifier.onExportFinished(activity, targetFolder)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Raw export is the default choice each time the view is created.
        resetModeChecks()
        binding.rawRadio.isChecked = true

        binding.rawRadio.setOnClickListener {
            onRawModeClick(it)
        }

        binding.filterRadio.setOnClickListener {
            onFilterModeClick(it)
        }

        binding.comparisonRadio.setOnClickListener {
            onComparisonModeClick(it)
        }

        binding.confirmButton.setOnClickListener {
            onExportClick(it)
        }
    }

    companion object {

        /**
         * Candidate share titles; one of these and one of the contents below are picked at random
         * for each finished comparison export.
         */
        val xhsTitles = arrayOf(
            "照片直播，这样拍更出片！",
            "照片直播有了这个特效，还用什么旋涡滤镜？",
            "照片直播原来还可以有这种效果。",
            "一拍即传这个功能确实好用，一键出片！"
        )

        val xhsContents = arrayOf(
            "苦练多年的摇摄跟焦就这样破防了，闪光灯后帘同步也凉凉，这下现场终于不用整这些了，小手那么一点，要啥有啥呱呱棒  👍",
            "太牛了，特别适合我们拍摄运动摄影，大量的模糊照片，有了这个功能太方便了！"
        )

        /**
         * This is the only code shown that sets the photo.
         */
        fun newInstance(photo: CMPhoto) = CMSingleQuanoVelDialog().also { it.photo = photo }
    }
}
