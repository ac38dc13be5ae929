/*
 * Reads and writes the Room table cm_photo, where each row is one photo of an order and carries
 * several separate processing and upload tracks: preview filtering, back JPG compression and
 * upload, live JPG upload, backend upload and raw upload. Most deletes are soft: they rewrite the
 * state column, and most reads keep only NORMAL rows. The compression queues only pick rows whose
 * preview filter state is already OK, so the preview step must finish first. The @Transaction
 * default methods group single-column updates so that a success or failure lands as one commit.
 * Flow and observed raw queries re-emit whenever cm_photo changes.
 */
package us.renbenix.pat360.basemodule.dao

import androidx.annotation.Keep
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.MapInfo
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import app.logging.AppLogger
import androidx.sqlite.db.SupportSQLiteQuery
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMPhoto.FilterState
import us.renbenix.pat360.basemodule.bean.CMPhoto.State
import us.renbenix.pat360.basemodule.bean.CMPhoto.UploadState
import us.renbenix.pat360.basemodule.bean.bo.CMPhotoFilterBo
import us.renbenix.pat360.basemodule.bean.bo.CMUploadPhotoBackState
import us.renbenix.pat360.basemodule.bean.bo.CMUploadPhotoLiveState

@Keep
@Dao
interface CMPhotoDao {

    /**
     * Blocking insert that returns the new rowId. With Room's default ABORT strategy, a
     * conflicting key throws instead of returning.
     */
    @Insert
    fun insert(photo: CMPhoto): Long

    /**
     * With IGNORE, a conflicting row is skipped and Room returns -1 instead of a rowId, so callers
     * can tell a duplicate from a fresh insert.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertIgnore(photo: CMPhoto): Long

    /**
     * Suspend form of insert with the same ABORT behaviour on conflict.
     */
    @Insert
    suspend fun insertSuspend(photo: CMPhoto): Long

    /**
     * Rows in the list that conflict are skipped silently while the others are inserted; no rowIds
     * come back.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertPat(photos: List<CMPhoto>)

    /**
     * 按 id 批量查询照片
     */
    @Query(" SELECT * FROM cm_photo WHERE photoId IN (:photoIds) and state = 'NORMAL' ")
    suspend fun queryPhotoByIds(photoIds: List<Long>): List<CMPhoto>

    /**
     * There is no state filter, so names of soft-deleted rows come back too. The result order is
     * not tied to the order of photoIds, and ids with no row simply drop out; an empty list yields
     * an empty result.
     */
    @Query("SELECT name FROM cm_photo WHERE photoId IN (:photoIds)")
    suspend fun queryPhotoNameByIds(photoIds: List<Long>): List<String>

    /**
     * max() over no matching rows gives SQL NULL, so this returns null when the order has no row
     * for that source in that state. Callers must handle that case before adding 1.
     */
    @Query("SELECT max(photoBakId) FROM cm_photo WHERE orderId = :orderId and source = :source and state = :state")
    suspend fun queryMaxPhotoBakId(orderId: String, source: String, state: State = State.NORMAL): Long?

    @Query("SELECT max(remotePhotoId) FROM cm_photo WHERE orderId = :orderId and source = :source and state = :state")
    suspend fun queryMaxRemotePhotoId(orderId: String, source: String, state: State = State.NORMAL): Long?


    /**
     * page
     */
    @RawQuery
    suspend fun getPhotoList(query: SupportSQLiteQuery): List<CMPhoto>

    /**
     * The return type names no table, so observedEntities tells Room to re-run the raw query and
     * emit again whenever cm_photo changes.
     */
    @RawQuery(observedEntities = [CMPhoto::class])
    fun getPhotoIdListFlow(query: SupportSQLiteQuery): Flow<List<Long>>

    /**
     * Same observation as the id list, but the caller's raw SQL must select whole cm_photo rows so
     * Room can map them to CMPhoto.
     */
    @RawQuery(observedEntities = [CMPhoto::class])
    fun getPhotoListFlow(query: SupportSQLiteQuery): Flow<List<CMPhoto>>

    /**
     * Returns null when no row has this photoId; state is not checked, so deleted rows are
     * returned as well.
     */
    @Query(" SELECT * FROM cm_photo WHERE photoId = :photoId Limit 1")
    suspend fun getPhoto(photoId: Long): CMPhoto?


    @Query("SELECT objectHandler FROM cm_photo WHERE orderId = :orderId and state in (:state)")
    fun listObjectHandler(orderId: String, state: List<State> = listOf(State.NORMAL, State.DELETE)): List<Long>


    /**
     * Returns each distinct handler once across all orders, ordered by photoId. The default state
     * list includes DELETE and HIDE as well as NORMAL.
     */
    @Query(" SELECT distinct objectHandler FROM cm_photo WHERE  state in (:stateList) order by photoId")
    suspend fun listAllObjectHandler(
        stateList: List<State> = listOf(State.NORMAL, State.DELETE, State.HIDE)
    ): List<Int>

    /**
     * 列出指定订单下所有模板名称
     */
    @Query("SELECT distinct tagId FROM cm_photo WHERE orderId = :orderId")
    fun selectAllTag(orderId: String): List<String>

    /**
     * 更新模板名称
     */
    @Query("UPDATE cm_photo SET tagId = :resetId WHERE orderId = :orderId AND IFNULL(tagId, '0') = :currId")
    fun resetTagId(orderId: String, currId: String, resetId: String = "0")

    /**
     * 更新模板名称
     */
    @Query("UPDATE cm_photo SET tagId = :tagId WHERE photoId = :photoId")
    suspend fun updateTagId(tagId: String, photoId: Long)

