/*
 * Exposes a paged flow of orders for one status, with a new CMOrderPagingSource for each load
 * generation.
 */
package order.paging

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import kotlinx.coroutines.flow.Flow
import us.renbenix.pat360.obverio.paging.CMOrderPagingSource
import us.renbenix.pat360.obverio.redux.action.StatusType
import us.renbenix.pat360.obverio.redux.bo.CMOrderBo

object CMOrderPager {
    fun pagerFor(status: StatusType): Flow<PagingData<CMOrderBo>> {
        // Pages hold 30 items, and the first load is also 30 rather than the Paging default of
        // three pages.
        val config = PagingConfig(30, initialLoadSize = 30)
        val pager = Pager(config, pagingSourceFactory = { createSource(status) })
        return pager.flow
    }

    private fun createSource(type: StatusType): PagingSource<Int, CMOrderBo> {
        return CMOrderPagingSource(type)
    }
}
