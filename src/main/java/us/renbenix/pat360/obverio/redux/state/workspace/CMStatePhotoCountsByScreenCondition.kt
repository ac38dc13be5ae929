/*
 * Keeps a live PhotoCount for one order, split by upload state, under the screen's current
 * filters. The constructor starts a coroutine that combines the filter flows into a
 * ScreenCondition. Through flatMapLatest, each new condition replaces the previous database query.
 * buildQuery assembles the SQL text from small append helpers, and queryPhotosByCondition groups
 * the returned rows by the upload-state column that matches the chosen upload type. The group
 * sizes become a PhotoCount that is pushed with update, and EMPTY_COUNT is held until the first
 * query emits.
 */
package us.renbenix.pat360.obverio.redux.state.workspace

import android.database.DatabaseUtils
import androidx.sqlite.db.SimpleSQLiteQuery
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import photocount.PhotoCount
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode
import us.renbenix.pat360.obverio.redux.bo.toPhotoSource
import us.renbenix.pat360.obverio.redux.boscope.ThumbEditModeSetting
import us.renbenix.pat360.obverio.redux.state.CMState
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSourceState
import us.renbenix.pat360.obverio.redux.state.setting.CMSwitchState

/**
 * The collector runs in coroutineScope, so the counts stay live only while that scope is active.
 * When isFilterStar is null, the rating filter switch of the current store scope is used instead.
 */
