package app.milevo.steps

import app.photo2.Photo
import us.renbenix.pat360.basemodule.bean.CMPhoto

/**
 * A photo being imported that a duplicate resolver may attach an already stored record to.
 */
interface PhotoRecord : Photo {
    var photo: CMPhoto?
}
