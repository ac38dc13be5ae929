package us.renbenix.pat360.obverio.redux.action.photo.ai.toning

import us.renbenix.mix.renderer.SDKManager
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMAIToning
import us.renbenix.pat360.basemodule.dao.updateOrInsert
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction
import us.renbenix.pat360.obverio.redux.action.photo.make.CMActionMakeEffectPreviewInMainProgress

class CMActionClickFentaRio(
    private val fentaRio: CMAIToning?,
    private val sdkManager: SDKManager,
) : CMAction<Any?>() {

    override suspend fun execute(store: CMStore): CMResult<Any?> {
        // The toning state changes even when there is no photo and the action then returns a
        // toast.
        // The store's toning change takes a chosen toning; clearing it (null) leaves the state as is.
        fentaRio?.let { store.currentScope().effectScope.onToningChanged(it) }

        val photo = CMStore.currentScope().workspaceState.bo

        if (photo == null) {
            return CMResult.toast("当前无照片")
        }

        val context = store.currentScope().effectScope
        // A null toning passes a null key.
        context.addPendingKey(fentaRio?.fentaRioKey)

        val dao = CMDataBase.getInstance().photoFentaRioDao()
        dao.updateOrInsert(photo.photoId, fentaRio, 100)

        // 一旦调色方案改变，那么就需要重新生成一张效果预览图
        CMActionMakeEffectPreviewInMainProgress(photo, fentaRio, sdkManager).execute(store)
        // The preview action's result is not checked; success is returned either way.
        return CMResult.success(Unit)
    }
}
