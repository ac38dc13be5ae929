package us.renbenix.pat360.obverio.lib.api.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * One category of the demo (sample) orders: its id keys the order pages, its name is the tab's text.
 */
@Keep
class DemoTab(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("name")
    val name: String? = null
) {
    override fun toString(): String = "DemoTab(id=$id, name=$name)"
}
