/*
 * Face-expression scores per photo in cm_face_expression. Reads return only the three highest
 * percentages. Writes go through a guarded insert that first drops entries whose photo row no
 * longer exists in photo, then swallows any insert error.
 */
package us.renbenix.pat360.basemodule.dao

import androidx.annotation.Keep
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import kotlinx.coroutines.flow.Flow

import us.renbenix.pat360.basemodule.bean.CMPhotoFaceExpression

@Keep
@Dao
interface CMFaceExpressionDao {

    /**
     * Top three by percent. With five stored scores, the lowest two are never emitted. Emits again
     * on each table change.
     */
    @Query(""" SELECT * FROM cm_face_expression WHERE photo_id = :photoId ORDER BY percent DESC LIMIT 3 """)
    fun selectFlow(photoId: Long): Flow<List<CMPhotoFaceExpression>>

    @Query(""" SELECT * FROM cm_face_expression WHERE photo_id = :photoId ORDER BY percent DESC LIMIT 3 """)
    suspend fun select(photoId: Long): List<CMPhotoFaceExpression>

    /**
     * True when a photo row with this id exists.
     */
    @Query("""SELECT EXISTS(SELECT 1 FROM photo WHERE photo_id = :photoId) """)
    suspend fun checkPhotoExists(photoId: Long): Boolean

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(photoFaceExpression: List<CMPhotoFaceExpression>)

    /**
     * Checks each entity with its own query, so ten entities cost ten lookups before the insert.
     * An all-invalid input still calls insert with an empty list.
     */
    suspend fun insertFaceExpressionSafely(photoFaceExpression: List<CMPhotoFaceExpression>) {
        val validEntities = photoFaceExpression.filter { checkPhotoExists(it.photoId) }
        // Any exception thrown by insert is caught and discarded, so the caller gets no signal of
        // failure.
        runCatching { insert(validEntities) }
    }
}
