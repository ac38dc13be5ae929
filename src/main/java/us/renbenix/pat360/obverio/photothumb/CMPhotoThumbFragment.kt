package us.renbenix.pat360.obverio.photothumb

import android.content.res.Resources
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.PagingDataAdapter
import databinding.FragmentPhotoThumbBinding
import databinding.LayoutPhotoThumbBottomBinding
import databinding.LayoutPhotoThumbCoreBinding
import decoration.SpaceItemDecoration
import ext.collectWithLifecycle
import ext.refreshConnectState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import page.PageEnterNotifier
import service.ServiceProvider
import tag.TagListService
import tracking.PageTracker
import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.libtracking.page.LibPageElement
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.apppagezfw.mvvm.FWFragment
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.dialog.CMControlDialog
import us.renbenix.pat360.obverio.photothumb.ktx.bindBottomBar
import us.renbenix.pat360.obverio.photothumb.ktx.bindGrid
import us.renbenix.pat360.obverio.photothumb.ktx.bindTopBar
import us.renbenix.pat360.obverio.photothumb.thumbphotoedit.ThumbPhotoEditModeManager
import us.renbenix.pat360.obverio.photothumb.topbar.CMPhotoThumbTopBarFragment
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.bo.CMOrderBo
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode
import us.renbenix.pat360.obverio.redux.boscope.CMNewPhotoDetect
import us.renbenix.pat360.obverio.redux.boscope.CMPhotoRefreshScope
import us.renbenix.pat360.obverio.redux.state.setting.CMShowBatchTipAlbums
import us.renbenix.pat360.obverio.redux.state.setting.CMSwitch
import us.renbenix.pat360.obverio.redux.subscribeIn
import us.renbenix.pat360.obverio.redux.vo.CMCurrentPhotoVo

/**
 * Thumbnail grid screen that wires album, camera and setting store flows to the grid, tag list,
 * top bar and bottom bar.
 */
class CMPhotoThumbFragment : FWFragment<CMPhotoThumbViewModel, FragmentPhotoThumbBinding>() {

    private val gridHelper = PhotoGridHelper()
    private var detectJob: Job? = null

    /**
     * Lazy, so every getBinding() call returns the same binding; it is inflated without being
     * attached to the container.
     */
    private val bindingLazy = lazy { FragmentPhotoThumbBinding.inflate(layoutInflater, getContainer(), false) }
    override fun getBinding() = bindingLazy.value

    override fun bindView(vm: CMPhotoThumbViewModel, vb: FragmentPhotoThumbBinding) {
        // The raw-warning subscription runs only while the fragment is at least STARTED and is
        // restarted on each start.
        launchWhenStarted()
        PageTracker.trackPage(this, LibPageElement.PAGE_GALLERY)
        PageEnterNotifier.notifyEnter()
        refreshConnectState(RemoteDeviceManager)
        val thumbEdit = CMStore.album.thumbEdit

        // Show the order control dialog once the order is controlled and the switch is on
        combine(
            CMStore.album.order.orderFlow,
            thumbEdit.orderControlSwitch.switchFlow
        ) { order: CMOrderBo?, cmSwitch: CMSwitch ->
            cmSwitch.toString()
            order.toString()
            // Both flows can re-emit at any time, so the tag lookup keeps a second control dialog
            // from stacking on one already shown.
            if (order != null && order.isOrderControl && cmSwitch.isEnable &&
                parentFragmentManager.findFragmentByTag("dialog_order_control") == null
            ) {
                val dialog = CMControlDialog.newInstance(order.orderId) {}
                // This tag must match the lookup above, or duplicate dialogs can appear.
                dialog.show(parentFragmentManager, "dialog_order_control")
            }
        }.subscribeIn(lifecycleScope)

        val bindingCore = LayoutPhotoThumbCoreBinding.bind(vb.root)
        bindingCore.importPhotosView.setImportPhotosClickListener { onImportPhotosClicked() }
        bindPhotoGrid(bindingCore)
        bindGrid(bindingCore, lifecycleScope, viewLifecycleOwner, requireActivity())

        val dynAdapter = ServiceProvider.of(TagListService::class.java).get()
        dynAdapter.bindTagList(this@CMPhotoThumbFragment, bindingCore.rvTags, true)

        val bindingBottom = LayoutPhotoThumbBottomBinding.bind(vb.root)

        // New photos that arrive while the fragment is not resumed are dropped, not queued.
        lifecycleScope.d {
            CMStore.camera.newPhotoFlow
                .filter { isResumed }
                .filter { it != null }
                .collect(CMNewPhotoDetect(parentFragmentManager, requireActivity()))
        }

        bindBottomBar(this@CMPhotoThumbFragment, bindingBottom,
            bindingCore, vb.bottomBar.vb
            )
        bindTopBar(this@CMPhotoThumbFragment,
            vb.fcvTopBar.getFragment<CMPhotoThumbTopBarFragment>().getBinding(),
            bindingCore
        )

        bindStateFlows(bindingCore)
    }

