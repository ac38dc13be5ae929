/*
 * Drives the photo selector in batch-apply mode. configureBottomBar keeps the title in sync with
 * the primary effect and preview flows, shows the batch bar and wires the apply button. A click
 * builds an HTML confirmation text. It then shows either a confirm dialog or an upload-type
 * selector, chosen by the upload-after-processing flag and the AI fix progress. A confirmed apply
 * checks that the selected photos have loaded unless in photographer mode. It then dispatches
 * CMActionBatApply with the selected set and finishes the activity. Photo selection events are
 * ignored in this mode.
 */
package app.obverio.batch

import android.annotation.SuppressLint
import android.view.View
import app.util.ColorHtmlBuilder
import coroutine.CoroutineDispatchers
import us.renbenix.cm.wdiget.v7.view.widget.CMTitleUniversalDialog
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.aiconfig.PhotoEditProgressData
import us.renbenix.pat360.obverio.lib.api.bean.PhotoEditProgressStatus
import us.renbenix.pat360.obverio.manager.UploadTypeSelectorDialog
import us.renbenix.pat360.obverio.manager.UploadTypeSelectorDialogType
import us.renbenix.pat360.obverio.photoselector.CMPhotoSelectorFragment
import us.renbenix.pat360.obverio.photoselector.CMPhotoSelectorPagingAdapter
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.photo.bat.CMActionBatApply
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode
import us.renbenix.pat360.obverio.redux.boscope.AiFixProgressManager
import us.renbenix.pat360.obverio.redux.launchAction
import app.photoselector.FragmentCmPhotoSelectorBinding
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn

internal class BatchApplyUsecase(fragment: CMPhotoSelectorFragment) : PhotoSelectorController(fragment) {

    /**
     * A new UiConfig is built on each read, turning on the batch button and the effect preview.
     */
    override val uiConfig: PhotoSelectorController.UiConfig
        get() = PhotoSelectorController.UiConfig(
            showBat = true,
            showEffectPreview = true
        )

    @SuppressLint("SetTextI18n")
    override fun configureBottomBar() {
        val binding = fragment.binding
        // combine emits only after both flows have emitted, then again on each change of either
        // one. Collection lives as long as lifecycleScope. For example, preview label "Warm" and
        // effect "Film" give the title "Warm-Film". No preview gives "Film", and no effect with
        // that preview gives "Warm-".
        CMStore.currentScope().primaryEffect.flow
            .combine(CMStore.currentScope().primaryPreview.flow) { t, filter ->
                val effect = t.getOrNull()
                val filter = filter.getOrNull()
                val filterLabel = (filter)?.label
                val effectLabel = effect?.name ?: ""
                if (filterLabel == null) {
                    binding.topBar.title.text = effectLabel
                } else {
                    binding.topBar.title.text = "$filterLabel-${effectLabel}"
                }
            }.launchIn(lifecycleScope)
        binding.bottomPatUi.visibility = View.VISIBLE
        binding.bottomDoubleExposureUi.visibility = View.GONE
        bindApplyClick(binding)
    }

    private  fun bindApplyClick(binding: FragmentCmPhotoSelectorBinding) {
        binding.btnBatAction.setOnClickListener { view ->
            onApplyClick(this, binding, view)
        }
    }

