/*
 * Builds a raw SQL query for photo ids in the given time groups and runs it on the photo-thumbnail
 * DAO. A Config built from both scopes feeds a chain of StringBuilder extension calls that add the
 * select, tag, upload-cancel, normal-state, time-group, source and time-order clauses, and the id
 * list is returned as a success.
 */
package us.renbenix.pat360.obverio.redux.action.photo.select

import androidx.sqlite.db.SimpleSQLiteQuery
import app.logging.AppLogger
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction
import us.renbenix.pat360.obverio.redux.bo.toPhotoSource
import us.renbenix.pat360.obverio.redux.factory.TagFactoryBase
import us.renbenix.pat360.obverio.redux.factory.appendNormalStateFilter
import us.renbenix.pat360.obverio.redux.factory.appendOrderByTime
import us.renbenix.pat360.obverio.redux.factory.appendSelectFrom
import us.renbenix.pat360.obverio.redux.factory.appendSourceFilter
import us.renbenix.pat360.obverio.redux.factory.appendTagFilter
import us.renbenix.pat360.obverio.redux.factory.appendTimeGroupFilter
import us.renbenix.pat360.obverio.redux.factory.appendUploadCancelFilter

/**
 * timeGroup goes straight into the Config that the time-group clause reads.
 */
class CMActionSelectUploadCanceledPhoto(
    private val timeGroup: List<Long>
) : CMAction<List<Long>>() {

    override suspend fun execute(store: CMStore): CMResult<List<Long>> {
        // Config draws on both the workspace scope and the store's current scope, so these must
        // agree for the filters to match.
        val config = TagFactoryBase.Config(
            CMStore.currentScope(), timeGroup, true,
            store.currentScope().rootHolder.getSerialNumber(),
            store.currentScope().persistence.photoEditModeState.bo.toPhotoSource()
        )

        // Select-from comes first and order-by last so the string forms one valid statement, with
        // the filters between them.
        val sb = StringBuilder()
        sb.appendSelectFrom(config, "photoId")
        sb.appendTagFilter(config)
        sb.appendUploadCancelFilter(config)
        sb.appendNormalStateFilter()
        sb.appendTimeGroupFilter(config)
        sb.appendSourceFilter(config)
        sb.appendOrderByTime(config)
        // listPhotoIds reads the photoId column named in the select clause.
        val ids = CMDataBase.getInstance().photoDaoPhotoThumb().listPhotoIds(SimpleSQLiteQuery(sb.toString()))
        AppLogger.info("CMActionSelectUploadCan", "ids: ${ids.size}")
        // An empty list is still a success.
        return CMResult.success(ids)
    }
}
