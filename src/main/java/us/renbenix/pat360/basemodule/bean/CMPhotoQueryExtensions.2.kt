package us.renbenix.pat360.basemodule.bean

// SQL fragment builders for the "and" conditions from is_detected through upload_uid.
class CMPhotoQueryExtensions {
    /**
     * Each builder returns text that starts with a space and then "and". This lets fragments be
     * appended one after another onto an existing where clause without tokens running together.
     * Only the "?" placeholder is written into the SQL; the value argument never appears in the
     * returned text. The caller must put the value in the bind arguments at the position that
     * matches this fragment's place in the final string. Swapping the order of two appended
     * fragments without swapping their arguments binds each value to the wrong column.
     */
    fun andPhotoId(value: String): String  = " and photoId = ?"

    /**
     * One "?" is produced per list element, joined by commas. For example, listOf("a", "b", "c")
     * gives " and photoId in (?,?,?)", which then needs exactly three bind arguments in list
     * order. An empty list yields " in ()". A very long list can run past the database's limit on
     * bound parameters. Every other In builder below follows the same rule.
     */
    fun andPhotoIdIn(value:List<String>): String  = " and photoId in (${value.joinToString(separator = ",", transform = { "?" })})"

    /**
     * In these names, Larger maps to ">", LargerAndEqual to ">=", Smaller to "<" and
     * SmallerAndEqual to "<=". Values are always passed as strings. How they order against each
     * column therefore depends on how the database converts a text argument for that column's
     * type.
     */
    fun andPhotoIdLarger(value: String): String  = " and photoId > ?"

    fun andPhotoIdLargerAndEqual(value: String): String  = " and photoId >= ?"

    fun andPhotoIdSmaller(value: String): String  = " and photoId < ?"

    fun andPhotoIdSmallerAndEqual(value: String): String  = " and photoId <= ?"

    /**
     * No wildcards are added here. Any "%" or "_" pattern must already be inside the bound value.
     * Without one, the match works like equality apart from like's own case rules.
     */
    fun andPhotoIdLike(value: String): String  = " and photoId like ?"

    fun andRemotePhotoId(value: String): String  = " and remote_photo_id = ?"

    /**
     * Unlike the photoId fragments, these use the remote_photo_id column. The two identifiers are
     * separate conditions and are bound separately.
     */
    fun andRemotePhotoIdIn(value:List<String>): String  = " and remote_photo_id in (${value.joinToString(separator = ",", transform = { "?" })})"

    fun andRemotePhotoIdLarger(value: String): String  = " and remote_photo_id > ?"

    fun andRemotePhotoIdLargerAndEqual(value: String): String  = " and remote_photo_id >= ?"

    fun andRemotePhotoIdSmaller(value: String): String  = " and remote_photo_id < ?"

    fun andRemotePhotoIdSmallerAndEqual(value: String): String  = " and remote_photo_id <= ?"

    fun andRemotePhotoIdLike(value: String): String  = " and remote_photo_id like ?"

    fun andTagId(value: String): String  = " and tagId = ?"

    fun andTagIdIn(value:List<String>): String  = " and tagId in (${value.joinToString(separator = ",", transform = { "?" })})"

    fun andTagIdLarger(value: String): String  = " and tagId > ?"

    fun andTagIdLargerAndEqual(value: String): String  = " and tagId >= ?"

    fun andTagIdSmaller(value: String): String  = " and tagId < ?"

    fun andTagIdSmallerAndEqual(value: String): String  = " and tagId <= ?"

    fun andTagIdLike(value: String): String  = " and tagId like ?"

    fun andOrderId(value: String): String  = " and orderId = ?"

    fun andOrderIdIn(value:List<String>): String  = " and orderId in (${value.joinToString(separator = ",", transform = { "?" })})"

    fun andOrderIdLarger(value: String): String  = " and orderId > ?"

    fun andOrderIdLargerAndEqual(value: String): String  = " and orderId >= ?"

    fun andOrderIdSmaller(value: String): String  = " and orderId < ?"

    fun andOrderIdSmallerAndEqual(value: String): String  = " and orderId <= ?"

    fun andOrderIdLike(value: String): String  = " and orderId like ?"

    /**
     * The three upload state fragments below each test a different column: JpgLive, JpgBack and
     * Raw. Filtering on several of them means appending several fragments and binding one argument
     * per fragment.
     */
    fun andUploadStateJpgLive(value: String): String  = " and uploadStateJpgLive = ?"

