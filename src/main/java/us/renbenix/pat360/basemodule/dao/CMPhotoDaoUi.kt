/*
 * Declares the photo reads used by the UI layer. The first group takes a caller-built
 * SupportSQLiteQuery and returns rows, ids, counts, date groupings or a PagingSource, so the SQL
 * and its column shape live with the caller. The rest take an order id and return counts keyed by
 * CMPhoto.UploadState or by tag id string. In those, state defaults to CMPhoto.State.NORMAL, the
 * JpgOnly variants add a file type that defaults to CMPhoto.FileType.JPG.value, and the numbered
 * variants add sn and/or source filters.
 */
package us.renbenix.pat360.basemodule.dao

import androidx.annotation.Keep
import androidx.paging.PagingSource
import kotlinx.coroutines.flow.Flow
import androidx.sqlite.db.SupportSQLiteQuery
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.bo.CMMileVoTimeBo
import us.renbenix.pat360.basemodule.bean.bo.CMPhotoTokenTimeBo

@Keep
interface CMPhotoDaoUi {

    /**
     * Returns the query's rows in one call; rawQueryPhotos below takes the same kind of query but
     * returns them as a Flow, so callers choose by whether they read once or collect.
     */
    fun listPhotos(query: SupportSQLiteQuery): List<CMPhoto>

    fun rawQueryPhotos(query: SupportSQLiteQuery): Flow<List<CMPhoto>>

    /**
     * Both count methods run whatever query they are given: listPhotosCount maps the result to a
     * single Int, while listPhotosCount2 returns one String per row.
     */
    fun listPhotosCount(query: SupportSQLiteQuery): Flow<Int>

    fun listPhotosCount2(query: SupportSQLiteQuery): Flow<List<String>>

    /**
     * Returns only ids, which can then be passed to listPhotoByIdsSafely to load the full rows in
     * batches.
     */
    fun listPhotoIds(query: SupportSQLiteQuery): List<Long>

    /**
     * Deprecated at warning level; listPhotoByIdsSafely in CMPhotoDaoUiKt calls this once per
     * chunk of ids instead of passing the whole collection.
     */
    @Deprecated("低版本会引起崩溃", ReplaceWith("listPhotoByIdsWrapper"), DeprecationLevel.WARNING)
    fun listPhotoByIds(photoIds: Collection<Long>): List<CMPhoto>

    /**
     * Backs paged lists with Int page keys; the query passed in decides ordering and filtering.
     */
    fun listPaging(query: SupportSQLiteQuery): PagingSource<Int, CMPhoto>

    fun listDateByImportTime(query: SupportSQLiteQuery): Flow<List<CMMileVoTimeBo>>

    fun listDateByTokenTime(query: SupportSQLiteQuery): Flow<List<CMPhotoTokenTimeBo>>

    /**
     * Counts the photos of one order grouped by upload state; the JpgOnly form narrows this to one
     * file type, which is JPG unless another value is passed.
     */
    fun countByBackUpload(
            orderId: String,
            state: CMPhoto.State = CMPhoto.State.NORMAL
    ): Flow<Map<CMPhoto.UploadState, Int>>

    fun countByBackUploadJpgOnly(
            orderId: String,
            fileType: Int = CMPhoto.FileType.JPG.value,
            state: CMPhoto.State = CMPhoto.State.NORMAL
    ): Flow<Map<CMPhoto.UploadState, Int>>

    fun countByLiveUpload(
            orderId: String,
            state: CMPhoto.State = CMPhoto.State.NORMAL








    ): Flow<Map<CMPhoto.UploadState, Int>>

    /**
     * source has no default but comes after defaulted parameters, so a caller who wants the
     * default fileType and state must pass source by name, e.g. countByLiveUploadJpgOnly(orderId,
     * source = s). The same holds for sn in the numbered variants below.
     */
    fun countByLiveUploadJpgOnly(
            orderId: String,
            fileType: Int = CMPhoto.FileType.JPG.value,
            state: CMPhoto.State = CMPhoto.State.NORMAL,
            source: String
    ): Flow<Map<CMPhoto.UploadState, Int>>

    fun countByBackUpload2(
            orderId: String,
            state: CMPhoto.State = CMPhoto.State.NORMAL,
            sn: String
    ): Flow<Map<CMPhoto.UploadState, Int>>

    fun countByBackUploadJpgOnly2(
            orderId: String,
            fileType: Int = CMPhoto.FileType.JPG.value,
            state: CMPhoto.State = CMPhoto.State.NORMAL,
            sn: String
    ): Flow<Map<CMPhoto.UploadState, Int>>

