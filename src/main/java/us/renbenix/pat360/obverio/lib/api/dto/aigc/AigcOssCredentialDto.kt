package us.renbenix.pat360.obverio.lib.api.dto.aigc

import androidx.annotation.Keep

/**
 * AIGC 的 OSS STS 临时凭证。
 */
@Keep
data class AigcOssCredentialDto(
    val accessKeyId: String,
    val accessKeySecret: String,
    val securityToken: String,
    val expiration: String,
    val bucket: String,
    val region: String,
    val endpoint: String
)
