/*
 * Builds and starts the photo refresh pipeline for one wrapper. It picks the photo flow matching
 * the wrapper's current photo type. Each emission is switched to a FlatMapLatestRefresh result,
 * which cancels the work for the previous emission. Every resulting value is then passed to
 * AddPhotoAction.
 */
package us.renbenix.pat360.obverio.cameraimport

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import us.renbenix.pat360.obverio.importphoto.titlebar.CMImportPhotoTypeEnum

internal class RefreshBlock(
    private val wrapper: CMCameraRepWrapper<*>,
    private val groupKey: Long?,
    private val filterExisting: Boolean
) {
    /**
     * 按照片类型选择数据流，并在新协程中收集
     */
    suspend fun CoroutineScope.invoke() {

        // The photo type is read once per invoke, so a later change needs another invoke to take
        // effect.
        val cameraDetailFlow =
            when (wrapper.getPhotoType()) {
                CMImportPhotoTypeEnum.ALL -> wrapper.allPhotosFlow
                CMImportPhotoTypeEnum.JPG -> wrapper.jpgPhotosFlow
                CMImportPhotoTypeEnum.RAW -> wrapper.rawPhotosFlow
            }

        val flow = cameraDetailFlow.flatMapLatest(
            FlatMapLatestRefresh(
                null,
                cameraDetailFlow,
                groupKey,
                filterExisting,
                wrapper
            )
        ).onEach(AddPhotoAction(wrapper))

        // Collection runs in a child coroutine of the receiver scope, so invoke returns at once
        // and the pipeline stops when that scope is cancelled.
        launch {
            flow.collect()
        }
    }
}
