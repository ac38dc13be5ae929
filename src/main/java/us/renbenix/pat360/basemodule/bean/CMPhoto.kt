/*
 * Holds one photo's record: identifiers, upload and compression states for the hd live jpg, hq
 * back jpg and raw copies, local file paths, timestamps and flag bits. Setters normalise tagId and
 * keep tokenTimeGroup in step with tokenTime. importTimeGroup is computed once, at construction,
 * from the current time, so later writes to importTime leave it unchanged. Flag bits in tags and
 * extensions are read and written through small helper methods. equals, equalsInPhoto and
 * equalsInPhotoThumb each compare a different subset of fields.
 */
package us.renbenix.pat360.basemodule.bean

import androidx.annotation.Keep
import java.io.File
import us.renbenix.pat360.basemodule.app.CMContext

/**
 *<pre> 接口图片对象</pre>
 */
@Keep
class CMPhoto : CMBaseBean() {

    var photoId: Long = 0L
    /**
     * Any write of "-1" is stored as "0". The initial "0" is assigned directly and does not pass
     * through the setter.
     */
    var tagId = "0"
        set(value) {
            field = if (value == "-1") "0" else value
        }
    var objectHandler: Long = -1L
    var cameraId: String = ""
    var orderId: String = ""
    // hd 上传状态
    var uploadStateJpgLive = UploadState.NOPE
    // hq 上传状态
    var uploadStateJpgBack = UploadState.NOPE
    // hr 上传状态
    var uploadStateRaw = UploadState.NOPE
    //preview 压缩状态
    var filterStatePreview = FilterState.WAITING
    //hd 压缩状态
    var filterStateJpgLive = FilterState.NOPE
    //hq 压缩状态
    var filterStateJpbBack = FilterState.WAITING

    var name: String = ""
    //无脸图片
    var nameLess: String = ""
    //混合路径
    var mixKey: String = ""
    var objectRawId: Long = 0
    var objectSize: Int = 0
    var objectRawSize: Int = 0
    var nameRaw: String = ""
    /**
     * Each write also floors the value to a half-hour bucket in tokenTimeGroup. For example,
     * 4,000,000 / 1,800,000 = 2, so the group becomes 3,600,000. The initial -1 bypasses the
     * setter, so tokenTimeGroup stays 0 until the first write.
     */
    var tokenTime: Long = -1
        set(value) {
            field = value
            tokenTimeGroup = value / HALF_HOUR * HALF_HOUR
        }
    /**
     * Set by the tokenTime setter. A direct write here is never checked against tokenTime.
     */
    var tokenTimeGroup: Long = 0
    //源文件导入时间
    var importTime: Long = System.currentTimeMillis()
    //导入时间的分组
    var importTimeGroup: Long = (importTime / HALF_HOUR) * HALF_HOUR

    var state = State.NORMAL

    //附属信息
    var extensions: Long = 0
    var uploadEtag: String = ""
    var faceRate = 0F //上传使用的AI人脸检测率
    var uploadTime: Long = 0
    /**
     * 0位为标识是否闭眼
     */
    var tags = 0

    // Columns of schema 39 (see CMDataBase_Impl) that the DAO implementations read and write.
    var remotePhotoId: Long = 0
    var backUploadEtag: String = ""
    var exportStatus: Boolean = false
    var updateTime: Long = 0
    var isProblematicPhoto: Boolean = false
    var uploadUid: String = ""
    var hasDownloadOriginalPhoto: Boolean = true

    /** A row standing for a cloud photo whose original is not downloaded yet. */
    val isPlaceholder: Boolean get() = !hasDownloadOriginalPhoto
    var source: String = ""
    var sydeRel: String = ""
    var photoBakId: Long = 0
    var forceNoAiFix: Boolean = false
    var forceNoAiFixBack: Boolean = false
    var photoRatingField: CMPhotoRatingField? = null
    /** A new photo is not yet detected (the schema's is_detected DEFAULT false); rows read back as stored. */
    var photoAnomalyDetectionField: CMPhotoAnomalyDetectionField? = CMPhotoAnomalyDetectionField()
    var photoRemoteImg: CMPhotoRemoteImgField? = null


    //---------处理参数--------------
    var effectPath: String = ""
    //默认数据加工成Jpg 类型
    var fileType = FileType.JPG.value
    /**是否损坏**/
    var broken = 0

