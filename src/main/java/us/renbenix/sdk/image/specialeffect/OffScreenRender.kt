/*
 * Renders one special effect off screen into a new Bitmap at the source image's size. render
 * builds a fresh SDK for each call, loads the request's bitmap or file into a workstation, enters
 * the effect's workflow with the shared workflow params, applies the effect params, then renders.
 * Each step runs only if the earlier ones succeeded, and on any failure after the SDK exists it
 * still leaves the workflow and releases the SDK before returning null.
 */
package us.renbenix.sdk.image.specialeffect

import android.graphics.Bitmap

import app.effects.EffectParamApplier
import app.logging.AppLogger
import app.util.FileTimeUtils

import us.renbenix.aisdk.AISDKDefine
import us.renbenix.aisdk.components.data.AIImage
import us.renbenix.rego.FXEditDefine
import us.renbenix.rego.FXEditManager
import us.renbenix.rego.params.FXParamWorkStation
import us.renbenix.rego.params.FXParamWorkflow
import us.renbenix.sdk.image.params.PGSize

/**
 * 离屏渲染
 */
class OffScreenRender {
    /**
     * Reused by every render call on this instance; its masking settings are overwritten each time
     * before enterWorkflow.
     */
    private val workflow = FXParamWorkflow()

    /**
     * Returns null when the size is unknown, the SDK can't be built, or the init, workflow or
     * apply step fails.
     */
    fun render(req: SpecialEffectSdk.Req): Bitmap? {
        val size = req.getSize()
        if (size == null) {
            AppLogger.error(
                "PGBGFXOffScreenRender",
                "无法获取原图size， req=$req"
            )
            return null
        }
        size.toString()
        req.toString()
        val sdk = SpecialEffectSdk.Builder()
            //优先使用特效配置的 portSize
            .setPortSize(req.effect.portSize ?: PGSize.default_())
            .build(req.app)
        if (sdk == null) {
            AppLogger.error(
                "PGBGFXOffScreenRender",
                "创建 sdk 失败，请检查 PGBgfxSdk.Builder 中的参数 "
            )
            return null
        }
        val editManeger: FXEditManager = sdk.editManager

        // Stays false when the request has neither a path nor a bitmap, so such a request always
        // ends in the failure branch.
        var res = false


        if (req.orgPath?.isNotEmpty() == true || req.bitmap != null) {
            res = if (FileTimeUtils.isFileExists(req.orgPath) || req.bitmap != null) {
                AppLogger.info("PGBGFXOffScreenRender", "initWorkstation path=${req.orgPath}, bitmap=${req.bitmap}")
                // A bitmap wins over a path when both are set.
                val aiImage = if (req.bitmap == null) {
                    AIImage(req.orgPath)
                } else {
                    AIImage(req.bitmap)
                }
                aiImage.orientation = AISDKDefine.AIImageOrientation.UP
                val workStation = FXParamWorkStation(aiImage).apply {
                    cacheAIMasking = true
                    maskingFeather = 20
                    renderMode = FXEditDefine.StationRenderMode.ENTIRE
                }
                editManeger.initWorkstation(workStation)
            } else {
                false
            }
        }

        AppLogger.info("PGBGFXOffScreenRender", "enterWorkflow")
        // 工作站初始化失败时也会进入工作流
        if (!editManeger.enterWorkflow(req.effect.workFlowType, workflow.also {
            it.enableAIMasking =
                    req.effect.requiredParams.enableSP .enable
            it.maskingFeather = 20
            it.usingMaskingCache = true
        })) {
            // A failed enterWorkflow fails the render even if the workstation loaded.
            res = false
        }


        if (res) {
            AppLogger.info("PGBGFXOffScreenRender", "makeEffect")
            res = EffectParamApplier().apply(
                sdk,
                req.effect,
                false
            )
        }
        if (!res) {
            AppLogger.error(
                "PGBGFXOffScreenRender",
                "做图失败，请检查日志，tag=PGBGFXOffScreenRender"
            )
            editManeger.leaveWorkflow(req.effect.workFlowType)
            editManeger.releaseSDK()
            return null
        }
        // Rendered while the workflow is still entered; leaving it and releasing the SDK come
        // after.
        val bitmap = sdk.renderToBitmap(size)
        editManeger.leaveWorkflow(req.effect.workFlowType)
        editManeger.releaseSDK()
        return bitmap
    }


}
