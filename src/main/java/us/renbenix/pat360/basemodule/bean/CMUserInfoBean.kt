package us.renbenix.pat360.basemodule.bean

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index on uid makes a second row with the same uid a conflict, and the default key of
 * 0 lets Room assign a new id on insert.
 */
@Keep
@Entity(tableName = CMUserInfoBean.TABLE_NAME, indices = [Index(value = [CMUserInfoBean.UID], unique = true)])
data class CMUserInfoBean(
    @PrimaryKey(autoGenerate = true) val userPrimaryKey: Long = 0L,
    val uid: String = "",
    @ColumnInfo(name = CMUserInfoBean.USER_NAME) val userName: String = "",
) {
    companion object {
        const val TABLE_NAME = "user_info"
        const val UID = "uid"
        const val USER_NAME = "user_name"
    }
}
