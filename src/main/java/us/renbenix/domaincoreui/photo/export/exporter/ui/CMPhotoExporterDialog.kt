/*
 * Shows a dialog fragment whose whole view is a ComposeView hosting PhotoExporter. The composable
 * receives the export types and photo ids decoded from the fragment arguments, plus a callback
 * that closes the dialog. Cancel is turned off in onStart, so the callback is the only shown path
 * for closing it.
 */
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
 * getInstance keeps the export types and photo ids in the arguments, so a dialog the fragment
 * manager recreates still exports the same photos.
 */
internal class CMPhotoExporterDialog() : CMDialogFragment() {

    /**
     * Each access reads the arguments again. The !! throws if the key is absent, so the dialog
     * must be built through getInstance. valueOf throws on a name that matches no CMQuanoVelType.
     */
    private val exportTypes get() = requireArguments().getStringArray("export_types")!!.map { CMQuanoVelType.valueOf(it) }
    private val photoIds get() = requireArguments().getLongArray("photo_ids")!!.toList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = ComposeView(requireContext()).apply {
        setContent {
            // PhotoExporter closes the dialog through this lambda.
            PhotoExporter(exportTypes, photoIds, dismiss = { dismiss() })
        }
    }

    override fun onStart() {
        super.onStart()
        // Back presses and outside touches do not close the dialog.
        setCancelable(false)
    }

    companion object {
        fun getInstance(
            exportTypes: List<CMQuanoVelType>,
            photoIds: List<Long>
        ) = CMPhotoExporterDialog().apply {
            arguments = Bundle().apply {
                // Types are stored by enum name and turned back into enums with valueOf when read.
                putStringArray("export_types", exportTypes.map { it.name }.toTypedArray())
                putLongArray("photo_ids", photoIds.toLongArray())
            }
        }
    }

}
