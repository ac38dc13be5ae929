/*
 * Turns a CMPhotoQueryParams filter into parameterized SQL against the photos table and returns
 * the SQL text together with its bound values as a SqlQueryResult. The and-helpers return single
 * condition fragments with "?" placeholders. Their text matches, column for column and operator
 * for operator, what getSqlQueryResult and getSqlQueryResultAll emit. Both builders start from
 * "where 1=1" and walk the same 25 nullable filter fields in one fixed order. For each non-null
 * field they append one fragment and push its values onto an argument list in the same step, so
 * placeholders and values stay aligned. getSqlStr and getSqlStrAll forward to the builders, while
 * query and queryAll hand a column list to the CMPhotoQueryBuilder constructor.
 */
package us.renbenix.pat360.basemodule.bean

import com.evvitra.QueryType
import com.evvitra.SqlQueryResult

// Builders of the SQL "and ..." clauses for the photo query; each clause
// carries "?" placeholders only, the values are bound elsewhere.
object CMPhotoQueryExtensions {

    /**
     * Starts with a space and the word and, so the fragment can be appended straight after "where
     * 1=1" or after any other fragment from this object. The single "?" means whoever runs the
     * query must bind exactly one value at this position in the argument array.
     */
    fun andBroken(value: String): String = " and broken = ?"
    /**
     * Emits one "?" per list element and never puts the elements themselves into the SQL text. A
     * list of three gives " and broken in (?,?,?)", and the caller then binds the three elements
     * in list order. An empty list gives " and broken in ()" with nothing to bind.
     */
    fun andBrokenIn(value: List<String>): String =
        " and broken in (" + value.joinToString(",") { "?" } + ")"
    /**
     * The fragment carries no "%" of its own. The LIKE branch of getSqlQueryResult wraps the bound
     * value as "%value%", but here any wildcard must already be inside the value the caller binds.
     */
    fun andBrokenLike(value: String): String = " and broken like ?"
    /**
     * Strict greater-than. The LargerAndEqual, Smaller and SmallerAndEqual builders that follow
     * differ only in the operator, giving >, >=, < and <= over the same column, each with one
     * placeholder.
     */
    fun andBrokenLarger(value: String): String = " and broken > ?"
    fun andBrokenLargerAndEqual(value: String): String = " and broken >= ?"
    fun andBrokenSmaller(value: String): String = " and broken < ?"
    fun andBrokenSmallerAndEqual(value: String): String = " and broken <= ?"

    /**
     * Every builder in this group writes camera_sn into the SQL text. The sydeRel part of the
     * function names never appears in the query.
     */
    fun andSydeRel(value: String): String = " and camera_sn = ?"
    /**
     * The placeholder count follows the list size alone: two elements give " and camera_sn in
     * (?,?)", and exactly two values must then be bound in that order.
     */
    fun andSydeRelIn(value: List<String>): String =
        " and camera_sn in (" + value.joinToString(",") { "?" } + ")"
    /**
     * To match a camera_sn that contains a substring, the caller binds the value with "%" on both
     * sides, for example "%AB%". A value bound without "%" makes this fragment behave like an
     * equality test under LIKE rules.
     */
    fun andSydeRelLike(value: String): String = " and camera_sn like ?"
    fun andSydeRelLarger(value: String): String = " and camera_sn > ?"
    fun andSydeRelLargerAndEqual(value: String): String = " and camera_sn >= ?"
    fun andSydeRelSmaller(value: String): String = " and camera_sn < ?"
    fun andSydeRelSmallerAndEqual(value: String): String = " and camera_sn <= ?"

    /**
     * Column names in this object mix snake_case, such as face_ratio_new, and camelCase, such as
     * filterStatePreview. Each builder copies the exact column spelling, so a renamed column must
     * be changed here and in both getSqlQueryResult methods.
     */
    fun andFaceRatioNew(value: String): String = " and face_ratio_new = ?"
    /**
     * A list of four values yields " and face_ratio_new in (?,?,?,?)". The four bound values must
     * be appended to the argument array in the same order as the list, directly after the values
     * of any earlier fragments.
     */
    fun andFaceRatioNewIn(value: List<String>): String =
        " and face_ratio_new in (" + value.joinToString(",") { "?" } + ")"
    fun andFaceRatioNewLike(value: String): String = " and face_ratio_new like ?"
    fun andFaceRatioNewLarger(value: String): String = " and face_ratio_new > ?"
    /**
     * Inclusive lower bound: with a bound value v, rows whose face_ratio_new equals v also pass,
     * which andFaceRatioNewLarger would exclude.
     */
    fun andFaceRatioNewLargerAndEqual(value: String): String = " and face_ratio_new >= ?"
    fun andFaceRatioNewSmaller(value: String): String = " and face_ratio_new < ?"
    fun andFaceRatioNewSmallerAndEqual(value: String): String = " and face_ratio_new <= ?"

    /**
     * Calling this twice simply concatenates two equality conditions on filterStatePreview that
     * must both hold, because every fragment joins with and. Each call then needs its own bound
     * value.
     */
    fun andFilterStatePreview(value: String): String = " and filterStatePreview = ?"
    /**
     * The transform lambda returns "?" for every element, so element types or contents never reach
     * the SQL text; only the list length changes the output.
     */
    fun andFilterStatePreviewIn(value: List<String>): String =
        " and filterStatePreview in (" + value.joinToString(",") { "?" } + ")"
    fun andFilterStatePreviewLike(value: String): String = " and filterStatePreview like ?"
    fun andFilterStatePreviewLarger(value: String): String = " and filterStatePreview > ?"
    fun andFilterStatePreviewLargerAndEqual(value: String): String = " and filterStatePreview >= ?"
    fun andFilterStatePreviewSmaller(value: String): String = " and filterStatePreview < ?"
    fun andFilterStatePreviewSmallerAndEqual(value: String): String = " and filterStatePreview <= ?"

    /**
     * One fragment binds one value. A sequence such as andImportTime followed by andState
     * therefore needs two bound values, importTime first and state second, matching the order in
     * which the text was appended.
     */
    fun andImportTime(value: String): String = " and importTime = ?"
    /**
     * For a list ["a","b"], the result is " and importTime in (?,?)". The list itself is not bound
     * as one argument; its elements go in one by one.
     */
    fun andImportTimeIn(value: List<String>): String =
        " and importTime in (" + value.joinToString(",") { "?" } + ")"
    fun andImportTimeLike(value: String): String = " and importTime like ?"
    fun andImportTimeLarger(value: String): String = " and importTime > ?"
    /**
     * Pairing this with andImportTimeSmaller gives a half-open range, " and importTime >= ? and
     * importTime < ?". Its two values must be bound lower bound first to match the placeholder
     * order.
     */
    fun andImportTimeLargerAndEqual(value: String): String = " and importTime >= ?"
    fun andImportTimeSmaller(value: String): String = " and importTime < ?"
    fun andImportTimeSmallerAndEqual(value: String): String = " and importTime <= ?"

    /**
     * The text is appended as it stands. The resulting SQL is only valid where the surrounding
     * query already has a where clause, as the "where 1=1" base in getSqlQueryResult provides.
     */
    fun andIsBlurred(value: String): String = " and is_blurred = ?"
    /**
     * The In fragment ends with a closing parenthesis, so further fragments can be appended right
     * after it without extra separators.
     */
    fun andIsBlurredIn(value: List<String>): String =
        " and is_blurred in (" + value.joinToString(",") { "?" } + ")"
    fun andIsBlurredLike(value: String): String = " and is_blurred like ?"
    fun andIsBlurredLarger(value: String): String = " and is_blurred > ?"
    fun andIsBlurredLargerAndEqual(value: String): String = " and is_blurred >= ?"
    fun andIsBlurredSmaller(value: String): String = " and is_blurred < ?"
    fun andIsBlurredSmallerAndEqual(value: String): String = " and is_blurred <= ?"

    /**
     * The column name is long and easy to misspell. This fragment and the one getSqlQueryResult
     * writes for isColorTemperatureAbnormal share the exact spelling
     * is_color_temperature_abnormal.
     */
    fun andIsColorTemperatureAbnormal(value: String): String = " and is_color_temperature_abnormal = ?"
    fun andIsColorTemperatureAbnormalIn(value: List<String>): String =
        " and is_color_temperature_abnormal in (" + value.joinToString(",") { "?" } + ")"
    /**
     * The LIKE fragment binds one value; a pattern such as "%1%" must be built by the caller
     * before binding.
     */
    fun andIsColorTemperatureAbnormalLike(value: String): String = " and is_color_temperature_abnormal like ?"
    fun andIsColorTemperatureAbnormalLarger(value: String): String = " and is_color_temperature_abnormal > ?"
    fun andIsColorTemperatureAbnormalLargerAndEqual(value: String): String = " and is_color_temperature_abnormal >= ?"
    fun andIsColorTemperatureAbnormalSmaller(value: String): String = " and is_color_temperature_abnormal < ?"
    fun andIsColorTemperatureAbnormalSmallerAndEqual(value: String): String = " and is_color_temperature_abnormal <= ?"

    /**
     * The is_detected group is split. Equality, In, Larger and LargerAndEqual are here, while
     * Smaller, SmallerAndEqual and Like sit at the end of the object, after the
     * is_exposure_abnormal group.
     */
    fun andIsDetected(value: String): String = " and is_detected = ?"
    fun andIsDetectedIn(value: List<String>): String =
        " and is_detected in (" + value.joinToString(",") { "?" } + ")"
    fun andIsDetectedLarger(value: String): String = " and is_detected > ?"
    fun andIsDetectedLargerAndEqual(value: String): String = " and is_detected >= ?"

    // SQL fragment builders for the "and" conditions from is_detected through upload_uid.
    fun andPhotoId(value: String): String  = " and photoId = ?"

    /**
     * Same placeholder expansion as the other In builders, written with the named separator and
     * transform arguments. For ["7","8"] the result is " and photoId in (?,?)".
     */
    fun andPhotoIdIn(value:List<String>): String  = " and photoId in (${value.joinToString(separator = ",", transform = { "?" })})"

    fun andPhotoIdLarger(value: String): String  = " and photoId > ?"

    fun andPhotoIdLargerAndEqual(value: String): String  = " and photoId >= ?"

    /**
     * Strict upper bound on photoId. Combined with andPhotoIdLargerAndEqual, it selects a
     * half-open id window, with two values bound in the order the fragments were appended.
     */
    fun andPhotoIdSmaller(value: String): String  = " and photoId < ?"

    fun andPhotoIdSmallerAndEqual(value: String): String  = " and photoId <= ?"

    /**
     * getSqlQueryResult binds "%12%" for a LIKE value of 12, so it matches any photoId that
     * contains 12. This helper leaves the pattern entirely to the caller, who may bind "12%" for a
     * prefix match instead.
     */
    fun andPhotoIdLike(value: String): String  = " and photoId like ?"

    /**
     * Identical to the text getSqlQueryResult appends for remotePhotoId with EQUAL. A
     * hand-assembled query and a params-built one therefore agree on the column spelling
     * remote_photo_id.
     */
    fun andRemotePhotoId(value: String): String  = " and remote_photo_id = ?"

    /**
     * For three remote ids, the result is " and remote_photo_id in (?,?,?)". The ids must be bound
     * after any values of fragments appended before this one.
     */
    fun andRemotePhotoIdIn(value:List<String>): String  = " and remote_photo_id in (${value.joinToString(separator = ",", transform = { "?" })})"

    fun andRemotePhotoIdLarger(value: String): String  = " and remote_photo_id > ?"

    fun andRemotePhotoIdLargerAndEqual(value: String): String  = " and remote_photo_id >= ?"

    fun andRemotePhotoIdSmaller(value: String): String  = " and remote_photo_id < ?"

    fun andRemotePhotoIdSmallerAndEqual(value: String): String  = " and remote_photo_id <= ?"

