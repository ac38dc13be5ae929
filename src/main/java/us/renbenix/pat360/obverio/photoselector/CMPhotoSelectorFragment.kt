/*
 * Runs a photo picker screen. It picks a selection strategy from an intent extra and lays out a
 * paged photo grid with a date timeline and a tag list. It wires select-all, tap, long-press drag
 * selection and the filter menus to the view model's states. Each load dispatches a
 * CMActionShowPhoto built from a snapshot of the filter view models held by FilterMenuSetting,
 * plus a CMState fed by a flow of the chosen upload status. Selection counts flow from the adapter
 * into vm.enabledState and vm.countState, and the count drives the title.
 */
package us.renbenix.pat360.obverio.photoselector

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Color
import androidx.activity.compose.BackHandler
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.afollestad.dragselectrecyclerview.DragSelectTouchListener
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.photo.bindAdapterFlow
import app.photo.bindPagingAdapter
import app.obverio.batch.BatchApplyUsecase
import app.obverio.batch.BrowseUsecase
import app.obverio.batch.SelectModeController
import app.obverio.batch.PhotoSelectorController
import service.ServiceLocator
import app.tagview.TagViewBinder
import us.renbenix.pat360.adpater.CMPhotoThumbDateAdapter
import us.renbenix.pat360.apppagezfw.mvvm.FWFragment
import us.renbenix.pat360.basemodule.libRunOnUiThreadSafely
import us.renbenix.pat360.obverio.filtermenu.BatPhotoStatusFilterMenuViewModel
import us.renbenix.pat360.obverio.filtermenu.CMThumbPhotosMenuToolBarViewModel
import us.renbenix.pat360.obverio.filtermenu.PhotoStatusFilterMenu
import us.renbenix.pat360.obverio.filtermenu.FilterStarMenuViewModel
import us.renbenix.pat360.obverio.filtermenu.PhotoStatusFilterMenuViewModel
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.photo.CMActionShowPhoto
import us.renbenix.pat360.obverio.redux.dispatchAction
import us.renbenix.pat360.obverio.redux.state.CMState
import us.renbenix.pat360.obverio.redux.state.setting.CMBrowseMode
import us.renbenix.pat360.obverio.redux.state.setting.CMOrderBy
import app.photoselector.FragmentCmPhotoSelectorBinding
import java.util.Objects

class CMPhotoSelectorFragment : FWFragment<PhotoSelectorViewModel, FragmentCmPhotoSelectorBinding>() {

