/*
 * Wraps an AIAutoAdjust engine that turns a request's AI image into a toned bitmap. The engine is
 * built lazily, on the first applyToning call, from the constructor's request. It loads an
 * external model when binPath names an existing regular file and otherwise falls back to a
 * built-in adjust type; both get the same threading and size settings. Each applyToning call
 * points the engine at the new request's image, computes the effect and renders it. Errors come
 * back in a Result instead of being thrown.
 */
package us.renbenix.pat360.domain.ai.ability.toing

import app.fentario.FentaRioRequest
import app.logging.AppLogger
import app.logging.tagFentaRio
import us.renbenix.aisdk.AIAutoAdjust
import us.renbenix.aisdk.components.param.AIParamAutoAdjust
import us.renbenix.aisdk.tools.AIToolDemo

class FentaRioAbility(
    private val req: FentaRioRequest<*>,
    private val autoClear: Boolean
) {

    private val key = "${req.param}-${req.param}"


    /**
     * Built once on first access and reused for every later request, so binPath and param always
     * come from the constructor's request.
     */
    private val autoAdjust by lazy { createAutoAdjust() }

    /**
     * 创建 AIAutoAdjust
     */

    private fun createAutoAdjust(): AIAutoAdjust {
        AppLogger.info("FentaRioAbility", "init sdk ${req.binPath}".tagFentaRio())
        AppLogger.info("FentaRioAbility", "初始化sdk，${req.param}, ${req.binPath}".tagFentaRio())
        val binFile = java.io.File(req.binPath)
        // A missing path or a directory both take the built-in branch.
        return if (!binFile.isDirectory && binFile.exists()) {
            AIAutoAdjust(
                req.context,
                req.aiImage,
                false
            ).apply {
                configOnlineModel(req.binPath, req.param)
            }
        } else {
            AppLogger.error("FentaRioAbility", "bin file is invalid, use inner mode !!!!".tagFentaRio())
            AIAutoAdjust(
                req.context,
                req.aiImage,
                false,
                AIParamAutoAdjust.AutoAdjustType.EFT_20231127
            )
        }.apply {
            // This apply runs on whichever engine the if/else produced.
            resizeThreshold = 10000
            blendThreadNumber = 4
            numberOfThreads = 4
        }
    }


    /**
     * 应用AI调色
     */
    fun applyToning(toningReq: FentaRioRequest<*>) = kotlin.runCatching {
        // The engine still holds the image from its last request, so it is swapped only when the
        // new request carries a different one.
        if (autoAdjust.image != toningReq.aiImage) {
            autoAdjust.image = toningReq.aiImage
        }
        AppLogger.info("FentaRioAbility", "getAIEffect : ${toningReq.image}".tagFentaRio())
        val effect = autoAdjust.getAIEffect(autoClear)
        AppLogger.info("FentaRioAbility", "getBitmap".tagFentaRio())
        // A failure while rendering, including a null image, gives null inside a successful
        // Result, while failures before this point make the outer Result a failure.
        kotlin.runCatching {
            AIToolDemo().getBitmap(autoAdjust.image!!, effect, false)
        }.getOrNull()
    }

    companion object

}
