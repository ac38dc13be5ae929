package app.milevo.steps

import app.photo2.Photo
import us.renbenix.pat360.basemodule.bean.CMPhoto

/**
 * A camera photo with its stored record, the camera id and the camera's photo index (handler).
 */
interface PhotoHolderCm : Photo {
    val photo: CMPhoto?
    val cameraId: String?
    val photoIndex: Int?
}
