/*
 * Builds a parameterized SELECT over the photos table from chained filter calls, then packs the
 * SQL text and its bound values into a SqlQueryResult. The constructor writes the select list and
 * a "where 1=1" base. Every and* method appends one " and <column> <operator> ?" fragment to sql
 * and, in the same call, the matching value or values to args, then returns the same builder so
 * calls can chain. Because sql and args grow together, the n-th placeholder lines up with args[n].
 * Conditions are joined only with AND, in call order, and build() snapshots whatever has been
 * added so far.
 */
package us.renbenix.pat360.basemodule.bean

import com.evvitra.SqlQueryResult

/**
 * The selectColumns strings are written into the SQL text verbatim, joined by commas with no
 * spaces, while every filter value goes through a ? placeholder. The builder is mutable: each and*
 * call changes this instance rather than producing a copy.
 */
class CMPhotoQueryBuilder(private val selectColumns: List<String>) {

    /**
     * Holds the statement text. It starts with the prefix written in init and only grows by
     * appended " and ..." fragments; nothing is ever removed.
     */
    private val sql = StringBuilder()

    /**
     * Bound values in placeholder order. It is typed Any so it can become the Array<Any> passed to
     * SqlQueryResult, though every method here adds Strings.
     */
    private val args = mutableListOf<Any>()

    /**
     * Runs once at construction, so the select prefix is in place before any filter method can
     * append to sql.
     */
    init {

        // Example: selectColumns = ["photoId", "name"] gives "select photoId,name from photos
        // where 1=1". The always-true 1=1 lets every filter start with " and" whether or not it is
        // the first condition. With no filters at all, the query matches every row.
        var str = "select ${selectColumns.joinToString(",")} from photos where 1=1"

        sql.append(str)
    }

    /**
     * Equality on the broken column. For example, andBroken("1") appends " and broken = ?" and
     * adds "1" to args. Repeated calls on the same column all stay in the query, so
     * andBroken("1").andBroken("2") requires broken to equal both values at once.
     */
    fun andBroken(broken: String): CMPhotoQueryBuilder {
        sql.append(" and broken = ?")

        // Appending the value right after its placeholder is what keeps args in step with the ?
        // marks in sql. Adding one without the other would shift every later argument onto the
        // wrong column.
        args += broken
        // Returning this rather than a copy means any reference kept from earlier in a chain also
        // sees every filter added afterwards.
        return this
    }

    /**
     * Substring match: the value is wrapped as %value%, so "ab" is bound as "%ab%" and matches any
     * broken value that contains ab anywhere. A % or _ inside the value is not escaped, so it also
     * acts as a LIKE wildcard.
     */
    fun andBrokenLike(broken: String): CMPhotoQueryBuilder {
        sql.append(" and broken like ?")

        args += "%$broken%"
        return this
    }

    /**
     * Writes one placeholder per list element. For ["a","b","c"] this renders " and broken in
     * (?,?,?)", and addAll appends the three values in list order, aligned with those
     * placeholders. An empty list renders " and broken in ()" and adds no values.
     */
    fun andBrokenIn(brokenList: List<String>): CMPhotoQueryBuilder {
        sql.append(" and broken in (${brokenList.joinToString(",") { "?" }})")

        args.addAll(brokenList)
        return this
    }

    /**
     * Strict greater-than. Across every column, Larger maps to >, Smaller to <, LargerAndEqual to
     * >= and SmallerAndEqual to <=. The value is bound as a String, so how it orders against the
     * column is decided by the database, not by this builder.
     */
    fun andBrokenLarger(broken: String): CMPhotoQueryBuilder {
        sql.append(" and broken > ?")

        args += broken
        return this
    }

    /**
     * After andBrokenLarger("2"), calling andBrokenSmaller("5") yields " and broken > ? and broken
     * < ?" with args ending ["2","5"], which is an open range that excludes both ends.
     */
    fun andBrokenSmaller(broken: String): CMPhotoQueryBuilder {
        sql.append(" and broken < ?")

        args += broken
        return this
    }

    /**
     * Inclusive lower bound. Paired with andBrokenSmallerAndEqual("5"),
     * andBrokenLargerAndEqual("2") keeps rows whose broken falls in the closed range from "2" to
     * "5", as the database orders those values.
     */
    fun andBrokenLargerAndEqual(broken: String): CMPhotoQueryBuilder {
        sql.append(" and broken >= ?")

        args += broken
        return this
    }

    fun andBrokenSmallerAndEqual(broken: String): CMPhotoQueryBuilder {
        sql.append(" and broken <= ?")

        args += broken
        return this
    }

    /**
     * The methods are named for sydeRel, but the SQL column they write is camera_sn. All seven
     * sydeRel methods repeat that column literal, so a column rename has to be made in each of
     * them.
     */
    fun andSydeRel(sydeRel: String): CMPhotoQueryBuilder {
        sql.append(" and camera_sn = ?")

        args += sydeRel
        return this
    }

    /**
     * Example: andSydeRelLike("12") appends " and camera_sn like ?" and binds "%12%", which
     * matches any camera_sn that contains 12.
     */
    fun andSydeRelLike(sydeRel: String): CMPhotoQueryBuilder {
        sql.append(" and camera_sn like ?")

        args += "%$sydeRel%"
        return this
    }

    /**
     * For sydeRelList = ["A1"], a single placeholder is written, " and camera_sn in (?)", which
     * filters the same rows as andSydeRel("A1").
     */
    fun andSydeRelIn(sydeRelList: List<String>): CMPhotoQueryBuilder {
        sql.append(" and camera_sn in (${sydeRelList.joinToString(",") { "?" }})")

        args.addAll(sydeRelList)
        return this
    }

