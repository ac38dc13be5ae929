/*
 * Holds the filter and sort inputs that tag factories such as CMPhotoTagFactory turn into photo
 * queries. A Config is given field by field or built from a workspace scope. The workspace
 * supplies the order id, working tag, upload filter and the stored sort and post-processing
 * settings, and the caller supplies the rest.
 */
package us.renbenix.pat360.obverio.redux.factory

import us.renbenix.pat360.basemodule.bean.CMPhotoSource
import us.renbenix.pat360.obverio.redux.action.photo.CMActionShowPhoto
import us.renbenix.pat360.obverio.redux.boscope.CMWorkSpaceScope
import us.renbenix.pat360.obverio.redux.state.setting.CMOrderBy
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource

/**
 * T is what a concrete factory produces; CMPhotoTagFactory uses a Flow of tag lists.
 */
abstract class TagFactoryBase<T> {

    data class Config(
        val orderId: String,
        val tagId: String,
        val uploadFilter: CMActionShowPhoto.UploadStatus,
        val orderBy: CMOrderBy,
        val psType: CMPostProcessingSource,
        val timeGroup: List<Long>? = null,
        val showJpgOnly: Boolean = false,
        val sydeRel: String? = "",
        val photoSource: CMPhotoSource = CMPhotoSource.LOCAL,
        val uploaderUId: String? = null,
        val isFilterRatingOrLocked: Boolean = false,
        val isBriviMex: Boolean = false,
    ) {
        /**
         * Reads the workspace values once, so a later change in the workspace needs a new Config.
         * showJpgOnly is true only when the stored post-processing source is AUTO and
         * enableLoadJpgOnly is true, which is its default; any other source gives false whatever
         * the flag.
         */
        constructor(
            workSpace: CMWorkSpaceScope,
            timeGroup: List<Long>?,
            enableLoadJpgOnly: Boolean = true,
            sydeRel: String?,
            photoSource: CMPhotoSource,
            uploaderUId: String? = null,
            isFilterRatingOrLocked: Boolean = false,
            isBriviMex: Boolean = false
        ) : this(
            workSpace.orderId,
            workSpace.photoStore.workingTagId.stringValue,
            workSpace.rootHolder.getPhotoUploadStatus(),
            workSpace.persistence.orderBySettings.bo,
            workSpace.persistence.postProcessingState.bo,
            timeGroup,
            workSpace.persistence.postProcessingState.bo == CMPostProcessingSource.AUTO
                    && enableLoadJpgOnly,
            sydeRel,
            photoSource,
            uploaderUId,
            isFilterRatingOrLocked,
            isBriviMex
        )
    }
}
