/*
 * Builds the photo thumbnail grid screen. bindView wires page tracking, the order-control dialog,
 * the grid, date, tag, top and bottom bars, and new-photo detection, each as coroutines or
 * listeners tied to lifecycleScope. Grid data comes from CMStore's current scope: pagedPhotos
 * feeds a CMPhotoPagingAdapter, and each page update writes the loaded ids and count back to the
 * scope. A change of current photo, or an insertion of rows, scrolls the grid to that photo.
 * bindPhotoGrid must set the adapter before bindObservers runs, because bindObservers registers an
 * observer on that adapter.
 */
package us.renbenix.pat360.obverio.photothumb

import android.content.res.Resources
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.PagingDataAdapter
import app.photo.collectStateValues
import app.photothumb.binding.PhotoThumbBinding as FragmentPhotoThumbBinding
import app.photothumb.binding.PhotoThumbBottomBinding as LayoutPhotoThumbBottomBinding
import app.photothumb.binding.PhotoThumbCoreBinding as LayoutPhotoThumbCoreBinding
import app.tagview.TagViewBinder
import decoration.SpaceItemDecoration
import ext.refreshConnectState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import page.PageEnterNotifier
import service.ServiceLocator
import tracking.PageExposureTracker
import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.libtracking.page.LibPageElement
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.basemodule.app.CMPref
import us.renbenix.pat360.apppagezfw.mvvm.FWFragment
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.dialog.CMControlDialog
import us.renbenix.pat360.obverio.photothumb.ktx.bindDate
import us.renbenix.pat360.obverio.photothumb.ktx.bindBottomBar
import us.renbenix.pat360.obverio.photothumb.ktx.cmBindTopBar
import us.renbenix.pat360.obverio.photothumb.thumbphotoedit.ThumbPhotoEditModeManager
import us.renbenix.pat360.obverio.photothumb.topbar.CMPhotoThumbTopBarFragment
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.bo.CMOrderBo
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode
import us.renbenix.pat360.obverio.redux.boscope.AiFixProgressManager
import us.renbenix.pat360.obverio.redux.boscope.CMNewPhotoDetect
import us.renbenix.pat360.obverio.redux.state.setting.CMShowBatchTipAlbums
import us.renbenix.pat360.obverio.redux.state.setting.CMSwitch
import us.renbenix.pat360.obverio.redux.collectIn
import us.renbenix.pat360.obverio.redux.vo.CMCurrentPhotoVo

class CMPhotoThumbFragment : FWFragment<CMPhotoThumbViewModel, FragmentPhotoThumbBinding>() {

    /**
     * Lays out the grid RecyclerView once bindPhotoGrid calls setupLayout.
     */
    internal val gridHelper = PhotoThumbController()
    /**
     * Holds the job started by launchWhenStarted, which runs the raw-warning subscription.
     */
    internal var detectJob: Job? = null

    /**
     * Lazy, so every read returns the same binding; it is inflated without being
     * attached to the container.
     */
    override val binding: FragmentPhotoThumbBinding by lazy { FragmentPhotoThumbBinding.inflate(layoutInflater, container, false) }

