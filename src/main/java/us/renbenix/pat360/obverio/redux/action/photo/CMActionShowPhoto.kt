package us.renbenix.pat360.obverio.redux.action.photo

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import kotlinx.coroutines.flow.map
import us.renbenix.pat360.basemodule.app.cmAutoBuildPathOrigin
import kotlinx.coroutines.flow.Flow
import photocount.PhotoDateItem
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction
import us.renbenix.pat360.obverio.redux.bo.toPhotoSource
import us.renbenix.pat360.obverio.redux.boscope.OrderTagScope
import us.renbenix.pat360.obverio.redux.factory.CMPhotoPagingFactory
import us.renbenix.pat360.obverio.redux.factory.CMPhotoTagFactory
import us.renbenix.pat360.obverio.redux.factory.TagFactoryBase
import us.renbenix.pat360.obverio.redux.state.CMState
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
    // The tag bar's form: the camera stand, the list and tag scope to show into (else the workspace's), the
    // selector page's flag and dates, the upload status to show, JPG only, rated or locked only, the uploader.
    private val sn: String? = null,
    private val pagingState: CMState<Flow<PagingData<CMPhoto>>>? = null,
    private val tagScope: OrderTagScope? = null,
    private val selectorState: Boolean = false,
    private val selectorDate: CMState<Flow<List<PhotoDateItem>>>? = null,
    private val uploadState: CMState<UploadStatus>? = null,
    private val showJpgOnly: Boolean = true,
    private val isFilterRating: Boolean? = null,
    private val currentUid: String? = null,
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
        tagId?.let { (tagScope ?: scope.photoStore).workingTagId.setValue(it) }
        (uploadStatus ?: uploadFilter?.status ?: uploadState?.bo)?.let { scope.rootHolder.setPhotoUploadStatus(it) }
        orderBy?.let { scope.persistence.orderBySettings.update(it) }
        processingSource?.let { scope.persistence.postProcessingState.update(it) }

        val root = scope.rootHolder
        val config = TagFactoryBase.Config(
            scope,
            dateIds,
            enableLoadJpgOnly = showJpgOnly,
            sydeRel = sn ?: root.getSerialNumber(),
            photoSource = scope.persistence.photoEditModeState.bo.toPhotoSource(),
            uploaderUId = currentUid ?: root.getUploaderUid(),
            isFilterRatingOrLocked = isFilterRating ?: root.isOnlyRatingOrLock(),
            isBriviMex = root.isBriviMex(),
        ).let { if (tagScope != null) it.copy(tagId = tagScope.workingTagId.stringValue) else it }
        // The tag bar and the grid's empty tip read the tags with their photo counts under the same conditions.
        (tagScope ?: scope.photoStore).tagListState.update(CMPhotoTagFactory(store, tagScope, config.psType).obtain(config))
        val factory = CMPhotoPagingFactory()
        // The rows hold no file paths: each shown photo gets its files' paths (its preview, original, effect), as the pages draw and edit them.
        (pagingState ?: scope.pagedPhotos).update(Pager(PagingConfig(PAGE_SIZE)) { factory.queryPaging(config) }.flow
            .map { page -> page.map { it.cmAutoBuildPathOrigin() } })
        // The selector page keeps its own date list: the dates of the photos it now shows.
        if (selectorState) scope.photoGroups.bo?.let { selectorDate?.update(it) }
        return CMResult.success(Unit)
    }

    private companion object {
        const val PAGE_SIZE = 60
    }
}