    /**
     * 批量更新模板名称
     */
    @Query("UPDATE cm_photo SET tagId = :tagId WHERE photoId IN (:photoIds)")
    fun updateTag(photoIds: Collection<Long>, tagId: String): Int

    /**
     * Assigns the object handler of a single photo; clearObjectHandlerWithIds and
     * clearObjectHandlerWithOrderId reset it back to 0.
     */
    @Query("UPDATE cm_photo SET objectHandler = :handler WHERE photoId = :photoId")
    suspend fun updateHandler(handler: Int, photoId: Long)

    /**
     * The camera id is stored in the sourceNo column, which selectMaxObjectHandler and
     * selectMinObjectHandler filter on.
     */
    @Query("UPDATE cm_photo SET sourceNo = :cameraId WHERE photoId = :photoId")
    suspend fun updateCameraId(cameraId: String, photoId: Long)

    /**
     * Rating and lock flag are written in one statement, so they never diverge for a photo.
     */
    @Query("UPDATE cm_photo SET rating = :rating, isLocked = :isLocked WHERE photoId = :photoId")
    suspend fun updateRatingAndLocked(rating: Int, isLocked: Boolean, photoId: Long)

    /**
     * Used together with updateHasDownloaded by downloadOriginalPhotoSuccess.
     */
    @Query("UPDATE cm_photo SET fileSize = :fileSize WHERE photoId = :id")
    suspend fun updateFileSize(id: Long, fileSize: Long)

    /**
     * Sets the flag that fetchIfDownloadOriginalPhoto reads back.
     */
    @Query("UPDATE cm_photo SET hasDownloaded = :hasDownloaded WHERE photoId = :id")
    suspend fun updateHasDownloaded(id: Long, hasDownloaded: Boolean)

    /**
     * Reads only the hasDownloaded column of one row.
     */
    @Query("SELECT hasDownloaded FROM cm_photo WHERE photoId = :id Limit 1")
    suspend fun fetchIfDownloadOriginalPhoto(id: Long): Boolean

    /**
     * Marks the original as downloaded and records its size inside one transaction, so a reader
     * never sees the flag set while the old size is still stored.
     */
    @Transaction
    suspend fun downloadOriginalPhotoSuccess(photoId: Long, photoSize: Long) {
        // The flag is written first, but neither change is visible to others until both have
        // committed.
        updateHasDownloaded(photoId, true)
        updateFileSize(photoId, photoSize)
    }

    /**
     * Stores every detection result and the face ratio in one statement; isDetected is written
     * alongside the individual flags in the same call.
     */
    @Query("UPDATE cm_photo SET isDetected = :isDetected, isBlurred = :isBlurred, isColorTemperatureAbnormal = :isColorTemperatureAbnormal, isExposureAbnormal = :isExposureAbnormal, isExpressionAbnormal = :isExpressionAbnormal, faceRatioNew = :faceRatioNew WHERE photoId = :photoId")
    suspend fun updateAnomalyDetection(
        photoId: Long,
        isDetected: Boolean,
        isBlurred: Boolean,
        isColorTemperatureAbnormal: Boolean,
        isExposureAbnormal: Boolean,
        isExpressionAbnormal: Boolean,
        faceRatioNew: Float
    )

    /**
     * The value is written to the civilizeTimeStamp column.
     */
    @Query("UPDATE cm_photo SET civilizeTimeStamp = :tokenTime WHERE photoId = :photoId")
    suspend fun updateTokenTime(tokenTime: Long, photoId: Long)

    /**
     * Takes photoId first, unlike updateTokenTime and updateTagId, which take the value first;
     * swapping the two Long arguments still compiles.
     */
    @Query("UPDATE cm_photo SET remotePhotoId = :remotePhotoId WHERE photoId = :photoId")
    suspend fun updateRemotePhotoId(photoId: Long, remotePhotoId: Long)

    /***
     * 测试用
     */
    @Query("UPDATE cm_photo SET thumbImgWidth = :width WHERE photoId = :photoId")
    suspend fun testUpdate(photoId: Long, width: Int)

    /***
     * 清理 120 小时前照片的句柄，每批 100 条
     */
    @Transaction
    suspend fun clearHandlerThan120Hours() {
        // 120 小时 = 432000000 毫秒
        val list = listPhotosOlderThan48Hours(System.currentTimeMillis() - 432_000_000L)
        // Logs the ids found, before any change is made.
        AppLogger.info("gasfa", "自动清理超过120小时的句柄：$list")
        // The list query returns at most 300 ids, so one call makes at most three batches; for
        // example, 250 ids split into 100, 100 and 50. This keeps each IN list at 100 bound
        // parameters, and all batches share the surrounding transaction.
        for (photoIds in list.chunked(100)) {
            // Each batch sets objectHandler to 0 for its ids.
            clearObjectHandlerWithIds(photoIds)
        }
    }

    /**
     * Hard-deletes every row of every order. A plain deleteAll() call inside a coroutine resolves
     * to this overload, because Kotlin prefers the candidate that needs no default arguments.
     */
    @Query("DELETE FROM cm_photo")
    suspend fun deleteAll()

    /**
     * Picks rows older than the given time that still hold a nonzero handler, using the state
     * filter written in the SQL.
     */
    @Query( """
        SELECT photoId FROM cm_photo
        WHERE state = 4 AND createTime < :timeThreshold AND objectHandler != 0
        LIMIT 300
    """)
    /**
     * The threshold is an epoch-millisecond time compared against createTime. At most 300 ids are
     * returned per call, so a large backlog needs repeated calls.
     */
    suspend fun listPhotosOlderThan48Hours(timeThreshold: Long): List<Long>

