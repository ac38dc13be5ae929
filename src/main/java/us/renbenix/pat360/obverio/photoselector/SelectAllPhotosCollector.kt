/*
 * Selects each emitted result's photos in the adapter. A result without a value selects an empty
 * list instead.
 */
package us.renbenix.pat360.obverio.photoselector

import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.redux.CMResult

internal class SelectAllPhotosCollector(
    private val adapter: CMPhotoSelectorPagingAdapter
) : FlowCollector<CMResult<List<CMPhoto>>> {
    override suspend fun emit(value: CMResult<List<CMPhoto>>) {
        adapter.selectPhotos(value.getOrNull() ?: emptyList())
    }
}
