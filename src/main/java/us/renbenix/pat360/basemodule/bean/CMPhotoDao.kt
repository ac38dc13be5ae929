/*
 * Provides Room access to the CMPhoto table: insertion, lookup, soft deletion and tracking of each
 * photo's filter and upload progress. A row has a lifecycle state, filter and preview filter
 * states, and separate upload states for a live copy (uploadState), a back copy (uploadBackState)
 * and a raw copy (uploadRawState), with cancel flags on the live and back tracks. Most reads
 * default state to NORMAL, so rows flagged by the delete methods vanish from them but stay stored.
 * Flowable methods re-emit whenever the table changes, and count methods return id lists whose
 * size is the count.
 */
package us.renbenix.pat360.basemodule.bean

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import io.reactivex.Flowable
import us.renbenix.pat360.basemodule.bean.CMPhoto.FilterState
import us.renbenix.pat360.basemodule.bean.CMPhoto.State
import us.renbenix.pat360.basemodule.bean.CMPhoto.UploadState

/**
 * Room generates the implementation of this interface at build time. Enum arguments are bound as
 * query parameters, but several queries also compare columns with text literals such as 'OK' and
 * 'OK_CANCEL'. Those filters match only when the stored form of the enum is exactly that text, so
 * changing how the enums are stored changes what those queries return.
 */
@Dao
interface CMPhotoDao {
    /**
     * Returns the row id SQLite assigns to the new row. Under Room's default conflict strategy,
     * inserting a photo whose primary key already exists fails with an exception rather than
     * replacing the row.
     */
    @Insert
    fun insert(photo: CMPhoto): Long

    /**
     * Writes every column of the given photo onto the row with the same primary key. If no row has
     * that key, nothing changes and no error is raised. Because it writes the whole object, any
     * column changed meanwhile by the targeted UPDATE queries below is overwritten with the values
     * held in this object.
     */
    @Update
    fun update(photo: CMPhoto)

    @Update
    fun updateRx(photo: CMPhoto)

    /**
     * Looks up one row by primary key with no state filter, so photos marked DELETE are still
     * returned.
     */
    @Query("SELECT * FROM CMPhoto WHERE id=:photoId")
    fun select(photoId: Long): CMPhoto

    /**
     * 所有图片
     * */
    @Query("SELECT * FROM CMPhoto WHERE orderId=:orderId AND state=:state ORDER BY id DESC")
    fun list(orderId: String, state: State = State.NORMAL): MutableList<CMPhoto>

    /**
     * 根据Tag查询图片
     * */
    @Query("SELECT * FROM CMPhoto WHERE orderId=:orderId AND tagId=:tagId AND state=:state")
    fun list(orderId: String, tagId: String, state: State = State.NORMAL): MutableList<CMPhoto>

    /**
     * 根据滤镜状态查询图片
     * */
    @Query("SELECT * FROM CMPhoto WHERE filterState=:filterState AND state=:state ORDER BY id ASC")
    fun list(filterState: FilterState, state: State = State.NORMAL): MutableList<CMPhoto>

    /**
     * 根据Tag和上传状态查询图片
     * */
    @Query("SELECT * FROM CMPhoto WHERE (orderId=:orderId AND tagId=:tagId AND uploadState=:uploadState) AND state=:state ORDER BY id ASC")
    fun list(orderId: String, tagId: String, uploadState: UploadState, state: State = State.NORMAL): MutableList<CMPhoto>

    /**
     * 根据Tag和滤镜状态查询图片
     * */
    @Query("SELECT * FROM CMPhoto WHERE (orderId=:orderId AND tagId=:tagId AND filterState=:filterState) " +
            "AND state=:state ORDER BY id ASC")
    /**
     * Differs from the UploadState overload before it only in the type of the third argument, so
     * Kotlin chooses between them by whether a FilterState or an UploadState is passed. Results
     * come in ascending id order, while the untagged list(orderId) sorts newest first.
     */
    fun list(orderId: String, tagId: String, filterState: FilterState, state: State = State.NORMAL):
            MutableList<CMPhoto>

    /**
     * 根据Tag查询图片
     * */
    @Query("SELECT * FROM CMPhoto WHERE orderId=:orderId AND tagId=:tagId AND state=:state ORDER BY id ASC")
    fun listRx(orderId: String, tagId: String, state: State = State.NORMAL): Flowable<MutableList<CMPhoto>>

    /**
     * 所有图片
     * */
    @Query("SELECT * FROM CMPhoto WHERE orderId=:orderId AND state=:state ORDER BY id ASC")
    fun listRx(orderId: String, state: State = State.NORMAL): Flowable<MutableList<CMPhoto>>

    /**
     * 根据类型查询图片 [上传的等待状态]
     * */
    @Query("SELECT * FROM CMPhoto WHERE (orderId=:orderId AND uploadState=:uploadState) AND state=:state ORDER BY id ASC")
    fun listRx(orderId: String, uploadState: UploadState, state: State = State.NORMAL): Flowable<MutableList<CMPhoto>>

    /**
     * 根据类型查询图片 [上传的等待 + 失败 + 上传中]
     * */
    @Query("SELECT * FROM CMPhoto WHERE (orderId=:orderId AND (uploadState IN (:uploadState))) AND state=:state ORDER BY id ASC")
    fun listRxUploadingAndWaiting(
        orderId: String, uploadState: MutableList<String> = mutableListOf(
            UploadState.WAITING.toString(),   // 等待
            UploadState.FAILED.toString(),      // 失败
            UploadState.UPLOADING.toString()  // 上传中
        ), state: State = State.NORMAL
    ): Flowable<MutableList<CMPhoto>>

    /**
     * 根据类类型查询图片 [上传的等待状态]
     * */
    @Query("SELECT * FROM CMPhoto WHERE orderId=:orderId AND tagId=:tagId AND uploadState=:uploadState AND state=:state ORDER BY id ASC")
    fun listRx(orderId: String, tagId: String, uploadState: UploadState, state: State = State.NORMAL): Flowable<MutableList<CMPhoto>>