    /**
     * 图片原尺寸
     */
    var height = 0
    /**
     * Compared, together with height, only by equalsInPhotoThumb, and by neither equals nor
     * equalsInPhoto.
     */
    var width = 0

    /**
     * jpg增强图片 绝对地址路径
     */
    var dstPath: String = ""

    /***
     * jpg未增强图片 绝对地址路径
     */
    var previewPath: String = ""

    /**
     * jpg未加工图片 绝对地址路径
     */
    var previewOrgPath: String = ""
    /**
     * 后台使用小图地址
     */
    val previewOrgPathAi: String
        get() = "$previewOrgPath.ai.jpg"

    /**
     * Checks the disk on every read. It returns previewOrgPath when a file exists there and
     * dstPath otherwise. An empty previewOrgPath names no file, so that case also falls back to
     * dstPath.
     */
    val previewOrgPathCompat: String
        get() = if (File(previewOrgPath).exists()) previewOrgPath else dstPath
    /**
     * 原图 所在路径
     */
    var jpgBackPath = ""
    /**
     * raw原图地址
     */
    var rawPath: String = ""

    var progress: Float = 0f

    /**
     * isCanceledLive counts only the exact value 1 as cancelled. Any other value, including other
     * non-zero ones, reads as not cancelled, and the same rule applies to uploadBackCancel.
     */
    @Deprecated("可以合并到 [uploadStateJpgLive]的状态中")
    var uploadCancel: Long = 0L
    @Deprecated("可以合并到 [uploadStateJpgBack]的状态中")
    var uploadBackCancel: Long = 0L

    /**
     * 功能: 判断当前照片是否跟 CMPhoto Room 数据中一致
     *
     * @param photo: 照片Room数据
     * @return 是否一致
     */
    fun equalsInPhoto(photo: CMPhoto): Boolean {
        // lastUpdateMills is inherited from CMBaseBean. Unlike equalsInPhotoThumb, this method
        // ignores filterStateJpgLive, filterStateJpbBack, width and height, so changes to those
        // fields still count as equal here.
        return this.photoId == photo.photoId &&
                this.lastUpdateMills == photo.lastUpdateMills &&
                this.mixKey == photo.mixKey &&
                this.filterStatePreview == photo.filterStatePreview &&
                this.uploadStateJpgBack == photo.uploadStateJpgBack &&
                this.uploadStateJpgLive == photo.uploadStateJpgLive &&
                this.uploadStateRaw == photo.uploadStateRaw &&
                this.uploadTime == photo.uploadTime &&
                this.broken == photo.broken
    }

    /**
     * 功能: 判断当前照片是否跟 CMPhoto Room 数据中一致
     *
     * @param photo: 照片Room数据
     * @return 是否一致
     */
    fun equalsInPhotoThumb(photo: CMPhoto): Boolean {
        // Compares everything equalsInPhoto does, plus the hd and hq compression states and both
        // dimensions. A change in any of these makes the two photos differ.
        return this.photoId == photo.photoId &&
                this.lastUpdateMills == photo.lastUpdateMills &&
                this.filterStatePreview == photo.filterStatePreview &&
                this.uploadStateJpgBack == photo.uploadStateJpgBack &&
                this.uploadStateJpgLive == photo.uploadStateJpgLive &&
                this.uploadStateRaw == photo.uploadStateRaw &&
                this.filterStateJpgLive == photo.filterStateJpgLive &&
                this.filterStateJpbBack == photo.filterStateJpbBack &&
                this.mixKey == photo.mixKey &&
                this.uploadTime == photo.uploadTime &&
                this.broken == photo.broken &&
                this.height == photo.height &&
                this.width == photo.width
    }


    /**
     * Reads bit 0 of tags. For example, tags = 3 makes both hasCloseEye and hasAIFace true.
     */
    fun hasCloseEye() = (tags and 1) == 1

    fun isCanceledLive() = uploadCancel == 1L

    fun isCanceledBack() = uploadBackCancel == 1L

    /** A photo goes to the live album only while its live upload has not started, as the back upload does. */
    fun shouldUpload2Live() = uploadStateJpgLive == UploadState.NOPE

