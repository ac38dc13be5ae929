package us.renbenix.pat360.obverio.redux.action.photo

import us.renbenix.mix.renderer.SDKManager
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction

/**
 * Pauses the preview's rendering surface, or (pause false) resumes it so the pasted effect is drawn.
 */
class CMActionPauseEffect(private val sdkManager: SDKManager, private val pause: Boolean) : CMAction<Unit>() {
    override suspend fun execute(store: CMStore): CMResult<Unit> {
        if (pause) sdkManager.pauseSurface() else sdkManager.init()
        return CMResult.success(Unit)
    }
}
