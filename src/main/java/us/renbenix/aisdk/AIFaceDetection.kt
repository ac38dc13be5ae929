/*
 * Runs face detection on one image through FaceDetectionManager, which is initialized with the
 * context when the object is built. getAIEffect wraps the image and the caller's
 * AIParamFaceDetection in an AIParam. It records the returned error and execution times on this
 * object. It returns the result only when it is an AIResultFaceDetection. Tracking control and
 * face alignment are native methods called on the instance.
 */
package us.renbenix.aisdk

import android.content.Context
import us.renbenix.aisdk.components.data.AIImage
import us.renbenix.aisdk.components.data.AIPoint
import us.renbenix.aisdk.components.data.AIResultFaceDetection
import us.renbenix.aisdk.components.param.AIParam
import us.renbenix.aisdk.components.param.AIParamFaceDetection
import us.renbenix.aisdk.separated.AIAbility

class AIFaceDetection constructor(ctx: Context, img: AIImage, params: AIParamFaceDetection): AIAbility() {
    /**
     * Holds the caller's object itself, so changes made to it later show up in later getAIEffect
     * calls.
     */
    private var subParam: AIParamFaceDetection = params
    init {
        context = ctx
        this.image = img
        this.libType = AISDKDefine.AILibType.FACE_DETECT
        FaceDetectionManager.init(ctx)
    }

    override fun clear() {
        FaceDetectionManager.clear(this.libType)
    }

    override fun enableDebug(enable: Boolean, outFiles: Boolean) {
        FaceDetectionManager.enableDebugInfo(enable, outFiles)
    }

    fun getAIEffect(clearWhileFinished: Boolean): AIResultFaceDetection?{
        val param = AIParam(this.libType, this.image)
        param.subParam = subParam
        val result = FaceDetectionManager.getEffect(param, clearWhileFinished)
        this.error = result.error
        this.execInfo = result.result?.executedTimes?.toTypedArray()
        // A result of another type, or no result, yields null.
        return result.result as? AIResultFaceDetection
    }

    override fun openPerformaceDetection(shouldOpen: Boolean) {
        FaceDetectionManager.openPerformaceDetection(shouldOpen)
    }

    /**
     * Native calls that take effect outside getAIEffect. Each reports success as a Boolean.
     */
    external  fun setRecessFrame(frames: Int): Boolean
    external  fun rewinTrackingState(): Boolean
    external  fun waitDetectionFinish(): Boolean

    public external  fun faceAlignment(inputImage: AIImage, imagePoints: Array<AIPoint>, chipPoints: Array<AIPoint>,
                                       chipWidth: Int, chipHeight: Int, chipBorder: Int, chipInter: Int, chipFormat: AISDKDefine.AIColorFormat): AIImage
}
