/*
 * Feeds EmptyTipUpdater with the store's tag list paired with the adapter's item count after each
 * finished refresh, and the trailing extensions let the flow classes chain.
 */
package us.renbenix.pat360.obverio.photothumb

import androidx.paging.CombinedLoadStates
import app.photothumb.binding.PhotoThumbCoreBinding
import us.renbenix.pat360.obverio.redux.CMStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.flowOf

class PhotoGridBinder(
    private val adapter: CMPhotoPagingAdapter,
    private val binding: PhotoThumbCoreBinding
) {
    /**
     * Bind照片列表数据
     */
    suspend fun bind() {
        // combine waits until both sides have emitted, so when tagListState.bo is null the empty
        // flowOf() means the tip never updates. A count of 12 repeated after two refreshes reaches
        // combine only once.
        combine(
            (CMStore.currentScope().photoStore.tagListState.bo
                ?: flowOf()),
            adapter.loadStateFlow.distinctUntilChangedBy { it.refresh }
                .NotLoadingFilterFlow()
                .ItemCountMapFlow(adapter)
                .distinctUntilChanged()
        ) { tags, index ->
            PairTagsWithIndex().pairTagsWithIndex(tags, index)
        }.collect(EmptyTipUpdater(binding))
    }
}

private fun Flow<CombinedLoadStates>.NotLoadingFilterFlow(): Flow<CombinedLoadStates> = NotLoadingFilterFlow(this)

private fun Flow<CombinedLoadStates>.ItemCountMapFlow(adapter: CMPhotoPagingAdapter): Flow<Int> = ItemCountMapFlow(this, adapter)
