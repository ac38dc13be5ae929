/*
 * Describes one filter-history record that is stored as a LiteOrm row in the HistoryFilter table
 * and can be passed between Android components as a Parcelable. The companion object holds string
 * column names and the Parcelable creator. Equality and hashing depend only on the database id.
 */
package us.renbenix.following_shot.model.bean

import android.os.Parcel
import android.os.Parcelable

import com.litesuits.orm.db.annotation.Default
import com.litesuits.orm.db.annotation.PrimaryKey
import com.litesuits.orm.db.annotation.Table
import com.litesuits.orm.db.enums.AssignType

@Table("HistoryFilter")
class FSHistoryFilter() : Parcelable {

    /**
     * The string constants match the property names, so they can be used as column names in
     * queries. VERSION and POSITION are integers, not names.
     */
    companion object CREATOR : Parcelable.Creator<FSHistoryFilter> {
        val VERSION = 1
        val ID = "id"
        val ORDER_ID = "orderId"
        val TITLE = "title"
        val JSON = "json"
        val PKGKEY = "pkgKey"
        val GPUCMD = "gpuCmd"
        val POSITION = 0
        val TEXTURE = "texture"

        override fun createFromParcel(parcel: Parcel): FSHistoryFilter {
            return FSHistoryFilter(parcel)
        }

        override fun newArray(size: Int): Array<FSHistoryFilter?> {
            return arrayOfNulls(size)
        }
    }

    @Default("0")
    var version: Int = 0

    @Default("none")
    var orderId: String = ""

    @Default("none")
    var title: String = ""

    @Default("none")
    var json: String = ""

    @Default("none")
    var pkgKey: String = ""

    @Default("none")
    var gpuCmd: String = ""

    @Default("none")
    var texture: String = ""

    /**
     * LiteOrm assigns this as an auto-increment key. It stays 0 until the database sets it.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    var id: Int = 0

    @Default("0")
    var position: Int = 0

    /**
     * Fields are read in exactly the order writeToParcel writes them, so both methods must change
     * together. version is not carried, so an unparceled copy has version 0.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        orderId = parcel.readString()
        title = parcel.readString()
        json = parcel.readString()
        pkgKey = parcel.readString()
        gpuCmd = parcel.readString()
        position = parcel.readInt()
        texture = parcel.readString()
    }

    /**
     * Written order is id, orderId, title, json, pkgKey, gpuCmd, position, texture.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(orderId)
        parcel.writeString(title)
        parcel.writeString(json)
        parcel.writeString(pkgKey)
        parcel.writeString(gpuCmd)
        parcel.writeInt(position)
        parcel.writeString(texture)
    }

    override public fun describeContents(): Int {
        return 0
    }

    /**
     * Only the id is compared, so two records that have not been saved, both with id 0, count as
     * equal even if their other fields differ.
     */
    override fun equals(other: Any?): Boolean {
        return other is FSHistoryFilter && id == other.id
    }

    override fun hashCode(): Int {
        return id
    }

    override fun toString(): String {
        return "FSHistoryFilter(id=$id, orderId='$orderId',title='$title', json='$json', pkgKey='$pkgKey', gpuCmd='$gpuCmd', position=$position, texture='$texture')"
    }

}