    /**
     * Only the ids in the list are touched; the return value is the number of rows changed.
     */
    @Query("UPDATE cm_photo SET objectHandler = 0 WHERE photoId IN (:photoIds)")
    suspend fun clearObjectHandlerWithIds(photoIds: List<Long>, objectHandler: Long = 0L): Int

    /**
     * Targets exactly the rows of the order that delete(orderId) leaves alone: photoIdRaw = 0 with
     * filterStateJpgLive equal to DOWNLOAD_FOR_UPLOAD.
     */
    @Query("UPDATE cm_photo SET objectHandler = 0 WHERE orderId = :orderId and photoIdRaw =0 and filterStateJpgLive = 'DOWNLOAD_FOR_UPLOAD' ")
    suspend fun clearObjectHandlerWithOrderId(orderId: String, objectHandler: Long = 0L): Int

    /**
     * With the default 0, this counts the order's NORMAL photos that still hold a handler.
     */
    @Query("SELECT COUNT(1) FROM cm_photo WHERE orderId = :orderId and objectHandler != :objectHandler and state = 'NORMAL'")
    fun countByOrderWithHandler(orderId: String, objectHandler: Long = 0L): Int

    /**
     * 查询一张照片
     */
    @Query(" SELECT * FROM cm_photo WHERE photoId = :photoId Limit 1")
    fun select(photoId: Long): CMPhoto

    /**
     * Room re-emits this Flow whenever cm_photo changes, not only when this row changes.
     */
    @Query(" SELECT * FROM cm_photo WHERE photoId = :photoId Limit 1")
    fun selectFlow(photoId: Long): Flow<CMPhoto>

    /**
     * Matches on the localRaw column, not name, and maps the row to the CMPhotoFilterBo
     * projection. Returns null when nothing in NORMAL or HIDE state matches.
     */
    @Query(" SELECT * FROM cm_photo WHERE localRaw=:name and orderId= :orderId and state IN (:state)  ")
    fun selectFilterBo(name: String, orderId: String, state: Array<State> = arrayOf(State.NORMAL, State.HIDE)): CMPhotoFilterBo?

    @Query(
        """
            UPDATE cm_photo 
            SET thumbImgWidth = :width, thumbImgHeight = :height
            WHERE photoId = :photoId
        """
    )
    /**
     * Writes only the thumbnail dimensions, leaving every other column unchanged.
     */
    fun updateSize(width: Int, height: Int, photoId: Long)

    @Update
    fun update(photo: CMPhoto)

    /**
     * Suspend version of the full-row overwrite.
     */
    @Update
    suspend fun updateSuspend(photo: CMPhoto)

    /**
     * Each element is matched by its own primary key; elements with no matching row are skipped.
     */
    @Update
    suspend fun updateSuspend(photo: List<CMPhoto>)

    /**
     * **************************************************  本地照片操作
     * **/


    /**
     * 批量删除
     */
    @Query("UPDATE cm_photo SET state = :state ,isMainImg = 0 ,subIndex = 0, mixKey = null WHERE photoId IN (:photoIds) ")
    fun delete(photoIds: List<Long>, state: State = State.DELETE): Int


    /**
     * 删除
     */
    @Query("UPDATE cm_photo SET state = :state  WHERE photoId = :photoId")
    fun delete(photoId: Long, state: State = State.DELETE)

    /**
     * 硬删除指定订单的记录
     */
    @Query("DELETE FROM cm_photo WHERE orderId = :orderId")
    fun deleteByOrderId(orderId: String)

    /**
     * 硬删除所有记录
     */
    @Query("DELETE FROM cm_photo")
    fun deleteAllRecord()

    /**
     * Hard-deletes by the primary keys of the given entities; the other field values play no part.
     */
    @Delete
    fun deleteRecord(photos: List<CMPhoto>)

    /**
     * 查询所有记录
     */
    @Query("SELECT * FROM cm_photo")
    fun listAllRecord(): List<CMPhoto>

    /**
     * 软删除所有图片
     */
    @Query("UPDATE cm_photo SET state = :state  WHERE orderId = :orderId and photoIdRaw =0 and filterStateJpgLive != 'DOWNLOAD_FOR_UPLOAD' ")
    fun delete(orderId: String, state: State = State.DELETE)

    /**
     * Soft-deletes every row in every order. Because the state parameter has a default, a call
     * without arguments inside a coroutine reaches the hard-delete deleteAll instead, so pass
     * state to get this one.
     */
    @Query("UPDATE cm_photo SET state = :state")
    fun deleteAll(state: State = State.DELETE)

    /**
     * 把预览照片的状态从 Presenting 更新到 OK or FAILED
     */
    @Query("UPDATE cm_photo SET filterStatePreview = :filterState ,updateTime = :lastUpdateMills WHERE photoId = :photoId")
    fun updatePreviewFilterState(
        photoId: Long,
        filterState: FilterState,
        lastUpdateMills: Long = System.currentTimeMillis()
    )

    /**
     * 按处理结果更新预览状态，已上传直播的照片同时标记 AI 扩展
     */
    @Transaction
    fun transUpdatePreviewFilterState(photo: CMPhoto, success: Boolean) {
        // success picks the final preview state: OK when true, FAILED when false.
        if (success) {
            updatePreviewFilterState(photo.photoId, FilterState.OK)
        } else {
            updatePreviewFilterState(photo.photoId, FilterState.FAILED)
        }
        // Reads the upload state from the object passed in, not from the table, so a stale object
        // decides whether the AI extension flag is set.
        if (photo.uploadStateJpgLive == UploadState.OK) {
            // Sets extensions_AI to 1; updatePhotoExtensionsAi skips rows whose code is 2500.
            updatePhotoExtensionsAi(photo.photoId, 1L)
        }
    }

