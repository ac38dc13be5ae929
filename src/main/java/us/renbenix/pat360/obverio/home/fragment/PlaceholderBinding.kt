package us.renbenix.pat360.obverio.home.fragment

import androidx.paging.d_2
import app.home.binding.MainOrderListBinding
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.h_2

private fun extractLoadState(it: d_2) = it.b()

internal suspend fun bindPlaceholder(
    adapter: CMMainOrderListAdapter,
    binding: MainOrderListBinding,
    viewModel: StatusFilterViewModel
) {
    // Deduplicating on b() before filtering means the count is re-read only after that load state
    // changes; changes elsewhere in the state are dropped.
    val loadStateFlow = adapter.f().let { flow ->
        flow.distinctUntilChangedBy(::extractLoadState)
    }.let { LoadStateFilter(it) }

    val itemCountFlow = h_2.r(ItemCountFlow(loadStateFlow, adapter))

    val placeholderCollector = OrderPlaceholderCollector(binding, viewModel)
    itemCountFlow.collect(placeholderCollector)
}
