package app.activity

import com.google.gson.annotations.SerializedName

/**
 * Gson sets fields reflectively, so a key missing from the JSON can leave a non-null property
 * null.
 */
data class Activity(
    @SerializedName("children")
    val children: List<Any?>,
    @SerializedName("fieldCode")
    val fieldCode: String,
    @SerializedName("hash")
    val hash: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    // Never filled from JSON, so it stays null on parsed instances.
    @Transient
    val period: Any,
    @SerializedName("trackId")
    val trackId: String,
    @SerializedName("version")
    val version: String
)
