package upload.auth

import uploadrequest.UploadRequest

/**
 * Aliyun OSS channel of an upload auth: the STS credentials, bucket, region and endpoint.
 */
data class AliAuth(
    val accessKeyId: String,
    val accessKeySecret: String,
    val securityToken: String,
    val expiration: String,
    val bucket: String,
    val region: String,
    val endpoint: String,
) : UploadRequest
