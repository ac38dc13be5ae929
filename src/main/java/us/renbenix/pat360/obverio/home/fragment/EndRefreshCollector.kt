/*
 * Turns the order list's swipe-to-refresh spinner off for every emitted result, whether it carries
 * a value or a failure.
 */
package us.renbenix.pat360.obverio.home.fragment

import kotlinx.coroutines.flow.FlowCollector
import app.home.binding.MainOrderListBinding
import us.renbenix.pat360.obverio.redux.CMResult

internal class EndRefreshCollector(
    private val binding: MainOrderListBinding
):FlowCollector<CMResult<*>> {

    override suspend fun emit(value: CMResult<*>) {
        binding.orderSwipe.isRefreshing = false
    }
}
