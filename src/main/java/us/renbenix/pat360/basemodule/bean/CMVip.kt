package us.renbenix.pat360.basemodule.bean

import com.google.gson.annotations.SerializedName

/**
 * One picture of the VIP (pro plan) page: an id and its image URL. A data class, so the page's
 * list check (`==` on the fetched list) compares the items by value.
 */
data class CMVip(
    @SerializedName("id") val id: Int,
    @SerializedName("imageUrl") val imageUrl: String
)
