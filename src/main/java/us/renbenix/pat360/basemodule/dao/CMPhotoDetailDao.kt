/*
 * Declares CMPhotoDetail access keyed by photo id: a nullable lookup, its Flow form, and an
 * insert.
 */
package us.renbenix.pat360.basemodule.dao

import androidx.annotation.Keep
import kotlinx.coroutines.flow.Flow
import us.renbenix.pat360.basemodule.bean.CMPhotoDetail

@Keep
interface CMPhotoDetailDao {

    fun select(photoId: Long): CMPhotoDetail?

    fun selectFlow(photoId: Long): Flow<CMPhotoDetail?>

    fun insert(photoFace: CMPhotoDetail)

    /**
     * The back update writes the manual resolution and file size, and the live update writes the
     * auto pair, both for the given photo id.
     */
    fun updateJpbBackPhotoDetail(
        photoId: Long,
        manualResolution: String,
        manualFileSize: String
    )

    fun updateJpbLivePhotoDetail(
        photoId: Long,
        autoResolution: String,
        autoFileSize: String
    )
}