    /**
     * 根据类类型查询图片 [上传的等待 + 失败 + 上传中]
     * */
    @Query("SELECT * FROM CMPhoto WHERE orderId=:orderId AND tagId=:tagId AND (uploadState=:waiting OR uploadState=:uploading) AND state=:state ORDER BY id ASC")
    fun listRxUploadingAndWaiting(
        orderId: String, tagId: String, waiting: UploadState = UploadState.WAITING,
        uploading: UploadState = UploadState.UPLOADING, state: State = State.NORMAL
    ): Flowable<MutableList<CMPhoto>>

    /**
     * 根据上传状态查询图片
     * */
    @Query("SELECT * FROM CMPhoto WHERE (orderId=:orderId AND uploadState=:uploadState) AND state=:state ORDER BY id ASC")
    fun listLiveRx(orderId: String, uploadState: UploadState, state: State = State.NORMAL): Flowable<MutableList<CMPhoto>>

    /**
     * 根据Tag和上传状态查询图片
     * */
    @Query("SELECT * FROM CMPhoto WHERE orderId=:orderId AND tagId=:tagId AND uploadState=:uploadState AND state=:state ORDER BY id ASC")
    fun listLiveRx(orderId: String, tagId: String, uploadState: UploadState, state: State = State.NORMAL): Flowable<MutableList<CMPhoto>>

    /**
     * 根据Tag和上传状态查询图片
     * */
    @Query("SELECT * FROM CMPhoto WHERE orderId=:orderId AND tagId=:tagId AND uploadState=:uploadState AND state=:state ORDER BY id ASC")
    fun listLiveRx(orderId: String, tagId: String, state: State = State.NORMAL, uploadState: UploadState): Flowable<MutableList<CMPhoto>>

    /**
     * 查询数量
     * */
    @Query("SELECT id FROM CMPhoto WHERE orderId=:orderId AND tagId=:tagId AND state=:state")
    fun listCount(orderId: String, tagId: String, state: State = State.NORMAL): MutableList<Long>

    /**
     * 查询数量
     * */
    @Query("SELECT id FROM CMPhoto WHERE orderId=:orderId AND state=:state")
    fun listCountRx(orderId: String, state: State = State.NORMAL): Flowable<MutableList<Long>>

    /**
     * 查询数量
     * */
    @Query("SELECT id FROM CMPhoto WHERE orderId=:orderId AND tagId=:tagId AND state=:state")
    fun listCountRx(orderId: String, tagId: String, state: State = State.NORMAL): Flowable<MutableList<Long>>

    /**
     * 查询数量
     * */
    @Query("SELECT id FROM CMPhoto WHERE orderId=:orderId AND tagId=:tagId AND uploadState=:uploadState AND state=:state")
    fun listCountRx(orderId: String, tagId: String, uploadState: UploadState, state: State = State.NORMAL): Flowable<MutableList<Long>>

    /**
     * 查询数量
     * */
    @Query("SELECT id FROM CMPhoto WHERE orderId=:orderId AND uploadState=:uploadState AND state=:state")
    fun listCountRx(
        orderId: String, uploadState: UploadState, state: State = State.NORMAL
    ): Flowable<MutableList<Long>>

    /**
     * 查询数量
     * */
    @Query("SELECT id FROM CMPhoto WHERE orderId=:orderId AND uploadState=:uploadState AND (objectLiveId >0) AND state=:state")
    fun listLiveUploadedUploadAllCountRx(
        orderId: String, uploadState: UploadState = UploadState.OK, state: State = State.NORMAL
    ): Flowable<MutableList<Long>>

    /**
     * 查询数量
     * */
    @Query("SELECT id FROM CMPhoto WHERE orderId=:orderId AND uploadState IN (:uploadState) AND (objectLiveId>0) AND state=:state")
    fun listLiveUploadingAllUploadCountRx(
        orderId: String, uploadState: List<UploadState> = mutableListOf(
            UploadState.WAITING,
            UploadState.UPLOADING,
            UploadState.FAILED
        ), state: State = State.NORMAL
    ): Flowable<MutableList<Long>>

    /**
     * 查询数量
     * */
    @Query("SELECT id FROM CMPhoto WHERE orderId=:orderId AND uploadState=:uploadState AND (objectLiveId>0) AND tagId=:tagId AND state=:state")
    fun listLiveUploadedUploadCountRx(
        orderId: String, tagId: String, uploadState: UploadState = UploadState.OK, state: State = State.NORMAL
    ): Flowable<MutableList<Long>>

    /**
     * 查询数量
     * */
    @Query("SELECT id FROM CMPhoto WHERE orderId=:orderId AND uploadState IN (:uploadState) AND (objectLiveId>0) AND tagId=:tagId AND state=:state")
    fun listLiveUploadingUploadCountRx(
        orderId: String, tagId: String, uploadState: List<UploadState> = mutableListOf(
            UploadState.WAITING,
            UploadState.UPLOADING,
            UploadState.FAILED
        ), state: State = State.NORMAL
    ): Flowable<MutableList<Long>>

    /**
     * 查询数量 (下位机的)
     * */
    @Query("SELECT id FROM CMPhoto WHERE orderId=:orderId AND uploadBackState IN (:uploadState) AND (objectBackId>0) AND state=:state")
    fun listBackUploadingUploadAllCountRx(
        orderId: String, uploadState: List<UploadState> = mutableListOf(
            UploadState.WAITING,
            UploadState.UPLOADING,
            UploadState.FAILED
        ), state: State = State.NORMAL
    ): Flowable<MutableList<Long>>

    /**
     * 查询数量 (下位机的)
     * */
    @Query("SELECT id FROM CMPhoto WHERE orderId=:orderId AND uploadBackState IN (:uploadState) AND (objectBackId>0) AND tagId=:tagId AND state=:state")
    fun listBackUploadingUploadCountRx(
        orderId: String, tagId: String, uploadState: List<UploadState> = mutableListOf(
            UploadState.WAITING,
            UploadState.UPLOADING,
            UploadState.FAILED
        ), state: State = State.NORMAL
    ): Flowable<MutableList<Long>>

    /**
     * 查询数量 (下位机的)
     * */
    @Query("SELECT id FROM CMPhoto WHERE orderId=:orderId AND uploadBackState=:uploadState AND (objectBackId>0) AND state=:state")
    fun listBackUploadedUploadAllCountRx(
            orderId: String, uploadState: UploadState = UploadState.OK, state: State = State.NORMAL
    ): Flowable<MutableList<Long>>