    /**
     * 把预览照片的状态从 Presenting 更新到 OK or FAILED
     */
    @Query("UPDATE cm_photo SET filterStatePreview = :filterState ,broken = :broken ,updateTime = :lastUpdateMills WHERE photoId = :photoId")
    fun updateAfterMakePreview(
        photoId: Long,
        filterState: FilterState,
        broken: Int,
        lastUpdateMills: Long = System.currentTimeMillis()
    )


    /**
     * 更新原图压缩的处理状态
     */
    @Query("UPDATE cm_photo SET filterStateJpgBack = :filterState   WHERE photoId = :photoId")
    fun updateJpgBackFilterState(
        photoId: Long,
        filterState: FilterState
    )

    /**
     * Sets the live JPG filter state of one photo; uploadJpgLive and uploadJpg2Live instead write
     * the literal 'OK' into this column.
     */
    @Query("UPDATE cm_photo SET filterStateJpgLive = :filterState    WHERE photoId = :photoId")
    fun updateJpgLiveFilterState(
        photoId: Long,
        filterState: FilterState
    )

    /**
     * Writes the raw object id, its size and its name in one statement.
     */
    @Query("UPDATE cm_photo SET objectRawId = :objectRawId,objectRawSize = :objectRawSize ,nameRaw = :nameRaw   WHERE photoId = :photoId")
    fun updateRawPhoto(
        photoId: Long,
        objectRawId: Long,
        objectRawSize: Int,
        nameRaw: String
    )

    /**
     * Sets only the raw upload track; the JPG and backend upload tracks are separate columns.
     */
    @Query("UPDATE cm_photo SET uploadStateRaw = :uploadState     WHERE photoId = :photoId")
    fun updateRawUploadState(
        photoId: Long,
        uploadState: UploadState
    )


    /**
     * A null uploadEtag stores NULL, clearing any earlier tag for this photo.
     */
    @Query("UPDATE cm_photo SET uploadStateJpgLive = :uploadState,eTagJpgLive=:uploadEtag     WHERE photoId = :photoId")
    fun updateJpbLiveUploadStateAndUploadEtag(
        photoId: Long,
        uploadState: UploadState,
        uploadEtag: String?
    )

    /**
     * Without an eTag argument this overload leaves eTagJpgBack untouched.
     */
    @Query("UPDATE cm_photo SET uploadStateJpgBack = :uploadState     WHERE photoId = :photoId")
    fun updateJpbBackUploadState(
        photoId: Long,
        uploadState: UploadState
    )

    /**
     * Suspend twin of updateJpbBackUploadState without the tag.
     */
    @Query("UPDATE cm_photo SET uploadStateJpgBack = :uploadState     WHERE photoId = :photoId")
    suspend fun updateJpbBackUploadStateSuspend(
        photoId: Long,
        uploadState: UploadState
    )

    /**
     * Blocking counterpart of updateUploadStateJpgLive; both run the same SQL.
     */
    @Query("UPDATE cm_photo SET uploadStateJpgLive = :uploadState    WHERE photoId = :photoId")
    fun updateJpbLiveUploadState(
        photoId: Long,
        uploadState: UploadState
    )

    /**
     * A null eTag stores NULL in eTagJpgBack, together with the new upload state.
     */
    @Query("UPDATE cm_photo SET uploadStateJpgBack = :uploadState, eTagJpgBack = :eTag    WHERE photoId = :photoId")
    fun updateJpbBackUploadState(
        photoId: Long,
        uploadState: UploadState,
        eTag: String?
    )

    /**
     * Batch form; it returns how many rows changed, and an empty collection changes none.
     */
    @Query(" UPDATE cm_photo SET uploadStateJpgLive = :uploadState   WHERE photoId IN (:photoIds)")
    fun updateJpgLiveUploadState(
        photoIds: Collection<Long>,
        uploadState: UploadState
    ): Int

    /**
     * The live upload tag is stored in the jpgLiveOssToken column, not in eTagJpgLive.
     */
    @Query("UPDATE cm_photo SET jpgLiveOssToken = :eTag WHERE photoId = :photoId")
    suspend fun updateJpgLiveETag(
        photoId: Long,
        eTag: String
    )

    /**
     * Used by the live upload transactions below.
     */
    @Query("UPDATE cm_photo SET uploadStateJpgLive = :uploadState    WHERE photoId = :photoId")
    suspend fun updateUploadStateJpgLive(photoId: Long, uploadState: UploadState)

    /**
     * The backend tag is written to the remoteId column.
     */
    @Query("UPDATE cm_photo SET remoteId = :eTag WHERE photoId = :photoId")
    suspend fun updateBackendETag(
        photoId: Long,
        eTag: String
    )

    /**
     * Used by uploadToBackendSuccess and uploadToBackendFailed.
     */
    @Query("UPDATE cm_photo SET uploadStateBackend = :uploadState WHERE photoId = :photoId")
    suspend fun updateUploadStateBackend(photoId: Long, uploadState: UploadState)

    /**
     * Writes the literal 0 into both the backend upload state and the live upload state of one
     * photo.
     */
    @Query(
        """ 
        UPDATE cm_photo SET uploadStateBackend = 0,uploadStateJpgLive = 0
        WHERE photoId = :photoId
    """
    )
    suspend fun updateQuanoVelStatus(
        photoId: Long,
    )

    /**
     * Stores the new tag and marks the live upload OK in one commit. Unlike
     * uploadToJpgLiveSuccess, it leaves remotePhotoId unchanged.
     */
    @Transaction
    suspend fun replaceUploadToJpgLiveSuccess(photoId: Long, eTag: String) {
        // The tag goes in first, but readers see both changes only after the transaction commits.
        updateJpgLiveETag(photoId, eTag)
        updateUploadStateJpgLive(photoId, UploadState.OK)
    }

