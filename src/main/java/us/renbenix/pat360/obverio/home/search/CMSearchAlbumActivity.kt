/*
 * Runs the album search page: keywords come from the input's done key or a tapped history tag and
 * go to viewModel.addSearchKeyword. The activity collects viewModel.pagingFlow into a paging
 * adapter, and watches that adapter's refresh load state. It maps that state back into a
 * SearchStatus through updateSearchStatus. The viewState observers then pick which panel is
 * visible and redraw the history tags and the result count. bindViewModel sets the list adapter
 * before starting the observers.
 */
package us.renbenix.pat360.obverio.home.search

import android.content.res.Resources
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import app.home.binding.ActivitySearchAlbumBinding
import app.util.ColorHtmlBuilder
import app.views.setMargins
import com.didi.drouter.annotation.Router
import com.hjq.shape.view.ShapeTextView
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.apppagezfw.mvvm.FWActivity
import us.renbenix.pat360.obverio.home.fragment.CMMainOrderListAdapter
import us.renbenix.pat360.obverio.home.fragment.LoadStateFooterAdapter

/**
 * 搜索相册
 */
@Router(path = "PAGE_SEARCH_ALBUM")
class CMSearchAlbumActivity : FWActivity<CMSearchAlbumViewModel, ActivitySearchAlbumBinding>() {
    /**
     * The adapter is created on its first read, which happens in bindViewModel; every later use
     * shares that one instance.
     */
    private val adapterLazy = lazy {
        createAdapter()
    }
    private val adapter by adapterLazy

    override fun bindViewModel(vm: CMSearchAlbumViewModel, vb: ActivitySearchAlbumBinding) {
        // The RecyclerView gets the combined adapter returned by withLoadStateFooter. The rest of
        // the class keeps using the plain paging adapter, so itemCount counts only result rows and
        // never the footer.
        vb.rvSearchResult.adapter = this.adapter.withLoadStateFooter(LoadStateFooterAdapter{})
        bindClickListeners()
        initObservers()
    }

    /**
     * 创建搜索历史标签
     */
    private fun createHistoryTag(keyword: String): ShapeTextView {
        // Builds one history chip. Tapping it puts its text in the input and passes it to
        // addSearchKeyword, the same call the done key makes.
        return ShapeTextView(this@CMSearchAlbumActivity).apply {
            this.shapeDrawableBuilder.apply {
                setSolidColor(0xFFF7F7F7.toInt()).intoBackground()
            }
            this.textColorBuilder.apply {
                setTextColor(0xFF80828D.toInt()).intoTextColor()
            }
            // Padding uses the file's dp helper, which rounds against the system density: 10.dp at
            // density 2.75 gives 27.5 + 0.5, truncated to 28 px.
            setPadding(10.dp, 4.dp, 10.dp, 4.dp)
            text = keyword
            setOnClickListener {
                binding.inputView.setText(text.toString())
                viewModel.addSearchKeyword(text.toString())
            }
        }
    }

    private fun bindClickListeners() {
        //取消按钮
        binding.cancel.setOnClickListener {
            // Reads the current status synchronously. From the history screen, cancel leaves the
            // page. From any other state it returns to the history screen and empties the input.
            val status= viewModel.viewState.value.innerViewState.searchStatus
            if (status == CMSearchAlbumViewModel.SearchStatus.WAITING_FOR_SEARCH) {
                onBackPressed()
            } else {
                viewModel.updateSearchStatus(CMSearchAlbumViewModel.SearchStatus.WAITING_FOR_SEARCH)
                binding.inputView.setText("")
            }
        }
        //输入框回车键点击
        binding.inputView.setActionDone {
            // Whitespace-only input such as "   " is rejected with a toast. Any other text is
            // passed exactly as typed, with no trimming.
            if (binding.inputView.getText().isEmpty() || binding.inputView.getText().isBlank()) {
                CMRouter.showToastAt("请输入有效搜索内容")
            } else {
                viewModel.addSearchKeyword(binding.inputView.getText())
            }
        }
        // The tags are not removed here; they disappear when the searchHistory observer sees the
        // new history.
        binding.ivClean.setOnClickListener {
            viewModel.clearSearchHistory()
        }
    }

