package ops

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * The operational-position activities that carry photo-detection parameters, in groups; the
 * newest comes first.
 */
@Keep
class ImportablePhoto(
    @SerializedName("activities")
    val activities: List<OpsActivityGroup> = emptyList()
)

@Keep
class OpsActivityGroup(
    @SerializedName("activities")
    val activities: List<OpsActivity> = emptyList()
)

@Keep
class OpsActivity(
    @SerializedName("id")
    val id: String = ""
)