    fun setCloseEye(value: Boolean) {
        // Setting ORs in bit 0. Clearing masks tags with 2, which keeps only bit 1, so tags = 3
        // becomes 2 and tags = 5 becomes 0.
        this.tags = if (value) this.tags or 1 else this.tags and 2
    }

    fun hasAIFace() = (tags and 2) == 2

    fun setAIFace(value: Boolean) {
        // Works like setCloseEye but on bit 1. Clearing masks with 1, so tags = 3 becomes 1.
        this.tags = if (value) this.tags or 2 else this.tags and 1
    }

    //替换上传标识
    fun isReplaceUpload() = extensions == (1L and 1)

    /**
     * Overwrites the whole of extensions with 1 or 0 rather than a single bit. isReplaceUpload
     * tests whether extensions equals exactly 1, so any other stored value reads as not replacing.
     */
    fun switchToReplaceMode(replace: Boolean) {
        extensions = if (replace) 1L else 0L
    }

    override fun toString(): String {
        // Prints only identifiers and names, with no paths or states.
        return "CMPhoto(photoId=$photoId, tagId='$tagId', cameraId='$cameraId', name='$name', mixKey='$mixKey')"
    }

    /**
     * value is the code stored in fileType, and JPG's 101 is the default. defaultCompressState
     * gives each type's starting compression state: WAITING for JPG and NOPE for RAW and VIDEO.
     */
    enum class FileType(val value: Int, val defaultCompressState: FilterState) {
        JPG(101, FilterState.WAITING),
        RAW(201, FilterState.NOPE),
        VIDEO(301, FilterState.NOPE)
    }

    /**
     * Copies only the object handle and the three raw-file fields from newPhoto. Ids, paths,
     * states and times stay as they were.
     */
    fun copy(newPhoto: CMPhoto) {
        this.objectHandler = newPhoto.objectHandler
        this.nameRaw = newPhoto.nameRaw
        this.objectRawSize = newPhoto.objectRawSize
        this.objectRawId = newPhoto.objectRawId
    }

    enum class State { DELETE, NORMAL, HIDE }

    /** Where a photo stands in an AIGC generation (the given schema's aigc_gen_state, NONE by default). */
    enum class AigcGenState { NONE, GENERATING, SUCCESS, FAILED }

    enum class UploadState {
        NOPE, WAITING, UPLOADING, OK, FAILED, CANCEL, DOWNLOAD_FOR_UPLOAD
    }

    /**
     * stateCN is the companion constant naming the property that holds this type's upload state.
     */
    enum class UploadType(val stateCN: String) {
        JPG_LIVE(CN_UPLOAD_STATE_JPG_LIVE), JPG_BACK(CN_UPLOAD_STATE_JPG_BACK), RAW(CN_UPLOAD_STATE_RAW);

        /**
         * JPG_BACK and RAW both map to "1". JPG_LIVE falls to the else branch and maps to "2".
         */
        fun param() = when (this) {
            JPG_BACK, RAW -> "1"
            else -> "2"
        }

    }

