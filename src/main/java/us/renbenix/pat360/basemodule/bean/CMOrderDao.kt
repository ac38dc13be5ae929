/*
 * Gives Room access to CMOrder. It streams and lists orders, replaces or deletes them in bulk, and
 * reads or updates single columns by orderId.
 */
package us.renbenix.pat360.basemodule.bean

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Flowable

@Dao
interface CMOrderDao {

    /**
     * Returns one user's orders with the latest bookDate first, and emits them again whenever the
     * table changes.
     */
    @Query("select * from CMOrder where uId = :arg0 order by bookDate desc")
    fun listByUid(uId: String): Flowable<MutableList<CMOrder>>

    @Query("SELECT * FROM CMOrder")
    fun listAllOrder(): Flowable<MutableList<CMOrder>>

    /**
     * This is a blocking query, so under Room's default settings it must run off the main thread.
     */
    @Query("select * from CMOrder order by bookDate desc")
    fun list(): MutableList<CMOrder>


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrder(orderList: List<CMOrder>)


    @Query("DELETE FROM CMOrder")
    fun deleteOrdersRecord()

    @Query("select * from CMOrder where orderId = :arg0")
    fun list(orderId: String): CMOrder

    /**
     * Runs the same query as list(orderId).
     */
    @Query("select * from CMOrder where orderId = :arg0")
    fun select(orderId: String): CMOrder

    /**
     * Reads the orderStat column, which updateOrderState also writes.
     */
    @Query("select orderStat from CMOrder where orderId = :arg0")
    fun selectOrderStat(orderId: String): Int

    /**
     * Single-column updates like this one leave the rest of the row untouched.
     */
    @Query("update CMOrder set isFix = :arg1 where orderId = :arg0")
    fun update(orderId: String, isFix: Boolean)

    /**
     * Returns the theme column; there is no column called name.
     */
    @Query("select theme from CMOrder where orderId = :arg0")
    fun selectName(orderId: String): String

    @Query("update CMOrder set orderStat = :arg1 where orderId = :arg0")
    fun updateOrderState(orderId: String, orderState: Int)

    @Query("update CMOrder set type = :arg1 where orderId = :arg0")
    fun updateOrderType(orderId: String,type: Int)
}
