/*
 * Builds one SQL query that selects only the time-group column of photos matching the config's
 * filters, and passes it to the photo DAO to get a flow of date groups. The DAO method used
 * depends on whether ordering is by import time.
 */
package us.renbenix.pat360.obverio.redux.factory

import androidx.sqlite.db.SimpleSQLiteQuery
import kotlinx.coroutines.flow.Flow
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.bo.ICMPhotoTimeBo
import us.renbenix.pat360.obverio.redux.state.setting.CMOrderBy

class CMPhotoDateGroupFactory : TagFactoryBase<Flow<List<ICMPhotoTimeBo>>>() {

    fun queryDateGroups(config: Config): Flow<List<ICMPhotoTimeBo>> {
        val subQuery = StringBuilder().apply {
            // Passing cnTimeGroup as the column makes the SELECT return only that column instead
            // of every column.
            appendSelectFrom(config, config.orderBy.cnTimeGroup)
            appendFileTypeFilter(config)
            appendTagFilter(config)
            appendUploadStateIn(config)
            appendNormalStateFilter()
            appendSydeRelFilter(config)
            appendSourceFilter(config)
            appendUploadUidFilter(config)
            appendRatedFilter(config)
            appendAbnormalFilter(config)
            appendOrderByTime(config)
        }
        return if (config.orderBy == CMOrderBy.IMPORT_TIME) {
            CMDataBase.getInstance().photoDaoPhotoThumb().listDateByImportTime(SimpleSQLiteQuery(subQuery.toString()))
        } else {
            CMDataBase.getInstance().photoDaoPhotoThumb().listDateByTokenTime(SimpleSQLiteQuery(subQuery.toString()))
        }
    }

}
