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
    ): CMBaseResponse<AuthEntity?> {
        // Sends orderId, eTag and tagId by position, and remotePhotoId and token by name, to
        // getPhotoUploadAuth; a missing value goes as an empty field.
        return CMApi.getApi().getPhotoUploadAuth(orderId.orEmpty(), eTag.orEmpty(), tagId.orEmpty(), remotePhotoId = remotePhotoId.orEmpty(), token = token.orEmpty())
    }
}
