package us.renbenix.pat360.obverio.home.fragment

import androidx.paging.CombinedLoadStates
import app.home.binding.MainOrderListBinding
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.distinctUntilChanged

private fun extractLoadState(it: CombinedLoadStates) = it.refresh

internal suspend fun bindPlaceholder(
    adapter: CMMainOrderListAdapter,
    binding: MainOrderListBinding,
    viewModel: StatusFilterViewModel
) {
    // Deduplicating on the refresh state before filtering means the count is re-read only after that load state
    // changes; changes elsewhere in the state are dropped.
    val loadStateFlow = adapter.loadStateFlow.let { flow ->
        flow.distinctUntilChangedBy(::extractLoadState)
    }.let { LoadStateFilter(it) }

    val itemCountFlow = ItemCountFlow(loadStateFlow, adapter).distinctUntilChanged()

    val placeholderCollector = OrderPlaceholderCollector(binding, viewModel)
    itemCountFlow.collect(placeholderCollector)
}