    /**
     * Operators can be mixed on one column. andSydeRelLarger("A").andSydeRelSmallerAndEqual("M")
     * binds "A" and then "M", after any arguments added by earlier calls.
     */
    fun andSydeRelLarger(sydeRel: String): CMPhotoQueryBuilder {
        sql.append(" and camera_sn > ?")

        args += sydeRel
        return this
    }

    fun andSydeRelSmaller(sydeRel: String): CMPhotoQueryBuilder {
        sql.append(" and camera_sn < ?")

        args += sydeRel
        return this
    }

    fun andSydeRelLargerAndEqual(sydeRel: String): CMPhotoQueryBuilder {
        sql.append(" and camera_sn >= ?")

        args += sydeRel
        return this
    }

    fun andSydeRelSmallerAndEqual(sydeRel: String): CMPhotoQueryBuilder {
        sql.append(" and camera_sn <= ?")

        args += sydeRel
        return this
    }

    /**
     * The column literal here is snake case (face_ratio_new), while others such as
     * filterStatePreview are camel case. Each literal has to match the table's column name
     * exactly, because it goes into the SQL unchanged.
     */
    fun andFaceRatioNew(faceRatioNew: String): CMPhotoQueryBuilder {
        sql.append(" and face_ratio_new = ?")

        args += faceRatioNew
        return this
    }

    fun andFaceRatioNewLike(faceRatioNew: String): CMPhotoQueryBuilder {
        sql.append(" and face_ratio_new like ?")

        args += "%$faceRatioNew%"
        return this
    }

    /**
     * Placeholder positions follow call order. If earlier calls already added 2 values, a
     * faceRatioNewList of size 3 occupies args[2] through args[4], matching the third to fifth ?
     * in sql.
     */
    fun andFaceRatioNewIn(faceRatioNewList: List<String>): CMPhotoQueryBuilder {
        sql.append(" and face_ratio_new in (${faceRatioNewList.joinToString(",") { "?" }})")

        args.addAll(faceRatioNewList)
        return this
    }

    /**
     * Comparisons against face_ratio_new still bind a String; nothing here converts the argument
     * to a number before it is added to args.
     */
    fun andFaceRatioNewLarger(faceRatioNew: String): CMPhotoQueryBuilder {
        sql.append(" and face_ratio_new > ?")

        args += faceRatioNew
        return this
    }

    fun andFaceRatioNewSmaller(faceRatioNew: String): CMPhotoQueryBuilder {
        sql.append(" and face_ratio_new < ?")

        args += faceRatioNew
        return this
    }

    fun andFaceRatioNewLargerAndEqual(faceRatioNew: String): CMPhotoQueryBuilder {
        sql.append(" and face_ratio_new >= ?")

        args += faceRatioNew
        return this
    }

    fun andFaceRatioNewSmallerAndEqual(faceRatioNew: String): CMPhotoQueryBuilder {
        sql.append(" and face_ratio_new <= ?")

        args += faceRatioNew
        return this
    }

    /**
     * In this group the parameter name and the SQL column name are the same, filterStatePreview,
     * unlike the sydeRel methods, which write camera_sn.
     */
    fun andFilterStatePreview(filterStatePreview: String): CMPhotoQueryBuilder {
        sql.append(" and filterStatePreview = ?")

        args += filterStatePreview
        return this
    }

    /**
     * andFilterStatePreviewLike("2") binds "%2%", so it matches values such as "2", "12" or "20",
     * not only an exact "2".
     */
    fun andFilterStatePreviewLike(filterStatePreview: String): CMPhotoQueryBuilder {
        sql.append(" and filterStatePreview like ?")

        args += "%$filterStatePreview%"
        return this
    }

    /**
     * Each list element becomes its own bound value, so commas or quotes inside an element never
     * alter the SQL text. Only the number of elements changes the number of ? marks.
     */
    fun andFilterStatePreviewIn(filterStatePreviewList: List<String>): CMPhotoQueryBuilder {
        sql.append(" and filterStatePreview in (${filterStatePreviewList.joinToString(",") { "?" }})")

        args.addAll(filterStatePreviewList)
        return this
    }

    fun andFilterStatePreviewLarger(filterStatePreview: String): CMPhotoQueryBuilder {
        sql.append(" and filterStatePreview > ?")

        args += filterStatePreview
        return this
    }

    fun andFilterStatePreviewSmaller(filterStatePreview: String): CMPhotoQueryBuilder {
        sql.append(" and filterStatePreview < ?")

        args += filterStatePreview
        return this
    }

    fun andFilterStatePreviewLargerAndEqual(filterStatePreview: String): CMPhotoQueryBuilder {
        sql.append(" and filterStatePreview >= ?")

        args += filterStatePreview
        return this
    }

    fun andFilterStatePreviewSmallerAndEqual(filterStatePreview: String): CMPhotoQueryBuilder {
        sql.append(" and filterStatePreview <= ?")

        args += filterStatePreview
        return this
    }

    /**
     * Exact match on importTime as bound text; the builder does no date or number parsing of the
     * argument.
     */
    fun andImportTime(importTime: String): CMPhotoQueryBuilder {
        sql.append(" and importTime = ?")

        args += importTime
        return this
    }

    fun andImportTimeLike(importTime: String): CMPhotoQueryBuilder {
        sql.append(" and importTime like ?")

        args += "%$importTime%"
        return this
    }

    fun andImportTimeIn(importTimeList: List<String>): CMPhotoQueryBuilder {
        sql.append(" and importTime in (${importTimeList.joinToString(",") { "?" }})")

        args.addAll(importTimeList)
        return this
    }

    /**
     * Range example: andImportTimeLarger("100").andImportTimeSmaller("200") adds " and importTime
     * > ? and importTime < ?" with args ["100","200"] in that order.
     */
    fun andImportTimeLarger(importTime: String): CMPhotoQueryBuilder {
        sql.append(" and importTime > ?")

        args += importTime
        return this
    }

