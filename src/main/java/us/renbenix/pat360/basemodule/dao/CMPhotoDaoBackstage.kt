/*
 * Declares read and update operations on CMPhoto records, selected by filter state, upload state,
 * record state, file type and working-order list. Most parameters default to NORMAL record state
 * and to the WAITING, UPLOADING and FAILED upload states, so callers often pass only the order
 * list or a photo id. The suspend update methods must be called from a coroutine or another
 * suspend function.
 */
package us.renbenix.pat360.basemodule.dao

import androidx.annotation.Keep
import us.renbenix.pat360.basemodule.bean.CMPhoto

@Keep
interface CMPhotoDaoBackstage {
    fun listInitPhoto(filterState: CMPhoto.FilterState = CMPhoto.FilterState.INIT, state: CMPhoto.State = CMPhoto.State.NORMAL): List<CMPhoto>

    fun listAllWaitingFilterFirst(
        filterState: List<@JvmSuppressWildcards CMPhoto.FilterState> = mutableListOf(
            CMPhoto.FilterState.WAITING,
            CMPhoto.FilterState.PROCESSING,
            CMPhoto.FilterState.FAILED
        ),
        state: CMPhoto.State = CMPhoto.State.NORMAL,
        upload: CMPhoto.UploadState = CMPhoto.UploadState.WAITING
    ): CMPhoto

    fun listJpgBackUpload(
        workingOrders: List<String>,
        states: List<@JvmSuppressWildcards CMPhoto.UploadState> = mutableListOf(
            CMPhoto.UploadState.WAITING,
            CMPhoto.UploadState.UPLOADING,
            CMPhoto.UploadState.FAILED
        ),
        fileType: Int = CMPhoto.FileType.JPG.value,
        state: CMPhoto.State = CMPhoto.State.NORMAL
    ): List<CMPhoto>

    /**
     * Unlike the back and raw queries, the upload-state list has no default, so every caller must
     * supply it; the filter state defaults to OK.
     */
    fun listJpgLiveUpload(
        workingOrders: List<String>,
        uploadStateJpgLive: List<@JvmSuppressWildcards CMPhoto.UploadState>,
        state: CMPhoto.State = CMPhoto.State.NORMAL,
        filterStateJpgLive: CMPhoto.FilterState = CMPhoto.FilterState.OK
    ): List<CMPhoto>

    fun listRawUpload(
        workingOrders: List<String>,
        states: List<@JvmSuppressWildcards CMPhoto.UploadState> = mutableListOf(
            CMPhoto.UploadState.WAITING,
            CMPhoto.UploadState.UPLOADING,
            CMPhoto.UploadState.FAILED
        ),
        fileType: Int = CMPhoto.FileType.RAW.value,
        state: CMPhoto.State = CMPhoto.State.NORMAL
    ): List<CMPhoto>

    /**
     * Takes the same required upload-state list as listJpgLiveUpload but returns a Long count
     * instead of the records.
     */
    fun listJpgLiveUploadCount(
        workingOrders: List<String>,
        states: List<@JvmSuppressWildcards CMPhoto.UploadState>,
        state: CMPhoto.State = CMPhoto.State.NORMAL
    ): Long

    /**
     * The out projection lets a caller pass a MutableList of any UploadState subtype; the result
     * maps a String key to an Int count.
     */
    fun countOrderByJpgBack(upload: MutableList<out CMPhoto.UploadState> = mutableListOf(
        CMPhoto.UploadState.WAITING,
        CMPhoto.UploadState.UPLOADING,
        CMPhoto.UploadState.FAILED), state: CMPhoto.State = CMPhoto.State.NORMAL): MutableMap<String, Int>

    fun countOrderByJpgLive(upload: MutableList<out CMPhoto.UploadState> = mutableListOf(
        CMPhoto.UploadState.WAITING,
        CMPhoto.UploadState.UPLOADING,
        CMPhoto.UploadState.FAILED), state: CMPhoto.State = CMPhoto.State.NORMAL): MutableMap<String, Int>

    fun update(photoId: Long, objectHandler: Long)

    /**
     * Same as the two-argument overload but also records a camera id.
     */
    fun update(photoId: Long, objectHandler: Long, cameraId: String)

    suspend fun uploadBack(
        photoId: Long,
        backUploadState: CMPhoto.UploadState = CMPhoto.UploadState.WAITING
    )

    /**
     * forceNoAiFix has no default and follows a defaulted parameter, so a Kotlin caller keeping
     * the backUploadState default must pass it by name, for example forceNoAiFix = true.
     */
    suspend fun uploadBackWithForeNoAi(
        photoId: Long,
        backUploadState: CMPhoto.UploadState = CMPhoto.UploadState.WAITING,
        forceNoAiFix: Boolean
    )

    suspend fun uploadLive(
        photoId: Long,
        liveFilterState: CMPhoto.FilterState = CMPhoto.FilterState.WAITING,
        liveUploadState: CMPhoto.UploadState = CMPhoto.UploadState.WAITING
    )

    /**
     * As with uploadBackWithForeNoAi, forceNoAiFix must be named to keep both state defaults.
     */
    suspend fun uploadLiveWithForeNoAi(
        photoId: Long,
        liveFilterState: CMPhoto.FilterState = CMPhoto.FilterState.WAITING,
        liveUploadState: CMPhoto.UploadState = CMPhoto.UploadState.WAITING,
        forceNoAiFix: Boolean
    )

    fun select(): CMPhoto
    fun selectFirst(): CMPhoto

    fun updateTags(photoId: Long, tags: Int, faceRage: Float)
}
