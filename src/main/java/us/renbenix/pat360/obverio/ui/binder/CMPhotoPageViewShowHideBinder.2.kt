package us.renbenix.pat360.obverio.ui.binder

import android.view.View
import androidx.lifecycle.lifecycleScope
import ext.setRootVisibleOrInvisible
import app.android.AndroidExtensions.setVisibleOrGone
import app.android.AndroidExtensions.setVisibleOrInvisible
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import us.renbenix.pat360.basemodule.libRunOnUiThreadSafely
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.collectIn
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource
import us.renbenix.pat360.obverio.ui.CMPhotoActivity

fun CMPhotoActivity.bindAll() = all(this)

fun CMPhotoActivity.bindShowOrg() = showOrg(this)

fun CMPhotoActivity.bindShPhotoThumb() = shPhotoThumb(this)

fun CMPhotoActivity.bindFentaRioName() = fentaRioName(this)

/**
 * Nothing is applied until all three flows have emitted, and filterNotNull holds this back until a
 * current order exists. Once an order is confirmed, batch apply and copy pause are hidden even in
 * AUTO mode.
 */
private inline fun all(activity: CMPhotoActivity) = combine(
    activity.viewModel.countAllPhoto.asFlow().map { it > 0 }.distinctUntilChanged(),
    CMStore.currentScope.processingState.postProcessingSource.asFlow(),
    CMStore.currentScope.orderState.currentOrderFlow().filterNotNull()
) { isAllPhotoInfo, isAutoMode, currentOrder ->
    val isAllAuto = isAllPhotoInfo && !currentOrder.isStatusConfirmed && isAutoMode == CMPostProcessingSource.AUTO
    activity.binding.filterBatApply.setVisibleOrInvisible(isAllAuto)
    activity.binding.copyPauseLayer.setVisibleOrInvisible(isAllAuto)
    // GONE rather than INVISIBLE, so the prompt frees its layout space when there are no photos.
    activity.bottomBinding.abnormalPromptView.visibility = if (isAllPhotoInfo) View.VISIBLE else View.GONE
    activity.binding.saveFilter.setVisibleOrInvisible(
        isAllPhotoInfo && isAutoMode == CMPostProcessingSource.AUTO
    )

    activity.binding.widgetPhotoUpload.setRootVisibleOrInvisible(isAllPhotoInfo && !currentOrder.isStatusConfirmed)

    // This reads the source's current value at emission time instead of using the combined
    // isAutoMode argument.
    activity.binding.compareOrg.setVisibleOrInvisible(isAllPhotoInfo && CMStore.currentScope.processingState.postProcessingSource
        .value == CMPostProcessingSource.AUTO)
}.collectIn(activity.lifecycleScope)


private inline fun fentaRioName(activity: CMPhotoActivity): Any {
    val remoteSource = CMStore.currentScope.settingState.remoteSource.asFlow()
    val autoOrManual = CMStore.currentScope.processingState.postProcessingSource.asFlow()
    val countAllPhoto = activity.viewModel.countAllPhoto.asFlow().map { it > 0 }
    // A null remoteSource always hides the label. isFentaRioEnabled is read only when one of the
    // three flows emits, so changing it alone does not update the label.
    return combine(remoteSource, autoOrManual, countAllPhoto) { it, postProcessingSource, photoCount ->
        if (it != null && postProcessingSource == CMPostProcessingSource.AUTO && photoCount && CMStore.cacheState.isFentaRioEnabled() ) {
            activity.bottomBinding.fentaRioNameTv.text = it.label
            // INVISIBLE keeps the label's space while the bottom menu is hidden.
            if (activity.isBottomMenuHidden) {
                activity.bottomBinding.fentaRioNameTv.visibility = View.INVISIBLE
            } else {
                activity.bottomBinding.fentaRioNameTv.setVisibleOrGone(true)
            }
        } else {
            activity.bottomBinding.fentaRioNameTv.setVisibleOrGone(false)
        }
    }.collectIn(activity.lifecycleScope)
}

private inline fun showOrg(activity: CMPhotoActivity) = combine(
    activity.stateBinder.pageState.asFlow(), activity.viewModel.showOrgState.asFlow()
) { it, conf ->
    if (conf) {
        activity.binding.mixWidget.setVisibleOrInvisible(true)
        activity.binding.mixWidget.visibility = View.VISIBLE
        activity.binding.mixWidget.showCompareImageView()
    } else {
        activity.binding.mixWidget.hideCompareImageView()
        activity.binding.mixWidget.setComparePhoto(null)
        // In render mode the widget is not hidden; it is shown again from the render callback.
        if (it.isRenderMode()) {
            // Show the preview again once rendering has finished
            activity.previewController.setRenderCallback { activity.toastMix(it) }
            activity.previewController.requestRender()
        } else {
            activity.binding.mixWidget.setVisibleOrInvisible(false)
        }
    }
}.collectIn(activity.lifecycleScope)

/**
 * The render callback's Boolean is ignored; the view change runs on the UI thread.
 */
private inline fun CMPhotoActivity.toastMix(it: Boolean) = libRunOnUiThreadSafely {
    binding.mixWidget.setVisibleOrInvisible(true)
}

private inline fun shPhotoThumb(activity: CMPhotoActivity) = combine(
    activity.stateBinder.pageState.asFlow(), activity.viewModel.countAllPhoto.asFlow().map { it > 0 }.distinctUntilChanged()
) { state, have ->
    val show = have && state == CMPhotoPageState.IDLE
    activity.contentBinding.photoFlashFg.setVisibleOrGone(show)
    activity.contentBinding.photoFlashIndicator.setVisibleOrGone(show)
    activity.contentBinding.rvPhotoThumbLayer.setVisibleOrGone(show)
}.collectIn(activity.lifecycleScope)
