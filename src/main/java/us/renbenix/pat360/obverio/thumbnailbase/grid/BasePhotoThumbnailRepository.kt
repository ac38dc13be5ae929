/*
 * getPhotoIdFlow is final. It uses a subclass's customPhotoIdFlow when that returns non-null, and
 * otherwise uses the required buildPhotoIdFlow.
 */
package us.renbenix.pat360.obverio.thumbnailbase.grid

import kotlinx.coroutines.flow.Flow
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMPhotoQueryParams

abstract class BasePhotoThumbnailRepository :
    ICMPhotoThumbnailRepository<CMPhoto, CMPhotoQueryParams> {
    final override fun getPhotoIdFlow(params: CMPhotoQueryParams): Flow<List<Long>> {
        return customPhotoIdFlow(params) ?: buildPhotoIdFlow(params)
    }

    /**
     * Returns null by default, so buildPhotoIdFlow is used unless a subclass overrides this.
     */
    open fun customPhotoIdFlow(params: CMPhotoQueryParams): Flow<List<Long>>? {
        return null
    }

    protected abstract fun buildPhotoIdFlow(params: CMPhotoQueryParams): Flow<List<Long>>
}
