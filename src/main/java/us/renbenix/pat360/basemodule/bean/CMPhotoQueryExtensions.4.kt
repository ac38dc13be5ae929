package us.renbenix.pat360.basemodule.bean

import com.evvitra.QueryType
import com.evvitra.SqlQueryResult

/**
 * Builds parameterised SQL over the photos table from a CMPhotoQueryParams. Values never go into
 * the SQL text; each one becomes a "?" placeholder, and the value goes into a separate argument
 * array in the same order.
 */
object CMPhotoQueryExtensions {

    /**
     * Returns every column of the rows that match all non-null fields of params. Conditions are
     * joined with AND, so each extra field can only narrow the result. Each field carries one
     * QueryType and one value, so a range such as 10 < photoId < 20 on one field cannot be written
     * here. With all fields null, the result is "select * from photos where 1=1" with an empty
     * argument array, which matches every row.
     */
    fun getSqlQueryResultAll(params: CMPhotoQueryParams): SqlQueryResult {
        // Invariant: this list must hold exactly one entry per "?" appended to sb, in the same
        // order. Any new condition must add its placeholders and its arguments together, or every
        // later argument binds to the wrong column.
        val args = mutableListOf<Any?>()
        // The always-true "1=1" lets every condition below start with " and" without tracking
        // which one comes first. Removing it would leave "where and ..." once any field is set.
        val sb = StringBuilder("select * from photos where 1=1")
        // Field blocks run in a fixed order, whatever order the caller set them in. That order
        // decides both the SQL text and the argument order. For example, photoId EQUAL 5 and name
        // LIKE "a" give "... where 1=1 and photoId = ? and name like ?" with args [5, "%a%"].
        if (params.photoId != null) {
            // The six comparison types each append one placeholder and pass the value through as
            // it is. A null value is bound as NULL, and in SQL a comparison with NULL matches no
            // row.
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

                // IN needs a List value. Any other type fails the cast with ClassCastException
                // before anything is appended for this field.
                QueryType.IN -> {
                    val value = params.photoId!!.value as List<Any>
                    // Writes one placeholder per element. A list of three gives "photoId in
                    // (?,?,?)" and three arguments. An empty list gives "photoId in ()" with no
                    // arguments.
                    sb.append(" and photoId in (${value.joinToString(",") { "?" }})")
                    // addAll keeps the list order, which matches the placeholder order written
                    // just above.
                    args.addAll(value)
                }

                // LIKE wraps the value's string form in "%...%", so it matches anywhere in the
                // column. With value 12, the argument is "%12%", which also matches 112 and 120. A
                // null value becomes "%null%" because string templates print null as "null".
                QueryType.LIKE -> {
                    sb.append(" and photoId like ?")
                    // Only the surrounding wildcards are added. Any % or _ already inside the
                    // value keeps its LIKE meaning.
                    args.add("%${params.photoId!!.value}%")
                }
            }
        }

        // From here on, the literal inside each append is the column name, and it does not always
        // equal the params property name. remotePhotoId maps to remote_photo_id, while photoId and
        // tagId keep camel case. Renaming a property does not change the column it filters.
        if (params.remotePhotoId != null) {
            when (params.remotePhotoId!!.type) {
                QueryType.LARGER -> {
                    // Snake-case column names are used for remote_photo_id, camera_sn, upload_uid,
                    // is_locked, is_detected, is_blurred, is_color_temperature_abnormal,
                    // is_exposure_abnormal, is_expression_abnormal and face_ratio_new. The other
                    // columns match their property names.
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
                    args.add("%${params.remotePhotoId!!.value}%")
                }
            }
        }

        if (params.tagId != null) {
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
                    sb.append(" and orderId in (${value.joinToString(",") { "?" }})")
                    args.addAll(value)
                }

                QueryType.LIKE -> {
                    sb.append(" and orderId like ?")
                    args.add("%${params.orderId!!.value}%")
                }
            }
        }

        // The three upload-state fields and filterStatePreview each filter their own column.
        // Setting several of them requires all of them to hold at once.
        if (params.uploadStateJpgLive != null) {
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
                    sb.append(" and filterStatePreview in (${value.joinToString(",") { "?" }})")
                    args.addAll(value)
                }

                QueryType.LIKE -> {
                    sb.append(" and filterStatePreview like ?")
                    args.add("%${params.filterStatePreview!!.value}%")
                }
            }
        }

        // For name, the comparison types compare the bound value against the column as SQL does.
        // LIKE gives a substring search, so value "IMG" becomes "%IMG%".
        if (params.name != null) {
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
                    args.add("%${params.name!!.value}%")
                }
            }
        }

        // For numeric columns such as objectSize, LARGER with 1000 appends "objectSize > ?" and
        // binds 1000. LIKE matches on the number's text form instead, so "%1000%" also matches
        // 21000.
        if (params.objectSize != null) {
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

        // tokenTime and importTime are compared using whatever values the caller binds. No unit
        // conversion happens here, so the value must already be in the stored form.
        if (params.tokenTime != null) {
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
                    args.add("%${params.sydeRel!!.value}%")
                }
            }
        }

        if (params.source != null) {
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

        // For the is_* flag columns, the value is bound as given. EQUAL only matches rows whose
        // stored flag equals that bound value under SQL comparison.
        if (params.isLocked != null) {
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

        // face_ratio_new is the last condition appended. Any new field block added after it must
        // also append its arguments after these ones.
        if (params.faceRatioNew != null) {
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
                    args.add("%${params.faceRatioNew!!.value}%")
                }
            }
        }

        // The argument array length always equals the number of "?" in the string, which is what a
        // positional binder needs. Each call builds a new list, so separate calls share no state.
        return SqlQueryResult(sb.toString(), args.toTypedArray())
    }

    /**
     * Pass-through that spreads the column names into getSqlQueryResult unchanged. Any validation
     * of an empty column list happens there, not here.
     */
    fun getSqlStr(params: CMPhotoQueryParams, vararg selectColumnName: String): SqlQueryResult {
        return getSqlQueryResult(params, *selectColumnName)
    }

    /**
     * Same result as getSqlQueryResultAll, including the "select *" column list.
     */
    fun getSqlStrAll(params: CMPhotoQueryParams): SqlQueryResult {
        return getSqlQueryResultAll(params)
    }

    /**
     * 创建查询构建器
     */
    fun query(vararg selectColumnName: String): CMPhotoQueryBuilder {
        // A builder needs at least one explicit column. An empty call is refused here rather than
        // producing a select with no columns; queryAll covers the all-columns case.
        if (selectColumnName.isEmpty()) {
            throw IllegalArgumentException("必须至少传一个选择字段")
        }
        // toList copies the vararg array into a list. Later writes to the caller's array do not
        // reach the builder.
        return CMPhotoQueryBuilder(selectColumnName.toList())
    }

    /**
     * 创建查询构建器
     */
    fun queryAll(): CMPhotoQueryBuilder {
        // Uses the single entry "*" in place of explicit names, so this builder selects every
        // column.
        return CMPhotoQueryBuilder(listOf("*"))
    }

}
