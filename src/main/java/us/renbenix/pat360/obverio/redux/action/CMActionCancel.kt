/*
 * Asks the server to cancel for the logged-in token and wraps the returned Boolean in EnabledFlag;
 * no store state is updated here.
 */
package us.renbenix.pat360.obverio.redux.action

import app.model.EnabledFlag
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore

class CMActionCancel : CMAction<EnabledFlag>() {

    override suspend fun execute(store: CMStore): CMResult<EnabledFlag> {
        val token = CMStore.userState.login.token
        val response = CMApi.api.cancel(token)
        return if (response.isSuccess) {
            // This cast throws if a successful response carries anything other than a Boolean.
            CMResult.success(EnabledFlag(response.datas as Boolean))
        } else {
            CMResult.failureServer(response)
        }
    }
}
