/*
 * Changes the blend strength of the AI toning already selected for the current photo. It needs a
 * selected toning in the effect scope and a photo in the workspace, and returns a toast if either
 * is missing. It then stores the blend for that photo and rebuilds the effect preview.
 */
package us.renbenix.pat360.obverio.redux.action.photo.ai.toning

import app.model.CMPhotoFentaRioBo
import us.renbenix.mix.renderer.SDKManager
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction
import us.renbenix.pat360.obverio.redux.action.photo.make.CMActionMakeEffectPreviewInMainProgress

class CMActionClickFentaRioBlend(
    private val blend: Int,
    private val sdkManager: SDKManager,
) : CMAction<Any?>() {

    override suspend fun execute(store: CMStore): CMResult<Any?> {

        val context = CMStore.currentScope().effectScope

        val fentaRioBo: CMPhotoFentaRioBo? = context.toningState.bo
        val fentaRio = fentaRioBo?.fentaRio

        // The toning is checked before the photo, so with neither present the user sees the toning
        // toast.
        if (fentaRio == null) {
            return CMResult.toast("请先选择一个AI调色")
        }

        val photo = CMStore.currentScope().workspaceState.bo

        if (photo == null) {
            return CMResult.toast("当前无照片")
        }

        val photoId = photo.photoId
        val dao = CMDataBase.getInstance().photoFentaRioDao()
        dao.updateBlend(photoId, blend)

        // 一旦调色方案改变，那么就需要重新生成一张效果预览图
        CMActionMakeEffectPreviewInMainProgress(photo, fentaRio, sdkManager).execute(store)
        // The preview action's result is ignored, so success is returned whatever it produced.
        return CMResult.success(Unit)
    }
}
