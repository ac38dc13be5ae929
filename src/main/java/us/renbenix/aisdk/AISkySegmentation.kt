/*
 * Runs sky segmentation on one image by forwarding calls to SkySegmentationManager behind the
 * AIAbiCommon interface. The constructor stores the context, image and library type in inherited
 * fields and initializes the manager, so the manager is ready before getAIEffect is called.
 * getAIEffect builds an AIParam, chooses the model list, runs the manager, copies the error and
 * execution times into inherited fields, and returns the result image or null. clear, enableDebug
 * and openPerformaceDetection pass straight through to the manager.
 */
package us.renbenix.aisdk

import android.content.Context

import us.renbenix.aisdk.components.data.AIImage
import us.renbenix.aisdk.components.param.AIParam
import us.renbenix.aisdk.separated.AIAbiCommon
import us.renbenix.aisdk.tools.AIToolDemo

class AISkySegmentation(ctx: Context,img:AIImage,usingHighPrecision:Boolean = true): AIAbiCommon() {
    private var usingHigh = usingHighPrecision
    init{
        context = ctx
        image = img
        libType = AISDKDefine.AILibType.SKY_SEGMENTATION
        SkySegmentationManager.init(ctx)
    }
    override fun clear() {
        SkySegmentationManager.clear(libType)
    }

    override fun enableDebug(enable: Boolean, outFiles: Boolean) {
        SkySegmentationManager.enableDebugInfo(enable,outFiles)
    }

    override fun getAIEffect(clearWhileFinished: Boolean):AIImage? {
        var param = AIParam(libType,image)
        param.models  = AIToolDemo().getModelPath(libType)
        // With high precision off, the model list from AIToolDemo is replaced by a one-entry list
        // holding a single fixed asset path.
        if(!usingHigh){
            param.models  = ArrayList<String>().apply {
                add("models/sky_segmentation/shufflenet/pgss_shufflenet.onnx.fb")
            }
        }
        var dd =  SkySegmentationManager.getEffect(param,clearWhileFinished)
        // error and execInfo are overwritten on each call, so they describe only the latest run;
        // execInfo becomes null when the manager returns no result.
        error = dd.error
        execInfo = dd.result?.executedTimes?.toTypedArray()
        return dd.result?.image
    }

    override fun openPerformaceDetection(shouldOpen: Boolean) {
        SkySegmentationManager.openPerformaceDetection(shouldOpen)
    }

}