    fun andRemotePhotoIdLike(value: String): String  = " and remote_photo_id like ?"

    fun andTagId(value: String): String  = " and tagId = ?"

    /**
     * An empty list yields " and tagId in ()" with no placeholders. Nothing is bound for it, and
     * later fragments keep their positions in the argument array.
     */
    fun andTagIdIn(value:List<String>): String  = " and tagId in (${value.joinToString(separator = ",", transform = { "?" })})"

    fun andTagIdLarger(value: String): String  = " and tagId > ?"

    fun andTagIdLargerAndEqual(value: String): String  = " and tagId >= ?"

    fun andTagIdSmaller(value: String): String  = " and tagId < ?"

    /**
     * Inclusive upper bound: a bound value of 10 keeps rows whose tagId is exactly 10 as well as
     * smaller ones.
     */
    fun andTagIdSmallerAndEqual(value: String): String  = " and tagId <= ?"

    fun andTagIdLike(value: String): String  = " and tagId like ?"

    fun andOrderId(value: String): String  = " and orderId = ?"

    /**
     * The list length decides the placeholder count. Five order ids give five "?" separated by
     * commas inside the parentheses.
     */
    fun andOrderIdIn(value:List<String>): String  = " and orderId in (${value.joinToString(separator = ",", transform = { "?" })})"

    fun andOrderIdLarger(value: String): String  = " and orderId > ?"

    fun andOrderIdLargerAndEqual(value: String): String  = " and orderId >= ?"

    fun andOrderIdSmaller(value: String): String  = " and orderId < ?"

    fun andOrderIdSmallerAndEqual(value: String): String  = " and orderId <= ?"

    /**
     * A LIKE on orderId gets no wildcards from this helper, so the bound value decides whether it
     * is an exact or a partial match.
     */
    fun andOrderIdLike(value: String): String  = " and orderId like ?"

    fun andUploadStateJpgLive(value: String): String  = " and uploadStateJpgLive = ?"

    /**
     * One "?" per element. A two-state list gives " and uploadStateJpgLive in (?,?)", which is the
     * same text getSqlQueryResult builds for an IN filter on uploadStateJpgLive.
     */
    fun andUploadStateJpgLiveIn(value:List<String>): String  = " and uploadStateJpgLive in (${value.joinToString(separator = ",", transform = { "?" })})"

    fun andUploadStateJpgLiveLarger(value: String): String  = " and uploadStateJpgLive > ?"

    fun andUploadStateJpgLiveLargerAndEqual(value: String): String  = " and uploadStateJpgLive >= ?"

    fun andUploadStateJpgLiveSmaller(value: String): String  = " and uploadStateJpgLive < ?"

    fun andUploadStateJpgLiveSmallerAndEqual(value: String): String  = " and uploadStateJpgLive <= ?"

    /**
     * The caller supplies the pattern. getSqlQueryResult, by contrast, wraps the value as
     * "%value%" for this column.
     */
    fun andUploadStateJpgLiveLike(value: String): String  = " and uploadStateJpgLive like ?"

    /**
     * The uploadStateJpgLive, uploadStateJpgBack and uploadStateRaw groups each target a separate
     * column. A condition on one says nothing about the other two, so filtering on several needs
     * one fragment and one bound value per column.
     */
    fun andUploadStateJpgBack(value: String): String  = " and uploadStateJpgBack = ?"

    fun andUploadStateJpgBackIn(value:List<String>): String  = " and uploadStateJpgBack in (${value.joinToString(separator = ",", transform = { "?" })})"

    fun andUploadStateJpgBackLarger(value: String): String  = " and uploadStateJpgBack > ?"

    fun andUploadStateJpgBackLargerAndEqual(value: String): String  = " and uploadStateJpgBack >= ?"

    fun andUploadStateJpgBackSmaller(value: String): String  = " and uploadStateJpgBack < ?"

    fun andUploadStateJpgBackSmallerAndEqual(value: String): String  = " and uploadStateJpgBack <= ?"

    fun andUploadStateJpgBackLike(value: String): String  = " and uploadStateJpgBack like ?"

    fun andUploadStateRaw(value: String): String  = " and uploadStateRaw = ?"

    /**
     * The number of placeholders equals the size of the list passed in. Each element must be bound
     * separately, in list order.
     */
    fun andUploadStateRawIn(value:List<String>): String  = " and uploadStateRaw in (${value.joinToString(separator = ",", transform = { "?" })})"

    fun andUploadStateRawLarger(value: String): String  = " and uploadStateRaw > ?"

    fun andUploadStateRawLargerAndEqual(value: String): String  = " and uploadStateRaw >= ?"

    fun andUploadStateRawSmaller(value: String): String  = " and uploadStateRaw < ?"

    fun andUploadStateRawSmallerAndEqual(value: String): String  = " and uploadStateRaw <= ?"

    fun andUploadStateRawLike(value: String): String  = " and uploadStateRaw like ?"

    fun andName(value: String): String  = " and name = ?"

    fun andNameIn(value:List<String>): String  = " and name in (${value.joinToString(separator = ",", transform = { "?" })})"

    /**
     * The strict comparison against the bound value follows the database's ordering rules for the
     * name column's stored type. This code adds no collation or case handling.
     */
    fun andNameLarger(value: String): String  = " and name > ?"

    fun andNameLargerAndEqual(value: String): String  = " and name >= ?"

    fun andNameSmaller(value: String): String  = " and name < ?"

    fun andNameSmallerAndEqual(value: String): String  = " and name <= ?"

    /**
     * Matching names that start with a prefix needs the caller to bind "prefix%".
     * getSqlQueryResult always binds "%value%", which matches the text anywhere in the name.
     */
    fun andNameLike(value: String): String  = " and name like ?"

    fun andObjectSize(value: String): String  = " and objectSize = ?"

    fun andObjectSizeIn(value:List<String>): String  = " and objectSize in (${value.joinToString(separator = ",", transform = { "?" })})"

    /**
     * A threshold such as 1024 bound to this fragment keeps rows whose objectSize is greater than
     * 1024. Rows equal to 1024 need andObjectSizeLargerAndEqual.
     */
    fun andObjectSizeLarger(value: String): String  = " and objectSize > ?"

    fun andObjectSizeLargerAndEqual(value: String): String  = " and objectSize >= ?"

    fun andObjectSizeSmaller(value: String): String  = " and objectSize < ?"

    fun andObjectSizeSmallerAndEqual(value: String): String  = " and objectSize <= ?"

    fun andObjectSizeLike(value: String): String  = " and objectSize like ?"

    fun andTokenTime(value: String): String  = " and tokenTime = ?"

    /**
     * Two time values give " and tokenTime in (?,?)". The times are bound as given, with no
     * conversion done here.
     */
    fun andTokenTimeIn(value:List<String>): String  = " and tokenTime in (${value.joinToString(separator = ",", transform = { "?" })})"

    /**
     * andTokenTimeLarger and andTokenTimeSmallerAndEqual together form the range " and tokenTime >
     * ? and tokenTime <= ?". The bound values go lower bound first.
     */
    fun andTokenTimeLarger(value: String): String  = " and tokenTime > ?"

    fun andTokenTimeLargerAndEqual(value: String): String  = " and tokenTime >= ?"

    fun andTokenTimeSmaller(value: String): String  = " and tokenTime < ?"

    fun andTokenTimeSmallerAndEqual(value: String): String  = " and tokenTime <= ?"

    fun andTokenTimeLike(value: String): String  = " and tokenTime like ?"

    fun andState(value: String): String  = " and state = ?"

    /**
     * For states [0, 1], the result is " and state in (?,?)", and both states must be bound, 0
     * then 1.
     */
    fun andStateIn(value:List<String>): String  = " and state in (${value.joinToString(separator = ",", transform = { "?" })})"

    fun andStateLarger(value: String): String  = " and state > ?"

    fun andStateLargerAndEqual(value: String): String  = " and state >= ?"

    fun andStateSmaller(value: String): String  = " and state < ?"

    fun andStateSmallerAndEqual(value: String): String  = " and state <= ?"

    /**
     * The like fragment for state needs its pattern supplied by the caller, because no "%" is
     * added here.
     */
    fun andStateLike(value: String): String  = " and state like ?"

    /**
     * Equality on source with one placeholder. It matches the clause getSqlQueryResult writes when
     * params.source has type EQUAL.
     */
    fun andSource(value: String): String  = " and source = ?"

    /**
     * The list length alone sets the placeholder count; the source values themselves never enter
     * the SQL string.
     */
    fun andSourceIn(value:List<String>): String  = " and source in (${value.joinToString(separator = ",", transform = { "?" })})"

    fun andSourceLarger(value: String): String  = " and source > ?"

    fun andSourceLargerAndEqual(value: String): String  = " and source >= ?"

    fun andSourceSmaller(value: String): String  = " and source < ?"

    fun andSourceSmallerAndEqual(value: String): String  = " and source <= ?"

    fun andSourceLike(value: String): String  = " and source like ?"

    /**
     * The property is named uploadUid, but this fragment, like getSqlQueryResult, writes the
     * snake_case column upload_uid.
     */
    fun andUploadUid(value: String): String  = " and upload_uid = ?"

    /**
     * For two uploader ids, the result is " and upload_uid in (?,?)". Exactly two values follow in
     * the argument array.
     */
    fun andUploadUidIn(value:List<String>): String  = " and upload_uid in (${value.joinToString(separator = ",", transform = { "?" })})"

    fun andUploadUidLarger(value: String): String  = " and upload_uid > ?"

    fun andUploadUidLargerAndEqual(value: String): String  = " and upload_uid >= ?"

    fun andUploadUidSmaller(value: String): String  = " and upload_uid < ?"

    fun andUploadUidSmallerAndEqual(value: String): String  = " and upload_uid <= ?"

    fun andUploadUidLike(value: String): String  = " and upload_uid like ?"

    /**
     * Equality fragment for rating with one placeholder. The bound value is compared as the
     * database stores rating; this code performs no conversion.
     */
    fun andRating(value: String): String  = " and rating = ?"

    fun andRatingIn(value:List<String>): String  = " and rating in (${value.joinToString(separator = ",", transform = { "?" })})"

    fun andRatingLarger(value: String): String  = " and rating > ?"

    /**
     * Inclusive lower bound: binding 3 keeps ratings of 3 and above, while andRatingLarger with 3
     * starts above 3.
     */
    fun andRatingLargerAndEqual(value: String): String  = " and rating >= ?"

    fun andRatingSmaller(value: String): String  = " and rating < ?"

    fun andRatingSmallerAndEqual(value: String): String  = " and rating <= ?"

    fun andRatingLike(value: String): String  = " and rating like ?"

    /**
     * Equality on is_locked. It is the same fragment getSqlQueryResult produces for isLocked with
     * type EQUAL.
     */
    fun andIsLocked(value: String): String  = " and is_locked = ?"

    /**
     * A list of two values gives " and is_locked in (?,?)", with both values bound in order.
     */
    fun andIsLockedIn(value:List<String>): String  = " and is_locked in (${value.joinToString(separator = ",", transform = { "?" })})"

    fun andIsLockedLarger(value: String): String  = " and is_locked > ?"

    fun andIsLockedLargerAndEqual(value: String): String  = " and is_locked >= ?"

    fun andIsLockedSmaller(value: String): String  = " and is_locked < ?"

    fun andIsLockedSmallerAndEqual(value: String): String  = " and is_locked <= ?"

    fun andIsLockedLike(value: String): String  = " and is_locked like ?"

    fun andIsExpressionAbnormal(value: String): String  = " and is_expression_abnormal = ?"

    /**
     * Placeholder count equals list size. Three values give " and is_expression_abnormal in
     * (?,?,?)".
     */
    fun andIsExpressionAbnormalIn(value:List<String>): String  = " and is_expression_abnormal in (${value.joinToString(separator = ",", transform = { "?" })})"

    fun andIsExpressionAbnormalLarger(value: String): String  = " and is_expression_abnormal > ?"

