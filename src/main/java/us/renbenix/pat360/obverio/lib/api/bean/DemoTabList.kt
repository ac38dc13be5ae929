/*
 * Wraps the JSON "list" array of DemoTab entries and defaults to an empty list.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class DemoTabList(
    @SerializedName("list")
    val list: List<DemoTab> = emptyList()
) {
    override fun toString(): String = "DemoTabList(list=$list)"
}
