/*
 * Builds a live list of one order's tags, each with its photo count. obtain assembles raw SQL over
 * the photos table from the Config filters and turns the returned tagIds into per-tag counts. It
 * then combines these counts with the tag list store, so a new list is emitted whenever either
 * side changes.
 */
package us.renbenix.pat360.obverio.redux.factory

import androidx.sqlite.db.SimpleSQLiteQuery
import coroutine.CoroutineDispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.obverio.lib.api.entity.OrderTagEntity
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.boscope.OrderTagScope
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource

class CMPhotoTagFactory(
    private val store: CMStore,
    private val tagScope: OrderTagScope?,
    private val postProcessingSource: CMPostProcessingSource
) : TagFactoryBase<Flow<List<OrderTagEntity>>>() {

    /**
     * return tag detail info
     */
    fun obtain(config: Config): Flow<List<OrderTagEntity>> {

        val photoDao = CMDataBase.getInstance().photoDaoPhotoThumb()

        val sb = StringBuilder()
        // Single quotes in orderId are doubled so the id stays inside the string literal; for
        // example a'b is written as 'a''b'.
        sb.append("select tagId from photos where orderId = '${config.orderId.replace("'", "''")}' ")

        // Each helper appends further conditions onto the same query text, after the orderId
        // condition.
        sb.appendFileTypeFilter(config)
        sb.appendUploadStateIn(config)
        sb.appendNormalStateFilter()
        sb.appendSydeRelFilter(config)
        sb.appendSourceFilter(config)
        sb.appendUploadUidFilter(config)
        sb.appendRatedFilter(config)
        sb.appendAbnormalFilter(config)

        val query: SimpleSQLiteQuery = SimpleSQLiteQuery(sb.toString())
        // Each result list holds one tagId per matching photo row and is grouped into a map of tag
        // to count; for example [t1, t1, t2] gives {t1=2, t2=1}.
        val flowCount = photoDao.listPhotosCount2(query).flatMapLatest { resultCount ->
            flowOf(
                resultCount
                    .groupBy { it }
                    .mapValues { (_, v) -> v.size }
            )
        }

        // Uses tagScope if it is set, and otherwise the current scope's photo store, chosen once
        // when obtain is called; a tag result with no value yields an empty list.
        return combine(
            flowCount,
            (tagScope ?: store.currentScope().photoStore).tagListStore.flow
        ) { photoWithTagsCount, tagWithTagsCount ->

            tagWithTagsCount.getOrNull()?.map {
                // The tag with id -1 gets the sum of all counts, which includes photos whose tagId
                // matches no listed tag; with the example above it gets 3.
                if (it.id == "-1") {
                    it.copy(photoCount = photoWithTagsCount.values.sum())
                } else {
                    // A tag with no matching photo gets 0.
                    it.copy(photoCount = photoWithTagsCount[it.id] ?: 0)
                }
            } ?: emptyList()
        }.flowOn(CoroutineDispatchers.background())
    }
}
