package us.renbenix.pat360.basemodule.dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getColumnIndex
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import us.renbenix.pat360.basemodule.bean.CMConverter
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMPhoto.FilterState
import us.renbenix.pat360.basemodule.bean.CMPhoto.State
import us.renbenix.pat360.basemodule.bean.CMPhoto.UploadState
import us.renbenix.pat360.basemodule.bean.CMPhotoAnomalyDetectionField
import us.renbenix.pat360.basemodule.bean.CMPhotoRatingField
import us.renbenix.pat360.basemodule.bean.CMPhotoRemoteImgField
import us.renbenix.pat360.basemodule.bean.bo.CMPhotoFilterBo
import us.renbenix.pat360.basemodule.bean.bo.CMUploadPhotoBackState
import us.renbenix.pat360.basemodule.bean.bo.CMUploadPhotoLiveState

/**
 * Room implementation of [CMPhotoDao] over the `photos` table of schema 41 (CMDataBase_Impl), in the form
 * Room's Kotlin code generator gives: the SQL of each @Query, with table and column names as the schema
 * has them (the camera id `sourceNo` is `cameraId`, the file name `localRaw`/`localName` is `name`, the row's
 * `createTime` is `importTime`, the shot time `civilizeTimeStamp` is `tokenTime`, the back upload state `uploadStateBackend` that the uploads set is `uploadStateJpgBack` that the queue reads; a deleted photo's mix key is cleared to `''`, as the
 * column is NOT NULL), bound through its named parameters; entity writes through insertion/update adapters with the
 * same column order as CMPhotoSourceDao_Impl; Flows re-query on each invalidation of `photos`.
 */
@Suppress("UNCHECKED_CAST", "RedundantUnitReturnType")
class CMPhotoDao_Impl(private val __db: RoomDatabase) : CMPhotoDao {

    private val __cMConverter = CMConverter()

    private val __insertOfCMPhoto = insertAdapter("INSERT OR ABORT")

    private val __insertIgnoreOfCMPhoto = insertAdapter("INSERT OR IGNORE")