    /**
     * Wraps a single update, which only sets the live upload state to FAILED.
     */
    @Transaction
    suspend fun uploadToJpgLiveFailed(photoId: Long) {
        updateUploadStateJpgLive(photoId, UploadState.FAILED)
    }

    /**
     * Tag, OK state and server id commit together, so a row never shows OK without its
     * remotePhotoId.
     */
    @Transaction
    suspend fun uploadToJpgLiveSuccess(photoId: Long, eTag: String, remotePhotoId: Long) {
        updateJpgLiveETag(photoId, eTag)
        updateUploadStateJpgLive(photoId, UploadState.OK)
        updateRemotePhotoId(photoId, remotePhotoId)
    }

    /**
     * Records the backend tag in remoteId and marks the backend upload OK atomically.
     */
    @Transaction
    suspend fun uploadToBackendSuccess(photoId: Long, eTag: String) {
        updateBackendETag(photoId, eTag)
        updateUploadStateBackend(photoId, UploadState.OK)
    }

    /**
     * Sets only the backend state to FAILED; the stored tag is left as it was.
     */
    @Transaction
    suspend fun uploadToBackendFailed(photoId: Long) {
        updateUploadStateBackend(photoId, UploadState.FAILED)
    }

    /**
     * Queues photos for live upload. It forces filterStateJpgLive to 'OK' and stamps uploadTime,
     * jpgLiveOssTokenTime and resetAt with the same millisecond value. It returns the count of
     * rows changed.
     */
    @Query("UPDATE cm_photo SET filterStateJpgLive = 'OK' ,uploadStateJpgLive= :uploadState ,uploadTime= :uploadTime ,jpgLiveOssTokenTime = :uploadTime ,resetAt = :uploadTime,extensions = :extensions     WHERE photoId IN (:photoIds)")
    fun uploadJpgLive(
        photoIds: Collection<Long>,
        uploadState: UploadState = UploadState.WAITING,
        filterState: FilterState = FilterState.WAITING,
        uploadTime: Long = System.currentTimeMillis(),
        extensions: Long = 0L,
        uploadCancel: Long = 0L
    ): Int

    /**
     * Cancels live upload with NOPE states and sets uploadCancel to 1. It refreshes
     * jpgLiveOssTokenTime and resetAt, but not uploadTime.
     */
    @Query("UPDATE cm_photo SET filterStateJpgLive = :filterState ,uploadStateJpgLive= :uploadState ,jpgLiveOssTokenTime = :uploadTime ,resetAt = :uploadTime,uploadCancel= :uploadCancel     WHERE photoId IN (:photoIds)")
    fun uploadLiveJpgCancel(
        photoIds: Collection<Long>,
        uploadState: UploadState = UploadState.NOPE,
        filterState: FilterState = FilterState.NOPE,
        uploadTime: Long = System.currentTimeMillis(),
        uploadCancel: Long = 1L
    ): Int

    /**
     * Same as uploadJpgLive, but it also clears uploadCancel through its default of 0 and records
     * forceNoAiFix for every listed photo.
     */
    @Query("UPDATE cm_photo SET filterStateJpgLive = 'OK' ,uploadStateJpgLive= :uploadState ,uploadTime= :uploadTime ,jpgLiveOssTokenTime = :uploadTime ,resetAt = :uploadTime,extensions = :extensions,uploadCancel= :uploadCancel, forceNoAiFix = :forceNoAiFix     WHERE photoId IN (:photoIds)")
    fun uploadJpg2LiveWithForceNoAi(
        photoIds: Collection<Long>,
        uploadState: UploadState = UploadState.WAITING,
        filterState: FilterState = FilterState.WAITING,
        uploadTime: Long = System.currentTimeMillis(),
        uploadCancel: Long = 0L,
        extensions: Long = 0L,
        forceNoAiFix: Boolean
    ): Int


    @Query(
        "UPDATE cm_photo SET filterStateJpgLive = 'OK' ,uploadStateJpgLive= :uploadState  WHERE photoId IN (:photoIds)  "
    )
    /**
     * Writes only the live filter state 'OK' and the upload state; time stamps, uploadCancel and
     * extensions keep their stored values.
     */
    fun uploadJpg2Live(
        photoIds: Collection<Long>,
        uploadState: UploadState = UploadState.WAITING,
        filterState: FilterState = FilterState.WAITING,
        uploadTime: Long = System.currentTimeMillis(),
        uploadCancel: Long = 0L,
        extensions: Long = 0L,
    ): Int

    @Query(
        "UPDATE cm_photo SET filterStateJpgLive = :filterState ,uploadStateJpgLive= :uploadState, uploadCancel= :uploadCancel  WHERE photoId IN (:photoIds)  "
    )
    /**
     * Cancel counterpart of uploadJpg2Live; it sets uploadCancel to 1, the same column the back
     * cancel writes.
     */
    fun uploadJpg2LiveCancel(
        photoIds: Collection<Long>,
        uploadState: UploadState = UploadState.NOPE,
        filterState: FilterState = FilterState.NOPE,
        uploadCancel: Long = 1L
    ): Int

    @Query(
        "UPDATE cm_photo SET uploadStateJpgBack = :uploadState ,uploadCancel= :uploadBackCancel WHERE photoId IN (:photoIds) "
    )
    /**
     * Queues the back upload and, by default, resets uploadCancel to 0. Because live cancels write
     * that same column, this also clears a live cancel on those photos.
     */
    fun uploadJpg2BackByOrg(
        photoIds: Collection<Long>,
        uploadState: UploadState = UploadState.WAITING,
        uploadBackCancel: Long = 0L
    ): Int


