package app.activity

import com.google.gson.annotations.SerializedName

/**
 * Data-class equality and hashing also compare period, which parsed instances leave null.
 */
data class ActivityItem(
    @SerializedName("activities")
    val activities: List<Activity>,
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    // Never filled from JSON, so it stays null on parsed instances.
    @Transient
    val period: Any
)
