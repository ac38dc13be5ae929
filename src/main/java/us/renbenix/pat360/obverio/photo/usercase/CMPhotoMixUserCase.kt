/*
 * Builds the cold Flow<Boolean> that puts the photo screen into filter mode for one photo, or
 * returns false at once when no reload is needed. Collection runs four stages in order. The
 * mix-param scope shows the bottom loading and waits for any running render to stop. The main
 * thread then copies the visible photo view's matrix into the mix widget. The mix-param scope
 * resolves the effect, builds the base bitmap, applies it, binds the photo and emits true. The
 * main thread restores whichever bottom menu is selected. Any exception becomes false, which hides
 * the loading and shows a toast.
 */
package us.renbenix.pat360.obverio.photo.usercase

import android.graphics.Bitmap
import android.os.SystemClock
import com.github.chrisbanes.photoview.CMPhotoView
import image.effect.bitmapSizeText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.runBlocking
import app.logging.AppLogger
import app.logging.tagFentaRioMix
import app.crypto.EffectLookup
import app.effect.pipeline.SingleBitmapRenderer
import app.keyboard2.ActivityUiHelper
import us.renbenix.mix.effects.model.entity.CompositeEffect
import us.renbenix.mix.modules.beauty.BeautyEffectAdapter
import us.renbenix.mix.renderer.EffectGroupRendererMethod.RenderBreakListener
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.ThreadPools
import us.renbenix.pat360.obverio.helper.CMMixHelper
import us.renbenix.pat360.obverio.photo.R
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.photo.ai.toning.CMActionMakeBaseMap
import us.renbenix.pat360.obverio.redux.awaitResultBlocking
import us.renbenix.pat360.obverio.ui.CMPhotoActivity
import us.renbenix.pat360.obverio.ui.binder.bindPhoto

