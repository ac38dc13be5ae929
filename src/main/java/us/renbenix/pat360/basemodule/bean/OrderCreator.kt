/*
 * Holds an order's creator details, stored under creator-prefixed column names with an
 * empty-string SQL default.
 */
package us.renbenix.pat360.basemodule.bean

import androidx.room.ColumnInfo

data class OrderCreator(
    @ColumnInfo(name = "creatorUid", defaultValue = "''") val uid: String,
    @ColumnInfo(name = "creatorNickname", defaultValue = "''") val nickname: String,
    @ColumnInfo(name = "creatorAvatar", defaultValue = "''") val avatar: String,
)
