/*
 * Wires the photo page's controls to the shared store and the view model: the press-to-compare
 * view, copying and applying effects, batch mix, the upload buttons with their quota and face
 * checks, the upload progress text, and filter saving. The public extension functions only
 * delegate to private binders. Most listeners read CMStore.currentScope() and
 * viewModel.currentPhoto when tapped, so they act on the photo shown at that moment;
 * bindCopyPauseListeners instead captures the persistence scope once, at bind time. Work is mostly
 * sent out as store actions through dispatchAction on a lifecycle scope. Upload progress comes
 * back through a CMPhotoUploadManager listener that is registered only while the upload widget is
 * attached.
 */
package us.renbenix.pat360.obverio.ui.binder

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.chrisbanes.photoview.CMPhotoView
import app.photo.binding.WidgetPhotoUploadBinding
import app.crypto.EffectLookup
import ui.dialog.SaveFilterDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import app.logging.AppLogger
import app.logging.logUserAction
import photoloader.loadBitmap
import app.android.AndroidExtensions.setVisibleOrInvisible
import java.text.DecimalFormat
import java.util.Objects
import kotlin.math.abs
import us.renbenix.mix.modules.beauty.BeautyEffectAdapter
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.libRunOnUiThreadSafely
import us.renbenix.pat360.obverio.helper.CMMixHelper
import us.renbenix.pat360.obverio.lib.api.bean.PhotoEditProgressStatus
import us.renbenix.pat360.obverio.lib.api.entity.UploadEntity
import us.renbenix.pat360.obverio.manager.CMPhotoUploadManager
import us.renbenix.pat360.obverio.manager.OnPhotoUploadListener
import us.renbenix.pat360.obverio.photo.R
import us.renbenix.pat360.obverio.photo.usercase.selectFilter
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.photo.CMActionCopyEffect
import us.renbenix.pat360.obverio.redux.action.photo.CMActionPauseEffect
import us.renbenix.pat360.obverio.redux.action.photo.photoupload.CMActionPhotoDynamicOperation
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode
import us.renbenix.pat360.obverio.redux.boscope.AiFixProgressManager
import us.renbenix.pat360.obverio.redux.collectIn
import us.renbenix.pat360.obverio.redux.dispatchAction
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource
import us.renbenix.pat360.obverio.ui.CMPhotoActivity
import us.renbenix.pat360.obverio.viewmodel.CMPhotoViewModel

/**
 * Swaps the two layers so that exactly one of them shows: the progress layer while uploading, the
 * upload button row otherwise.
 */
fun WidgetPhotoUploadBinding.setUploadProgressVisible(enable: Boolean) {
    if (enable) {
        uploadProgressLayer.setVisibleOrInvisible(true)
        llUpload.setVisibleOrInvisible(false)
    } else {
        uploadProgressLayer.setVisibleOrInvisible(false)
        llUpload.setVisibleOrInvisible(true)
    }
}

fun CMPhotoActivity.bindCompareView() {
    bindCompareTouchListener()
}

fun CMPhotoActivity.bindCopyPauseControls() {
    bindCopyPauseListeners()
}

fun CMPhotoActivity.bindMixControls() {
    bindMixListener()
}

/**
 * Takes the view model and scope as parameters because the binding is not a CMPhotoActivity and
 * has no lifecycleScope of its own.
 */
fun WidgetPhotoUploadBinding.bindUploadControls(model: CMPhotoViewModel, scope: LifecycleCoroutineScope) {
    bindUploadListeners(this, model, scope)
}

fun CMPhotoActivity.bindFilterControls() {
    bindFilterListener()
}

/**
 * While the finger is down, the original photo is shown over the edited one. Releasing or
 * cancelling the touch hides it again.
 */
