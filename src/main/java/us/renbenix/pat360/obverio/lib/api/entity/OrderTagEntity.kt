/*
 * Tag record read from the JSON keys id, name, total and sort, with id defaulting to "0" and total
 * kept as a string rather than a number.
 */
package us.renbenix.pat360.obverio.lib.api.entity

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class OrderTagEntity(
    @SerializedName("id") var id: String = "0",
    @SerializedName("name") var name: String = "",
    @SerializedName("total") var total: String = "",
    @SerializedName("sort") var sort: Int = 0,
    @Expose(serialize = false, deserialize = false) var photoCount: Int = 0
) {
    /**
     * Replaces the generated data-class text with one that quotes each string field.
     */
    override fun toString(): String {
        return "OrderTagEntity(id='$id', name='$name', total='$total', sort=$sort, photoCount=$photoCount)"
    }
}
