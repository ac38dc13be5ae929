package us.renbenix.pat360.obverio.redux.action.photo

import androidx.paging.Pager
import androidx.paging.PagingConfig
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction
import us.renbenix.pat360.obverio.redux.bo.toPhotoSource
import us.renbenix.pat360.obverio.redux.factory.CMPhotoPagingFactory
import us.renbenix.pat360.obverio.redux.factory.TagFactoryBase
import us.renbenix.pat360.obverio.redux.state.setting.CMOrderBy
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource

/**
 * Shows the current order's photos again: stores each given condition in the workspace, then
 * builds a new paged list from all the workspace's conditions.
 */
class CMActionShowPhoto(
    private val tagId: String? = null,
    private val uploadStatus: UploadStatus? = null,
    private val uploadFilter: UploadFilter? = null,
    private val orderBy: CMOrderBy? = null,
    private val processingSource: CMPostProcessingSource? = null,
    private val dateIds: List<Long>? = null,
) : CMAction<Unit>() {

    /** The photos the album shows by upload state; data holds the photo upload states each one shows (none: all). */
    enum class UploadStatus(val data: List<CMPhoto.UploadState>) {
        ALL(emptyList()),
        NOPE(listOf(CMPhoto.UploadState.NOPE)),
        PROCESSING(listOf(CMPhoto.UploadState.UPLOADING, CMPhoto.UploadState.WAITING, CMPhoto.UploadState.FAILED)),
        DONE(listOf(CMPhoto.UploadState.OK)),
    }

    /** The choices of the upload-state menu, each showing the upload state of the same name. */
    enum class UploadFilter(val status: UploadStatus) {
        ALL(UploadStatus.ALL),
        PROCESSING(UploadStatus.PROCESSING),
        DONE(UploadStatus.DONE),
        NOPE(UploadStatus.NOPE),
    }

    override suspend fun execute(store: CMStore): CMResult<Unit> {
        val scope = store.currentScope()
        tagId?.let { scope.photoStore.workingTagId.setValue(it) }
        (uploadStatus ?: uploadFilter?.status)?.let { scope.rootHolder.setPhotoUploadStatus(it) }
        orderBy?.let { scope.persistence.orderBySettings.update(it) }
        processingSource?.let { scope.persistence.postProcessingState.update(it) }

        val root = scope.rootHolder
        val config = TagFactoryBase.Config(
            scope,
            dateIds,
            sydeRel = root.getSerialNumber(),
            photoSource = scope.persistence.photoEditModeState.bo.toPhotoSource(),
            uploaderUId = root.getUploaderUid(),
            isFilterRatingOrLocked = root.isOnlyRatingOrLock(),
            isBriviMex = root.isBriviMex(),
        )
        val factory = CMPhotoPagingFactory()
        scope.pagedPhotos.update(Pager(PagingConfig(PAGE_SIZE)) { factory.queryPaging(config) }.flow)
        return CMResult.success(Unit)
    }

    private companion object {
        const val PAGE_SIZE = 60
    }
}
