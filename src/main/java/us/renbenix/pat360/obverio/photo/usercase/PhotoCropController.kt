/*
 * Runs crop mode on the photo page. initCropView builds a crop combo view over the current photo's
 * dstPath, the mix widget and the SDK manager, then wires the crop buttons. The view stays in
 * cropView until commitCrop clears it. Crop results come back through
 * CropViewCallback.reloadPhotoView, which saves a 1500-pixel base bitmap, builds a base map and
 * renders the current filter. On success it replaces the preview and resets the page to IDLE.
 * initCropView must run first, or back keys are never intercepted.
 */
package us.renbenix.pat360.obverio.photo.usercase

import aiprocess.saveBitmapFile
import android.graphics.Bitmap
import android.view.KeyEvent
import analytics.edit.EditFuncTracker
import androidx.lifecycle.viewModelScope
import app.bitmap.BitmapUtils
import app.photo.binding.CmPhotoActivityBinding
import app.photo.binding.CmPhotoCropBinding
import app.photo.binding.PhotoBottomBarBinding
import kotlinx.coroutines.launch
import reporting.ErrorReporter
import image.effect.bitmapSizeText
import pipe.PipeHolder
import app.keyboard2.ActivityUiHelper
import us.renbenix.libtracking.custom.editfuncaction.LibEditFuncSubElement
import us.renbenix.old.mix.modules.beauty.view.EditCropComboViewForBigPhoto
import us.renbenix.pat360.basemodule.FWToast
import us.renbenix.pat360.obverio.ThreadPools
import us.renbenix.pat360.obverio.redux.action.photo.ai.toning.CMActionMakeBaseMap
import us.renbenix.pat360.obverio.redux.awaitResultBlocking
import us.renbenix.pat360.obverio.ui.CMMixRenderWrapper
import us.renbenix.pat360.obverio.ui.CMPhotoActivity
import us.renbenix.pat360.obverio.ui.binder.CMPhotoPageState
import us.renbenix.pat360.obverio.viewmodel.CMPhotoViewModel

class PhotoCropController(
    private val activity: CMPhotoActivity,
    private val rooBinding: CmPhotoActivityBinding,
    private val bottomBarBinding: PhotoBottomBarBinding,
    private val cropBinding: CmPhotoCropBinding,
    private val viewModel: CMPhotoViewModel,
    private val mixWrapper: CMMixRenderWrapper,
) {

    /**
     * Null before initCropView and after commitCrop; handleBackKey treats null as not shown.
     */
    private var cropView: EditCropComboViewForBigPhoto? = null

    fun initCropView() {
        val cropView = EditCropComboViewForBigPhoto(activity).also {
            it.init(
                activity,
                cropBinding.cropImageView,
                viewModel.currentPhoto.value!!.dstPath,
                rooBinding.mixWidget,
                mixWrapper.sdkManager,
                CropViewCallback(),
            )
            it.setEditViewVisibility(false)
            it.attachToParentView(cropBinding.cropBottomControl)
        }

        // The listeners capture the local non-null view, so they keep working after commitCrop
        // nulls this field.
        this@PhotoCropController.cropView = cropView

        cropBinding.rightButton.setOnClickListener {
            EditFuncTracker.trackSubElementClicked(LibEditFuncSubElement.CROP)
            cropView.quit()
        }

        cropBinding.leftButton.setOnClickListener {
            commitCrop()
        }

        cropBinding.cropReset.setOnClickListener {
            cropView.onReset()
        }
    }

    /**
     * 处理裁剪模式下的返回键拦截。
     */
    fun handleBackKey(keyCode: Int, event: KeyEvent): Boolean {
        // Consumes only the back key-down while the crop view is shown, and does nothing else with
        // it. Key-up and all other keys return false.
        return if (keyCode == KeyEvent.KEYCODE_BACK
            && event.action == KeyEvent.ACTION_DOWN
            && cropView?.isShown == true
        ) {
            true
        } else {
            false
        }
    }

    /**
     * 确认裁剪结果并关闭裁剪界面。
     */
    private fun commitCrop() {
        // Any throwable from ending the crop is reported, shown as a toast, and the activity is
        // finished.
        try {
            cropView?.endInitText()
            postResetPageState()
            cropView = null
        } catch (e: Throwable) {
            ErrorReporter.report(e)
            FWToast.show("裁剪失败，请重试")
            activity.finish()
        }
    }

    private fun postResetPageState() {
        // Shared by commitCrop and hideCropDialog: it hides loading and moves the page state to
        // IDLE.
        ActivityUiHelper.runWithActivity(activity) {
            activity.hideLoading()
            activity.stateBinder.migrate(CMPhotoPageState.IDLE)
        }
    }

    // ---------------------------------------------------------------------------------
    // Callback implementation
    // ---------------------------------------------------------------------------------

    private inner class CropViewCallback : EditCropComboViewForBigPhoto.IPresenter {

        override fun hideCropDialog() {
            postResetPageState()
        }

        override fun showProgress() {
            activity.showLoading()
        }

        override fun hideProgress() {
            activity.hideLoading()
        }

        override fun reloadPhotoView(uuid: String?, croppedOrgBitmap: Bitmap, hideCropDialog: Boolean) {
            bitmapSizeText(croppedOrgBitmap)
            // Without a current photo, nothing is saved or rendered.
            val photoBean = viewModel.currentPhoto.value ?: return

            viewModel.viewModelScope.launch(
                ThreadPools.getMixParamScope(),
            ) {
                // Reuse the bitmap when its longer side is already 1500, otherwise scale it
                val croppedBaseBitmap = if (maxOf(croppedOrgBitmap.width, croppedOrgBitmap.height) == 1500) {
                    croppedOrgBitmap
                } else {
                    BitmapUtils.scaleBitmapInternal(croppedOrgBitmap, 1500, 0, true, false)!!
                }

                // Overwrites the photo's previewOrgPath at JPEG-style quality 95.
                saveBitmapFile(croppedBaseBitmap, photoBean.previewOrgPath, null, 95)

                PipeHolder.getPipe()?.invoke(photoBean, croppedBaseBitmap)

                // Blocks this coroutine until the base-map action finishes. A null or failed
                // result falls back to the cropped bitmap.
                val baseMapResult = CMActionMakeBaseMap(photoBean, croppedBaseBitmap)
                    .awaitResultBlocking()
                val baseMapBitmap = baseMapResult?.getOrNull() as Bitmap? ?: croppedBaseBitmap

                // Registered before applyEffect so this render's outcome reaches it. A failure
                // shows a toast only and leaves the page state unchanged.
                mixWrapper.addCallback { isSuccess ->
                    if (isSuccess) {
                        activity.replacePreviewPhoto(photoBean, photoBean.mixKey, true) {
                            this@CropViewCallback.hideCropDialog()
                        }
                    } else {
                        ActivityUiHelper.showToast(activity, "裁剪失败")
                    }
                }

                val effect = viewModel.filterNameState.bo
                mixWrapper.applyEffect(
                    null,
                    baseMapBitmap,
                    effect
                )

                // When the SDK is not running, the renderer is installed as the effect handler;
                // otherwise the effect is pushed to the surface directly.
                if (!mixWrapper.sdkManager.isRunning) {
                    mixWrapper.beautyPresenter.setEffectHandler(mixWrapper.mixRenderer)
                } else {
                    mixWrapper.applyToSurface()
                }
            }
        }

        override fun setEnable(enable: Boolean) {
            bottomBarBinding.bottomControl.setEnabled(enable)
        }
    }
}
