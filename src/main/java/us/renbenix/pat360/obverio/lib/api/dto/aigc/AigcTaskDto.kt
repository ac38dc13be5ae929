/*
 * Holds one AIGC task record: its identifiers, status, error message, source and result etag
 * lists, storage fields and timestamps. No field carries @SerializedName, so any reflection-based
 * JSON mapping matches keys to these property names, and @Keep stops shrinking from renaming them.
 */
package us.renbenix.pat360.obverio.lib.api.dto.aigc

import androidx.annotation.Keep

@Keep
data class AigcTaskDto(
    val id: String = "",
    val taskId: String? = null,
    val uid: String? = null,
    val orderId: String? = null,
    val photoId: Long = 0L,
    val materialId: String? = null,
    val modelId: String? = null,
    val status: String? = null,
    val aepTaskId: String? = null,
    val originalEtags: List<String>? = null,
    val resultEtags: List<String>? = null,
    val errMsg: String? = null,
    val name: String? = null,
    val createdAt: Long? = null,
    val updatedAt: Long? = null,
    val finishedAt: Long? = null,
    val ossType: Int? = null,
    val bucket: String? = null,
    val expiredTime: Long? = null,
    val costTime: Double? = null,
)
