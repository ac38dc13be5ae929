/*
 * Runs the NORM_DETECT_YP ability through NormDetectYPManager, initialized with the context at
 * construction. getAIEffect attaches the caller's AIParamNormDetectYP to an AIParam built from the
 * image. It stores the manager's error and execution times on this object. It returns the result
 * cast to AIResultNormDetectYP.
 */
package us.renbenix.aisdk

import android.content.Context
import us.renbenix.aisdk.components.data.AIImage
import us.renbenix.aisdk.components.data.AIResultNormDetectYP
import us.renbenix.aisdk.components.param.AIParam
import us.renbenix.aisdk.components.param.AIParamNormDetectYP
import us.renbenix.aisdk.separated.AIAbility

class AINormDetectYP constructor(ctx: Context, img: AIImage, params: AIParamNormDetectYP): AIAbility() {
    private var subParam: AIParamNormDetectYP = params

    init {
        context = ctx
        this.image = img
        this.libType = AISDKDefine.AILibType.NORM_DETECT_YP
        NormDetectYPManager.init(ctx)
    }

    override fun clear() {
        NormDetectYPManager.clear(this.libType)
    }

    override fun enableDebug(enable: Boolean, outFiles: Boolean) {
        NormDetectYPManager.enableDebugInfo(enable, outFiles)
    }

    fun getAIEffect(clearWhileFinished: Boolean): AIResultNormDetectYP?{
        val param = AIParam(this.libType, this.image)
        // The stored parameter object is attached as is, so edits to it between calls take effect.
        param.subParam = subParam
        val result = NormDetectYPManager.getEffect(param, clearWhileFinished)
        this.error = result.error
        this.execInfo = result.result?.executedTimes?.toTypedArray()
        // Yields null when the manager returns no result or one of another type.
        return result.result as? AIResultNormDetectYP
    }

    override fun openPerformaceDetection(shouldOpen: Boolean) {
        NormDetectYPManager.openPerformaceDetection(shouldOpen)
    }
}
