/*
 * Narrows the default tag repository by returning early from interceptTagsFlow based on the search
 * name.
 */
package tagfilter

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import us.renbenix.cm.wdiget.v7.compose.tagrow.LibTagRow
import us.renbenix.pat360.basemodule.bean.CMPhotoQueryParams
import us.renbenix.pat360.obverio.thumbnailbase.tag.CMDefaultTagRepository

/**
 * 搜索词为空时返回空列表，不查询
 */
internal class EmptyQueryTagRepository : CMDefaultTagRepository() {
    override fun interceptTagsFlow(params: CMPhotoQueryParams): Flow<List<LibTagRow.TagVo>>? {
        // A null name or null value counts as empty, but a name made only of spaces is not empty
        // and still goes to the parent.
        if ((params.name?.value?.toString() ?: "").isEmpty()) {
            return flowOf(emptyList())
        }
        return super.interceptTagsFlow(params)
    }
}