    /**
     * 查询数量 (下位机的)
     * */
    @Query("SELECT id FROM CMPhoto WHERE orderId=:orderId AND uploadBackState=:uploadState AND (objectBackId>0) AND tagId=:tagId AND state=:state")
    fun listBackUploadedUploadCountRx(
            orderId: String, tagId: String, uploadState: UploadState = UploadState.OK, state: State = State.NORMAL
    ): Flowable<MutableList<Long>>

    /**
     * 查询数量
     * */
    @Query("SELECT id FROM CMPhoto WHERE orderId=:orderId AND tagId=:tagId AND uploadState=:uploadState AND state=:state")
    fun listNopeUploadCountRx(
        orderId: String, tagId: String, uploadState: UploadState = UploadState.NOPE, state: State = State.NORMAL
    ): Flowable<MutableList<Long>>

    /**
     * 查询所有数量
     * */
    @Query("SELECT id FROM CMPhoto WHERE orderId=:orderId AND uploadState=:uploadState AND state=:state")
    fun listAllNopeUploadCountRx(
        orderId: String, uploadState: UploadState = UploadState.NOPE, state: State = State.NORMAL
    ): Flowable<MutableList<Long>>

    /**
     * 查询数量
     * */
    @Query("SELECT id FROM CMPhoto WHERE orderId=:orderId AND uploadState=:uploadState AND (objectBackId >0) AND tagId=:tagId AND state=:state")
    fun listBackNopeCountRx(
        orderId: String, tagId: String, uploadState: UploadState = UploadState.NOPE, state: State = State.NORMAL
    ): Flowable<MutableList<Long>>

    /**
     * 查询所有数量
     * */
    @Query("SELECT id FROM CMPhoto WHERE orderId=:orderId AND uploadState=:uploadState AND (objectBackId >0) AND state=:state")
    fun listBackNopeAllCountRx(
        orderId: String, uploadState: UploadState = UploadState.NOPE, state: State = State.NORMAL
    ): Flowable<MutableList<Long>>

    /**
     * 所有等待滤镜的图片查询
     * */
    @Query("SELECT * FROM CMPhoto WHERE (filterState IN (:filterState)) AND state=:state ORDER BY id ASC")
    fun listAllWaitingFilter(
        filterState: MutableList<FilterState> = mutableListOf(
            FilterState.WAITING,
            FilterState.PROCESSING,
            FilterState.FAILED
        ), state: State = State.NORMAL
    ): MutableList<CMPhoto>

    /**
     * 所有等待滤镜的图片查询
     * */
    @Query("SELECT * FROM CMPhoto WHERE ((filterState IN (:filterState)) ANd uploadState=:upload) AND state=:state ORDER BY id ASC")
    fun listAllWaitingFilterFirst(
        filterState: MutableList<FilterState> = mutableListOf(
            FilterState.WAITING,
            FilterState.PROCESSING,
            FilterState.FAILED
        ), state: State = State.NORMAL, upload: UploadState = UploadState.WAITING
    ): MutableList<CMPhoto>

    /**
     * 删除图片
     * */
    @Query("UPDATE CMPhoto SET state=:state WHERE id=:photoId")
    fun delete(photoId: Long, state: State = State.DELETE)

    /**
     * 根据订单删除图片
     * */
    @Query("UPDATE CMPhoto SET state=:state WHERE orderId=:orderId")
    fun delete(orderId: String, state: State = State.DELETE)

    /**
     * 批量删除图片
     * */
    @Query("UPDATE CMPhoto SET state=:state WHERE id IN (:photoIds)")
    fun delete(photoIds: List<Long>, state: State = State.DELETE)

    /**
     * 根据状态
     * */
    @Query("SELECT * FROM CMPhoto WHERE state=:state")
    fun listByState(state: State = State.DELETE): MutableList<CMPhoto>

    /**
     * Has no WHERE clause, so it marks every photo of every order as DELETE, or as whatever state
     * is passed. The rows remain stored and can still be read through listByState, listRecord and
     * listAllRecord.
     */
    @Query("UPDATE CMPhoto SET state=:state")
    fun deleteAll(state: State = State.DELETE)

    /**
     * 根据上传状态查询图片
     * */
    @Query("SELECT * FROM CMPhoto WHERE uploadState=:uploadState AND state=:state")
    fun listUploading(uploadState: UploadState = UploadState.UPLOADING, state: State = State.NORMAL): MutableList<CMPhoto>

    /**
     * Spans all orders. The Flowable re-runs on every CMPhoto change and emits the current set of
     * UPLOADING rows, for example an empty list once the last upload moves to OK or FAILED.
     */
    @Query("SELECT * FROM CMPhoto WHERE uploadState=:uploadState AND state=:state")
    fun listUploadingRx(uploadState: UploadState = UploadState.UPLOADING, state: State = State.NORMAL): Flowable<MutableList<CMPhoto>>

    /**
     * 更新滤镜 + 重置上传状态
     * */
    @Query("UPDATE CMPhoto SET objectId=:photoId, filterState=:filterState, uploadState=:uploadState, filterResult=:mixKey WHERE id=:photoId")
    fun updateFilter(
        photoId: Long,
        filterState: FilterState = FilterState.OK,
        mixKey: String,
        uploadState: UploadState = UploadState.NOPE
    )

    /**
     * 更新滤镜 + 上传状态
     * */
    @Query("UPDATE CMPhoto SET objectId=:photoId, filterState=:filterState, uploadState=:uploadState, filterResult=:mixKey, tokenTime=:tokenTime, extensions=:extensions WHERE id=:photoId")
    fun updateForMix(
        photoId: Long,
        filterState: FilterState = FilterState.OK,
        mixKey: String,
        tokenTime: Long,
        uploadState: UploadState = UploadState.NOPE,
        extensions: Long = 1
    ): Int

    /**
     * 更新滤镜 + 上传状态 (未取消上传的)
     * */
    @Query("UPDATE CMPhoto SET objectId=:photoId, filterState=:filterState, uploadState=:uploadState, filterResult=:mixKey, tokenTime=:tokenTime, extensions=:extensions WHERE id=:photoId AND uploadCancel=:uploadCancel")
    fun updateForMixLiveCancel(
            photoId: Long,
            filterState: FilterState = FilterState.OK,
            mixKey: String,
            tokenTime: Long,
            uploadState: UploadState = UploadState.NOPE,
            extensions: Long = 1,
            uploadCancel: Long = 1
    ): Int

