/*
 * Keeps the photo page's views shown, hidden or filled in step with store and view-model state.
 * Each binding combines several state flows and, on every combined emission, sets the visibility
 * or text of views on a CMPhotoActivity or a passed binding, then returns the collecting Job. The
 * binder's methods either delegate to the top-level extension functions, which collect in the
 * activity's lifecycleScope, or build the empty-view and position bindings collected in the
 * binder's own lifecycleScope. combine waits until every input has emitted once, so no view
 * changes before that. Values read straight from the activity, such as bottomMenuHidden, are
 * sampled only when a flow emits.
 */
package us.renbenix.pat360.obverio.ui.binder

import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import app.photo.binding.PhotoEmptyViewBinding
import app.photo.binding.PhotoInfoBinding
import app.android.AndroidExtensions.setRootVisibleOrInvisible
import app.android.AndroidExtensions.setVisibleOrGone
import us.renbenix.pat360.obverio.redux.collectIn
import us.renbenix.pat360.obverio.redux.action.photo.CMActionShowPhoto
import us.renbenix.pat360.obverio.redux.state.CMNotNullState
import us.renbenix.pat360.obverio.redux.state.CMState
import us.renbenix.pat360.obverio.redux.vo.CMCurrentPhotoVo
import us.renbenix.pat360.obverio.ui.CMPhotoActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.Job
import androidx.lifecycle.lifecycleScope
import app.android.AndroidExtensions.setVisibleOrInvisible
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import us.renbenix.pat360.basemodule.libRunOnUiThreadSafely
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource

/**
 * Each method starts one collection and returns its Job; cancelling the Job stops updates for that
 * group of views, and calling a method twice starts a second collector on the same views.
 */
class CMPhotoPageViewShowHideBinder(
    lifecycleScope: LifecycleCoroutineScope
) : LifecycleBinder(lifecycleScope) {

    fun showHideHeader(activity: CMPhotoActivity): Job {
        return activity.bindAll()
    }

    fun showHideFooter(activity: CMPhotoActivity): Job {
        return activity.bindShPhotoThumb()
    }

    fun bindEmptyView(
        emptyViewBinding: PhotoEmptyViewBinding,
        uploadFilterState: Flow<CMActionShowPhoto.UploadStatus>,
        photoCountState: CMNotNullState<Int>
    ): Job {
        val countImageOrEmpty = photoCountState.mapBoOrDefault()
        // 照片数量为 0 时为 true
        val isNotLoaded = object : kotlinx.coroutines.flow.Flow<Boolean> {
            // Each count maps to count <= 0, so a negative count also counts as empty; every
            // upstream count is emitted, with no deduplication.
            override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Boolean>) {
                countImageOrEmpty.collect { count ->
                    collector.emit(count <= 0)
                }
            }
        }
        return collectIn(
            combine(
                uploadFilterState,
                isNotLoaded
            ) { actionState, notLoaded ->
                emptyViewBinding.setRootVisibleOrInvisible(notLoaded)
                // The root is toggled on every emission, but the text is rewritten only while
                // empty, so while photos exist the hidden text keeps its last value.
                if (notLoaded) {
                    when (actionState) {
                        // PROCESSING selects the first message; every other status selects the
                        // second.
                        CMActionShowPhoto.UploadStatus.PROCESSING -> {
                            emptyViewBinding.photoEmptyText.setText("照片已全部上传成功")
                        }

                        else -> {
                            emptyViewBinding.photoEmptyText.setText("新照片会显示在当前标签")
                        }
                    }
                }
            }, lifecycleScope)
    }

    fun showHidePhotoNav(activity: CMPhotoActivity): Job {
        return activity.bindFentaRioName()
    }

    fun bindPhotoPosition(
        activity: CMPhotoActivity,
        infoBinding: PhotoInfoBinding,
        countAllPhoto: CMNotNullState<Int>,
        photoPositionState: CMState<CMCurrentPhotoVo>
    ): Job {
        return collectIn(
            combine(
                countAllPhoto.mapBoOrDefault(),
                photoPositionState.mapBoOrDefault()
            ) { countImage, position ->
                if (countImage > 0 && position != null) { // 有图片
                    // bottomMenuHidden is sampled at emission time, so toggling the menu alone
                    // does not change this view; INVISIBLE keeps its layout space while the menu
                    // is hidden.
                    if (activity.bottomMenuHidden) {
                        infoBinding.photoPosition.setVisibility(View.INVISIBLE)
                    } else {
                        infoBinding.photoPosition.setVisibleOrGone(true)
                    }
                    // position is zero-based: position 0 of 5 photos shows "1/5". The text is
                    // updated even while invisible, so it is current once shown.
                    infoBinding.photoPosition.setText(
                        (position.position + 1).toString() + "/" + countImage
                    ) // 显示当前位置 / 总共图片数量
                } else {
                    // No photos, or no current photo, removes the label from layout.
                    infoBinding.photoPosition.setVisibleOrGone(false)
                }
            }, lifecycleScope)
    }

    fun showHideBackButton(
        activity: CMPhotoActivity,
    ): Job {
        return activity.bindShowOrg()
    }
}