@SuppressLint("ClickableViewAccessibility")
private fun CMPhotoActivity.bindCompareTouchListener() {
    binding.compareOrg.setOnTouchListener { _, event ->
        if (event.action == MotionEvent.ACTION_DOWN) {
            val photo = viewModel.currentPhoto.value
            // Returning false on ACTION_DOWN declines the gesture, so placeholders or a blocked
            // raw photo never show a comparison. Other actions skip this check.
            if (photo?.isPlaceholder == true || viewModel.shouldBlockRawPhotoLogic) return@setOnTouchListener false
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The loading job is kept in mixWidget.tag so that the matching ACTION_UP or
                // ACTION_CANCEL can cancel a load that is still running.
                binding.mixWidget.tag = lifecycleScope.launch {
                    // 加载原图
                    val bitmap = viewModel.currentPhoto.value?.let {
                        loadBitmap(it)
                    }
                    var position = (binding.photoList.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                    // No item is fully visible, for example mid-scroll, so the result is negative.
                    // The position falls back to the store's current photo, or 0 if that is
                    // missing.
                    if (position < 0) {
                        position = CMStore.currentScope().currentPhoto.bo?.position ?: 0
                    }
                    val view = binding.photoList.layoutManager!!.findViewByPosition(position)
                    // The page's image matrix is reused so the compare bitmap lines up with the
                    // current zoom and pan.
                    val matrix = view?.findViewById<CMPhotoView>(R.id.photo)?.imageMatrix
                    binding.mixWidget.setComparePhoto(bitmap, matrix)
                    viewModel.showOrgState.update(true)
                }
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_OUTSIDE -> {
                // Cancelling before clearing the tag stops a late load from showing the original
                // after the finger has lifted.
                val job = binding.mixWidget.tag as Job?
                job?.cancel()
                binding.mixWidget.tag = null
                viewModel.showOrgState.update(false)
            }
        }
        // Consuming every other event keeps the later MOVE and UP events of the gesture coming to
        // this listener.
        true
    }
}

private fun CMPhotoActivity.bindCopyPauseListeners() {
    val scope = CMStore.currentScope().persistence
    binding.widgetCopyPauseLayer.photoMoreCopy.setOnClickListener {
        if (viewModel.shouldBlockRawPhotoLogic) return@setOnClickListener
        // The first copy moves the one-time hint from the copy button to the apply button. The
        // first apply then turns the hint off.
        if (scope.showCopyTipState.isEnabled) {
            scope.showPauseTipState.setEnabled(true)
            scope.showCopyTipState.setEnabled(false)
        }
        dispatchAction(CMActionCopyEffect(viewModel.currentPhoto.value), lifecycleScope)
    }
    binding.widgetCopyPauseLayer.photoMoreApply.setOnClickListener {
        if (viewModel.shouldBlockRawPhotoLogic) return@setOnClickListener
        if (scope.showPauseTipState.isEnabled) {
            scope.showPauseTipState.setEnabled(false)
        }
        // Nothing happens until a copied effect exists. The filter list, the preview renderer and
        // the mix pipeline are all updated to that effect, and then the pause action is
        // dispatched.
        CMStore.currentScope().secondaryEffect.bo?.let {
            filterView.selectFilter(it)
            previewController.applyCompositeEffect(it)
            viewModel.currentPhoto.value?.let { photo ->
                mixUserCase.enterMix(photo, it, forceLoad = true).launchIn(lifecycleScope)
            }
            val actionPauseEffect = CMActionPauseEffect(previewController.sdkManager, false)
            dispatchAction(actionPauseEffect, lifecycleScope)
        }
    }
    // The apply button is enabled while either the copied effect or the copied preview holds a
    // non-null result. The collector runs for the lifecycle of the activity.
    combine(
        CMStore.currentScope().secondaryEffect.flow,
        CMStore.currentScope().secondaryPreview.flow
    ) { effectResult, photoResult ->
        binding.widgetCopyPauseLayer.photoMoreApply.isEnabled = effectResult.getOrNull() != null || photoResult.getOrNull() != null
    }.collectIn(lifecycleScope)
}

private fun CMPhotoActivity.bindMixListener() {
    binding.filterBatApply.setOnClickListener {
        val photo = this@bindMixListener.viewModel.currentPhoto.value
        val mixKey = photo?.mixKey
        // Photos without a mix key cannot be batch-applied, so the click does nothing.
        if (mixKey == null || viewModel.shouldBlockRawPhotoLogic) return@setOnClickListener
        // The store is filled with the photo's effect and its current toning before the selector
        // opens, so the selector has them to apply.
        CMStore.currentScope().primaryEffect.update(CMMixHelper.queryEffect(mixKey))
        CMStore.currentScope().primaryPreview.update(CMStore.currentScope().effectScope.toningState.bo)
        CMRouter.photoSelectorRoute(1).start()
    }
}

private fun bindUploadListeners(binding: WidgetPhotoUploadBinding, model: CMPhotoViewModel, scope: LifecycleCoroutineScope) {
    binding.llUploadBtn.setOnClickListener {
        val photo = model.currentPhoto.value ?: return@setOnClickListener

        // A remote value that is missing or not numeric gives 0.0. Any detected face ratio of 0 or
        // more then passes the size check.
        val minFaceRate = CMStore.remoteSource.aiFixMinFaceRate.stringValue.toDoubleOrNull() ?: 0.0
        AppLogger.info("CMPhotoPageActionButton", "llUploadBtn click minFaceRate = $minFaceRate")
        // With no progress state, Float.MIN_VALUE makes the composition check pass for any ratio
        // of 0 or more.
        val aiMinRate = AiFixProgressManager.progressState.value?.minFaceRate ?: Float.MIN_VALUE

        val postProcessingSource = CMStore.currentScope().persistence.postProcessingState.bo
        // A photo counts as uploadable only if, for the active source, its upload state is NOPE,
        // it is not cancelled, and it is not a replacement. AUTO checks the live JPG state and
        // MANUAL checks the back JPG state. Any other source gives false.
        val canUploadPhoto: Boolean = (postProcessingSource == CMPostProcessingSource.AUTO
                && photo.uploadStateJpgLive == CMPhoto.UploadState.NOPE
                && !photo.isCanceledLive()
                && !photo.isReplaceUpload())
                || (postProcessingSource == CMPostProcessingSource.MANUAL
                && photo.uploadStateJpgBack == CMPhoto.UploadState.NOPE
                && !photo.isCanceledBack()
                && !photo.isReplaceUpload())

        val editMode = CMStore.currentScope().persistence.photoEditModeState.bo
        // The value is true when the auto-fix switch for the current mode is off. The face checks
        // below therefore run only when that switch is on.
        val isPhotographerEnabled = when (editMode) {
            CMThumbPhotoEditMode.PhotographerMode -> !CMStore.remoteSource.autoUploadAutoFix.isEnabled
            CMThumbPhotoEditMode.RetoucherMode.RetoucherBack,
            CMThumbPhotoEditMode.RetoucherMode.RetoucherGallery -> !CMStore.remoteSource.retoucherUploadAutoFix.isEnabled
        }

        // This quota check uses the photographer's auto-fix switch whatever the edit mode is. A null status
        // blocks like an exhausted quota, and only PROCESSING lets the click continue.
        if (CMStore.remoteSource.autoUploadAutoFix.isEnabled && canUploadPhoto) {
            // Example: with the switch on, an uploadable photo and status PAUSED, the click shows
            // the paused toast and dispatches nothing.
            when (AiFixProgressManager.progressState.value?.progressStatus) {
                null, PhotoEditProgressStatus.INIT, PhotoEditProgressStatus.SETTLED, PhotoEditProgressStatus.ALL_CONSUMED -> {
                    CMRouter.showToastAt("人像精修张数已用完")
                    return@setOnClickListener
                }

                PhotoEditProgressStatus.PROCESSING -> {}
                PhotoEditProgressStatus.PAUSED -> {
                    CMRouter.showToastAt("人像精修已暂停")
                    return@setOnClickListener
                }
            }
        }

        // Photographer and retoucher modes share the three face checks. Only photographer mode
        // adds the AI-scope check, and the toast for the composition failure differs.
        if (editMode == CMThumbPhotoEditMode.PhotographerMode) {
            if (!isPhotographerEnabled && canUploadPhoto) {
                // The checks run in order and the first match returns. Example: detected, ratio
                // 0.05, minFaceRate 0.1 gives the too-small toast. A detected photo with a null
                // ratio is treated as -1, which fails the size check whenever minFaceRate is above
                // -1.
                if (photo.photoAnomalyDetectionField?.isDetected == true && photo.photoAnomalyDetectionField?.faceRatioNew == -1f) {
                    CMRouter.showToastAt("智能过滤，无需精修")
                    return@setOnClickListener
                }

                if (photo.photoAnomalyDetectionField?.isDetected == true && (photo.photoAnomalyDetectionField?.faceRatioNew
                        ?: -1f) < minFaceRate
                ) {
                    CMRouter.showToastAt("人物过小，无需人像精修")
                    return@setOnClickListener
                }
                if (photo.photoAnomalyDetectionField?.isDetected == true && (photo.photoAnomalyDetectionField?.faceRatioNew
                        ?: -1f) < aiMinRate
                ) {
                    CMRouter.showToastAt("不在构图范围，智能过滤")
                    return@setOnClickListener
                }

                // A null progress state or a null scope also fails this check, because only an
                // explicit true lets the click continue.
                if (AiFixProgressManager.progressState.value?.aiScope?.isInAiScope(CMStore.userState.login.currentUser?.uid.orEmpty(), photo) != true) {
                    CMRouter.showToastAt(
                        AiFixProgressManager.progressState.value?.aiScope?.isInAiScopeToast(
                            CMStore.userState.login.currentUser?.uid.orEmpty(),
                            photo
                        ) ?: ""
                    )
                    return@setOnClickListener
                }
            }
        } else {

            if (!isPhotographerEnabled && canUploadPhoto) {
                if (photo.photoAnomalyDetectionField?.isDetected == true && photo.photoAnomalyDetectionField?.faceRatioNew == -1f) {
                    CMRouter.showToastAt("智能过滤，无需精修")
                    return@setOnClickListener
                }

                if (photo.photoAnomalyDetectionField?.isDetected == true && (photo.photoAnomalyDetectionField?.faceRatioNew
                        ?: -1f) < minFaceRate
                ) {
                    CMRouter.showToastAt("人物过小，无需人像精修")
                    return@setOnClickListener
                }

                if (photo.photoAnomalyDetectionField?.isDetected == true && (photo.photoAnomalyDetectionField?.faceRatioNew
                        ?: -1f) < aiMinRate
                ) {
                    CMRouter.showToastAt("不在修图范围内，无法精修")
                    return@setOnClickListener
                }
            }
        }

        "大图-点击上传-${CMStore.currentScope().persistence.postProcessingState.bo.name}".logUserAction()
        // The third argument is forceNoAiFix. Here it is false, so AI fix stays allowed.
        val action = CMActionPhotoDynamicOperation(CMStore.currentScope().persistence.postProcessingState.bo, photo, false)
        dispatchAction(action, scope)
    }
    binding.uploadProgressLayer.setOnClickListener {
        val photo = model.currentPhoto.value ?: return@setOnClickListener
        // Tapping the progress layer dispatches the same action again, without any of the checks.
        dispatchAction(CMActionPhotoDynamicOperation(CMStore.currentScope().persistence.postProcessingState.bo, photo, false), scope)
    }
    // The upload-only button skips the quota and face checks and uploads without AI fix.
    binding.llOnlyUpload.setOnClickListener {
        val photo = model.currentPhoto.value ?: return@setOnClickListener
        "大图-点击上传-${CMStore.currentScope().persistence.postProcessingState.bo.name}".logUserAction()
        dispatchAction(CMActionPhotoDynamicOperation(CMStore.currentScope().persistence.postProcessingState.bo, photo, forceNoAiFix = true), scope)
    }
    // The upload manager sees this listener only between attach and detach. Progress reported
    // while the view is detached is never delivered to it.
    binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener, OnPhotoUploadListener {

        // The value last shown, shared by every photo this widget displays. It starts at 0 and is
        // never reset here.
        private var progress = 0F
        private val format = DecimalFormat("0")

        override fun onViewAttachedToWindow(v: View) {
            CMPhotoUploadManager.instance.addListener(this)
        }

        override fun onViewDetachedFromWindow(v: View) {
            CMPhotoUploadManager.instance.removeListener(this)
        }

        override fun onUpload(process: Float, photo: CMPhoto, uploadType: CMPhoto.UploadType, uploadEntity: UploadEntity) {
            Objects.toString(photo)
            Objects.toString(uploadType)
            Objects.toString(uploadEntity)
            var uploadType = uploadType
            // Work moves to the main thread. The current photo is read there, so a callback for a
            // photo the user has paged away from is dropped.
            scope.launch(Dispatchers.Main) {
                val currentPhoto = model.currentPhoto.value ?: return@launch
                //检查是否当前
                if (currentPhoto.photoId != photo.photoId) return@launch
                val postProcessingSource = CMStore.currentScope().persistence.postProcessingState.bo
                //原图修图统一在back
                if (uploadType == CMPhoto.UploadType.RAW) {
                    uploadType = CMPhoto.UploadType.JPG_BACK
                }
                //如果上传的不是相同类型的跳过
                if (uploadType != postProcessingSource.uploadType) {
                    Objects.toString(uploadType)
                    postProcessingSource.toString()
                    return@launch
                }
                // Upload progress is mapped onto the range 30% to 100%. Example: process 0.5 gives
                // 0.65, shown as "65%". The first callback, at process 0, shows "30%" because it
                // differs from the starting 0 by 0.3.
                val newProgress = process * 0.7f + 0.3f
                // Steps of 0.02 or less are skipped to limit text updates. For example, moving
                // from 0.65 to 0.66 is not shown.
                if (abs(newProgress - progress) > 0.02f) {
                    progress = newProgress
                    val text = format.format(newProgress * 100) + "%"
                    currentPhoto.progress = progress
                    binding.root.libRunOnUiThreadSafely { binding.uploadProgress.text = text }
                }
            }

        }
    })
}

