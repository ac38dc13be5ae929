/*
 * Shows a popup for picking which upload state the photo list is filtered by: all, processing,
 * done or nope. On binding, it marks the button for the filter currently held in the store's
 * workspace scope. It then keeps the four button labels in step with the upload state flow. Each
 * click dispatches a show-photo action with the chosen filter and then calls c1 on the parent
 * fragment manager, all from the fragment's lifecycleScope.
 */
package us.renbenix.pat360.obverio.photothumb

import androidx.lifecycle.lifecycleScope

import binding.PopUploadStateSelectBinding

import ext.bindCancel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import us.renbenix.pat360.apppagezfw.mvvm.FWFragment
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.action.photo.CMActionSelectMode
import us.renbenix.pat360.obverio.redux.action.photo.CMActionShowPhoto
import us.renbenix.pat360.obverio.redux.bo.CMAlbumMode

import vo.CMPopUploadVObj

class CMUploadStateSelectPopFragment : FWFragment<CMUploadStateSelectPopViewModel, PopUploadStateSelectBinding>() {
    init {
        setFullScreen(false)
    }

    override val binding: PopUploadStateSelectBinding by lazy {
        PopUploadStateSelectBinding.inflate(layoutInflater, fragmentContainer, false)
    }

    override fun bindView(vm: CMUploadStateSelectPopViewModel, vb: PopUploadStateSelectBinding) {
        // Consume touches on the popup body so they don't fall through
        vb.content.setOnTouchListener { v, event -> true }
        val wsScope = CMStore.instance.workSpaceScope()
        wsScope.uploadScope()
        val vo = wsScope.uploadFilter().get()
        // At most one button is marked; any filter value outside these four leaves every button
        // unselected.
        when (vo) {
            CMActionShowPhoto.UploadFilter.ALL -> {
                vb.all.isSelected = true
            }
            CMActionShowPhoto.UploadFilter.PROCESSING -> {
                vb.processing.isSelected = true
            }
            CMActionShowPhoto.UploadFilter.DONE -> {
                vb.done.isSelected = true
            }
            CMActionShowPhoto.UploadFilter.NOPE -> {
                vb.nope.isSelected = true
            }
            else -> {}
        }
        // Label text comes from ResultCollector, which handles each value the upload state flow
        // emits.
        lifecycleScope.d {
            wsScope
                .uploadScope()
                .uploadStateFlow()
                .collect(ResultCollector(vb))
        }
        vb.all.setOnClickListener {
            lifecycleScope.launch {
                // Each collect() suspends until the dispatched flow completes. So the album mode
                // is back to IDLE before the filter action is sent, and c1 runs only after both.
                CMStore.instance.dispatch(CMActionSelectMode(CMAlbumMode.IDLE)).collect()
                CMStore.instance.dispatch(CMActionShowPhoto(uploadFilter = CMActionShowPhoto.UploadFilter.ALL)).collect()
                parentFragmentManager.c1()
            }
        }
        vb.processing.setOnClickListener {
            lifecycleScope.launch {
                CMStore.instance.dispatch(CMActionSelectMode(CMAlbumMode.IDLE)).collect()
                CMStore.instance.dispatch(CMActionShowPhoto(uploadFilter = CMActionShowPhoto.UploadFilter.PROCESSING)).collect()
                parentFragmentManager.c1()
            }

        }
        vb.done.setOnClickListener {
            lifecycleScope.launch {
                // Unlike the all and processing buttons, these two clicks dispatch only the filter
                // action and leave the album mode as it is.
                CMStore.instance.dispatch(CMActionShowPhoto(uploadFilter = CMActionShowPhoto.UploadFilter.DONE)).collect()
                parentFragmentManager.c1()
            }
        }
        vb.nope.setOnClickListener {
            lifecycleScope.launch {
                CMStore.instance.dispatch(CMActionShowPhoto(uploadFilter = CMActionShowPhoto.UploadFilter.NOPE)).collect()
                parentFragmentManager.c1()
            }
        }
        vb.cancel.bindCancel(this)
    }

    /**
     * Holds the binding so each emitted result can rewrite the label of every filter button.
     */
    private class ResultCollector(val vb: PopUploadStateSelectBinding) : FlowCollector<CMResult<CMPopUploadVObj>> {
        override suspend fun emit(value: CMResult<CMPopUploadVObj>) {
            // A result with no value is dropped, so the labels keep their last text.
            val voResult = value.getOrNull() ?: return
            vb.processing.text = voResult.processingText()
            vb.all.text = voResult.allText()
            vb.nope.text = voResult.nopeText()
            vb.done.text = voResult.doneText()
        }
    }
}