/**
 * Public wrappers that start each private binding for this activity; each collects in the
 * activity's lifecycleScope and returns its Job.
 */
fun CMPhotoActivity.bindAll() = all(this)

fun CMPhotoActivity.bindShowOrg() = showOrg(this)

fun CMPhotoActivity.bindShPhotoThumb() = shPhotoThumb(this)

fun CMPhotoActivity.bindFentaRioName() = fentaRioName(this)

/**
 * filterNotNull holds the whole binding back until an order exists, and distinctUntilChanged on
 * the photo flag skips re-runs when the count moves between positive values.
 */
private inline fun all(activity: CMPhotoActivity) = combine(
    activity.viewModel.getCountAllPhoto().mapBoOrDefault().map { it > 0 }.distinctUntilChanged(),
    CMStore.currentScope().persistence.postProcessingState.mapBoOrDefault(),
    CMStore.currentScope().orderStore.getOrderFlow().filterNotNull()
) { isAllPhotoInfo, isAutoMode, currentOrder ->
    val isAllAuto = isAllPhotoInfo && !currentOrder.isStatusConfirmed && isAutoMode == CMPostProcessingSource.AUTO
    activity.binding.filterBatApply.setVisibleOrInvisible(isAllAuto)
    activity.binding.copyPauseLayer.setVisibleOrInvisible(isAllAuto)
    activity.bottomBinding.abnormalPromptView.visibility = if (isAllPhotoInfo) View.VISIBLE else View.GONE
    activity.binding.saveFilter.setVisibleOrInvisible(
        isAllPhotoInfo && isAutoMode == CMPostProcessingSource.AUTO
    )

    // The upload widget depends only on photos and the order, not on the processing mode.
    activity.binding.widgetPhotoUpload.setRootVisibleOrInvisible(isAllPhotoInfo && !currentOrder.isStatusConfirmed)

    // Reads the store's current .bo here instead of the combined isAutoMode value.
    activity.binding.compareOrg.setVisibleOrInvisible(isAllPhotoInfo && CMStore.currentScope().persistence.postProcessingState
        .bo == CMPostProcessingSource.AUTO)
}.collectIn(activity.lifecycleScope)


private inline fun fentaRioName(activity: CMPhotoActivity): Job {
    val remoteSource = CMStore.currentScope().effectScope.toningState.mapBoOrDefault()
    val autoOrManual = CMStore.currentScope().persistence.postProcessingState.mapBoOrDefault()
    // There is no distinctUntilChanged here, so each new count re-runs the block even when the
    // flag stays true.
    val countAllPhoto = activity.viewModel.getCountAllPhoto().mapBoOrDefault().map { it > 0 }
    // A null remoteSource always hides the label. isFentaRioEnabled is read only when one of the
    // three flows emits, so changing it alone does not update the label.
    return combine(remoteSource, autoOrManual, countAllPhoto) { it, postProcessingSource, photoCount ->
        if (it != null && postProcessingSource == CMPostProcessingSource.AUTO && photoCount && CMStore.remoteSource.fentaRioFlow.isEnabled ) {
            // The label is set before the visibility, so it is current whether the view ends up
            // visible or invisible.
            activity.bottomBinding.fentaRioNameTv.text = it.label
            if (activity.bottomMenuHidden) {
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
    activity.stateBinder.getStateHolder().mapBoOrDefault(), activity.viewModel.showOrgState.mapBoOrDefault()
) { it, conf ->
    if (conf == true) {
        activity.binding.mixWidget.setVisibleOrInvisible(true)
        activity.binding.mixWidget.visibility = View.VISIBLE
        activity.binding.mixWidget.showCompareImageView()
    } else {
        // The compare photo is cleared after the compare view is hidden.
        activity.binding.mixWidget.hideCompareImageView()
        activity.binding.mixWidget.setComparePhoto(null)
        if (it.isRenderMode) {
            // Show the preview again once rendering has finished
            activity.previewController.addCallback { activity.toastMix(it) }
            // The callback is registered before applyToSurface is called; it makes mixWidget
            // visible again, whereas the non-render branch simply hides it.
            activity.previewController.applyToSurface()
        } else {
            activity.binding.mixWidget.setVisibleOrInvisible(false)
        }
    }
}.collectIn(activity.lifecycleScope)

/**
 * The preview callback invokes this, and the visibility change is posted through
 * libRunOnUiThreadSafely; the Boolean argument is not used.
 */
private inline fun CMPhotoActivity.toastMix(it: Boolean) = libRunOnUiThreadSafely {
    binding.mixWidget.setVisibleOrInvisible(true)
}

private inline fun shPhotoThumb(activity: CMPhotoActivity) = combine(
    activity.stateBinder.getStateHolder().mapBoOrDefault(), activity.viewModel.getCountAllPhoto().mapBoOrDefault().map { it > 0 }.distinctUntilChanged()
) { state, have ->
    val show = have && state == CMPhotoPageState.IDLE
    activity.contentBinding.photoFlashFg.setVisibleOrGone(show)
    activity.contentBinding.photoFlashIndicator.setVisibleOrGone(show)
    activity.contentBinding.rvPhotoThumbLayer.setVisibleOrGone(show)
}.collectIn(activity.lifecycleScope)
