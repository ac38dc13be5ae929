/*
 * Begin and end Long values of a material's period; either may be null.
 */
package us.renbenix.pat360.obverio.lib.api.dto.aigc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AigcMaterialPeriod(
    @SerializedName("begin") val begin: Long? = null,
    @SerializedName("end") val end: Long? = null
)
