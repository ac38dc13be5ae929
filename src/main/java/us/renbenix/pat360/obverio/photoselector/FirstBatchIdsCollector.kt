package us.renbenix.pat360.obverio.photoselector

import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.redux.CMResult
import kotlinx.coroutines.flow.FlowCollector

internal class FirstBatchIdsCollector(
    private val adapter: CMPhotoSelectorPagingAdapter,
) : FlowCollector<CMResult<List<CMPhoto>>> {
    /**
     * A failed result (getOrNull is null) passes an empty list; every emission calls
     * selectPhotos again.
     */
    override suspend fun emit(value: CMResult<List<CMPhoto>>) {
        adapter.selectPhotos(value.getOrNull() ?: emptyList())
    }
}
