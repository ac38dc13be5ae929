/*
 * Per-order preferences in cm_order_pref, such as the retouch filter, the working tag and the
 * thumbnail upload mode. The update calls change an existing row only, so a row must be inserted
 * first. An order without one is silently left unchanged.
 */
package us.renbenix.pat360.basemodule.dao

import androidx.annotation.Keep
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import kotlinx.coroutines.flow.Flow

import us.renbenix.pat360.basemodule.bean.CMOrderPref

@Keep
@Dao
interface CMOrderPrefDao {

    /**
     * Returns null when the order has no preference row.
     */
    @Query(""" SELECT * FROM cm_order_pref WHERE order_id = :orderId LIMIT 1""")
    fun select(orderId: String): CMOrderPref?

    @Query(""" SELECT * FROM cm_order_pref """)
    fun selectAll(): List<CMOrderPref>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(orderPrefList: List<CMOrderPref>)

    /**
     * Changes nothing when no row has this orderId.
     */
    @Query(""" UPDATE cm_order_pref SET retouch_filter = :filter WHERE order_id = :orderId""")
    fun updateFilter(
        orderId: String,
        filter: String,
    )

    /**
     * Emits null when the order has no row, and emits again after any write to cm_order_pref,
     * including writes to other orders.
     */
    @Query("SELECT retouch_filter FROM cm_order_pref where order_id = :orderId")
    fun selectEffectFlow(orderId: String): Flow<String?>

    @Query("update cm_order_pref set working_tag_id = :tagId where order_id = :orderId")
    fun updateWorkingTag(orderId: String, tagId: String)

    @Query("update cm_order_pref set thumb_upload_mode = :uploadMode where order_id = :orderId")
    fun updateUploadMode(orderId: String, uploadMode: Int)
}
