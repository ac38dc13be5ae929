/*
 * Lets the user choose between raw and filtered export for the photos passed in, then starts the
 * chosen exporter and shows its progress in a separate dialog. The export click picks an exporter
 * from the checked radio button and asks it for a progress flow into the configured export folder.
 * If both exist, it hands the flow to startExport and then closes this dialog. Progress is
 * collected in the activity's lifecycle scope rather than this fragment's, so export and progress
 * updates continue after this dialog is gone.
 */
package us.renbenix.pat360.obverio.photothumb.exportphoto

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import app.export.ExportProgress
import app.photothumb.binding.DialogExportPhotoBinding

import util.ExportNotifier

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

import us.renbenix.cm.wdiget.v7.dialog.CMExportProcessDialog
import us.renbenix.cm.wdiget.v7.view.widget.CMPaddingDialogFragment
import us.renbenix.pat360.basemodule.app.Config
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.redux.action.actionexport.exporter.FilterPhotoExporter
import us.renbenix.pat360.obverio.redux.action.actionexport.exporter.RawPhotoExporter

/**
 * newInstance fills selectedPhotos and orderId. They are kept only in fields, so a dialog the
 * fragment manager recreates closes.
 */
class CMQuanoVelDialog() : CMPaddingDialogFragment() {

    /**
     * Holds only non-RAW photos, filtered in newInstance, and stays empty if the dialog was built
     * without newInstance.
     */
    private val selectedPhotos = mutableListOf<CMPhoto>()

    private var orderId: String = ""

    /**
     * The binding is lazy so the layout is inflated on first access in onCreateView, once the
     * fragment has a context.
     */
    private val binding: DialogExportPhotoBinding by lazy {
        createBinding()
    }

    private fun createBinding() = DialogExportPhotoBinding.inflate(LayoutInflater.from(context), null, false)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
            return
        }

        binding.closeIcon.setOnClickListener { onCancelClick(it) }
        binding.confirmButton.setOnClickListener { onExportClick(it) }
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onExportClick(view: View) {
        // Any other checked id, including -1 when nothing is checked, falls to null and closes the
        // dialog without exporting.
        val exporter = when(binding.photoTypeGroup.checkedRadioButtonId) {
            binding.rawButton.id -> RawPhotoExporter()
            binding.filterButton.id -> FilterPhotoExporter()
            else -> null
        }

        if(exporter == null) {
            dismiss()
            return
        }

        val targetFolder = Config.PHOTO_EXPORT_DIR

        // A null flow also closes the dialog without any message.
        val exportFlow = exporter.downloadPhotos(targetFolder, selectedPhotos)

        if(exportFlow == null) {
            dismiss()
            return
        }

        startExport(exportFlow, targetFolder)

        dismiss()
    }

    private fun startExport(exportFlow: Flow<ExportProgress>, targetFolder: String) {
        val activity = requireActivity()
        val progressDialog = CMExportProcessDialog()
        // The progress dialog is shown on the activity's fragment manager, so it stays on screen
        // after this dialog is dismissed.
        progressDialog.show(activity.supportFragmentManager, "")

        activity.lifecycleScope.launch {
            exportFlow.collect {
                // For example, 3 of 8 done gives 3 / 8 * 100 = 37.5, which is truncated to 37; a
                // total of zero gives 0 instead of dividing by zero.
                val percent = if(it.totalCount == 0) 0 else ((it.completedPhotos.size.toFloat() / it.totalCount) * 100).toInt()
                progressDialog.updateProgress(
                    percent,
                    it.completedPhotos.size,
                    it.totalCount
                )

                // This check runs on every emission, so a flow whose total is zero triggers the
                // finish notice on its first value.
                if(it.completedPhotos.size == it.totalCount) {
                    ExportNotifier.onExportFinished(activity, targetFolder)
                }
            }
        }
    }

    companion object {
        fun newInstance(list: List<CMPhoto>, orderId : String): CMQuanoVelDialog {
            return CMQuanoVelDialog().apply {
                // Photos are dropped by comparing fileType with the RAW value, so a list made only
                // of RAW photos leaves nothing to export.
                selectedPhotos.addAll(list.filter { it.fileType != CMPhoto.FileType.RAW.value })
                this.orderId = orderId
            }
        }
    }

}
