/*
 * Exposes file type, capture time and sydeRel, and accepts a stored CMPhoto.
 */
package app.milevo.steps

import app.photo2.Photo
import us.renbenix.pat360.basemodule.bean.CMPhoto

interface NewImportablePhoto : Photo {
    val fileType: Int?
    val captureTime: Long?
    val sydeRel: String?
    fun updatePhoto(photo: CMPhoto)
}