    /**
     * Groups the filter-menu view models. Each is created on its first value read, so building
     * this object with the fragment resolves none of them. toolBarVM is scoped to the host
     * activity and the others to this fragment. Inside the factory lambdas, `this` is this
     * FilterMenuSetting.
     */
    inner class FilterMenuSetting {
        val photoStatusFilterMenuVM: Lazy<PhotoStatusFilterMenuViewModel> =
            this@CMPhotoSelectorFragment.viewModels()

        val thumbPhotosMenuToolBarVM: Lazy<CMThumbPhotosMenuToolBarViewModel> =
            this@CMPhotoSelectorFragment.viewModels()

        /**
         * Wrapping the activity viewModels Lazy in another lazy defers requireActivity until
         * toolBarVM is first read. Reading it before the fragment is attached would throw.
         */
        val toolBarVM: Lazy<FilterStarMenuViewModel> by lazy {
            val activity = this@CMPhotoSelectorFragment.requireActivity()
            activity.viewModels<FilterStarMenuViewModel> {
                ThumbMenuViewModelFactory(this, this@CMPhotoSelectorFragment)
            }
        }

        val batPhotoStatusFilterMenuVM: Lazy<BatPhotoStatusFilterMenuViewModel> =
            this@CMPhotoSelectorFragment.viewModels {
                BatMenuViewModelFactory(this, this@CMPhotoSelectorFragment)
            }

        /**
         * Mounts two Compose trees: the secondary title and the pop-up filter layer. The title
         * gets the batch filter view model, the toolbar view model and the strategy's uiConfig. It
         * needs the binding to exist, and it forces selectorStrategy to resolve.
         */
        fun setFilterMenu() {
            this@CMPhotoSelectorFragment.binding.secondaryTitle.setContent {
                SecondaryTitle(
                    batPhotoStatusFilterMenuVM.value,
                    toolBarVM.value,
                    this@CMPhotoSelectorFragment.selectorStrategy.uiConfig
                )
            }
            this@CMPhotoSelectorFragment.binding.filterMenu.setContent {
                val viewState by toolBarVM.value.viewState.collectAsStateWithLifecycle()
                // 仅在顶部弹出过滤层可见的时候才显示它
                if (viewState.currentToolBarMenu != CMThumbPhotosMenuToolBarViewModel.CMThumbPhotoTopToolBarMenuType.None) {
                    // While the layer is shown, Back resets the menu to None instead of leaving
                    // the screen. The handler leaves composition together with the layer.
                    BackHandler {
                        toolBarVM.value.setShownMenu(CMThumbPhotosMenuToolBarViewModel.CMThumbPhotoTopToolBarMenuType.None)
                    }
                    // The trailing lambda checks only the items in the adapter's current snapshot,
                    // where unloaded placeholders are null and count as not rated. It expects
                    // binding.photos to already hold a CMPhotoSelectorPagingAdapter when it runs.
                    PhotoStatusFilterMenu(
                        batPhotoStatusFilterMenuVM.value,
                        toolBarVM.value
                    ) {
                        // 当前列表中是否有已评分或已锁定的照片
                        (this@CMPhotoSelectorFragment.binding.photos.adapter as CMPhotoSelectorPagingAdapter)
                            .snapshot()
                            .any { photo -> photo?.photoRatingField?.isRatingOrLocked() == true }
                    }
                }
            }
        }

        /**
         * These three getters read each state flow's current value once and do not follow later
         * changes. The first call creates the view model.
         */
        fun toolBarViewState() = toolBarVM.value.viewState.value

        fun batFilterViewState() = batPhotoStatusFilterMenuVM.value.viewState.value

        fun starFilter() = toolBarVM.value.viewState.value.isFilterStar
    }

    /**
     * The binding is inflated once, on first `binding` read, and not attached to the container.
     */
    private val bindingLazy = lazy {
        FragmentCmPhotoSelectorBinding.inflate(layoutInflater, container, false)
    }

    /**
     * Built with the fragment instance. Because its view models are lazy, nothing is resolved
     * until setFilterMenu or a getter runs.
     */
    val filterMenuSetting = FilterMenuSetting()

    /**
     * Resolved on first read and then cached for the fragment's life. An extra of 1 gives
     * BatchApplyUsecase and 3 gives SelectModeController. Any other value gives BrowseUsecase,
     * including 2, a missing extra or a null activity.
     */
    private val selectorStrategyLazy = lazy<PhotoSelectorController> {
        val type by lazy {
            activity?.intent?.getIntExtra("page_v7_photo_selector_param_type", 0) ?: 0
        }
        when (type) {
            1 -> BatchApplyUsecase(this)
            3 -> SelectModeController(this)
            else -> BrowseUsecase(this)
        }
    }
    private val selectorStrategy get() = selectorStrategyLazy.value

    override val binding: FragmentCmPhotoSelectorBinding
        get() = bindingLazy.value

