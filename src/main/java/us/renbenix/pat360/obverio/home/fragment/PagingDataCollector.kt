/*
 * Passes each PagingData emission to a fragment's adapter. The top-level function shares the class
 * name, so calling PagingDataCollector with a CMMainOrderListFragment returns the order-list form.
 */
package us.renbenix.pat360.obverio.home.fragment

import androidx.paging.PagingData
import kotlinx.coroutines.flow.FlowCollector
import app.model.OrderItem
import us.renbenix.pat360.obverio.redux.bo.CMOrderBo

internal class PagingDataCollector(private val fragment: CMCaseFragment) :
    FlowCollector<PagingData<OrderItem>> {

    override suspend fun emit(value: PagingData<OrderItem>) {
        submitPagingData(value)
    }

    suspend fun submitPagingData(data: PagingData<OrderItem>) {
        // submitData suspends while this generation is live and returns once a newer one replaces
        // it or the coroutine is cancelled.
        fragment.getAdapter().submitData(data)
    }
}

/** The order list's form of this collector (the home cases page takes the class above). */
internal fun PagingDataCollector(fragment: CMMainOrderListFragment) = OrderListPagingDataCollector(fragment)

internal class OrderListPagingDataCollector(
    private val fragment: CMMainOrderListFragment
) : FlowCollector<PagingData<CMOrderBo>> {

    override suspend fun emit(value: PagingData<CMOrderBo>) {
        fragment.adapterOf.submitData(value)
    }
}