    // 应用编辑(批量处理程序)
    private  fun onApplyClick(
        usecase: BatchApplyUsecase,
        binding: FragmentCmPhotoSelectorBinding,
        view: View,
    ) {
        // With no photos selected, the click does nothing and no dialog appears.
        if (usecase.selectorLayout.countState.bo == 0) {
            return
        }

        val currentFilter = CMStore.currentScope().primaryPreview.bo
        // When a preview filter is set, its quoted label plus a conjunction is prepended, so the
        // message names both the filter and the effect.
        val filterHint = if (currentFilter != null) {
            "「${currentFilter.label}」和"
        } else {
            ""
        }
        val currentPreset = CMStore.currentScope().primaryEffect.bo

        // The segments are joined into HTML with base colour #333333. Indexes 1 and 3 point at the
        // segments holding the filter/effect names and the photo count.
        val maskText = ColorHtmlBuilder().toHtml(
            arrayOf(
                " 你确认使用 ",
                filterHint + "「${currentPreset?.name}」",
                "滤镜来处理你选择的",
                " ${usecase.selectorLayout.countState.bo} ",
                "张照片么？"
            ),
            "#333333",
            arrayOf(1, 3)
        )
        // If the list adapter is not the paging adapter, the click ends silently.
        val adapter = (binding.photos.adapter as? CMPhotoSelectorPagingAdapter) ?: return
        if (usecase.fragment.filterMenuSetting.toolBarVM.value.extendState.value.uploadAfterProcessing) {
            val d = AiFixProgressManager.progressState.value
            // Only an INIT status leads to the plain confirm dialog. Any other status, or a null
            // progress state (since d?.progressStatus is then null), goes to the upload type
            // selector.
            if (d?.progressStatus == PhotoEditProgressStatus.INIT) {
                CMTitleUniversalDialog.newInstanceHtml(
                    "重要提醒!", maskText,
                    "确定", "取消",
                    object : CMTitleUniversalDialog.UniversalListener {
                        override fun leftClick() {}

                        // On the confirm button, any selected photo whose preview filter state is
                        // still NOPE aborts the apply with a toast and keeps the activity open.
                        // Photographer mode skips this check.
                        override fun rightClick() {
                            val ss = CMStore.currentScope()
                            if (ss.persistence.photoEditModeState.bo != CMThumbPhotoEditMode.PhotographerMode) {
                                for (it in adapter.getSelectedPhotoCollection()) {
                                    if (it.filterStatePreview == CMPhoto.FilterState.NOPE) {
                                        CMRouter.showToastAt("请等待照片加载完成后再处理")
                                        return
                                    }
                                }
                            }
                            // toSet() drops duplicate entries. The upload flag is read again here
                            // at confirm time, not at click time.
                            CMActionBatApply(adapter.getSelectedPhotoCollection().toSet(), usecase.fragment.filterMenuSetting.toolBarVM.value.extendState.value.uploadAfterProcessing)
                                .launchAction(CoroutineDispatchers.dispatchContext())
                            usecase.activity?.finish()
                        }
                    }
                ).show(usecase.fragment.parentFragmentManager, "photo_selector_dialog")
            } else {
                // The selector receives only the photo IDs and the BATCH_FIX type. The Boolean it
                // returns is handed to applyBatch as rawUploadSetting.
                UploadTypeSelectorDialog.newInstance(adapter.getSelectedPhotoCollection()
                    .toList()
                    .map { it.photoId }, UploadTypeSelectorDialogType.BATCH_FIX) {
                        applyBatch(adapter, usecase, it)
                }.show(
                    usecase.fragment.parentFragmentManager,
                    "upload_type_selector_dialog"
                )
            }
        } else {
            // When uploading after processing is off, the same confirm flow runs directly, without
            // looking at the AI fix progress.
            CMTitleUniversalDialog.newInstanceHtml(
                "重要提醒!", maskText,
                "确定", "取消",
                object : CMTitleUniversalDialog.UniversalListener {
                    override fun leftClick() {}

                    override fun rightClick() {
                        val ss =CMStore.currentScope()
                        if (ss.persistence.photoEditModeState.bo != CMThumbPhotoEditMode.PhotographerMode) {
                            for (it in adapter.getSelectedPhotoCollection()) {
                                if (it.filterStatePreview == CMPhoto.FilterState.NOPE) {
                                    CMRouter.showToastAt("请等待照片加载完成后再处理")
                                    return
                                }
                            }
                        }
                        CMActionBatApply(adapter.getSelectedPhotoCollection().toSet(), usecase.fragment.filterMenuSetting.toolBarVM.value.extendState.value.uploadAfterProcessing)
                            .launchAction(CoroutineDispatchers.dispatchContext())
                        usecase.activity?.finish()
                    }
                }
            ).show(usecase.fragment.parentFragmentManager, "photo_selector_dialog")
        }
    }

    // Applies the selected filter to all selected photos once none is still loading
    private fun applyBatch(adapter: CMPhotoSelectorPagingAdapter, usecase: BatchApplyUsecase, rawUploadSetting: Boolean) {
        // This is the same load check as the confirm dialogs. The difference is that
        // rawUploadSetting from the upload type selector is also passed to CMActionBatApply.
        if (CMStore.currentScope().persistence.photoEditModeState.bo != CMThumbPhotoEditMode.PhotographerMode) {
            for (it in adapter.getSelectedPhotoCollection()) {
                if (it.filterStatePreview == CMPhoto.FilterState.NOPE) {
                    CMRouter.showToastAt("请等待照片加载完成后再处理")
                    return
                }
            }
        }
        CMActionBatApply(adapter.getSelectedPhotoCollection().toSet(), usecase.fragment.filterMenuSetting.toolBarVM.value.extendState.value.uploadAfterProcessing, rawUploadSetting)
            .launchAction(CoroutineDispatchers.dispatchContext())
        usecase.activity?.finish()
    }


    // 照片选中处理
    override fun onPhotoSelected(adapter: CMPhotoSelectorPagingAdapter, photo: CMPhoto) {
        // 不处理
    }
}
