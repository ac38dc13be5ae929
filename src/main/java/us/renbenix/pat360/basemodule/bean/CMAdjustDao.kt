/*
 * Gives Room access to CMAdjust rows keyed by photoId, with separate single-column updates for
 * enhanceFace and enhanceSkin.
 */
package us.renbenix.pat360.basemodule.bean

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CMAdjustDao {
    /**
     * IGNORE leaves an existing row unchanged when the insert conflicts.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(adjust: CMAdjust)

    @Delete
    fun delete(adjust: CMAdjust)

    /**
     * Returns null when no row has this photoId.
     */
    @Query("select * from CMAdjust where photoId = :arg0")
    fun select(photoId: Long): CMAdjust?

    @Query("update CMAdjust set enhanceFace = :arg1 where photoId = :arg0")
    fun updateFace(photoId: Long, enhanceFace: Float)

    @Query("update CMAdjust set enhanceSkin = :arg1 where photoId = :arg0")
    fun updateSkin(photoId: Long, enhanceSkin: Float)
}
