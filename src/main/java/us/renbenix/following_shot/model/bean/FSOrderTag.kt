/*
 * Links one order id to a list of TagEntity values. It is stored as a LiteOrm row in the OrderTag
 * table and can be parcelled between Android components. The companion object holds the column
 * names and the Parcelable creator.
 */
package us.renbenix.following_shot.model.bean

import android.os.Parcel
import android.os.Parcelable

import com.litesuits.orm.db.annotation.PrimaryKey
import com.litesuits.orm.db.annotation.Table
import com.litesuits.orm.db.enums.AssignType

import us.renbenix.following_shot.bean.TagEntity

@Table("OrderTag")
class FSOrderTag() : Parcelable {

    companion object CREATOR : Parcelable.Creator<FSOrderTag> {
        val ID = "id"
        val ORDER_ID = "orderId"
        val TAG_ARRAY = "tagArray"

        override fun createFromParcel(parcel: Parcel): FSOrderTag {
            return FSOrderTag(parcel)
        }

        override fun newArray(size: Int): Array<FSOrderTag?> {
            return arrayOfNulls(size)
        }
    }

    var orderId: String = ""

    /**
     * Starts empty, so the parcel constructor can fill this same list.
     */
    var tagArray: ArrayList<TagEntity> = ArrayList()

    @PrimaryKey(AssignType.AUTO_INCREMENT)
    var id: Int = 0

    /**
     * readList appends to the existing tagArray. The read order matches writeToParcel, and
     * TagEntity's class loader is used to rebuild each item.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        orderId = parcel.readString()
        parcel.readList(tagArray, TagEntity::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flag: Int) {
        parcel.writeInt(id)
        parcel.writeString(orderId)
        // writeList requires each TagEntity to be a type that Parcel can write, such as a
        // Parcelable.
        parcel.writeList(tagArray)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "FSOrderTag(id=$id, orderId='$orderId', tagArray='$tagArray')"
    }
}