    @Query(
        "UPDATE cm_photo SET uploadStateJpgBack = :uploadState,uploadCancel= :uploadBackCancel,forceNoAiFix = :forceNoAiFix WHERE photoId IN (:photoIds) "
    )
    /**
     * Same as uploadJpg2BackByOrg, plus forceNoAiFix for every listed photo.
     */
    fun uploadJpg2BackByOrgWithForceNoAi(
        photoIds: Collection<Long>,
        uploadState: UploadState = UploadState.WAITING,
        uploadBackCancel: Long = 0L,
        forceNoAiFix: Boolean
    ): Int

    @Query(
        "UPDATE cm_photo SET uploadStateJpgBack = :uploadState ,uploadCancel= :uploadBackCancel WHERE photoId IN (:photoIds) "
    )
    /**
     * NOPE and uploadCancel 1 remove these photos from listNeedCompressPhotoLimit3 and
     * listNeedCompressPhotoFirst, which skip rows whose uploadCancel is 1.
     */
    fun uploadJpg2BackCancel(
        photoIds: Collection<Long>,
        uploadState: UploadState = UploadState.NOPE,
        uploadBackCancel: Long = 1L
    ): Int


    /**
     * 批量更新预览处理状态
     */
    @Query("UPDATE cm_photo SET filterStatePreview =:filterState WHERE photoId IN (:photoIds) and code!=2500")
    suspend fun updateFilterStatePreview(
        filterState: FilterState,
        photoIds: List<Long>
    )


    /**
     * Rows whose code is 2500 are left unchanged, so the returned count is 0 for them as well as
     * for missing ids.
     */
    @Query(
        """
        UPDATE cm_photo 
        SET updateTime = :lastUpdateMills,extensions = :extensions ,mixKey = :mixKey ,uploadStateJpgBack =:uploadState , filterStatePreview =:filterState 
        WHERE photoId = :photoId and code != 2500
        """
    )
    fun updateForMix(
        photoId: Long,
        filterState: FilterState = FilterState.OK,
        mixKey: String,
        uploadState: UploadState,
        extensions: Long,
        lastUpdateMills: Long = System.currentTimeMillis()
    ): Int


    /**
     * Unlike updateForMix, this has no code guard, does not touch updateTime, and resets
     * uploadCancel to 0 by default.
     */
    @Query(
        """
        UPDATE cm_photo 
        SET extensions = :extensions ,mixKey = :mixKey ,uploadStateJpgBack =:uploadState , filterStatePreview =:filterState ,uploadCancel = :uploadCancel
        WHERE photoId = :photoId 
        """
    )
    fun updateForMixAutoUpload(
        photoId: Long,
        mixKey: String,
        extensions: Long,
        filterState: FilterState = FilterState.WAITING,
        uploadState: UploadState = UploadState.WAITING,
        uploadCancel: Long = 0L
    ): Int

    /**
     * Same writes as updateForMixAutoUpload, plus forceNoAiFix.
     */
    @Query(
        """
        UPDATE cm_photo 
        SET extensions = :extensions ,mixKey = :mixKey ,uploadStateJpgBack =:uploadState , filterStatePreview =:filterState ,uploadCancel = :uploadCancel ,forceNoAiFix = :forceNoAiFix
        WHERE photoId = :photoId 
        """
    )
    fun updateForMixAutoUploadWithForceNoAiFix(
        photoId: Long,
        mixKey: String,
        extensions: Long,
        filterState: FilterState = FilterState.WAITING,
        uploadState: UploadState = UploadState.WAITING,
        uploadCancel: Long = 0L,
        forceNoAiFix: Boolean
    ): Int


    /**
     * Writes the live upload state rather than the back one and sets uploadCancel to 1, while
     * still assigning mixKey, extensions and the preview state.
     */
    @Query(
        """
        UPDATE cm_photo 
        SET updateTime = :lastUpdateMills,extensions = :extensions ,mixKey = :mixKey ,uploadStateJpgLive =:uploadStateJpgLive , filterStatePreview =:filterState ,uploadCancel = :uploadCancel
        WHERE photoId = :photoId 
        """
    )
    fun updateForMixLiveCancel(
        photoId: Long,
        filterState: FilterState = FilterState.OK,
        mixKey: String,
        uploadStateJpgLive: UploadState = UploadState.NOPE,
        extensions: Long,
        uploadCancel: Long = 1L,
        lastUpdateMills: Long = System.currentTimeMillis()
    ): Int

    /**
     * Writes extensions_AI instead of extensions, with defaults of OK state and value 1, and skips
     * rows whose code is 2500.
     */
    @Query(
        """
        UPDATE cm_photo 
        SET updateTime = :lastUpdateMills,extensions_AI = :extensions ,mixKey = :mixKey ,uploadStateJpgBack =:uploadState , filterStatePreview =:filterState 
        WHERE photoId = :photoId and code != 2500
        """
    )
    fun updateExtensionsForMix(
        photoId: Long,
        filterState: FilterState = FilterState.OK,
        mixKey: String,
        uploadState: UploadState = UploadState.OK,
        extensions: Long = 1L,
        lastUpdateMills: Long = System.currentTimeMillis()
    ): Int


    /**
     * The code guard means a photo with code 2500 keeps its extensions_AI value even when
     * transUpdatePreviewFilterState calls this.
     */
    @Query(
        """
        UPDATE cm_photo 
        SET extensions_AI = :extensions 
        WHERE photoId = :photoId and code != 2500
        """
    )
    fun updatePhotoExtensionsAi(
        photoId: Long,
        extensions: Long
    )

