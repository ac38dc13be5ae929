/*
 * Holds one AIGC material decoded by Gson; every field except id is nullable, and the helpers
 * below turn blank strings into null.
 */
package us.renbenix.pat360.obverio.lib.api.dto.aigc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AigcMaterialDetail(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String? = null,
    @SerializedName("cover") val cover: AigcMaterialCover? = null,
    @SerializedName("fieldCode") val fieldCode: String? = null,
    @SerializedName("hash") val hash: String? = null,
    @SerializedName("isVip") val isVip: Boolean? = null,
    @SerializedName("metadata") val metadata: String? = null,
    @SerializedName("modelID") val modelId: String? = null,
    @SerializedName("paramBindings") val paramBindings: String? = null,
    @SerializedName("params") val params: String? = null,
    @SerializedName("period") val period: AigcMaterialPeriod? = null,
    @SerializedName("summary") val summary: String? = null,
    @SerializedName("version") val version: String? = null,
    val categoryId: String? = null,
    val parentId: String? = null
) {
    /**
     * categoryId wins when non-blank, otherwise parentId; e.g. categoryId "  " with parentId "p1"
     * gives "p1", and both blank give null.
     */
    fun resolvedCategoryId(): String? = categoryId?.takeIf { it.isNotBlank() } ?: parentId?.takeIf { it.isNotBlank() }

    /**
     * Null when there is no cover, no url, or a blank url.
     */
    fun resolvedCoverUrl(): String? = cover?.url?.takeIf { it.isNotBlank() }

    /**
     * Returns the raw params string unparsed, or null when blank.
     */
    fun resolvedWorkflowJson(): String? = params?.takeIf { it.isNotBlank() }
}
