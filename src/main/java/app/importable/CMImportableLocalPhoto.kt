/*
 * Holds the attributes of one local photo, keyed by its source path, with most values optional and
 * filled in later through setters from the interfaces it implements. Many interface properties
 * alias private fields under other names: sydeRel, orgPath, photo and sortIndex map to sn, mixKey,
 * duplicatePhoto and rating. Both token time properties read photoId, while captureTime reads
 * takenTime. equals treats photos with the same name and size and close capture times as the same
 * photo. toCMPhoto turns the collected values into a CMPhoto, using defaults for anything still
 * unknown.
 */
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
import com.drew.metadata.Metadata as ImageMetadata
import milevo.DateTakenPhoto
import milevo.DimensionPhoto
import milevo.MetadataPhoto
import milevo.RatingPhoto
import milevo.SizedPhoto
import us.renbenix.pat360.basemodule.bean.CMPhoto
import kotlin.math.abs

/**
 * A null field means the value is not known yet; toCMPhoto replaces such nulls with defaults.
 */
class CMImportableLocalPhoto(
    override var name: String,
    private val sourcePath: String,
    override var metadata: ImageMetadata? = null,
    private var width: Int? = null,
    private var height: Int? = null,
    private var takenTime: Long? = null,
    private var objectSize: Int? = null,
    override val workSpaceParams: WorkSpaceParams,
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


    fun getWidth(): Int? = width

    fun getHeight(): Int? = height

    override val sourceKey: String get() = sourcePath

    /**
     * getFileType and getFileType3 both return the fileType set by updateFileType.
     */
    fun getFileType(): Int? = fileType

    override fun setSize(size: Int?) {
        this.objectSize = size
    }

    override fun updateFileType(fileType: Int?) {
        this.fileType = fileType
    }

    override fun toString(): String {
        return "CMImportableLocalPhoto(name=$name, sourcePath=$sourcePath, metadata=$metadata, width=$width, height=$height, tokenTime=$takenTime, objectSize=$objectSize, workSpaceParams=$workSpaceParams, rating=$rating, duplicatePhoto=$duplicatePhoto, isLocked=$isLocked, sn=$sn, photoId=$photoId, mixKey=$mixKey, fileType=$fileType)"
    }

    fun getMixKey(): String? {
        return mixKey;
    }

    override fun setWidth(width: Int?) {
        this.width = width
    }

    override fun setHeight(height: Int?) {
        this.height = height
    }

    /**
     * sn is copied into CMPhoto.sydeRel by toCMPhoto.
     */
    override var sydeRel: String?
        get() = sn
        set(sn) {
            this.sn = sn
        }

    fun getFileType3(): Int? {
        return fileType
    }


    /**
     * Capture time is left out, since equals matches times less than 2000 apart. A null size or
     * name counts as 0 here, just as in equals.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (objectSize?.hashCode() ?: 0)
        return result
    }

    // Same name and size with token times less than 2000 apart count as the same photo
    override fun equals(other: Any?): Boolean {
        if (other is CMImportableLocalPhoto) {
            if (name == other.name && this.objectSize == other.objectSize) {
                // Missing capture times count as 0. For example, times 1000 and 2500 differ by
                // 1500 and match, while 1000 and 3000 differ by 2000 and do not.
                if (abs((captureTime ?: 0L) - (other.captureTime ?: 0L)) < 2000) {
                    return true
                }
            }
        }
        return false
    }


    /**
     * takenTime is written through setTokenTime, not through a tokenTime setter.
     */
    override val captureTime: Long? get() = takenTime

    override fun setTokenTime(tokenTime: Long?) {
        this.takenTime = tokenTime
    }

    /**
     * tokenTime and tokenTime2 both read photoId, and only tokenTime2 can write it.
     */
    override val tokenTime: Long?
        get() = photoId

    override var tokenTime2: Long?
        get() = photoId
        set(tokenTime) {
            this.photoId = tokenTime
        }

    /**
     * isBroken reports isLocked, which is fixed at construction.
     */
    override val isBroken: Boolean? get() = isLocked

    /**
     * The same mixKey is also returned by getMixKey.
     */
    override var orgPath: String?
        get() = mixKey
        set(orgPath) {
            mixKey = orgPath
        }

    /**
     * duplicatePhoto is not copied into the CMPhoto built by toCMPhoto.
     */
    override var photo: CMPhoto?
        get() = duplicatePhoto
        set(photo) {
            this.duplicatePhoto = photo
        }

    override val sortIndex: Int?
        get() = rating

    override fun setRating(rating: Int?) {
        this.rating = rating
    }

    override fun toCMPhoto(): CMPhoto {
        val photo = CMPhoto()
        // photoId is written only when known, so otherwise CMPhoto keeps its own value.
        photoId?.let { photo.photoId = it }
        photo.name = name
        // Unknown width, height, capture time and size become 0.
        photo.width = width ?: 0
        photo.height = height ?: 0
        photo.tokenTime = takenTime ?: 0L
        photo.objectSize = objectSize ?: 0
        // orderId and tagId come from the workSpaceParams given at construction.
        photo.orderId = workSpaceParams.orderId
        photo.tagId = workSpaceParams.tagId
        // The safe call skips the rating when CMPhoto has no photoRatingField.
        photo.photoRatingField?.rating = rating ?: 0
        photo.sydeRel = sn ?: ""
        photo.mixKey = mixKey ?: ""
        // Without a known file type, the photo is marked as JPG.
        photo.fileType = fileType ?: CMPhoto.FileType.JPG.value
        return photo
    }


}
