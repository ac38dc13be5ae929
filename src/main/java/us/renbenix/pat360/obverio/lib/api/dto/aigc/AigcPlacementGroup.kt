/*
 * Groups placement references under the JSON key "items", which may be null.
 */
package us.renbenix.pat360.obverio.lib.api.dto.aigc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AigcPlacementGroup(
    @SerializedName("items") val items: List<AigcPlacementRef>? = null
)
