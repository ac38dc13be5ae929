/*
 * Owns a special-effect SDK instance drawn into a TextureView for double-exposure editing.
 * Subclasses supply effectState. applyEffect pushes that state, plus busyState as the layer-mask
 * flag and centerPoint, into the SDK. initDoubleExposure builds and initialises the SDK on a
 * background dispatcher and flips readyState around that work. Pinch and drag gestures on the view
 * change the "param_transform" parameter of the current effect in place and then re-apply it, so
 * gestures only have an effect after the SDK has been built. acquireEffect releases the current
 * SDK, and visibility is delegated to a VisibilityStore.
 */
package dorsavan

import android.annotation.SuppressLint
import android.app.Application
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.TextureView

import androidx.lifecycle.viewModelScope

import app.android.DeviceUtils
import coroutine.CoroutineDispatchers
import app.effects.EffectParamApplier
import app.logging.AppLogger

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.StateFlow

import us.renbenix.pat360.obverio.redux.state.CMNotNullState
import us.renbenix.sdk.image.params.PGCenterPoint
import us.renbenix.sdk.image.params.PGSize
import us.renbenix.sdk.image.params.PGTransform
import us.renbenix.sdk.image.specialeffect.PGSpecialEffect
import us.renbenix.sdk.image.specialeffect.SpecialEffectSdk

import visibility.ShowViewModel
import visibility.VisibilityFlowSource
import visibility.VisibilityStore

abstract class CoreViewModel(application: Application) : ShowViewModel(application), VisibilityFlowSource {

    /**
     * Passed to EffectParamApplier on every applyEffect call.
     */
    private var centerPoint: PGCenterPoint? = null

    // 渲染尺寸
    private var size: PGSize? = null

    private val visibilityStore = VisibilityStore()

    /**
     * Set to true when the initialisation flow starts and to false when it completes, fails or is
     * cancelled.
     */
    val readyState = CMNotNullState<Boolean> { true }

    /**
     * Sent to the SDK both as the layer-mask flag and as an argument to enterWorkflow.
     */
    private val busyState = CMNotNullState<Boolean> { false }

    // 缩放手势识别器
    private val scaleDetector = ScaleGestureDetector(application, object : ScaleGestureDetector.OnScaleGestureListener {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val scaleFactor = detector.scaleFactor
            // Returning false marks the event as unhandled, so the detector keeps accumulating
            // scale until a later event is handled.
            if (scaleFactor.isNaN() || scaleFactor.isInfinite()) {
                return false
            }

            val effect = effectState.bo
            val source = effect.params.map {
                it.param
            }

            val findTransform = source.find { it.key == "param_transform" }
            if (null != findTransform) {
                val transform = findTransform as PGTransform
                // The scale is multiplicative, so scale 1.0 with factor 1.1 becomes 1.1, then
                // checkScale is run on the result.
                transform.scale *= scaleFactor
                transform.checkScale()
                applyEffect()
                return true
            }

            return false
        }

        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
        }
    })

    // 位置识别手势
    private val gestureDetector = GestureDetector(application, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            val effect = effectState.bo
            val source = effect.params.map {
                it.param
            }

            val findTransform = source.find { it.key == "param_transform" }
            if (null != findTransform) {
                val transform = findTransform as PGTransform
                // distanceX is the previous position minus the current one, so a 50 px drag to the
                // right gives -50 and raises x by 0.05.
                transform.x -= distanceX / 1000f
                transform.y -= distanceY / 1000f
            }

            // Unlike onScale, this re-applies the effect even when no transform parameter exists.
            applyEffect()

            return super.onScroll(e1, e2, distanceX, distanceY)
        }
    })

    // 效果对象
    var effect: SpecialEffectSdk? = null

    // 效果状态
    abstract val effectState: CMNotNullState<PGSpecialEffect>

    override val visibilityFlow: StateFlow<Boolean>
        get() = visibilityStore.visibilityFlow

    open fun setShow(isShow: Boolean) {
        visibilityStore.setVisible(isShow)
    }

    /**
     * Releases the current SDK unless it is already released and returns that same instance; the
     * effect field is not cleared, and the result is null only when no SDK was ever built.
     */
    fun acquireEffect(): SpecialEffectSdk? {
        effect?.let {
            // 已经是释放状态则直接返回
            if (it.isReleased) {
                return it
            }
            it.release()
            return it
        }
        // 如果 effect 不存在，直接返回 null
        return null
    }

    fun applyEffect() {
        // Does nothing until a build in initDoubleExposure has assigned effect.
        val sdk = effect ?: return
        sdk.setLayerMaskEnabled(busyState.bo)
        EffectParamApplier(centerPoint).apply(sdk, effectState.bo, true)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun initDoubleExposure(
        surfaceView: TextureView,
        width: Int,
        height: Int,
        photoPath: String,
        dePhoto: String,
        maxLength: Int?
    ) {
        // Each call installs a new touch listener and starts a new flow; both detectors see every
        // event, and the listener always consumes it.
        AppLogger.info("CMSECoreViewModel", "初始化双重曝光 maxLength = $maxLength")

        // 确定渲染尺寸
        size = PGSize.of(width, height)
        // 设置事件监听器
        surfaceView.setOnTouchListener { _, event ->
            scaleDetector.onTouchEvent(event)
            gestureDetector.onTouchEvent(event)
            true
        }
        // 构建耗时任务
        flowOf(PGSize.of(width, height))
            .onEach { _ ->
                DeviceUtils.runGc()
                val sdk = SpecialEffectSdk.Builder()
                    .setPortView(surfaceView)
                    .build(getApplication<Application>())
                    ?: return@onEach
                // The field is assigned before initialisation, so gestures and applyEffect can
                // reach an SDK whose later steps failed.
                effect = sdk
                // The takeIf chain stops at the first step that returns false, which skips the
                // final GC and apply.
                sdk.takeIf {
                    it.initWorkstation(photoPath, maxLength)
                }?.takeIf {
                    it.enterWorkflow(
                        effectState.bo,
                        busyState.bo,
                        false
                    )
                }?.takeIf {
                    it.setDoubleExposureImage(dePhoto, maxLength)
                }?.let {
                    DeviceUtils.runGc()
                    applyEffect()
                }
            }
            .catch {
                // Logs exceptions thrown upstream, which includes the SDK steps in onEach.
                AppLogger.error("CMSECoreViewModel", "initSdk出现异常", it)
            }
            .flowOn(CoroutineDispatchers.background())
            .onStart {
                // onStart and onCompletion sit after flowOn, so they run in viewModelScope's
                // context rather than on the background dispatcher.
                readyState.updateSync(true)
            }
            .onCompletion {
                readyState.updateSync(false)
            }
            .launchIn(viewModelScope)
    }
}
