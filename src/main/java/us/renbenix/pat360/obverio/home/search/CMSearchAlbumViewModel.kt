/*
 * Drives an album search screen by merging three flows into one ViewState. The flows are the inner
 * status and count, the search history kept in CMStore's user state, and the current paging flow.
 * A keyword search records the keyword in history and swaps in a new Pager with page size 30. A
 * silent search sets SILENT_REFRESH and swaps in one with page size 5. Each paging source writes
 * its result count back into the inner state.
 */
package us.renbenix.pat360.obverio.home.search

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.bo.CMOrderBo
import us.renbenix.pat360.obverio.redux.state.setting.cmlist.CMList

class CMSearchAlbumViewModel(application: Application) : AndroidViewModel(application) {


    /**
     * Search status and result count, which are kept together so that one update replaces both
     * atomically.
     */
    data class InnerViewState(
        val searchStatus: SearchStatus = SearchStatus.WAITING_FOR_SEARCH,
        val searchResultCount: Int = 0
    )

    /**
     * 将各个Flow状态组合在一起，其中历史记录使用CMState，其余使用MutableStateFlow
     */
    data class ViewState(
        val innerViewState: InnerViewState = InnerViewState(),
        val searchHistory: CMList<String> = CMList(emptyList()),
        val pageState: Flow<PagingData<CMOrderBo>>? = null
    )

    /**
     * Replaces the stored history with an empty list, and the change reaches viewState through the
     * history flow.
     */
    fun clearSearchHistory() {
        searchHistoryState.update(CMList(emptyList()))
    }

    /**
     * Works on a copy of the stored list. A keyword that is already present is neither moved nor
     * added again. With 10 entries, a new keyword drops the oldest one at index 0 and is appended
     * at the end.
     */
    fun addSearchKeyword(keyword: String) {
        val originHistory = mutableListOf<String>().apply {
            addAll(searchHistoryState.bo.list)
        }
        // 历史记录最多只保留10条记录
        // 默认最新的历史记录添加到最末尾
        if (!originHistory.contains(keyword)) {
            if (originHistory.size == maxHistorySize) {
                originHistory.removeFirstOrNull()
            }
            originHistory.add(keyword)
        }
        searchHistoryState.update(CMList(originHistory))

        // Each call builds a fresh Pager. Collectors of pagingFlow must switch to the new flow to
        // see results for this keyword. The search status is left unchanged here.
        pagingFlowState.value = Pager(
            config = PagingConfig(30),
            pagingSourceFactory = {
                CMSearchAlbumPagingSource(keyword) { updateSearchResultCount(it) }
            },
        ).flow
    }

    /**
     * 静默刷新时触发的请求
     */
    fun searchSilently(keyword: String) {
        updateSearchStatus(SearchStatus.SILENT_REFRESH)

        // The smaller page size of 5 keeps a silent refresh light, and the history is left
        // untouched.
        pagingFlowState.value = Pager(
            config = PagingConfig(5),
            pagingSourceFactory = {
                CMSearchAlbumPagingSource(keyword) { updateSearchResultCount(it) }
            },
        ).flow
    }

    enum class SearchStatus {
        WAITING_FOR_SEARCH,
        SEARCH_SUCCEEDED,
        SEARCH_RESULT_EMPTY,
        NETWORK_REQUEST_FAILED,

        SEARCHING,
        SILENT_REFRESH,
    }

    /**
     * 历史记录最多保留的条数
     */
    private val maxHistorySize = 10

    /**
     * 内部状态对外不暴露
     */
    private val searchState = MutableStateFlow(InnerViewState())
    private val searchHistoryState = CMStore.userState.info.albumSearchHistory
    private val pagingFlowState: MutableStateFlow<Flow<PagingData<CMOrderBo>>?> =
        MutableStateFlow(null)


    /**
     * Emits the default ViewState until all three flows have produced a value. The flows run only
     * while someone collects, because of WhileSubscribed.
     */
    val viewState: StateFlow<ViewState> = combine(
        searchState,
        searchHistoryState.flow,
        pagingFlowState,
    ) { innerViewState, searchHistory, pageState ->
        ViewState(innerViewState, searchHistory.getOrNull() ?: CMList(emptyList()), pageState)
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        ViewState()
    )

    /**
     * Exposes the same mutable flow that the search methods replace, so outside code can also set
     * it.
     */
    val pagingFlow: MutableStateFlow<Flow<PagingData<CMOrderBo>>?>
        get() = pagingFlowState


    /**
     * 更新搜索的状态
     */
    fun updateSearchStatus(searchStatus: SearchStatus) {
        // Changes only the status and carries the current count over unchanged.
        searchState.update {
            it.copy(
                searchStatus = searchStatus,
                searchResultCount = it.searchResultCount,
            )
        }
    }

    /**
     * Invoked from each paging load through onRequestFinish. MutableStateFlow.update applies the
     * copy atomically even if loads overlap.
     */
    private fun updateSearchResultCount(count: Int) {
        searchState.update {
            it.copy(
                searchResultCount = count,
            )
        }
    }

}
