/*
 * Turns each API page of tab orders into OrderItem rows. It works out the neighbouring page keys
 * from the page number and the server's total page count.
 */
package order.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.model.DemoPage
import app.model.OrderItem
import us.renbenix.pat360.obverio.lib.api.CMApi

/**
 * Loads the orders of one tab page by page, starting at page 1.
 */
class DemoOrderPagingSource(
    private val typeId: String,
) : PagingSource<Int, OrderItem>() {

    /**
     * Returning null makes every refresh start again from the first page instead of the visible
     * position.
     */
    override fun getRefreshKey(state: PagingState<Int, OrderItem>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, OrderItem> {
        return try {
            val pageNo = (params.key ?: 1)
            val size = params.loadSize
            val response = CMApi.api.getTabOrderList(pageNo, size, typeId)
            response.isSuccess

            val data = response.datas
            val items = data.result.map { item ->
                OrderItem(
                    orderId = item.orderId,
                    title = item.title,
                    bannerUrl = item.bannerUrl,
                    nickname = item.userInfo!!.nickname,
                    avatar = item.userInfo!!.avatar,
                )
            }.toMutableList()
            DemoPage(data.pageNo, items)

            val prevKey = if (pageNo == 1) null else pageNo - 1
            // For example, with totalPage 3, page 2 gives nextKey 3 and page 3 gives null.
            val totalPage = data.totalPage
            // No further page when the page count is 0 or the last page was loaded
            val nextKey = if (totalPage == 0 || pageNo == totalPage) null else pageNo + 1

            PagingSource.LoadResult.Page(
                data = items,
                prevKey = prevKey,
                nextKey = nextKey,
            )
        } catch (e: Exception) {
            // Any failure, from the network or from mapping, becomes LoadResult.Error, so the
            // pager shows an error state instead of crashing.
            e.printStackTrace()
            PagingSource.LoadResult.Error(e)
        }
    }
}
