package us.renbenix.domaincoreui.photo.export.exporter.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import exporter.ui.PhotoExporter
import us.renbenix.cm.wdiget.v7.view.widget.CMDialogFragment
import us.renbenix.domaincoreui.photo.export.exporter.ui.base.CMQuanoVelType

/**
 * The constructor is private, so instances come from getInstance, which fills in the export types
 * and photo ids.
 */
internal class CMPhotoExporterDialog private constructor() : CMDialogFragment() {

    /**
     * Set only by getInstance and not stored in the fragment's arguments Bundle.
     */
    private var exportTypes: List<CMQuanoVelType> = emptyList()
    private var photoIds: List<Long> = emptyList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = ComposeView(requireContext()).apply {
        setContent {
            PhotoExporter(exportTypes, photoIds, dismiss = { dismiss() })
        }
    }

    override fun onStart() {
        super.onStart()
        // Back presses and outside touches do not close the dialog. Closing is left to
        // PhotoExporter's onDismiss callback.
        setCancelable(false)
    }

    companion object {
        fun getInstance(
            exportTypes: List<CMQuanoVelType>,
            photoIds: List<Long>
        ) = CMPhotoExporterDialog().apply {
            this.exportTypes = exportTypes
            this.photoIds = photoIds
        }
    }

}
