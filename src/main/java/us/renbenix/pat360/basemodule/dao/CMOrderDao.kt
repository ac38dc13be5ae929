/*
 * Room access to the `order` table. The name is quoted because ORDER is an SQL keyword. Callers
 * can pass prebuilt SQL through the raw queries, either as a Flow or as a one-shot list. The
 * remaining calls read or update single orders by order_id. The state and permission updates stamp
 * update_time with SQLite's current_timestamp, and listValidForUpload sorts on that column.
 */
package us.renbenix.pat360.basemodule.dao

import androidx.annotation.Keep
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery

import kotlinx.coroutines.flow.Flow

import androidx.sqlite.db.SupportSQLiteQuery

import us.renbenix.pat360.basemodule.bean.CMOrder
import us.renbenix.pat360.basemodule.bean.CMOrderBoClear
import us.renbenix.pat360.basemodule.bean.CMOrderPref

@Keep
@Dao
interface CMOrderDao {

    /**
     * Room cannot parse raw SQL, so observedEntities names the tables to watch. The Flow re-emits
     * when `order` or cm_order_pref changes, but not for any other table the query reads.
     */
    @RawQuery(observedEntities = [CMOrder::class, CMOrderPref::class])
    fun getOrdersFlow(query: SupportSQLiteQuery): Flow<List<CMOrder>>

    @RawQuery()
    suspend fun getOrders(query: SupportSQLiteQuery): List<CMOrder>

    /**
     * The default returns orders in states 1 and 0, with the most recently updated first.
     */
    @Query("""select * from `order` where order_state in (:orderStat) order by update_time desc""")
    fun listValidForUpload(orderStat: List<Int> = listOf(1, 0)): List<CMOrder>

    /**
     * 查询单笔订单
     */
    @Query("select * from `order` where order_id = :orderId")
    fun select(orderId: String): CMOrder?

    @Query("select vir_order_name from `order` where order_id = :orderId")
    fun selectName(orderId: String): String?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrder(orderList: List<CMOrder>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrderSuspend(orderList: List<CMOrder>)

    /**
     * Only the two columns that CMOrderBoClear maps are selected.
     */
    @Query("""select order_id, order_type from `order`""")
    fun listBoClear(): List<CMOrderBoClear>

    /**
     * current_timestamp is SQLite's UTC time as 'YYYY-MM-DD HH:MM:SS' text, so it sorts correctly
     * as a string.
     */
    @Query("""update `order` set order_state = :state, update_time = current_timestamp where order_id = :orderId""")
    suspend fun updateOrderState(state: Int, orderId: String)

    /**
     * Unlike the state and permission updates, this one leaves update_time unchanged.
     */
    @Query("""update `order` set order_type = :type where order_id = :orderId""")
    fun updateOrderType(orderId: String, type: Int)

    /**
     * Deletes every order row with no filter.
     */
    @Query("""delete from `order`""")
    fun deleteOrdersRecord()

    /**
     * Also refreshes update_time, which moves this order up in listValidForUpload.
     */
    @Query("""update `order` set is_retoucher = :permission, update_time = current_timestamp where order_id = :orderId""")
    suspend fun updateRetoucherPermission(
        permission: Boolean,
        orderId: String,
    )

    /**
     * Same stamping as the retoucher update, applied to the photographer flag.
     */
    @Query("""update `order` set is_photographer = :permission, update_time = current_timestamp where order_id = :orderId""")
    suspend fun updatePhotographerPermission(
        permission: Boolean,
        orderId: String,
    )
}
