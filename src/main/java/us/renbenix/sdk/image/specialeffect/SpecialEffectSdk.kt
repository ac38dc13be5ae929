/*
 * Wraps an FXEditManager to run one photo-effect editing session, from SDK setup through
 * workstation, workflow, masks and rendering to teardown. The Builder creates the manager and
 * initialises it from an output size or a TextureView. After that, initWorkstation loads the
 * photo, and enterWorkflow/leaveWorkflow switch effects while currentWorkflow tracks the one left
 * open. Mask setters and render/renderToBitmap act inside a workflow. release undoes setup in
 * reverse order and is guarded by the released flag.
 */
package us.renbenix.sdk.image.specialeffect

import android.app.Application
import android.graphics.Bitmap
import android.view.TextureView
import app.android.DeviceUtils
import effect.EffectSdk
import app.logging.AppLogger
import app.util.FileTimeUtils
import us.renbenix.aisdk.AISDKDefine
import us.renbenix.aisdk.components.data.AIColor
import us.renbenix.aisdk.components.data.AIPoint
import us.renbenix.aisdk.components.data.AIRect
import us.renbenix.aisdk.tools.AIToolMat
import us.renbenix.rego.FXEditDefine
import us.renbenix.rego.FXEditManager
import us.renbenix.rego.params.FXParamMask
import us.renbenix.rego.params.FXParamMaskGeometry
import us.renbenix.rego.params.FXParamWorkStation
import us.renbenix.rego.params.FXParamWorkflow
import us.renbenix.sdk.image.params.MaskCircle
import us.renbenix.sdk.image.params.PGSize
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToInt

class SpecialEffectSdk(val editManager: FXEditManager) : EffectSdk {

    /**
     * Set only after all teardown calls in release have returned, so isReleased turning true means
     * that teardown ran.
     */
    private val released = AtomicBoolean(false)

    /**
     * 是否资源是已经释放过
     */
    val isReleased : Boolean
        get() = released.get()

    /**
     * Set only when enterWorkflow succeeds and cleared only when that same type is left
     * successfully; release uses it to leave an open workflow without saving.
     */
    private var currentWorkflow: FXEditDefine.WorkflowType? = null


    /**
     * 初始化工作站
     * @param photoPath 照片本地路径
     * @param maxLength 照片的最大边长度，可以为null
     */
    override suspend fun initWorkstation(photoPath: String, maxLength: Int?): Boolean {
        val aiImage = AIImageFactory.maxLength(photoPath, maxLength)
        val config = FXParamWorkStation(aiImage).apply {
            cacheAIMasking = true
            renderMode = FXEditDefine.StationRenderMode.PARTIAL
            maskingFeather = 0
            // Each channel is 23/255 ≈ 0.09 with full alpha, an opaque dark grey background.
            backgroundColor = AIColor(0x17 / 255f, 0x17 / 255f, 0x17 / 255f, 1.0f)
        }
        // Keeps editManager only if initWorkstation returns true; otherwise it is null, both
        // fit-zone calls are skipped and the method returns false.
        var aiToolMat = editManager.takeIf { editManager.initWorkstation(config) }

        // The zero-inset fit zone is applied through also, so its return value is ignored.
        aiToolMat = aiToolMat?.also { it.adaptFitZone(AIRect(0f,0f,0f,0f), true) }

        // The result of this second fit-zone call decides success: true needs both initWorkstation
        // and this call to return true.
        aiToolMat = aiToolMat?.takeIf {
            it.adaptFitZone(AIRect(0.3f, 0.3f, 0.3f, 0.3f),false)
        }

        return aiToolMat != null
    }