    /**
     * 订阅各种数据流
     */
    private fun initObservers() {
        //订阅数据源
        lifecycleScope.launch {
            viewModel.pagingFlow.filterNotNull().collectLatest {
                // Each new paging flow cancels the collection of the previous one, so only the
                // latest flow feeds the adapter. A null emission submits nothing.
                it.collect { adapter.submitData(it) }
            }
        }
        //订阅页面展示状态
        lifecycleScope.launch {
            // Only the status is watched, and distinctUntilChanged means the panels are touched
            // only when it actually changes. The !! below throws if the status is ever null.
            viewModel.viewState.map {
                it.innerViewState.searchStatus
            }.distinctUntilChanged().collect {
                // Each branch shows exactly one of the five views. SILENT_REFRESH shows the result
                // list, like SEARCH_SUCCEEDED, so existing results stay on screen instead of the
                // loading panel.
                when (it!!) {
                    CMSearchAlbumViewModel.SearchStatus.WAITING_FOR_SEARCH -> {
                        //等待搜索，展示历史页面
                        binding.searchHistoryGroup.visibility = View.VISIBLE
                        binding.searchResultGroup.visibility = View.GONE
                        binding.searchEmpty.visibility = View.GONE
                        binding.searchLoading.visibility = View.GONE
                        binding.searchError.visibility = View.GONE
                    }
                    CMSearchAlbumViewModel.SearchStatus.SEARCH_SUCCEEDED -> {
                        //搜索成功，展示结果列表
                        binding.searchHistoryGroup.visibility = View.GONE
                        binding.searchResultGroup.visibility = View.VISIBLE
                        binding.searchEmpty.visibility = View.GONE
                        binding.searchLoading.visibility = View.GONE
                        binding.searchError.visibility = View.GONE
                    }
                    CMSearchAlbumViewModel.SearchStatus.SEARCH_RESULT_EMPTY -> {
                        //搜索结果为空
                        binding.searchHistoryGroup.visibility = View.GONE
                        binding.searchResultGroup.visibility = View.GONE
                        binding.searchEmpty.visibility = View.VISIBLE
                        binding.searchLoading.visibility = View.GONE
                        binding.searchError.visibility = View.GONE
                    }
                    CMSearchAlbumViewModel.SearchStatus.NETWORK_REQUEST_FAILED -> {
                        //网络请求失败
                        binding.searchHistoryGroup.visibility = View.GONE
                        binding.searchResultGroup.visibility = View.GONE
                        binding.searchEmpty.visibility = View.GONE
                        binding.searchLoading.visibility = View.GONE
                        binding.searchError.visibility = View.VISIBLE
                    }
                    CMSearchAlbumViewModel.SearchStatus.SEARCHING -> {
                        //搜索中
                        binding.searchHistoryGroup.visibility = View.GONE
                        binding.searchResultGroup.visibility = View.GONE
                        binding.searchEmpty.visibility = View.GONE
                        binding.searchLoading.visibility = View.VISIBLE
                        binding.searchError.visibility = View.GONE
                    }
                    CMSearchAlbumViewModel.SearchStatus.SILENT_REFRESH -> {
                        //静默刷新
                        binding.searchHistoryGroup.visibility = View.GONE
                        binding.searchResultGroup.visibility = View.VISIBLE
                        binding.searchEmpty.visibility = View.GONE
                        binding.searchLoading.visibility = View.GONE
                        binding.searchError.visibility = View.GONE
                    }
                }
            }
        }

        //订阅搜索历史
        lifecycleScope.launch {
            // Each change to the history rebuilds all chips from the full list.
            viewModel.viewState.map { it.searchHistory }.distinctUntilChanged().collect {
                renderHistoryTags(it.list)
            }
        }

        //订阅页面刷新状态
        lifecycleScope.launch {
            // Keyed on the refresh state alone, so append and prepend changes never alter the page
            // status.
            adapter.loadStateFlow.distinctUntilChangedBy {
                it.refresh
            }.collect { loadStates ->
                when (val state = loadStates.refresh) {
                    is LoadState.Loading -> {
                        // During a silent refresh the list stays visible. Otherwise a refresh
                        // switches to the loading panel until NotLoading or Error arrives.
                        if (viewModel.viewState.value.innerViewState.searchStatus != CMSearchAlbumViewModel.SearchStatus.SILENT_REFRESH) {
                            viewModel.updateSearchStatus(CMSearchAlbumViewModel.SearchStatus.SEARCHING)
                        }
                    }
                    is LoadState.Error -> {
                        // A null error message shows an empty toast. The error panel appears only
                        // when nothing is loaded. If results exist, for example 20 rows during a
                        // silent refresh, the status stays unchanged and the list remains.
                        CMRouter.showToastAt(state.error.message?:"")
                        if (adapter.itemCount == 0) {
                            viewModel.updateSearchStatus(
                                CMSearchAlbumViewModel.SearchStatus.NETWORK_REQUEST_FAILED
                            )
                        }
                    }
                    is LoadState.NotLoading -> {
                        // A finished refresh with zero rows selects the empty panel; one or more
                        // rows select the result list.
                        if (adapter.itemCount == 0) {
                            viewModel.updateSearchStatus(CMSearchAlbumViewModel.SearchStatus.SEARCH_RESULT_EMPTY)
                        } else {
                            viewModel.updateSearchStatus(CMSearchAlbumViewModel.SearchStatus.SEARCH_SUCCEEDED)
                        }
                    }
                }
            }
        }

        //相册结果数量
        lifecycleScope.launch {
            // The text has three segments with the count second. Index 1 is passed together with
            // the colour #4071F6, so the count is the segment singled out for colouring.
            viewModel.viewState.map { it.innerViewState.searchResultCount }.distinctUntilChanged().collect {
                binding.searchResultCount.text = ColorHtmlBuilder().toSpanned(
                    arrayOf("共", it.toString(), "个相册"),
                    "#4071F6",
                    arrayOf(1)
                )
            }
        }
    }

    /**
     * The adapter's callback reruns the search for whatever text is in the input at that moment.
     * It goes through searchSilently rather than addSearchKeyword.
     */
    private fun createAdapter() = CMMainOrderListAdapter(this@CMSearchAlbumActivity, supportFragmentManager) {
        viewModel.searchSilently(binding.inputView.getText())
    }

    /**
     * 渲染搜索历史标签
     */
    private fun renderHistoryTags(tags: List<String>) {
        // Old chips are removed first, so the container always matches the latest list exactly.
        binding.flexSearchHistory.removeAllViews()
        tags.forEach { keyword ->
            val tagView = createHistoryTag(keyword)
            binding.flexSearchHistory.addView(tagView)
            // Margins are set after addView, once the container has given the chip its layout
            // params.
            tagView.setMargins(4.dp, 4.dp, 4.dp, 4.dp)
        }
    }



}

/**
 * dp 转 px
 */
private val Int.dp: Int
    get() = (Resources.getSystem().displayMetrics.density * this + 0.5f).toInt()