    fun andImportTimeSmaller(importTime: String): CMPhotoQueryBuilder {
        sql.append(" and importTime < ?")

        args += importTime
        return this
    }

    fun andImportTimeLargerAndEqual(importTime: String): CMPhotoQueryBuilder {
        sql.append(" and importTime >= ?")

        args += importTime
        return this
    }

    /**
     * Inclusive upper bound. Combined with andImportTimeLargerAndEqual, this gives a closed
     * interval on importTime, with both bounds bound as Strings.
     */
    fun andImportTimeSmallerAndEqual(importTime: String): CMPhotoQueryBuilder {
        sql.append(" and importTime <= ?")

        args += importTime
        return this
    }

    /**
     * Chained with another column, andIsBlurred("0").andIsLocked("1") produces "... where 1=1 and
     * is_blurred = ? and is_locked = ?" with args ["0","1"]. Conditions appear in the order the
     * methods are called.
     */
    fun andIsBlurred(isBlurred: String): CMPhotoQueryBuilder {
        sql.append(" and is_blurred = ?")

        args += isBlurred
        return this
    }

    fun andIsBlurredLike(isBlurred: String): CMPhotoQueryBuilder {
        sql.append(" and is_blurred like ?")

        args += "%$isBlurred%"
        return this
    }

    /**
     * With isBlurredList = ["0","1"], this renders " and is_blurred in (?,?)" and appends both
     * values, so a row matches when is_blurred equals either one.
     */
    fun andIsBlurredIn(isBlurredList: List<String>): CMPhotoQueryBuilder {
        sql.append(" and is_blurred in (${isBlurredList.joinToString(",") { "?" }})")

        args.addAll(isBlurredList)
        return this
    }

    fun andIsBlurredLarger(isBlurred: String): CMPhotoQueryBuilder {
        sql.append(" and is_blurred > ?")

        args += isBlurred
        return this
    }

    fun andIsBlurredSmaller(isBlurred: String): CMPhotoQueryBuilder {
        sql.append(" and is_blurred < ?")

        args += isBlurred
        return this
    }

    fun andIsBlurredLargerAndEqual(isBlurred: String): CMPhotoQueryBuilder {
        sql.append(" and is_blurred >= ?")

        args += isBlurred
        return this
    }

    fun andIsBlurredSmallerAndEqual(isBlurred: String): CMPhotoQueryBuilder {
        sql.append(" and is_blurred <= ?")

        args += isBlurred
        return this
    }

    /**
     * Conditions only combine with AND, and the builder offers no OR. To accept either of two
     * values, a caller goes through andIsColorTemperatureAbnormalIn instead of two equality calls.
     */
    fun andIsColorTemperatureAbnormal(isColorTemperatureAbnormal: String): CMPhotoQueryBuilder {
        sql.append(" and is_color_temperature_abnormal = ?")

        args += isColorTemperatureAbnormal
        return this
    }

    fun andIsColorTemperatureAbnormalLike(isColorTemperatureAbnormal: String): CMPhotoQueryBuilder {
        sql.append(" and is_color_temperature_abnormal like ?")

        args += "%$isColorTemperatureAbnormal%"
        return this
    }

    /**
     * The placeholder list is built by mapping every element to "?" and joining with commas, so
     * for a list of size n there are n marks and n added arguments.
     */
    fun andIsColorTemperatureAbnormalIn(isColorTemperatureAbnormalList: List<String>): CMPhotoQueryBuilder {
        sql.append(" and is_color_temperature_abnormal in (${isColorTemperatureAbnormalList.joinToString(",") { "?" }})")

        args.addAll(isColorTemperatureAbnormalList)
        return this
    }

    fun andIsColorTemperatureAbnormalLarger(isColorTemperatureAbnormal: String): CMPhotoQueryBuilder {
        sql.append(" and is_color_temperature_abnormal > ?")

        args += isColorTemperatureAbnormal
        return this
    }

    fun andIsColorTemperatureAbnormalSmaller(isColorTemperatureAbnormal: String): CMPhotoQueryBuilder {
        sql.append(" and is_color_temperature_abnormal < ?")

        args += isColorTemperatureAbnormal
        return this
    }

    fun andIsColorTemperatureAbnormalLargerAndEqual(isColorTemperatureAbnormal: String): CMPhotoQueryBuilder {
        sql.append(" and is_color_temperature_abnormal >= ?")

        args += isColorTemperatureAbnormal
        return this
    }

    fun andIsColorTemperatureAbnormalSmallerAndEqual(isColorTemperatureAbnormal: String): CMPhotoQueryBuilder {
        sql.append(" and is_color_temperature_abnormal <= ?")

        args += isColorTemperatureAbnormal
        return this
    }

    /**
     * Calling both andIsDetected and andIsDetectedIn on this column adds two conditions that must
     * both hold. For example, = "1" together with in ("0","2") matches no row.
     */
    fun andIsDetected(isDetected: String): CMPhotoQueryBuilder {
        sql.append(" and is_detected = ?")

        args += isDetected
        return this
    }

    fun andIsDetectedLike(isDetected: String): CMPhotoQueryBuilder {
        sql.append(" and is_detected like ?")

        args += "%$isDetected%"
        return this
    }

    fun andIsDetectedIn(isDetectedList: List<String>): CMPhotoQueryBuilder {
        sql.append(" and is_detected in (${isDetectedList.joinToString(",") { "?" }})")

        args.addAll(isDetectedList)
        return this
    }

    /**
     * Strict comparison on is_detected; a row whose value equals the argument is excluded here but
     * included by andIsDetectedLargerAndEqual.
     */
    fun andIsDetectedLarger(isDetected: String): CMPhotoQueryBuilder {
        sql.append(" and is_detected > ?")

        args += isDetected
        return this
    }