    fun andIsExpressionAbnormalLargerAndEqual(value: String): String  = " and is_expression_abnormal >= ?"

    fun andIsExpressionAbnormalSmaller(value: String): String  = " and is_expression_abnormal < ?"

    fun andIsExpressionAbnormalSmallerAndEqual(value: String): String  = " and is_expression_abnormal <= ?"

    fun andIsExpressionAbnormalLike(value: String): String  = " and is_expression_abnormal like ?"

    /**
     * Equality on is_exposure_abnormal with one placeholder, matching the EQUAL text in both
     * getSqlQueryResult methods.
     */
    fun andIsExposureAbnormal(value: String): String  = " and is_exposure_abnormal = ?"

    /**
     * Elements of the list are bound individually. The list object itself must not be bound as a
     * single argument, or the single value would sit against many placeholders.
     */
    fun andIsExposureAbnormalIn(value:List<String>): String  = " and is_exposure_abnormal in (${value.joinToString(separator = ",", transform = { "?" })})"

    fun andIsExposureAbnormalLarger(value: String): String  = " and is_exposure_abnormal > ?"

    fun andIsExposureAbnormalLargerAndEqual(value: String): String  = " and is_exposure_abnormal >= ?"

    fun andIsExposureAbnormalSmaller(value: String): String  = " and is_exposure_abnormal < ?"

    fun andIsExposureAbnormalSmallerAndEqual(value: String): String  = " and is_exposure_abnormal <= ?"

    fun andIsExposureAbnormalLike(value: String): String  = " and is_exposure_abnormal like ?"

    /**
     * This completes the is_detected group begun near the top of the object. The text matches the
     * SMALLER branch that getSqlQueryResult writes for isDetected.
     */
    fun andIsDetectedSmaller(value: String): String  = " and is_detected < ?"

    fun andIsDetectedSmallerAndEqual(value: String): String  = " and is_detected <= ?"

    /**
     * The like fragment for is_detected takes its pattern from the caller. No "%" is added, unlike
     * the LIKE branch of getSqlQueryResult.
     */
    fun andIsDetectedLike(value: String): String  = " and is_detected like ?"