    fun andUploadStateJpgLiveIn(value:List<String>): String  = " and uploadStateJpgLive in (${value.joinToString(separator = ",", transform = { "?" })})"

    fun andUploadStateJpgLiveLarger(value: String): String  = " and uploadStateJpgLive > ?"

    fun andUploadStateJpgLiveLargerAndEqual(value: String): String  = " and uploadStateJpgLive >= ?"

    fun andUploadStateJpgLiveSmaller(value: String): String  = " and uploadStateJpgLive < ?"

    fun andUploadStateJpgLiveSmallerAndEqual(value: String): String  = " and uploadStateJpgLive <= ?"

    fun andUploadStateJpgLiveLike(value: String): String  = " and uploadStateJpgLive like ?"

    fun andUploadStateJpgBack(value: String): String  = " and uploadStateJpgBack = ?"

    fun andUploadStateJpgBackIn(value:List<String>): String  = " and uploadStateJpgBack in (${value.joinToString(separator = ",", transform = { "?" })})"

    fun andUploadStateJpgBackLarger(value: String): String  = " and uploadStateJpgBack > ?"

    fun andUploadStateJpgBackLargerAndEqual(value: String): String  = " and uploadStateJpgBack >= ?"

    fun andUploadStateJpgBackSmaller(value: String): String  = " and uploadStateJpgBack < ?"

    fun andUploadStateJpgBackSmallerAndEqual(value: String): String  = " and uploadStateJpgBack <= ?"

    fun andUploadStateJpgBackLike(value: String): String  = " and uploadStateJpgBack like ?"

    fun andUploadStateRaw(value: String): String  = " and uploadStateRaw = ?"

    fun andUploadStateRawIn(value:List<String>): String  = " and uploadStateRaw in (${value.joinToString(separator = ",", transform = { "?" })})"

    fun andUploadStateRawLarger(value: String): String  = " and uploadStateRaw > ?"

    fun andUploadStateRawLargerAndEqual(value: String): String  = " and uploadStateRaw >= ?"

    fun andUploadStateRawSmaller(value: String): String  = " and uploadStateRaw < ?"

    fun andUploadStateRawSmallerAndEqual(value: String): String  = " and uploadStateRaw <= ?"

    fun andUploadStateRawLike(value: String): String  = " and uploadStateRaw like ?"

    fun andName(value: String): String  = " and name = ?"

    fun andNameIn(value:List<String>): String  = " and name in (${value.joinToString(separator = ",", transform = { "?" })})"

    fun andNameLarger(value: String): String  = " and name > ?"

    fun andNameLargerAndEqual(value: String): String  = " and name >= ?"

    fun andNameSmaller(value: String): String  = " and name < ?"

    fun andNameSmallerAndEqual(value: String): String  = " and name <= ?"

    fun andNameLike(value: String): String  = " and name like ?"

    fun andObjectSize(value: String): String  = " and objectSize = ?"

    fun andObjectSizeIn(value:List<String>): String  = " and objectSize in (${value.joinToString(separator = ",", transform = { "?" })})"

    fun andObjectSizeLarger(value: String): String  = " and objectSize > ?"

    fun andObjectSizeLargerAndEqual(value: String): String  = " and objectSize >= ?"

    fun andObjectSizeSmaller(value: String): String  = " and objectSize < ?"

    fun andObjectSizeSmallerAndEqual(value: String): String  = " and objectSize <= ?"

    fun andObjectSizeLike(value: String): String  = " and objectSize like ?"

    fun andTokenTime(value: String): String  = " and tokenTime = ?"

    fun andTokenTimeIn(value:List<String>): String  = " and tokenTime in (${value.joinToString(separator = ",", transform = { "?" })})"

    fun andTokenTimeLarger(value: String): String  = " and tokenTime > ?"

    fun andTokenTimeLargerAndEqual(value: String): String  = " and tokenTime >= ?"

    fun andTokenTimeSmaller(value: String): String  = " and tokenTime < ?"

    fun andTokenTimeSmallerAndEqual(value: String): String  = " and tokenTime <= ?"

    fun andTokenTimeLike(value: String): String  = " and tokenTime like ?"

    fun andState(value: String): String  = " and state = ?"

    fun andStateIn(value:List<String>): String  = " and state in (${value.joinToString(separator = ",", transform = { "?" })})"

    fun andStateLarger(value: String): String  = " and state > ?"

    fun andStateLargerAndEqual(value: String): String  = " and state >= ?"

    fun andStateSmaller(value: String): String  = " and state < ?"

    fun andStateSmallerAndEqual(value: String): String  = " and state <= ?"

