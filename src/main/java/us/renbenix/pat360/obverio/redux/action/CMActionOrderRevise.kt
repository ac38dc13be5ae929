/*
 * Sends a revision of the given order to the API, using the logged-in token and the order's id,
 * title, subtitle, end time and place. The outcome is written to the order-revise state. On
 * success the wrapped payload is stored and returned as success. On failure the server's status
 * and message are stored instead, and the response is returned as a server failure.
 */
package us.renbenix.pat360.obverio.redux.action

import app.model.OrderReviseBo
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.bo.CMOrderBo

class CMActionOrderRevise(private var orderBo: CMOrderBo) : CMAction<OrderReviseBo?>() {
    override suspend fun execute(store: CMStore): CMResult<OrderReviseBo?> {
        val resp = CMApi.api.orderRevise(
            CMStore.userState.login.token,
            orderBo.orderId,
            orderBo.title,
            orderBo.subtitle,
            orderBo.endTime,
            2,
            orderBo.place
        )
        return if (resp.isSuccess) {
            // A successful response must carry a Boolean payload; this throws on anything
            // else, including null.
            val orderBo = OrderReviseBo(resp.datas)
            CMStore.userState.orderReviseState.update(orderBo)
            CMResult.success(orderBo)
        } else {
            CMStore.userState.orderReviseState.update(code = resp.status, msg = resp.message)
            CMResult.failureServer(resp)
        }
    }
}
