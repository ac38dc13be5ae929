/*
 * Room row for the table "banners" that Gson also fills from JSON. Identity depends on id alone,
 * so sets and maps keep one entry per id even when the other fields differ.
 */
package us.renbenix.pat360.basemodule.bean

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Keep
@Entity(tableName = "banners")
open class CMBanner(
    @PrimaryKey @SerializedName("id") var id: Int = 0,
    @SerializedName("type") var type: String,
    @SerializedName("status") var status: String,
    @SerializedName("url") var url: String,
    @SerializedName("remarks") var remarks: String,
    @SerializedName("images") var images: String,
    @SerializedName("updateTime") var updateTime: String = "",
) : CMBaseBean() {
    /**
     * Uses is, so a subclass instance with the same id also counts as equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is CMBanner && other.id == id
    }


    override fun hashCode(): Int {
        return id
    }

    /**
     * The printed name differs from the class name.
     */
    override fun toString(): String {
        return "FSBannerData(id=$id, type='$type', status='$status', url='$url', remarks='$remarks', images='$images', updateTime='$updateTime')"
    }


}