    private fun bindStateFlows(bindingCore: LayoutPhotoThumbCoreBinding) {
        lifecycleScope.launch {
            SwitchObserver(bindingCore).run()
        }
        lifecycleScope.launch {
            SwitchObserverSecondary(bindingCore).run()
        }

        CMPhotoRefreshScope.refreshFlow
            .onEach { PhotoRefreshHandler(bindingCore).handle(it) }
            .launchIn(lifecycleScope)
    }

    private fun launchWhenStarted() {
        detectJob = lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                RawWarningSubscription(this@CMPhotoThumbFragment).run()
            }
        }
    }

    private fun bindObservers(bindingCore: LayoutPhotoThumbCoreBinding) {
        lifecycleScope.launch { CMStore.setting.showBatchTipAlbums.collectValue(BatchTipCollector(this@CMPhotoThumbFragment)) }
        // Hide the batch tip for the current album
        getBinding().batchTipView.setCloseClickListener {
            // Copies the map and writes a new instance, so the stored value is never mutated in
            // place.
            val map = CMStore.setting.showBatchTipAlbums.value.albums.toMutableMap()
            map[CMStore.album.albumId] = false
            CMStore.setting.showBatchTipAlbums.update(CMShowBatchTipAlbums(map))
        }
        // Null until the adapter is assigned; it is only called after that assignment, so the
        // observer is registered.
        bindingCore.rvPhotoGird.adapter
            ?.registerAdapterDataObserver(ScrollToCurrentPhotoObserver(bindingCore, this))
    }

    private fun onImportPhotosClicked() {
        when (CMStore.album.thumbEdit.editMode.value) {
            CMThumbPhotoEditMode.PhotographerMode -> {
                CMRouter.toImportPhotos(activity)
            }

            CMThumbPhotoEditMode.RetoucherMode.RetoucherBack, CMThumbPhotoEditMode.RetoucherMode.RetoucherGallery -> {
                ThumbPhotoEditModeManager.instance?.importPhotos()
            }
        }
    }

    private fun bindPhotoGrid(bindingCore: LayoutPhotoThumbCoreBinding) {
        // Keep the current photo in view when it changes
        lifecycleScope.d {
            CMStore.album.currentPhoto.stateFlow.collect { result ->
                val adapter = bindingCore.rvPhotoGird.adapter ?: return@collect
                val itemCount = adapter.itemCount
                val currentPhotoVo: CMCurrentPhotoVo = result.getOrNull() ?: return@collect
                val position = currentPhotoVo.position
                // The current position may be past the loaded pages; ScrollToCurrentPhotoObserver
                // retries when more items are inserted.
                if (position >= itemCount) return@collect
                bindingCore.rvPhotoGird.scrollToPosition(position)
            }
        }
        lifecycleScope.launch {
            launch{
                val refresher = ThumbAdapterRefresher(this@CMPhotoThumbFragment, bindingCore)
                refresher.refresh()
            }
            launch { PhotoGridModeObserver(this@CMPhotoThumbFragment, bindingCore).observe() }
            // Order matters: the adapter is set on the grid before bindObservers runs, which needs
            // a non-null adapter.
            gridHelper.setup(requireContext(), bindingCore.rvPhotoGird)

            bindingCore.rvPhotoGird.addItemDecoration(
                SpaceItemDecoration((1 * Resources.getSystem().displayMetrics.density + 0.5f).toInt())
            )
            val adapter = CMPhotoPagingAdapter(lifecycleScope)
            // After each page update, the store gets the loaded photo ids and the item count.
            adapter.addOnPagesUpdatedListener { refreshSelection(bindingCore) }
            adapter.scope.c { PagingLoadStateObserver(adapter, bindingCore).observe() }
            adapter.scope.launch { PagingRefreshObserver(adapter).observe() }
            adapter.setItemClickListener { photo, position ->
                photo.name
                val state = CMStore.album.currentPhoto
                // The current photo is updated before routing, so the store already holds the
                // clicked position.
                val currentPhotoVo = CMCurrentPhotoVo.byCode(position, photo.photoId)
                state.update(currentPhotoVo)
                val selectCodes = CMStore.album.photoSelect.current.selectCodes
                CMRouter.toPhotoDetail(
                    context,
                    CMStore.album.albumId,
                    position,
                    selectCodes,
                    null,
                    0
                ) { _, _ -> }
            }
            collectWithLifecycle(this@CMPhotoThumbFragment, CMStore.album.photoPaging.stateFlow, PhotoGridPagingObserver(
                adapter = adapter)
            )
            bindingCore.rvPhotoGird.adapter = adapter
            bindObservers(bindingCore)
        }
    }

    /**
     * snapshot() includes null placeholders for unloaded items; mapNotNull drops them, so the id
     * list can be shorter than the count below. A non-paging adapter yields an empty list and 0.
     */
    private fun refreshSelection(bindingCore: LayoutPhotoThumbCoreBinding) {
        CMStore.album.loadedPhotoIds.update(
            (bindingCore.rvPhotoGird.adapter as? PagingDataAdapter<*, *>)
                ?.snapshot()
                ?.mapNotNull { (it as? CMPhoto)?.photoId }
                ?: emptyList()
        )
        CMStore.album.loadedPhotoCount.update((bindingCore.rvPhotoGird.adapter as? PagingDataAdapter<*, *>)?.itemCount ?: 0)
    }
}
