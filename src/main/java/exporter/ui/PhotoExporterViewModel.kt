/*
 * Holds the export state in one MutableStateFlow, exposed read-only to the UI, and drives the
 * export. initialize stores the IDs and the initial type, then loads the matching photo rows from
 * the database in a coroutine. startExport waits for those rows, then runs the exporter for the
 * checked type over each photo on the IO dispatcher. After each photo it publishes the bitmap, the
 * photo and the running count. Every change goes through update on a copy of ExportViewState.
 */
package exporter.ui

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.sqlite.db.SimpleSQLiteQuery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import us.renbenix.domaincoreui.photo.export.exporter.runner.CMIExporter
import us.renbenix.domaincoreui.photo.export.exporter.runner.ExporterFactory
import us.renbenix.domaincoreui.photo.export.exporter.ui.CMPhotoExporterContract.ExportStep
import us.renbenix.domaincoreui.photo.export.exporter.ui.base.CMQuanoVelType
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMPhotoQueryExtensions

class PhotoExporterViewModel : ViewModel() {

    private val stateFlow = MutableStateFlow(ExportViewState())

    val viewState = stateFlow.asStateFlow()

    private fun applyPhoto(photo: CMPhoto) = stateFlow.update { it.copy(currentPhoto = photo) }

    /**
     * hasFinished becomes true once the count reaches totalCount, unless the checked type is
     * comparison; with 3 loaded photos, counts 1 and 2 leave it false and 3 sets it true.
     */
    private fun applyFinishedCount(finishedCount: Int) {
        stateFlow.update {
            val hasFinished = finishedCount == viewState.value.totalCount
                    && viewState.value.checkedType != CMQuanoVelType.COMPARISON
            it.copy(hasFinished = hasFinished, finishedCount = finishedCount)
        }
    }

    private fun applyBitmap(bitmap: Bitmap?) = stateFlow.update { it.copy(currentBitmap = bitmap) }

    fun selectType(checkedType: CMQuanoVelType) = stateFlow.update { it.copy(checkedType = checkedType) }

    fun setStep(step: ExportStep) = stateFlow.update { it.copy(step = step) }

    fun startExport(context: Context) {
        // The type is read once, so changing the selection after this call does not affect the
        // exporter already created.
        val checkedType = viewState.value.checkedType
        // 创建对应的导出实现类
        val exporter: CMIExporter = ExporterFactory.createExporter(checkedType)

        viewModelScope.launch(Dispatchers.IO) {
            var finished = 0
            // 等待异步加载出的照片列表结果,然后进行导出
            while (viewState.value.photos == null) {
                // Because of this wait, startExport may be called before the load in initialize
                // has finished.
                delay(10)
            }
            viewState.value.photos!!.forEach { photo ->
                val bitmap = exporter.exportPhoto(context = context, photo = photo)
                // Bitmap and photo are published before the count, so when the last count sets
                // hasFinished, the last photo's data is already in state.
                applyBitmap(bitmap)
                applyPhoto(photo)
                applyFinishedCount(++finished)
            }
            // For the comparison type the run ends by switching to the preview step, which shows
            // the last exported photo and bitmap.
            if (viewState.value.checkedType == CMQuanoVelType.COMPARISON) {
                setStep(ExportStep.COMPARISON)
            }
        }
    }

    /**
     * totalCount starts from the requested IDs and is replaced by the number of loaded rows once
     * they arrive; it is the target that hasFinished is checked against.
     */
    fun initialize(photoIds: List<Long>, initialCheckedType: CMQuanoVelType) {
        stateFlow.update {
            it.copy(
                photoIds = photoIds,
                checkedType = initialCheckedType,
                finishedCount = 0,
                totalCount = photoIds.size
            )
        }

        // 异步加载照片对象
        viewModelScope.launch {
            // Only the photoId, name and mixKey columns are selected, filtered by the IDs
            // converted to strings.
            val query = CMPhotoQueryExtensions.query("photoId", "name", "mixKey")
                .andPhotoIdIn(photoIds.map { it.toString() })
                .build()
            val photos = CMDataBase.getInstance().photoDao().getPhotoList(SimpleSQLiteQuery(query.sql, query.args))
            // If the DAO returns null, photos stays null and totalCount keeps the requested ID
            // count.
            stateFlow.update { it.copy(photos = photos, totalCount = photos?.size ?: it.totalCount) }
        }
    }
}
