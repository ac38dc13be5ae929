/*
 * Holds the state and SDK handle behind the special effect screen. The current effect is read from
 * the saved row for the workspace photo, with a preset as fallback. onSurfaceSizeChanged builds a
 * SpecialEffectSdk on the TextureView off the main thread and applies that effect while
 * loadingState covers the work. The mask and center setters feed the live processor and later
 * applyEffect calls. makeEffectPreview serializes the edited effect for the photo, stores it and
 * dispatches the preview action.
 */
package specialeffect.ui

import android.app.Application
import android.view.TextureView
import androidx.lifecycle.viewModelScope
import app.effects.EffectParamApplier
import app.effects.SpecialEffectPresets
import app.logging.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withContext
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMPhotoBgfxEffect
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.photo.make.CMActionMakeEffectPreviewInMainProgress
import us.renbenix.pat360.obverio.redux.awaitResultBlocking
import us.renbenix.pat360.obverio.MainApplication
import us.renbenix.pat360.obverio.redux.state.CMNotNullState
import us.renbenix.sdk.image.params.PGCenterPoint
import us.renbenix.sdk.image.params.PGImageParam
import us.renbenix.sdk.image.params.PGSize
import us.renbenix.sdk.image.specialeffect.PGSpecialEffect
import us.renbenix.sdk.image.specialeffect.SpecialEffectSdk
import visibility.ShowViewModel
import visibility.VisibilityFlowSource
import visibility.VisibilityStore
import java.util.Objects

