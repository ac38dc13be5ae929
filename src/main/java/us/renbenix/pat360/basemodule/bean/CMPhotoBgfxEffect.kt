/*
 * Room entity that stores one JSON string of filter operations per photo. Rows are deleted with
 * their CMPhoto row.
 */
package us.renbenix.pat360.basemodule.bean

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * 用于保存滤镜效果的操作json
 */
@Keep
@Entity(
    tableName = "photo_bgfx_effect",
    foreignKeys = [ForeignKey(entity = CMPhoto::class, parentColumns = ["photoId"], childColumns = ["photoId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("photoId")]
)
/**
 * photoId is the primary key, so each photo has at most one effect row.
 */
data class CMPhotoBgfxEffect(
    @PrimaryKey var photoId: Long = 0,
    val effectJson: String = ""
) :
    CMBaseBean()
