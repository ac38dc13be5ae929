/*
 * Gson-mapped wrapper for a list of placement groups; items stays null when the JSON lacks that
 * key.
 */
package us.renbenix.pat360.obverio.lib.api.dto.aigc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AigcPlacementListDto(
    @SerializedName("items")
    val items: List<AigcPlacementGroup>? = null,
)