    override fun bindView(vm: CMPhotoThumbViewModel, vb: FragmentPhotoThumbBinding) {
        launchWhenStarted()
        PageExposureTracker.trackShow(LibPageElement.PAGE_GALLERY, null)
        PageEnterNotifier.notifyEnter()
        refreshConnectState(RemoteDeviceManager)
        // The order's control tip is offered until its dialog's "no more" box marks it handled (CMPref.getOrderControl).
        val orderControlSwitch = flowOf(if (CMPref.getOrderControl(CMStore.currentScope().orderId)) CMSwitch.DISABLE else CMSwitch.ENABLE)

        // Show the order control dialog once the order is controlled and the switch is on
        combine(
            CMStore.currentScope().orderStore.getOrderFlow(),
            orderControlSwitch
        ) { order: CMOrderBo?, cmSwitch: CMSwitch ->
            cmSwitch.toString()
            order.toString()
            // combine runs again on every order emission, so the tag lookup keeps a second dialog
            // from opening while one is still shown. The switch comes from CMPref once per
            // bindView, so every re-run sees that same value.
            if (order != null && order.hasControlStatus && cmSwitch.isEnable &&
                parentFragmentManager.findFragmentByTag("dialog_order_control") == null
            ) {
                val dialog = CMControlDialog.newInstance(order.controlFlag, TipDialogCallback())
                dialog.show(parentFragmentManager, "dialog_order_control")
            }
        }.collectIn(lifecycleScope)

        val bindingCore = LayoutPhotoThumbCoreBinding.bind(vb.root)
        bindingCore.emptyAlbumTipView.setImportPhotosClickListener { onImportPhotosClicked() }
        bindPhotoGrid(bindingCore)
        bindingCore.bindDate(lifecycleScope, viewLifecycleOwner, requireActivity())

        val dynAdapter = ServiceLocator.of(TagViewBinder::class.java).get()
        dynAdapter.bindTagView(this@CMPhotoThumbFragment, bindingCore.tagsRecyclerView, true)

        // The bottom bar's views stand in their own container, the root that its binding shows and hides.
        val bindingBottom = LayoutPhotoThumbBottomBinding.bind(vb.root.findViewById(R.id.bottom_bar))

        // The isResumed filter is checked per event, so events that arrive while the fragment is
        // not resumed are dropped, not held for later.
        lifecycleScope.launch {
            CMStore.scopeState.photoEvents
                .filter { isResumed }
                .filter { it != null }
                .collect(CMNewPhotoDetect(parentFragmentManager, requireActivity()))
        }

        bindBottomBar(this@CMPhotoThumbFragment, bindingBottom,
            bindingCore, vb.bottomWidget.vb
            )
        cmBindTopBar(
            vb.topBarFragmentContainer.getFragment<CMPhotoThumbTopBarFragment>().binding,
            bindingCore
        )
        // The grid's redraw on the store's primary/secondary switch (SwitchObserver*) and on a photo refresh scope
        // (CMPhotoRefreshScope, PhotoRefreshHandler) were written for another store that holds them; this one
        // refreshes by a new pager (CMActionShowPhoto sets pagedPhotos), which PhotoGridPagingObserver submits.
    }

