/*
 * Supplies StringBuilder extensions that each append one fragment of a SQL query over the photos
 * table, driven by a TagFactoryBase.Config. A query must start with appendSelectFrom, which opens
 * the WHERE clause. Any filters follow, each beginning with AND. appendOrderByTime comes last.
 * Free-text values go through sqlLiteral, while enum-like and numeric values are written into the
 * text directly.
 */
package us.renbenix.pat360.obverio.redux.factory

import android.database.DatabaseUtils
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMPhotoSource
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource

/**
 * sqlEscapeString wraps the text in single quotes and doubles any quote inside it, so the value
 * becomes one SQL string literal.
 */
private fun sqlLiteral(value: Any?): String = DatabaseUtils.sqlEscapeString(value.toString())

fun StringBuilder.appendAbnormalFilter(config: TagFactoryBase.Config) {
    // The parentheses keep the four ORed flags as one condition, so the OR does not bypass the
    // earlier AND filters.
    if (config.isBriviMex) {
        append(" and (is_blurred = '1' or is_color_temperature_abnormal = '1' or is_exposure_abnormal = '1' or is_expression_abnormal = '1')")
    }
}

fun StringBuilder.appendSydeRelFilter(config: TagFactoryBase.Config) {
    // Applies only to local photos, and is skipped when sydeRel is null or empty.
    if (config.photoSource == CMPhotoSource.LOCAL && !config.sydeRel.isNullOrEmpty()) {
        append(" AND camera_sn = ${sqlLiteral(config.sydeRel)}")
    }
}

fun StringBuilder.appendRatedFilter(config: TagFactoryBase.Config) {
    if (config.isFilterRatingOrLocked) {
        append(" and (rating > 0 or is_locked = '1') ")
    }
}

fun StringBuilder.appendUploadCancelFilter(config: TagFactoryBase.Config) {
    // AUTO reads the live columns; any other psType reads the back columns.
    val (uploadCancel, uploadState) = if (config.psType == CMPostProcessingSource.AUTO) {
        "uploadCancel" to "uploadStateJpgLive"
    } else {
        "uploadBackCancel" to "uploadStateJpgBack"
    }
    append(" AND $uploadCancel = 1 AND $uploadState = '${CMPhoto.UploadState.NOPE}'")
}

fun StringBuilder.appendFileTypeFilter(config: TagFactoryBase.Config) {
    if (config.showJpgOnly) {
        append(" AND fileType = ${CMPhoto.FileType.JPG.value}")
    }
}

fun StringBuilder.appendExtensionsFilter() {
    append(" AND extensions = 1")
}


fun StringBuilder.appendSourceFilter(config: TagFactoryBase.Config) {
    append(" AND source = '${config.photoSource.dtoName}' ")
}

fun StringBuilder.appendNormalStateFilter() {
    append(" AND state = '${CMPhoto.State.NORMAL}'")
}


fun StringBuilder.appendTagFilter(config: TagFactoryBase.Config) {
    // A tagId of "-1" adds no tag filter.
    if (config.tagId != "-1") append(" AND tagId = ${sqlLiteral(config.tagId)}")
}


/**
 * 按照时间分组筛选
 */
fun StringBuilder.appendTimeGroupFilter(config: TagFactoryBase.Config) {
    val timeGroup = config.timeGroup
    // Example: [5, 7] gives " AND <cnTimeGroup> IN (5,7)", [5] gives " AND <cnTimeGroup> = 5", and
    // a null or empty list adds nothing; values are unquoted.
    if (timeGroup.isNullOrEmpty()) {

    } else if (timeGroup.size > 1) {
        append(" AND ${config.orderBy.cnTimeGroup} IN (")
        timeGroup.forEachIndexed { index, time ->
            if (index == timeGroup.size - 1) {
                append(time.toString())
            } else {
                append("${time},")
            }
        }
        append(")")
    } else {
        append(" AND ${config.orderBy.cnTimeGroup} = ${timeGroup[0]}")
    }

}

/**
 * 上传状态等于
 */
fun StringBuilder.appendUploadStateEquals(
    config: TagFactoryBase.Config,
    state: CMPhoto.UploadState
) {
    append(" AND ${config.psType.uploadType.stateCN} = '$state'")
}

/**
 * 上传状态不等于
 */
fun StringBuilder.appendUploadStateNotEquals(
    config: TagFactoryBase.Config,
    state: CMPhoto.UploadState
) {
    append(" AND ${config.psType.uploadType.stateCN} != '$state'")
}

/**
 * 是否需要筛选用户
 */
fun StringBuilder.appendUploadUidFilter(config: TagFactoryBase.Config) {
    // The opposite of appendSydeRelFilter: this applies only to non-local sources with a non-empty
    // uploaderUId.
    if (config.photoSource != CMPhotoSource.LOCAL && !config.uploaderUId.isNullOrEmpty()) {
        append(" AND upload_uid = ${sqlLiteral(config.uploaderUId)} ")
    }
}


/**
 * 设置上传状态查询
 */
fun StringBuilder.appendUploadStateIn(config: TagFactoryBase.Config) {
    val uploadType = config.psType.uploadType
    val states = config.uploadFilter.data
    // An empty filter adds no condition. One state uses =, and several build a quoted list, e.g. A
    // and B give IN ('A','B').
    if (states.isNotEmpty()) {
        if (states.size == 1) {
            append(" AND ${uploadType.stateCN} = '${states.first()}'")
        } else {
            append(" AND ${uploadType.stateCN} IN (")
            states.forEachIndexed { index, state ->
                if (index == states.size - 1) {
                    append("'$state'")
                } else {
                    append("'$state',")
                }
            }
            append(")")
        }
    }
}

fun StringBuilder.appendOrderByTime(config: TagFactoryBase.Config) {
    append(" order by ${config.orderBy.cnTime} ASC")
}

fun StringBuilder.appendSelectFrom(config: TagFactoryBase.Config, column: String? = null) {
    // With no column, whole rows are selected; the orderId condition opens the WHERE clause that
    // later fragments extend.
    if (column == null) {
        append("SELECT * FROM photos WHERE orderId = ${sqlLiteral(config.orderId)}")
    } else {
        append("SELECT $column FROM photos WHERE orderId = ${sqlLiteral(config.orderId)}")
    }

}
