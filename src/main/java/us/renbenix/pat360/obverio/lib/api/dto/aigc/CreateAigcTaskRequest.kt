/*
 * Pairs a required material id with a non-null list of original etags.
 */
package us.renbenix.pat360.obverio.lib.api.dto.aigc

import androidx.annotation.Keep

@Keep
data class CreateAigcTaskRequest(
    val materialId: String,
    val originalEtags: List<String>
)
