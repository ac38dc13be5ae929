package us.renbenix.pat360.obverio.redux.action.home

import common.Clearable
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction

class CMActionEnterClear : CMAction(), Clearable {
    override suspend fun execute(store: CMStore): CMResult<Boolean> {
        // Clearing photos is left entirely to the router, so this action always reports success.
        CMRouter.clearPhotos()
        return CMResult.success(true)
    }

}
