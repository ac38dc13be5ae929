/*
 * Supplies the tag row's data. getTagsFlow calls the overridable interceptTagsFlow hook first and
 * uses the subclass's innerGetTagsFlow only when that hook returns null.
 */
package us.renbenix.pat360.obverio.thumbnailbase.tag

import androidx.annotation.Keep
import kotlinx.coroutines.flow.Flow
import us.renbenix.cm.wdiget.v7.compose.tagrow.LibTagRow
import us.renbenix.pat360.basemodule.bean.CMPhotoQueryParams

@Keep
abstract class AbstractCMTagRepository {
    fun getTagsFlow(params: CMPhotoQueryParams): Flow<List<LibTagRow.TagVo>> {
        return interceptTagsFlow(params) ?: innerGetTagsFlow(params)
    }

    /**
     * Implementations provide the default tag list for the given photo query.
     */
    protected abstract fun innerGetTagsFlow(params: CMPhotoQueryParams): Flow<List<LibTagRow.TagVo>>

    // A non-null result replaces the flow from innerGetTagsFlow
    open fun interceptTagsFlow(params: CMPhotoQueryParams): Flow<List<LibTagRow.TagVo>>? {
        return null
    }

}
