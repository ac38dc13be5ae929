/*
 * Loads order search results from the server one page at a time for a single keyword and turns
 * each entity into a CMOrderBo. Keys are item offsets that are mapped to 1-based page numbers.
 * Every load reports a result count through onRequestFinish. That count is the server's pagination
 * count, or zero after a failed code or an exception.
 */
package us.renbenix.pat360.obverio.home.search

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.model.toCMOrder
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.isSuccessCode
import us.renbenix.pat360.obverio.redux.bo.CMOrderBo
import java.io.IOException

class CMSearchAlbumPagingSource(
    private val keyword: String,
    private val onRequestFinish: (Int) -> Unit,
) : PagingSource<Int, CMOrderBo>() {
    /**
     * Returning null means a refresh starts again from offset 0.
     */
    override fun getRefreshKey(state: PagingState<Int, CMOrderBo>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CMOrderBo> {
        return try {
            // Keys are item offsets, and the first load has no key. Pages sent to the server are 1-based.
            val offset = params.key ?: 0
            val pageSize = params.loadSize
            // For example, offset 60 with loadSize 30 gives page 60/30+1 = 3.
            val pageId = offset / pageSize + 1
            val response = CMApi.api.listOrder(title = keyword, pageNo = pageId, pageSize = pageSize)
            // This is reported before the code check, so a failed code fires the callback twice
            // and it ends at zero.
            onRequestFinish(response.data?.pagination?.count ?: 0)
            if (!response.code.isSuccessCode()) {
                onRequestFinish(0)
                return LoadResult.Error(
                    IOException(response.message),
                )
            }
            val orderEntities = response.data?.entities
            // Entities that toCMOrder maps to null are dropped.
            val orders = orderEntities?.mapNotNull {
                it.toCMOrder()
            }?.map {
                CMOrderBo.build(it)
            } ?: emptyList()
            // The size is taken before dropping nulls, so dropped entities don't end paging early.
            // A short page means there is no next page.
            val nextKey = if ((orderEntities?.size ?: 0) < pageSize) {
                null
            } else {
                offset + pageSize
            }
            // For example, offset 30 with page size 30 gives prevKey 0, and the first page has
            // none.
            LoadResult.Page(
                data = orders,
                prevKey = if (offset == 0) null else offset - pageSize,
                nextKey = nextKey,
            )
        } catch (e: Exception) {
            // Thrown failures also reset the count, so the screen does not keep a stale total.
            onRequestFinish(0)
            LoadResult.Error(e)
        }
    }

    companion object
}