    /**
     * 更新滤镜 + 上传状态 (未取消上传的)
     * */
    @Query("UPDATE CMPhoto SET objectId=:photoId, filterState=:filterState, uploadState=:uploadState, filterResult=:mixKey, tokenTime=:tokenTime, extensions=:extensions WHERE id=:photoId AND uploadBackCancel=:uploadBackCancel")
    fun updateForMixBackCancel(
            photoId: Long,
            filterState: FilterState = FilterState.OK,
            mixKey: String,
            tokenTime: Long,
            uploadState: UploadState = UploadState.NOPE,
            extensions: Long = 1,
            uploadBackCancel: Long = 1
    ): Int

    /**
     * 更新滤镜状态
     * */
    @Query("UPDATE CMPhoto SET filterState=:filterState WHERE id=:photoId")
    fun updateJpgLiveFilterState(photoId: Long, filterState: FilterState)

    /**
     * 更新滤镜状态
     * */
    @Query("UPDATE CMPhoto SET filterState=:filterState WHERE id=:photoId")
    fun updateJpgBackFilterState(photoId: Long, filterState: FilterState)

    /**
     * 更新滤镜状态
     * */
    @Query("UPDATE CMPhoto SET previewFilterState=:filterState WHERE id=:photoId")
    fun updatePreviewFilterState(photoId: Long, filterState: FilterState)

    /**
     * 更新上传状态
     * */
    @Query("UPDATE CMPhoto SET uploadState=:uploadState WHERE id=:photoId")
    fun updateJpbLiveUploadState(photoId: Long, uploadState: UploadState)
    /**
     * 更新上传状态
     * */
    @Query("UPDATE CMPhoto SET uploadState=:uploadState,uploadEtag=:uploadEtag WHERE id=:photoId")
    fun updateJpbLiveUploadStateAndUploadEtag(photoId: Long, uploadState: UploadState,uploadEtag:String)

    /**
     * 更新上传状态
     * */
    @Query("UPDATE CMPhoto SET uploadBackState=:uploadState WHERE id=:photoId")
    fun updateJpbBackUploadState(photoId: Long, uploadState: UploadState)

    /**
     * 更新上传状态
     * */
    @Query("UPDATE CMPhoto SET uploadState=:uploadState WHERE id IN (:photoIds)")
    fun updateJpgLiveUploadState(photoIds: MutableList<Long>, uploadState: UploadState)

    /**
     * 获取所有要上传的图片
     * */
    @Query("SELECT * FROM CMPhoto WHERE state=:state AND (uploadState=:waiting OR uploadState=:uploading)")
    fun listAllToUpload(
        waiting: UploadState = UploadState.WAITING, uploading: UploadState = UploadState.UPLOADING, state: State = State.NORMAL
    ): MutableList<CMPhoto>

    /**
     * 获取所有要压缩的图片
     * */
    @Query("SELECT * FROM CMPhoto WHERE orderId=:orderId AND (filterState IN (:jpgBackFilterState)) AND (previewFilterState =:filterState) AND uploadState=:upload AND state=:state")
    fun listNeedCompressPhotoFirst(
            orderId: String, filterState: FilterState = FilterState.OK,
            jpgBackFilterState: MutableList<FilterState> = mutableListOf(FilterState.WAITING, FilterState.FAILED, FilterState.NOPE),
            state: State = State.NORMAL, upload: UploadState = UploadState.WAITING
    ): MutableList<CMPhoto>

    /**
     * 获取所有要压缩的图片
     * */
    @Query("SELECT * FROM CMPhoto WHERE orderId=:orderId AND (filterState IN (:jpgBackFilterState)) AND (previewFilterState =:filterState) AND state=:state")
    fun listNeedCompressPhoto(
        orderId: String, filterState: FilterState = FilterState.OK,
        jpgBackFilterState: MutableList<FilterState> = mutableListOf(FilterState.WAITING, FilterState.FAILED, FilterState.NOPE),
        state: State = State.NORMAL
    ): MutableList<CMPhoto>

    /**
     * 更新tag
     * */
    @Query("UPDATE CMPhoto SET tagId=:tagId WHERE id IN (:photoIds)")
    fun updateTag(photoIds: MutableList<Long>, tagId: String)

    /**
     * Sets the back cancel flag to 1 and uploadBackState to NOPE for the listed ids, leaving
     * filterState untouched. With the defaults it writes the same values as uploadBackJpgCancel.
     * An empty id list matches no rows.
     */
    @Query("UPDATE CMPhoto SET uploadBackCancel=:uploadBackCancel ,uploadBackState=:uploadState WHERE id IN (:photoIds)")
    fun uploadJpg2BackCancel(photoIds: MutableList<Long>, uploadState: UploadState = UploadState.NOPE, uploadBackCancel: Long = 1)

    /**
     * Resets uploadBackState and the shared filterState column but leaves uploadBackCancel as it
     * is. Live-side queries test that same filterState column, for example filterState='OK' in
     * listJpgLiveUpload. After this call those rows therefore also leave the live upload list
     * until a filter update sets OK again.
     */
    @Query("UPDATE CMPhoto SET uploadBackState=:uploadState , filterState=:filterState WHERE id IN (:photoIds)")
    fun cancelUploadJpg2Back(photoIds: MutableList<Long>, uploadState: UploadState = UploadState.NOPE, filterState: FilterState = FilterState.NOPE)

    /**
     * Touches only uploadBackState and keeps filterState and the cancel flag. Rows that already
     * passed the filter become eligible for listJpgBackUpload again once uploadJpg2BackByOrg sets
     * their back state to WAITING.
     */
    @Query("UPDATE CMPhoto SET uploadBackState=:uploadState WHERE id IN (:photoIds)")
    fun cancelUploadJpg2BackByOrg(photoIds: MutableList<Long>, uploadState: UploadState = UploadState.NOPE)

