/*
 * Room entity for table photo_ai_toning, holding one toning setting per photo. Its rows are
 * deleted with their CMPhoto row.
 */
package us.renbenix.pat360.basemodule.bean

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * @description: 调色
 */
@Keep
@Entity(
    tableName = "photo_ai_toning",
    foreignKeys = [ForeignKey(entity = CMPhoto::class, parentColumns = ["photoId"], childColumns = ["photoId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("photoId")]
)
/**
 * Since photoId is both primary and foreign key, each photo has at most one row here. The blend
 * default of 100 also applies in the database column.
 */
data class CMPhotoFentaRio(
    @PrimaryKey var photoId: Long = 0,
    @ColumnInfo(name = "ai_toning_id") var fentaRioId: Int = 0,
    var key: String = "",
    /**
     * 融合度
     */
    @ColumnInfo(defaultValue = "100") var blend: Int = 100,
)
