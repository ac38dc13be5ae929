/*
 * Builds the tag row for a photo query. It counts how many matching photos carry each tag id and
 * merges those counts with the tag list held in the store. Because the counts come from a database
 * flow and the names and order come from the store flow, combine re-emits whenever either changes.
 */
package us.renbenix.pat360.obverio.thumbnailbase.tag

import androidx.sqlite.db.SimpleSQLiteQuery
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import us.renbenix.cm.wdiget.v7.compose.tagrow.LibTagRow
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMPhotoQueryExtensions
import us.renbenix.pat360.basemodule.bean.CMPhotoQueryParams
import us.renbenix.pat360.obverio.redux.CMStore

internal open class CMDefaultTagRepository : AbstractCMTagRepository() {
    override fun innerGetTagsFlow(params: CMPhotoQueryParams): Flow<List<LibTagRow.TagVo>> {
        // 根据当前查询条件拿到结果集的tag分布情况
        val originPhotoListFlow: Flow<List<CMPhoto>> =
            CMPhotoQueryExtensions.getSqlStr(params, "tagId").let {
                CMDataBase.getInstance().photoDao().getPhotoListFlow(
                    SimpleSQLiteQuery(it.sql, it.args)
                )
            }
        val tagIdsFlow = originPhotoListFlow.map { photos -> photos.map { it.tagId } }
        return combine(
            CMStore.currentScope().photoStore.tagListStore.mapBoOrDefault(),
            tagIdsFlow.flatMapConcat { tagIdList: List<String> ->
                val groupTagNum = tagIdList.groupBy { it }.mapValues { it.value.size }
                flowOf(groupTagNum.map {
                    LibTagRow.TagVo(it.key, it.value)
                }) // 此时的num是正确数量
            }
        ) { orderTags, tagInfos ->
            val orderTagsMap = orderTags.orEmpty().groupBy { it.id }.mapValues { v -> v.value.first() }
            val dbTagsMap = tagInfos.groupBy { it.tagId }.mapValues { v -> v.value.first() }
            val list = LinkedHashMap<String, LibTagRow.TagVo>()
            // Reserves the first slot of the insertion-ordered map so the aggregate "-1" entry
            // always comes first.
            list["-1"] = LibTagRow.TagVo("-1", 0, "全部")
            // Only tags known to the store and present in the results are kept, in the store's
            // order; with store order b, a, c and the counts above, the row is -1, b(1), a(2).
            val commonKeys = orderTagsMap.keys.intersect(dbTagsMap.keys)
            val combineTags = mutableMapOf<String, LibTagRow.TagVo>()
            commonKeys.map {
                combineTags[it] = LibTagRow.TagVo(it, dbTagsMap[it]?.num ?: 0, orderTagsMap[it]?.name.orEmpty())
            }
            list.putAll(combineTags)
            // The aggregate is reset after putAll, which would overwrite it if the store had a
            // "-1" tag; its count is the sum of the kept tags, 3 in the example.
            list["-1"] = LibTagRow.TagVo("-1", combineTags.filterNot { it.key == "-1" }.values.sumOf { it.num }, "全部")
            // With fewer than two real tags, an empty list is returned instead of the row.
            if (list.size - 1 <= 1) emptyList() else list.values.toList()
        }
    }
}
