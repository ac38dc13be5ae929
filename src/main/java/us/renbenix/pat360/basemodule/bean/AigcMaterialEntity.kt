package us.renbenix.pat360.basemodule.bean

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * AIGC素材实体 - 缓存的素材列表
 *
 * @property id 自增主键
 * @property materialId 素材唯一ID
 * @property materialName 素材名称
 * @property coverUrl 封面URL
 * @property categoryId 分类ID
 * @property categoryName 分类名称
 */
@Keep
@Entity(tableName = "aigc_materials")
data class AigcMaterialEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val materialId: String,
    val materialName: String,
    val coverUrl: String? = null,
    val categoryId: String,
    val categoryName: String
)