    fun andIsDetectedSmaller(isDetected: String): CMPhotoQueryBuilder {
        sql.append(" and is_detected < ?")

        args += isDetected
        return this
    }

    fun andIsDetectedLargerAndEqual(isDetected: String): CMPhotoQueryBuilder {
        sql.append(" and is_detected >= ?")

        args += isDetected
        return this
    }

    fun andIsDetectedSmallerAndEqual(isDetected: String): CMPhotoQueryBuilder {
        sql.append(" and is_detected <= ?")

        args += isDetected
        return this
    }

    /**
     * As with every filter here, the value is never spliced into the SQL; only the fixed column
     * name and operator are. The shape of sql therefore depends on which methods are called, not
     * on the values passed.
     */
    fun andIsExposureAbnormal(isExposureAbnormal: String): CMPhotoQueryBuilder {
        sql.append(" and is_exposure_abnormal = ?")

        args += isExposureAbnormal
        return this
    }

    fun andIsExposureAbnormalLike(isExposureAbnormal: String): CMPhotoQueryBuilder {
        sql.append(" and is_exposure_abnormal like ?")

        args += "%$isExposureAbnormal%"
        return this
    }

    /**
     * Example: ["1"] adds " and is_exposure_abnormal in (?)" and one argument, so the total count
     * of ? marks in sql still equals args.size.
     */
    fun andIsExposureAbnormalIn(isExposureAbnormalList: List<String>): CMPhotoQueryBuilder {
        sql.append(" and is_exposure_abnormal in (${isExposureAbnormalList.joinToString(",") { "?" }})")

        args.addAll(isExposureAbnormalList)
        return this
    }

    fun andIsExposureAbnormalLarger(isExposureAbnormal: String): CMPhotoQueryBuilder {
        sql.append(" and is_exposure_abnormal > ?")

        args += isExposureAbnormal
        return this
    }

    fun andIsExposureAbnormalSmaller(isExposureAbnormal: String): CMPhotoQueryBuilder {
        sql.append(" and is_exposure_abnormal < ?")

        args += isExposureAbnormal
        return this
    }

    fun andIsExposureAbnormalLargerAndEqual(isExposureAbnormal: String): CMPhotoQueryBuilder {
        sql.append(" and is_exposure_abnormal >= ?")

        args += isExposureAbnormal
        return this
    }

    fun andIsExposureAbnormalSmallerAndEqual(isExposureAbnormal: String): CMPhotoQueryBuilder {
        sql.append(" and is_exposure_abnormal <= ?")

        args += isExposureAbnormal
        return this
    }

    /**
     * Equality on is_expression_abnormal; the argument is added to args unchanged, with no
     * trimming or case change.
     */
    fun andIsExpressionAbnormal(isExpressionAbnormal: String): CMPhotoQueryBuilder {
        sql.append(" and is_expression_abnormal = ?")

        args += isExpressionAbnormal
        return this
    }

    /**
     * andIsExpressionAbnormalLike("1") binds "%1%", so it also matches longer values that merely
     * contain 1, such as "10".
     */
    fun andIsExpressionAbnormalLike(isExpressionAbnormal: String): CMPhotoQueryBuilder {
        sql.append(" and is_expression_abnormal like ?")

        args += "%$isExpressionAbnormal%"
        return this
    }

    fun andIsExpressionAbnormalIn(isExpressionAbnormalList: List<String>): CMPhotoQueryBuilder {
        sql.append(" and is_expression_abnormal in (${isExpressionAbnormalList.joinToString(",") { "?" }})")

        args.addAll(isExpressionAbnormalList)
        return this
    }

    fun andIsExpressionAbnormalLarger(isExpressionAbnormal: String): CMPhotoQueryBuilder {
        sql.append(" and is_expression_abnormal > ?")

        args += isExpressionAbnormal
        return this
    }

    fun andIsExpressionAbnormalSmaller(isExpressionAbnormal: String): CMPhotoQueryBuilder {
        sql.append(" and is_expression_abnormal < ?")

        args += isExpressionAbnormal
        return this
    }

    fun andIsExpressionAbnormalLargerAndEqual(isExpressionAbnormal: String): CMPhotoQueryBuilder {
        sql.append(" and is_expression_abnormal >= ?")

        args += isExpressionAbnormal
        return this
    }

    fun andIsExpressionAbnormalSmallerAndEqual(isExpressionAbnormal: String): CMPhotoQueryBuilder {
        sql.append(" and is_expression_abnormal <= ?")

        args += isExpressionAbnormal
        return this
    }

    /**
     * Equality on is_locked; this can be combined with the upload-state filters further down, each
     * adding its own " and" clause.
     */
    fun andIsLocked(isLocked: String): CMPhotoQueryBuilder {
        sql.append(" and is_locked = ?")

        args += isLocked
        return this
    }

    fun andIsLockedLike(isLocked: String): CMPhotoQueryBuilder {
        sql.append(" and is_locked like ?")

        args += "%$isLocked%"
        return this
    }

    fun andIsLockedIn(isLockedList: List<String>): CMPhotoQueryBuilder {
        sql.append(" and is_locked in (${isLockedList.joinToString(",") { "?" }})")

        args.addAll(isLockedList)
        return this
    }

    /**
     * With andIsLockedSmaller("9") chained after this, is_locked must fall strictly between the
     * two bound values, in the database's ordering.
     */
    fun andIsLockedLarger(isLocked: String): CMPhotoQueryBuilder {
        sql.append(" and is_locked > ?")

        args += isLocked
        return this
    }

    fun andIsLockedSmaller(isLocked: String): CMPhotoQueryBuilder {
        sql.append(" and is_locked < ?")

        args += isLocked
        return this
    }

