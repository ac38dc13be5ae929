/*
 * Rebuilds one photo's effect preview in the calling process. It marks the preview filter state,
 * reloads the photo row, renders through CMActionMakeEffectPreview and writes the outcome back to
 * the database, all inside the block passed to CMPhotoFilterManager.instancePreview.ignorePhoto.
 */
package us.renbenix.pat360.obverio.redux.action.photo.make

import us.renbenix.mix.renderer.SDKManager
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.app.cmAutoBuildPath
import us.renbenix.pat360.basemodule.bean.CMAIToning
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.manager.CMPhotoFilterManager
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction
import us.renbenix.pat360.obverio.redux.awaitResult

class CMActionMakeEffectPreviewInMainProgress(
        private val photo: CMPhoto,
        private val fentaRio: CMAIToning?,
        private val sdkManager: SDKManager,
        private val sqlBlock: (suspend () -> Unit)? = null
) : CMAction<Boolean>() {

    override suspend fun execute(store: CMStore): CMResult<Boolean> {
        var isOK = false
        CMPhotoFilterManager.instancePreview.ignorePhoto(photo.photoId) {

            val photoDao = CMDataBase.instance.photoDao()
            // A supplied sqlBlock replaces the default WAITING update, because invoke() yields a
            // non-null Unit and the elvis branch is then skipped.
            sqlBlock?.invoke() ?: photoDao.updatePreviewFilterState(photo.photoId, CMPhoto.FilterState.WAITING)

            // If the row no longer exists, nothing is rendered and false is returned.
            photoDao.select(photo.photoId)?.let {
                it.cmAutoBuildPath()
                // 在主进程构建缩略图
                isOK = CMActionMakeEffectPreview(it, sdkManager, fentaRio).awaitResult(true).getOrNull() == true
                // 写入数据库
                photoDao.transUpdatePreviewFilterState(photo, isOK)
            }
        }
        // isOK stays false unless the render returned true.
        return CMResult.success(isOK)
    }
}