    /**
     * Resets the live upload state and filterState to NOPE without touching uploadCancel. Compare
     * uploadJpg2LiveCancel, which writes the same two columns and also sets uploadCancel to 1.
     */
    @Query("UPDATE CMPhoto SET uploadState=:uploadState , filterState=:filterState WHERE id IN (:photoIds)")
    fun canceUploadlJpg2Live(photoIds: MutableList<Long>, uploadState: UploadState = UploadState.NOPE, filterState: FilterState = FilterState.NOPE)
    /**
     * 取消上传
     * */
    @Query(
        "UPDATE CMPhoto SET uploadCancel=:uploadCancel ,uploadState=:uploadState, filterState=:filterState " +
                "WHERE id IN (:photoIds)"
    )
    /**
     * Sets uploadCancel to 1 together with NOPE live upload and filter states. Rows whose objectId
     * is positive then appear in listLiveNopeUploadCancelRx under its defaults.
     */
    fun uploadJpg2LiveCancel(
        photoIds: MutableList<Long>,
        uploadState: UploadState = UploadState.NOPE,
        filterState: FilterState = FilterState.NOPE,
        uploadCancel: Long = 1
    )

    /**
     * 取消上传
     * */
    @Query(
        "UPDATE CMPhoto SET uploadBackCancel=:uploadBackCancel ,uploadBackState=:uploadState " +
                "WHERE id IN (:photoIds)"
    )
    /**
     * Back-track counterpart of the live cancel: it flags uploadBackCancel and sets
     * uploadBackState to NOPE, leaving filterState alone. Flagged rows match the
     * uploadBackCancel=1 default of listBackNopeUploadCancelRx when they also meet its back-state
     * conditions.
     */
    fun uploadBackJpgCancel(
            photoIds: MutableList<Long>,
            uploadState: UploadState = UploadState.NOPE,
            uploadBackCancel: Long = 1
    )

    /**
     * 取消上传
     * */
    @Query(
        "UPDATE CMPhoto SET uploadCancel=:uploadCancel ,uploadState=:uploadState, filterState=:filterState, uploadTime=:uploadTime " +
                "WHERE id IN (:photoIds)"
    )
    /**
     * Differs from uploadJpg2LiveCancel in two ways: it sets filterState back to WAITING instead
     * of NOPE, and it stamps uploadTime. Kotlin evaluates the uploadTime default on each call, so
     * every call records the current milliseconds unless a value is passed.
     */
    fun uploadLiveJpgCancel(
        photoIds: MutableList<Long>,
        uploadState: UploadState = UploadState.NOPE,
        filterState: FilterState = FilterState.WAITING,
        uploadTime: Long = System.currentTimeMillis(),
        uploadCancel: Long = 1
    )

    /**
     * 恢复上传
     * */
    @Query(
            "UPDATE CMPhoto SET uploadBackCancel=:uploadBackCancel ," +
                    "uploadState=:uploadState, " +
                    "filterState=:filterState " +
                    "WHERE id IN (:photoIds)"
    )
    /**
     * Clears uploadBackCancel to 0 and sets the live-track uploadState and filterState to WAITING;
     * uploadJpg2BackByOrg is the variant that writes uploadBackState. With the flag at 0, these
     * rows no longer match the uploadBackCancel=1 default of listBackNopeUploadCancelRx. With
     * filterState WAITING, they fall within listAllWaitingFilter's default set.
     */
    fun uploadJpg2Back(
            photoIds: MutableList<Long>,
            uploadState: UploadState = UploadState.WAITING,
            filterState: FilterState = FilterState.WAITING,
            uploadBackCancel: Long = 0
    )

    /**
     * 恢复上传
     * */
    @Query("UPDATE CMPhoto SET uploadBackCancel=:uploadBackCancel ,uploadBackState=:uploadState WHERE id IN (:photoIds)")
    fun uploadJpg2BackByOrg(
            photoIds: MutableList<Long>,
            uploadState: UploadState = UploadState.WAITING,
            uploadBackCancel: Long = 0
    )

    /**
     * 恢复上传
     * */
    @Query(
            "UPDATE CMPhoto SET uploadCancel=:uploadCancel , uploadState=:uploadState, filterState=:filterState, uploadTime=:uploadTime " +
                    "WHERE id IN (:photoIds)"
    )
    /**
     * Resumes the live track: it clears uploadCancel, sets uploadState and filterState to WAITING,
     * and stamps uploadTime with the call-time default. The rows then match listAllWaitingFilter
     * and listAllWaitingFilterFirst, so the filter step can pick them up again.
     */
    fun uploadJpg2Live(
            photoIds: MutableList<Long>,
            uploadState: UploadState = UploadState.WAITING,
            filterState: FilterState = FilterState.WAITING,
            uploadTime: Long = System.currentTimeMillis(),
            uploadCancel: Long = 0
    )

    /**
     * 获取所有要上传的图片
     * */
    @Query(
            "SELECT * FROM CMPhoto WHERE orderId=:orderId AND ((uploadBackState=:uploadState) AND (objectBackId <=0 AND objectId>0) OR (uploadBackState='OK' OR uploadBackState='OK_CANCEL')) AND state=:state"
    )
    /**
     * SQL evaluates AND before OR, so inside the outer parentheses a row matches in either of two
     * cases. In the first, its back state equals uploadState (NOPE by default) with objectBackId
     * <= 0 and objectId > 0. In the second, its back state is 'OK' or 'OK_CANCEL', whatever the
     * ids. Example: a NORMAL row with uploadBackState OK and objectBackId 5 is returned, but the
     * same row in NOPE is not.
     */
    fun listBackNopeUploadRx(
            orderId: String, uploadState: UploadState = UploadState.NOPE, state: State = State.NORMAL
    ): Flowable<MutableList<CMPhoto>>

    /**
     * 获取所有要上传的图片
     * */
    @Query(
            "SELECT * FROM CMPhoto WHERE orderId=:orderId AND ((uploadBackState=:uploadState) AND (objectBackId <=0 AND objectId>0) OR (uploadBackState='OK' OR uploadBackState='OK_CANCEL')) AND uploadBackCancel=:uploadBackCancel AND state=:state"
    )
    /**
     * Selects the same rows as the untagged listBackNopeUploadRx. The uploadBackCancel test sits
     * outside the OR group and so applies to both branches: an OK row with uploadBackCancel 0 is
     * excluded under the default of 1.
     */
    fun listBackNopeUploadCancelRx(
            orderId: String, uploadState: UploadState = UploadState.NOPE, state: State = State.NORMAL, uploadBackCancel: Long = 1
    ): Flowable<MutableList<CMPhoto>>

