/*
 * Picks the order pager for the given status and publishes it to the user state's pagedOrders,
 * after putting ClickTabState(true) in uploadState; it always returns success.
 */
package us.renbenix.pat360.obverio.redux.action

import kotlin.Unit
import app.model.ClickTabState
import order.paging.CMOrderPager
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore

/**
 * description: 按状态加载订单分页数据
 */
class CMActionFetchOrder(private val status: StatusType):CMAction<Unit>(){
    override suspend fun execute(store: CMStore): CMResult<Unit> {
        val orderPager = CMOrderPager.pagerFor(status)
        CMStore.userState.uploadState.update(ClickTabState(true))
        CMStore.userState.pagedOrders.update(orderPager)
        return CMResult.success(Unit)
    }
}
