/*
 * Declares CMPhotoFace access keyed by photo id: a nullable lookup, its Flow form, and an insert.
 */
package us.renbenix.pat360.basemodule.dao

import androidx.annotation.Keep
import kotlinx.coroutines.flow.Flow
import us.renbenix.pat360.basemodule.bean.CMPhotoFace

@Keep
interface CMPhotoFaceDao {

    fun select(photoId: Long): CMPhotoFace?

    fun selectFlow(photoId: Long): Flow<CMPhotoFace?>

    fun insert(photoFace: CMPhotoFace)
}
