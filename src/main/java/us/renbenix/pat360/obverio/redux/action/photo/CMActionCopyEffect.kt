package us.renbenix.pat360.obverio.redux.action.photo

import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.helper.CMMixHelper
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction

/**
 * Copies the photo's effect (its mix key) and the AI toning shown with it, for a later paste. A photo
 * without a mix key copies no effect.
 */
class CMActionCopyEffect(private val photo: CMPhoto?) : CMAction<Unit>() {
    override suspend fun execute(store: CMStore): CMResult<Unit> {
        val scope = store.currentScope()
        val mixKey = photo?.mixKey.orEmpty()
        scope.secondaryEffect.update(if (mixKey.isEmpty()) null else CMMixHelper.queryEffect(mixKey))
        scope.secondaryPreview.update(scope.effectScope.toningState.bo)
        return CMResult.success(Unit)
    }
}
