/*
 * Turns a filter Config into a raw SQL query over the photos table and returns a paging source of
 * CMPhoto from the photo DAO. Unlike the date-group query, it selects every column and also limits
 * rows to the chosen time groups. Each built SQL string is handed to a ChangeTracker along with
 * the logging callback.
 */
package us.renbenix.pat360.obverio.redux.factory

import androidx.paging.PagingSource
import androidx.sqlite.db.SimpleSQLiteQuery
import app.logging.AppLogger
import app.util.ChangeTracker
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMPhoto

internal class CMPhotoPagingFactory : TagFactoryBase<PagingSource<Int, CMPhoto>>() {

    private val logger = ChangeTracker<String>()

    private fun logMessage(msg: String) {
        AppLogger.info("CMPhotoDisplayFactory", msg)
    }

    /**
     * 分页加载
     */
    fun queryPaging(config: Config): PagingSource<Int, CMPhoto> {
        val dao = CMDataBase.getInstance().photoDaoPhotoThumb()
        val subQuery = StringBuilder().apply {
            appendSelectFrom(config)
            appendFileTypeFilter(config)
            appendTagFilter(config)
            appendUploadStateIn(config)
            appendNormalStateFilter()
            appendTimeGroupFilter(config)
            appendSydeRelFilter(config)
            appendSourceFilter(config)
            appendUploadUidFilter(config)
            appendRatedFilter(config)
            appendAbnormalFilter(config)
            appendOrderByTime(config)
        }
        // The SQL text goes to the tracker, which may call logMessage with it.
        logger.setAndNotify("sql: $subQuery", ::logMessage)
        return dao.listPaging(SimpleSQLiteQuery(subQuery.toString()))
    }


}
