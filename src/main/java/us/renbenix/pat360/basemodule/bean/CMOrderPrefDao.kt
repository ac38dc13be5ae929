/*
 * Gives Room access to per-order preferences in CMOrderPref, keyed by orderId. It has
 * single-column setters for the working tag, upload mode, lock and last work roll.
 */
package us.renbenix.pat360.basemodule.bean

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface CMOrderPrefDao {
    @Query("select * from CMOrderPref where orderId = :arg0")
    fun select(orderId: String): CMOrderPref

    @Query("select * from CMOrderPref")
    fun selectAll(): MutableList<CMOrderPref>

    /**
     * IGNORE skips rows whose key already exists, so inserting again does not reset saved
     * preferences.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(orderPref: CMOrderPref)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(orderPrefList: MutableList<CMOrderPref>)

    /**
     * Rewrites every column of the row that matches the entity's primary key.
     */
    @Update
    fun update(orderPref: CMOrderPref)

    @Query("update CMOrderPref set workingTagId = :arg1 where orderId = :arg0")
    fun updateWorkingTag(orderId: String, tagId: String)

    @Query("update CMOrderPref set upload = :arg1 where orderId = :arg0")
    fun updateUploadMode(orderId: String, uploadMode: Int)

    @Query("update CMOrderPref set lock = :arg1 where orderId = :arg0")
    fun updateLockMode(orderId: String, lockMode: Boolean)

    /**
     * Despite its name, this writes the lastWorkRoll column.
     */
    @Query("update CMOrderPref set lastWorkRoll = :arg1 where orderId = :arg0")
    fun updateFilter(orderId: String, filter: String)

}
