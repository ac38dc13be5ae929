/*
 * Sets the current effect scope's fentaRio key, either by looking up a stored record by id or from
 * a key given directly. The id takes precedence when both are supplied.
 */
package us.renbenix.pat360.obverio.redux.action.photo

import us.renbenix.pat360.obverio.redux.action.CMAction
import kotlin.Unit
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore

//执行AI调色
class CMActionOrderFentaRio(val fentaRioId: Int? = null, val fentaRioKey: String? = null) : CMAction<Unit>() {


    override suspend fun execute(store: CMStore): CMResult<Unit> {
        if (fentaRioId != null) {
            val fentaRio = CMDataBase.getInstance().fentaRioDao().select(fentaRioId)
            // A missing record, or one with a null key, sets the key to an empty string.
            val key = fentaRio?.fentaRioKey ?: ""
            store.currentScope().effectScope.fentaRioKeySetting.setValue(key)
            return CMResult.success(Unit)
        } else if (fentaRioKey != null) {
            store.currentScope().effectScope.fentaRioKeySetting.setValue(fentaRioKey)
            return CMResult.success(Unit)
        }
        // With neither argument, the setting is left unchanged and success is still returned.
        return CMResult.success(Unit)
    }
}