    /**
     * 获取所有要上传的图片
     * */
    @Query(
        "SELECT * FROM CMPhoto WHERE orderId=:orderId AND tagId=:tagId AND ((uploadBackState=:uploadState) AND (objectBackId <=0 AND objectId>0) OR (uploadBackState='OK' OR uploadBackState='OK_CANCEL')) AND state=:state"
    )
    /**
     * Tag-scoped form of the query above. The same AND-before-OR grouping applies, so OK and
     * OK_CANCEL rows of the tag are returned whatever their object ids.
     */
    fun listBackNopeUploadRx(
        orderId: String, tagId: String, uploadState: UploadState = UploadState.NOPE, state: State = State.NORMAL
    ): Flowable<MutableList<CMPhoto>>

    /**
     * 获取所有要上传的图片
     * */
    @Query("SELECT * FROM CMPhoto WHERE (orderId=:orderId AND uploadState=:uploadState) AND state=:state AND objectId>0")
    fun listLiveNopeUploadRx(
        orderId: String, uploadState: UploadState = UploadState.NOPE, state: State = State.NORMAL
    ): Flowable<MutableList<CMPhoto>>

    /**
     * Lists NORMAL rows of the order whose live state is NOPE, whose objectId is positive and
     * whose uploadCancel equals the flag. Under the defaults, these are the rows left by
     * uploadLiveJpgCancel or uploadJpg2LiveCancel after the filter step had set objectId.
     */
    @Query(
            "SELECT * FROM CMPhoto WHERE (orderId=:orderId AND uploadState=:uploadState) AND state=:state AND objectId>0 AND uploadCancel=:uploadCancel"
    )
    /**
     * Calling uploadJpg2Live sets uploadCancel to 0 and uploadState to WAITING, so the row drops
     * out of this stream on the next emission.
     */
    fun listLiveNopeUploadCancelRx(
            orderId: String, uploadState: UploadState = UploadState.NOPE, state: State = State.NORMAL, uploadCancel: Long = 1
    ): Flowable<MutableList<CMPhoto>>

    /**
     * 获取所有要上传的图片
     * */
    @Query("SELECT * FROM CMPhoto WHERE orderId=:orderId AND tagId=:tagId AND uploadState=:uploadState AND state=:state AND objectId>0")
    fun listLiveNopeUploadRx(
        orderId: String, tagId: String, uploadState: UploadState = UploadState.NOPE, state: State = State.NORMAL
    ): Flowable<MutableList<CMPhoto>>

    /**
     * 获取所有要上传的图片
     * */
    @Query(
        "SELECT * FROM CMPhoto WHERE (orderId=:orderId AND (objectRawId <=0 AND objectId>0 AND objectBackId >0)) AND (filterState= 'OK') AND uploadRawState=:uploadState AND state=:state"
    )
    /**
     * Finds rows that already have positive live and back object ids but no raw id, with
     * filterState 'OK' and a matching uploadRawState (NOPE by default). Once updateRawPhoto stores
     * a positive objectRawId, the row stops matching here.
     */
    fun listRawNopeUploadRx(
        orderId: String, uploadState: UploadState = UploadState.NOPE, state: State = State.NORMAL
    ): Flowable<MutableList<CMPhoto>>

    /**
     * 根据objectHandler查询图片
     * */
    @Query(
        "SELECT * FROM CMPhoto WHERE orderId=:orderId AND objectId=:objectHandler " +
                "AND state=:state"
    )
    /**
     * Compares objectId with objectHandler. updateFilter and the updateForMix variants write the
     * row's own id into objectId. Once one of them has run, passing that photo id finds the row,
     * along with any other NORMAL row of the order holding the same value.
     */
    fun listPhoto(
        orderId: String, objectHandler: Long, state: State = State.NORMAL
    ): MutableList<CMPhoto>

    /**
     * Returns every row of the order whatever its state, soft-deleted rows included, unlike list,
     * which keeps only the given state.
     */
    @Query("SELECT * FROM CMPhoto WHERE orderId=:orderId")
    fun listRecord(orderId: String): MutableList<CMPhoto>

    /**
     * Physically removes the given rows, matched by primary key, whereas the delete methods only
     * set state to DELETE. Rows whose key is absent are ignored.
     */
    @Delete
    fun deleteRecord(photos: List<CMPhoto>)

    /**
     * Empties the table, so every count query and Flowable above sees no rows. By contrast,
     * deleteAll keeps the rows with state DELETE.
     */
    @Query("DELETE FROM CMPhoto")
    fun deleteAllRecord()

    /**
     * Reads the whole table with no order, tag or state filter.
     */
    @Query("SELECT * FROM CMPhoto")
    fun listAllRecord(): MutableList<CMPhoto>

    /**
     * 获取所有要上传的图片
     * */
    @Query(
        "SELECT * FROM CMPhoto WHERE (orderId=:orderId AND (objectRawId <=0 AND objectId>0 AND objectBackId >0)) AND state=:state AND " +
                "uploadState=:uploadState"
    )
    /**
     * Uses the same object-id precondition as listRawNopeUploadRx: live and back ids positive, raw
     * id not yet set. It compares the live uploadState column with the given value and applies no
     * filterState check.
     */
    fun listRawRx(orderId: String, uploadState: UploadState, state: State = State.NORMAL): Flowable<MutableList<CMPhoto>>

    /**
     * 获取所有要上传的图片
     * */
    @Query("SELECT * FROM CMPhoto WHERE (orderId=:orderId AND uploadState=:uploadState) AND state=:state AND objectId>0")
    fun listNopeUploadRx(orderId: String, uploadState: UploadState = UploadState.NOPE, state: State = State.NORMAL): Flowable<MutableList<CMPhoto>>

    /**
     * 获取所有要上传的图片
     * */
    @Query("SELECT * FROM CMPhoto WHERE orderId=:orderId AND tagId=:tagId AND uploadState=:uploadState AND state=:state AND objectId>0")
    fun listNopeUploadRx(orderId: String, tagId: String, uploadState: UploadState = UploadState.NOPE, state: State = State.NORMAL): Flowable<MutableList<CMPhoto>>