    /**
     * 进入工作流
     * @param effect 希望进入的工作流
     * @param enableAiMasking 是否需要AI检测，默认true
     */
    fun enterWorkflow(effect: PGSpecialEffect, isPPEnable: Boolean, enableAiMasking: Boolean = true): Boolean {
        // AI masking and reuse of the masking cache are switched on or off together by the same
        // flag.
        val params = FXParamWorkflow().apply {
            this.enableAIMasking = enableAiMasking
            this.usingMaskingCache = enableAiMasking
        }
        // apply passes through the boolean from enterWorkflow. The layer mask is updated whenever
        // enableAiMasking is true, whether or not entering succeeded.
        return editManager.enterWorkflow(effect.workFlowType, params).apply {
            if (this) currentWorkflow = effect.workFlowType
            if(enableAiMasking) {
                setLayerMaskEnabled(isPPEnable)
            }
        }
    }

    /**
     * 离开工作流
     * @param effect 希望离开的工作流
     * @param shouldSave 是否需要保存
     */
    fun leaveWorkflow(
        effect: PGSpecialEffect,
        shouldSave: Boolean
    ): Boolean = editManager.leaveWorkflow(effect.workFlowType, shouldSave).also {
        // Leaving a type other than the tracked one leaves currentWorkflow unchanged, so release
        // still leaves the tracked workflow.
        if (it && currentWorkflow == effect.workFlowType) currentWorkflow = null
    }

    /**
     * 渲染到纹理
     */
    fun render(display: Boolean) {
        editManager.render(display)
    }

    /**
     * 把结果渲染成一张图
     */
    fun renderToBitmap(size: PGSize): Bitmap? {
        // Any exception inside yields null; the explicit return null statements exit
        // renderToBitmap directly.
        return kotlin.runCatching {
            if (!size.isValid()) {
                AppLogger.error("PGBgfxSdk", "获取照片大小失败, size = $size")
                return null
            }

            // Fractional sizes round to the nearest pixel, e.g. 1079.6 becomes 1080.
            val width = size.width.roundToInt()
            val height = size.height.roundToInt()
            val pointSize = AIPoint(width, height)

            // The sized call runs first and its result is discarded; the image comes from the
            // following no-argument call.
            editManager.renderToImage(pointSize)
            val image = editManager.renderToImage()
            if (image == null) {
                AppLogger.error("PGBgfxSdk", "renderToImage失败")
                return null
            }

            val aiToolMat = AIToolMat()
            // RGBA byte order matches how ARGB_8888 stores pixels in memory, so the bytes can be
            // copied into the bitmap as they are.
            val aiMat = aiToolMat.getFormattedData(image.data, AISDKDefine.AIColorFormat.COL_RGBA)
            // Drops the source bytes and requests a collection before the bitmap is allocated, so
            // fewer full-size pixel copies are held at once.
            image.data.bytes = null
            DeviceUtils.runGc()

            val bitmap = Bitmap.createBitmap(
                width,
                height,
                Bitmap.Config.ARGB_8888
            )

            val byteBuffer = ByteBuffer.wrap(aiMat.bytes)
            // The buffer must hold width*height*4 bytes (8,294,400 for 1080x1920); otherwise this
            // throws and runCatching turns it into null.
            bitmap.copyPixelsFromBuffer(byteBuffer)
            bitmap

        }.getOrNull()
    }

    /**
     * 设置二次曝光图
     */
    suspend fun setDoubleExposureImage(photoPath: String, maxLength: Int?): Boolean {
        // Rejects an empty or whitespace-only path before any image is loaded.
        if (photoPath.trim().isEmpty()) {
            AppLogger.error("PGBgfxSdk", "setDoubleExposureImage failed, path = $photoPath")
            return false
        }
        val aiImage = AIImageFactory.maxLength(photoPath, maxLength)
        return editManager.configDoubleBlendImage(aiImage).also {
            if (!it) {
                AppLogger.error("PGBgfxSdk", "configDoubleBlendImage failed, path = $photoPath")
            }
        }
    }

    /**
     * 切换二次曝光
     */
    fun switchDoubleBlendImage(): Boolean = editManager.switchDoubleBlendImage()

    /**
     * 设置遮罩的范围
     * @param feather 遮罩羽化
     */
    fun setCacheMaskFeather(feather: Int) {
        // Only the feather value varies; the second argument is always false here.
        editManager.updateCacheMask(feather, false)
    }

