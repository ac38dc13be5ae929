/*
 * Runs a photo export flow as a Compose screen that switches between type selection, a progress
 * view and a comparison preview according to the step in PhotoExporterViewModel's state. The
 * composable obtains the view model, starts its initialization once, collects its state and checks
 * after each composition whether the export has finished so it can show a toast and dismiss.
 * Confirming a type moves the step to progress before the export starts.
 */
package exporter.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import app.quanovel.ui.PhotoComparisonPreview
import app.quanovel.ui.QuanoVelProgress
import app.quanovel.ui.PhotoTypeSelection
import us.renbenix.domaincoreui.photo.export.exporter.ui.CMPhotoExporterContract.ExportStep
import us.renbenix.domaincoreui.photo.export.exporter.ui.base.CMQuanoVelType
import us.renbenix.pat360.applib.router.CMRouter

@Composable
fun PhotoExporter(
    exportTypes: List<CMQuanoVelType>,
    photoIds: List<Long>,
    viewModel: PhotoExporterViewModel? = null,
    dismiss: () -> Unit,
) {
    if (photoIds.isEmpty() || exportTypes.isEmpty()) return

    val context = LocalContext.current

    // A view model passed by the caller is used as is; otherwise one is taken from the current
    // ViewModelStoreOwner, so the same instance is kept across recompositions.
    val exporterViewModel = viewModel ?: viewModel(PhotoExporterViewModel::class)
    val uiState by exporterViewModel.viewState.collectAsState()

    // 初始化UI状态
    remember { exporterViewModel.initialize(photoIds = photoIds, initialCheckedType = exportTypes.first()); true }

    if (exportTypes.isEmpty()) return

    // SideEffect runs after every successful composition, so the finish check follows each state
    // change collected above.
    SideEffect { notifyExportDone(dismiss, uiState) }

    when (uiState.step) {
        ExportStep.TYPE_SELECTION -> {
            PhotoTypeSelection(
                initialCheckedType = uiState.checkedType,
                exportTypes = exportTypes,
                onCheckedChanged = { onTypeChecked(exporterViewModel, it) },
                onConfirm = { startExport(exporterViewModel, context) },
                onCancel = dismiss
            )
        }
        ExportStep.EXPORT_PROGRESS -> {
            QuanoVelProgress(
                current = uiState.finishedCount,
                total = uiState.photoIds.size
            )
        }
        ExportStep.COMPARISON -> {
            PhotoComparisonPreview(
                photo = uiState.currentPhoto,
                bitmap = uiState.currentBitmap,
                dismiss = dismiss
            )
        }
    }

}

/**
 * Only a finished state triggers the toast and dismiss; the view model never sets hasFinished for
 * the comparison type, so that flow ends in the preview instead.
 */
private fun notifyExportDone(dismiss: () -> Unit, uiState: ExportViewState) {
    if (uiState.hasFinished) {
        CMRouter.showToastAt("导出完成")
        dismiss()
    }
}

private fun onTypeChecked(viewModel: PhotoExporterViewModel, type: CMQuanoVelType) {
    viewModel.selectType(type)
}

/**
 * The step changes first so the progress view is already showing while the export coroutine runs.
 */
private fun startExport(viewModel: PhotoExporterViewModel, context: Context) {
    viewModel.setStep(ExportStep.EXPORT_PROGRESS)
    viewModel.startExport(context)
}
