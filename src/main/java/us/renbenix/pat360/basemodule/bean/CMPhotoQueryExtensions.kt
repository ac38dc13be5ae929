package us.renbenix.pat360.basemodule.bean

// Builders of the SQL "and ..." clauses for the photo query; each clause
// carries "?" placeholders only, the values are bound elsewhere.
object CMPhotoQueryExtensions {

    /**
     * The value is never written into the SQL. It must be bound to this "?" in the same order the
     * clauses are appended. The leading space lets each clause be concatenated straight onto an
     * existing where string.
     */
    fun andBroken(value: String): String = " and broken = ?"
    /**
     * Only the size of the list matters here; it sets the number of placeholders. For example,
     * listOf("a", "b", "c") gives " and broken in (?,?,?)", and exactly three arguments must then
     * be bound in that order. An empty list gives " and broken in ()" with nothing to bind.
     */
    fun andBrokenIn(value: List<String>): String =
        " and broken in (" + value.joinToString(",") { "?" } + ")"
    /**
     * Since only "?" is emitted, any "%" or "_" wildcard has to be inside the bound argument
     * itself.
     */
    fun andBrokenLike(value: String): String = " and broken like ?"
    /**
     * The comparison works on whatever type the bound argument has when the query runs.
     */
    fun andBrokenLarger(value: String): String = " and broken > ?"
    fun andBrokenLargerAndEqual(value: String): String = " and broken >= ?"
    fun andBrokenSmaller(value: String): String = " and broken < ?"
    fun andBrokenSmallerAndEqual(value: String): String = " and broken <= ?"

    fun andSydeRel(value: String): String = " and camera_sn = ?"
    /**
     * Same placeholder rule as andBrokenIn: one "?" per list element, bound in list order.
     */
    fun andSydeRelIn(value: List<String>): String =
        " and camera_sn in (" + value.joinToString(",") { "?" } + ")"
    fun andSydeRelLike(value: String): String = " and camera_sn like ?"
    fun andSydeRelLarger(value: String): String = " and camera_sn > ?"
    fun andSydeRelLargerAndEqual(value: String): String = " and camera_sn >= ?"
    fun andSydeRelSmaller(value: String): String = " and camera_sn < ?"
    fun andSydeRelSmallerAndEqual(value: String): String = " and camera_sn <= ?"

    fun andFaceRatioNew(value: String): String = " and face_ratio_new = ?"
    fun andFaceRatioNewIn(value: List<String>): String =
        " and face_ratio_new in (" + value.joinToString(",") { "?" } + ")"
    fun andFaceRatioNewLike(value: String): String = " and face_ratio_new like ?"
    fun andFaceRatioNewLarger(value: String): String = " and face_ratio_new > ?"
    fun andFaceRatioNewLargerAndEqual(value: String): String = " and face_ratio_new >= ?"
    fun andFaceRatioNewSmaller(value: String): String = " and face_ratio_new < ?"
    fun andFaceRatioNewSmallerAndEqual(value: String): String = " and face_ratio_new <= ?"

    fun andFilterStatePreview(value: String): String = " and filterStatePreview = ?"
    fun andFilterStatePreviewIn(value: List<String>): String =
        " and filterStatePreview in (" + value.joinToString(",") { "?" } + ")"
    fun andFilterStatePreviewLike(value: String): String = " and filterStatePreview like ?"
    fun andFilterStatePreviewLarger(value: String): String = " and filterStatePreview > ?"
    fun andFilterStatePreviewLargerAndEqual(value: String): String = " and filterStatePreview >= ?"
    fun andFilterStatePreviewSmaller(value: String): String = " and filterStatePreview < ?"
    fun andFilterStatePreviewSmallerAndEqual(value: String): String = " and filterStatePreview <= ?"

    fun andImportTime(value: String): String = " and importTime = ?"
    fun andImportTimeIn(value: List<String>): String =
        " and importTime in (" + value.joinToString(",") { "?" } + ")"
    fun andImportTimeLike(value: String): String = " and importTime like ?"
    fun andImportTimeLarger(value: String): String = " and importTime > ?"
    fun andImportTimeLargerAndEqual(value: String): String = " and importTime >= ?"
    fun andImportTimeSmaller(value: String): String = " and importTime < ?"
    fun andImportTimeSmallerAndEqual(value: String): String = " and importTime <= ?"

    fun andIsBlurred(value: String): String = " and is_blurred = ?"
    fun andIsBlurredIn(value: List<String>): String =
        " and is_blurred in (" + value.joinToString(",") { "?" } + ")"
    fun andIsBlurredLike(value: String): String = " and is_blurred like ?"
    fun andIsBlurredLarger(value: String): String = " and is_blurred > ?"
    fun andIsBlurredLargerAndEqual(value: String): String = " and is_blurred >= ?"
    fun andIsBlurredSmaller(value: String): String = " and is_blurred < ?"
    fun andIsBlurredSmallerAndEqual(value: String): String = " and is_blurred <= ?"

    fun andIsColorTemperatureAbnormal(value: String): String = " and is_color_temperature_abnormal = ?"
    fun andIsColorTemperatureAbnormalIn(value: List<String>): String =
        " and is_color_temperature_abnormal in (" + value.joinToString(",") { "?" } + ")"
    fun andIsColorTemperatureAbnormalLike(value: String): String = " and is_color_temperature_abnormal like ?"
    fun andIsColorTemperatureAbnormalLarger(value: String): String = " and is_color_temperature_abnormal > ?"
    fun andIsColorTemperatureAbnormalLargerAndEqual(value: String): String = " and is_color_temperature_abnormal >= ?"
    fun andIsColorTemperatureAbnormalSmaller(value: String): String = " and is_color_temperature_abnormal < ?"
    fun andIsColorTemperatureAbnormalSmallerAndEqual(value: String): String = " and is_color_temperature_abnormal <= ?"

    fun andIsDetected(value: String): String = " and is_detected = ?"
    fun andIsDetectedIn(value: List<String>): String =
        " and is_detected in (" + value.joinToString(",") { "?" } + ")"
    fun andIsDetectedLarger(value: String): String = " and is_detected > ?"
    fun andIsDetectedLargerAndEqual(value: String): String = " and is_detected >= ?"
}
