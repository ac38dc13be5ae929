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
 * Collects the IDs of photos whose upload was canceled, limited to the given time groups and to
 * the current photo source setting.
 */
class CMActionSelectUploadCanceledPhoto(
    private val timeGroup: List<Long>
) : CMAction() {

    override suspend fun execute(store: CMStore): Any {
        // Config draws on both the workspace scope and the store's current scope, so these must
        // agree for the filters to match.
        val config = TagFactoryBase.Config(
            CMStore.currentWorkSpaceScope(), timeGroup, true,
            store.currentScope().rootHolder.id(),
            store.currentScope().persistence.photoSourceSetting().value().toPhotoSource()
        )

        val sb = StringBuilder()
        // The select clause must be appended first and the ordering last. The filters in between
        // narrow the query and together form its WHERE part.
        appendSelectFrom(sb, config, "photoId")
        appendTagFilter(sb, config)
        appendUploadCancelFilter(sb, config)
        appendNormalStateFilter(sb)
        appendTimeGroupFilter(sb, config)
        appendSourceFilter(sb, config)
        appendOrderByTime(sb, config)
        // Returns an empty list when no photo matches.
        val ids = CMDataBase.instance.photoDaoPhotoThumb().listPhotoIds(SimpleSQLiteQuery(sb.toString()))
        AppLogger.info("CMActionSelectUploadCan", "ids: ${ids.size}")
        return CMResult.success(ids)
    }
}