    /**
     * Builds "select <columns> from photos where 1=1" followed by one condition per non-null
     * filter field of params. It returns the SQL and its argument array as a SqlQueryResult.
     * Column names are spliced in as text, while every filter value travels through a "?"
     * placeholder.
     */
    fun getSqlQueryResult(params:CMPhotoQueryParams,vararg selectColumnName:String): SqlQueryResult {

        // The guard runs before any SQL is built, so a call with no column names fails at once
        // with IllegalArgumentException. Without it, the query would become "select  from photos
        // where 1=1".
        if (selectColumnName.isEmpty()) {
            throw IllegalArgumentException("必须至少传一个选择字段")
        }

        // Column names are joined with "," and no quoting. Passing "photoId" and "name" gives
        // "select photoId,name from photos where 1=1". The "1=1" lets every condition below start
        // with " and" without tracking whether it is the first.
        val sql = StringBuilder("select " + selectColumnName.toList().joinToString(",") + " from photos where 1=1");
        // Holds the values bound to the "?" placeholders, in the order they appear in the SQL.
        // Filter values are added as given, without conversion, except for LIKE, which adds a
        // string.
        val args  = mutableListOf<Any>()


        // Every filter block follows one pattern: skip when the field is null, otherwise test its
        // type against seven QueryType values in turn and append exactly one fragment plus its
        // values. A type matching none of the seven falls through and adds nothing. For example,
        // photoId (EQUAL, 5) appends " and photoId = ?" and adds 5.
        params.photoId?.let {  if(it.type == QueryType.LARGER){ sql.append(" and photoId > ?"); args.add(params.photoId!!.value) }  else if(it.type == QueryType.LARGER_AND_EQUAL){ sql.append(" and photoId >= ?"); args.add(params.photoId!!.value) }else if(it.type == QueryType.SMALLER){ sql.append(" and photoId < ?"); args.add(params.photoId!!.value) }else if(it.type == QueryType.SMALLER_AND_EQUAL){ sql.append(" and photoId <= ?"); args.add(params.photoId!!.value) }else if(it.type == QueryType.EQUAL){ sql.append(" and photoId = ?"); args.add(params.photoId!!.value) }else if(it.type == QueryType.IN){ val value = params.photoId!!.value as List<Any>; sql.append(" and photoId in (${value.joinToString(",", transform = {"?"})})");  args.addAll(value) }else if(it.type == QueryType.LIKE){ sql.append(" and photoId like ?"); args.add("%${params.photoId!!.value}%")} }


        // For IN the value must be a List. remotePhotoId (IN, [a, b, c]) appends " and
        // remote_photo_id in (?,?,?)" and adds all three elements. A value that is not a List
        // makes the as-cast throw ClassCastException, and the whole call fails.
        params.remotePhotoId?.let {  if(it.type == QueryType.LARGER){ sql.append(" and remote_photo_id > ?"); args.add(params.remotePhotoId!!.value) }  else if(it.type == QueryType.LARGER_AND_EQUAL){ sql.append(" and remote_photo_id >= ?"); args.add(params.remotePhotoId!!.value) }else if(it.type == QueryType.SMALLER){ sql.append(" and remote_photo_id < ?"); args.add(params.remotePhotoId!!.value) }else if(it.type == QueryType.SMALLER_AND_EQUAL){ sql.append(" and remote_photo_id <= ?"); args.add(params.remotePhotoId!!.value) }else if(it.type == QueryType.EQUAL){ sql.append(" and remote_photo_id = ?"); args.add(params.remotePhotoId!!.value) }else if(it.type == QueryType.IN){ val value = params.remotePhotoId!!.value as List<Any>; sql.append(" and remote_photo_id in (${value.joinToString(",", transform = {"?"})})");  args.addAll(value) }else if(it.type == QueryType.LIKE){ sql.append(" and remote_photo_id like ?"); args.add("%${params.remotePhotoId!!.value}%")} }


        // For LIKE the value is wrapped as "%value%" through a string template. tagId (LIKE, 42)
        // therefore binds the String "%42%", a string even when the value started as a number.
        params.tagId?.let {  if(it.type == QueryType.LARGER){ sql.append(" and tagId > ?"); args.add(params.tagId!!.value) }  else if(it.type == QueryType.LARGER_AND_EQUAL){ sql.append(" and tagId >= ?"); args.add(params.tagId!!.value) }else if(it.type == QueryType.SMALLER){ sql.append(" and tagId < ?"); args.add(params.tagId!!.value) }else if(it.type == QueryType.SMALLER_AND_EQUAL){ sql.append(" and tagId <= ?"); args.add(params.tagId!!.value) }else if(it.type == QueryType.EQUAL){ sql.append(" and tagId = ?"); args.add(params.tagId!!.value) }else if(it.type == QueryType.IN){ val value = params.tagId!!.value as List<Any>; sql.append(" and tagId in (${value.joinToString(",", transform = {"?"})})");  args.addAll(value) }else if(it.type == QueryType.LIKE){ sql.append(" and tagId like ?"); args.add("%${params.tagId!!.value}%")} }


        // The fragment and its values are appended in the same branch, so after each block the
        // number of "?" in sql equals args.size. Keep that pairing when adding a branch or a
        // column, or later placeholders bind the wrong values.
        params.orderId?.let {  if(it.type == QueryType.LARGER){ sql.append(" and orderId > ?"); args.add(params.orderId!!.value) }  else if(it.type == QueryType.LARGER_AND_EQUAL){ sql.append(" and orderId >= ?"); args.add(params.orderId!!.value) }else if(it.type == QueryType.SMALLER){ sql.append(" and orderId < ?"); args.add(params.orderId!!.value) }else if(it.type == QueryType.SMALLER_AND_EQUAL){ sql.append(" and orderId <= ?"); args.add(params.orderId!!.value) }else if(it.type == QueryType.EQUAL){ sql.append(" and orderId = ?"); args.add(params.orderId!!.value) }else if(it.type == QueryType.IN){ val value = params.orderId!!.value as List<Any>; sql.append(" and orderId in (${value.joinToString(",", transform = {"?"})})");  args.addAll(value) }else if(it.type == QueryType.LIKE){ sql.append(" and orderId like ?"); args.add("%${params.orderId!!.value}%")} }


        // Blocks run in fixed source order, not in the order fields were set on params. With
        // photoId and uploadStateJpgLive both set, the photoId clause and value always come first
        // in sql and args.
        params.uploadStateJpgLive?.let {  if(it.type == QueryType.LARGER){ sql.append(" and uploadStateJpgLive > ?"); args.add(params.uploadStateJpgLive!!.value) }  else if(it.type == QueryType.LARGER_AND_EQUAL){ sql.append(" and uploadStateJpgLive >= ?"); args.add(params.uploadStateJpgLive!!.value) }else if(it.type == QueryType.SMALLER){ sql.append(" and uploadStateJpgLive < ?"); args.add(params.uploadStateJpgLive!!.value) }else if(it.type == QueryType.SMALLER_AND_EQUAL){ sql.append(" and uploadStateJpgLive <= ?"); args.add(params.uploadStateJpgLive!!.value) }else if(it.type == QueryType.EQUAL){ sql.append(" and uploadStateJpgLive = ?"); args.add(params.uploadStateJpgLive!!.value) }else if(it.type == QueryType.IN){ val value = params.uploadStateJpgLive!!.value as List<Any>; sql.append(" and uploadStateJpgLive in (${value.joinToString(",", transform = {"?"})})");  args.addAll(value) }else if(it.type == QueryType.LIKE){ sql.append(" and uploadStateJpgLive like ?"); args.add("%${params.uploadStateJpgLive!!.value}%")} }


        // One field holds one type and one value, so each column contributes at most one condition
        // per call. A two-sided range needs two helper fragments, such as
        // andUploadStateJpgBackLarger plus andUploadStateJpgBackSmaller.
        params.uploadStateJpgBack?.let {  if(it.type == QueryType.LARGER){ sql.append(" and uploadStateJpgBack > ?"); args.add(params.uploadStateJpgBack!!.value) }  else if(it.type == QueryType.LARGER_AND_EQUAL){ sql.append(" and uploadStateJpgBack >= ?"); args.add(params.uploadStateJpgBack!!.value) }else if(it.type == QueryType.SMALLER){ sql.append(" and uploadStateJpgBack < ?"); args.add(params.uploadStateJpgBack!!.value) }else if(it.type == QueryType.SMALLER_AND_EQUAL){ sql.append(" and uploadStateJpgBack <= ?"); args.add(params.uploadStateJpgBack!!.value) }else if(it.type == QueryType.EQUAL){ sql.append(" and uploadStateJpgBack = ?"); args.add(params.uploadStateJpgBack!!.value) }else if(it.type == QueryType.IN){ val value = params.uploadStateJpgBack!!.value as List<Any>; sql.append(" and uploadStateJpgBack in (${value.joinToString(",", transform = {"?"})})");  args.addAll(value) }else if(it.type == QueryType.LIKE){ sql.append(" and uploadStateJpgBack like ?"); args.add("%${params.uploadStateJpgBack!!.value}%")} }


        // uploadStateRaw (SMALLER_AND_EQUAL, 2) appends " and uploadStateRaw <= ?" and adds 2. The
        // value object is added unchanged, so its runtime type is what reaches the binding code.
        params.uploadStateRaw?.let {  if(it.type == QueryType.LARGER){ sql.append(" and uploadStateRaw > ?"); args.add(params.uploadStateRaw!!.value) }  else if(it.type == QueryType.LARGER_AND_EQUAL){ sql.append(" and uploadStateRaw >= ?"); args.add(params.uploadStateRaw!!.value) }else if(it.type == QueryType.SMALLER){ sql.append(" and uploadStateRaw < ?"); args.add(params.uploadStateRaw!!.value) }else if(it.type == QueryType.SMALLER_AND_EQUAL){ sql.append(" and uploadStateRaw <= ?"); args.add(params.uploadStateRaw!!.value) }else if(it.type == QueryType.EQUAL){ sql.append(" and uploadStateRaw = ?"); args.add(params.uploadStateRaw!!.value) }else if(it.type == QueryType.IN){ val value = params.uploadStateRaw!!.value as List<Any>; sql.append(" and uploadStateRaw in (${value.joinToString(",", transform = {"?"})})");  args.addAll(value) }else if(it.type == QueryType.LIKE){ sql.append(" and uploadStateRaw like ?"); args.add("%${params.uploadStateRaw!!.value}%")} }


        // An IN with an empty list appends " and filterStatePreview in ()" and adds no values.
        // Placeholders and args still stay in step.
        params.filterStatePreview?.let {  if(it.type == QueryType.LARGER){ sql.append(" and filterStatePreview > ?"); args.add(params.filterStatePreview!!.value) }  else if(it.type == QueryType.LARGER_AND_EQUAL){ sql.append(" and filterStatePreview >= ?"); args.add(params.filterStatePreview!!.value) }else if(it.type == QueryType.SMALLER){ sql.append(" and filterStatePreview < ?"); args.add(params.filterStatePreview!!.value) }else if(it.type == QueryType.SMALLER_AND_EQUAL){ sql.append(" and filterStatePreview <= ?"); args.add(params.filterStatePreview!!.value) }else if(it.type == QueryType.EQUAL){ sql.append(" and filterStatePreview = ?"); args.add(params.filterStatePreview!!.value) }else if(it.type == QueryType.IN){ val value = params.filterStatePreview!!.value as List<Any>; sql.append(" and filterStatePreview in (${value.joinToString(",", transform = {"?"})})");  args.addAll(value) }else if(it.type == QueryType.LIKE){ sql.append(" and filterStatePreview like ?"); args.add("%${params.filterStatePreview!!.value}%")} }


        // LIKE on name with "ann" binds "%ann%", which matches any name containing ann. A "%" or
        // "_" inside the value is passed through unchanged, so it also acts as a LIKE wildcard.
        params.name?.let {  if(it.type == QueryType.LARGER){ sql.append(" and name > ?"); args.add(params.name!!.value) }  else if(it.type == QueryType.LARGER_AND_EQUAL){ sql.append(" and name >= ?"); args.add(params.name!!.value) }else if(it.type == QueryType.SMALLER){ sql.append(" and name < ?"); args.add(params.name!!.value) }else if(it.type == QueryType.SMALLER_AND_EQUAL){ sql.append(" and name <= ?"); args.add(params.name!!.value) }else if(it.type == QueryType.EQUAL){ sql.append(" and name = ?"); args.add(params.name!!.value) }else if(it.type == QueryType.IN){ val value = params.name!!.value as List<Any>; sql.append(" and name in (${value.joinToString(",", transform = {"?"})})");  args.addAll(value) }else if(it.type == QueryType.LIKE){ sql.append(" and name like ?"); args.add("%${params.name!!.value}%")} }


        // objectSize (LARGER_AND_EQUAL, 1024) appends " and objectSize >= ?" and adds 1024. Rows
        // with objectSize exactly 1024 are kept, unlike with LARGER.
        params.objectSize?.let {  if(it.type == QueryType.LARGER){ sql.append(" and objectSize > ?"); args.add(params.objectSize!!.value) }  else if(it.type == QueryType.LARGER_AND_EQUAL){ sql.append(" and objectSize >= ?"); args.add(params.objectSize!!.value) }else if(it.type == QueryType.SMALLER){ sql.append(" and objectSize < ?"); args.add(params.objectSize!!.value) }else if(it.type == QueryType.SMALLER_AND_EQUAL){ sql.append(" and objectSize <= ?"); args.add(params.objectSize!!.value) }else if(it.type == QueryType.EQUAL){ sql.append(" and objectSize = ?"); args.add(params.objectSize!!.value) }else if(it.type == QueryType.IN){ val value = params.objectSize!!.value as List<Any>; sql.append(" and objectSize in (${value.joinToString(",", transform = {"?"})})");  args.addAll(value) }else if(it.type == QueryType.LIKE){ sql.append(" and objectSize like ?"); args.add("%${params.objectSize!!.value}%")} }


        // tokenTime (LARGER, t) appends " and tokenTime > ?" and adds t as given. No time parsing
        // or conversion happens here, so t must already be in the form the column is compared
        // with.
        params.tokenTime?.let {  if(it.type == QueryType.LARGER){ sql.append(" and tokenTime > ?"); args.add(params.tokenTime!!.value) }  else if(it.type == QueryType.LARGER_AND_EQUAL){ sql.append(" and tokenTime >= ?"); args.add(params.tokenTime!!.value) }else if(it.type == QueryType.SMALLER){ sql.append(" and tokenTime < ?"); args.add(params.tokenTime!!.value) }else if(it.type == QueryType.SMALLER_AND_EQUAL){ sql.append(" and tokenTime <= ?"); args.add(params.tokenTime!!.value) }else if(it.type == QueryType.EQUAL){ sql.append(" and tokenTime = ?"); args.add(params.tokenTime!!.value) }else if(it.type == QueryType.IN){ val value = params.tokenTime!!.value as List<Any>; sql.append(" and tokenTime in (${value.joinToString(",", transform = {"?"})})");  args.addAll(value) }else if(it.type == QueryType.LIKE){ sql.append(" and tokenTime like ?"); args.add("%${params.tokenTime!!.value}%")} }


        // importTime (SMALLER, t) appends " and importTime < ?" and adds t, which excludes rows
        // whose importTime equals t. SMALLER_AND_EQUAL would keep them.
        params.importTime?.let {  if(it.type == QueryType.LARGER){ sql.append(" and importTime > ?"); args.add(params.importTime!!.value) }  else if(it.type == QueryType.LARGER_AND_EQUAL){ sql.append(" and importTime >= ?"); args.add(params.importTime!!.value) }else if(it.type == QueryType.SMALLER){ sql.append(" and importTime < ?"); args.add(params.importTime!!.value) }else if(it.type == QueryType.SMALLER_AND_EQUAL){ sql.append(" and importTime <= ?"); args.add(params.importTime!!.value) }else if(it.type == QueryType.EQUAL){ sql.append(" and importTime = ?"); args.add(params.importTime!!.value) }else if(it.type == QueryType.IN){ val value = params.importTime!!.value as List<Any>; sql.append(" and importTime in (${value.joinToString(",", transform = {"?"})})");  args.addAll(value) }else if(it.type == QueryType.LIKE){ sql.append(" and importTime like ?"); args.add("%${params.importTime!!.value}%")} }


        // state (IN, [0, 1]) appends " and state in (?,?)". addAll adds 0 and 1 as two separate
        // arguments, not the list as one.
        params.state?.let {  if(it.type == QueryType.LARGER){ sql.append(" and state > ?"); args.add(params.state!!.value) }  else if(it.type == QueryType.LARGER_AND_EQUAL){ sql.append(" and state >= ?"); args.add(params.state!!.value) }else if(it.type == QueryType.SMALLER){ sql.append(" and state < ?"); args.add(params.state!!.value) }else if(it.type == QueryType.SMALLER_AND_EQUAL){ sql.append(" and state <= ?"); args.add(params.state!!.value) }else if(it.type == QueryType.EQUAL){ sql.append(" and state = ?"); args.add(params.state!!.value) }else if(it.type == QueryType.IN){ val value = params.state!!.value as List<Any>; sql.append(" and state in (${value.joinToString(",", transform = {"?"})})");  args.addAll(value) }else if(it.type == QueryType.LIKE){ sql.append(" and state like ?"); args.add("%${params.state!!.value}%")} }


        // broken (EQUAL, v) appends " and broken = ?" and adds v. The broken block runs after
        // state, and the sydeRel block that follows writes the camera_sn column.
        params.broken?.let {  if(it.type == QueryType.LARGER){ sql.append(" and broken > ?"); args.add(params.broken!!.value) }  else if(it.type == QueryType.LARGER_AND_EQUAL){ sql.append(" and broken >= ?"); args.add(params.broken!!.value) }else if(it.type == QueryType.SMALLER){ sql.append(" and broken < ?"); args.add(params.broken!!.value) }else if(it.type == QueryType.SMALLER_AND_EQUAL){ sql.append(" and broken <= ?"); args.add(params.broken!!.value) }else if(it.type == QueryType.EQUAL){ sql.append(" and broken = ?"); args.add(params.broken!!.value) }else if(it.type == QueryType.IN){ val value = params.broken!!.value as List<Any>; sql.append(" and broken in (${value.joinToString(",", transform = {"?"})})");  args.addAll(value) }else if(it.type == QueryType.LIKE){ sql.append(" and broken like ?"); args.add("%${params.broken!!.value}%")} }


        // The property sydeRel maps to the column camera_sn.
        params.sydeRel?.let {  if(it.type == QueryType.LARGER){ sql.append(" and camera_sn > ?"); args.add(params.sydeRel!!.value) }  else if(it.type == QueryType.LARGER_AND_EQUAL){ sql.append(" and camera_sn >= ?"); args.add(params.sydeRel!!.value) }else if(it.type == QueryType.SMALLER){ sql.append(" and camera_sn < ?"); args.add(params.sydeRel!!.value) }else if(it.type == QueryType.SMALLER_AND_EQUAL){ sql.append(" and camera_sn <= ?"); args.add(params.sydeRel!!.value) }else if(it.type == QueryType.EQUAL){ sql.append(" and camera_sn = ?"); args.add(params.sydeRel!!.value) }else if(it.type == QueryType.IN){ val value = params.sydeRel!!.value as List<Any>; sql.append(" and camera_sn in (${value.joinToString(",", transform = {"?"})})");  args.addAll(value) }else if(it.type == QueryType.LIKE){ sql.append(" and camera_sn like ?"); args.add("%${params.sydeRel!!.value}%")} }


        // source (LIKE, "cam") binds "%cam%". Because the wrapping happens here, callers pass the
        // bare text without "%".
        params.source?.let {  if(it.type == QueryType.LARGER){ sql.append(" and source > ?"); args.add(params.source!!.value) }  else if(it.type == QueryType.LARGER_AND_EQUAL){ sql.append(" and source >= ?"); args.add(params.source!!.value) }else if(it.type == QueryType.SMALLER){ sql.append(" and source < ?"); args.add(params.source!!.value) }else if(it.type == QueryType.SMALLER_AND_EQUAL){ sql.append(" and source <= ?"); args.add(params.source!!.value) }else if(it.type == QueryType.EQUAL){ sql.append(" and source = ?"); args.add(params.source!!.value) }else if(it.type == QueryType.IN){ val value = params.source!!.value as List<Any>; sql.append(" and source in (${value.joinToString(",", transform = {"?"})})");  args.addAll(value) }else if(it.type == QueryType.LIKE){ sql.append(" and source like ?"); args.add("%${params.source!!.value}%")} }


        // uploadUid (IN, ["u1","u2"]) appends " and upload_uid in (?,?)" and adds "u1" then "u2",
        // after every value contributed by the earlier blocks.
        params.uploadUid?.let {  if(it.type == QueryType.LARGER){ sql.append(" and upload_uid > ?"); args.add(params.uploadUid!!.value) }  else if(it.type == QueryType.LARGER_AND_EQUAL){ sql.append(" and upload_uid >= ?"); args.add(params.uploadUid!!.value) }else if(it.type == QueryType.SMALLER){ sql.append(" and upload_uid < ?"); args.add(params.uploadUid!!.value) }else if(it.type == QueryType.SMALLER_AND_EQUAL){ sql.append(" and upload_uid <= ?"); args.add(params.uploadUid!!.value) }else if(it.type == QueryType.EQUAL){ sql.append(" and upload_uid = ?"); args.add(params.uploadUid!!.value) }else if(it.type == QueryType.IN){ val value = params.uploadUid!!.value as List<Any>; sql.append(" and upload_uid in (${value.joinToString(",", transform = {"?"})})");  args.addAll(value) }else if(it.type == QueryType.LIKE){ sql.append(" and upload_uid like ?"); args.add("%${params.uploadUid!!.value}%")} }


        // isLocked (EQUAL, v) appends " and is_locked = ?" and adds v. The column spelling is
        // snake_case even though the field is camelCase.
        params.isLocked?.let {  if(it.type == QueryType.LARGER){ sql.append(" and is_locked > ?"); args.add(params.isLocked!!.value) }  else if(it.type == QueryType.LARGER_AND_EQUAL){ sql.append(" and is_locked >= ?"); args.add(params.isLocked!!.value) }else if(it.type == QueryType.SMALLER){ sql.append(" and is_locked < ?"); args.add(params.isLocked!!.value) }else if(it.type == QueryType.SMALLER_AND_EQUAL){ sql.append(" and is_locked <= ?"); args.add(params.isLocked!!.value) }else if(it.type == QueryType.EQUAL){ sql.append(" and is_locked = ?"); args.add(params.isLocked!!.value) }else if(it.type == QueryType.IN){ val value = params.isLocked!!.value as List<Any>; sql.append(" and is_locked in (${value.joinToString(",", transform = {"?"})})");  args.addAll(value) }else if(it.type == QueryType.LIKE){ sql.append(" and is_locked like ?"); args.add("%${params.isLocked!!.value}%")} }


        // rating (LARGER_AND_EQUAL, 3) appends " and rating >= ?" and adds 3. A second rating
        // bound is not possible through params, since the field holds one type.
        params.rating?.let {  if(it.type == QueryType.LARGER){ sql.append(" and rating > ?"); args.add(params.rating!!.value) }  else if(it.type == QueryType.LARGER_AND_EQUAL){ sql.append(" and rating >= ?"); args.add(params.rating!!.value) }else if(it.type == QueryType.SMALLER){ sql.append(" and rating < ?"); args.add(params.rating!!.value) }else if(it.type == QueryType.SMALLER_AND_EQUAL){ sql.append(" and rating <= ?"); args.add(params.rating!!.value) }else if(it.type == QueryType.EQUAL){ sql.append(" and rating = ?"); args.add(params.rating!!.value) }else if(it.type == QueryType.IN){ val value = params.rating!!.value as List<Any>; sql.append(" and rating in (${value.joinToString(",", transform = {"?"})})");  args.addAll(value) }else if(it.type == QueryType.LIKE){ sql.append(" and rating like ?"); args.add("%${params.rating!!.value}%")} }


        // isDetected (SMALLER, v) appends " and is_detected < ?" and adds v. Every branch re-reads
        // params.isDetected!!, which is the same non-null field the let received as it.
        params.isDetected?.let {  if(it.type == QueryType.LARGER){ sql.append(" and is_detected > ?"); args.add(params.isDetected!!.value) }  else if(it.type == QueryType.LARGER_AND_EQUAL){ sql.append(" and is_detected >= ?"); args.add(params.isDetected!!.value) }else if(it.type == QueryType.SMALLER){ sql.append(" and is_detected < ?"); args.add(params.isDetected!!.value) }else if(it.type == QueryType.SMALLER_AND_EQUAL){ sql.append(" and is_detected <= ?"); args.add(params.isDetected!!.value) }else if(it.type == QueryType.EQUAL){ sql.append(" and is_detected = ?"); args.add(params.isDetected!!.value) }else if(it.type == QueryType.IN){ val value = params.isDetected!!.value as List<Any>; sql.append(" and is_detected in (${value.joinToString(",", transform = {"?"})})");  args.addAll(value) }else if(it.type == QueryType.LIKE){ sql.append(" and is_detected like ?"); args.add("%${params.isDetected!!.value}%")} }


        // isBlurred (IN, [x]) with a one-element list appends " and is_blurred in (?)" and adds x,
        // which filters the same rows as EQUAL with x.
        params.isBlurred?.let {  if(it.type == QueryType.LARGER){ sql.append(" and is_blurred > ?"); args.add(params.isBlurred!!.value) }  else if(it.type == QueryType.LARGER_AND_EQUAL){ sql.append(" and is_blurred >= ?"); args.add(params.isBlurred!!.value) }else if(it.type == QueryType.SMALLER){ sql.append(" and is_blurred < ?"); args.add(params.isBlurred!!.value) }else if(it.type == QueryType.SMALLER_AND_EQUAL){ sql.append(" and is_blurred <= ?"); args.add(params.isBlurred!!.value) }else if(it.type == QueryType.EQUAL){ sql.append(" and is_blurred = ?"); args.add(params.isBlurred!!.value) }else if(it.type == QueryType.IN){ val value = params.isBlurred!!.value as List<Any>; sql.append(" and is_blurred in (${value.joinToString(",", transform = {"?"})})");  args.addAll(value) }else if(it.type == QueryType.LIKE){ sql.append(" and is_blurred like ?"); args.add("%${params.isBlurred!!.value}%")} }


        // isColorTemperatureAbnormal (LIKE, v) binds the string "%v%" whatever the runtime type of
        // v, because the template calls toString on the value.
        params.isColorTemperatureAbnormal?.let {  if(it.type == QueryType.LARGER){ sql.append(" and is_color_temperature_abnormal > ?"); args.add(params.isColorTemperatureAbnormal!!.value) }  else if(it.type == QueryType.LARGER_AND_EQUAL){ sql.append(" and is_color_temperature_abnormal >= ?"); args.add(params.isColorTemperatureAbnormal!!.value) }else if(it.type == QueryType.SMALLER){ sql.append(" and is_color_temperature_abnormal < ?"); args.add(params.isColorTemperatureAbnormal!!.value) }else if(it.type == QueryType.SMALLER_AND_EQUAL){ sql.append(" and is_color_temperature_abnormal <= ?"); args.add(params.isColorTemperatureAbnormal!!.value) }else if(it.type == QueryType.EQUAL){ sql.append(" and is_color_temperature_abnormal = ?"); args.add(params.isColorTemperatureAbnormal!!.value) }else if(it.type == QueryType.IN){ val value = params.isColorTemperatureAbnormal!!.value as List<Any>; sql.append(" and is_color_temperature_abnormal in (${value.joinToString(",", transform = {"?"})})");  args.addAll(value) }else if(it.type == QueryType.LIKE){ sql.append(" and is_color_temperature_abnormal like ?"); args.add("%${params.isColorTemperatureAbnormal!!.value}%")} }


        // isExposureAbnormal (SMALLER_AND_EQUAL, v) appends " and is_exposure_abnormal <= ?" and
        // adds v, keeping rows equal to v.
        params.isExposureAbnormal?.let {  if(it.type == QueryType.LARGER){ sql.append(" and is_exposure_abnormal > ?"); args.add(params.isExposureAbnormal!!.value) }  else if(it.type == QueryType.LARGER_AND_EQUAL){ sql.append(" and is_exposure_abnormal >= ?"); args.add(params.isExposureAbnormal!!.value) }else if(it.type == QueryType.SMALLER){ sql.append(" and is_exposure_abnormal < ?"); args.add(params.isExposureAbnormal!!.value) }else if(it.type == QueryType.SMALLER_AND_EQUAL){ sql.append(" and is_exposure_abnormal <= ?"); args.add(params.isExposureAbnormal!!.value) }else if(it.type == QueryType.EQUAL){ sql.append(" and is_exposure_abnormal = ?"); args.add(params.isExposureAbnormal!!.value) }else if(it.type == QueryType.IN){ val value = params.isExposureAbnormal!!.value as List<Any>; sql.append(" and is_exposure_abnormal in (${value.joinToString(",", transform = {"?"})})");  args.addAll(value) }else if(it.type == QueryType.LIKE){ sql.append(" and is_exposure_abnormal like ?"); args.add("%${params.isExposureAbnormal!!.value}%")} }


        // isExpressionAbnormal (LARGER, v) appends " and is_expression_abnormal > ?" and adds v.
        // This block runs after isExposureAbnormal and before faceRatioNew.
        params.isExpressionAbnormal?.let {  if(it.type == QueryType.LARGER){ sql.append(" and is_expression_abnormal > ?"); args.add(params.isExpressionAbnormal!!.value) }  else if(it.type == QueryType.LARGER_AND_EQUAL){ sql.append(" and is_expression_abnormal >= ?"); args.add(params.isExpressionAbnormal!!.value) }else if(it.type == QueryType.SMALLER){ sql.append(" and is_expression_abnormal < ?"); args.add(params.isExpressionAbnormal!!.value) }else if(it.type == QueryType.SMALLER_AND_EQUAL){ sql.append(" and is_expression_abnormal <= ?"); args.add(params.isExpressionAbnormal!!.value) }else if(it.type == QueryType.EQUAL){ sql.append(" and is_expression_abnormal = ?"); args.add(params.isExpressionAbnormal!!.value) }else if(it.type == QueryType.IN){ val value = params.isExpressionAbnormal!!.value as List<Any>; sql.append(" and is_expression_abnormal in (${value.joinToString(",", transform = {"?"})})");  args.addAll(value) }else if(it.type == QueryType.LIKE){ sql.append(" and is_expression_abnormal like ?"); args.add("%${params.isExpressionAbnormal!!.value}%")} }


        // faceRatioNew is the last block, so its clause and value always come last. With
        // faceRatioNew (LARGER, 0.5) alone, the SQL ends in " and face_ratio_new > ?" and args is
        // [0.5].
        params.faceRatioNew?.let {  if(it.type == QueryType.LARGER){ sql.append(" and face_ratio_new > ?"); args.add(params.faceRatioNew!!.value) }  else if(it.type == QueryType.LARGER_AND_EQUAL){ sql.append(" and face_ratio_new >= ?"); args.add(params.faceRatioNew!!.value) }else if(it.type == QueryType.SMALLER){ sql.append(" and face_ratio_new < ?"); args.add(params.faceRatioNew!!.value) }else if(it.type == QueryType.SMALLER_AND_EQUAL){ sql.append(" and face_ratio_new <= ?"); args.add(params.faceRatioNew!!.value) }else if(it.type == QueryType.EQUAL){ sql.append(" and face_ratio_new = ?"); args.add(params.faceRatioNew!!.value) }else if(it.type == QueryType.IN){ val value = params.faceRatioNew!!.value as List<Any>; sql.append(" and face_ratio_new in (${value.joinToString(",", transform = {"?"})})");  args.addAll(value) }else if(it.type == QueryType.LIKE){ sql.append(" and face_ratio_new like ?"); args.add("%${params.faceRatioNew!!.value}%")} }

        // toTypedArray copies args into an array whose index i supplies the (i+1)-th "?" in the
        // SQL text. Columns "photoId","name" with photoId (EQUAL, 5) and name (LIKE, "cat") yield
        // "select photoId,name from photos where 1=1 and photoId = ? and name like ?" with [5,
        // "%cat%"].
        return SqlQueryResult(sql.toString(), args.toTypedArray())
    }