    /**
     * Returns 1 when the photo exists and 0 otherwise.
     */
    @Query("UPDATE cm_photo SET forceNoAiFix = :forceNoAiFix WHERE photoId = :photoId")
    fun updateForeNoAiFix(forceNoAiFix: Boolean, photoId: Long): Int


    /**
     * The inner query keeps the highest photoId per mixKey for the order, source and state; rows
     * with NULL mixKey fall into one group. The outer query then keeps only those with a nonzero
     * subIndex.
     */
    @Query(
        """
        select * from cm_photo where orderId = :orderId AND photoId IN (
         SELECT max(photoId) FROM cm_photo WHERE orderId = :orderId AND source = :source AND state = :state GROUP BY mixKey 
        )  AND subIndex != 0
        """
    )
    suspend fun listPhotosBySource(
        orderId: String,
        source: String,
        filterStatPreview: CMPhoto.FilterState,
        state: State = State.NORMAL
    ): List<CMPhoto>


    /**
     * Counts NORMAL rows with a positive photoId.
     */
    @Query(
        """
        SELECT COUNT(1) FROM cm_photo 
        WHERE orderId = :orderId 
    and photoId > 0 and state = 'NORMAL'
    """
    )
    fun countByOrder(orderId: String): Int

    /**
     * Because the query filters on one source, the map holds at most one entry and is empty when
     * nothing matches. As a Flow it re-emits on every cm_photo change.
     */
    @MapInfo(keyColumn = "source", valueColumn = "count")
    @Query(
        """
        SELECT source,COUNT(1) AS count FROM cm_photo 
        WHERE orderId = :orderId 
          and source = :photoSource
    and photoIdRaw > 0  and state = :state
    group by source
    """
    )
    fun countBySn(orderId: String, state: State = State.NORMAL, photoSource: String): Flow<Map<String, Int>>


    /**
     * The photo's back upload state and cancel flag. The back cancel (uploadJpg2BackCancel) sets
     * the shared uploadCancel column, so that column is read as uploadBackCancel.
     */
    @Query(
        """
            select uploadStateJpgBack, uploadCancel AS uploadBackCancel FROM cm_photo WHERE orderId = :orderId and photoId = :photoId Limit 1
        """
    )
    /**
     * Returns null when the order has no photo with that photoId.
     */
    fun backUploadState(orderId: String, photoId: Long): CMUploadPhotoBackState?

    @Query(
        """
            select uploadStateJpgLive, uploadCancel FROM cm_photo WHERE orderId = :orderId and photoId = :photoId Limit 1
        """
    )
    /**
     * Returns null when the order has no row with this photoId.
     */
    fun liveUploadState(orderId: String, photoId: Long): CMUploadPhotoLiveState?

    @Query(
        """
            select uploadStateJpgBack FROM cm_photo WHERE orderId = :orderId and photoId = :photoId Limit 1
        """
    )
    fun backPhotoUploadState(orderId: String, photoId: Long): UploadState

    /**
     * Takes the newest photo per mixKey among NORMAL rows whose preview is OK and whose live
     * upload state is not 1, then caps the list at 500 in photoId order.
     */
    @Query(
        """
         select * from cm_photo where 
               photoId IN( SELECT max(photoId) FROM `cm_photo` WHERE orderId = :orderId and state='NORMAL' and filterStatePreview = 'OK' and uploadStateJpgLive != 1  group by mixKey)
             and state='NORMAL' 
             order by photoId limit 500 
    """
    )
    suspend fun fetchAll(orderId: String): List<CMPhoto>

    /**
     * Room expands the list into the IN clause; an empty list matches no rows. By default, FAILED
     * rows are picked up again along with WAITING and PROCESSING.
     */
    @Query(
        """
         SELECT * FROM `cm_photo` WHERE state = :state and filterStateJpgBack IN  (:filterState) order by photoId 
    """
    )
    fun listAllWaitingFilter(
        filterState: MutableList<FilterState> = mutableListOf(FilterState.WAITING, FilterState.PROCESSING, FilterState.FAILED),
        state: State = State.NORMAL
    ): List<CMPhoto>

    /**
     * Same queue as listAllWaitingFilter, limited to rows whose back upload is still in the given
     * upload state.
     */
    @Query(
        """
        SELECT * FROM `cm_photo` WHERE state = :state 
        and filterStateJpgBack IN  (:filterState) AND uploadStateJpgBack = :upload
        order by photoId 
    """
    )
    fun listAllWaitingFilterFirst(
        filterState: MutableList<FilterState> = mutableListOf(FilterState.WAITING, FilterState.PROCESSING, FilterState.FAILED),
        state: State = State.NORMAL,
        upload: UploadState = UploadState.WAITING
    ): List<CMPhoto>


    /**
     * 查询订单下的本地照片
     */
    @Query("SELECT * FROM cm_photo WHERE orderId = :orderId and state = :state")
    fun listLocalPhoto(orderId: String, state: State = State.NORMAL): List<CMPhoto>

    /**
     * 按订单统计照片数
     */
    @MapInfo(keyColumn = "orderId", valueColumn = "count")
    @Query("SELECT orderId,count(distinct localName) AS count FROM cm_photo WHERE state = 'NORMAL'  group by orderId order by  orderId")
    fun listCountGroupByOrderId(): Map<String, Int>

    @Query("SELECT name FROM cm_photo WHERE orderId = :orderId")
    fun listName(orderId: String, state: State = State.NORMAL): List<String>

    /**
     * Ordered by photoId, so the result follows the order of insertion ids.
     */
    @Query("SELECT * FROM cm_photo WHERE orderId = :orderId and state = :state order by photoId")
    fun list(orderId: String, state: State = State.NORMAL): List<CMPhoto>

