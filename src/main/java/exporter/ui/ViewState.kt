package exporter.ui

import android.graphics.Bitmap
import us.renbenix.domaincoreui.photo.export.exporter.ui.CMPhotoExporterContract
import us.renbenix.domaincoreui.photo.export.exporter.ui.base.CMQuanoVelType
import us.renbenix.pat360.basemodule.bean.CMPhoto

/**
 * 导出界面状态
 */

data class ExportViewState(
    val hasFinished: Boolean = false,

    val photoIds: List<Long> = emptyList(),
    val step: CMPhotoExporterContract.ExportStep = CMPhotoExporterContract.ExportStep.TYPE_SELECTION,
    val checkedType: CMQuanoVelType = CMQuanoVelType.ORIGINAL,
    val finishedCount: Int = 0,
    val totalCount: Int = 1,
    val photos: List<CMPhoto>? = null,
    val currentBitmap: Bitmap? = null,
    val currentPhoto: CMPhoto? = null
)
