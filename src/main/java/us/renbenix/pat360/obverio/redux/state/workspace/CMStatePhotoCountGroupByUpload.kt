/*
 * Keeps a live upload count for one order, starting from an all-zero count. A coroutine launched
 * at construction watches the post-processing source and switches to the database count query for
 * its upload type. It folds each per-state map into an UploadCount and passes it to update. The
 * jpgOnly flag picks the JPG-only query variants.
 */
package us.renbenix.pat360.obverio.redux.state.workspace

import count.UploadCount

import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import app.logging.AppLogger


import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSourceState

import reporting.ErrorReporter

import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.bo.toPhotoSource
import us.renbenix.pat360.obverio.redux.state.CMState

/**
 * 照片上传统计
 * 不同的上传配置使用的统计方法不同
 */
class CMStatePhotoCountGroupByUpload(
    val orderId: String,
    postProcessingSource: CMPostProcessingSourceState,
    coroutineScope: CoroutineScope,
    private val jpgOnly: Boolean = false
) : CMState<UploadCount>({ EMPTY_COUNT }) {

    companion object {
        private val EMPTY_COUNT: UploadCount = UploadCount(0, 0, 0, 0)
    }

    init {
        coroutineScope.launch {
            // flatMapLatest cancels the previous query whenever the source emits, so only the
            // current upload type's query feeds the state.
            postProcessingSource.stateFlow.flatMapLatest { r ->
                val postProcessingSource = r.getOrNull()
                val uploadType = postProcessingSource?.uploadType
                "uploadType is : $uploadType"
                when (uploadType) {
                    // A failed result or missing upload type is counted the same as live JPG
                    // upload.
                    null, CMPhoto.UploadType.JPG_LIVE -> {
                        // The live JPG-only query is also filtered by the current photo edit
                        // mode's source, read each time a new source value arrives.
                        if (jpgOnly) { CMDataBase.getInstance().photoDaoPhotoThumb().countByLiveUploadJpgOnly(orderId, source = CMStore.currentScope().persistence.photoEditModeState.bo.toPhotoSource().dtoName) }
                        else { CMDataBase.getInstance().photoDaoPhotoThumb().countByLiveUpload(orderId) }
                    }

                    // RAW and background JPG uploads share the back-upload queries.
                    CMPhoto.UploadType.RAW, CMPhoto.UploadType.JPG_BACK -> {
                        if (jpgOnly) { CMDataBase.getInstance().photoDaoPhotoThumb().countByBackUploadJpgOnly(orderId) }
                        else { CMDataBase.getInstance().photoDaoPhotoThumb().countByBackUpload(orderId) }
                    }

                }.distinctUntilChanged().map { map ->
                    try {
                        // Pending adds uploading, waiting and failed, e.g. {OK=3, WAITING=2,
                        // FAILED=1} gives UploadCount(6, 3, 3, 0).
                        CMResult.success(
                            UploadCount(
                                map.values.sum(),
                                (map[CMPhoto.UploadState.UPLOADING] ?: 0) + (map[CMPhoto.UploadState.WAITING] ?: 0) + (map[CMPhoto.UploadState.FAILED] ?: 0),
                                map[CMPhoto.UploadState.OK] ?: 0,
                                map[CMPhoto.UploadState.NOPE] ?: 0
                            )
                        )
                    } catch (e: Throwable) {
                        // A throw while building the count becomes a failure result instead of
                        // ending the flow.
                        AppLogger.error("CMResult", "cmRunCatching: ", e)
                        ErrorReporter.report(e)
                        CMResult.failure(e)
                    }
                }.distinctUntilChanged()
            }.collect {
                AppLogger.info("CMStatePhotoCountGroupB", "orderId $orderId: ${it.getOrNull()}")
                // A failure result passes null to update.
                update(it.getOrNull())
            }
        }
    }

}
