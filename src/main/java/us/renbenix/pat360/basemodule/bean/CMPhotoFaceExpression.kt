package us.renbenix.pat360.basemodule.bean

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * 人脸表情识别数据
 * @property primaryKey 唯一标识
 * @property photoId 图片id
 * @property x 中心点坐标x
 * @property y 中心点坐标y
 * @property monthTooWide 嘴巴过大
 * @property monthShapeCrying 哭脸/哭嘴
 * @property closeEyes 闭眼
 * @property strabismusOfEyes 斜视
 */
@Keep
@Entity(
    tableName = "photo_face_expression",
    foreignKeys = [ForeignKey(entity = CMPhoto::class, parentColumns = ["photoId"], childColumns = ["photoId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("photoId")]
)
data class CMPhotoFaceExpression(
    @PrimaryKey(autoGenerate = true) var primaryKey: Long = 0,
    var photoId: Long,
    var x: Float,
    var y: Float,
    var monthTooWide: Boolean,
    var monthShapeCrying: Boolean,
    var closeEyes: Boolean,
    var strabismusOfEyes: Boolean
)
