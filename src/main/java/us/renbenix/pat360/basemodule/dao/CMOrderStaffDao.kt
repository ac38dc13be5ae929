/*
 * Staff per order and role in order_staff. Reads and Flows take caller-built SQL, and the Flow
 * watches only this table. Writes come as REPLACE or IGNORE bulk inserts. refresh swaps one
 * order's staff for one role inside a transaction.
 */
package us.renbenix.pat360.basemodule.dao

import androidx.annotation.Keep
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction

import kotlinx.coroutines.flow.Flow

import androidx.sqlite.db.SupportSQLiteQuery

import us.renbenix.pat360.basemodule.bean.CMOrderStaffEntity

@Keep
@Dao
interface CMOrderStaffDao {

    /**
     * 获取flow
     */
    @RawQuery(observedEntities = [CMOrderStaffEntity::class])
    fun getFlow(query: SupportSQLiteQuery): Flow<List<CMOrderStaffEntity>>

    /**
     * 获取列表
     */
    @RawQuery
    suspend fun getList(query: SupportSQLiteQuery): List<CMOrderStaffEntity>

    /**
     * Overwrites conflicting rows wholesale.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertReplace(orderList: List<CMOrderStaffEntity>)

    /**
     * Keeps existing conflicting rows and adds only new ones.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertIgnore(orderList: List<CMOrderStaffEntity>)

    /**
     * Returns how many rows were removed, which is 0 when nothing matched.
     */
    @Query("delete from order_staff where order_id = :orderId and role_name = :role")
    suspend fun deleteByOrderId(orderId: String, role: String): Int

    /**
     * The transaction makes the delete and the insert commit together. If the insert throws, the
     * deleted staff come back.
     */
    @Transaction
    suspend fun refresh(deletedOrder: String, insertedStaff: List<CMOrderStaffEntity>, role: String) {
        // Only the given order and role are cleared. An empty insertedStaff leaves that role with
        // no staff, while rows for other orders or roles in the list are upserted without any
        // clearing.
        deleteByOrderId(deletedOrder, role)
        // REPLACE overwrites only a row of the same order, uid and role.
        insertReplace(insertedStaff)
    }
}
