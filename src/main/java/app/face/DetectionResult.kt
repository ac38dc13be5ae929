package app.face

/**
 * One photo's check: the photo-wide flags, the largest face's share of the picture, and each face
 * whose expression has a problem. The costs are milliseconds.
 */
data class DetectionResult(
    val isBlurred: Boolean,
    val isColorTemperatureAbnormal: Boolean,
    val isExposureAbnormal: Boolean,
    val isExpressionAbnormal: Boolean,
    val faceRatio: Float,
    val faceErrorList: List<FaceError>,
    val logDetail: String?,
    val decodePhotoCost: Long,
    val aiParamCost: Long,
    val costResult: Long
)

/**
 * A face with at least one expression problem, at its centre (faceX, faceY).
 */
data class FaceError(
    val faceX: Float,
    val faceY: Float,
    val isMouthTooWide: Boolean,
    val isMouthShapeCrying: Boolean,
    val isCloseEyes: Boolean,
    val isStrabismusOfEyes: Boolean
)
