/*
 * Holds a photo's anomaly-detection flags and a face ratio. The companion object gives a
 * snake_case key string for each field. isAbnormal folds the four anomaly flags into one answer.
 * faceRatioNew starts at -1f until it is set.
 */
package us.renbenix.pat360.basemodule.bean

data class CMPhotoAnomalyDetectionField(
    //是否已检测过
    var isDetected: Boolean = false,
    //有否模糊
    var isBlurred: Boolean = false,
    //有否色温异常
    var isColorTemperatureAbnormal: Boolean = false,
    //有否曝光异常
    var isExposureAbnormal: Boolean = false,
    //有否表情异常
    var isExpressionAbnormal: Boolean = false,
    //人脸占比
    var faceRatioNew: Float = -1f
) {
    /**
     * True if any of blurred, color temperature, exposure or expression is flagged. isDetected and
     * faceRatioNew are not checked, so a default instance returns false.
     */
    fun isAbnormal(): Boolean {
        return isBlurred || isColorTemperatureAbnormal || isExposureAbnormal || isExpressionAbnormal
    }

    companion object {
        const val IS_DETECTED = "is_detected"
        const val IS_BLURRED = "is_blurred"
        const val IS_COLOR_TEMPERATURE_ABNORMAL = "is_color_temperature_abnormal"
        const val IS_EXPOSURE_ABNORMAL = "is_exposure_abnormal"
        const val IS_EXPRESSION_ABNORMAL = "is_expression_abnormal"
        const val FACE_RATIO_NEW = "face_ratio_new"
    }
}
