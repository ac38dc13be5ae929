/*
 * Ends the swipe refresh on the order list as soon as any result is emitted, whatever that result
 * holds.
 */
package us.renbenix.pat360.obverio.home.fragment

import kotlinx.coroutines.flow.FlowCollector
import app.home.binding.MainOrderListBinding
import us.renbenix.pat360.obverio.redux.CMResult

internal class StopRefreshCollector(
    private val binding: MainOrderListBinding
):FlowCollector<CMResult<*>> {

    override suspend fun emit(value: CMResult<*>) {
        binding.orderSwipe.isRefreshing = false
    }
}
