package us.renbenix.pat360.basemodule.bean

import com.evvitra.QueryType
import com.evvitra.SqlQueryResult

/**
 * Turns a CMPhotoQueryParams into SQL text plus bind arguments for the photos table. It keeps no
 * state between calls.
 */
class CMPhotoQueryExtensions {

    /**
     * Builds a parameterized select on the photos table. Each non-null field of params adds one
     * condition, and all conditions are joined with AND. The select columns are written into the
     * SQL text as given. Filter values are never written into the text and only travel as bound
     * arguments.
     */
    fun getSqlQueryResult(params:CMPhotoQueryParams,vararg selectColumnName:String): SqlQueryResult {

        // Without at least one column the statement would read "select  from photos", which is not
        // valid SQL, so the call fails early with IllegalArgumentException.
        if (selectColumnName.isEmpty()) {
            throw IllegalArgumentException("必须至少传一个选择字段")
        }

        // "where 1=1" is always true. It lets every filter below start with " and " whether or not
        // an earlier filter was added. With no filters set, the query returns every row of photos.
        // Column names are joined with commas as given: ("photoId", "name") gives "select
        // photoId,name from photos where 1=1".
        val sql = StringBuilder("select " + selectColumnName.toList().joinToString(",") + " from photos where 1=1");
        // Holds the values bound to the "?" placeholders, in the order they appear in the SQL. It
        // is typed Any? because filter values are added as given, without conversion, except for
        // LIKE, which adds a string.
        val args  = mutableListOf<Any?>()


        // Each filter appends its SQL fragment and its bound values in the same step, so the order
        // of values in args always matches the order of "?" placeholders. Moving a block or adding
        // a column elsewhere is safe only if the fragment and its values stay together. A null
        // filter adds nothing. A filter whose type matches none of the seven branches also adds
        // nothing, and the column is then left unfiltered. For IN, the value is cast to a List and
        // gets one placeholder per element: [3, 5, 7] gives "photoId in (?,?,?)" and adds 3, 5 and
        // 7 to args one by one. For LIKE, the value is turned into a string and wrapped in % on
        // both sides for a substring match: 12 becomes "%12%", so it also matches 112 or 1203.
        // Every other type adds the value as one bound argument.
        params.photoId?.let {  if(it.type == QueryType.LARGER){ sql.append(" and photoId > ?"); args.add(params.photoId!!.value) }  else if(it.type == QueryType.LARGER_AND_EQUAL){ sql.append(" and photoId >= ?"); args.add(params.photoId!!.value) }else if(it.type == QueryType.SMALLER){ sql.append(" and photoId < ?"); args.add(params.photoId!!.value) }else if(it.type == QueryType.SMALLER_AND_EQUAL){ sql.append(" and photoId <= ?"); args.add(params.photoId!!.value) }else if(it.type == QueryType.EQUAL){ sql.append(" and photoId = ?"); args.add(params.photoId!!.value) }else if(it.type == QueryType.IN){ val value = params.photoId!!.value as List<Any>; sql.append(" and photoId in (${value.joinToString(",", transform = {"?"})})");  args.addAll(value) }else if(it.type == QueryType.LIKE){ sql.append(" and photoId like ?"); args.add("%${params.photoId!!.value}%")} }


        // The property remotePhotoId maps to the column remote_photo_id. The rules are the same as
        // for photoId above.
        params.remotePhotoId?.let {  if(it.type == QueryType.LARGER){ sql.append(" and remote_photo_id > ?"); args.add(params.remotePhotoId!!.value) }  else if(it.type == QueryType.LARGER_AND_EQUAL){ sql.append(" and remote_photo_id >= ?"); args.add(params.remotePhotoId!!.value) }else if(it.type == QueryType.SMALLER){ sql.append(" and remote_photo_id < ?"); args.add(params.remotePhotoId!!.value) }else if(it.type == QueryType.SMALLER_AND_EQUAL){ sql.append(" and remote_photo_id <= ?"); args.add(params.remotePhotoId!!.value) }else if(it.type == QueryType.EQUAL){ sql.append(" and remote_photo_id = ?"); args.add(params.remotePhotoId!!.value) }else if(it.type == QueryType.IN){ val value = params.remotePhotoId!!.value as List<Any>; sql.append(" and remote_photo_id in (${value.joinToString(",", transform = {"?"})})");  args.addAll(value) }else if(it.type == QueryType.LIKE){ sql.append(" and remote_photo_id like ?"); args.add("%${params.remotePhotoId!!.value}%")} }


        // Same pattern as photoId, filtering the tagId column.
        params.tagId?.let {  if(it.type == QueryType.LARGER){ sql.append(" and tagId > ?"); args.add(params.tagId!!.value) }  else if(it.type == QueryType.LARGER_AND_EQUAL){ sql.append(" and tagId >= ?"); args.add(params.tagId!!.value) }else if(it.type == QueryType.SMALLER){ sql.append(" and tagId < ?"); args.add(params.tagId!!.value) }else if(it.type == QueryType.SMALLER_AND_EQUAL){ sql.append(" and tagId <= ?"); args.add(params.tagId!!.value) }else if(it.type == QueryType.EQUAL){ sql.append(" and tagId = ?"); args.add(params.tagId!!.value) }else if(it.type == QueryType.IN){ val value = params.tagId!!.value as List<Any>; sql.append(" and tagId in (${value.joinToString(",", transform = {"?"})})");  args.addAll(value) }else if(it.type == QueryType.LIKE){ sql.append(" and tagId like ?"); args.add("%${params.tagId!!.value}%")} }


        // Same pattern as photoId, filtering the orderId column.
        params.orderId?.let {  if(it.type == QueryType.LARGER){ sql.append(" and orderId > ?"); args.add(params.orderId!!.value) }  else if(it.type == QueryType.LARGER_AND_EQUAL){ sql.append(" and orderId >= ?"); args.add(params.orderId!!.value) }else if(it.type == QueryType.SMALLER){ sql.append(" and orderId < ?"); args.add(params.orderId!!.value) }else if(it.type == QueryType.SMALLER_AND_EQUAL){ sql.append(" and orderId <= ?"); args.add(params.orderId!!.value) }else if(it.type == QueryType.EQUAL){ sql.append(" and orderId = ?"); args.add(params.orderId!!.value) }else if(it.type == QueryType.IN){ val value = params.orderId!!.value as List<Any>; sql.append(" and orderId in (${value.joinToString(",", transform = {"?"})})");  args.addAll(value) }else if(it.type == QueryType.LIKE){ sql.append(" and orderId like ?"); args.add("%${params.orderId!!.value}%")} }


        // Same pattern as photoId. The property name and the column name are the same here.
        params.uploadStateJpgLive?.let {  if(it.type == QueryType.LARGER){ sql.append(" and uploadStateJpgLive > ?"); args.add(params.uploadStateJpgLive!!.value) }  else if(it.type == QueryType.LARGER_AND_EQUAL){ sql.append(" and uploadStateJpgLive >= ?"); args.add(params.uploadStateJpgLive!!.value) }else if(it.type == QueryType.SMALLER){ sql.append(" and uploadStateJpgLive < ?"); args.add(params.uploadStateJpgLive!!.value) }else if(it.type == QueryType.SMALLER_AND_EQUAL){ sql.append(" and uploadStateJpgLive <= ?"); args.add(params.uploadStateJpgLive!!.value) }else if(it.type == QueryType.EQUAL){ sql.append(" and uploadStateJpgLive = ?"); args.add(params.uploadStateJpgLive!!.value) }else if(it.type == QueryType.IN){ val value = params.uploadStateJpgLive!!.value as List<Any>; sql.append(" and uploadStateJpgLive in (${value.joinToString(",", transform = {"?"})})");  args.addAll(value) }else if(it.type == QueryType.LIKE){ sql.append(" and uploadStateJpgLive like ?"); args.add("%${params.uploadStateJpgLive!!.value}%")} }


        params.uploadStateJpgBack?.let {  if(it.type == QueryType.LARGER){ sql.append(" and uploadStateJpgBack > ?"); args.add(params.uploadStateJpgBack!!.value) }  else if(it.type == QueryType.LARGER_AND_EQUAL){ sql.append(" and uploadStateJpgBack >= ?"); args.add(params.uploadStateJpgBack!!.value) }else if(it.type == QueryType.SMALLER){ sql.append(" and uploadStateJpgBack < ?"); args.add(params.uploadStateJpgBack!!.value) }else if(it.type == QueryType.SMALLER_AND_EQUAL){ sql.append(" and uploadStateJpgBack <= ?"); args.add(params.uploadStateJpgBack!!.value) }else if(it.type == QueryType.EQUAL){ sql.append(" and uploadStateJpgBack = ?"); args.add(params.uploadStateJpgBack!!.value) }else if(it.type == QueryType.IN){ val value = params.uploadStateJpgBack!!.value as List<Any>; sql.append(" and uploadStateJpgBack in (${value.joinToString(",", transform = {"?"})})");  args.addAll(value) }else if(it.type == QueryType.LIKE){ sql.append(" and uploadStateJpgBack like ?"); args.add("%${params.uploadStateJpgBack!!.value}%")} }


        params.uploadStateRaw?.let {  if(it.type == QueryType.LARGER){ sql.append(" and uploadStateRaw > ?"); args.add(params.uploadStateRaw!!.value) }  else if(it.type == QueryType.LARGER_AND_EQUAL){ sql.append(" and uploadStateRaw >= ?"); args.add(params.uploadStateRaw!!.value) }else if(it.type == QueryType.SMALLER){ sql.append(" and uploadStateRaw < ?"); args.add(params.uploadStateRaw!!.value) }else if(it.type == QueryType.SMALLER_AND_EQUAL){ sql.append(" and uploadStateRaw <= ?"); args.add(params.uploadStateRaw!!.value) }else if(it.type == QueryType.EQUAL){ sql.append(" and uploadStateRaw = ?"); args.add(params.uploadStateRaw!!.value) }else if(it.type == QueryType.IN){ val value = params.uploadStateRaw!!.value as List<Any>; sql.append(" and uploadStateRaw in (${value.joinToString(",", transform = {"?"})})");  args.addAll(value) }else if(it.type == QueryType.LIKE){ sql.append(" and uploadStateRaw like ?"); args.add("%${params.uploadStateRaw!!.value}%")} }


        // Same pattern as photoId. The column name matches the property name.
        params.filterStatePreview?.let {  if(it.type == QueryType.LARGER){ sql.append(" and filterStatePreview > ?"); args.add(params.filterStatePreview!!.value) }  else if(it.type == QueryType.LARGER_AND_EQUAL){ sql.append(" and filterStatePreview >= ?"); args.add(params.filterStatePreview!!.value) }else if(it.type == QueryType.SMALLER){ sql.append(" and filterStatePreview < ?"); args.add(params.filterStatePreview!!.value) }else if(it.type == QueryType.SMALLER_AND_EQUAL){ sql.append(" and filterStatePreview <= ?"); args.add(params.filterStatePreview!!.value) }else if(it.type == QueryType.EQUAL){ sql.append(" and filterStatePreview = ?"); args.add(params.filterStatePreview!!.value) }else if(it.type == QueryType.IN){ val value = params.filterStatePreview!!.value as List<Any>; sql.append(" and filterStatePreview in (${value.joinToString(",", transform = {"?"})})");  args.addAll(value) }else if(it.type == QueryType.LIKE){ sql.append(" and filterStatePreview like ?"); args.add("%${params.filterStatePreview!!.value}%")} }


        // For name, the comparison types compare strings and LIKE is the usual choice. The value
        // is wrapped as "%value%", so "abc" matches any name that contains abc.
        params.name?.let {  if(it.type == QueryType.LARGER){ sql.append(" and name > ?"); args.add(params.name!!.value) }  else if(it.type == QueryType.LARGER_AND_EQUAL){ sql.append(" and name >= ?"); args.add(params.name!!.value) }else if(it.type == QueryType.SMALLER){ sql.append(" and name < ?"); args.add(params.name!!.value) }else if(it.type == QueryType.SMALLER_AND_EQUAL){ sql.append(" and name <= ?"); args.add(params.name!!.value) }else if(it.type == QueryType.EQUAL){ sql.append(" and name = ?"); args.add(params.name!!.value) }else if(it.type == QueryType.IN){ val value = params.name!!.value as List<Any>; sql.append(" and name in (${value.joinToString(",", transform = {"?"})})");  args.addAll(value) }else if(it.type == QueryType.LIKE){ sql.append(" and name like ?"); args.add("%${params.name!!.value}%")} }


        params.objectSize?.let {  if(it.type == QueryType.LARGER){ sql.append(" and objectSize > ?"); args.add(params.objectSize!!.value) }  else if(it.type == QueryType.LARGER_AND_EQUAL){ sql.append(" and objectSize >= ?"); args.add(params.objectSize!!.value) }else if(it.type == QueryType.SMALLER){ sql.append(" and objectSize < ?"); args.add(params.objectSize!!.value) }else if(it.type == QueryType.SMALLER_AND_EQUAL){ sql.append(" and objectSize <= ?"); args.add(params.objectSize!!.value) }else if(it.type == QueryType.EQUAL){ sql.append(" and objectSize = ?"); args.add(params.objectSize!!.value) }else if(it.type == QueryType.IN){ val value = params.objectSize!!.value as List<Any>; sql.append(" and objectSize in (${value.joinToString(",", transform = {"?"})})");  args.addAll(value) }else if(it.type == QueryType.LIKE){ sql.append(" and objectSize like ?"); args.add("%${params.objectSize!!.value}%")} }


        params.tokenTime?.let {  if(it.type == QueryType.LARGER){ sql.append(" and tokenTime > ?"); args.add(params.tokenTime!!.value) }  else if(it.type == QueryType.LARGER_AND_EQUAL){ sql.append(" and tokenTime >= ?"); args.add(params.tokenTime!!.value) }else if(it.type == QueryType.SMALLER){ sql.append(" and tokenTime < ?"); args.add(params.tokenTime!!.value) }else if(it.type == QueryType.SMALLER_AND_EQUAL){ sql.append(" and tokenTime <= ?"); args.add(params.tokenTime!!.value) }else if(it.type == QueryType.EQUAL){ sql.append(" and tokenTime = ?"); args.add(params.tokenTime!!.value) }else if(it.type == QueryType.IN){ val value = params.tokenTime!!.value as List<Any>; sql.append(" and tokenTime in (${value.joinToString(",", transform = {"?"})})");  args.addAll(value) }else if(it.type == QueryType.LIKE){ sql.append(" and tokenTime like ?"); args.add("%${params.tokenTime!!.value}%")} }


        // Same pattern as photoId, filtering importTime. A range needs two calls or a separate
        // query, because each property holds only one condition.
        params.importTime?.let {  if(it.type == QueryType.LARGER){ sql.append(" and importTime > ?"); args.add(params.importTime!!.value) }  else if(it.type == QueryType.LARGER_AND_EQUAL){ sql.append(" and importTime >= ?"); args.add(params.importTime!!.value) }else if(it.type == QueryType.SMALLER){ sql.append(" and importTime < ?"); args.add(params.importTime!!.value) }else if(it.type == QueryType.SMALLER_AND_EQUAL){ sql.append(" and importTime <= ?"); args.add(params.importTime!!.value) }else if(it.type == QueryType.EQUAL){ sql.append(" and importTime = ?"); args.add(params.importTime!!.value) }else if(it.type == QueryType.IN){ val value = params.importTime!!.value as List<Any>; sql.append(" and importTime in (${value.joinToString(",", transform = {"?"})})");  args.addAll(value) }else if(it.type == QueryType.LIKE){ sql.append(" and importTime like ?"); args.add("%${params.importTime!!.value}%")} }


        params.state?.let {  if(it.type == QueryType.LARGER){ sql.append(" and state > ?"); args.add(params.state!!.value) }  else if(it.type == QueryType.LARGER_AND_EQUAL){ sql.append(" and state >= ?"); args.add(params.state!!.value) }else if(it.type == QueryType.SMALLER){ sql.append(" and state < ?"); args.add(params.state!!.value) }else if(it.type == QueryType.SMALLER_AND_EQUAL){ sql.append(" and state <= ?"); args.add(params.state!!.value) }else if(it.type == QueryType.EQUAL){ sql.append(" and state = ?"); args.add(params.state!!.value) }else if(it.type == QueryType.IN){ val value = params.state!!.value as List<Any>; sql.append(" and state in (${value.joinToString(",", transform = {"?"})})");  args.addAll(value) }else if(it.type == QueryType.LIKE){ sql.append(" and state like ?"); args.add("%${params.state!!.value}%")} }


        params.broken?.let {  if(it.type == QueryType.LARGER){ sql.append(" and broken > ?"); args.add(params.broken!!.value) }  else if(it.type == QueryType.LARGER_AND_EQUAL){ sql.append(" and broken >= ?"); args.add(params.broken!!.value) }else if(it.type == QueryType.SMALLER){ sql.append(" and broken < ?"); args.add(params.broken!!.value) }else if(it.type == QueryType.SMALLER_AND_EQUAL){ sql.append(" and broken <= ?"); args.add(params.broken!!.value) }else if(it.type == QueryType.EQUAL){ sql.append(" and broken = ?"); args.add(params.broken!!.value) }else if(it.type == QueryType.IN){ val value = params.broken!!.value as List<Any>; sql.append(" and broken in (${value.joinToString(",", transform = {"?"})})");  args.addAll(value) }else if(it.type == QueryType.LIKE){ sql.append(" and broken like ?"); args.add("%${params.broken!!.value}%")} }


        // The property sydeRel maps to the column camera_sn.
        params.sydeRel?.let {  if(it.type == QueryType.LARGER){ sql.append(" and camera_sn > ?"); args.add(params.sydeRel!!.value) }  else if(it.type == QueryType.LARGER_AND_EQUAL){ sql.append(" and camera_sn >= ?"); args.add(params.sydeRel!!.value) }else if(it.type == QueryType.SMALLER){ sql.append(" and camera_sn < ?"); args.add(params.sydeRel!!.value) }else if(it.type == QueryType.SMALLER_AND_EQUAL){ sql.append(" and camera_sn <= ?"); args.add(params.sydeRel!!.value) }else if(it.type == QueryType.EQUAL){ sql.append(" and camera_sn = ?"); args.add(params.sydeRel!!.value) }else if(it.type == QueryType.IN){ val value = params.sydeRel!!.value as List<Any>; sql.append(" and camera_sn in (${value.joinToString(",", transform = {"?"})})");  args.addAll(value) }else if(it.type == QueryType.LIKE){ sql.append(" and camera_sn like ?"); args.add("%${params.sydeRel!!.value}%")} }


        params.source?.let {  if(it.type == QueryType.LARGER){ sql.append(" and source > ?"); args.add(params.source!!.value) }  else if(it.type == QueryType.LARGER_AND_EQUAL){ sql.append(" and source >= ?"); args.add(params.source!!.value) }else if(it.type == QueryType.SMALLER){ sql.append(" and source < ?"); args.add(params.source!!.value) }else if(it.type == QueryType.SMALLER_AND_EQUAL){ sql.append(" and source <= ?"); args.add(params.source!!.value) }else if(it.type == QueryType.EQUAL){ sql.append(" and source = ?"); args.add(params.source!!.value) }else if(it.type == QueryType.IN){ val value = params.source!!.value as List<Any>; sql.append(" and source in (${value.joinToString(",", transform = {"?"})})");  args.addAll(value) }else if(it.type == QueryType.LIKE){ sql.append(" and source like ?"); args.add("%${params.source!!.value}%")} }


        // The property uploadUid maps to the column upload_uid.
        params.uploadUid?.let {  if(it.type == QueryType.LARGER){ sql.append(" and upload_uid > ?"); args.add(params.uploadUid!!.value) }  else if(it.type == QueryType.LARGER_AND_EQUAL){ sql.append(" and upload_uid >= ?"); args.add(params.uploadUid!!.value) }else if(it.type == QueryType.SMALLER){ sql.append(" and upload_uid < ?"); args.add(params.uploadUid!!.value) }else if(it.type == QueryType.SMALLER_AND_EQUAL){ sql.append(" and upload_uid <= ?"); args.add(params.uploadUid!!.value) }else if(it.type == QueryType.EQUAL){ sql.append(" and upload_uid = ?"); args.add(params.uploadUid!!.value) }else if(it.type == QueryType.IN){ val value = params.uploadUid!!.value as List<Any>; sql.append(" and upload_uid in (${value.joinToString(",", transform = {"?"})})");  args.addAll(value) }else if(it.type == QueryType.LIKE){ sql.append(" and upload_uid like ?"); args.add("%${params.uploadUid!!.value}%")} }


        // The property isLocked maps to the column is_locked. The value is bound as given, with no
        // conversion.
        params.isLocked?.let {  if(it.type == QueryType.LARGER){ sql.append(" and is_locked > ?"); args.add(params.isLocked!!.value) }  else if(it.type == QueryType.LARGER_AND_EQUAL){ sql.append(" and is_locked >= ?"); args.add(params.isLocked!!.value) }else if(it.type == QueryType.SMALLER){ sql.append(" and is_locked < ?"); args.add(params.isLocked!!.value) }else if(it.type == QueryType.SMALLER_AND_EQUAL){ sql.append(" and is_locked <= ?"); args.add(params.isLocked!!.value) }else if(it.type == QueryType.EQUAL){ sql.append(" and is_locked = ?"); args.add(params.isLocked!!.value) }else if(it.type == QueryType.IN){ val value = params.isLocked!!.value as List<Any>; sql.append(" and is_locked in (${value.joinToString(",", transform = {"?"})})");  args.addAll(value) }else if(it.type == QueryType.LIKE){ sql.append(" and is_locked like ?"); args.add("%${params.isLocked!!.value}%")} }


        params.rating?.let {  if(it.type == QueryType.LARGER){ sql.append(" and rating > ?"); args.add(params.rating!!.value) }  else if(it.type == QueryType.LARGER_AND_EQUAL){ sql.append(" and rating >= ?"); args.add(params.rating!!.value) }else if(it.type == QueryType.SMALLER){ sql.append(" and rating < ?"); args.add(params.rating!!.value) }else if(it.type == QueryType.SMALLER_AND_EQUAL){ sql.append(" and rating <= ?"); args.add(params.rating!!.value) }else if(it.type == QueryType.EQUAL){ sql.append(" and rating = ?"); args.add(params.rating!!.value) }else if(it.type == QueryType.IN){ val value = params.rating!!.value as List<Any>; sql.append(" and rating in (${value.joinToString(",", transform = {"?"})})");  args.addAll(value) }else if(it.type == QueryType.LIKE){ sql.append(" and rating like ?"); args.add("%${params.rating!!.value}%")} }


        // The property isDetected maps to the column is_detected.
        params.isDetected?.let {  if(it.type == QueryType.LARGER){ sql.append(" and is_detected > ?"); args.add(params.isDetected!!.value) }  else if(it.type == QueryType.LARGER_AND_EQUAL){ sql.append(" and is_detected >= ?"); args.add(params.isDetected!!.value) }else if(it.type == QueryType.SMALLER){ sql.append(" and is_detected < ?"); args.add(params.isDetected!!.value) }else if(it.type == QueryType.SMALLER_AND_EQUAL){ sql.append(" and is_detected <= ?"); args.add(params.isDetected!!.value) }else if(it.type == QueryType.EQUAL){ sql.append(" and is_detected = ?"); args.add(params.isDetected!!.value) }else if(it.type == QueryType.IN){ val value = params.isDetected!!.value as List<Any>; sql.append(" and is_detected in (${value.joinToString(",", transform = {"?"})})");  args.addAll(value) }else if(it.type == QueryType.LIKE){ sql.append(" and is_detected like ?"); args.add("%${params.isDetected!!.value}%")} }


        // The property isBlurred maps to the column is_blurred.
        params.isBlurred?.let {  if(it.type == QueryType.LARGER){ sql.append(" and is_blurred > ?"); args.add(params.isBlurred!!.value) }  else if(it.type == QueryType.LARGER_AND_EQUAL){ sql.append(" and is_blurred >= ?"); args.add(params.isBlurred!!.value) }else if(it.type == QueryType.SMALLER){ sql.append(" and is_blurred < ?"); args.add(params.isBlurred!!.value) }else if(it.type == QueryType.SMALLER_AND_EQUAL){ sql.append(" and is_blurred <= ?"); args.add(params.isBlurred!!.value) }else if(it.type == QueryType.EQUAL){ sql.append(" and is_blurred = ?"); args.add(params.isBlurred!!.value) }else if(it.type == QueryType.IN){ val value = params.isBlurred!!.value as List<Any>; sql.append(" and is_blurred in (${value.joinToString(",", transform = {"?"})})");  args.addAll(value) }else if(it.type == QueryType.LIKE){ sql.append(" and is_blurred like ?"); args.add("%${params.isBlurred!!.value}%")} }


        // The property isColorTemperatureAbnormal maps to the column
        // is_color_temperature_abnormal.
        params.isColorTemperatureAbnormal?.let {  if(it.type == QueryType.LARGER){ sql.append(" and is_color_temperature_abnormal > ?"); args.add(params.isColorTemperatureAbnormal!!.value) }  else if(it.type == QueryType.LARGER_AND_EQUAL){ sql.append(" and is_color_temperature_abnormal >= ?"); args.add(params.isColorTemperatureAbnormal!!.value) }else if(it.type == QueryType.SMALLER){ sql.append(" and is_color_temperature_abnormal < ?"); args.add(params.isColorTemperatureAbnormal!!.value) }else if(it.type == QueryType.SMALLER_AND_EQUAL){ sql.append(" and is_color_temperature_abnormal <= ?"); args.add(params.isColorTemperatureAbnormal!!.value) }else if(it.type == QueryType.EQUAL){ sql.append(" and is_color_temperature_abnormal = ?"); args.add(params.isColorTemperatureAbnormal!!.value) }else if(it.type == QueryType.IN){ val value = params.isColorTemperatureAbnormal!!.value as List<Any>; sql.append(" and is_color_temperature_abnormal in (${value.joinToString(",", transform = {"?"})})");  args.addAll(value) }else if(it.type == QueryType.LIKE){ sql.append(" and is_color_temperature_abnormal like ?"); args.add("%${params.isColorTemperatureAbnormal!!.value}%")} }


        // The property isExposureAbnormal maps to the column is_exposure_abnormal.
        params.isExposureAbnormal?.let {  if(it.type == QueryType.LARGER){ sql.append(" and is_exposure_abnormal > ?"); args.add(params.isExposureAbnormal!!.value) }  else if(it.type == QueryType.LARGER_AND_EQUAL){ sql.append(" and is_exposure_abnormal >= ?"); args.add(params.isExposureAbnormal!!.value) }else if(it.type == QueryType.SMALLER){ sql.append(" and is_exposure_abnormal < ?"); args.add(params.isExposureAbnormal!!.value) }else if(it.type == QueryType.SMALLER_AND_EQUAL){ sql.append(" and is_exposure_abnormal <= ?"); args.add(params.isExposureAbnormal!!.value) }else if(it.type == QueryType.EQUAL){ sql.append(" and is_exposure_abnormal = ?"); args.add(params.isExposureAbnormal!!.value) }else if(it.type == QueryType.IN){ val value = params.isExposureAbnormal!!.value as List<Any>; sql.append(" and is_exposure_abnormal in (${value.joinToString(",", transform = {"?"})})");  args.addAll(value) }else if(it.type == QueryType.LIKE){ sql.append(" and is_exposure_abnormal like ?"); args.add("%${params.isExposureAbnormal!!.value}%")} }


        // The property isExpressionAbnormal maps to the column is_expression_abnormal.
        params.isExpressionAbnormal?.let {  if(it.type == QueryType.LARGER){ sql.append(" and is_expression_abnormal > ?"); args.add(params.isExpressionAbnormal!!.value) }  else if(it.type == QueryType.LARGER_AND_EQUAL){ sql.append(" and is_expression_abnormal >= ?"); args.add(params.isExpressionAbnormal!!.value) }else if(it.type == QueryType.SMALLER){ sql.append(" and is_expression_abnormal < ?"); args.add(params.isExpressionAbnormal!!.value) }else if(it.type == QueryType.SMALLER_AND_EQUAL){ sql.append(" and is_expression_abnormal <= ?"); args.add(params.isExpressionAbnormal!!.value) }else if(it.type == QueryType.EQUAL){ sql.append(" and is_expression_abnormal = ?"); args.add(params.isExpressionAbnormal!!.value) }else if(it.type == QueryType.IN){ val value = params.isExpressionAbnormal!!.value as List<Any>; sql.append(" and is_expression_abnormal in (${value.joinToString(",", transform = {"?"})})");  args.addAll(value) }else if(it.type == QueryType.LIKE){ sql.append(" and is_expression_abnormal like ?"); args.add("%${params.isExpressionAbnormal!!.value}%")} }


        // The property faceRatioNew maps to the column face_ratio_new. This is the last condition,
        // so its values come last in args.
        params.faceRatioNew?.let {  if(it.type == QueryType.LARGER){ sql.append(" and face_ratio_new > ?"); args.add(params.faceRatioNew!!.value) }  else if(it.type == QueryType.LARGER_AND_EQUAL){ sql.append(" and face_ratio_new >= ?"); args.add(params.faceRatioNew!!.value) }else if(it.type == QueryType.SMALLER){ sql.append(" and face_ratio_new < ?"); args.add(params.faceRatioNew!!.value) }else if(it.type == QueryType.SMALLER_AND_EQUAL){ sql.append(" and face_ratio_new <= ?"); args.add(params.faceRatioNew!!.value) }else if(it.type == QueryType.EQUAL){ sql.append(" and face_ratio_new = ?"); args.add(params.faceRatioNew!!.value) }else if(it.type == QueryType.IN){ val value = params.faceRatioNew!!.value as List<Any>; sql.append(" and face_ratio_new in (${value.joinToString(",", transform = {"?"})})");  args.addAll(value) }else if(it.type == QueryType.LIKE){ sql.append(" and face_ratio_new like ?"); args.add("%${params.faceRatioNew!!.value}%")} }

        // The SQL string and the args array go out together and must stay paired. The array has
        // exactly one element for each "?" in the string, in the same order.
        return SqlQueryResult(sql.toString(), args.toTypedArray())
    }

}
