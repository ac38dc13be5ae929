package us.renbenix.pat360.obverio.helper

import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.CMBaseResponse
import us.renbenix.pat360.obverio.lib.api.bean.AuthEntity

class PhotographerUploadAuth : IUploadAuth {
    override suspend fun getPhotoUploadAuth(
        orderId: String?,
        eTag: String?,
        originalETag: String?,
        tagId: String?,
        remotePhotoId: String?,
        token: String?
    ): CMBaseResponse<AuthEntity> {
        // Sends orderId, eTag and tagId by position, and remotePhotoId and token by name, to
        // getPhotoUploadAuth2.
        return CMApi.getApi().getPhotoUploadAuth2(orderId, eTag, tagId, remotePhotoId = remotePhotoId, token = token)
    }
}
