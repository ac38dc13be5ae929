package us.renbenix.pat360.obverio.helper

import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.CMBaseResponse
import us.renbenix.pat360.obverio.lib.api.bean.AuthEntity

class RetoucherUploadAuth : IUploadAuth {
    override suspend fun getPhotoUploadAuth(
        orderId: String?,
        eTag: String?,
        originalETag: String?,
        tagId: String?,
        remotePhotoId: String?,
        token: String?
    ): CMBaseResponse<AuthEntity?> {
        // Arguments are passed by position, so their order must match the getRetoucherUploadAuth
        // signature; a missing value goes as an empty field.
        return CMApi.getApi().getRetoucherUploadAuth(orderId.orEmpty(), eTag.orEmpty(), tagId.orEmpty(), remotePhotoId.orEmpty(), token.orEmpty())
    }
}
