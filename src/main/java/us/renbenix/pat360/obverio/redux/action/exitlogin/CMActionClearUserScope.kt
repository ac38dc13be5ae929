/*
 * Resets user-scoped state on logout. It blanks the stored user, returns the home tab to index
 * zero, clears stored info, refreshes the remote list state and empties the album search history.
 * It always reports success.
 */
package us.renbenix.pat360.obverio.redux.action.exitlogin

import app.model.HomeTab
import app.model.CMUserBo
import us.renbenix.pat360.obverio.redux.state.setting.cmlist.CMList
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction

class CMActionClearUserScope : CMAction<Boolean>() {
    override suspend fun execute(store: CMStore): CMResult<Boolean> {
        CMStore.userState.userInfoState.update(CMUserBo("", "", "", "", "", "", ""))
        store.loginState.homeTab.update(HomeTab(0))
        store.userState.info.storage.clear()
        store.remoteSource.listState.update()
        store.userState.info.albumSearchHistory.update(CMList(emptyList()))
        return CMResult.success(true)
    }

}
