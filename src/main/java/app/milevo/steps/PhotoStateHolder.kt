package app.milevo.steps

import app.photo2.Photo
import us.renbenix.pat360.basemodule.bean.CMPhoto

/**
 * A photo that the rating filter marks NORMAL or HIDE before it is stored.
 */
interface PhotoStateHolder : Photo {
    val sortIndex: Int?
    val isBroken: Boolean?
    var photoState: CMPhoto.State
    fun toCMPhoto(): CMPhoto
}
