package app.importable

import app.photo2.Photo
import app.photo2.WorkSpaceParams
import app.milevo.steps.FileTypeTarget
import app.milevo.steps.ImportPhotoHolder
import app.milevo.steps.OrgPathHolder
import app.milevo.steps.PhotoHolder
import app.milevo.steps.PhotoMetadataHolder
import app.milevo.steps.PhotoMetadataSource
import app.milevo.steps.PhotoRecord
import app.milevo.steps.SourceKeyProvider
import app.milevo.steps.TokenTimeProvider
import app.milevo.steps.TokenTimeSource
import metadata.ImageMetadata
import milevo.DateTakenPhoto
import milevo.DimensionPhoto
import milevo.MetadataPhoto
import milevo.RatingPhoto
import milevo.SizedPhoto
import us.renbenix.pat360.basemodule.bean.CMPhoto
import kotlin.math.abs

/**
 * A local photo waiting to be imported. It carries nullable fields that the import steps fill in
 * through the interfaces it implements, and toCMPhoto turns it into the stored record.
 */
class CMImportableLocalPhoto(
    private var name: String,
    private val sourcePath: String,
    private var metadata: ImageMetadata? = null,
    private var width: Int? = null,
    private var height: Int? = null,
    private var tokenTime: Long? = null,
    private var objectSize: Int? = null,
    private val workSpaceParams: WorkSpaceParams,
    private var rating: Int? = null,
    private var duplicatePhoto: CMPhoto? = null,
    private val isLocked: Boolean? = null,
    private var sn: String? = null,
    private var photoId: Long? = null,
    private var mixKey: String? = null,
    private var fileType: Int? = null
) : Photo,
    MetadataPhoto,
    SourceKeyProvider,
    SizedPhoto,
    DateTakenPhoto,
    DimensionPhoto,
    PhotoRecord,
    ImportPhotoHolder,
    RatingPhoto,
    PhotoMetadataHolder,
    PhotoMetadataSource,
    TokenTimeProvider,
    OrgPathHolder,
    TokenTimeSource,
    FileTypeTarget, PhotoHolder {


    override fun getName(): String = name

    override fun setName(name: String): Unit {
        this.name = name
    }


    override fun getMetadata(): ImageMetadata? = metadata

    fun getWidth(): Int? = width

    fun getHeight(): Int? = height

    override fun getWorkSpaceParams(): WorkSpaceParams = workSpaceParams

    override fun getSourceKey(): String = sourcePath

    override fun getFileType(): Int? = objectSize

    override fun setSize(size: Int?) {
        this.objectSize = size
    }

    override fun setFileType(fileType: Int?) {
        this.fileType = fileType
    }

    override fun toString(): String {
        return "CMImportableLocalPhoto(name=$name, sourcePath=$sourcePath, metadata=$metadata, width=$width, height=$height, tokenTime=$tokenTime, objectSize=$objectSize, workSpaceParams=$workSpaceParams, rating=$rating, duplicatePhoto=$duplicatePhoto, isLocked=$isLocked, sn=$sn, photoId=$photoId, mixKey=$mixKey, fileType=$fileType)"
    }

    fun getMixKey(): String? {
        return mixKey;
    }

    override fun setWidth(width: Int?) {
        this.width = width
    }

    override fun setMetadata(metadata: ImageMetadata?) {
        this.metadata = metadata
    }

    override fun setHeight(height: Int?) {
        this.height = height
    }

    override fun setSydeRel(sn: String?) {
        this.sn = sn
    }

    override fun getSydeRel(): String? {
        return sn;
    }

    fun getFileType3(): Int? {
        return fileType
    }


    /**
     * Capture time is bucketed in steps of 2000, so 4000 and 5999 hash alike. A null capture time,
     * size or name counts as 0 here, just as in equals.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + ((captureTime ?: 0L) / 2000).hashCode()
        result = 31 * result + (objectSize?.hashCode() ?: 0)
        return result
    }

    // Same name and size with token times less than 2000 apart count as the same photo
    override fun equals(other: Any?): Boolean {
        if (other is CMImportableLocalPhoto) {
            if (name == other.name && this.objectSize == other.objectSize) {
                // A missing capture time counts as 0. For example, 1000 and 2999 match, but 1000
                // and 3000 do not.
                if (abs((captureTime ?: 0L) - (other.captureTime ?: 0L)) < 2000) {
                    return true
                }
            }
        }
        return false
    }


    /**
     * The capture time is the value set by setTokenTime, and equals and hashCode compare on it.
     */
    override fun getCaptureTime(): Long? = tokenTime

    override fun setTokenTime(tokenTime: Long?) {
        this.tokenTime = tokenTime
    }

    override fun getTokenTime(): Long? {
        return photoId;
    }

    override fun setTokenTime2(tokenTime: Long?) {
        this.photoId = tokenTime
    }

    override fun isBroken(): Boolean? = isLocked

    override fun setOrgPath(orgPath: String?) {
        mixKey = orgPath
    }

    override fun getPhoto(): CMPhoto? = duplicatePhoto

    override fun setPhoto(photo: CMPhoto?) {
        this.duplicatePhoto = photo
    }

    override fun getSortIndex(): Int? {
        return rating;
    }

    override fun setRating(rating: Int?) {
        this.rating = rating
    }

    /**
     * Unset fields become 0, the empty string or JPG. The photo id is copied only when set, so
     * otherwise the new CMPhoto keeps its own default.
     */
    override fun toCMPhoto(): CMPhoto {
        val photo = CMPhoto()
        photoId?.let { photo.photoId = it }
        photo.setName(name)
        photo.width = width ?: 0
        photo.height = height ?: 0
        photo.tokenTime = tokenTime ?: 0L
        photo.objectSize = objectSize ?: 0
        photo.orderId = workSpaceParams.orderId
        photo.tagId = workSpaceParams.tagId
        // The rating is dropped when the new photo has no rating field.
        photo.photoRatingField?.rating = rating ?: 0
        photo.sydeRel = sn ?: ""
        photo.mixKey = mixKey ?: ""
        photo.fileType = fileType ?: CMPhoto.FileType.JPG.value
        return photo
    }


}
