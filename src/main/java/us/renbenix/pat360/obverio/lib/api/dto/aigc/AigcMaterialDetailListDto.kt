/*
 * Wraps material details under the JSON key "items", which is null when absent.
 */
package us.renbenix.pat360.obverio.lib.api.dto.aigc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AigcMaterialDetailListDto(
    @SerializedName("items") val items: List<AigcMaterialDetail>? = null
)
