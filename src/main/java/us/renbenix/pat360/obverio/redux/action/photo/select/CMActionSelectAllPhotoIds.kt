package us.renbenix.pat360.obverio.redux.action.photo.select

import androidx.sqlite.db.SimpleSQLiteQuery
import kotlinx.coroutines.flow.first
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction
import us.renbenix.pat360.obverio.redux.bo.toPhotoSource
import us.renbenix.pat360.obverio.redux.factory.TagFactoryBase
import us.renbenix.pat360.obverio.redux.factory.appendNormalStateFilter
import us.renbenix.pat360.obverio.redux.factory.appendSelectFrom
import us.renbenix.pat360.obverio.redux.factory.appendSourceFilter
import us.renbenix.pat360.obverio.redux.factory.appendSydeRelFilter
import us.renbenix.pat360.obverio.redux.factory.appendTimeGroupFilter

/**
 * The ids of the current order's photos in the given date groups (all when none are given), from
 * the camera [sn] when one is given, narrowed further by [filterBlock], in shooting order.
 */
class CMActionSelectAllPhotoIds(
    private val timeGroup: List<Long>?,
    private val filterBlock: ((TagFactoryBase.Config, StringBuilder) -> Unit)? = null,
    private val isAsc: Boolean = true,
    private val sn: String? = null,
) : CMAction<List<Long>>() {

    override suspend fun execute(store: CMStore): CMResult<List<Long>> {
        val scope = store.currentScope()
        val config = TagFactoryBase.Config(
            scope,
            timeGroup,
            sydeRel = sn,
            photoSource = scope.persistence.photoEditModeState.bo.toPhotoSource(),
        )
        val sql = StringBuilder().apply {
            appendSelectFrom(config, "photoId")
            appendNormalStateFilter()
            appendTimeGroupFilter(config)
            appendSydeRelFilter(config)
            appendSourceFilter(config)
            filterBlock?.invoke(config, this)
            append(" order by ${config.orderBy.cnTime} ${if (isAsc) "ASC" else "DESC"}")
        }
        val ids = CMDataBase.getInstance().photoDao().getPhotoIdListFlow(SimpleSQLiteQuery(sql.toString())).first()
        return CMResult.success(ids)
    }
}