    /**
     * 获取所有要上传的图片
     * */
    @Query(
            "SELECT * FROM CMPhoto WHERE (orderId=:orderId AND ((objectBackId <=0 AND objectId>0) OR (uploadBackState='OK' OR uploadBackState='OK_CANCEL'))) AND state=:state AND " +
                    "uploadBackState=:uploadState"
    )
    /**
     * Here uploadBackState=:uploadState sits outside the OR group and applies to both branches.
     * For WAITING, only rows with objectBackId <= 0 and objectId > 0 match, since a WAITING row
     * cannot be 'OK'. For OK, every OK row of the order matches.
     */
    fun listBackRx(
            orderId: String, uploadState: UploadState, state: State = State.NORMAL
    ): Flowable<MutableList<CMPhoto>>

    /**
     * 获取所有要上传的图片
     * */
    @Query(
            "SELECT * FROM CMPhoto WHERE orderId=:orderId AND tagId=:tagId AND (uploadBackState=:uploadState AND (objectBackId <=0 AND objectId>0) OR (uploadBackState='OK' OR uploadBackState='OK_CANCEL')) AND " +
                    "state=:state"
    )
    /**
     * Unlike the untagged listBackRx, the uploadBackState comparison sits inside the OR group, so
     * OK and OK_CANCEL rows of the tag are returned for any uploadState. For example, with
     * WAITING, an OK row still appears beside the WAITING rows that lack a back object.
     */
    fun listBackRx(
            orderId: String, tagId: String, uploadState: UploadState, state: State = State.NORMAL
    ): Flowable<MutableList<CMPhoto>>

    /**
     * 获取所有要上传的图片
     * */
    @Query(
            "SELECT * FROM CMPhoto WHERE orderId=:orderId AND tagId=:tagId AND (uploadBackState=:uploadState AND (objectBackId <=0 AND objectId>0) OR (uploadBackState='OK' OR uploadBackState='OK_CANCEL')) AND " +
                    "state=:state"
    )
    /**
     * Runs the same query as the overload above, with state placed before uploadState. Using the
     * state default therefore requires naming uploadState. Positional calls pick the overload by
     * whether the third argument is a State or an UploadState.
     */
    fun listBackRx(
            orderId: String, tagId: String, state: State = State.NORMAL, uploadState: UploadState
    ): Flowable<MutableList<CMPhoto>>

    /**
     * 获取所有要上传的图片
     * */
    @Query(
            "SELECT * FROM CMPhoto " +
                    "WHERE orderId=:orderId AND tagId=:tagId AND (uploadBackState=:waiting OR uploadBackState=:uploading) AND state=:state"
    )
    /**
     * Matches only WAITING and UPLOADING back states for one tag. FAILED rows are left out,
     * whereas the untagged listBackRxUploadingAndWaiting includes FAILED in its default list.
     */
    fun listBackRxUploadingAndWaiting(
            orderId: String, tagId: String, waiting: UploadState = UploadState.WAITING,
            uploading: UploadState = UploadState.UPLOADING, state: State = State.NORMAL
    ): Flowable<MutableList<CMPhoto>>

    /**
     * 获取所有要上传的图片
     * */
    @Query(
            "SELECT * FROM CMPhoto " +
                    "WHERE (orderId=:orderId AND (objectRawId <=0 AND objectId>0 AND objectBackId >0)) AND state=:state AND " +
                    "(uploadState IN (:uploadState))"
    )
    /**
     * The states arrive as strings from toString(), so a row matches only when its stored
     * uploadState text equals one of them. The object condition requires positive live and back
     * ids and no raw id, and the state test is on uploadState, not uploadRawState.
     */
    fun listRawRxUploadingAndWaiting(
        orderId: String, uploadState: MutableList<String> = mutableListOf(
            UploadState.WAITING.toString(),   // 等待
            UploadState.FAILED.toString(),      // 失败
            UploadState.UPLOADING.toString()  // 上传中
        ), state: State = State.NORMAL
    ): Flowable<MutableList<CMPhoto>>

    /**
     * 获取所有要上传的图片
     * */
    @Query(
        "SELECT * FROM CMPhoto " +
                "WHERE orderId=:orderId AND (uploadState IN (:uploadState)) AND state=:state"
    )
    /**
     * Covers every tag of the order and includes FAILED by default, unlike the tag overload below,
     * which takes only WAITING and UPLOADING. It applies no objectId or filterState condition.
     */
    fun listLiveRxUploadingAndWaiting(
        orderId: String, uploadState: MutableList<String> = mutableListOf(
            UploadState.WAITING.toString(),   // 等待
            UploadState.FAILED.toString(),      // 失败
            UploadState.UPLOADING.toString()  // 上传中
        ), state: State = State.NORMAL
    ): Flowable<MutableList<CMPhoto>>

    /**
     * 获取所有要上传的图片
     * */
    @Query(
            "SELECT * FROM CMPhoto " +
                    "WHERE orderId=:orderId AND uploadBackState IN (:uploadState) AND state=:state"
    )
    /**
     * Back-track counterpart of the previous query: it uses the same default string list but
     * compares it with uploadBackState, with no object-id condition.
     */
    fun listBackRxUploadingAndWaiting(
            orderId: String, uploadState: MutableList<String> = mutableListOf(
            UploadState.WAITING.toString(),   // 等待
            UploadState.FAILED.toString(),      // 失败
            UploadState.UPLOADING.toString()  // 上传中
    ), state: State = State.NORMAL
    ): Flowable<MutableList<CMPhoto>>

    /**
     * 获取所有要上传的图片
     * */
    @Query(
            "SELECT * FROM CMPhoto " +
                    "WHERE orderId=:orderId AND tagId=:tagId AND (uploadState=:waiting OR uploadState=:uploading) AND state=:state"
    )
    /**
     * Binds two live states for one tag. Passing the same value twice narrows the query to one
     * state; for example, FAILED twice returns only the tag's failed rows.
     */
    fun listLiveRxUploadingAndWaiting(
        orderId: String, tagId: String, waiting: UploadState = UploadState.WAITING,
        uploading: UploadState = UploadState.UPLOADING, state: State = State.NORMAL
    ): Flowable<MutableList<CMPhoto>>

