/*
 * Installs a shared effect by refusing items with a blank eTag and otherwise passing the item to
 * CMActionEffectRestore, returning its result unchanged.
 */
package us.renbenix.pat360.obverio.redux.action.effect

import app.model.CMRestoreItemBo
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction

class CMActionEffectInstallShared(private val bo: CMRestoreItemBo) : CMAction<Any?>() {

    override suspend fun execute(store: CMStore): CMResult<Any?> {
        if (bo.eTag.isBlank()) {
            return CMResult.toast("分享数据异常，无法下载")
        }
        //使用现成的方法
        return CMActionEffectRestore(bo).execute(store)
    }
}
