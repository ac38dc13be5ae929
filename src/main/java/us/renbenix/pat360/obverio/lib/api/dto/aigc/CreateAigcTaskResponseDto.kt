/*
 * Only taskId is required; the other task id, status, counts and result etags default to null.
 */
package us.renbenix.pat360.obverio.lib.api.dto.aigc

import androidx.annotation.Keep

@Keep
data class CreateAigcTaskResponseDto(
    val taskId: String,
    val aepTaskId: String? = null,
    val status: String? = null,
    val used: Int? = null,
    val limit: Int? = null,
    val resultEtags: List<String>? = null,
)
