package app.face

import android.content.Context
import us.renbenix.aisdk.AINormDetectYP
import us.renbenix.aisdk.components.data.AIImage
import us.renbenix.aisdk.components.param.AIParamNormDetectYP

/**
 * Checks a photo file for blur, exposure, colour temperature and face expressions with the AI
 * SDK's photo check (NORM_DETECT_YP), run with the detection parameters the server hands out.
 */
object FaceDetector {

    /**
     * Returns null when the file can't be decoded or the engine gives no result.
     */
    fun detectFromFile(params: String, context: Context, path: String): DetectionResult? {
        val start = System.currentTimeMillis()
        val image = AIImage(path)
        if (!image.isValid) return null
        val decoded = System.currentTimeMillis()
        val param = AIParamNormDetectYP()
        param.config = params
        param.image_path = path
        val detector = AINormDetectYP(context, image, param)
        val prepared = System.currentTimeMillis()
        val result = detector.getAIEffect(true) ?: return null
        val faceErrorList = result.infos.filter {
            it.is_open_mouth_too_wide || it.is_mouth_shape_crying || it.is_close_eyes || it.is_strabismus_of_eyes
        }.map {
            FaceError(it.center_x, it.center_y, it.is_open_mouth_too_wide, it.is_mouth_shape_crying, it.is_close_eyes, it.is_strabismus_of_eyes)
        }
        return DetectionResult(
            isBlurred = result.is_out_of_focus,
            isColorTemperatureAbnormal = result.is_color_temperature_error,
            isExposureAbnormal = result.is_exposure_error,
            isExpressionAbnormal = faceErrorList.isNotEmpty(),
            faceRatio = result.max_face_area_ratio,
            faceErrorList = faceErrorList,
            logDetail = result.log_detail,
            decodePhotoCost = decoded - start,
            aiParamCost = prepared - decoded,
            costResult = System.currentTimeMillis() - prepared
        )
    }
}
