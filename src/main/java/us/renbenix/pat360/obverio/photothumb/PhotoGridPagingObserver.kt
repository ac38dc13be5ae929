/*
 * Feeds each emitted PagingData into the adapter. submitData suspends until that generation is
 * replaced or invalidated.
 */
package us.renbenix.pat360.obverio.photothumb

import androidx.paging.PagingData
import us.renbenix.pat360.basemodule.bean.CMPhoto
import kotlinx.coroutines.flow.FlowCollector

class PhotoGridPagingObserver(private val adapter: CMPhotoPagingAdapter) :
    FlowCollector<PagingData<CMPhoto>> {
    override suspend fun emit(value: PagingData<CMPhoto>) {
        adapter.submitData(value)
    }
}