    /**
     * Compares ids, states, names, sizes, times, flags and the inherited lastUpdateMills. It
     * leaves out paths, dimensions, fileType, progress and the later columns such as remotePhotoId
     * and uploadUid.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CMPhoto) return false
        if (photoId != other.photoId) return false
        if (lastUpdateMills != other.lastUpdateMills) return false
        if (tagId != other.tagId) return false
        if (objectHandler != other.objectHandler) return false
        if (cameraId != other.cameraId) return false
        if (orderId != other.orderId) return false
        if (uploadStateJpgLive != other.uploadStateJpgLive) return false
        if (uploadStateJpgBack != other.uploadStateJpgBack) return false
        if (uploadStateRaw != other.uploadStateRaw) return false
        if (filterStatePreview != other.filterStatePreview) return false
        if (filterStateJpgLive != other.filterStateJpgLive) return false
        if (filterStateJpbBack != other.filterStateJpbBack) return false
        if (name != other.name) return false
        if (nameLess != other.nameLess) return false
        if (mixKey != other.mixKey) return false
        if (objectRawId != other.objectRawId) return false
        if (objectSize != other.objectSize) return false
        if (objectRawSize != other.objectRawSize) return false
        if (nameRaw != other.nameRaw) return false
        if (tokenTime != other.tokenTime) return false
        if (tokenTimeGroup != other.tokenTimeGroup) return false
        if (importTime != other.importTime) return false
        if (importTimeGroup != other.importTimeGroup) return false
        if (state != other.state) return false
        if (extensions != other.extensions) return false
        if (uploadEtag != other.uploadEtag) return false
        if (faceRate != other.faceRate) return false
        if (uploadTime != other.uploadTime) return false
        if (uploadCancel != other.uploadCancel) return false
        if (uploadBackCancel != other.uploadBackCancel) return false
        if (tags != other.tags) return false

        return true
    }

    /**
     * Hashes the same fields equals compares, except lastUpdateMills. Because this is a subset of
     * the fields equals checks, photos that are equal always hash alike. Int fields are added
     * directly without calling hashCode.
     */
    override fun hashCode(): Int {
        var result = photoId.hashCode()
        result = 31 * result + tagId.hashCode()
        result = 31 * result + objectHandler.hashCode()
        result = 31 * result + cameraId.hashCode()
        result = 31 * result + orderId.hashCode()
        result = 31 * result + uploadStateJpgLive.hashCode()
        result = 31 * result + uploadStateJpgBack.hashCode()
        result = 31 * result + uploadStateRaw.hashCode()
        result = 31 * result + filterStatePreview.hashCode()
        result = 31 * result + filterStateJpgLive.hashCode()
        result = 31 * result + filterStateJpbBack.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + nameLess.hashCode()
        result = 31 * result + mixKey.hashCode()
        result = 31 * result + objectRawId.hashCode()
        result = 31 * result + objectSize
        result = 31 * result + objectRawSize
        result = 31 * result + nameRaw.hashCode()
        result = 31 * result + tokenTime.hashCode()
        result = 31 * result + tokenTimeGroup.hashCode()
        result = 31 * result + importTime.hashCode()
        result = 31 * result + importTimeGroup.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + extensions.hashCode()
        result = 31 * result + uploadEtag.hashCode()
        result = 31 * result + faceRate.hashCode()
        result = 31 * result + uploadTime.hashCode()
        result = 31 * result + uploadCancel.hashCode()
        result = 31 * result + uploadBackCancel.hashCode()
        result = 31 * result + tags
        return result
    }

    /**
     * process is a percentage label. States that are declared without one get an empty string.
     */
    enum class FilterState(val process: String = "") {
        NOPE, WAITING("5%"), PROCESSING("15%"), OK("30%"), FAILED("20%"), CANCEL, INIT, DOWNLOAD_FOR_UPLOAD;
    }

    companion object {

        /**
         * Each string equals the name of the property it refers to. HEIGHT and WIDTH are the only
         * ones without the CN_ prefix.
         */
        const val CN_PHOTO_ID = "photoId"
        const val CN_TAG_ID = "tagId"
        const val CN_UPLOAD_STATE_JPG_LIVE = "uploadStateJpgLive"
        const val CN_UPLOAD_STATE_JPG_BACK = "uploadStateJpgBack"
        const val CN_UPLOAD_STATE_RAW = "uploadStateRaw"
        const val CN_TOKEN_TIME = "tokenTime"
        const val CN_IMPORT_TIME = "importTime"
        const val CN_FILTER_STATE_JPG_LIVE = "filterStateJpgLive"
        const val CN_FILTER_STATE_JPB_BACK = "filterStateJpbBack"
        const val CN_IMPORT_TIME_GROUP = "importTimeGroup"
        const val CN_TOKEN_TIME_GROUP = "tokenTimeGroup"
        const val CN_FILE_TYPE = "fileType"
        const val HEIGHT = "height"
        const val WIDTH = "width"
        const val CN_UPLOAD_CANCEL = "uploadCancel"
        const val CN_UPLOAD_BACK_CANCEL = "uploadBackCancel"
        //30分钟 毫秒
        const val HALF_HOUR = 60 * 30 * 1000
    }

    /**
     * When dstPath is empty, this first calls CMContext.autoBuildPath with this photo. It then
     * returns true whenever no file exists at dstPath, including when dstPath is still empty after
     * that call.
     */
    fun deletedByUser(): Boolean {
        if (dstPath.isEmpty()) {
            CMContext.autoBuildPath(this)
        }
        return !File(dstPath).exists()
    }
}
