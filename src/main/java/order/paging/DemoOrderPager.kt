/*
 * Builds a paged flow of demo orders for one tab id, sized the same way as the status-based pager.
 */
package order.paging

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import app.model.OrderItem
import kotlinx.coroutines.flow.Flow

object DemoOrderPager {
    fun pagerFor(status: String): Flow<PagingData<OrderItem>> {
        val config = PagingConfig(30, initialLoadSize = 30)
        // The factory runs again on every invalidation, because a used PagingSource cannot be
        // reloaded.
        val pager = Pager(config, pagingSourceFactory = { createSource(status) })
        return pager.flow
    }

    private fun createSource(typeId: String): PagingSource<Int, OrderItem> {
        return DemoOrderPagingSource(typeId)
    }
}