    /**
     * Applies the same filter translation as getSqlQueryResult, with the same field order,
     * fragments and values, but always selects every column with "select *". There is no
     * column-count check here.
     */
    fun getSqlQueryResultAll(params: CMPhotoQueryParams): SqlQueryResult {
        val args = mutableListOf<Any>()
        // For equal params, the where part and args produced here match getSqlQueryResult exactly;
        // only the select list differs. With no filter set, the result is "select * from photos
        // where 1=1" with an empty argument array.
        val sb = StringBuilder("select * from photos where 1=1")
        if (params.photoId != null) {
            // when is used as a statement, so a QueryType value outside the seven listed branches
            // leaves both sb and args untouched for this field. That is the same outcome as the
            // if-chain in getSqlQueryResult.
            when (params.photoId!!.type) {
                QueryType.LARGER -> {
                    sb.append(" and photoId > ?")
                    args.add(params.photoId!!.value)
                }

                QueryType.LARGER_AND_EQUAL -> {
                    sb.append(" and photoId >= ?")
                    args.add(params.photoId!!.value)
                }

                QueryType.SMALLER -> {
                    sb.append(" and photoId < ?")
                    args.add(params.photoId!!.value)
                }

                QueryType.SMALLER_AND_EQUAL -> {
                    sb.append(" and photoId <= ?")
                    args.add(params.photoId!!.value)
                }

                QueryType.EQUAL -> {
                    sb.append(" and photoId = ?")
                    args.add(params.photoId!!.value)
                }

                QueryType.IN -> {
                    // Unchecked cast: the value must be a List, otherwise ClassCastException ends
                    // the call. The element types are not checked at this point.
                    val value = params.photoId!!.value as List<Any>
                    // The placeholder list has the same size as value, which args.addAll then
                    // fills element by element. For example, [1, 2] gives "(?,?)" and two args.
                    sb.append(" and photoId in (${value.joinToString(",") { "?" }})")
                    args.addAll(value)
                }

                QueryType.LIKE -> {
                    sb.append(" and photoId like ?")
                    // The value is wrapped on both sides, so photoId (LIKE, 3) binds "%3%" and
                    // matches any photoId containing the digit 3.
                    args.add("%${params.photoId!!.value}%")
                }
            }
        }

        if (params.remotePhotoId != null) {
            // remotePhotoId follows photoId here as in getSqlQueryResult, so swapping blocks would
            // change the argument order for callers that compare the two methods' output.
            when (params.remotePhotoId!!.type) {
                QueryType.LARGER -> {
                    sb.append(" and remote_photo_id > ?")
                    args.add(params.remotePhotoId!!.value)
                }

                QueryType.LARGER_AND_EQUAL -> {
                    sb.append(" and remote_photo_id >= ?")
                    args.add(params.remotePhotoId!!.value)
                }

                QueryType.SMALLER -> {
                    sb.append(" and remote_photo_id < ?")
                    args.add(params.remotePhotoId!!.value)
                }

                QueryType.SMALLER_AND_EQUAL -> {
                    sb.append(" and remote_photo_id <= ?")
                    args.add(params.remotePhotoId!!.value)
                }

                QueryType.EQUAL -> {
                    sb.append(" and remote_photo_id = ?")
                    args.add(params.remotePhotoId!!.value)
                }

                QueryType.IN -> {
                    val value = params.remotePhotoId!!.value as List<Any>
                    sb.append(" and remote_photo_id in (${value.joinToString(",") { "?" }})")
                    args.addAll(value)
                }

                QueryType.LIKE -> {
                    sb.append(" and remote_photo_id like ?")
                    // The bound string is "%" + value + "%", so an empty value gives "%%", which
                    // matches any non-null remote_photo_id.
                    args.add("%${params.remotePhotoId!!.value}%")
                }
            }
        }

        if (params.tagId != null) {
            // tagId (LARGER, 10) takes the first branch: " and tagId > ?" with 10 added to args.
            when (params.tagId!!.type) {
                QueryType.LARGER -> {
                    sb.append(" and tagId > ?")
                    args.add(params.tagId!!.value)
                }

                QueryType.LARGER_AND_EQUAL -> {
                    sb.append(" and tagId >= ?")
                    args.add(params.tagId!!.value)
                }

                QueryType.SMALLER -> {
                    sb.append(" and tagId < ?")
                    args.add(params.tagId!!.value)
                }

                QueryType.SMALLER_AND_EQUAL -> {
                    sb.append(" and tagId <= ?")
                    args.add(params.tagId!!.value)
                }

                QueryType.EQUAL -> {
                    sb.append(" and tagId = ?")
                    args.add(params.tagId!!.value)
                }

                QueryType.IN -> {
                    // A non-List IN value fails here with ClassCastException before anything is
                    // appended for tagId, although earlier blocks have already written to sb and
                    // args.
                    val value = params.tagId!!.value as List<Any>
                    sb.append(" and tagId in (${value.joinToString(",") { "?" }})")
                    args.addAll(value)
                }

                QueryType.LIKE -> {
                    sb.append(" and tagId like ?")
                    args.add("%${params.tagId!!.value}%")
                }
            }
        }

        if (params.orderId != null) {
            // Only one branch runs per field, since each QueryType constant matches one case.
            // orderId therefore adds one fragment, or none for an unlisted type.
            when (params.orderId!!.type) {
                QueryType.LARGER -> {
                    sb.append(" and orderId > ?")
                    args.add(params.orderId!!.value)
                }

                QueryType.LARGER_AND_EQUAL -> {
                    sb.append(" and orderId >= ?")
                    args.add(params.orderId!!.value)
                }

                QueryType.SMALLER -> {
                    sb.append(" and orderId < ?")
                    args.add(params.orderId!!.value)
                }

                QueryType.SMALLER_AND_EQUAL -> {
                    sb.append(" and orderId <= ?")
                    args.add(params.orderId!!.value)
                }

                QueryType.EQUAL -> {
                    sb.append(" and orderId = ?")
                    args.add(params.orderId!!.value)
                }

                QueryType.IN -> {
                    val value = params.orderId!!.value as List<Any>
                    // orderId (IN, [a, b, c, d]) yields " and orderId in (?,?,?,?)" and four args,
                    // appended after any args from photoId, remotePhotoId and tagId.
                    sb.append(" and orderId in (${value.joinToString(",") { "?" }})")
                    args.addAll(value)
                }

                QueryType.LIKE -> {
                    sb.append(" and orderId like ?")
                    args.add("%${params.orderId!!.value}%")
                }
            }
        }

        if (params.uploadStateJpgLive != null) {
            // uploadStateJpgLive, uploadStateJpgBack and uploadStateRaw are handled as three
            // independent blocks, each able to add its own condition in this order.
            when (params.uploadStateJpgLive!!.type) {
                QueryType.LARGER -> {
                    sb.append(" and uploadStateJpgLive > ?")
                    args.add(params.uploadStateJpgLive!!.value)
                }

                QueryType.LARGER_AND_EQUAL -> {
                    sb.append(" and uploadStateJpgLive >= ?")
                    args.add(params.uploadStateJpgLive!!.value)
                }

                QueryType.SMALLER -> {
                    sb.append(" and uploadStateJpgLive < ?")
                    args.add(params.uploadStateJpgLive!!.value)
                }

                QueryType.SMALLER_AND_EQUAL -> {
                    sb.append(" and uploadStateJpgLive <= ?")
                    args.add(params.uploadStateJpgLive!!.value)
                }

                QueryType.EQUAL -> {
                    sb.append(" and uploadStateJpgLive = ?")
                    args.add(params.uploadStateJpgLive!!.value)
                }

                QueryType.IN -> {
                    val value = params.uploadStateJpgLive!!.value as List<Any>
                    // One "?" per list element; the elements go into args through addAll in list
                    // order, matching the placeholders left to right.
                    sb.append(" and uploadStateJpgLive in (${value.joinToString(",") { "?" }})")
                    args.addAll(value)
                }

                QueryType.LIKE -> {
                    sb.append(" and uploadStateJpgLive like ?")
                    args.add("%${params.uploadStateJpgLive!!.value}%")
                }
            }
        }

        if (params.uploadStateJpgBack != null) {
            // uploadStateJpgBack (SMALLER, v) takes the third branch, appending " and
            // uploadStateJpgBack < ?" and adding v.
            when (params.uploadStateJpgBack!!.type) {
                QueryType.LARGER -> {
                    sb.append(" and uploadStateJpgBack > ?")
                    args.add(params.uploadStateJpgBack!!.value)
                }

                QueryType.LARGER_AND_EQUAL -> {
                    sb.append(" and uploadStateJpgBack >= ?")
                    args.add(params.uploadStateJpgBack!!.value)
                }

                QueryType.SMALLER -> {
                    sb.append(" and uploadStateJpgBack < ?")
                    args.add(params.uploadStateJpgBack!!.value)
                }

                QueryType.SMALLER_AND_EQUAL -> {
                    sb.append(" and uploadStateJpgBack <= ?")
                    args.add(params.uploadStateJpgBack!!.value)
                }

                QueryType.EQUAL -> {
                    sb.append(" and uploadStateJpgBack = ?")
                    args.add(params.uploadStateJpgBack!!.value)
                }

                QueryType.IN -> {
                    val value = params.uploadStateJpgBack!!.value as List<Any>
                    sb.append(" and uploadStateJpgBack in (${value.joinToString(",") { "?" }})")
                    args.addAll(value)
                }

                QueryType.LIKE -> {
                    sb.append(" and uploadStateJpgBack like ?")
                    args.add("%${params.uploadStateJpgBack!!.value}%")
                }
            }
        }

        if (params.uploadStateRaw != null) {
            // uploadStateRaw (EQUAL, v) appends " and uploadStateRaw = ?"; v is added as the same
            // object, without conversion to a string.
            when (params.uploadStateRaw!!.type) {
                QueryType.LARGER -> {
                    sb.append(" and uploadStateRaw > ?")
                    args.add(params.uploadStateRaw!!.value)
                }

                QueryType.LARGER_AND_EQUAL -> {
                    sb.append(" and uploadStateRaw >= ?")
                    args.add(params.uploadStateRaw!!.value)
                }

                QueryType.SMALLER -> {
                    sb.append(" and uploadStateRaw < ?")
                    args.add(params.uploadStateRaw!!.value)
                }

                QueryType.SMALLER_AND_EQUAL -> {
                    sb.append(" and uploadStateRaw <= ?")
                    args.add(params.uploadStateRaw!!.value)
                }

                QueryType.EQUAL -> {
                    sb.append(" and uploadStateRaw = ?")
                    args.add(params.uploadStateRaw!!.value)
                }

                QueryType.IN -> {
                    val value = params.uploadStateRaw!!.value as List<Any>
                    sb.append(" and uploadStateRaw in (${value.joinToString(",") { "?" }})")
                    args.addAll(value)
                }

                QueryType.LIKE -> {
                    sb.append(" and uploadStateRaw like ?")
                    args.add("%${params.uploadStateRaw!!.value}%")
                }
            }
        }

        if (params.filterStatePreview != null) {
            // filterStatePreview (LARGER_AND_EQUAL, v) appends " and filterStatePreview >= ?" and
            // adds v.
            when (params.filterStatePreview!!.type) {
                QueryType.LARGER -> {
                    sb.append(" and filterStatePreview > ?")
                    args.add(params.filterStatePreview!!.value)
                }

                QueryType.LARGER_AND_EQUAL -> {
                    sb.append(" and filterStatePreview >= ?")
                    args.add(params.filterStatePreview!!.value)
                }

                QueryType.SMALLER -> {
                    sb.append(" and filterStatePreview < ?")
                    args.add(params.filterStatePreview!!.value)
                }

                QueryType.SMALLER_AND_EQUAL -> {
                    sb.append(" and filterStatePreview <= ?")
                    args.add(params.filterStatePreview!!.value)
                }

                QueryType.EQUAL -> {
                    sb.append(" and filterStatePreview = ?")
                    args.add(params.filterStatePreview!!.value)
                }

                QueryType.IN -> {
                    val value = params.filterStatePreview!!.value as List<Any>
                    // An empty list gives " and filterStatePreview in ()" and adds nothing, so
                    // argument positions for the later blocks are unaffected.
                    sb.append(" and filterStatePreview in (${value.joinToString(",") { "?" }})")
                    args.addAll(value)
                }

                QueryType.LIKE -> {
                    sb.append(" and filterStatePreview like ?")
                    args.add("%${params.filterStatePreview!!.value}%")
                }
            }
        }

        if (params.name != null) {
            // name follows filterStatePreview in the fixed block order, so its value always sits
            // after any filterStatePreview value in args.
            when (params.name!!.type) {
                QueryType.LARGER -> {
                    sb.append(" and name > ?")
                    args.add(params.name!!.value)
                }

                QueryType.LARGER_AND_EQUAL -> {
                    sb.append(" and name >= ?")
                    args.add(params.name!!.value)
                }

                QueryType.SMALLER -> {
                    sb.append(" and name < ?")
                    args.add(params.name!!.value)
                }

                QueryType.SMALLER_AND_EQUAL -> {
                    sb.append(" and name <= ?")
                    args.add(params.name!!.value)
                }

                QueryType.EQUAL -> {
                    sb.append(" and name = ?")
                    args.add(params.name!!.value)
                }

                QueryType.IN -> {
                    val value = params.name!!.value as List<Any>
                    sb.append(" and name in (${value.joinToString(",") { "?" }})")
                    args.addAll(value)
                }

                QueryType.LIKE -> {
                    sb.append(" and name like ?")
                    // name (LIKE, "ann") binds "%ann%". Any "%" or "_" inside the value stays a
                    // LIKE wildcard, because nothing is escaped.
                    args.add("%${params.name!!.value}%")
                }
            }
        }

        if (params.objectSize != null) {
            // objectSize (SMALLER_AND_EQUAL, 2048) appends " and objectSize <= ?" and adds 2048.
            when (params.objectSize!!.type) {
                QueryType.LARGER -> {
                    sb.append(" and objectSize > ?")
                    args.add(params.objectSize!!.value)
                }

                QueryType.LARGER_AND_EQUAL -> {
                    sb.append(" and objectSize >= ?")
                    args.add(params.objectSize!!.value)
                }

                QueryType.SMALLER -> {
                    sb.append(" and objectSize < ?")
                    args.add(params.objectSize!!.value)
                }

                QueryType.SMALLER_AND_EQUAL -> {
                    sb.append(" and objectSize <= ?")
                    args.add(params.objectSize!!.value)
                }

                QueryType.EQUAL -> {
                    sb.append(" and objectSize = ?")
                    args.add(params.objectSize!!.value)
                }

                QueryType.IN -> {
                    val value = params.objectSize!!.value as List<Any>
                    sb.append(" and objectSize in (${value.joinToString(",") { "?" }})")
                    args.addAll(value)
                }

                QueryType.LIKE -> {
                    sb.append(" and objectSize like ?")
                    args.add("%${params.objectSize!!.value}%")
                }
            }
        }

        if (params.tokenTime != null) {
            // tokenTime (EQUAL, t) appends " and tokenTime = ?" and adds t unchanged.
            when (params.tokenTime!!.type) {
                QueryType.LARGER -> {
                    sb.append(" and tokenTime > ?")
                    args.add(params.tokenTime!!.value)
                }

                QueryType.LARGER_AND_EQUAL -> {
                    sb.append(" and tokenTime >= ?")
                    args.add(params.tokenTime!!.value)
                }

                QueryType.SMALLER -> {
                    sb.append(" and tokenTime < ?")
                    args.add(params.tokenTime!!.value)
                }

                QueryType.SMALLER_AND_EQUAL -> {
                    sb.append(" and tokenTime <= ?")
                    args.add(params.tokenTime!!.value)
                }

                QueryType.EQUAL -> {
                    sb.append(" and tokenTime = ?")
                    args.add(params.tokenTime!!.value)
                }

                QueryType.IN -> {
                    val value = params.tokenTime!!.value as List<Any>
                    sb.append(" and tokenTime in (${value.joinToString(",") { "?" }})")
                    args.addAll(value)
                }

                QueryType.LIKE -> {
                    sb.append(" and tokenTime like ?")
                    args.add("%${params.tokenTime!!.value}%")
                }
            }
        }

        if (params.importTime != null) {
            // importTime (LARGER, t) appends " and importTime > ?". A second bound on importTime
            // cannot come from params, since the field holds one type and one value.
            when (params.importTime!!.type) {
                QueryType.LARGER -> {
                    sb.append(" and importTime > ?")
                    args.add(params.importTime!!.value)
                }

                QueryType.LARGER_AND_EQUAL -> {
                    sb.append(" and importTime >= ?")
                    args.add(params.importTime!!.value)
                }

                QueryType.SMALLER -> {
                    sb.append(" and importTime < ?")
                    args.add(params.importTime!!.value)
                }

                QueryType.SMALLER_AND_EQUAL -> {
                    sb.append(" and importTime <= ?")
                    args.add(params.importTime!!.value)
                }

                QueryType.EQUAL -> {
                    sb.append(" and importTime = ?")
                    args.add(params.importTime!!.value)
                }

                QueryType.IN -> {
                    val value = params.importTime!!.value as List<Any>
                    sb.append(" and importTime in (${value.joinToString(",") { "?" }})")
                    args.addAll(value)
                }

                QueryType.LIKE -> {
                    sb.append(" and importTime like ?")
                    args.add("%${params.importTime!!.value}%")
                }
            }
        }

        if (params.state != null) {
            // state (IN, [0, 1]) appends " and state in (?,?)" and adds 0 then 1 as separate
            // arguments.
            when (params.state!!.type) {
                QueryType.LARGER -> {
                    sb.append(" and state > ?")
                    args.add(params.state!!.value)
                }

                QueryType.LARGER_AND_EQUAL -> {
                    sb.append(" and state >= ?")
                    args.add(params.state!!.value)
                }

                QueryType.SMALLER -> {
                    sb.append(" and state < ?")
                    args.add(params.state!!.value)
                }

                QueryType.SMALLER_AND_EQUAL -> {
                    sb.append(" and state <= ?")
                    args.add(params.state!!.value)
                }

                QueryType.EQUAL -> {
                    sb.append(" and state = ?")
                    args.add(params.state!!.value)
                }

                QueryType.IN -> {
                    // The cast fixes only the static type; addAll then adds each element, and each
                    // element binds to its own "?".
                    val value = params.state!!.value as List<Any>
                    sb.append(" and state in (${value.joinToString(",") { "?" }})")
                    args.addAll(value)
                }

                QueryType.LIKE -> {
                    sb.append(" and state like ?")
                    args.add("%${params.state!!.value}%")
                }
            }
        }

        if (params.broken != null) {
            // broken is handled after state and before sydeRel, the same position it has in
            // getSqlQueryResult.
            when (params.broken!!.type) {
                QueryType.LARGER -> {
                    sb.append(" and broken > ?")
                    args.add(params.broken!!.value)
                }

                QueryType.LARGER_AND_EQUAL -> {
                    sb.append(" and broken >= ?")
                    args.add(params.broken!!.value)
                }

                QueryType.SMALLER -> {
                    sb.append(" and broken < ?")
                    args.add(params.broken!!.value)
                }

                QueryType.SMALLER_AND_EQUAL -> {
                    sb.append(" and broken <= ?")
                    args.add(params.broken!!.value)
                }

                QueryType.EQUAL -> {
                    sb.append(" and broken = ?")
                    args.add(params.broken!!.value)
                }

                QueryType.IN -> {
                    val value = params.broken!!.value as List<Any>
                    sb.append(" and broken in (${value.joinToString(",") { "?" }})")
                    args.addAll(value)
                }

                QueryType.LIKE -> {
                    sb.append(" and broken like ?")
                    args.add("%${params.broken!!.value}%")
                }
            }
        }

        // This block writes camera_sn in every branch, so a filter set on params.sydeRel never
        // names a sydeRel column in the SQL.
        if (params.sydeRel != null) {
            when (params.sydeRel!!.type) {
                QueryType.LARGER -> {
                    sb.append(" and camera_sn > ?")
                    args.add(params.sydeRel!!.value)
                }

                QueryType.LARGER_AND_EQUAL -> {
                    sb.append(" and camera_sn >= ?")
                    args.add(params.sydeRel!!.value)
                }

                QueryType.SMALLER -> {
                    sb.append(" and camera_sn < ?")
                    args.add(params.sydeRel!!.value)
                }

                QueryType.SMALLER_AND_EQUAL -> {
                    sb.append(" and camera_sn <= ?")
                    args.add(params.sydeRel!!.value)
                }

                QueryType.EQUAL -> {
                    sb.append(" and camera_sn = ?")
                    args.add(params.sydeRel!!.value)
                }

                QueryType.IN -> {
                    val value = params.sydeRel!!.value as List<Any>
                    sb.append(" and camera_sn in (${value.joinToString(",") { "?" }})")
                    args.addAll(value)
                }

                QueryType.LIKE -> {
                    sb.append(" and camera_sn like ?")
                    // sydeRel (LIKE, "AB") binds "%AB%" against camera_sn.
                    args.add("%${params.sydeRel!!.value}%")
                }
            }
        }

        if (params.source != null) {
            // source (SMALLER, v) appends " and source < ?" and adds v.
            when (params.source!!.type) {
                QueryType.LARGER -> {
                    sb.append(" and source > ?")
                    args.add(params.source!!.value)
                }

                QueryType.LARGER_AND_EQUAL -> {
                    sb.append(" and source >= ?")
                    args.add(params.source!!.value)
                }

                QueryType.SMALLER -> {
                    sb.append(" and source < ?")
                    args.add(params.source!!.value)
                }

                QueryType.SMALLER_AND_EQUAL -> {
                    sb.append(" and source <= ?")
                    args.add(params.source!!.value)
                }

                QueryType.EQUAL -> {
                    sb.append(" and source = ?")
                    args.add(params.source!!.value)
                }

                QueryType.IN -> {
                    val value = params.source!!.value as List<Any>
                    sb.append(" and source in (${value.joinToString(",") { "?" }})")
                    args.addAll(value)
                }

                QueryType.LIKE -> {
                    sb.append(" and source like ?")
                    args.add("%${params.source!!.value}%")
                }
            }
        }

        if (params.uploadUid != null) {
            // uploadUid (EQUAL, "u1") appends " and upload_uid = ?" and adds "u1".
            when (params.uploadUid!!.type) {
                QueryType.LARGER -> {
                    sb.append(" and upload_uid > ?")
                    args.add(params.uploadUid!!.value)
                }

                QueryType.LARGER_AND_EQUAL -> {
                    sb.append(" and upload_uid >= ?")
                    args.add(params.uploadUid!!.value)
                }

                QueryType.SMALLER -> {
                    sb.append(" and upload_uid < ?")
                    args.add(params.uploadUid!!.value)
                }

                QueryType.SMALLER_AND_EQUAL -> {
                    sb.append(" and upload_uid <= ?")
                    args.add(params.uploadUid!!.value)
                }

                QueryType.EQUAL -> {
                    sb.append(" and upload_uid = ?")
                    args.add(params.uploadUid!!.value)
                }

                QueryType.IN -> {
                    val value = params.uploadUid!!.value as List<Any>
                    sb.append(" and upload_uid in (${value.joinToString(",") { "?" }})")
                    args.addAll(value)
                }

                QueryType.LIKE -> {
                    sb.append(" and upload_uid like ?")
                    args.add("%${params.uploadUid!!.value}%")
                }
            }
        }

        if (params.isLocked != null) {
            // isLocked (IN, [v]) with one element appends " and is_locked in (?)" and adds v.
            when (params.isLocked!!.type) {
                QueryType.LARGER -> {
                    sb.append(" and is_locked > ?")
                    args.add(params.isLocked!!.value)
                }

                QueryType.LARGER_AND_EQUAL -> {
                    sb.append(" and is_locked >= ?")
                    args.add(params.isLocked!!.value)
                }

                QueryType.SMALLER -> {
                    sb.append(" and is_locked < ?")
                    args.add(params.isLocked!!.value)
                }

                QueryType.SMALLER_AND_EQUAL -> {
                    sb.append(" and is_locked <= ?")
                    args.add(params.isLocked!!.value)
                }

                QueryType.EQUAL -> {
                    sb.append(" and is_locked = ?")
                    args.add(params.isLocked!!.value)
                }

                QueryType.IN -> {
                    val value = params.isLocked!!.value as List<Any>
                    sb.append(" and is_locked in (${value.joinToString(",") { "?" }})")
                    args.addAll(value)
                }

                QueryType.LIKE -> {
                    sb.append(" and is_locked like ?")
                    args.add("%${params.isLocked!!.value}%")
                }
            }
        }

        if (params.rating != null) {
            // rating (LARGER_AND_EQUAL, 3) appends " and rating >= ?" and adds 3, keeping ratings
            // of 3.
            when (params.rating!!.type) {
                QueryType.LARGER -> {
                    sb.append(" and rating > ?")
                    args.add(params.rating!!.value)
                }

                QueryType.LARGER_AND_EQUAL -> {
                    sb.append(" and rating >= ?")
                    args.add(params.rating!!.value)
                }

                QueryType.SMALLER -> {
                    sb.append(" and rating < ?")
                    args.add(params.rating!!.value)
                }

                QueryType.SMALLER_AND_EQUAL -> {
                    sb.append(" and rating <= ?")
                    args.add(params.rating!!.value)
                }

                QueryType.EQUAL -> {
                    sb.append(" and rating = ?")
                    args.add(params.rating!!.value)
                }

                QueryType.IN -> {
                    val value = params.rating!!.value as List<Any>
                    sb.append(" and rating in (${value.joinToString(",") { "?" }})")
                    args.addAll(value)
                }

                QueryType.LIKE -> {
                    sb.append(" and rating like ?")
                    args.add("%${params.rating!!.value}%")
                }
            }
        }

        if (params.isDetected != null) {
            // isDetected is handled after rating and before isBlurred, so its argument index
            // depends on how many earlier fields were set.
            when (params.isDetected!!.type) {
                QueryType.LARGER -> {
                    sb.append(" and is_detected > ?")
                    args.add(params.isDetected!!.value)
                }

                QueryType.LARGER_AND_EQUAL -> {
                    sb.append(" and is_detected >= ?")
                    args.add(params.isDetected!!.value)
                }

                QueryType.SMALLER -> {
                    sb.append(" and is_detected < ?")
                    args.add(params.isDetected!!.value)
                }

                QueryType.SMALLER_AND_EQUAL -> {
                    sb.append(" and is_detected <= ?")
                    args.add(params.isDetected!!.value)
                }

                QueryType.EQUAL -> {
                    sb.append(" and is_detected = ?")
                    args.add(params.isDetected!!.value)
                }

                QueryType.IN -> {
                    val value = params.isDetected!!.value as List<Any>
                    sb.append(" and is_detected in (${value.joinToString(",") { "?" }})")
                    args.addAll(value)
                }

                QueryType.LIKE -> {
                    sb.append(" and is_detected like ?")
                    args.add("%${params.isDetected!!.value}%")
                }
            }
        }

        if (params.isBlurred != null) {
            // isBlurred (EQUAL, v) appends " and is_blurred = ?" and adds v.
            when (params.isBlurred!!.type) {
                QueryType.LARGER -> {
                    sb.append(" and is_blurred > ?")
                    args.add(params.isBlurred!!.value)
                }

                QueryType.LARGER_AND_EQUAL -> {
                    sb.append(" and is_blurred >= ?")
                    args.add(params.isBlurred!!.value)
                }

                QueryType.SMALLER -> {
                    sb.append(" and is_blurred < ?")
                    args.add(params.isBlurred!!.value)
                }

                QueryType.SMALLER_AND_EQUAL -> {
                    sb.append(" and is_blurred <= ?")
                    args.add(params.isBlurred!!.value)
                }

                QueryType.EQUAL -> {
                    sb.append(" and is_blurred = ?")
                    args.add(params.isBlurred!!.value)
                }

                QueryType.IN -> {
                    val value = params.isBlurred!!.value as List<Any>
                    sb.append(" and is_blurred in (${value.joinToString(",") { "?" }})")
                    args.addAll(value)
                }

                QueryType.LIKE -> {
                    sb.append(" and is_blurred like ?")
                    args.add("%${params.isBlurred!!.value}%")
                }
            }
        }

        if (params.isColorTemperatureAbnormal != null) {
            // isColorTemperatureAbnormal (LARGER, v) appends " and is_color_temperature_abnormal >
            // ?" and adds v.
            when (params.isColorTemperatureAbnormal!!.type) {
                QueryType.LARGER -> {
                    sb.append(" and is_color_temperature_abnormal > ?")
                    args.add(params.isColorTemperatureAbnormal!!.value)
                }

                QueryType.LARGER_AND_EQUAL -> {
                    sb.append(" and is_color_temperature_abnormal >= ?")
                    args.add(params.isColorTemperatureAbnormal!!.value)
                }

                QueryType.SMALLER -> {
                    sb.append(" and is_color_temperature_abnormal < ?")
                    args.add(params.isColorTemperatureAbnormal!!.value)
                }

                QueryType.SMALLER_AND_EQUAL -> {
                    sb.append(" and is_color_temperature_abnormal <= ?")
                    args.add(params.isColorTemperatureAbnormal!!.value)
                }

                QueryType.EQUAL -> {
                    sb.append(" and is_color_temperature_abnormal = ?")
                    args.add(params.isColorTemperatureAbnormal!!.value)
                }

                QueryType.IN -> {
                    val value = params.isColorTemperatureAbnormal!!.value as List<Any>
                    sb.append(" and is_color_temperature_abnormal in (${value.joinToString(",") { "?" }})")
                    args.addAll(value)
                }

                QueryType.LIKE -> {
                    sb.append(" and is_color_temperature_abnormal like ?")
                    args.add("%${params.isColorTemperatureAbnormal!!.value}%")
                }
            }
        }

        if (params.isExposureAbnormal != null) {
            // isExposureAbnormal precedes isExpressionAbnormal here, the same order as in
            // getSqlQueryResult.
            when (params.isExposureAbnormal!!.type) {
                QueryType.LARGER -> {
                    sb.append(" and is_exposure_abnormal > ?")
                    args.add(params.isExposureAbnormal!!.value)
                }

                QueryType.LARGER_AND_EQUAL -> {
                    sb.append(" and is_exposure_abnormal >= ?")
                    args.add(params.isExposureAbnormal!!.value)
                }

                QueryType.SMALLER -> {
                    sb.append(" and is_exposure_abnormal < ?")
                    args.add(params.isExposureAbnormal!!.value)
                }

                QueryType.SMALLER_AND_EQUAL -> {
                    sb.append(" and is_exposure_abnormal <= ?")
                    args.add(params.isExposureAbnormal!!.value)
                }

                QueryType.EQUAL -> {
                    sb.append(" and is_exposure_abnormal = ?")
                    args.add(params.isExposureAbnormal!!.value)
                }

                QueryType.IN -> {
                    val value = params.isExposureAbnormal!!.value as List<Any>
                    sb.append(" and is_exposure_abnormal in (${value.joinToString(",") { "?" }})")
                    args.addAll(value)
                }

                QueryType.LIKE -> {
                    sb.append(" and is_exposure_abnormal like ?")
                    args.add("%${params.isExposureAbnormal!!.value}%")
                }
            }
        }

        if (params.isExpressionAbnormal != null) {
            // isExpressionAbnormal (SMALLER_AND_EQUAL, v) appends " and is_expression_abnormal <=
            // ?" and adds v.
            when (params.isExpressionAbnormal!!.type) {
                QueryType.LARGER -> {
                    sb.append(" and is_expression_abnormal > ?")
                    args.add(params.isExpressionAbnormal!!.value)
                }

                QueryType.LARGER_AND_EQUAL -> {
                    sb.append(" and is_expression_abnormal >= ?")
                    args.add(params.isExpressionAbnormal!!.value)
                }

                QueryType.SMALLER -> {
                    sb.append(" and is_expression_abnormal < ?")
                    args.add(params.isExpressionAbnormal!!.value)
                }

                QueryType.SMALLER_AND_EQUAL -> {
                    sb.append(" and is_expression_abnormal <= ?")
                    args.add(params.isExpressionAbnormal!!.value)
                }

                QueryType.EQUAL -> {
                    sb.append(" and is_expression_abnormal = ?")
                    args.add(params.isExpressionAbnormal!!.value)
                }

                QueryType.IN -> {
                    val value = params.isExpressionAbnormal!!.value as List<Any>
                    sb.append(" and is_expression_abnormal in (${value.joinToString(",") { "?" }})")
                    args.addAll(value)
                }

                QueryType.LIKE -> {
                    sb.append(" and is_expression_abnormal like ?")
                    args.add("%${params.isExpressionAbnormal!!.value}%")
                }
            }
        }

        if (params.faceRatioNew != null) {
            // faceRatioNew is the last block. With photoId (EQUAL, 5) and faceRatioNew (LARGER,
            // 0.5), the SQL is "select * from photos where 1=1 and photoId = ? and face_ratio_new
            // > ?" with [5, 0.5].
            when (params.faceRatioNew!!.type) {
                QueryType.LARGER -> {
                    sb.append(" and face_ratio_new > ?")
                    args.add(params.faceRatioNew!!.value)
                }

                QueryType.LARGER_AND_EQUAL -> {
                    sb.append(" and face_ratio_new >= ?")
                    args.add(params.faceRatioNew!!.value)
                }

                QueryType.SMALLER -> {
                    sb.append(" and face_ratio_new < ?")
                    args.add(params.faceRatioNew!!.value)
                }

                QueryType.SMALLER_AND_EQUAL -> {
                    sb.append(" and face_ratio_new <= ?")
                    args.add(params.faceRatioNew!!.value)
                }

                QueryType.EQUAL -> {
                    sb.append(" and face_ratio_new = ?")
                    args.add(params.faceRatioNew!!.value)
                }

                QueryType.IN -> {
                    val value = params.faceRatioNew!!.value as List<Any>
                    sb.append(" and face_ratio_new in (${value.joinToString(",") { "?" }})")
                    args.addAll(value)
                }

                QueryType.LIKE -> {
                    sb.append(" and face_ratio_new like ?")
                    // faceRatioNew (LIKE, 0.5) binds the string "%0.5%", whatever the runtime type
                    // of the value.
                    args.add("%${params.faceRatioNew!!.value}%")
                }
            }
        }

        // The argument array is built from args in insertion order, which is the order the "?"
        // placeholders appear in sb.
        return SqlQueryResult(sb.toString(), args.toTypedArray())
    }