    fun andIsLockedLargerAndEqual(isLocked: String): CMPhotoQueryBuilder {
        sql.append(" and is_locked >= ?")

        args += isLocked
        return this
    }

    fun andIsLockedSmallerAndEqual(isLocked: String): CMPhotoQueryBuilder {
        sql.append(" and is_locked <= ?")

        args += isLocked
        return this
    }

    /**
     * Exact match on name. The builder does no case folding, so any case-insensitive behaviour
     * comes from the database's comparison rules.
     */
    fun andName(name: String): CMPhotoQueryBuilder {
        sql.append(" and name = ?")

        args += name
        return this
    }

    /**
     * Example: andNameLike("a_b") binds "%a_b%". Because _ matches any single character in LIKE,
     * names containing "axb" match too.
     */
    fun andNameLike(name: String): CMPhotoQueryBuilder {
        sql.append(" and name like ?")

        args += "%$name%"
        return this
    }

    /**
     * For nameList = ["x","y"], this appends " and name in (?,?)" and then "x" and "y", in list
     * order.
     */
    fun andNameIn(nameList: List<String>): CMPhotoQueryBuilder {
        sql.append(" and name in (${nameList.joinToString(",") { "?" }})")

        args.addAll(nameList)
        return this
    }

    fun andNameLarger(name: String): CMPhotoQueryBuilder {
        sql.append(" and name > ?")

        args += name
        return this
    }

    fun andNameSmaller(name: String): CMPhotoQueryBuilder {
        sql.append(" and name < ?")

        args += name
        return this
    }

    fun andNameLargerAndEqual(name: String): CMPhotoQueryBuilder {
        sql.append(" and name >= ?")

        args += name
        return this
    }

    fun andNameSmallerAndEqual(name: String): CMPhotoQueryBuilder {
        sql.append(" and name <= ?")

        args += name
        return this
    }

    /**
     * Equality on objectSize as text. The value is bound, not written into the SQL, so the SQL
     * text stays the same for any argument.
     */
    fun andObjectSize(objectSize: String): CMPhotoQueryBuilder {
        sql.append(" and objectSize = ?")

        args += objectSize
        return this
    }

    fun andObjectSizeLike(objectSize: String): CMPhotoQueryBuilder {
        sql.append(" and objectSize like ?")

        args += "%$objectSize%"
        return this
    }

    fun andObjectSizeIn(objectSizeList: List<String>): CMPhotoQueryBuilder {
        sql.append(" and objectSize in (${objectSizeList.joinToString(",") { "?" }})")

        args.addAll(objectSizeList)
        return this
    }

    /**
     * andObjectSizeLarger("500") binds "500" as a String, so the comparison rule comes from how
     * the database treats the objectSize column.
     */
    fun andObjectSizeLarger(objectSize: String): CMPhotoQueryBuilder {
        sql.append(" and objectSize > ?")

        args += objectSize
        return this
    }

    fun andObjectSizeSmaller(objectSize: String): CMPhotoQueryBuilder {
        sql.append(" and objectSize < ?")

        args += objectSize
        return this
    }

    fun andObjectSizeLargerAndEqual(objectSize: String): CMPhotoQueryBuilder {
        sql.append(" and objectSize >= ?")

        args += objectSize
        return this
    }

    fun andObjectSizeSmallerAndEqual(objectSize: String): CMPhotoQueryBuilder {
        sql.append(" and objectSize <= ?")

        args += objectSize
        return this
    }

    /**
     * Equality on orderId. Chained with andPhotoIdIn, this narrows to listed photos within one
     * order.
     */
    fun andOrderId(orderId: String): CMPhotoQueryBuilder {
        sql.append(" and orderId = ?")

        args += orderId
        return this
    }

    fun andOrderIdLike(orderId: String): CMPhotoQueryBuilder {
        sql.append(" and orderId like ?")

        args += "%$orderId%"
        return this
    }

    /**
     * The three elements of ["o1","o2","o3"] become three separate arguments appended after all
     * earlier ones, matching the three ? marks written in this call.
     */
    fun andOrderIdIn(orderIdList: List<String>): CMPhotoQueryBuilder {
        sql.append(" and orderId in (${orderIdList.joinToString(",") { "?" }})")

        args.addAll(orderIdList)
        return this
    }

    fun andOrderIdLarger(orderId: String): CMPhotoQueryBuilder {
        sql.append(" and orderId > ?")

        args += orderId
        return this
    }

    fun andOrderIdSmaller(orderId: String): CMPhotoQueryBuilder {
        sql.append(" and orderId < ?")

        args += orderId
        return this
    }

    fun andOrderIdLargerAndEqual(orderId: String): CMPhotoQueryBuilder {
        sql.append(" and orderId >= ?")

        args += orderId
        return this
    }

    fun andOrderIdSmallerAndEqual(orderId: String): CMPhotoQueryBuilder {
        sql.append(" and orderId <= ?")

        args += orderId
        return this
    }

    /**
     * photoId and remote_photo_id are separate columns: this group writes photoId, while the
     * andRemotePhotoId group writes remote_photo_id.
     */
    fun andPhotoId(photoId: String): CMPhotoQueryBuilder {
        sql.append(" and photoId = ?")

        args += photoId
        return this
    }

    fun andPhotoIdLike(photoId: String): CMPhotoQueryBuilder {
        sql.append(" and photoId like ?")

        args += "%$photoId%"
        return this
    }

    /**
     * With photoIdList = ["p1","p2"], the query gains " and photoId in (?,?)" and args gains "p1"
     * and "p2".
     */
    fun andPhotoIdIn(photoIdList: List<String>): CMPhotoQueryBuilder {
        sql.append(" and photoId in (${photoIdList.joinToString(",") { "?" }})")

        args.addAll(photoIdList)
        return this
    }

