package app.milevo.steps

import app.photo2.Photo
import us.renbenix.lib.ptp.api.RemoteObjectInfo

/**
 * A photo that still lies on the camera: its object handle, and what RemotePhotoInfoLoader reads
 * from the camera's object info.
 */
interface CameraObjectInfo : Photo {
    val objectHandle: Int
    /**
     * The serial number of the camera the photo comes from.
     */
    var sydeRel2: String?
    var remoteInfo: RemoteObjectInfo?
    var captureTime: Long?
    var objectSize: Int?
    var fileType: Int?
    /**
     * The photo is protected (locked) on the camera.
     */
    var selected: Boolean
}