    private fun launchWhenStarted() {
        // repeatOnLifecycle cancels the block when the lifecycle falls below STARTED and runs it
        // anew on each return to STARTED, so the subscription only lives while started.
        detectJob = lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                RawWarningSubscription(this@CMPhotoThumbFragment)(this)
            }
        }
    }

    private fun bindObservers(bindingCore: LayoutPhotoThumbCoreBinding) {
        lifecycleScope.launch { CMStore.remoteSource.batchAlbumTip.collectBo(BatchTipCollector(this@CMPhotoThumbFragment)) }
        // Hide the batch tip for the current album
        binding.batchGuidanceView.setCloseClickListener {
            // The stored map is copied before editing, and the update replaces the whole value.
            // For example, {A: true, B: true} with order A current becomes {A: false, B: true}.
            val map = CMStore.remoteSource.batchAlbumTip.currentValue.map.toMutableMap()
            map[CMStore.currentScope().orderId] = false
            CMStore.remoteSource.batchAlbumTip.update(CMShowBatchTipAlbums(map))
        }
        // bindPhotoGrid assigns the adapter just before calling this. With no adapter, the safe
        // call skips the registration.
        bindingCore.photoGridRecyclerView.adapter
            ?.registerAdapterDataObserver(ScrollToCurrentPhotoObserver(bindingCore, this))
    }

    private fun onImportPhotosClicked() {
        // Any mode not listed here does nothing. If getInstance returns null, the retoucher import
        // is skipped as well.
        when (CMStore.currentScope().persistence.photoEditModeState.bo) {
            CMThumbPhotoEditMode.PhotographerMode -> {
                CMRouter.openCameraImportPage(activity)
            }

            CMThumbPhotoEditMode.RetoucherMode.RetoucherBack, CMThumbPhotoEditMode.RetoucherMode.RetoucherGallery -> {
                ThumbPhotoEditModeManager.getInstance()?.importPhotos()
            }
        }
    }

    private fun bindPhotoGrid(bindingCore: LayoutPhotoThumbCoreBinding) {
        // Keep the current photo in view when it changes
        lifecycleScope.launch {
            CMStore.currentScope().currentPhoto.stateFlow.collect { result ->
                val adapter = bindingCore.photoGridRecyclerView.adapter ?: return@collect
                val itemCount = adapter.itemCount
                val currentPhotoVo: CMCurrentPhotoVo = result.getOrNull() ?: return@collect
                val position = currentPhotoVo.position
                // A position beyond the rows the adapter holds is ignored rather than scrolled to.
                // For example, position 120 with 60 items does not scroll.
                if (position >= itemCount) return@collect
                bindingCore.photoGridRecyclerView.scrollToPosition(position)
            }
        }
        lifecycleScope.launch {
            // The progress collection runs in a child coroutine so the layout and adapter setup
            // below does not wait on it.
            launch{
                val refresher = ThumbAdapterRefresher(bindingCore)
                AiFixProgressManager.progressState.filterNotNull().collect { refresher(it) }
            }
            gridHelper.setupLayout(requireContext(), bindingCore.photoGridRecyclerView)

            bindingCore.photoGridRecyclerView.addItemDecoration(
                SpaceItemDecoration((1 * Resources.getSystem().displayMetrics.density + 0.5f).toInt())
            )
            val adapter = CMPhotoPagingAdapter(lifecycleScope)
            // After each page update, the scope's loaded photo ids and count are rewritten from
            // the adapter.
            adapter.addOnPagesUpdatedListener { refreshSelection(bindingCore) }
            adapter.lifecycleScope.launch { PhotoGridBinder(adapter, bindingCore).bind() }
            adapter.lifecycleScope.launch { adapter.PhotoGridModeObserver() }
            adapter.setItemClickListener { photo, position ->
                photo.name
                // The current photo is stored before opening the browser, which also makes the
                // current-photo collector above scroll the grid to this position.
                val state = CMStore.currentScope().currentPhoto
                val currentPhotoVo = CMCurrentPhotoVo.byCode(position, photo.photoId)
                state.update(currentPhotoVo)
                CMRouter.openPhotoBrowse(
                    context,
                    CMStore.currentScope().orderId,
                    position,
                    CMStore.currentScope().photoStore.workingTagId.stringValue,
                    null,
                    0
                ) { _, _ -> }
            }
            this@CMPhotoThumbFragment.collectStateValues(CMStore.currentScope().pagedPhotos.flow, PhotoGridPagingObserver(
                adapter = adapter)
            )
            // Assigning the adapter before bindObservers lets that method find it and register the
            // scroll observer.
            bindingCore.photoGridRecyclerView.adapter = adapter
            bindObservers(bindingCore)
        }
    }

    /**
     * Ids come from the adapter's snapshot, where unloaded placeholders are null and are dropped,
     * while the count is itemCount including placeholders. For example, 200 items with 50 loaded
     * give 50 ids and a count of 200. A non-paging adapter gives an empty list and a count of 0.
     */
    private fun refreshSelection(bindingCore: LayoutPhotoThumbCoreBinding) {
        CMStore.currentScope().loadedPhotoIds.update(
            (bindingCore.photoGridRecyclerView.adapter as? PagingDataAdapter<*, *>)
                ?.snapshot()
                ?.mapNotNull { (it as? CMPhoto)?.photoId }
                ?: emptyList()
        )
        CMStore.currentScope().loadedPhotoCount.update((bindingCore.photoGridRecyclerView.adapter as? PagingDataAdapter<*, *>)?.itemCount ?: 0)
    }
}
