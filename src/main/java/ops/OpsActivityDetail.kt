package ops

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * The details of operational-position activities; each carries its parameters as a JSON string.
 */
@Keep
class OpsActivityDetail(
    @SerializedName("details")
    val details: List<OpsActivityDetailItem> = emptyList()
)

@Keep
class OpsActivityDetailItem(
    @SerializedName("jsonString")
    val jsonString: String = ""
)
