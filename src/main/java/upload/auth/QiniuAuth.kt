package upload.auth

import uploadrequest.UploadRequest

/**
 * Qiniu channel of an upload auth: the upload token the server signed for the key.
 */
data class QiniuAuth(
    val expire: Long,
    val scopeKey: String,
    val token: String,
    val uploadUrl: String,
) : UploadRequest
