/*
 * Loads pages of orders for one status from the remote API as a Paging source. Each successful
 * page is converted to CMOrderBo items, order ids without a pref row get a CMOrderPref, and the
 * orders are stored in the order table. The first page can also update the selected order in
 * CMStore. Pages are numbered from 1, and failures come back as LoadResult.Error rather than being
 * thrown.
 */
package us.renbenix.pat360.obverio.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import java.util.Objects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model.NewOrder
import app.model.toCMOrder
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMOrderPref
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.isSuccessCode
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.StatusType
import us.renbenix.pat360.obverio.redux.bo.CMOrderBo

class CMOrderPagingSource(private var status: StatusType) :
    PagingSource<Int, CMOrderBo>() {
    /**
     * Returning null restarts a refresh from page 1, because load treats a missing key as the
     * first page.
     */
    override fun getRefreshKey(state: PagingState<Int, CMOrderBo>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CMOrderBo> = withContext(Dispatchers.IO) {
        val thread = Thread.currentThread()
        Objects.toString(params)
        Objects.toString(thread)
        // The order tables are read and written here, off the main thread that collects the list
        try {
            // An absent key, as on the first load or a refresh, means page 1.
            val page = params.key ?: 1
            // The requested loadSize is sent unchanged as the API page size, so the first load can
            // ask for a different count than later appends.
            val pageSize = params.loadSize
            val response =
                CMApi.api.listOrder(status = status.value, pageNo = page, pageSize = pageSize)
            if (response.code.isSuccessCode()) {
                val entityList = response.data?.entities.orEmpty()
                // Entities that toCMOrder maps to null are dropped, so resultList can be shorter
                // than entityList.
                val orders = entityList.mapNotNull {
                    it.toCMOrder()
                }
                val resultList = orders.map {
                    CMOrderBo.build(it)
                }
                CMDataBase.getInstance().orderPrefDao().apply {
                    // Only order ids that lack a pref row are inserted, and insert is skipped when
                    // there are none. For example, stored ids [1, 2] and page ids [2, 3] insert
                    // one pref, for 3.
                    val orderPrefIdList = selectAll().map { it.orderId }
                    resultList.filter { bo ->
                        bo.orderId !in orderPrefIdList
                    }.map { CMOrderPref(it.orderId) }.takeIf { it.isNotEmpty() }?.let { insert(it) }
                }

                CMStore.userState.progressState.bo?.newOrder.let {
                    // Only while a new order is pending is the list state updated with the first
                    // page's first order.
                    if (!it.isNullOrEmpty() && page == 1) {
                        // update with the top order
                        resultList.firstOrNull()?.let { top ->
                            CMStore.userState.selectedOrder.update(top)
                        }
                    }
                }
                // Orders are written after the pref rows and the selected-order update.
                CMDataBase.getInstance().orderDao().apply {
                    insertOrder(orders)
                }
                // nextKey is based on the raw entity count, not resultList, so dropped entities do
                // not end paging early. With loadSize 20, a page of 20 entities requests page + 1,
                // while 19 entities marks the end.
                LoadResult.Page(
                    data = resultList,
                    prevKey = if (page == 1) null else page - 1,
                    nextKey = if (entityList.size < pageSize) null else page + 1
                )
            } else {
                // A non-success code becomes an error result, whatever data the response holds.
                LoadResult.Error(IllegalArgumentException("entityList is null"))
            }

        } catch (e: Exception) {
            // Exceptions from the API call or the database are printed and returned as an error
            // result rather than thrown to the pager.
            e.printStackTrace()
            LoadResult.Error(e)
        }
    }

    companion object
}