    fun countByLiveUpload2(
            orderId: String,
            state: CMPhoto.State = CMPhoto.State.NORMAL,
            sn: String
    ): Flow<Map<CMPhoto.UploadState, Int>>

    fun countByLiveUploadJpgOnly2(
            orderId: String,
            fileType: Int = CMPhoto.FileType.JPG.value,
            state: CMPhoto.State = CMPhoto.State.NORMAL,
            sn: String
    ): Flow<Map<CMPhoto.UploadState, Int>>

    // statistics
    fun countProblematicPhoto(
            orderId: String,
            state: CMPhoto.State = CMPhoto.State.NORMAL
    ): Flow<Int>

    /**
     * Unlike its neighbours, this returns a Map directly rather than a Flow, giving one snapshot
     * of per-tag counts.
     */
    fun countGroupByTagIdRaw(
            orderId: String,
            state: CMPhoto.State = CMPhoto.State.NORMAL
    ): Map<String, Int>

    fun countGroupByTagId(
            orderId: String,
            state: CMPhoto.State = CMPhoto.State.NORMAL,
            source: String
    ): Flow<Map<String, Int>>

    fun countGroupByTagIdJpgOnly(
            orderId: String,
            fileType: Int = CMPhoto.FileType.JPG.value,
            state: CMPhoto.State = CMPhoto.State.NORMAL,
            source: String
    ): Flow<Map<String, Int>>

    /**
     * Overloads countGroupByTagId above with an extra list of upload states, so the compiler picks
     * the version by whether uploadStateJpgLive is passed.
     */
    fun countGroupByTagId(
            orderId: String,
            uploadStateJpgLive: List<CMPhoto.UploadState>,
            state: CMPhoto.State = CMPhoto.State.NORMAL,
            source: String
    ): Flow<Map<String, Int>>

    fun countGroupByTagIdJpgOnly( orderId: String, uploadStateJpgLive: List<CMPhoto.UploadState>,
            fileType: Int = CMPhoto.FileType.JPG.value, state: CMPhoto.State = CMPhoto.State.NORMAL, source: String
    ): Flow<Map<String, Int>>

    fun countGroupByBackTagId(orderId: String, uploadStateJpgBack: List<CMPhoto.UploadState>,
            state: CMPhoto.State = CMPhoto.State.NORMAL, source: String): Flow<Map<String, Int>>

    fun countGroupByBackTagIdJpgOnly(orderId: String,uploadStateJpgBack: List<CMPhoto.UploadState>,
            fileType: Int = CMPhoto.FileType.JPG.value, state: CMPhoto.State = CMPhoto.State.NORMAL, source: String): Flow<Map<String, Int>>

    fun countGroupByTagId22( orderId: String, uploadStateJpgLive: List<CMPhoto.UploadState>,
                           state: CMPhoto.State = CMPhoto.State.NORMAL, sn: String,  source: String
    ): Flow<Map<String, Int>>

    fun countGroupByTagIdJpgOnly22(
            orderId: String,
            fileType: Int = CMPhoto.FileType.JPG.value,
            state: CMPhoto.State = CMPhoto.State.NORMAL,
            sn: String, source: String
    ): Flow<Map<String, Int>>

    fun countGroupByTagIdJpgOnly2( orderId: String, uploadStateJpgLive: List<CMPhoto.UploadState>,
            fileType: Int = CMPhoto.FileType.JPG.value, state: CMPhoto.State = CMPhoto.State.NORMAL,
            sn: String, source: String
    ): Flow<Map<String, Int>>

    fun countGroupByBackTagId2( orderId: String, uploadStateJpgBack: List<CMPhoto.UploadState>,
            state: CMPhoto.State = CMPhoto.State.NORMAL, sn: String, source: String
    ): Flow<Map<String, Int>>

    fun countGroupByBackTagIdJpgOnly2( orderId: String, uploadStateJpgBack: List<CMPhoto.UploadState>,
            fileType: Int = CMPhoto.FileType.JPG.value, state: CMPhoto.State = CMPhoto.State.NORMAL,
            sn: String, source: String
    ): Flow<Map<String, Int>>

    /**
     * Takes sn and source but neither an upload-state list nor a file type.
     */
    fun countGroupByTagId222(
            orderId: String,
            state: CMPhoto.State = CMPhoto.State.NORMAL,
            sn: String, source: String
    ): Flow<Map<String, Int>>

}
