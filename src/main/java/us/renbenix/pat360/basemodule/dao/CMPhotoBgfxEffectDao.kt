/*
 * One background-effect row per photo in photo_bgfx_effect. A read by photoId returns null when
 * there is none. The write uses REPLACE, so saving again overwrites the row it conflicts with.
 */
package us.renbenix.pat360.basemodule.dao

import androidx.annotation.Keep
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import us.renbenix.pat360.basemodule.bean.CMPhotoBgfxEffect

@Keep
@Dao
interface CMPhotoBgfxEffectDao {

    @Query("SELECT * FROM photo_bgfx_effect WHERE photoId = :photoId")
    fun select(photoId: Long): CMPhotoBgfxEffect?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(effect: CMPhotoBgfxEffect)

}
