/*
 * Creates an order of the given type and name for the logged-in token and records the outcome in
 * the user state's progressState. The caller receives the new order id wrapped in NewOrder.
 */
package us.renbenix.pat360.obverio.redux.action

import app.model.NewOrder
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.bean.CreateOrder
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore

class CMActionCreateOrder(
        private val type: Int,
        private val orderName: String
) : CMAction<NewOrder>() {

    override suspend fun execute(store: CMStore): CMResult<NewOrder> {
        val token = CMStore.userState.login.token
        val response = CMApi.api.createOrder(
                token,
                type,
                orderName
        )
        if (response.isSuccess) {
            // orderId is read straight from the response data without a cast.
            val order = NewOrder(newOrder = response.datas.orderId)
            CMStore.userState.progressState.update(order)
            return CMResult.success(order)
        }
        // The status and message are stored on failure, so observers of progressState see the
        // error as well as the caller.
        CMStore.userState.progressState.update(code = response.status, msg = response.message)
        return CMResult.failureServer(response)
    }
}