    fun andPhotoIdLarger(photoId: String): CMPhotoQueryBuilder {
        sql.append(" and photoId > ?")

        args += photoId
        return this
    }

    fun andPhotoIdSmaller(photoId: String): CMPhotoQueryBuilder {
        sql.append(" and photoId < ?")

        args += photoId
        return this
    }

    fun andPhotoIdLargerAndEqual(photoId: String): CMPhotoQueryBuilder {
        sql.append(" and photoId >= ?")

        args += photoId
        return this
    }

    fun andPhotoIdSmallerAndEqual(photoId: String): CMPhotoQueryBuilder {
        sql.append(" and photoId <= ?")

        args += photoId
        return this
    }

    /**
     * Equality on rating, bound as a String like every other argument in this builder.
     */
    fun andRating(rating: String): CMPhotoQueryBuilder {
        sql.append(" and rating = ?")

        args += rating
        return this
    }

    fun andRatingLike(rating: String): CMPhotoQueryBuilder {
        sql.append(" and rating like ?")

        args += "%$rating%"
        return this
    }

    fun andRatingIn(ratingList: List<String>): CMPhotoQueryBuilder {
        sql.append(" and rating in (${ratingList.joinToString(",") { "?" }})")

        args.addAll(ratingList)
        return this
    }

    fun andRatingLarger(rating: String): CMPhotoQueryBuilder {
        sql.append(" and rating > ?")

        args += rating
        return this
    }

    fun andRatingSmaller(rating: String): CMPhotoQueryBuilder {
        sql.append(" and rating < ?")

        args += rating
        return this
    }

    /**
     * Example: andRatingLargerAndEqual("3") appends " and rating >= ?" and binds "3", keeping rows
     * whose rating is at least "3" in the database's ordering.
     */
    fun andRatingLargerAndEqual(rating: String): CMPhotoQueryBuilder {
        sql.append(" and rating >= ?")

        args += rating
        return this
    }

    fun andRatingSmallerAndEqual(rating: String): CMPhotoQueryBuilder {
        sql.append(" and rating <= ?")

        args += rating
        return this
    }

    /**
     * The Kotlin name is camel case, but the column written into the SQL is remote_photo_id.
     */
    fun andRemotePhotoId(remotePhotoId: String): CMPhotoQueryBuilder {
        sql.append(" and remote_photo_id = ?")

        args += remotePhotoId
        return this
    }

    fun andRemotePhotoIdLike(remotePhotoId: String): CMPhotoQueryBuilder {
        sql.append(" and remote_photo_id like ?")

        args += "%$remotePhotoId%"
        return this
    }

    /**
     * Each remote id in the list gets its own placeholder, so the count of ? marks equals
     * remotePhotoIdList.size.
     */
    fun andRemotePhotoIdIn(remotePhotoIdList: List<String>): CMPhotoQueryBuilder {
        sql.append(" and remote_photo_id in (${remotePhotoIdList.joinToString(",") { "?" }})")

        args.addAll(remotePhotoIdList)
        return this
    }

    fun andRemotePhotoIdLarger(remotePhotoId: String): CMPhotoQueryBuilder {
        sql.append(" and remote_photo_id > ?")

        args += remotePhotoId
        return this
    }

    fun andRemotePhotoIdSmaller(remotePhotoId: String): CMPhotoQueryBuilder {
        sql.append(" and remote_photo_id < ?")

        args += remotePhotoId
        return this
    }

    fun andRemotePhotoIdLargerAndEqual(remotePhotoId: String): CMPhotoQueryBuilder {
        sql.append(" and remote_photo_id >= ?")

        args += remotePhotoId
        return this
    }

    fun andRemotePhotoIdSmallerAndEqual(remotePhotoId: String): CMPhotoQueryBuilder {
        sql.append(" and remote_photo_id <= ?")

        args += remotePhotoId
        return this
    }

    /**
     * Equality on source. Repeated calls with different values add contradictory conditions rather
     * than replacing the earlier one.
     */
    fun andSource(source: String): CMPhotoQueryBuilder {
        sql.append(" and source = ?")

        args += source
        return this
    }

    fun andSourceLike(source: String): CMPhotoQueryBuilder {
        sql.append(" and source like ?")

        args += "%$source%"
        return this
    }

    /**
     * For sourceList = ["a"], this yields " and source in (?)" and behaves like andSource("a").
     */
    fun andSourceIn(sourceList: List<String>): CMPhotoQueryBuilder {
        sql.append(" and source in (${sourceList.joinToString(",") { "?" }})")

        args.addAll(sourceList)
        return this
    }

    fun andSourceLarger(source: String): CMPhotoQueryBuilder {
        sql.append(" and source > ?")

        args += source
        return this
    }

    fun andSourceSmaller(source: String): CMPhotoQueryBuilder {
        sql.append(" and source < ?")

        args += source
        return this
    }

    fun andSourceLargerAndEqual(source: String): CMPhotoQueryBuilder {
        sql.append(" and source >= ?")

        args += source
        return this
    }

    fun andSourceSmallerAndEqual(source: String): CMPhotoQueryBuilder {
        sql.append(" and source <= ?")

        args += source
        return this
    }

    /**
     * Equality on state; the argument goes into args directly after the " and state = ?" fragment
     * is written.
     */
    fun andState(state: String): CMPhotoQueryBuilder {
        sql.append(" and state = ?")

        args += state
        return this
    }

    fun andStateLike(state: String): CMPhotoQueryBuilder {
        sql.append(" and state like ?")

        args += "%$state%"
        return this
    }

    /**
     * Example: stateList = ["1","2"] appends " and state in (?,?)", and args gains "1" then "2".
     */
    fun andStateIn(stateList: List<String>): CMPhotoQueryBuilder {
        sql.append(" and state in (${stateList.joinToString(",") { "?" }})")

        args.addAll(stateList)
        return this
    }

