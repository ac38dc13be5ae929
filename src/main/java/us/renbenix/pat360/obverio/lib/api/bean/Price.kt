/*
 * Describes a priced item that Gson fills by field names and that is made Parcelable. Its parcel
 * methods neither write nor read any field, so a Price rebuilt from a Parcel has every field at
 * its default: empty strings and zero prices. @Keep retains the class when code is shrunk.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class Price() : Parcelable {


    @SerializedName("id")
    val id: String = ""

    @SerializedName("num")
    val num: String = ""

    @SerializedName("limit")
    val limit: String = ""

    @SerializedName("title")
    val title: String ="";

    @SerializedName("status")
    val status: String = ""

    @SerializedName("type")
    val type: String = ""

    @SerializedName("total")
    val total: String = ""

    @SerializedName("url")
    val url: String = ""

    @SerializedName("image")
    val image: String = ""

    /**
     * Both prices have private setters, so outside code can only read them; they start at 0 until
     * Gson writes the fields.
     */
    @SerializedName("originalPrice")
    var originalPrice:Int = 0
        private set

    @SerializedName("price")
    var price:Int = 0
        private set



    /**
     * Reads nothing from parcel; it only runs the primary constructor, which leaves all defaults.
     */
    constructor(parcel: Parcel) : this() {
    }

    /**
     * Writes no fields, which matches the parcel constructor reading none.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the static creator that Parcelable lookup expects.
     * newArray returns an array of the given size holding only nulls.
     */
    companion object CREATOR : Parcelable.Creator<Price> {
        override fun createFromParcel(parcel: Parcel): Price {
            return Price(parcel)
        }

        override fun newArray(size: Int): Array<Price?> {
            return arrayOfNulls(size)
        }
    }
}
