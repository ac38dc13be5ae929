/*
 * Per-order history of applied filters in cm_history_filter. Reads skip rows whose deleted_at is
 * set and list the highest id first. The IGNORE inserts leave any conflicting row untouched.
 */
package us.renbenix.pat360.basemodule.dao

import androidx.annotation.Keep
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import us.renbenix.pat360.basemodule.bean.CMHistoryFilter

@Keep
@Dao
interface CMHistoryFilterDao {

    /**
     * Newest first, assuming ids grow with insertion. Rows with deleted_at set never appear.
     */
    @Query("select * from cm_history_filter where order_id = :orderId and deleted_at is null order by id desc")
    fun list(orderId: String): List<CMHistoryFilter>

    /**
     * Hard-deletes the given rows by primary key rather than setting deleted_at.
     */
    @Delete
    fun clear(list: List<CMHistoryFilter>)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(cmHistoryFilter: CMHistoryFilter)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertList(list: List<CMHistoryFilter>)
}
