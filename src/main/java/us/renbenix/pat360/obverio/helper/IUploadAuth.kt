/*
 * Declares one suspend call that requests upload authorization for a photo; implementations choose
 * which API endpoint receives the fields.
 */
package us.renbenix.pat360.obverio.helper

import us.renbenix.pat360.obverio.lib.api.CMBaseResponse
import us.renbenix.pat360.obverio.lib.api.bean.AuthEntity

interface IUploadAuth {
    suspend fun getPhotoUploadAuth(
        orderId: String?,
        eTag: String?,
        originalETag: String?,
        tagId: String?,
        remotePhotoId: String?,
        token: String?
    ): CMBaseResponse<AuthEntity?>
}