    @SuppressLint("SetTextI18n")
    override fun bindView(
        vm: PhotoSelectorViewModel,
        vb: FragmentCmPhotoSelectorBinding
    ) {
        // Layout follows the persisted browse mode at bind time. GRID gives three fixed columns;
        // STAGGERED gives two vertical columns of varying item heights.
        val layoutManager = when (CMStore.currentScope().persistence.browseModeState.bo) {
            CMBrowseMode.GRID -> {
                GridLayoutManager(requireContext(), 3)
            }

            CMBrowseMode.STAGGERED -> {
                StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            }
        }
        vb.photos.layoutManager = layoutManager

        requireActivity().window.statusBarColor = Color.WHITE

        setupFilterButton()
        filterMenuSetting.setFilterMenu()

        vb.topBar.back.setOnClickListener {
            activity?.finish()
        }

        // 全选
        vb.btnAll.setOnClickListener {
            // A missing adapter ends the tap with no effect. If dates are picked, only their
            // groups are loaded; with none picked, every photo is loaded. The coroutine belongs to
            // lifecycleScope, so the counts update only if the load finishes while that scope
            // lives.
            val adapter = vb.photos.adapter as CMPhotoSelectorPagingAdapter? ?: return@setOnClickListener
            val dateIds = (vb.dateList.adapter as CMPhotoThumbDateAdapter?)?.selectedItems()?.map { it.group }
            lifecycleScope.launch {
                if (!dateIds.isNullOrEmpty()) {
                    adapter.selectPhotos(vm.loadPhotos(dateIds))
                } else {
                    adapter.selectPhotos(vm.loadAllPhotos())
                }
                vm.enabledState.update(adapter.getSelectedCount() > 0)
                vm.countState.update(adapter.getSelectedCount())
            }
        }

        // 初始化选择控制器
        selectorStrategy.configureBottomBar()

        // Shared by the clear button and every date tap. Each handler cancels the previous job
        // before starting its own, so at most one collector from these handlers runs at a time.
        var uploadStatusJob: Job? = null
        // Clearing resets the date selection and reloads without dateIds. The camera stand sn,
        // star flag and uploader uid are read once at tap time, so later filter changes do not
        // redo this load.
        vb.btnDateClear.setOnClickListener {
            (vb.dateList.adapter as CMPhotoThumbDateAdapter?)?.clearSelection()
            val active = vm.pagingState
            val scope = vm.store
            val uploadStatusState = CMState<CMActionShowPhoto.UploadStatus>()
            // The state starts empty and is filled by the flow. `mapNotNull` skips a null filter,
            // so the state stays unset while no upload filter is chosen. Each tap replaces the
            // previous tap's collector in lifecycleScope.
            uploadStatusJob?.cancel()
            uploadStatusJob = filterMenuSetting.batPhotoStatusFilterMenuVM.value.viewState
                .distinctUntilChangedBy { it.checkedPhotoStatus?.key as? CMActionShowPhoto.UploadStatus }
                .mapNotNull { it.checkedPhotoStatus?.key as? CMActionShowPhoto.UploadStatus }
                .onEach { uploadStatusState.update(it) }
                .launchIn(lifecycleScope)
            val albumId = filterMenuSetting.batPhotoStatusFilterMenuVM.value.viewState.value.checkedCameraStand?.sn
            val shownToolBar = filterMenuSetting.toolBarVM.value.viewState.value.isFilterStar
            val batchStatus = filterMenuSetting.batPhotoStatusFilterMenuVM.value.viewState.value.checkedUploader?.uid
            dispatchAction(
                CMActionShowPhoto(
                    orderBy = CMOrderBy.CAPTURE_TIME,
                    sn = albumId,
                    pagingState = active,
                    tagScope = scope,
                    selectorState = true,
                    uploadState = uploadStatusState,
                    showJpgOnly = true,
                    isFilterRating = shownToolBar,
                    currentUid = batchStatus,
                ), lifecycleScope
            )
        }

        // The initial load is the only dispatch here that passes the working tag id, and the only
        // one that passes vm.listState as selectorDate.
        val defaultFilterSearchTypeObserver = vm.store.workingTagId.stringValue

        val togglePagingActiveState = vm.pagingState

        val unFilterSettingItemState = vm.store
        val thumbPhotoViewStateState = vm.listState
        // Feeds the initial dispatch. It is never cancelled here, so it runs as long as
        // lifecycleScope.
        val batTagState = CMState<CMActionShowPhoto.UploadStatus>()
        filterMenuSetting.batPhotoStatusFilterMenuVM.value.viewState
            .distinctUntilChangedBy { it.checkedPhotoStatus?.key as? CMActionShowPhoto.UploadStatus }
            .mapNotNull { it.checkedPhotoStatus?.key as? CMActionShowPhoto.UploadStatus }
            .onEach { batTagState.update(it) }
            .launchIn(lifecycleScope)

        // Like the other filter values below, this is a snapshot taken when bindView runs.
        val shownFilterType =
            filterMenuSetting.batPhotoStatusFilterMenuVM.value.viewState.value.checkedCameraStand?.sn
        val toolBarState = filterMenuSetting.toolBarVM.value.viewState.value.isFilterStar
        val batchUploadStatusFilterType =
            filterMenuSetting.batPhotoStatusFilterMenuVM.value.viewState.value.checkedUploader?.uid

        dispatchAction(
            CMActionShowPhoto(
                tagId = defaultFilterSearchTypeObserver,
                orderBy = CMOrderBy.CAPTURE_TIME,
                sn = shownFilterType,
                pagingState = togglePagingActiveState,
                tagScope = unFilterSettingItemState,
                selectorState = true,
                selectorDate = thumbPhotoViewStateState,
                uploadState = batTagState,
                showJpgOnly = true,
                isFilterRating = toolBarState,
                currentUid = batchUploadStatusFilterType,
            ), lifecycleScope
        )

        // 使用时间轴
        val noDateSelectedState = CMState<Boolean> { true }
        // The date list is rebuilt from vm.listState. Every adapter the factory creates resets
        // noDateSelectedState to true.
        bindAdapterFlow(vm.listState.flow, vb.dateList, {
            noDateSelectedState.update(true)
            val dateAdapter = CMPhotoThumbDateAdapter()
            dateAdapter.setOnItemClickListener { _, _ ->
                val selectedDates = (vb.dateList.adapter as CMPhotoThumbDateAdapter?)?.selectedItems()
                noDateSelectedState.update(selectedDates.isNullOrEmpty())
                val dateIds = dateAdapter.selectedItems().map { it.group }
                val active = vm.pagingState
                val scope = vm.store
                val uploadStatusState = CMState<CMActionShowPhoto.UploadStatus>()
                uploadStatusJob?.cancel()
                uploadStatusJob = filterMenuSetting.batPhotoStatusFilterMenuVM.value.viewState
                    .distinctUntilChangedBy { it.checkedPhotoStatus?.key as? CMActionShowPhoto.UploadStatus }
                    .mapNotNull { it.checkedPhotoStatus?.key as? CMActionShowPhoto.UploadStatus }
                    .onEach { uploadStatusState.update(it) }
                    .launchIn(lifecycleScope)
                val albumId = filterMenuSetting.batPhotoStatusFilterMenuVM.value.viewState.value.checkedCameraStand?.sn
                val shownToolBar = filterMenuSetting.toolBarVM.value.viewState.value.isFilterStar
                val batchStatus =
                    filterMenuSetting.batPhotoStatusFilterMenuVM.value.viewState.value.checkedUploader?.uid
                // Reloads only the picked date groups. When the selection is empty, an empty
                // dateIds list is sent rather than omitting the argument.
                dispatchAction(
                    CMActionShowPhoto(
                        orderBy = CMOrderBy.CAPTURE_TIME,
                        dateIds = dateIds,
                        sn = albumId,
                        pagingState = active,
                        tagScope = scope,
                        selectorState = true,
                        uploadState = uploadStatusState,
                        showJpgOnly = true,
                        isFilterRating = shownToolBar,
                        currentUid = batchStatus,
                    ), lifecycleScope
                )
            }
            dateAdapter
        })

        // maxSelectable comes from the strategy's uiConfig, and selectionMode is on only for
        // BatchApplyUsecase.
        val pagingAdapter = CMPhotoSelectorPagingAdapter().also {
            it.maxSelectable = selectorStrategy.uiConfig.maxSelectCount
            it.selectionMode = selectorStrategy is BatchApplyUsecase
        }
        vb.photos.adapter = pagingAdapter

        // Seeds both states from the new adapter's count before any tap.
        vm.enabledState.update(pagingAdapter.getSelectedCount() > 0)
        vm.countState.update(pagingAdapter.getSelectedCount())

        // Counts are refreshed before the strategy runs, so onPhotoSelected sees states that
        // already match the adapter.
        pagingAdapter.itemClickListener = { photo ->
            vm.enabledState.update(pagingAdapter.getSelectedCount() > 0)
            vm.countState.update(pagingAdapter.getSelectedCount())
            selectorStrategy.onPhotoSelected(pagingAdapter, photo)
        }

        val dragSelectTouchListener = DragSelectTouchListener.create(requireContext(), pagingAdapter.dragSelectReceiver())
        // Converts 100 dp to pixels, rounding half up. At density 3.0, 300 + 0.5 = 300.5 truncates
        // to 300; at 2.625, 262.5 + 0.5 = 263. System resources give the device's default display
        // density.
        dragSelectTouchListener.hotspotHeight = (100 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

        vb.photos.addOnItemTouchListener(dragSelectTouchListener)
        // A long press turns drag selection on, starting from the value the adapter passes to this
        // listener.
        pagingAdapter.itemLongClickListener = {
            dragSelectTouchListener.setIsActive(true, it)
        }
        // For every strategy except SelectModeController, the photo in the workspace state is
        // preselected on the UI thread. If there is no workspace photo, nothing happens.
        if (selectorStrategy !is SelectModeController) {
            activity?.apply {
                libRunOnUiThreadSafely {
                    val photo = CMStore.currentScope().workspaceState.bo ?: return@libRunOnUiThreadSafely
                    selectorStrategy.onPhotoSelected(pagingAdapter, photo)
                }
            }
        }
        // The factory returns the same pagingAdapter set above, so paged data lands in the adapter
        // whose listeners and drag receiver are wired.
        bindPagingAdapter(
            "photoPagingStatePhotoSelector",
            vm.pagingState.flow,
            vb.photos
            , {
            Objects.toString(pagingAdapter)
            pagingAdapter
        })
        vb.btnAll.text = "全选"

        // The title mirrors every count emission until lifecycleScope ends.
        lifecycleScope.launch {
            vm.countState.flow.collect { count ->
                vb.topBar.title.text = "${count.getOrNull()}"
            }
        }

        // 标签列表
        val tagViewBinder = ServiceLocator.of(TagViewBinder::class.java).get()
        // Like the other trackers, a missing upload status is skipped, so the state stays unset
        // until an upload filter is chosen.
        val tagUploadStatusState = CMState<CMActionShowPhoto.UploadStatus>().also { state ->
            filterMenuSetting.batPhotoStatusFilterMenuVM.value.viewState
                .distinctUntilChangedBy { it.checkedPhotoStatus }
                .mapNotNull { it.checkedPhotoStatus?.key as? CMActionShowPhoto.UploadStatus }
                .onEach { state.update(it) }
                .launchIn(lifecycleScope)
        }
        // The camera stand, uploader and star arguments are snapshots from bind time. Only
        // tagUploadStatusState keeps following the menu afterwards.
        tagViewBinder.bindTagView(
            this,
            vb.tags, true, vm.pagingState,
            vm.store,
            true, vm.listState, tagUploadStatusState,
            true,
            filterMenuSetting.batFilterViewState().checkedCameraStand?.sn,
            filterMenuSetting.batFilterViewState().checkedUploader?.uid,
            filterMenuSetting.toolBarViewState().isFilterStar
        )
    }

    /**
     * Sets a select-all handler that blocks the calling thread while it loads and selects photos:
     * those of the picked dates, or all photos when none are picked. It then updates only
     * countState.
     */
    private fun setupFilterButton() {
        binding.btnAll.setOnClickListener {
            val adapter = binding.photos.adapter as CMPhotoSelectorPagingAdapter? ?: return@setOnClickListener
            val dateIds = (binding.dateList.adapter as CMPhotoThumbDateAdapter?)?.selectedItems()?.map { it.group }
            if (!dateIds.isNullOrEmpty()) {
                runBlocking {
                    adapter.selectPhotos(viewModel.loadPhotos(dateIds))
                }
            } else {
                runBlocking {
                    adapter.selectPhotos(viewModel.loadAllPhotos())
                }
            }
            viewModel.countState.update(adapter.getSelectedCount())
        }
    }
}
