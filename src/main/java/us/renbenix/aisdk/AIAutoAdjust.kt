/*
 * Wraps the auto-adjust ability. The constructor stores the image and options, sets the library
 * type and initializes AutoAdjustManager with the context. Tuning fields and configOnlineModel
 * should be set before getAIEffect, which builds an AIParam, copies those fields into its
 * auto-adjust sub-parameters and hands it to AutoAdjustManager.getEffect. The call's error and
 * execution times are kept on this object, and the resulting image or null is returned.
 */
package us.renbenix.aisdk

import android.content.Context
import us.renbenix.aisdk.components.data.AIImage
import us.renbenix.aisdk.components.param.AIParam
import us.renbenix.aisdk.components.param.AIParamAutoAdjust
import us.renbenix.aisdk.separated.AIAbiCommon
import us.renbenix.aisdk.tools.AIToolDemo

class AIAutoAdjust constructor(ctx: Context, img: AIImage, autoColorLevel: Boolean = true, eftType: AIParamAutoAdjust.AutoAdjustType = AIParamAutoAdjust.AutoAdjustType.EFT_NORMAL): AIAbiCommon(){
    private var autoColorLevel = true
    private var eftType: AIParamAutoAdjust.AutoAdjustType = AIParamAutoAdjust.AutoAdjustType.EFT_NORMAL
    private var mPath: String? = null
    private var mParam: String? = null
    var useFP16Arithmetic: Boolean = false
    var useFP16Storage: Boolean = false
    /**
     * The default of 1024 is copied as is into the sub-parameter on every getAIEffect call.
     */
    var resizeThreshold: Int = 1024
    /**
     * The default of -1 is passed unchanged to the sub-parameter's blendThreadNumber.
     */
    var blendThreadNumber: Int = -1

    /**
     * 可调整参数，是否开启auto color level，默认为true开启
     * */

    init {
        this.autoColorLevel = autoColorLevel
        this.eftType = eftType;
        context = ctx
        this.image = img
        this.libType = AISDKDefine.AILibType.AUTO_ADJUST
        AutoAdjustManager.init(ctx)
    }

    override fun clear() {
        AutoAdjustManager.clear(this.libType);
    }

    /**
     * Both values must be non-null to take effect. getAIEffect then sends "manual", the path and
     * the param as the model list instead of the default one.
     */
    fun configOnlineModel(modelPath: String, modelParam: String) {
        mPath = modelPath;
        mParam = modelParam;
    }

    override fun enableDebug(enable: Boolean, outFiles: Boolean) {
        AutoAdjustManager.enableDebugInfo(enable, outFiles)
    }

    /**
     * The casts assume AIParam created an AIParamAutoAdjust sub-parameter for this library type,
     * and throw if it did not.
     */
    override fun getAIEffect(clearWhileFinished: Boolean): AIImage? {
        val param = AIParam(this.libType, this.image)
        if (mPath != null && mParam != null) {
            param.models.add("manual")
            param.models.add(mPath!!)
            param.models.add(mParam!!)
        } else {
            // Without a manual model pair, the model list comes from AIToolDemo for this library
            // type.
            param.models = AIToolDemo().getModelPath(this.libType)
        }
        (param.subParam as AIParamAutoAdjust).resizeThreshold = this.resizeThreshold
        (param.subParam as AIParamAutoAdjust).autoColorLevel = this.autoColorLevel;
        (param.subParam as AIParamAutoAdjust).useFP16Arithmetic = this.useFP16Arithmetic;
        (param.subParam as AIParamAutoAdjust).useFP16Storage = this.useFP16Storage;
        (param.subParam as AIParamAutoAdjust).eftType = this.eftType
        (param.subParam as AIParamAutoAdjust).blendThreadNumber = this.blendThreadNumber
        val result = AutoAdjustManager.getEffect(param, clearWhileFinished)
        this.error = result.error
        // The error is always copied, but execInfo and the returned image become null when the
        // manager returns no result.
        this.execInfo = result.result?.executedTimes?.toTypedArray()
        return result.result?.image
    }

    override fun openPerformaceDetection(shouldOpen: Boolean) {
        AutoAdjustManager.openPerformaceDetection(shouldOpen)
    }
}
