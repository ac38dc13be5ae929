/*
 * Describes one credit shop item as nine string fields that Gson reads from JSON and that pass
 * between Android components as a Parcelable. writeToParcel writes the strings in a fixed order,
 * the parcel constructor reads them back in that same order, and CREATOR rebuilds instances
 * through that constructor.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CreditGoods(
        @SerializedName("coverUrl")
        val coverUrl: String = "",

        @SerializedName("contentUrl")
        val contentUrl: String = "",

        @SerializedName("price")
        val price: String = "",

        @SerializedName("goodsId")
        val goodsId: String = "",

        @SerializedName("num")
        val num: String = "",

        @SerializedName("name")
        val name: String = "",

        @SerializedName("id")
        val id: String = "",

        @SerializedName("type")
        val type: String = "",

        @SerializedName("points")
        val points: String = ""
) : Parcelable {
    /**
     * Reads the strings in exactly the order writeToParcel writes them, and turns any null read
     * back into an empty string, so adding or reordering a field means changing both methods
     * together.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "") {
    }

    /**
     * The order is coverUrl, contentUrl, price, goodsId, num, name, id, type, points, and it must
     * match the parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(coverUrl)
        parcel.writeString(contentUrl)
        parcel.writeString(price)
        parcel.writeString(goodsId)
        parcel.writeString(num)
        parcel.writeString(name)
        parcel.writeString(id)
        parcel.writeString(type)
        parcel.writeString(points)
    }

    /**
     * Zero, since no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The name CREATOR is what lets Android find this when unparceling; newArray hands back an
     * array of nulls for the caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<CreditGoods> {
        override fun createFromParcel(parcel: Parcel): CreditGoods {
            return CreditGoods(parcel)
        }

        override fun newArray(size: Int): Array<CreditGoods?> {
            return arrayOfNulls(size)
        }
    }
}
