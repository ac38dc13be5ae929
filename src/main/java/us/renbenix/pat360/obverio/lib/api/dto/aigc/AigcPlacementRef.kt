/*
 * Gson-mapped reference to one placement by its id, with an optional category id that stays null
 * when absent.
 */
package us.renbenix.pat360.obverio.lib.api.dto.aigc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AigcPlacementRef(
    @SerializedName("id")
    val id: String,
    @SerializedName("categoryId")
    val categoryId: String? = null,
)
