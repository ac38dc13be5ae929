/*
 * Room access to the single adjustment row of a photo in cm_adjust. A read by photo_id returns
 * null when there is none. The insert replaces any conflicting row, and the delete goes by the
 * entity's primary key.
 */
package us.renbenix.pat360.basemodule.dao

import androidx.annotation.Keep
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import us.renbenix.pat360.basemodule.bean.CMAdjust

@Keep
@Dao
interface CMAdjustDao {

    @Query(""" SELECT * FROM cm_adjust WHERE photo_id = :photoId """)
    fun select(photoId: Long): CMAdjust?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(adjust: CMAdjust)

    @Delete
    fun delete(adjust: CMAdjust)
}
