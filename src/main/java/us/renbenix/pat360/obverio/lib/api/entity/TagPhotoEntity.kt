/*
 * Photo-in-tag record mapped from JSON, where every value, including width and height, is a
 * mutable string with a default.
 */
package us.renbenix.pat360.obverio.lib.api.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The property scalar is filled from the JSON key oid; as a plain class, equality compares
 * identity, not field contents.
 */
@Keep
class TagPhotoEntity(
    @SerializedName("oid") var scalar: String = "",
    @SerializedName("tagID") var tagID: String = "",
    @SerializedName("etag") var etag: String = "",
    @SerializedName("width") var width: String = "",
    @SerializedName("height") var height: String = "",
    @SerializedName("createDateTime") var createDateTime: String = "",
    @SerializedName("type") var type: String = "",
    @SerializedName("cartType") var cartType: String = "",
    @SerializedName("tagName") var tagName: String = ""
)
