/*
 * Holds the immutable set of photo filter values, where every field defaults to "no filter"
 * (nulls, ALL, false).
 */
package photoscreen

import us.renbenix.pat360.obverio.redux.action.photo.CMActionShowPhoto

data class PhotoScreenCondition(
    val serialNumber: String? = null,
    val uploaderUid: String? = null,
    val photoUploadStatus: CMActionShowPhoto.UploadStatus = CMActionShowPhoto.UploadStatus.ALL,
    val briviMex: Boolean = false,
    val onlyRatingOrLock: Boolean = false) {

    /**
     * Log text uses the label CMPhotoScreenCondition and "sn" for serialNumber.
     */
    override fun toString() =
        "CMPhotoScreenCondition(sn=$serialNumber, uploaderUid=$uploaderUid, photoUploadStatus=$photoUploadStatus" +
            ", briviMex=$briviMex, onlyRatingOrLock=$onlyRatingOrLock)"
}
