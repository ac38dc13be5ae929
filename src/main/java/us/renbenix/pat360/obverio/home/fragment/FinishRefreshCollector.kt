/*
 * Hides the order list's refresh spinner whenever any result arrives, with no check of the
 * result's content or outcome.
 */
package us.renbenix.pat360.obverio.home.fragment

import kotlinx.coroutines.flow.FlowCollector
import app.home.binding.MainOrderListBinding
import us.renbenix.pat360.obverio.redux.CMResult

internal class FinishRefreshCollector(
    private val binding: MainOrderListBinding
):FlowCollector<CMResult<*>> {

    override suspend fun emit(value: CMResult<*>) {
        binding.orderSwipe.isRefreshing = false
    }
}