class SpecialEffectViewModel(
    application: Application,
) : ShowViewModel(application), VisibilityFlowSource {
    private val visibilityStore = VisibilityStore()
    /**
     * Starts true. It is set true again when surface setup starts and false when that setup
     * completes.
     */
    val loadingState = CMNotNullState<Boolean> {
        true
    }

    val effectsState = CMNotNullState<List<PGSpecialEffect>> {
        SpecialEffectPresets.instance.effects
    }

    // Effect stored for the current photo, falling back to the second preset
    val currentEffectState = CMNotNullState<PGSpecialEffect> {
        // Without a workspace photo this falls back to index 1, so the preset list must hold at
        // least two effects.
        val photoId = CMStore
            .currentScope()
            .workspaceState
            .bo
            ?.photoId ?: return@CMNotNullState effectsState.bo[1]

        // A missing row, a null effectJson, or any exception from the query or from fromJson all
        // end in the same preset fallback.
        runCatching {
            CMDataBase
                .getInstance()
                .photoBgfxDao()
                .select(photoId)
                ?.effectJson
                ?.let {
                    PGSpecialEffect.fromJson(it)
                }
        }.getOrNull() ?: effectsState.bo[1]
    }
    val maskEnabledState = CMNotNullState<Boolean> {
        false
    }

    /**
     * This one flag is passed to enterWorkflow, to setLayerMaskEnabled in applyEffect, and saved
     * as enableSP.enable in makeEffectPreview.
     */
    val previewEnabledState = CMNotNullState<Boolean> {
        true
    }
    val maskCircleEnabledState = CMNotNullState<Boolean> {
        false
    }

    /**
     * Replaced on each surface size change. Null until the first SDK build succeeds.
     */
    private var effectProcessor: SpecialEffectSdk? = null
    private var centerPoint: PGCenterPoint? = null
    private var portSize: PGSize? = null
    private var maskParam: PGImageParam? = null

    fun onSurfaceSizeChanged(
        surfaceView: TextureView,
        width: Int,
        height: Int
    ) {
        // Recorded at once, before the async setup, so makeEffectPreview saves the latest size
        // even if setup fails.
        portSize = PGSize.of(width, height)
        flowOf(PGSize.of(width, height))
            .onEach {
                // The previous processor is released before a new one is built for the resized
                // surface.
                releaseProcessor()
                val processor = SpecialEffectSdk.Builder()
                    .setPortView(surfaceView)
                    .build(
                        getApplication()
                    ) ?: return@onEach
                setEffectProcessor(processor)
                // The !! throws when no workspace photo exists. The catch below logs the error,
                // and onCompletion still clears loadingState.
                val previewOrgPath = CMStore.currentScope().workspaceState.bo!!.previewOrgPath
                val isOk = processor.initWorkstation(previewOrgPath, null)
                // The effect is applied only when both initWorkstation and enterWorkflow return
                // true.
                val result = if (isOk && processor.enterWorkflow(currentEffectState.bo, previewEnabledState.bo)) {
                    applyEffect()
                } else {
                    null
                }
                Objects.toString(result)
            }
            .catch { e ->
                AppLogger.error(
                    "CMSpecialEffectViewMode",
                    "initSdk出现异常",
                    e,
                )
            }
            .flowOn(Dispatchers.IO)
            .onStart {
                // onStart and onCompletion sit after flowOn, so they run in viewModelScope's
                // context rather than on IO. Completion fires on success, on a caught failure and
                // on cancellation.
                loadingState.updateSync(true)
            }
            .onCompletion {
                loadingState.updateSync(false)
            }
            .launchIn(viewModelScope)
    }

    /**
     * Null before the first successful build.
     */
    fun getEffectProcessor() = effectProcessor

    override val visibilityFlow get() = visibilityStore.visibilityFlow

    fun releaseProcessor() {
        // A processor that is already released is skipped. The field keeps the instance either
        // way.
        if (effectProcessor?.isReleased == true) {
            return
        }
        effectProcessor?.release()
    }

    /**
     * 应用特效相关参数到SDK中
     */
    fun applyEffect() {
        currentEffectState.bo.name
        Objects.toString(centerPoint)
        Objects.toString(maskParam)
        // Passes null when no mask parameter has been set.
        effectProcessor?.setMaskCircle(maskParam?.param?.asMaskCircle())
        effectProcessor?.setLayerMaskEnabled(previewEnabledState.bo)
        // The !! throws if no processor has been set. onSurfaceSizeChanged calls this only after
        // setEffectProcessor.
        EffectParamApplier(centerPoint).apply(effectProcessor!!, currentEffectState.bo, display = true)
    }

    /**
     * Runs on IO. It saves the edited effect, releases the live processor, then waits for the
     * store action, whose CMResult becomes the return value.
     */
    suspend fun makeEffectPreview(): CMResult<Boolean> = withContext(Dispatchers.IO) {
        val photo = CMStore.currentScope().workspaceState.bo!!
        val cMPhotoBgfxEffect = currentEffectState.bo.copyAll().apply {
            this.portSize = this@SpecialEffectViewModel.portSize
            // A mask is added to paramsCommon only if one is set and its param reports valid.
            maskParam?.takeIf {
                it.param.isValid()
            }?.let { paramBase ->
                paramsCommon.add(paramBase)
            }
            requiredParams.enableSP.enable = previewEnabledState.bo
        }.run {
            CMPhotoBgfxEffect(
                photoId = photo.photoId,
                effectJson = this.toJsonStr()
            )
        }
        // Stored under this photo's id, which is the id currentEffectState reads back through
        // select(photoId).
        CMDataBase.getInstance().photoBgfxDao().insertOrUpdate(cMPhotoBgfxEffect)
        // The live preview stops here, before the preview action is dispatched.
        effectProcessor?.release()
        awaitResultBlocking(
            CMActionMakeEffectPreviewInMainProgress(
                photo = photo,
                fentaRio = CMStore.currentScope().effectScope.toningState.bo?.fentaRio,
                sdkManager = MainApplication.getAppContext().sdkForCM
            )
        )
    }

    fun setCenterPoint(point: PGCenterPoint?) {
        centerPoint = point
    }


    fun setEffectProcessor(processor: SpecialEffectSdk?) {
        effectProcessor = processor
    }

    fun setProgressVisible(isShow: Boolean) {
        visibilityStore.setVisible(isShow)
    }

    /**
     * Stores the mask even when there is no processor yet, so the next applyEffect or
     * makeEffectPreview uses it. With a processor, it also re-renders right away.
     */
    fun setMaskParam(param: PGImageParam?) {
        maskParam = param
        Objects.toString(param)
        effectProcessor?.setMaskCircle(maskParam?.param?.asMaskCircle())
        effectProcessor?.render(true)
    }

    /**
     * Only stores the mask. It is not pushed to the processor or rendered until applyEffect runs.
     */
    fun applyMaskWithoutCircle(mask: PGImageParam) {
        maskParam = mask
        maskEnabledState.update(false)
    }

    /**
     * Turns the mask flag on first, then stores the mask and renders it through setMaskParam.
     */
    fun applyMaskCircle(maskCircle: PGImageParam) {
        maskEnabledState.update(true)
        setMaskParam(maskCircle)
    }
}
