/*
 * Asks the API to renew the order with the given id, using the current login token. The outcome
 * goes to the fileInfo state: the RenewBo on success, or the server's status and message on
 * failure. The returned CMResult mirrors that outcome.
 */
package us.renbenix.pat360.obverio.redux.action

import app.model.RenewBo
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore

class CMActionRenewOrder(private val orderId: String) : CMAction<RenewBo?>() {
    override suspend fun execute(store: CMStore): CMResult<RenewBo?> {
        val resp = CMApi.api.renew(CMStore.userState.login.token, orderId)
        return if (resp.isSuccess) {
            // This throws unless a successful response carries a Boolean payload.
            val orderBo = RenewBo(resp.datas)
            CMStore.userState.fileInfo.update(orderBo)
            CMResult.success(orderBo)
        } else {
            CMStore.userState.fileInfo.update(code = resp.status, msg = resp.message)
            CMResult.failureServer(resp)
        }
    }
}
