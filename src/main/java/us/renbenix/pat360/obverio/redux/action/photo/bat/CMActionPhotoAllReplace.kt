/*
 * Queues for live upload every selected photo that passes the extension filter and whose upload
 * state is OK, so photos that were already uploaded go through the live path again. When nothing
 * matches, it stops with a toast result.
 */
package us.renbenix.pat360.obverio.redux.action.photo.bat

import common.Clearable

import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction
import us.renbenix.pat360.obverio.redux.action.photo.select.CMActionSelectAllPhotoIds
import us.renbenix.pat360.obverio.redux.factory.TagFactoryBase
import us.renbenix.pat360.obverio.redux.factory.appendExtensionsFilter
import us.renbenix.pat360.obverio.redux.factory.appendUploadStateEquals
import us.renbenix.pat360.obverio.utils.anyChunked
import app.logging.AppLogger

class CMActionPhotoAllReplace(
    private val timeGroup: List<Long>?,
    private val sn: String?,
) : CMAction<Unit>(), Clearable {

    override suspend fun execute(store: CMStore): CMResult<Unit> {
        // The lambda appends the extra SQL conditions to the selection query that
        // CMActionSelectAllPhotoIds builds.
        val selectAllPhoto = CMActionSelectAllPhotoIds(
            timeGroup,
            { config: TagFactoryBase.Config, sqlBuilder: StringBuilder ->
                sqlBuilder.appendExtensionsFilter()
                sqlBuilder.appendUploadStateEquals(config, CMPhoto.UploadState.OK)
            },
            sn = sn,
        )
        val allPhotos = selectAllPhoto.execute(store).getOrNull() ?: emptyList()

        AppLogger.info("CMActionPhotoAllReplace", "all photo count is : ${allPhotos.size} ")

        // An empty selection returns a toast result rather than success, and no DAO call is made.
        if (allPhotos.isEmpty()) {
            return CMResult.toast("当前无可以替换的照片")
        }

        // The Boolean returned for each group is ignored, so the action succeeds even when the DAO
        // changes no rows.
        allPhotos.anyChunked { split, _ -> uploadLive(split) }

        return CMResult.success(Unit)
    }

    private fun uploadLive(split: Collection<Long>): Boolean {
        return CMDataBase.getInstance().photoDao().uploadJpgLive(split) > 0
    }
}