    fun andStateLarger(state: String): CMPhotoQueryBuilder {
        sql.append(" and state > ?")

        args += state
        return this
    }

    fun andStateSmaller(state: String): CMPhotoQueryBuilder {
        sql.append(" and state < ?")

        args += state
        return this
    }

    fun andStateLargerAndEqual(state: String): CMPhotoQueryBuilder {
        sql.append(" and state >= ?")

        args += state
        return this
    }

    fun andStateSmallerAndEqual(state: String): CMPhotoQueryBuilder {
        sql.append(" and state <= ?")

        args += state
        return this
    }

    /**
     * Equality on tagId; this adds one placeholder and one argument, like every single-value
     * filter here.
     */
    fun andTagId(tagId: String): CMPhotoQueryBuilder {
        sql.append(" and tagId = ?")

        args += tagId
        return this
    }

    fun andTagIdLike(tagId: String): CMPhotoQueryBuilder {
        sql.append(" and tagId like ?")

        args += "%$tagId%"
        return this
    }

    /**
     * The placeholders are written before addAll, but both happen within this call, so no other
     * filter can land between them.
     */
    fun andTagIdIn(tagIdList: List<String>): CMPhotoQueryBuilder {
        sql.append(" and tagId in (${tagIdList.joinToString(",") { "?" }})")

        args.addAll(tagIdList)
        return this
    }

    fun andTagIdLarger(tagId: String): CMPhotoQueryBuilder {
        sql.append(" and tagId > ?")

        args += tagId
        return this
    }

    fun andTagIdSmaller(tagId: String): CMPhotoQueryBuilder {
        sql.append(" and tagId < ?")

        args += tagId
        return this
    }

    fun andTagIdLargerAndEqual(tagId: String): CMPhotoQueryBuilder {
        sql.append(" and tagId >= ?")

        args += tagId
        return this
    }

    fun andTagIdSmallerAndEqual(tagId: String): CMPhotoQueryBuilder {
        sql.append(" and tagId <= ?")

        args += tagId
        return this
    }

    /**
     * Exact match on tokenTime as text; the builder does no time parsing.
     */
    fun andTokenTime(tokenTime: String): CMPhotoQueryBuilder {
        sql.append(" and tokenTime = ?")

        args += tokenTime
        return this
    }

    fun andTokenTimeLike(tokenTime: String): CMPhotoQueryBuilder {
        sql.append(" and tokenTime like ?")

        args += "%$tokenTime%"
        return this
    }

    fun andTokenTimeIn(tokenTimeList: List<String>): CMPhotoQueryBuilder {
        sql.append(" and tokenTime in (${tokenTimeList.joinToString(",") { "?" }})")

        args.addAll(tokenTimeList)
        return this
    }

    /**
     * andTokenTimeLarger("t").andTokenTimeSmaller("u") bounds tokenTime strictly between "t" and
     * "u".
     */
    fun andTokenTimeLarger(tokenTime: String): CMPhotoQueryBuilder {
        sql.append(" and tokenTime > ?")

        args += tokenTime
        return this
    }

    fun andTokenTimeSmaller(tokenTime: String): CMPhotoQueryBuilder {
        sql.append(" and tokenTime < ?")

        args += tokenTime
        return this
    }

    fun andTokenTimeLargerAndEqual(tokenTime: String): CMPhotoQueryBuilder {
        sql.append(" and tokenTime >= ?")

        args += tokenTime
        return this
    }

    fun andTokenTimeSmallerAndEqual(tokenTime: String): CMPhotoQueryBuilder {
        sql.append(" and tokenTime <= ?")

        args += tokenTime
        return this
    }

    /**
     * Equality on uploadStateJpgBack. The three upload-state groups (JpgBack, JpgLive, Raw) each
     * write their own column and can be chained together.
     */
    fun andUploadStateJpgBack(uploadStateJpgBack: String): CMPhotoQueryBuilder {
        sql.append(" and uploadStateJpgBack = ?")

        args += uploadStateJpgBack
        return this
    }

    fun andUploadStateJpgBackLike(uploadStateJpgBack: String): CMPhotoQueryBuilder {
        sql.append(" and uploadStateJpgBack like ?")

        args += "%$uploadStateJpgBack%"
        return this
    }

    /**
     * For a list of size 2, this appends " and uploadStateJpgBack in (?,?)" and two arguments.
     */
    fun andUploadStateJpgBackIn(uploadStateJpgBackList: List<String>): CMPhotoQueryBuilder {
        sql.append(" and uploadStateJpgBack in (${uploadStateJpgBackList.joinToString(",") { "?" }})")

        args.addAll(uploadStateJpgBackList)
        return this
    }

    fun andUploadStateJpgBackLarger(uploadStateJpgBack: String): CMPhotoQueryBuilder {
        sql.append(" and uploadStateJpgBack > ?")

        args += uploadStateJpgBack
        return this
    }

    fun andUploadStateJpgBackSmaller(uploadStateJpgBack: String): CMPhotoQueryBuilder {
        sql.append(" and uploadStateJpgBack < ?")

        args += uploadStateJpgBack
        return this
    }

    fun andUploadStateJpgBackLargerAndEqual(uploadStateJpgBack: String): CMPhotoQueryBuilder {
        sql.append(" and uploadStateJpgBack >= ?")

        args += uploadStateJpgBack
        return this
    }

    fun andUploadStateJpgBackSmallerAndEqual(uploadStateJpgBack: String): CMPhotoQueryBuilder {
        sql.append(" and uploadStateJpgBack <= ?")

        args += uploadStateJpgBack
        return this
    }

