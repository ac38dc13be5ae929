package us.renbenix.pat360.basemodule.bean

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "historyFilter")
data class CMHistoryFilter(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    var orderId : String = "",
    @ColumnInfo(name = "filterKey") var key: String = "",
    var name: String = "",
    var icon: String = "",
) : CMBaseBean() {

    /**
     * Overrides the data-class equals, so rows with the same id match whatever their other fields
     * hold, and two unsaved objects that both have id 0 also match.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && other is CMHistoryFilter && other.id == id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "CMHistory(id=$id, key=$key, orderId=$orderId, name=$name, icon=$icon)"
    }

    /**
     * Ignores id and icon, so a stored row and a new object with the same key, name and orderId
     * match here even when equals says false.
     */
    fun equalsInHistoryFilter(cmHistoryFilter: CMHistoryFilter): Boolean {
        return cmHistoryFilter.key == key && cmHistoryFilter.name == name && cmHistoryFilter.orderId == orderId
    }
}