class CMStatePhotoCountsByScreenCondition(
    private val orderId: String,
    val postProcessingSource: CMPostProcessingSourceState,
    private val coroutineScope: CoroutineScope,
    private val sydeRel: Flow<String?> = flowOf(null),
    val photoEditMode: ThumbEditModeSetting,
    private val jpgOnly: Boolean = false,
    val uploaderUid: Flow<String?> = flowOf(null),
    private val isFilterStar: CMSwitchState? = null,
    ) : CMState<PhotoCount>({ EMPTY_COUNT }) {

    init {
        // combine waits until all five flows have emitted once; the flowOf(null) defaults emit a
        // single null and keep it. A failed Result from a setting flow becomes null here and is
        // later replaced by the JPG_LIVE and PhotographerMode defaults, while a failed switch
        // counts as disabled.
        coroutineScope.launch {
            // Recount whenever any of the screening conditions changes
            combine(
                sydeRel,
                postProcessingSource.stateFlow,
                photoEditMode.stateFlow,
                uploaderUid,
                isFilterStar?.stateFlow ?: CMStore.currentScope().persistence.filterRatingState.stateFlow
            ) { sydeRelValue, sourceResult, editModeResult, uploaderValue, switchResult ->
                ScreenCondition(
                    sydeRelValue,
                    sourceResult.getOrNull(),
                    editModeResult.getOrNull(),
                    jpgOnly,
                    uploaderValue,
                    switchResult.getOrNull()?.isEnable == true
                )
            }.flatMapLatest { queryPhotosByCondition(it) }.distinctUntilChanged().map { states ->
                PhotoCount(
                    states.entries.sumBy { it.value.size },
                    states[CMPhoto.UploadState.UPLOADING]?.size ?: 0,
                    states[CMPhoto.UploadState.OK]?.size ?: 0,
                    states[CMPhoto.UploadState.NOPE]?.size ?: 0,
                    states[CMPhoto.UploadState.WAITING]?.size ?: 0,
                    states[CMPhoto.UploadState.FAILED]?.size ?: 0,
                    0,
                    states[CMPhoto.UploadState.DOWNLOAD_FOR_UPLOAD]?.size ?: 0
                )
            }.collect {
                // distinctUntilChanged sits before the map, so a database emission whose grouped
                // map equals the previous one never reaches update.
                update(it)
            }
        }
    }

    // Snapshot of every filter value taken together from one combine emission.
    private data class ScreenCondition(
        val sydeRel: String?,
        val processingSource: CMPostProcessingSource?,
        val editMode: CMThumbPhotoEditMode?,
        val jpgOnly: Boolean,
        val uploaderUid: String?,
        val isFilterStar: Boolean,
    )

    // Returns the order's matching photos grouped by upload state. For an empty orderId, flowOf()
    // completes without emitting, so no query runs and the count keeps its current value.
    private fun queryPhotosByCondition(condition: ScreenCondition): Flow<Map<CMPhoto.UploadState, List<CMPhoto>>> {
        if (orderId.isEmpty()) {
            return flowOf()
        }
        val pictureDao = CMDataBase.getInstance().photoDaoPhotoThumb()
        return pictureDao.rawQueryPhotos(
            SimpleSQLiteQuery(
                buildQuery(
                    orderId,
                    condition.sydeRel,
                    condition.processingSource?.uploadType ?: CMPhoto.UploadType.JPG_LIVE,
                    condition.editMode ?: CMThumbPhotoEditMode.PhotographerMode,
                    condition.jpgOnly,
                    condition.uploaderUid,
                    condition.isFilterStar
                )
            )
        ).map {
            // Grouping follows the same upload-type choice as the selected column, for example RAW
            // groups by uploadStateRaw. A null type falls back to JPG_LIVE, just as the query
            // default does, so keys and column agree.
            it.groupBy {
                when (condition.processingSource?.uploadType) {
                    CMPhoto.UploadType.JPG_BACK -> {
                        it.uploadStateJpgBack
                    }
                    CMPhoto.UploadType.RAW -> {
                        it.uploadStateRaw
                    }
                    null, CMPhoto.UploadType.JPG_LIVE -> {
                        it.uploadStateJpgLive
                    }
                }
            }
        }
    }

    //普通影像
    private fun buildQuery(
        orderId: String,
        sn: String?,
        uploadType: CMPhoto.UploadType,
        photoEditMode: CMThumbPhotoEditMode,
        jpgOnly: Boolean,
        uploaderUid: String?,
        isFilterStar: Boolean
    ): String {
        // Clauses are appended in order: select column, FROM with order and NORMAL state, source
        // filter, then the optional camera_sn, JPG, uploader and rating filters, each joined with
        // "and". For example, RAW with the star filter on gives "select uploadStateRaw FROM photos
        // where orderId = ... and state = ... and source = ... and (rating > 0 or is_locked =
        // '1')".
        val uploadState = StringBuilder()
        appendUploadState(uploadState, uploadType)
        // sqlEscapeString wraps orderId in single quotes and doubles any quote inside it, so the
        // result goes straight into the text.
        uploadState.append(" FROM photos where orderId = ${DatabaseUtils.sqlEscapeString(orderId)} and state = '${CMPhoto.State.NORMAL}'")

        appendEditMode(uploadState, photoEditMode)
        // An empty serial string is treated like null and adds no camera_sn filter.
        sn?.takeIf { it.isNotEmpty() }?.let {
            appendSydeRel(uploadState, it)
        }
        if (jpgOnly) {
            appendJpgOnly(uploadState)
        }
        // Unlike the serial, uploaderUid is applied whenever it is non-null, even when empty.
        uploaderUid?.let {
            appendUploadUid(uploadState, it)
        }
        if (isFilterStar) {
            appendFilterStar(uploadState)
        }
        return uploadState.toString()
    }

    private fun appendUploadUid(uploadState: StringBuilder, sn: String): StringBuilder {
        uploadState.append(" and upload_uid = ${DatabaseUtils.sqlEscapeString(sn)} ")
        return uploadState
    }

    // Only the state column for the given upload type is selected. Because this when is an
    // expression, it must cover every UploadType.
    private fun appendUploadState(uploadState: StringBuilder, uploadType: CMPhoto.UploadType): StringBuilder {
        val uploadStateByUploadType = when (uploadType) {
            CMPhoto.UploadType.JPG_LIVE -> "uploadStateJpgLive"
            CMPhoto.UploadType.JPG_BACK -> "uploadStateJpgBack"
            CMPhoto.UploadType.RAW -> "uploadStateRaw"
        }
        uploadState.append("select $uploadStateByUploadType ")
        return uploadState
    }

    private fun appendSydeRel(uploadState: StringBuilder, sn: String): StringBuilder {
        uploadState.append(" and camera_sn = ${DatabaseUtils.sqlEscapeString(sn)} ")
        return uploadState
    }

    private fun appendFilterStar(uploadState: StringBuilder): StringBuilder {
        // Keeps photos rated above zero or locked, with is_locked compared as the text '1'.
        uploadState.append(" and (rating > 0 or is_locked = '1') ")
        return uploadState
    }

    private fun appendJpgOnly(uploadState: StringBuilder): StringBuilder {
        uploadState.append(" and fileType = ${CMPhoto.FileType.JPG.value} ")
        return uploadState
    }

    // Limits rows to the photo source that the edit mode maps to, compared by its dtoName.
    private fun appendEditMode(uploadState: StringBuilder, editMode: CMThumbPhotoEditMode): StringBuilder {
        val cameraEditModeToPhotoSource = editMode.toPhotoSource()
        uploadState.append(" and source = '${cameraEditModeToPhotoSource.dtoName}' ")
        return uploadState
    }

    companion object {
        /**
         * All eight fields are zero, shown before the first query result and kept when orderId is
         * empty.
         */
        private val EMPTY_COUNT = PhotoCount(0, 0, 0, 0, 0, 0, 0, 0)
    }
}
