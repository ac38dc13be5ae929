package facemath

import kotlin.math.abs
import kotlin.math.hypot
import us.renbenix.aisdk.AISDKDefine
import us.renbenix.aisdk.components.data.AIFaceDetectionInfo
import us.renbenix.aisdk.components.data.AIPoint
import us.renbenix.aisdk.components.param.AIParamFaceDetection

/**
 * Face geometry for the AI face checks: detection settings, face box area and landmark distances.
 */
object FaceMath {

    /** Single-image detection with the 106 landmarks, which the eye checks index into. */
    fun faceDetectionParams(params: AIParamFaceDetection): AIParamFaceDetection {
        params.isTracking = false
        params.enableLandmars = true
        params.landsFormat = AISDKDefine.AIPreciseLandsFormat.FACEPP_106
        return params
    }

    /** Area of the face box, in the same units as the box. */
    fun faceArea(info: AIFaceDetectionInfo): Float {
        return abs(info.rect.width() * info.rect.height())
    }

    fun pointDistance(a: AIPoint, b: AIPoint): Float {
        return hypot(a.x - b.x, a.y - b.y)
    }
}
