package app.milevo.steps

import app.photo2.Photo
import us.renbenix.pat360.basemodule.bean.CMPhoto

/**
 * A photo that the insert steps turn into a stored record; tokenTime2 receives the stored photo id.
 */
interface ImportPhotoHolder : Photo {
    val photo: CMPhoto?
    var tokenTime2: Long?
    fun toCMPhoto(): CMPhoto
}
