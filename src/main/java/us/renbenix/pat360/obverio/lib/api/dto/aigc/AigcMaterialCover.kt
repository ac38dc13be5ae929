package us.renbenix.pat360.obverio.lib.api.dto.aigc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A material's cover image.
 */
@Keep
data class AigcMaterialCover(
    @SerializedName("url") val url: String? = null
)