    fun andStateLike(value: String): String  = " and state like ?"

    fun andSource(value: String): String  = " and source = ?"

    fun andSourceIn(value:List<String>): String  = " and source in (${value.joinToString(separator = ",", transform = { "?" })})"

    fun andSourceLarger(value: String): String  = " and source > ?"

    fun andSourceLargerAndEqual(value: String): String  = " and source >= ?"

    fun andSourceSmaller(value: String): String  = " and source < ?"

    fun andSourceSmallerAndEqual(value: String): String  = " and source <= ?"

    fun andSourceLike(value: String): String  = " and source like ?"

    fun andUploadUid(value: String): String  = " and upload_uid = ?"

    fun andUploadUidIn(value:List<String>): String  = " and upload_uid in (${value.joinToString(separator = ",", transform = { "?" })})"

    fun andUploadUidLarger(value: String): String  = " and upload_uid > ?"

    fun andUploadUidLargerAndEqual(value: String): String  = " and upload_uid >= ?"

    fun andUploadUidSmaller(value: String): String  = " and upload_uid < ?"

    fun andUploadUidSmallerAndEqual(value: String): String  = " and upload_uid <= ?"

    fun andUploadUidLike(value: String): String  = " and upload_uid like ?"

    fun andRating(value: String): String  = " and rating = ?"

    fun andRatingIn(value:List<String>): String  = " and rating in (${value.joinToString(separator = ",", transform = { "?" })})"

    fun andRatingLarger(value: String): String  = " and rating > ?"

    fun andRatingLargerAndEqual(value: String): String  = " and rating >= ?"

    fun andRatingSmaller(value: String): String  = " and rating < ?"

    fun andRatingSmallerAndEqual(value: String): String  = " and rating <= ?"

    fun andRatingLike(value: String): String  = " and rating like ?"

    fun andIsLocked(value: String): String  = " and is_locked = ?"

    fun andIsLockedIn(value:List<String>): String  = " and is_locked in (${value.joinToString(separator = ",", transform = { "?" })})"

    fun andIsLockedLarger(value: String): String  = " and is_locked > ?"

    fun andIsLockedLargerAndEqual(value: String): String  = " and is_locked >= ?"

    fun andIsLockedSmaller(value: String): String  = " and is_locked < ?"

    fun andIsLockedSmallerAndEqual(value: String): String  = " and is_locked <= ?"

    fun andIsLockedLike(value: String): String  = " and is_locked like ?"

    fun andIsExpressionAbnormal(value: String): String  = " and is_expression_abnormal = ?"

    fun andIsExpressionAbnormalIn(value:List<String>): String  = " and is_expression_abnormal in (${value.joinToString(separator = ",", transform = { "?" })})"

    fun andIsExpressionAbnormalLarger(value: String): String  = " and is_expression_abnormal > ?"

    fun andIsExpressionAbnormalLargerAndEqual(value: String): String  = " and is_expression_abnormal >= ?"

    fun andIsExpressionAbnormalSmaller(value: String): String  = " and is_expression_abnormal < ?"

    fun andIsExpressionAbnormalSmallerAndEqual(value: String): String  = " and is_expression_abnormal <= ?"

    fun andIsExpressionAbnormalLike(value: String): String  = " and is_expression_abnormal like ?"

    fun andIsExposureAbnormal(value: String): String  = " and is_exposure_abnormal = ?"

    fun andIsExposureAbnormalIn(value:List<String>): String  = " and is_exposure_abnormal in (${value.joinToString(separator = ",", transform = { "?" })})"

    fun andIsExposureAbnormalLarger(value: String): String  = " and is_exposure_abnormal > ?"

    fun andIsExposureAbnormalLargerAndEqual(value: String): String  = " and is_exposure_abnormal >= ?"

    fun andIsExposureAbnormalSmaller(value: String): String  = " and is_exposure_abnormal < ?"

    fun andIsExposureAbnormalSmallerAndEqual(value: String): String  = " and is_exposure_abnormal <= ?"

    fun andIsExposureAbnormalLike(value: String): String  = " and is_exposure_abnormal like ?"

    /**
     * For is_detected, this class builds only the less-than, less-or-equal and like forms.
     * Equality on this column has to be written without these helpers.
     */
    fun andIsDetectedSmaller(value: String): String  = " and is_detected < ?"

    fun andIsDetectedSmallerAndEqual(value: String): String  = " and is_detected <= ?"

    fun andIsDetectedLike(value: String): String  = " and is_detected like ?"

}
