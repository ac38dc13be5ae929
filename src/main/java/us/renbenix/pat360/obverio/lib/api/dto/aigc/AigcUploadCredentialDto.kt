/*
 * Pairs an upload key with the credential object that comes with it.
 */
package us.renbenix.pat360.obverio.lib.api.dto.aigc

import androidx.annotation.Keep

@Keep
data class AigcUploadCredentialDto(
    val uploadKey: String,
    val credential: AigcOssCredentialDto,
)