    /**
     * 设置图层遮罩
     */
    fun setLayerMaskEnabled(ppEnable: Boolean) {
        val mask = FXParamMask()
        mask.maskType = FXEditDefine.LayerMaskType.CUSTOM
        // When ppEnable is false, the custom mask is marked INVALID rather than removed.
        mask.maskOpt = if (ppEnable) FXEditDefine.LayerMaskOperation.NORMAL else  FXEditDefine.LayerMaskOperation.INVALID
        editManager.updateLayerMask(mask)
    }

    /**
     * 置空圆形遮罩图
     */
    fun clearGeometryMask() {
        val geometry = FXParamMaskGeometry().apply {
            // Zero radii give a circle with no area, used as the cleared geometry mask.
            radiusX = 0f
            radiusY = 0f
        }
        editManager.updateLayerGeometryMask(geometry)
    }

    /**
     * 释放全部资源
     */
    fun release() {
        if(isReleased) {
            AppLogger.warn("PGBgfxSdk", "sdk 已经 release")
            return
        }

        // Leaves without saving, then releases the workstation and then the SDK, the reverse of
        // setup order.
        currentWorkflow?.let { editManager.leaveWorkflow(it, false) }
        editManager.releaseWorkstation()
        editManager.releaseSDK()

        released.set(true)
    }

    /**
     * 生成圆形遮罩图
     */
    fun setMaskCircle(maskCircle: MaskCircle?) {
        // With null, only the geometry is cleared. Otherwise the layer mask type is set to
        // GEOMETRY (REVERT when maskCircle.revert) before the circle geometry is applied.
        if(maskCircle == null) {
            clearGeometryMask()
        }else{
            FXParamMask().apply {
                maskType = FXEditDefine.LayerMaskType.GEOMETRY
                maskOpt = if(maskCircle.revert) FXEditDefine.LayerMaskOperation.REVERT else FXEditDefine.LayerMaskOperation.NORMAL
            }.apply {
                editManager.updateLayerMask(this)
            }

            editManager.updateLayerGeometryMask(maskCircle.buildBGFXGeometryMaskParam())
        }
    }

    /**
     * getSize prefers the bitmap's dimensions and falls back to reading the size from orgPath; it
     * gives null when neither is set or the file size can't be read.
     */
    data class Req(
        val orgPath: String? = null,
        val bitmap: Bitmap? = null,
        val effect: PGSpecialEffect,
        val app: Application
    ) {
        /**
         * 取得照片尺寸
         */
        fun getSize(): PGSize? {
            return bitmap?.let { PGSize.of(it.width, it.height) }
                ?: orgPath?.let { path -> FileTimeUtils.getImageSize(path)?.let { PGSize.of(it.width, it.height) } }
        }
    }

    /**
     * Synchronized setters and build let several threads configure one builder; build needs at
     * least one of portView or portSize.
     */
    class Builder {

        private var portView: TextureView? = null

        private var portSize: PGSize? = null

        /**
         * 生成一个SDK实例
         */
        @Synchronized
        fun build(app: Application): SpecialEffectSdk? {
            if (portView == null && portSize == null) {
                AppLogger.error("PGBgfxSdk", "portView 和 portSize 至少有一个需要设置，目前都是 null")
                return null
            }

            return SpecialEffectSdk(
                FXEditManager(
                    app
                )
            ).apply {
                // 优先使用 size 创建
                val size = portSize
                // When both are set, portSize wins and portView is ignored. build returns the
                // instance whatever initSDK reports.
                if (size != null) {
                    editManager.initSDK(null, AIPoint(size.width, size.height))
                } else {
                    editManager.initSDK(portView)
                }
            }
        }

        /**
         * 设置输出Size
         */
        @Synchronized
        fun setPortSize(portSize: PGSize) = this.apply { this.portSize = portSize }

        /**
         * 设置TextureView
         */
        @Synchronized
        fun setPortView(portView: TextureView) = this.apply { this.portView = portView }
    }
}
