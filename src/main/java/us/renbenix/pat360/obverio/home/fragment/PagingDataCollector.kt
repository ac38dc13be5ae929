package us.renbenix.pat360.obverio.home.fragment

import androidx.paging.PagingData
import kotlinx.coroutines.flow.FlowCollector
import app.model.OrderItem

internal class PagingDataCollector(private val fragment: CMCaseFragment) :
    FlowCollector<PagingData<OrderItem>> {

    override suspend fun emit(value: PagingData<OrderItem>) {
        submitPagingData(value)
    }

    suspend fun submitPagingData(data: PagingData<OrderItem>) {
        // submitData suspends while this generation is shown; a newer PagingData replaces it.
        fragment.getAdapter().submitData(data)
    }
}
