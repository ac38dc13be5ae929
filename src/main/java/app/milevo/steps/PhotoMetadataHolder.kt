package app.milevo.steps

import app.photo2.Photo
import us.renbenix.pat360.basemodule.bean.CMPhoto

/**
 * A photo whose rating (sortIndex) and lock flag (isBroken) RatingLockStep writes to its stored record.
 */
interface PhotoMetadataHolder : Photo {
    val photo: CMPhoto?
    val sortIndex: Int?
    val isBroken: Boolean?
}