    /**
     * Equality on uploadStateJpgLive, independent of the uploadStateJpgBack and uploadStateRaw
     * conditions.
     */
    fun andUploadStateJpgLive(uploadStateJpgLive: String): CMPhotoQueryBuilder {
        sql.append(" and uploadStateJpgLive = ?")

        args += uploadStateJpgLive
        return this
    }

    fun andUploadStateJpgLiveLike(uploadStateJpgLive: String): CMPhotoQueryBuilder {
        sql.append(" and uploadStateJpgLive like ?")

        args += "%$uploadStateJpgLive%"
        return this
    }

    fun andUploadStateJpgLiveIn(uploadStateJpgLiveList: List<String>): CMPhotoQueryBuilder {
        sql.append(" and uploadStateJpgLive in (${uploadStateJpgLiveList.joinToString(",") { "?" }})")

        args.addAll(uploadStateJpgLiveList)
        return this
    }

    fun andUploadStateJpgLiveLarger(uploadStateJpgLive: String): CMPhotoQueryBuilder {
        sql.append(" and uploadStateJpgLive > ?")

        args += uploadStateJpgLive
        return this
    }

    fun andUploadStateJpgLiveSmaller(uploadStateJpgLive: String): CMPhotoQueryBuilder {
        sql.append(" and uploadStateJpgLive < ?")

        args += uploadStateJpgLive
        return this
    }

    fun andUploadStateJpgLiveLargerAndEqual(uploadStateJpgLive: String): CMPhotoQueryBuilder {
        sql.append(" and uploadStateJpgLive >= ?")

        args += uploadStateJpgLive
        return this
    }

    fun andUploadStateJpgLiveSmallerAndEqual(uploadStateJpgLive: String): CMPhotoQueryBuilder {
        sql.append(" and uploadStateJpgLive <= ?")

        args += uploadStateJpgLive
        return this
    }

    /**
     * Equality on uploadStateRaw. andUploadStateRaw("0").andUploadStateJpgLive("0") requires both
     * columns to equal "0".
     */
    fun andUploadStateRaw(uploadStateRaw: String): CMPhotoQueryBuilder {
        sql.append(" and uploadStateRaw = ?")

        args += uploadStateRaw
        return this
    }

    fun andUploadStateRawLike(uploadStateRaw: String): CMPhotoQueryBuilder {
        sql.append(" and uploadStateRaw like ?")

        args += "%$uploadStateRaw%"
        return this
    }

    /**
     * List values are appended in list order after every argument already in args, so placeholders
     * and values stay paired.
     */
    fun andUploadStateRawIn(uploadStateRawList: List<String>): CMPhotoQueryBuilder {
        sql.append(" and uploadStateRaw in (${uploadStateRawList.joinToString(",") { "?" }})")

        args.addAll(uploadStateRawList)
        return this
    }

    fun andUploadStateRawLarger(uploadStateRaw: String): CMPhotoQueryBuilder {
        sql.append(" and uploadStateRaw > ?")

        args += uploadStateRaw
        return this
    }

    fun andUploadStateRawSmaller(uploadStateRaw: String): CMPhotoQueryBuilder {
        sql.append(" and uploadStateRaw < ?")

        args += uploadStateRaw
        return this
    }

    fun andUploadStateRawLargerAndEqual(uploadStateRaw: String): CMPhotoQueryBuilder {
        sql.append(" and uploadStateRaw >= ?")

        args += uploadStateRaw
        return this
    }

    fun andUploadStateRawSmallerAndEqual(uploadStateRaw: String): CMPhotoQueryBuilder {
        sql.append(" and uploadStateRaw <= ?")

        args += uploadStateRaw
        return this
    }

    /**
     * The method name is camel case, but the SQL column written here is upload_uid.
     */
    fun andUploadUid(uploadUid: String): CMPhotoQueryBuilder {
        sql.append(" and upload_uid = ?")

        args += uploadUid
        return this
    }

    fun andUploadUidLike(uploadUid: String): CMPhotoQueryBuilder {
        sql.append(" and upload_uid like ?")

        args += "%$uploadUid%"
        return this
    }

    /**
     * For uploadUidList = ["u1","u2"], this writes " and upload_uid in (?,?)" and adds both
     * values.
     */
    fun andUploadUidIn(uploadUidList: List<String>): CMPhotoQueryBuilder {
        sql.append(" and upload_uid in (${uploadUidList.joinToString(",") { "?" }})")

        args.addAll(uploadUidList)
        return this
    }

    fun andUploadUidLarger(uploadUid: String): CMPhotoQueryBuilder {
        sql.append(" and upload_uid > ?")

        args += uploadUid
        return this
    }

    fun andUploadUidSmaller(uploadUid: String): CMPhotoQueryBuilder {
        sql.append(" and upload_uid < ?")

        args += uploadUid
        return this
    }

    fun andUploadUidLargerAndEqual(uploadUid: String): CMPhotoQueryBuilder {
        sql.append(" and upload_uid >= ?")

        args += uploadUid
        return this
    }

    /**
     * This is the last filter method; like the rest, it appends one fragment and one value and
     * returns the same builder.
     */
    fun andUploadUidSmallerAndEqual(uploadUid: String): CMPhotoQueryBuilder {
        sql.append(" and upload_uid <= ?")

        args += uploadUid
        return this
    }

    /**
     * Snapshots the current state: toString and toTypedArray create new objects, so filters added
     * after build do not change a result already returned, and build can be called again to get
     * the longer query. Example:
     * CMPhotoQueryBuilder(listOf("photoId")).andStateIn(listOf("1","2")).build() carries "select
     * photoId from photos where 1=1 and state in (?,?)" with ["1","2"].
     */
    fun build(): SqlQueryResult {
        return SqlQueryResult(sql.toString(), args.toTypedArray())
    }
}
