/*
 * Bundles one optional QueryCondition per photo attribute, such as ids, upload and filter states,
 * times, rating and the detection flags, into a single immutable value that can describe the
 * criteria of a photo query.
 */
package us.renbenix.pat360.basemodule.bean

import com.evvitra.QueryCondition

/**
 * Every field defaults to null, so a caller names only the conditions it needs and the rest carry
 * none. Being a data class, two instances are equal when all twenty-five conditions match, and
 * copy derives a variant with one condition changed.
 */
data class CMPhotoQueryParams(
    val photoId: QueryCondition? = null,
    val remotePhotoId: QueryCondition? = null,
    val tagId: QueryCondition? = null,
    val orderId: QueryCondition? = null,
    val uploadStateJpgLive: QueryCondition? = null,
    val uploadStateJpgBack: QueryCondition? = null,
    val uploadStateRaw: QueryCondition? = null,
    val filterStatePreview: QueryCondition? = null,
    val name: QueryCondition? = null,
    val objectSize: QueryCondition? = null,
    val tokenTime: QueryCondition? = null,
    val importTime: QueryCondition? = null,
    val state: QueryCondition? = null,
    val broken: QueryCondition? = null,
    val sydeRel: QueryCondition? = null,
    val source: QueryCondition? = null,
    val uploadUid: QueryCondition? = null,
    val isLocked: QueryCondition? = null,
    val rating: QueryCondition? = null,
    val isDetected: QueryCondition? = null,
    val isBlurred: QueryCondition? = null,
    val isColorTemperatureAbnormal: QueryCondition? = null,
    val isExposureAbnormal: QueryCondition? = null,
    val isExpressionAbnormal: QueryCondition? = null,
    val faceRatioNew: QueryCondition? = null
)
