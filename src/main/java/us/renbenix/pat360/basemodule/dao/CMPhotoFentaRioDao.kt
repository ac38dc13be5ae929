/*
 * Link between a photo and its toning preset in cm_photo_ai_toning, holding the preset key and a
 * blend percentage. It is read by photo_id as a value or a Flow. The UPDATE calls affect existing
 * rows only, so creating a row needs insert. updateOrInsert chooses between them.
 */
package us.renbenix.pat360.basemodule.dao

import androidx.annotation.Keep
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import kotlinx.coroutines.flow.Flow

import us.renbenix.pat360.basemodule.bean.CMPhotoFentaRio

@Keep
@Dao
interface CMPhotoFentaRioDao {

    /**
     * Emits null when the photo has no row, and emits again on each table change.
     */
    @Query("SELECT * FROM cm_photo_ai_toning WHERE photo_id = :photoId")
    fun selectFlow(photoId: Long): Flow<CMPhotoFentaRio?>

    @Query("SELECT * FROM cm_photo_ai_toning WHERE photo_id = :photoId")
    fun select(photoId: Long): CMPhotoFentaRio?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(photoFace: CMPhotoFentaRio)

    /**
     * Removes the photo's link. A photo without one is a no-op.
     */
    @Query("DELETE FROM cm_photo_ai_toning WHERE photo_id = :photoId")
    fun delete(photoId: Long)

    /**
     * Changes the key only, so the stored blend stays as it was.
     */
    @Query("UPDATE cm_photo_ai_toning SET photo_key = :key WHERE photo_id = :photoId")
    fun updateKey(photoId: Long, key: String)

    /**
     * Sets the key and the blend in one statement.
     */
    @Query("UPDATE cm_photo_ai_toning SET photo_key = :key, blend = :blend WHERE photo_id = :photoId")
    fun updateKey(photoId: Long, key: String, blend: Int)

    /**
     * Changes the blend and keeps the current key.
     */
    @Query("UPDATE cm_photo_ai_toning SET blend = :blend WHERE photo_id = :photoId")
    fun updateBlend(photoId: Long, blend: Int)
}
