package app.importable

import app.milevo.steps.CameraObjectInfo
import app.milevo.steps.ImportPhotoHolder
import app.milevo.steps.OrgPathHolder
import app.milevo.steps.PhotoHolder
import app.milevo.steps.PhotoHolderCm
import app.milevo.steps.PhotoMetadataHolder
import app.milevo.steps.PhotoMetadataSource
import app.milevo.steps.PhotoRecord
import app.milevo.steps.PhotoStateHolder
import app.milevo.steps.TokenTimeProvider
import app.milevo.steps.TokenTimeSource
import app.photo2.ImportablePhotoFactory
import app.photo2.WorkSpaceParams
import com.drew.metadata.Metadata as ImageMetadata
import milevo.DateTakenPhoto
import milevo.DimensionPhoto
import milevo.MetadataPhoto
import milevo.RatingPhoto
import us.renbenix.lib.ptp.api.RemoteObjectInfo
import us.renbenix.pat360.basemodule.bean.CMPhoto

/**
 * A camera photo waiting to be imported, known at first only by its object handle. The import
 * steps fill in its fields through the interfaces it implements (object info, the downloaded
 * file, metadata, rating, the stored record), and toCMPhoto turns it into the stored record.
 */
class PhotoItem(
    override val objectHandle: Int,
    override val workSpaceParams: WorkSpaceParams
) : CameraObjectInfo,
    MetadataPhoto,
    DateTakenPhoto,
    PhotoMetadataSource,
    PhotoRecord,
    DimensionPhoto,
    RatingPhoto,
    PhotoStateHolder,
    PhotoMetadataHolder,
    PhotoHolderCm,
    PhotoHolder,
    OrgPathHolder,
    ImportPhotoHolder,
    TokenTimeProvider,
    TokenTimeSource {

    override var name: String = objectHandle.toString()
    override var sydeRel2: String? = null
    override var remoteInfo: RemoteObjectInfo? = null
    override var captureTime: Long? = null
    override var objectSize: Int? = null
    override var fileType: Int? = null
    override var selected: Boolean = false

    /**
     * The local file the photo was downloaded to; empty until CameraMileVoStep has run.
     */
    override var sourceKey: String = ""
    override var metadata: ImageMetadata? = null
    override var sydeRel: String? = null
    override var photo: CMPhoto? = null
    override var photoState: CMPhoto.State = CMPhoto.State.NORMAL
    override var orgPath: String? = null
    override var tokenTime2: Long? = null

    private var width: Int? = null
    private var height: Int? = null
    private var rating: Int? = null

    override fun setTokenTime(time: Long?) {
        captureTime = time
    }

    override fun setWidth(width: Int?) {
        this.width = width
    }

    override fun setHeight(height: Int?) {
        this.height = height
    }

    override fun setRating(rating: Int?) {
        this.rating = rating
    }

    override val sortIndex: Int? get() = rating

    override val isBroken: Boolean get() = selected

    /**
     * The id of the stored record, set once PhotoInserter has written it.
     */
    override val tokenTime: Long? get() = tokenTime2

    override val cameraId: String? get() = sydeRel2

    override val photoIndex: Int get() = objectHandle

    /**
     * Unset fields become 0, the empty string or JPG. The record id is copied only when set.
     */
    override fun toCMPhoto(): CMPhoto {
        val photo = CMPhoto()
        tokenTime2?.let { photo.photoId = it }
        photo.name = name
        photo.width = width ?: 0
        photo.height = height ?: 0
        photo.tokenTime = captureTime ?: 0L
        photo.objectSize = objectSize ?: 0
        photo.objectHandler = objectHandle.toLong()
        photo.cameraId = sydeRel2 ?: ""
        photo.orderId = workSpaceParams.orderId
        photo.tagId = workSpaceParams.tagId
        photo.state = photoState
        photo.photoRatingField?.rating = rating ?: 0
        photo.photoRatingField?.isLocked = selected
        photo.sydeRel = sydeRel ?: ""
        photo.mixKey = orgPath ?: ""
        photo.fileType = fileType ?: CMPhoto.FileType.JPG.value
        return photo
    }

    companion object {
        /**
         * The factory that builds the photo of one camera object handle.
         */
        fun factory(objectHandle: Int): ImportablePhotoFactory<PhotoItem> =
            object : ImportablePhotoFactory<PhotoItem> {
                override fun toImportablePhoto(workSpaceParams: WorkSpaceParams): PhotoItem =
                    PhotoItem(objectHandle, workSpaceParams)
            }
    }

    override fun toString(): String {
        return "PhotoItem(objectHandle=$objectHandle, name=$name, captureTime=$captureTime, objectSize=$objectSize, fileType=$fileType, workSpaceParams=$workSpaceParams)"
    }
}
