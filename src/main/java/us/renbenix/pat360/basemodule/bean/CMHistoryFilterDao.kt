/*
 * Gives Room access to CMHistoryFilter rows grouped by orderId. Every list query returns the
 * newest date first, either as a one-time read or as a stream.
 */
package us.renbenix.pat360.basemodule.bean

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Flowable

@Dao
interface CMHistoryFilterDao {
    /**
     * REPLACE overwrites any row whose key already exists.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(cmHistoryFilter: CMHistoryFilter)

    @Delete
    fun delete(cmHistoryFilter: CMHistoryFilter)

    @Query("select * from CMHistoryFilter where orderId = :arg0 order by date desc")
    fun list(orderId: String): MutableList<CMHistoryFilter>

    @Query("select * from CMHistoryFilter where orderId = :arg0 order by date desc")
    fun listRx(orderId: String): Flowable<MutableList<CMHistoryFilter>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertList(list: MutableList<CMHistoryFilter>)

    /**
     * Deletes only the given entities, matched by primary key, and not every row of the order.
     */
    @Delete
    fun clear(list: MutableList<CMHistoryFilter>)

    /**
     * Uses the same ordering as listRx but leaves out rows whose filterKey equals the one passed
     * in.
     */
    @Query("select * from CMHistoryFilter where orderId = :arg0 and filterKey != :arg1 order by date desc")
    fun list(orderId: String, filterKey: String): Flowable<MutableList<CMHistoryFilter>>
}
