package us.renbenix.pat360.obverio.home.fragment

import androidx.paging.PagingData
import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.pat360.obverio.redux.bo.CMOrderBo

internal class PagingDataCollector(
    private val fragment: CMMainOrderListFragment
) : FlowCollector<PagingData<CMOrderBo>> {

    /**
     * Each emitted PagingData goes straight to the fragment's adapter, with no filtering here.
     */
    override suspend fun emit(value: PagingData<CMOrderBo>) {
        fragment.adapterOf.submitData(value)
    }
}
