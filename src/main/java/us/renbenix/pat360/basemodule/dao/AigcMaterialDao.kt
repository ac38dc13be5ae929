/*
 * Room DAO for the cached material list in aigc_materials, read in id order either as a Flow that
 * re-emits on table changes or as a single suspend query, and rewritten wholesale inside one
 * transaction.
 */
package us.renbenix.pat360.basemodule.dao

import androidx.annotation.Keep
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import us.renbenix.pat360.basemodule.bean.AigcMaterialEntity

@Keep
@Dao
interface AigcMaterialDao {

    @Query("SELECT * FROM aigc_materials ORDER BY id")
    fun observeMaterials(): Flow<List<AigcMaterialEntity>>

    @Query("SELECT * FROM aigc_materials ORDER BY id")
    suspend fun getMaterialsOnce(): List<AigcMaterialEntity>

    /**
     * Rows whose id clashes with an existing row overwrite it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMaterials(materials: List<AigcMaterialEntity>)

    @Query("DELETE FROM aigc_materials")
    suspend fun deleteAllMaterials()

    /**
     * 替换全部素材（删除旧数据 + 插入新数据）
     */
    @Transaction
    suspend fun replaceMaterials(materials: List<AigcMaterialEntity>) {
        // Clearing first inside the transaction leaves no stale rows, and an empty list leaves the
        // table empty.
        deleteAllMaterials()
        if (materials.isNotEmpty()) {
            insertMaterials(materials)
        }
    }
}