    /**
     * 获取所有要上传的图片
     * */
    @Query(
        "SELECT * FROM CMPhoto " +
                "WHERE (" +
                "(orderId IN (:workingOrders) AND uploadState IN (:states))" +
                ") AND filterState='OK' AND state=:state"
    )
    /**
     * Gathers upload work across several orders: NORMAL rows of any listed order whose live state
     * is in states and whose filterState is 'OK'. An empty workingOrders list matches no row.
     */
    fun listJpgLiveUpload(
        workingOrders: MutableList<String>, states: MutableList<UploadState> = mutableListOf(
            UploadState.WAITING,     // 等待
            UploadState.UPLOADING,   // 上传中
            UploadState.FAILED,     // 失败
        ), state: State = State.NORMAL
    ): MutableList<CMPhoto>

    /**
     * 获取所有要上传的图片
     * */
    @Query(
        "SELECT * FROM CMPhoto " +
                "WHERE (" +
                "(orderId IN (:workingOrders) AND uploadState IN (:states))" +
                ") AND filterState='OK' AND state=:state AND objectId >0"
    )
    /**
     * Selects by the live uploadState and filterState 'OK', as listJpgLiveUpload does, and adds
     * objectId > 0. It does not consult uploadRawState, so updateRawUploadState does not change
     * what it returns.
     */
    fun listRawUpload(
        workingOrders: MutableList<String>, states: MutableList<UploadState> = mutableListOf(
            UploadState.WAITING,     // 等待
            UploadState.UPLOADING,   // 上传中
            UploadState.FAILED,      // 失败
        ), state: State = State.NORMAL,
    ): MutableList<CMPhoto>

    /**
     * 获取所有要上传的图片
     * */
    @Query(
        "SELECT * FROM CMPhoto " +
                "WHERE (" +
                "(orderId IN (:workingOrders) AND uploadBackState IN (:states))" +
                ") AND filterState=:filterState AND state=:state AND objectId >0"
    )
    /**
     * Back-track batch query that tests uploadBackState against states, binds filterState (OK by
     * default) and requires objectId > 0. Because filterState is shared, cancelUploadJpg2Back
     * setting it to NOPE removes rows from this result.
     */
    fun listJpgBackUpload(
        workingOrders: MutableList<String>, states: MutableList<UploadState> = mutableListOf(
            UploadState.WAITING,     // 等待
            UploadState.UPLOADING,   // 上传中
            UploadState.FAILED,      // 失败
        ), filterState: FilterState = FilterState.OK, state: State = State.NORMAL
    ): MutableList<CMPhoto>

    /**
     * 查询数量
     * */
    @Query(
            "SELECT id FROM CMPhoto " +
                    "WHERE orderId=:orderId AND state=:state AND uploadBackState=:uploadState AND (objectBackId<=0)"
    )
    /**
     * Counts through the back columns: NORMAL rows of the order with uploadBackState equal to the
     * value (NOPE by default) and objectBackId <= 0. The emitted list holds ids, so its size is
     * the count.
     */
    fun listLiveNopeAllCountRx(
            orderId: String, uploadState: UploadState = UploadState.NOPE, state: State = State.NORMAL
    ): Flowable<MutableList<Long>>

    /**
     * 查询数量
     * */
    @Query(
            "SELECT id FROM CMPhoto " +
                    "WHERE orderId=:orderId AND tagId=:tagId AND (uploadState=:uploadState) AND (objectId <=0) AND " +
                    "state=:state"
    )
    /**
     * Counts a tag's rows whose live state is NOPE and whose objectId is not positive, meaning
     * rows that updateFilter or an updateForMix variant has not yet stamped with their own id.
     */
    fun listLiveNopeCountRx(
            orderId: String, tagId: String, uploadState: UploadState = UploadState.NOPE, state: State = State.NORMAL
    ): Flowable<MutableList<Long>>

    /**
     * 查询数量
     * */
    @Query(
            "SELECT id FROM CMPhoto " +
                    "WHERE orderId=:orderId AND state=:state AND uploadBackState=:uploadState AND (objectBackId<=0)"
    )
    /**
     * Uses the same filter as listLiveNopeAllCountRx, with CANCEL as the default: NORMAL rows of
     * the order whose uploadBackState is CANCEL and whose objectBackId <= 0.
     */
    fun listLiveUploadedUploadAllCancel(
            orderId: String, uploadState: UploadState = UploadState.CANCEL, state: State = State.NORMAL
    ): Flowable<MutableList<Long>>

    /**
     * Records the raw object's id, size, name and tokenTime without changing uploadRawState, which
     * updateRawUploadState sets separately. A positive objectRawId takes the row out of
     * listRawNopeUploadRx, listRawRx and listRawRxUploadingAndWaiting, since each requires
     * objectRawId <= 0.
     */
    @Query("UPDATE CMPhoto SET objectRawId=:objectRawId , objectRawSize=:objectRawSize, nameRaw=:nameRaw, tokenTime=:tokenTime " +
            "WHERE id=:photoId")
    /**
     * Matches by id alone, so a row in DELETE state is updated as well.
     */
    fun updateRawPhoto(
            photoId: Long,
            objectRawId: Long,
            objectRawSize: Int,
            nameRaw: String,
            tokenTime: Long
    )

    /**
     * IN with a single bound Long compares id with that one value, the same as id=:photoId.
     */
    @Query("UPDATE CMPhoto SET uploadRawState=:uploadState WHERE id IN (:photoId)")
    fun updateRawUploadState(photoId: Long, uploadState: UploadState)

    /**
     * Resets filterState and the live uploadState to NOPE for every row of the order, with no
     * state condition, so soft-deleted rows are reset too. Afterwards listJpgLiveUpload and
     * listJpgBackUpload skip these rows because filterState is no longer OK.
     */
    @Query("UPDATE CMPhoto SET filterState=:state, uploadState=:uploadState WHERE orderId=:orderId")
    fun resetJpgBackFilterState(
        orderId: String, state: FilterState = FilterState.NOPE, uploadState: UploadState = UploadState.NOPE
    )
}