    private val __updateAdapterOfCMPhoto = object : EntityDeletionOrUpdateAdapter<CMPhoto>(__db) {
        override fun createQuery() = "UPDATE OR ABORT `photos` SET " + COLUMNS.joinToString(",") { "`$it` = ?" } + " WHERE `photoId` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: CMPhoto) {
            bindPhoto(statement, entity)
            statement.bindLong(COLUMNS.size + 1, entity.photoId)
        }
    }

    private val __deleteAdapterOfCMPhoto = object : EntityDeletionOrUpdateAdapter<CMPhoto>(__db) {
        override fun createQuery() = "DELETE FROM `photos` WHERE `photoId` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: CMPhoto) {
            statement.bindLong(1, entity.photoId)
        }
    }

    private fun insertAdapter(verb: String) = object : EntityInsertionAdapter<CMPhoto>(__db) {
        override fun createQuery() = "$verb INTO `photos` (" + COLUMNS.joinToString(",") { "`$it`" } + ") VALUES (" +
            COLUMNS.joinToString(",") { if (it == "photoId") "nullif(?, 0)" else "?" } + ")"

        override fun bind(statement: SupportSQLiteStatement, entity: CMPhoto) = bindPhoto(statement, entity)
    }

    private fun bindPhoto(stmt: SupportSQLiteStatement, value: CMPhoto) {
        val values: List<Any?> = listOf(
            value.width, value.height, value.photoId, value.remotePhotoId, value.tagId, value.objectHandler, value.cameraId,
            value.orderId, value.uploadStateJpgLive, value.uploadStateJpgBack, value.uploadStateRaw, value.filterStatePreview,
            value.filterStateJpgLive, value.filterStateJpbBack, value.name, value.mixKey, value.objectRawId, value.objectSize,
            value.objectRawSize, value.nameRaw, value.tokenTime, value.tokenTimeGroup, value.importTime, value.importTimeGroup,
            value.state, value.extensions, value.uploadEtag, value.backUploadEtag, value.faceRate, value.uploadTime,
            value.uploadCancel, value.uploadBackCancel, value.tags, value.fileType, value.broken, value.sydeRel, value.source,
            value.exportStatus, value.updateTime, value.isProblematicPhoto, value.uploadUid, value.hasDownloadOriginalPhoto,
            value.photoBakId, value.forceNoAiFix, value.forceNoAiFixBack, value.lastUpdateMills,
            value.photoRatingField?.isLocked, value.photoRatingField?.rating,
            value.photoAnomalyDetectionField?.isDetected, value.photoAnomalyDetectionField?.isBlurred,
            value.photoAnomalyDetectionField?.isColorTemperatureAbnormal, value.photoAnomalyDetectionField?.isExposureAbnormal,
            value.photoAnomalyDetectionField?.isExpressionAbnormal, value.photoAnomalyDetectionField?.faceRatioNew,
            value.photoRemoteImg?.remoteExif, value.photoRemoteImg?.remoteFailover, value.photoRemoteImg?.remotePath,
            value.photoRemoteImg?.remotePrimary, value.photoRemoteImg?.remoteS1080, value.photoRemoteImg?.remoteS1920,
            value.photoRemoteImg?.remoteS375, value.photoRemoteImg?.remoteSign,
        )
        values.forEachIndexed { i, v -> bindValue(stmt, i + 1, v) }
    }

    private fun bindValue(stmt: SupportSQLiteStatement, index: Int, v: Any?) {
        when (v) {
            null -> stmt.bindNull(index)
            is Boolean -> stmt.bindLong(index, if (v) 1 else 0)
            is Float -> stmt.bindDouble(index, v.toDouble())
            is Double -> stmt.bindDouble(index, v)
            is Number -> stmt.bindLong(index, v.toLong())
            is UploadState -> stmt.bindString(index, __cMConverter.toString(v))
            is FilterState -> stmt.bindString(index, __cMConverter.toString(v))
            is State -> stmt.bindString(index, __cMConverter.toString(v))
            else -> stmt.bindString(index, v.toString())
        }
    }

    /**
     * Replaces each `:name` of [sql] by one `?` per value (a collection or array gives one per element) and
     * lists the values in that order; enums are stored by CMConverter's names, booleans as 0/1.
     */
    private fun sqlOf(sql: String, vararg named: Pair<String, Any?>): SupportSQLiteQuery {
        val byName = named.toMap()
        val args = mutableListOf<Any?>()
        val text = PARAM.replace(sql) { m ->
            val v = byName.getValue(m.groupValues[1])
            val items: List<Any?>? = when (v) {
                is Collection<*> -> v.toList()
                is Array<*> -> v.toList()
                else -> null
            }
            if (items == null) {
                args.add(toArg(v)); "?"
            } else {
                items.forEach { args.add(toArg(it)) }
                items.joinToString(",") { "?" }
            }
        }
        return SimpleSQLiteQuery(text, args.toTypedArray())
    }

    private fun toArg(v: Any?): Any? = when (v) {
        is Boolean -> if (v) 1L else 0L
        is Enum<*> -> v.name
        else -> v
    }

    private fun <T> runQuery(query: SupportSQLiteQuery, read: (Cursor) -> T): T {
        val cursor = __db.query(query, null)
        try {
            return read(cursor)
        } finally {
            cursor.close()
        }
    }

    private fun update(query: SupportSQLiteQuery): Int {
        val stmt = __db.compileStatement(query.sql)
        try {
            (query as SimpleSQLiteQuery).bindTo(stmt)
            return stmt.executeUpdateDelete()
        } finally {
            stmt.close()
        }
    }

    private fun <T> readBlocking(block: () -> T): T {
        __db.assertNotSuspendingTransaction()
        return block()
    }

    private suspend fun <T> readSuspend(block: () -> T): T =
        CoroutinesRoom.execute(__db, false, Callable { block() })

    private fun <T> writeBlocking(block: () -> T): T {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val result = block()
            __db.setTransactionSuccessful()
            return result
        } finally {
            __db.endTransaction()
        }
    }

    private suspend fun <T> writeSuspend(block: () -> T): T =
        CoroutinesRoom.execute(__db, true, Callable { block() })

    private fun <T> observe(block: () -> T): Flow<T> =
        __db.invalidationTracker.createFlow("photos").map { block() }.flowOn(__db.queryExecutor.asCoroutineDispatcher())

    private fun <T : Any> observeNotNull(block: () -> T?): Flow<T> =
        __db.invalidationTracker.createFlow("photos").mapNotNull { block() }.flowOn(__db.queryExecutor.asCoroutineDispatcher())

    private fun <T> readColumn(cursor: Cursor, read: (Cursor) -> T): List<T> {
        val list = ArrayList<T>(cursor.count)
        while (cursor.moveToNext()) list.add(read(cursor))
        return list
    }

    private fun readMap(cursor: Cursor, keyColumn: String, valueColumn: String): Map<String, Int> {
        val key = getColumnIndexOrThrow(cursor, keyColumn)
        val value = getColumnIndexOrThrow(cursor, valueColumn)
        val map = LinkedHashMap<String, Int>()
        while (cursor.moveToNext()) map[cursor.getString(key)] = cursor.getInt(value)
        return map
    }

    private fun readFilterBo(cursor: Cursor): CMPhotoFilterBo? {
        if (!cursor.moveToFirst()) return null
        fun col(name: String) = getColumnIndex(cursor, name)
        return CMPhotoFilterBo().apply {
            col("photoId").takeIf { it >= 0 }?.let { photoId = cursor.getLong(it) }
            col("name").takeIf { it >= 0 }?.let { name = cursor.getString(it) }
            col("objectSize").takeIf { it >= 0 }?.let { objectSize = cursor.getInt(it) }
            col("tokenTime").takeIf { it >= 0 }?.let { tokenTime = cursor.getLong(it) }
            col("cameraId").takeIf { it >= 0 }?.let { cameraId = cursor.getString(it) }
        }
    }

    /**
     * Reads each row into a CMPhoto; a column the query did not select keeps the bean's default, as with
     * Room's column-index lookups for raw queries.
     */
    private fun readPhotos(cursor: Cursor): List<CMPhoto> {
        val index = COLUMNS.associateWith { getColumnIndex(cursor, it) }
        fun has(c: String) = index.getValue(c) >= 0 && !cursor.isNull(index.getValue(c))
        fun long(c: String) = cursor.getLong(index.getValue(c))
        fun int(c: String) = cursor.getInt(index.getValue(c))
        fun str(c: String) = cursor.getString(index.getValue(c))
        fun bool(c: String) = cursor.getInt(index.getValue(c)) != 0
        val list = ArrayList<CMPhoto>(cursor.count)
        while (cursor.moveToNext()) {
            val p = CMPhoto()
            if (has("width")) p.width = int("width")
            if (has("height")) p.height = int("height")
            if (has("photoId")) p.photoId = long("photoId")
            if (has("remote_photo_id")) p.remotePhotoId = long("remote_photo_id")
            if (has("tagId")) p.tagId = str("tagId")
            if (has("objectHandler")) p.objectHandler = long("objectHandler")
            if (has("cameraId")) p.cameraId = str("cameraId")
            if (has("orderId")) p.orderId = str("orderId")
            if (has("uploadStateJpgLive")) p.uploadStateJpgLive = __cMConverter.toUploadState(str("uploadStateJpgLive"))
            if (has("uploadStateJpgBack")) p.uploadStateJpgBack = __cMConverter.toUploadState(str("uploadStateJpgBack"))
            if (has("uploadStateRaw")) p.uploadStateRaw = __cMConverter.toUploadState(str("uploadStateRaw"))
            if (has("filterStatePreview")) p.filterStatePreview = __cMConverter.toFilterState(str("filterStatePreview"))
            if (has("filterStateJpgLive")) p.filterStateJpgLive = __cMConverter.toFilterState(str("filterStateJpgLive"))
            if (has("filterStateJpbBack")) p.filterStateJpbBack = __cMConverter.toFilterState(str("filterStateJpbBack"))
            if (has("name")) p.name = str("name")
            if (has("mixKey")) p.mixKey = str("mixKey")
            if (has("objectRawId")) p.objectRawId = long("objectRawId")
            if (has("objectSize")) p.objectSize = int("objectSize")
            if (has("objectRawSize")) p.objectRawSize = int("objectRawSize")
            if (has("nameRaw")) p.nameRaw = str("nameRaw")
            if (has("tokenTime")) p.tokenTime = long("tokenTime")
            if (has("tokenTimeGroup")) p.tokenTimeGroup = long("tokenTimeGroup")
            if (has("importTime")) p.importTime = long("importTime")
            if (has("importTimeGroup")) p.importTimeGroup = long("importTimeGroup")
            if (has("state")) p.state = __cMConverter.toState(str("state"))
            if (has("extensions")) p.extensions = long("extensions")
            if (has("uploadEtag")) p.uploadEtag = str("uploadEtag")
            if (has("backUploadEtag")) p.backUploadEtag = str("backUploadEtag")
            if (has("faceRate")) p.faceRate = cursor.getFloat(index.getValue("faceRate"))
            if (has("uploadTime")) p.uploadTime = long("uploadTime")
            if (has("uploadCancel")) p.uploadCancel = long("uploadCancel")
            if (has("uploadBackCancel")) p.uploadBackCancel = long("uploadBackCancel")
            if (has("tags")) p.tags = int("tags")
            if (has("fileType")) p.fileType = int("fileType")
            if (has("broken")) p.broken = int("broken")
            if (has("camera_sn")) p.sydeRel = str("camera_sn")
            if (has("source")) p.source = str("source")
            if (has("exportStatus")) p.exportStatus = bool("exportStatus")
            if (has("updateTime")) p.updateTime = long("updateTime")
            if (has("isProblematicPhoto")) p.isProblematicPhoto = bool("isProblematicPhoto")
            if (has("upload_uid")) p.uploadUid = str("upload_uid")
            if (has("has_download_original_photo")) p.hasDownloadOriginalPhoto = bool("has_download_original_photo")
            if (has("photo_bak_id")) p.photoBakId = long("photo_bak_id")
            if (has("force_no_ai_fix")) p.forceNoAiFix = bool("force_no_ai_fix")
            if (has("force_no_ai_fix_back")) p.forceNoAiFixBack = bool("force_no_ai_fix_back")
            if (has("lastUpdateMills")) p.lastUpdateMills = long("lastUpdateMills")
            if (has("is_locked") || has("rating")) {
                p.photoRatingField = CMPhotoRatingField(has("is_locked") && bool("is_locked"), if (has("rating")) int("rating") else 0)
            }
            // As Room sets an embedded field: null when its columns are not there (a new bean's field is not kept).
            p.photoAnomalyDetectionField = if (!has("is_detected")) null else {
                CMPhotoAnomalyDetectionField(
                    bool("is_detected"),
                    has("is_blurred") && bool("is_blurred"),
                    has("is_color_temperature_abnormal") && bool("is_color_temperature_abnormal"),
                    has("is_exposure_abnormal") && bool("is_exposure_abnormal"),
                    has("is_expression_abnormal") && bool("is_expression_abnormal"),
                    if (has("face_ratio_new")) cursor.getFloat(index.getValue("face_ratio_new")) else -1f,
                )
            }
            if (has("remoteExif")) {
                p.photoRemoteImg = CMPhotoRemoteImgField(
                    str("remoteExif"),
                    if (has("remoteFailover")) str("remoteFailover") else "",
                    if (has("remotePath")) str("remotePath") else "",
                    if (has("remotePrimary")) str("remotePrimary") else "",
                    if (has("remoteS1080")) str("remoteS1080") else "",
                    if (has("remoteS1920")) str("remoteS1920") else "",
                    if (has("remoteS375")) str("remoteS375") else "",
                    if (has("remoteSign")) str("remoteSign") else null,
                )
            }
            list.add(p)
        }
        return list
    }

    override fun insert(photo: CMPhoto): Long = writeBlocking { __insertOfCMPhoto.insertAndReturnId(photo) }

    override suspend fun insertIgnore(photo: CMPhoto): Long = writeSuspend { __insertIgnoreOfCMPhoto.insertAndReturnId(photo) }

    override suspend fun insertSuspend(photo: CMPhoto): Long = writeSuspend { __insertOfCMPhoto.insertAndReturnId(photo) }

    override fun insertPat(photos: List<CMPhoto>): Unit = writeBlocking { __insertIgnoreOfCMPhoto.insert(photos) }

    override suspend fun queryPhotoByIds(photoIds: List<Long>): List<CMPhoto> = readSuspend { runQuery(sqlOf(" SELECT * FROM photos WHERE photoId IN (:photoIds) and state = 'NORMAL' ", "photoIds" to photoIds)) { readPhotos(it) } }

    override suspend fun queryPhotoNameByIds(photoIds: List<Long>): List<String> = readSuspend { runQuery(sqlOf("SELECT name FROM photos WHERE photoId IN (:photoIds)", "photoIds" to photoIds)) { readColumn(it) { c -> c.getString(0) } } }

    override suspend fun queryMaxPhotoBakId(orderId: String, source: String, state: State): Long? = readSuspend { runQuery(sqlOf("SELECT max(photo_bak_id) FROM photos WHERE orderId = :orderId and source = :source and state = :state", "orderId" to orderId, "source" to source, "state" to state)) { readColumn(it) { c -> if (c.isNull(0)) null else c.getLong(0) }.firstOrNull() } }

    override suspend fun queryMaxRemotePhotoId(orderId: String, source: String, state: State): Long? = readSuspend { runQuery(sqlOf("SELECT max(remote_photo_id) FROM photos WHERE orderId = :orderId and source = :source and state = :state", "orderId" to orderId, "source" to source, "state" to state)) { readColumn(it) { c -> if (c.isNull(0)) null else c.getLong(0) }.firstOrNull() } }

    override suspend fun getPhotoList(query: SupportSQLiteQuery): List<CMPhoto> = readSuspend { runQuery(query) { readPhotos(it) } }

    override fun getPhotoIdListFlow(query: SupportSQLiteQuery): Flow<List<Long>> = observe { runQuery(query) { readColumn(it) { c -> c.getLong(0) } } }

    override fun getPhotoListFlow(query: SupportSQLiteQuery): Flow<List<CMPhoto>> = observe { runQuery(query) { readPhotos(it) } }

    override suspend fun getPhoto(photoId: Long): CMPhoto? = readSuspend { runQuery(sqlOf(" SELECT * FROM photos WHERE photoId = :photoId Limit 1", "photoId" to photoId)) { readPhotos(it).firstOrNull() } }

    override fun listObjectHandler(orderId: String, state: List<State>): List<Long> = readBlocking { runQuery(sqlOf("SELECT objectHandler FROM photos WHERE orderId = :orderId and state in (:state)", "orderId" to orderId, "state" to state)) { readColumn(it) { c -> c.getLong(0) } } }

    override suspend fun listAllObjectHandler(stateList: List<State>): List<Int> = readSuspend { runQuery(sqlOf(" SELECT distinct objectHandler FROM photos WHERE  state in (:stateList) order by photoId", "stateList" to stateList)) { readColumn(it) { c -> c.getInt(0) } } }

    override fun selectAllTag(orderId: String): List<String> = readBlocking { runQuery(sqlOf("SELECT distinct tagId FROM photos WHERE orderId = :orderId", "orderId" to orderId)) { readColumn(it) { c -> c.getString(0) } } }

    override fun resetTagId(orderId: String, currId: String, resetId: String): Unit {
        writeBlocking { update(sqlOf("UPDATE photos SET tagId = :resetId WHERE orderId = :orderId AND IFNULL(tagId, '0') = :currId", "orderId" to orderId, "currId" to currId, "resetId" to resetId)) }
    }

    override suspend fun updateTagId(tagId: String, photoId: Long): Unit {
        writeSuspend { update(sqlOf("UPDATE photos SET tagId = :tagId WHERE photoId = :photoId", "tagId" to tagId, "photoId" to photoId)) }
    }

    override fun updateTag(photoIds: Collection<Long>, tagId: String): Int = writeBlocking { update(sqlOf("UPDATE photos SET tagId = :tagId WHERE photoId IN (:photoIds)", "photoIds" to photoIds, "tagId" to tagId)) }

    override suspend fun updateHandler(handler: Int, photoId: Long): Unit {
        writeSuspend { update(sqlOf("UPDATE photos SET objectHandler = :handler WHERE photoId = :photoId", "handler" to handler, "photoId" to photoId)) }
    }

    override suspend fun updateCameraId(cameraId: String, photoId: Long): Unit {
        writeSuspend { update(sqlOf("UPDATE photos SET cameraId = :cameraId WHERE photoId = :photoId", "cameraId" to cameraId, "photoId" to photoId)) }
    }

    override suspend fun updateRatingAndLocked(rating: Int, isLocked: Boolean, photoId: Long): Unit {
        writeSuspend { update(sqlOf("UPDATE photos SET rating = :rating, is_locked = :isLocked WHERE photoId = :photoId", "rating" to rating, "isLocked" to isLocked, "photoId" to photoId)) }
    }

    override suspend fun updateFileSize(id: Long, fileSize: Long): Unit {
        writeSuspend { update(sqlOf("UPDATE photos SET fileSize = :fileSize WHERE photoId = :id", "id" to id, "fileSize" to fileSize)) }
    }

    override suspend fun updateHasDownloaded(id: Long, hasDownloaded: Boolean): Unit {
        writeSuspend { update(sqlOf("UPDATE photos SET has_download_original_photo = :hasDownloaded WHERE photoId = :id", "id" to id, "hasDownloaded" to hasDownloaded)) }
    }

    override suspend fun fetchIfDownloadOriginalPhoto(id: Long): Boolean = readSuspend { runQuery(sqlOf("SELECT has_download_original_photo FROM photos WHERE photoId = :id Limit 1", "id" to id)) { readColumn(it) { c -> c.getInt(0) != 0 }.firstOrNull() ?: false } }

    override suspend fun updateAnomalyDetection(photoId: Long, isDetected: Boolean, isBlurred: Boolean, isColorTemperatureAbnormal: Boolean, isExposureAbnormal: Boolean, isExpressionAbnormal: Boolean, faceRatioNew: Float): Unit {
        writeSuspend { update(sqlOf("UPDATE photos SET is_detected = :isDetected, is_blurred = :isBlurred, is_color_temperature_abnormal = :isColorTemperatureAbnormal, is_exposure_abnormal = :isExposureAbnormal, is_expression_abnormal = :isExpressionAbnormal, face_ratio_new = :faceRatioNew WHERE photoId = :photoId", "photoId" to photoId, "isDetected" to isDetected, "isBlurred" to isBlurred, "isColorTemperatureAbnormal" to isColorTemperatureAbnormal, "isExposureAbnormal" to isExposureAbnormal, "isExpressionAbnormal" to isExpressionAbnormal, "faceRatioNew" to faceRatioNew)) }
    }

    override suspend fun updateTokenTime(tokenTime: Long, photoId: Long): Unit {
        writeSuspend { update(sqlOf("UPDATE photos SET tokenTime = :tokenTime WHERE photoId = :photoId", "tokenTime" to tokenTime, "photoId" to photoId)) }
    }

    override suspend fun updateRemotePhotoId(photoId: Long, remotePhotoId: Long): Unit {
        writeSuspend { update(sqlOf("UPDATE photos SET remote_photo_id = :remotePhotoId WHERE photoId = :photoId", "photoId" to photoId, "remotePhotoId" to remotePhotoId)) }
    }

    override suspend fun testUpdate(photoId: Long, width: Int): Unit {
        writeSuspend { update(sqlOf("UPDATE photos SET thumbImgWidth = :width WHERE photoId = :photoId", "photoId" to photoId, "width" to width)) }
    }

    override suspend fun deleteAll(): Unit {
        writeSuspend { update(sqlOf("DELETE FROM photos")) }
    }

    override suspend fun listPhotosOlderThan48Hours(timeThreshold: Long): List<Long> = readSuspend { runQuery(sqlOf("""
        SELECT photoId FROM photos
        WHERE state = 4 AND importTime < :timeThreshold AND objectHandler != 0
        LIMIT 300
    """, "timeThreshold" to timeThreshold)) { readColumn(it) { c -> c.getLong(0) } } }

    override suspend fun clearObjectHandlerWithIds(photoIds: List<Long>, objectHandler: Long): Int = writeSuspend { update(sqlOf("UPDATE photos SET objectHandler = 0 WHERE photoId IN (:photoIds)", "photoIds" to photoIds, "objectHandler" to objectHandler)) }

    override suspend fun clearObjectHandlerWithOrderId(orderId: String, objectHandler: Long): Int = writeSuspend { update(sqlOf("UPDATE photos SET objectHandler = 0 WHERE orderId = :orderId and photoIdRaw =0 and filterStateJpgLive = 'DOWNLOAD_FOR_UPLOAD' ", "orderId" to orderId, "objectHandler" to objectHandler)) }

    override fun countByOrderWithHandler(orderId: String, objectHandler: Long): Int = readBlocking { runQuery(sqlOf("SELECT COUNT(1) FROM photos WHERE orderId = :orderId and objectHandler != :objectHandler and state = 'NORMAL'", "orderId" to orderId, "objectHandler" to objectHandler)) { readColumn(it) { c -> c.getInt(0) }.firstOrNull() ?: 0 } }

    override fun select(photoId: Long): CMPhoto = readBlocking { runQuery(sqlOf(" SELECT * FROM photos WHERE photoId = :photoId Limit 1", "photoId" to photoId)) { readPhotos(it).first() } }

    override fun selectFlow(photoId: Long): Flow<CMPhoto> = observeNotNull { runQuery(sqlOf(" SELECT * FROM photos WHERE photoId = :photoId Limit 1", "photoId" to photoId)) { readPhotos(it).firstOrNull() } }

    override fun selectFilterBo(name: String, orderId: String, state: Array<State>): CMPhotoFilterBo? = readBlocking { runQuery(sqlOf(" SELECT * FROM photos WHERE name=:name and orderId= :orderId and state IN (:state)  ", "name" to name, "orderId" to orderId, "state" to state)) { readFilterBo(it) } }

    override fun updateSize(width: Int, height: Int, photoId: Long): Unit {
        writeBlocking { update(sqlOf("""
            UPDATE photos 
            SET thumbImgWidth = :width, thumbImgHeight = :height
            WHERE photoId = :photoId
        """, "width" to width, "height" to height, "photoId" to photoId)) }
    }

    override fun update(photo: CMPhoto): Unit {
        writeBlocking { __updateAdapterOfCMPhoto.handle(photo) }
    }

    override suspend fun updateSuspend(photo: CMPhoto): Unit {
        writeSuspend { __updateAdapterOfCMPhoto.handle(photo) }
    }

    override suspend fun updateSuspend(photo: List<CMPhoto>): Unit {
        writeSuspend { __updateAdapterOfCMPhoto.handleMultiple(photo) }
    }

    override fun delete(photoIds: List<Long>, state: State): Int = writeBlocking { update(sqlOf("UPDATE photos SET state = :state ,isMainImg = 0 ,subIndex = 0, mixKey = '' WHERE photoId IN (:photoIds) ", "photoIds" to photoIds, "state" to state)) }

    override fun delete(photoId: Long, state: State): Unit {
        writeBlocking { update(sqlOf("UPDATE photos SET state = :state  WHERE photoId = :photoId", "photoId" to photoId, "state" to state)) }
    }

    override fun deleteByOrderId(orderId: String): Unit {
        writeBlocking { update(sqlOf("DELETE FROM photos WHERE orderId = :orderId", "orderId" to orderId)) }
    }

    override fun deleteAllRecord(): Unit {
        writeBlocking { update(sqlOf("DELETE FROM photos")) }
    }

    override fun deleteRecord(photos: List<CMPhoto>): Unit {
        writeBlocking { __deleteAdapterOfCMPhoto.handleMultiple(photos) }
    }

    override fun listAllRecord(): List<CMPhoto> = readBlocking { runQuery(sqlOf("SELECT * FROM photos")) { readPhotos(it) } }

    override fun delete(orderId: String, state: State): Unit {
        writeBlocking { update(sqlOf("UPDATE photos SET state = :state  WHERE orderId = :orderId and photoIdRaw =0 and filterStateJpgLive != 'DOWNLOAD_FOR_UPLOAD' ", "orderId" to orderId, "state" to state)) }
    }

    override fun deleteAll(state: State): Unit {
        writeBlocking { update(sqlOf("UPDATE photos SET state = :state", "state" to state)) }
    }

    override fun updatePreviewFilterState(photoId: Long, filterState: FilterState, lastUpdateMills: Long): Unit {
        writeBlocking { update(sqlOf("UPDATE photos SET filterStatePreview = :filterState ,updateTime = :lastUpdateMills WHERE photoId = :photoId", "photoId" to photoId, "filterState" to filterState, "lastUpdateMills" to lastUpdateMills)) }
    }

    override fun updateAfterMakePreview(photoId: Long, filterState: FilterState, broken: Int, lastUpdateMills: Long): Unit {
        writeBlocking { update(sqlOf("UPDATE photos SET filterStatePreview = :filterState ,broken = :broken ,updateTime = :lastUpdateMills WHERE photoId = :photoId", "photoId" to photoId, "filterState" to filterState, "broken" to broken, "lastUpdateMills" to lastUpdateMills)) }
    }

    override fun updateJpgBackFilterState(photoId: Long, filterState: FilterState): Unit {
        writeBlocking { update(sqlOf("UPDATE photos SET filterStateJpbBack = :filterState   WHERE photoId = :photoId", "photoId" to photoId, "filterState" to filterState)) }
    }

    override fun updateJpgLiveFilterState(photoId: Long, filterState: FilterState): Unit {
        writeBlocking { update(sqlOf("UPDATE photos SET filterStateJpgLive = :filterState    WHERE photoId = :photoId", "photoId" to photoId, "filterState" to filterState)) }
    }

    override fun updateRawPhoto(photoId: Long, objectRawId: Long, objectRawSize: Int, nameRaw: String): Unit {
        writeBlocking { update(sqlOf("UPDATE photos SET objectRawId = :objectRawId,objectRawSize = :objectRawSize ,nameRaw = :nameRaw   WHERE photoId = :photoId", "photoId" to photoId, "objectRawId" to objectRawId, "objectRawSize" to objectRawSize, "nameRaw" to nameRaw)) }
    }

    override fun updateRawUploadState(photoId: Long, uploadState: UploadState): Unit {
        writeBlocking { update(sqlOf("UPDATE photos SET uploadStateRaw = :uploadState     WHERE photoId = :photoId", "photoId" to photoId, "uploadState" to uploadState)) }
    }

    override fun updateJpbLiveUploadStateAndUploadEtag(photoId: Long, uploadState: UploadState, uploadEtag: String?): Unit {
        writeBlocking { update(sqlOf("UPDATE photos SET uploadStateJpgLive = :uploadState,eTagJpgLive=:uploadEtag     WHERE photoId = :photoId", "photoId" to photoId, "uploadState" to uploadState, "uploadEtag" to uploadEtag)) }
    }

    override fun updateJpbBackUploadState(photoId: Long, uploadState: UploadState): Unit {
        writeBlocking { update(sqlOf("UPDATE photos SET uploadStateJpgBack = :uploadState     WHERE photoId = :photoId", "photoId" to photoId, "uploadState" to uploadState)) }
    }

    override suspend fun updateJpbBackUploadStateSuspend(photoId: Long, uploadState: UploadState): Unit {
        writeSuspend { update(sqlOf("UPDATE photos SET uploadStateJpgBack = :uploadState     WHERE photoId = :photoId", "photoId" to photoId, "uploadState" to uploadState)) }
    }

    override fun updateJpbLiveUploadState(photoId: Long, uploadState: UploadState): Unit {
        writeBlocking { update(sqlOf("UPDATE photos SET uploadStateJpgLive = :uploadState    WHERE photoId = :photoId", "photoId" to photoId, "uploadState" to uploadState)) }
    }

    override fun updateJpbBackUploadState(photoId: Long, uploadState: UploadState, eTag: String?): Unit {
        writeBlocking { update(sqlOf("UPDATE photos SET uploadStateJpgBack = :uploadState, eTagJpgBack = :eTag    WHERE photoId = :photoId", "photoId" to photoId, "uploadState" to uploadState, "eTag" to eTag)) }
    }

    override fun updateJpgLiveUploadState(photoIds: Collection<Long>, uploadState: UploadState): Int = writeBlocking { update(sqlOf(" UPDATE photos SET uploadStateJpgLive = :uploadState   WHERE photoId IN (:photoIds)", "photoIds" to photoIds, "uploadState" to uploadState)) }

    override suspend fun updateJpgLiveETag(photoId: Long, eTag: String): Unit {
        writeSuspend { update(sqlOf("UPDATE photos SET jpgLiveOssToken = :eTag WHERE photoId = :photoId", "photoId" to photoId, "eTag" to eTag)) }
    }

    override suspend fun updateUploadStateJpgLive(photoId: Long, uploadState: UploadState): Unit {
        writeSuspend { update(sqlOf("UPDATE photos SET uploadStateJpgLive = :uploadState    WHERE photoId = :photoId", "photoId" to photoId, "uploadState" to uploadState)) }
    }

    override suspend fun updateBackendETag(photoId: Long, eTag: String): Unit {
        writeSuspend { update(sqlOf("UPDATE photos SET remoteId = :eTag WHERE photoId = :photoId", "photoId" to photoId, "eTag" to eTag)) }
    }

    override suspend fun updateUploadStateBackend(photoId: Long, uploadState: UploadState): Unit {
        writeSuspend { update(sqlOf("UPDATE photos SET uploadStateJpgBack = :uploadState WHERE photoId = :photoId", "photoId" to photoId, "uploadState" to uploadState)) }
    }

    override suspend fun updateQuanoVelStatus(photoId: Long): Unit {
        writeSuspend { update(sqlOf(""" 
        UPDATE photos SET uploadStateBackend = 0,uploadStateJpgLive = 0
        WHERE photoId = :photoId
    """, "photoId" to photoId)) }
    }

    override fun uploadJpgLive(photoIds: Collection<Long>, uploadState: UploadState, filterState: FilterState, uploadTime: Long, extensions: Long, uploadCancel: Long): Int = writeBlocking { update(sqlOf("UPDATE photos SET filterStateJpgLive = 'OK' ,uploadStateJpgLive= :uploadState ,uploadTime= :uploadTime ,jpgLiveOssTokenTime = :uploadTime ,resetAt = :uploadTime,extensions = :extensions     WHERE photoId IN (:photoIds)", "photoIds" to photoIds, "uploadState" to uploadState, "filterState" to filterState, "uploadTime" to uploadTime, "extensions" to extensions, "uploadCancel" to uploadCancel)) }

    override fun uploadLiveJpgCancel(photoIds: Collection<Long>, uploadState: UploadState, filterState: FilterState, uploadTime: Long, uploadCancel: Long): Int = writeBlocking { update(sqlOf("UPDATE photos SET filterStateJpgLive = :filterState ,uploadStateJpgLive= :uploadState ,jpgLiveOssTokenTime = :uploadTime ,resetAt = :uploadTime,uploadCancel= :uploadCancel     WHERE photoId IN (:photoIds)", "photoIds" to photoIds, "uploadState" to uploadState, "filterState" to filterState, "uploadTime" to uploadTime, "uploadCancel" to uploadCancel)) }

    override fun uploadJpg2LiveWithForceNoAi(photoIds: Collection<Long>, uploadState: UploadState, filterState: FilterState, uploadTime: Long, uploadCancel: Long, extensions: Long, forceNoAiFix: Boolean): Int = writeBlocking { update(sqlOf("UPDATE photos SET filterStateJpgLive = 'OK' ,uploadStateJpgLive= :uploadState ,uploadTime= :uploadTime ,jpgLiveOssTokenTime = :uploadTime ,resetAt = :uploadTime,extensions = :extensions,uploadCancel= :uploadCancel, force_no_ai_fix = :forceNoAiFix     WHERE photoId IN (:photoIds)", "photoIds" to photoIds, "uploadState" to uploadState, "filterState" to filterState, "uploadTime" to uploadTime, "uploadCancel" to uploadCancel, "extensions" to extensions, "forceNoAiFix" to forceNoAiFix)) }

    override fun uploadJpg2Live(photoIds: Collection<Long>, uploadState: UploadState, filterState: FilterState, uploadTime: Long, uploadCancel: Long, extensions: Long): Int = writeBlocking { update(sqlOf("UPDATE photos SET filterStateJpgLive = 'OK' ,uploadStateJpgLive= :uploadState  WHERE photoId IN (:photoIds)  ", "photoIds" to photoIds, "uploadState" to uploadState, "filterState" to filterState, "uploadTime" to uploadTime, "uploadCancel" to uploadCancel, "extensions" to extensions)) }

    override fun uploadJpg2LiveCancel(photoIds: Collection<Long>, uploadState: UploadState, filterState: FilterState, uploadCancel: Long): Int = writeBlocking { update(sqlOf("UPDATE photos SET filterStateJpgLive = :filterState ,uploadStateJpgLive= :uploadState, uploadCancel= :uploadCancel  WHERE photoId IN (:photoIds)  ", "photoIds" to photoIds, "uploadState" to uploadState, "filterState" to filterState, "uploadCancel" to uploadCancel)) }

    override fun uploadJpg2BackByOrg(photoIds: Collection<Long>, uploadState: UploadState, uploadBackCancel: Long): Int = writeBlocking { update(sqlOf("UPDATE photos SET uploadStateJpgBack = :uploadState ,uploadCancel= :uploadBackCancel WHERE photoId IN (:photoIds) ", "photoIds" to photoIds, "uploadState" to uploadState, "uploadBackCancel" to uploadBackCancel)) }

    override fun uploadJpg2BackByOrgWithForceNoAi(photoIds: Collection<Long>, uploadState: UploadState, uploadBackCancel: Long, forceNoAiFix: Boolean): Int = writeBlocking { update(sqlOf("UPDATE photos SET uploadStateJpgBack = :uploadState,uploadCancel= :uploadBackCancel,force_no_ai_fix = :forceNoAiFix WHERE photoId IN (:photoIds) ", "photoIds" to photoIds, "uploadState" to uploadState, "uploadBackCancel" to uploadBackCancel, "forceNoAiFix" to forceNoAiFix)) }

    override fun uploadJpg2BackCancel(photoIds: Collection<Long>, uploadState: UploadState, uploadBackCancel: Long): Int = writeBlocking { update(sqlOf("UPDATE photos SET uploadStateJpgBack = :uploadState ,uploadCancel= :uploadBackCancel WHERE photoId IN (:photoIds) ", "photoIds" to photoIds, "uploadState" to uploadState, "uploadBackCancel" to uploadBackCancel)) }

    override suspend fun updateFilterStatePreview(filterState: FilterState, photoIds: List<Long>): Unit {
        writeSuspend { update(sqlOf("UPDATE photos SET filterStatePreview =:filterState WHERE photoId IN (:photoIds) and code!=2500", "filterState" to filterState, "photoIds" to photoIds)) }
    }

    override fun updateForMix(photoId: Long, filterState: FilterState, mixKey: String, uploadState: UploadState, extensions: Long, lastUpdateMills: Long): Int = writeBlocking { update(sqlOf("""
        UPDATE photos 
        SET updateTime = :lastUpdateMills,extensions = :extensions ,mixKey = :mixKey ,uploadStateJpgBack =:uploadState , filterStatePreview =:filterState 
        WHERE photoId = :photoId and code != 2500
        """, "photoId" to photoId, "filterState" to filterState, "mixKey" to mixKey, "uploadState" to uploadState, "extensions" to extensions, "lastUpdateMills" to lastUpdateMills)) }

    override fun updateForMixAutoUpload(photoId: Long, mixKey: String, extensions: Long, filterState: FilterState, uploadState: UploadState, uploadCancel: Long): Int = writeBlocking { update(sqlOf("""
        UPDATE photos 
        SET extensions = :extensions ,mixKey = :mixKey ,uploadStateJpgBack =:uploadState , filterStatePreview =:filterState ,uploadCancel = :uploadCancel
        WHERE photoId = :photoId 
        """, "photoId" to photoId, "mixKey" to mixKey, "extensions" to extensions, "filterState" to filterState, "uploadState" to uploadState, "uploadCancel" to uploadCancel)) }

    override fun updateForMixAutoUploadWithForceNoAiFix(photoId: Long, mixKey: String, extensions: Long, filterState: FilterState, uploadState: UploadState, uploadCancel: Long, forceNoAiFix: Boolean): Int = writeBlocking { update(sqlOf("""
        UPDATE photos 
        SET extensions = :extensions ,mixKey = :mixKey ,uploadStateJpgBack =:uploadState , filterStatePreview =:filterState ,uploadCancel = :uploadCancel ,force_no_ai_fix = :forceNoAiFix
        WHERE photoId = :photoId 
        """, "photoId" to photoId, "mixKey" to mixKey, "extensions" to extensions, "filterState" to filterState, "uploadState" to uploadState, "uploadCancel" to uploadCancel, "forceNoAiFix" to forceNoAiFix)) }

    override fun updateForMixLiveCancel(photoId: Long, filterState: FilterState, mixKey: String, uploadStateJpgLive: UploadState, extensions: Long, uploadCancel: Long, lastUpdateMills: Long): Int = writeBlocking { update(sqlOf("""
        UPDATE photos 
        SET updateTime = :lastUpdateMills,extensions = :extensions ,mixKey = :mixKey ,uploadStateJpgLive =:uploadStateJpgLive , filterStatePreview =:filterState ,uploadCancel = :uploadCancel
        WHERE photoId = :photoId 
        """, "photoId" to photoId, "filterState" to filterState, "mixKey" to mixKey, "uploadStateJpgLive" to uploadStateJpgLive, "extensions" to extensions, "uploadCancel" to uploadCancel, "lastUpdateMills" to lastUpdateMills)) }

    override fun updateExtensionsForMix(photoId: Long, filterState: FilterState, mixKey: String, uploadState: UploadState, extensions: Long, lastUpdateMills: Long): Int = writeBlocking { update(sqlOf("""
        UPDATE photos 
        SET updateTime = :lastUpdateMills,extensions_AI = :extensions ,mixKey = :mixKey ,uploadStateJpgBack =:uploadState , filterStatePreview =:filterState 
        WHERE photoId = :photoId and code != 2500
        """, "photoId" to photoId, "filterState" to filterState, "mixKey" to mixKey, "uploadState" to uploadState, "extensions" to extensions, "lastUpdateMills" to lastUpdateMills)) }

    override fun updatePhotoExtensionsAi(photoId: Long, extensions: Long): Unit {
        writeBlocking { update(sqlOf("""
        UPDATE photos 
        SET extensions_AI = :extensions 
        WHERE photoId = :photoId and code != 2500
        """, "photoId" to photoId, "extensions" to extensions)) }
    }

    override fun updateForeNoAiFix(forceNoAiFix: Boolean, photoId: Long): Int = writeBlocking { update(sqlOf("UPDATE photos SET force_no_ai_fix = :forceNoAiFix WHERE photoId = :photoId", "forceNoAiFix" to forceNoAiFix, "photoId" to photoId)) }

    override suspend fun listPhotosBySource(orderId: String, source: String, filterStatPreview: CMPhoto.FilterState, state: State): List<CMPhoto> = readSuspend { runQuery(sqlOf("""
        select * from photos where orderId = :orderId AND photoId IN (
         SELECT max(photoId) FROM photos WHERE orderId = :orderId AND source = :source AND state = :state GROUP BY mixKey 
        )  AND subIndex != 0
        """, "orderId" to orderId, "source" to source, "filterStatPreview" to filterStatPreview, "state" to state)) { readPhotos(it) } }

    override fun countByOrder(orderId: String): Int = readBlocking { runQuery(sqlOf("""
        SELECT COUNT(1) FROM photos 
        WHERE orderId = :orderId 
    and photoId > 0 and state = 'NORMAL'
    """, "orderId" to orderId)) { readColumn(it) { c -> c.getInt(0) }.firstOrNull() ?: 0 } }

    override fun countBySn(orderId: String, state: State, photoSource: String): Flow<Map<String, Int>> = observe { runQuery(sqlOf("""
        SELECT source,COUNT(1) AS count FROM photos 
        WHERE orderId = :orderId 
          and source = :photoSource
    and photoIdRaw > 0  and state = :state
    group by source
    """, "orderId" to orderId, "state" to state, "photoSource" to photoSource)) { readMap(it, "source", "count") } }

    override fun backUploadState(orderId: String, photoId: Long): CMUploadPhotoBackState? = readBlocking { runQuery(sqlOf("""
            select uploadStateJpgBack, uploadCancel AS uploadBackCancel FROM photos WHERE orderId = :orderId and photoId = :photoId Limit 1
        """, "orderId" to orderId, "photoId" to photoId)) { readPhotos(it).firstOrNull()?.let { p -> CMUploadPhotoBackState(p.uploadStateJpgBack, p.uploadBackCancel) } } }

    override fun liveUploadState(orderId: String, photoId: Long): CMUploadPhotoLiveState? = readBlocking { runQuery(sqlOf("""
            select uploadStateJpgLive, uploadCancel FROM photos WHERE orderId = :orderId and photoId = :photoId Limit 1
        """, "orderId" to orderId, "photoId" to photoId)) { readPhotos(it).firstOrNull()?.let { p -> CMUploadPhotoLiveState(p.uploadStateJpgLive, p.uploadCancel) } } }

    override fun backPhotoUploadState(orderId: String, photoId: Long): UploadState = readBlocking { runQuery(sqlOf("""
            select uploadStateJpgBack FROM photos WHERE orderId = :orderId and photoId = :photoId Limit 1
        """, "orderId" to orderId, "photoId" to photoId)) { readColumn(it) { c -> __cMConverter.toUploadState(c.getString(0)) }.first() } }

    override suspend fun fetchAll(orderId: String): List<CMPhoto> = readSuspend { runQuery(sqlOf("""
         select * from photos where 
               photoId IN( SELECT max(photoId) FROM photos WHERE orderId = :orderId and state='NORMAL' and filterStatePreview = 'OK' and uploadStateJpgLive != 1  group by mixKey)
             and state='NORMAL' 
             order by photoId limit 500 
    """, "orderId" to orderId)) { readPhotos(it) } }

    override fun listAllWaitingFilter(filterState: MutableList<FilterState>, state: State): List<CMPhoto> = readBlocking { runQuery(sqlOf("""
         SELECT * FROM photos WHERE state = :state and filterStateJpbBack IN  (:filterState) order by photoId 
    """, "filterState" to filterState, "state" to state)) { readPhotos(it) } }

    override fun listAllWaitingFilterFirst(filterState: MutableList<FilterState>, state: State, upload: UploadState): List<CMPhoto> = readBlocking { runQuery(sqlOf("""
        SELECT * FROM photos WHERE state = :state 
        and filterStateJpbBack IN  (:filterState) AND uploadStateJpgBack = :upload
        order by photoId 
    """, "filterState" to filterState, "state" to state, "upload" to upload)) { readPhotos(it) } }

    override fun listLocalPhoto(orderId: String, state: State): List<CMPhoto> = readBlocking { runQuery(sqlOf("SELECT * FROM photos WHERE orderId = :orderId and state = :state", "orderId" to orderId, "state" to state)) { readPhotos(it) } }

    override fun listCountGroupByOrderId(): Map<String, Int> = readBlocking { runQuery(sqlOf("SELECT orderId,count(distinct name) AS count FROM photos WHERE state = 'NORMAL'  group by orderId order by  orderId")) { readMap(it, "orderId", "count") } }

    override fun listName(orderId: String, state: State): List<String> = readBlocking { runQuery(sqlOf("SELECT name FROM photos WHERE orderId = :orderId", "orderId" to orderId, "state" to state)) { readColumn(it) { c -> c.getString(0) } } }

    override fun list(orderId: String, state: State): List<CMPhoto> = readBlocking { runQuery(sqlOf("SELECT * FROM photos WHERE orderId = :orderId and state = :state order by photoId", "orderId" to orderId, "state" to state)) { readPhotos(it) } }

    override fun listPhoto(orderId: String, objectHandler: Long, state: State): List<CMPhoto> = readBlocking { runQuery(sqlOf("SELECT * FROM photos WHERE orderId = :orderId and objectHandler = :objectHandler and state = :state order by photoId", "orderId" to orderId, "objectHandler" to objectHandler, "state" to state)) { readPhotos(it) } }

    override fun listNormalMixKeyByState(state: State): List<String> = readBlocking { runQuery(sqlOf("SELECT distinct mixKey FROM photos WHERE state = :state and mixKey IS NOT NULL", "state" to state)) { readColumn(it) { c -> c.getString(0) } } }

    override fun selectMaxObjectHandler(orderId: String, cameraId: String, state: List<State>): Long? = readBlocking { runQuery(sqlOf("SELECT max(objectHandler) FROM photos WHERE orderId = :orderId and cameraId = :cameraId  and state in (:state)", "orderId" to orderId, "cameraId" to cameraId, "state" to state)) { readColumn(it) { c -> if (c.isNull(0)) null else c.getLong(0) }.firstOrNull() } }

    override fun selectMinObjectHandler(orderId: String, cameraId: String, state: List<State>): Long? = readBlocking { runQuery(sqlOf("SELECT min(objectHandler) FROM photos WHERE orderId = :orderId and cameraId = :cameraId and state in (:state)", "orderId" to orderId, "cameraId" to cameraId, "state" to state)) { readColumn(it) { c -> if (c.isNull(0)) null else c.getLong(0) }.firstOrNull() } }

    override suspend fun listSync(orderId: String, state: State): MutableList<CMPhoto> = readSuspend { runQuery(sqlOf("SELECT * FROM photos WHERE orderId = :orderId and state = :state order by photoId", "orderId" to orderId, "state" to state)) { readPhotos(it).toMutableList() } }

    override fun countAll(): Long = readBlocking { runQuery(sqlOf("select count(1) from photos where state = 'NORMAL' ")) { readColumn(it) { c -> c.getLong(0) }.firstOrNull() ?: 0L } }

    override fun listNeedCompressPhotoLimit3(orderId: String, filterState: FilterState, jpgBackFilterState: MutableList<FilterState>, state: State): List<CMPhoto> = readBlocking { runQuery(sqlOf("""
        SELECT * FROM photos WHERE orderId = :orderId and photoIdRaw = 0 and state = :state and uploadCancel NOT in (1) 
        and  filterStatePreview = :filterState
        and filterStateJpbBack IN  (:jpgBackFilterState)
            order by photoId limit 3
    """, "orderId" to orderId, "filterState" to filterState, "jpgBackFilterState" to jpgBackFilterState, "state" to state)) { readPhotos(it) } }

    override fun liveFilterNotUploaded(photoId: Long, fileType: Int, uploadState: UploadState, extensions: Long): CMPhoto = readBlocking { runQuery(sqlOf("""
            select * from photos where photoId = :photoId 
    """, "photoId" to photoId, "fileType" to fileType, "uploadState" to uploadState, "extensions" to extensions)) { readPhotos(it).first() } }

    override fun listNeedCompressPhotoFirst(orderId: String, filterState: FilterState, jpgBackFilterState: MutableList<FilterState>, state: State, upload: UploadState): List<CMPhoto> = readBlocking { runQuery(sqlOf("""
        SELECT * FROM photos WHERE orderId = :orderId and photoIdRaw = 0 and state = :state and uploadCancel NOT in (1) 
          and uploadStateJpgBack = :upload and uploadCancel = 0
        and  filterStatePreview = :filterState
        and filterStateJpbBack IN  (:jpgBackFilterState)
            order by CASE fileType WHEN 0 THEN 0 WHEN 2 THEN 1 ELSE 2 END,photoId limit 3
    """, "orderId" to orderId, "filterState" to filterState, "jpgBackFilterState" to jpgBackFilterState, "state" to state, "upload" to upload)) { readPhotos(it) } }

    override fun liveFilterUploadedSuccess(photoIds: Collection<Long>, fileType: Int, uploadState: UploadState): List<CMPhoto> = readBlocking { runQuery(sqlOf("""
            select * from photos where photoId in (:photoIds)
    """, "photoIds" to photoIds, "fileType" to fileType, "uploadState" to uploadState)) { readPhotos(it) } }

    override fun backFilterNotUploaded(photoId: Long, uploadState: UploadState): CMPhoto = readBlocking { runQuery(sqlOf("""
            select * from photos where photoId = :photoId 
    """, "photoId" to photoId, "uploadState" to uploadState)) { readPhotos(it).first() } }

    override fun backFilterUploadedSuccess(photoIds: Collection<Long>, uploadState: UploadState): List<CMPhoto> = readBlocking { runQuery(sqlOf("""
            select * from photos where photoId in (:photoIds) and uploadStateJpgBack = :uploadState
    """, "photoIds" to photoIds, "uploadState" to uploadState)) { readPhotos(it) } }

    override suspend fun getUploadLiveDownloadingPhotos(orderId: String, filterStateJpgLive: FilterState, state: State): List<CMPhoto> = readSuspend { runQuery(sqlOf("""
        
        SELECT * FROM photos WHERE orderId = :orderId   and state = :state and uploadCancel NOT in (1)  
        and filterStatePreview = 'OK'
        and filterStateJpbBack = 'FAILED'
        and uploadStateJpgBack = 'WAITING'
        group by photoIdRaw order by photoId

    """, "orderId" to orderId, "filterStateJpgLive" to filterStateJpgLive, "state" to state)) { readPhotos(it) } }

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()

        private val PARAM = Regex(":(\\w+)")

        /** The columns of `photos`, in the order of CMPhotoSourceDao_Impl's adapters. */
        private val COLUMNS = listOf(
            "width", "height", "photoId", "remote_photo_id", "tagId", "objectHandler", "cameraId", "orderId",
            "uploadStateJpgLive", "uploadStateJpgBack", "uploadStateRaw", "filterStatePreview", "filterStateJpgLive",
            "filterStateJpbBack", "name", "mixKey", "objectRawId", "objectSize", "objectRawSize", "nameRaw", "tokenTime",
            "tokenTimeGroup", "importTime", "importTimeGroup", "state", "extensions", "uploadEtag", "backUploadEtag",
            "faceRate", "uploadTime", "uploadCancel", "uploadBackCancel", "tags", "fileType", "broken", "camera_sn",
            "source", "exportStatus", "updateTime", "isProblematicPhoto", "upload_uid", "has_download_original_photo",
            "photo_bak_id", "force_no_ai_fix", "force_no_ai_fix_back", "lastUpdateMills", "is_locked", "rating",
            "is_detected", "is_blurred", "is_color_temperature_abnormal", "is_exposure_abnormal", "is_expression_abnormal",
            "face_ratio_new", "remoteExif", "remoteFailover", "remotePath", "remotePrimary", "remoteS1080", "remoteS1920",
            "remoteS375", "remoteSign",
        )
    }
}