private fun CMPhotoActivity.bindFilterListener() {
    binding.saveFilter.setOnClickListener {
        // Saving needs at least one effect model on the renderer. Otherwise the user is told that
        // no filter settings have been adjusted.
        if (this.previewController.mixRenderer.effectModels != null && this.previewController.mixRenderer.effectModels.isNotEmpty()) {
            if (this.previewController.effect != null && this.previewController.mixRenderer.effectModels != null && this.previewController.mixRenderer != null
                && viewModel.currentPhoto.value != null
            ) {
                "大图-保存滤镜".logUserAction()
                val effectArray = this.previewController.mixRenderer.effectModels
                val photo = this.viewModel.currentPhoto.value!!
                val imagePath = photo.previewPath
                val rootKey = this.previewController.effect?.rootKey
                val version = this.previewController.effect?.version ?: 0
                val sdkManager = this.previewController.sdkManager
                val renderer = this.previewController.mixRenderer
                val parentKeyOfChild = this.previewController.effect?.parentKeyOfChild
                // The dialog gets the renderer's effect list together with the root key, version
                // and parent key of the current effect, so the saved filter can be tied to the
                // effect it came from.
                val dialog = SaveFilterDialog(this, effectArray, imagePath, rootKey, version, sdkManager, renderer, parentKeyOfChild)

                dialog.setListener(object : SaveFilterDialog.SaveListener {

                    override fun onStart() {

                    }

                    // After saving, the module is looked up again by the preview's current key
                    // among all effects, temporary ones included. It is then selected in the
                    // filter view, and the page is moved to the FILTER state if it is in any other
                    // state.
                    override fun onSaveFinished() {
                        val selectedKey = previewController.getEffectKey()
                        beautyModule = EffectLookup.findEffectByKey(selectedKey, BeautyEffectAdapter.getAllEffectIncludeTemp(this@bindFilterListener))
                        filterView.setSelectFilter(beautyModule)
                        val effect = this@bindFilterListener.beautyModule?.effect
                        if (stateBinder.getState() != CMPhotoPageState.FILTER) {
                            stateBinder.migrate(CMPhotoPageState.FILTER)
                        }
                    }

                    override fun onSaved(key: String, isForReplace: Boolean) {
                        // A filter that replaces an existing key has its mix cache cleared first,
                        // so the old result is not reused.
                        if (isForReplace) {
                            CMMixHelper.clearCacheByKey(key)
                        }
                        filterView.refreshEffect()
                    }
                })
                // markSaved is called before show, so the dialog is already marked when it
                // appears.
                dialog.markSaved()
                dialog.show()
            }
        } else {
            showMsg("滤镜参数未调整")
        }
    }
}
