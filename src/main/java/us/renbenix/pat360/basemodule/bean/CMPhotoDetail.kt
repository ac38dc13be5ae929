/*
 * Room entity that stores a photo's resolution and file size as strings, with separate manual-edit
 * and auto-edit values, one row per photo.
 */
package us.renbenix.pat360.basemodule.bean

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * 用于保存图片详情.
 */
@Keep
@Entity(
    tableName = "photo_detail",
    foreignKeys = [ForeignKey(entity = CMPhoto::class, parentColumns = ["photoId"], childColumns = ["photoId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("photoId")]
)
/**
 * photoId is both the primary key and a cascading foreign key to CMPhoto, so deleting the photo
 * removes this row. Every parameter has a default, so a no-argument constructor exists.
 */
class CMPhotoDetail(
    /*** 图片id */
    @PrimaryKey var photoId: Long = 0,
    /*** 手动编辑分辨率 */
    @ColumnInfo(name = "manual_resolution") var manualResolution: String = "",
    /*** 手动编辑大小 */
    @ColumnInfo(name = "manual_file_size") var manualFileSize: String = "",
    /*** 自动编辑分辨率 */
    @ColumnInfo(name = "auto_resolution") var autoResolution: String = "",
    /*** 自动编辑文件大小  */
    @ColumnInfo(name = "auto_file_size") var autoFileSize: String = ""
)
