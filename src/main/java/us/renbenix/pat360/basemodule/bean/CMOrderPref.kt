/*
 * Room entity that stores per-order preferences in the orderPref table, keyed by orderId, with the
 * defaults below used until a stored row replaces them.
 */
package us.renbenix.pat360.basemodule.bean

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "orderPref")
class CMOrderPref(@PrimaryKey var orderId: String) : CMBaseBean() {
    var lockMode: Boolean = false
    var currentTagId: String = "-1"
    var currentFilter: String = "Effect=Normal"
    var headPhotoHandler: Int = -1
    var uploadMode: Int = 101
}