class CMPhotoMixUserCase(
    private val photoActivity: CMPhotoActivity
) {
    // ==================== 进入滤镜模式 ====================

    fun enterMix(
        photo: CMPhoto,
        copiedEffect: CompositeEffect? = null,
        forceLoad: Boolean = false,
        fromCrop: Boolean = false
    ): Flow<Boolean> {
        return buildEnterMixFlow(
            activity = photoActivity,
            photo = photo,
            copiedEffect = copiedEffect,
            forceLoad = forceLoad,
            fromCrop = fromCrop
        )
    }

    private fun buildEnterMixFlow(
        activity: CMPhotoActivity,
        photo: CMPhoto,
        copiedEffect: CompositeEffect?,
        forceLoad: Boolean,
        fromCrop: Boolean
    ): Flow<Boolean> {
        // 同一张照片且无需强制刷新时不重新加载
        val needReload = when {
            // A copied effect or forceLoad always forces a reload. For the same photo, the
            // pending-keys check decides. Any other photo reloads.
            copiedEffect != null -> true
            forceLoad -> true
            // For the same photo, reload only when an AI toning was picked since the last load.
            activity.previewController.isSamePhoto(photo) -> CMStore.currentScope().effectScope.consumePendingKeys()
            else -> true
        }

        if (!needReload) {
            // This returns early without the error toast and without touching the loading state,
            // since those steps exist only in the chain built below.
            return flowOf(false)
        }

        return flowOf(photo)
            // ── Step 1: 准备 —— 显示 loading，停止渲染 ──────────────────
            .onEach {
                activity.viewModel.bottomLoading.postValue(true)

                val renderer = activity.previewController.mixRenderer
                // Flags the renderer as cancelled, then polls every 100 ms on the mix-param scope
                // until rendering stops. The listener clears itself through resetRenderCallback.
                if (renderer.isRendering.get()) {
                    renderer.cancelled.set(true)
                    renderer.cancelListener = RenderBreakListener { resetRenderCallback(renderer, it) }
                    while (renderer.isRendering.get()) {
                        SystemClock.sleep(100)
                    }
                }
                // The cancelled flag is cleared after the wait, so the next render started by
                // applyEffect is not aborted at once.
                renderer.cancelled.set(false)
            }
            .flowOn(ThreadPools.getMixParamScope())

            // ── Step 2: 取得当前 ViewHolder 的 ImageMatrix ─────────────────
            .onEach {
                // A missing layout manager throws here, and the catch below turns that into a
                // false result.
                val layoutManager = activity.binding.photoList.layoutManager!!
                val vo = CMStore.currentScope().currentPhoto.bo
                // With no current photo value, position 0 is used.
                val view = layoutManager.findViewByPosition(vo?.position?:0)
                val imageView = view?.findViewById<CMPhotoView>(R.id.photo)
                // If no photo view is found at that position, a null matrix is passed on.
                activity.binding.mixWidget.setImageMatrix(imageView?.imageMatrix)
                // After the user finishes scaling the photo, the effect is redrawn to the surface.
                imageView?.setScaleEndListener {
                    resetEffectState(activity)
                }
            }
            .flowOn(Dispatchers.Main)

            // ── Step 3: 解析滤镜效果、生成 baseMap、应用效果 ────────────────
            .transform {
                // 确定 copiedEffect
                var copiedEffect = when {
                    // Inside its own initializer the local copiedEffect is not yet in scope, so
                    // the else branch reads the parameter. When fromCrop is set, the resolved
                    // effect is ignored and null is applied.
                    photo.mixKey == activity.previewController.getEffectKey() ->
                        // 相同滤镜 key：优先用已有内存中的 effect，回退到本地查询
                        activity.previewController.effect ?: (CMMixHelper.queryEffect(photo.mixKey))
                    else ->
                        // 用传入的 copiedEffect，或从本地查找对应 key 的 effect
                        copiedEffect ?: (CMMixHelper.queryEffect(photo.mixKey))
                }
                delay(1L);"mix se in enterMix".tagFentaRioMix()
                val baseMapAction = CMActionMakeBaseMap(photo = photo)
                // This blocks the mix-param thread until the base-map action finishes. A null
                // result, a failure or a non-Bitmap value throws on the next line, and the flow
                // then emits false.
                val result = runBlocking {
                    baseMapAction.awaitResultBlocking()
                }
                val bitmap = (result?.getOrNull() as Bitmap?)!!
                bitmapSizeText(bitmap)
                if (fromCrop) {
                    activity.previewController.applyEffect(photo, bitmap, null)
                } else {
                    activity.previewController.applyEffect(photo, bitmap, copiedEffect)
                    // tempPath is reset only on the non-crop path.
                    activity.previewController.tempPath = ""
                }
                delay(1L)
                activity.binder.bindPhoto(photo)
                // 等待效果调节监听初始化完成
                while (!activity.binder.isInitialized()) {
                    AppLogger.info("CMPhotoMixUserCase", "waiting for init initEffectAdjustListener")
                    delay(10L)
                }
                // 关闭 loading 并发出成功结果
                activity.viewModel.bottomLoading.postValue(false)
                emit(true)
            }
            .flowOn(ThreadPools.getMixParamScope())

            // ── Step 4: 恢复菜单状态 ────────────
            .onEach {
                // Each selected bottom tab is restored on its own. For the filter tab, the photo's
                // mixKey is looked up among all effects, including temporary ones, to reselect it.
                if (activity.binding.widgetBottomBar.photoFilter.isSelected) {
                    val mixKey = photo.mixKey
                    val packedItems = BeautyEffectAdapter.getAllEffectIncludeTemp(FwApp.sApp)
                    activity.beautyModule = EffectLookup.findEffectByKey(mixKey, packedItems)
                    activity.filterView.setSelectFilter(activity.beautyModule)
                }
                if (activity.binding.widgetBottomBar.photoLight.isSelected) {
                    activity.lightMenuView.init()
                    activity.lightMenuView.showView("adjust_light")
                }
                if (activity.binding.widgetBottomBar.photoColor.isSelected) {
                    activity.colorsMenuView.init()
                    activity.colorsMenuView.showView()
                }
            }

            .catch { e ->
                AppLogger.error("CMPhotoMixUserCase", "enter mix failed", e)
                // Exceptions from any earlier stage, including the menu restore, end up here. The
                // loading is hidden and false is emitted.
                activity.viewModel.bottomLoading.postValue(false)
                emit(false)
            }
            .onEach { success  ->
                if (!success) {
                    // This toast appears only for failures caught above.
                    ActivityUiHelper.showToast(activity, "滤镜加载失败，请重试")
                }
            }
            .flowOn(Dispatchers.Main)
    }

    /**
     * The time argument is unused. Clearing the listener keeps it from firing on later
     * cancellations.
     */
    private fun resetRenderCallback(r: SingleBitmapRenderer, time: Long) {
        r.cancelListener = null
    }
    private fun resetEffectState(activity: CMPhotoActivity) {
        // This runs from the scale-end listener set in step 2.
        activity.previewController.applyToSurface()
    }
}
