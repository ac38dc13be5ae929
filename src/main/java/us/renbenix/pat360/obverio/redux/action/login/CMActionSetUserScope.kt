package us.renbenix.pat360.obverio.redux.action.login

import app.model.CMUserBo
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction

/**
 * Makes [user] the store's logged-in user; the user state keeps it in its preferences.
 */
class CMActionSetUserScope(private val user: CMUserBo) : CMAction<Unit>() {
    override suspend fun execute(store: CMStore): CMResult<Unit> {
        store.userState.login.update(user)
        return CMResult.success(Unit)
    }
}