    /**
     * The spread operator passes the same vararg array on to getSqlQueryResult, so the
     * empty-column IllegalArgumentException applies here too.
     */
    fun getSqlStr(params: CMPhotoQueryParams, vararg selectColumnName: String): SqlQueryResult {
        return getSqlQueryResult(params, *selectColumnName)
    }

    /**
     * Delegates without changes, so the result equals getSqlQueryResultAll for the same params.
     */
    fun getSqlStrAll(params: CMPhotoQueryParams): SqlQueryResult {
        return getSqlQueryResultAll(params)
    }

    /**
     * 创建查询构建器
     */
    fun query(vararg selectColumnName: String): CMPhotoQueryBuilder {
        // The same rule as getSqlQueryResult: at least one column name is checked before the
        // builder is created, so this method never passes an empty column list to
        // CMPhotoQueryBuilder.
        if (selectColumnName.isEmpty()) {
            throw IllegalArgumentException("必须至少传一个选择字段")
        }
        // toList builds a List from the vararg array in the given order, and that List is passed
        // to the CMPhotoQueryBuilder constructor.
        return CMPhotoQueryBuilder(selectColumnName.toList())
    }

    /**
     * 创建查询构建器
     */
    fun queryAll(): CMPhotoQueryBuilder {
        // Passes the single column "*", matching the "select *" of getSqlQueryResultAll. No
        // emptiness check is needed, since the list always holds one entry.
        return CMPhotoQueryBuilder(listOf("*"))
    }
}