    /**
     * Matches one exact handler value within the order.
     */
    @Query("SELECT * FROM cm_photo WHERE orderId = :orderId and objectHandler = :objectHandler and state = :state order by photoId")
    fun listPhoto(orderId: String, objectHandler: Long, state: State = State.NORMAL): List<CMPhoto>

    /**
     * Distinct mixKeys across all orders; NULL keys are excluded.
     */
    @Query("SELECT distinct mixKey FROM cm_photo WHERE state = :state and mixKey IS NOT NULL")
    fun listNormalMixKeyByState(state: State = State.NORMAL): List<String>

    /**
     * max() returns null when the camera has no matching row in the order.
     */
    @Query("SELECT max(objectHandler) FROM cm_photo WHERE orderId = :orderId and sourceNo = :cameraId  and state in (:state)")
    fun selectMaxObjectHandler(
        orderId: String,
        cameraId: String,
        state: List<State> = listOf(State.NORMAL, State.HIDE)
    ): Long?

    @Query("SELECT min(objectHandler) FROM cm_photo WHERE orderId = :orderId and sourceNo = :cameraId and state in (:state)")
    fun selectMinObjectHandler(
        orderId: String,
        cameraId: String,
        state: List<State> = listOf(State.NORMAL, State.HIDE)
    ): Long?

    @Query("SELECT * FROM `cm_photo` WHERE orderId = :orderId and state = :state order by photoId")
    suspend fun listSync(orderId: String, state: State = State.NORMAL): MutableList<CMPhoto>

    /**
     * Counts NORMAL photos across every order.
     */
    @Query("select count(1) from cm_photo where state = 'NORMAL' ")
    fun countAll(): Long

    /**
     * Also excludes rows whose uploadCancel is NULL, since NULL NOT IN (1) is not true in SQL. It
     * returns at most three rows, lowest photoId first.
     */
    @Query(
        """
        SELECT * FROM `cm_photo` WHERE orderId = :orderId and photoIdRaw = 0 and state = :state and uploadCancel NOT in (1) 
        and  filterStatePreview = :filterState
        and filterStateJpgBack IN  (:jpgBackFilterState)
            order by photoId limit 3
    """
    )
    fun listNeedCompressPhotoLimit3(
        orderId: String,
        filterState: FilterState = FilterState.OK,
        jpgBackFilterState: MutableList<FilterState> = mutableListOf(FilterState.WAITING, FilterState.FAILED),
        state: State = State.NORMAL
    ): List<CMPhoto>

    /**
     * Selects the full row for photoId with no further condition in the SQL.
     */
    @Query(
        """
            select * from cm_photo where photoId = :photoId 
    """
    )
    fun liveFilterNotUploaded(photoId: Long, fileType: Int = CMPhoto.FileType.JPG.value, uploadState: UploadState = UploadState.NOPE, extensions: Long = 1): CMPhoto

    /**
     * Sorts by fileType before photoId: type 0 first, then type 2, then all others. For example,
     * rows of types 1, 2 and 0 come back in the order 0, 2, 1, capped at three.
     */
    @Query(
        """
        SELECT * FROM `cm_photo` WHERE orderId = :orderId and photoIdRaw = 0 and state = :state and uploadCancel NOT in (1) 
          and uploadStateJpgBack = :upload and uploadCancel = 0
        and  filterStatePreview = :filterState
        and filterStateJpgBack IN  (:jpgBackFilterState)
            order by CASE fileType WHEN 0 THEN 0 WHEN 2 THEN 1 ELSE 2 END,photoId limit 3
    """
    )
    fun listNeedCompressPhotoFirst(
        orderId: String,
        filterState: FilterState = FilterState.OK,
        jpgBackFilterState: MutableList<FilterState> = mutableListOf(FilterState.WAITING, FilterState.FAILED),
        state: State = State.NORMAL,
        upload: UploadState = UploadState.WAITING,
    ): List<CMPhoto>

    /**
     * Returns whole rows for the listed ids.
     */
    @Query(
        """
            select * from cm_photo where photoId in (:photoIds)
    """
    )
    fun liveFilterUploadedSuccess(photoIds: Collection<Long>, fileType: Int = CMPhoto.FileType.JPG.value, uploadState: UploadState = UploadState.OK): List<CMPhoto>

    /**
     * Selects the full row for photoId with no further condition in the SQL.
     */
    @Query(
        """
            select * from cm_photo where photoId = :photoId 
    """
    )
    fun backFilterNotUploaded(photoId: Long, uploadState: UploadState = UploadState.NOPE): CMPhoto

    /**
     * Only listed photos whose back upload state equals uploadState come back; by default, those
     * already OK.
     */
    @Query(
        """
            select * from cm_photo where photoId in (:photoIds) and uploadStateJpgBack = :uploadState
    """
    )
    fun backFilterUploadedSuccess(photoIds: Collection<Long>, uploadState: UploadState = UploadState.OK): List<CMPhoto>

    /**
     * Returns at most one row per photoIdRaw. For each group, SQLite fills the columns from one of
     * the group's rows.
     */
    @Query(
        """
        
        SELECT * FROM `cm_photo` WHERE orderId = :orderId   and state = :state and uploadCancel NOT in (1)  
        and filterStatePreview = 'OK'
        and filterStateJpgBack = 'FAILED'
        and uploadStateJpgBack = 'WAITING'
        group by photoIdRaw order by photoId

    """
    )
    suspend fun getUploadLiveDownloadingPhotos(
        orderId: String,
        filterStateJpgLive: FilterState = FilterState.DOWNLOAD_FOR_UPLOAD,
        state: State = State.NORMAL
    ): List<CMPhoto>

}
