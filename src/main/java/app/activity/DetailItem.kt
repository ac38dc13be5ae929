/*
 * Gson model for a detail entry: each field is read from the JSON key of the same name, and tag
 * stays untyped so any JSON value fits.
 */
package app.activity

import com.google.gson.annotations.SerializedName

data class DetailItem(
    @SerializedName("fieldCode")
    val fieldCode: String,
    @SerializedName("hash")
    val hash: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("jsonString")
    val jsonString: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("parentId")
    val parentId: String,
    @SerializedName("tag")
    val tag: Any,
    @SerializedName("trackId")
    val trackId: String,
    @SerializedName("version")
    val version: String
)
