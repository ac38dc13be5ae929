/*
 * Callback that CMPhotoUploadManager fans out: progress value, photo, its upload type and upload
 * entity.
 */
package us.renbenix.pat360.obverio.manager

import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.lib.api.entity.UploadEntity

interface OnPhotoUploadListener {
    fun onUpload(
        process: Float,
        photo: CMPhoto,
        uploadType: CMPhoto.UploadType,
        uploadEntity: UploadEntity
    )
}
