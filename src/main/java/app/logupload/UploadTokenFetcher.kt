/*
 * Requests upload credentials for an eTag and maps the response into an UploadAuth that holds the
 * available storage channels and the upload key.
 */
package app.logupload

import app.feedback.report.ReportApi
import upload.auth.AliAuth
import upload.auth.QiniuAuth
import upload4.UploadAuth
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.awaitLogged

class UploadTokenFetcher : ReportApi {

    override suspend fun fetchUploadAuth(eTag: String): UploadAuth {
        val response = CMApi.api.reportUploadToken(eTag).awaitLogged()
        // listOfNotNull keeps only the channels the response included, so the list may hold Qiniu,
        // Ali, both or neither. A null response gives an empty list.
        val channels = listOfNotNull(
            response?.qiniu?.run {
                QiniuAuth(
                    expire = expire,
                    scopeKey = scopeKey ?: "",
                    token = token,
                    uploadUrl = url,
                )
            },
            response?.ali?.run {
                AliAuth(
                    accessKeyId = accessKeyId,
                    accessKeySecret = accessKeySecret,
                    securityToken = securityToken,
                    expiration = expiration,
                    bucket = bucket,
                    region = region,
                    endpoint = endpoint,
                )
            },
        )
        return UploadAuth(
            channels = channels,
            uploadKey = response?.uploadKey ?: "",
        )
    }
}
