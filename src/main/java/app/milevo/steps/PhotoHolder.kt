package app.milevo.steps

import app.photo2.Photo
import us.renbenix.pat360.basemodule.bean.CMPhoto

/**
 * A photo being imported with the stored record found for it, if any.
 */
interface PhotoHolder : Photo {
    val photo: CMPhoto?
}
