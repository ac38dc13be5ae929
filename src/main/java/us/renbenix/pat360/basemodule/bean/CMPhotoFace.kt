/*
 * Room entity that keeps a photo's face keypoint data as a single string, one row per photo.
 */
package us.renbenix.pat360.basemodule.bean

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * 人脸关键点信息,用于保存人脸关键点信息.
 */
@Keep
@Entity(
    tableName = "photo_face",
    foreignKeys = [ForeignKey(entity = CMPhoto::class, parentColumns = ["photoId"], childColumns = ["photoId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("photoId")]
)
/**
 * Keyed on photoId, and removed with its CMPhoto row.
 */
class CMPhotoFace(
    /*** 图片id */
    @PrimaryKey var photoId: Long,
    /*** 人脸关键点  */
    @ColumnInfo(name = "face_point") var facePoint: String = ""
) {
    /**
     * Gives photoId 0 and an empty facePoint.
     */
    constructor() : this(0L)
}
