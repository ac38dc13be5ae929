/*
 * Room access to the toning presets in table_ai_toning and their link to photos. The list queries
 * hide soft-deleted rows (is_delete = 0) and put the highest sort first. The lookups by id, by key
 * and by photo do not filter out deleted rows. The update queries match on ai_toning_key, so they
 * change every row that shares a key.
 */
package us.renbenix.pat360.basemodule.dao

import androidx.annotation.Keep
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import us.renbenix.pat360.basemodule.bean.CMAIToning

@Keep
@Dao
interface CMAIToningDao {

    /**
     * Blocking twin of the suspend query that follows. Both return the same rows in the same
     * order.
     */
    @Query("SELECT * FROM table_ai_toning WHERE is_delete = 0 ORDER BY sort DESC")
    fun listAllFentaRio(): List<CMAIToning>

    @Query("SELECT * FROM table_ai_toning WHERE is_delete = 0 ORDER BY sort DESC")
    suspend fun listAllFentaRioSuspend(): List<CMAIToning>

    /**
     * A filterSortId of -1, the default, turns the category test off and returns every non-deleted
     * row. Any other value keeps only rows whose f_sort equals it. For example, 3 returns just the
     * f_sort = 3 rows.
     */
    @Query(
        """ SELECT * FROM table_ai_toning
             WHERE is_delete = 0
               AND (:filterSortId = -1 OR f_sort = :filterSortId)
            ORDER BY sort DESC
        """,
    )
    fun listAllSortedFentaRio(filterSortId: Int = -1): List<CMAIToning>

    /**
     * Returns null when no row has this id. A soft-deleted row is still returned.
     */
    @Query(""" SELECT * FROM table_ai_toning WHERE ai_toning_id = :fentaRioId """)
    fun select(fentaRioId: Int): CMAIToning?

    @Query(""" SELECT * FROM table_ai_toning WHERE ai_toning_key = :fentaRioKey ORDER BY sort ASC LIMIT 1 """)
    fun select(fentaRioKey: String): CMAIToning?

    @Query(
        """ SELECT t.*
              FROM table_ai_toning t
              INNER JOIN cm_photo_ai_toning p ON p.photo_key = t.ai_toning_key
             WHERE p.photo_id = :photoId
          ORDER BY t.sort ASC LIMIT 1
        """,
    )
    /**
     * Joins through cm_photo_ai_toning.photo_key, so the match is made on the stored key, not on
     * an id. When several rows share the key, the lowest sort wins, which is the opposite of the
     * list order. Returns null if the photo has no toning row.
     */
    fun selectByPhotoId(photoId: Long): CMAIToning?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertIgnoreSuspend(fentaRio: List<CMAIToning>)

    /**
     * REPLACE deletes the conflicting row and writes this one in its place, so no field of the old
     * row survives.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(fentaRio: CMAIToning)

    @Delete
    fun delete(fentaRio: CMAIToning)

    /**
     * Sets the same sort on every row carrying this key.
     */
    @Query("""UPDATE table_ai_toning SET sort = :sortId WHERE ai_toning_key = :fentaRioKey""")
    suspend fun updateAiSortSync(sortId: Int, fentaRioKey: String)

    /**
     * Overwrites only the content columns. sort, is_delete and is_new_toning keep their values,
     * and a key that matches no row changes nothing.
     */
    @Query("UPDATE table_ai_toning SET name = :name, icon_url = :iconUrl, bin_url = :binUrl, update_time = :updateTime, " + "scene = :scene, resource_desc = :desc, param = :param WHERE ai_toning_key = :fentaRioKey")
    fun updateAiFilter(
        fentaRioKey: String,
        name: String,
        iconUrl: String,
        binUrl: String,
        updateTime: String,
        scene: String,
        desc: String,
        param: String,
    )

    /**
     * Flips the new marker on every row with this key.
     */
    @Query("UPDATE table_ai_toning SET is_new_toning = :isNewToning WHERE ai_toning_key = :fentaRioKey")
    fun updateFentaRioNewState(isNewToning: Boolean, fentaRioKey: String)
}
