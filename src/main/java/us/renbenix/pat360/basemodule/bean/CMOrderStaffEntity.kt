/*
 * Room entity in the order_staff table that links a user to an order, with optional display
 * details and a role.
 */
package us.renbenix.pat360.basemodule.bean

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Keep
@Entity(
    tableName = CMOrderStaffEntity.TABLE_NAME,
    indices = [Index(value = [CMOrderStaffEntity.ORDER_ID, CMOrderStaffEntity.UID, CMOrderStaffEntity.ROLE], unique = true)]
)
data class CMOrderStaffEntity(
    @PrimaryKey(autoGenerate = true) val primaryId: Int = 0,
    val orderId: String,
    val uid: String,
    val nickname: String? = null,
    val avatar: String? = null,
    val role: CMOrderStaffRole? = null,
    val mobile: String? = null,
) {
    companion object {
        const val TABLE_NAME = "order_staff"
        const val ORDER_ID = "orderId"
        const val UID = "uid"
        const val ROLE = "role"
    }
}
