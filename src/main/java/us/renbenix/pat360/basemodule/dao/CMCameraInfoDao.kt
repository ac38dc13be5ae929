/*
 * Camera records keyed by serial number sn. The records can be read as Flows that re-emit on table
 * changes, or read once through suspend calls. The IGNORE inserts never overwrite a record that is
 * already stored.
 */
package us.renbenix.pat360.basemodule.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import kotlinx.coroutines.flow.Flow

import us.renbenix.pat360.basemodule.CMCameraInfoBean

@Dao
interface CMCameraInfoDao {
    /**
     * Emits again after any write to the table, even when the rows for these serials are
     * unchanged. An empty list yields an empty result.
     */
    @Query("SELECT * FROM ${CMCameraInfoBean.TABLE_NAME} WHERE sn IN (:sn)")
    fun selectAll(sn: List<String>): Flow<List<CMCameraInfoBean>>

    @Query("SELECT * FROM ${CMCameraInfoBean.TABLE_NAME}")
    fun selectAllFlow(): Flow<List<CMCameraInfoBean>>

    /**
     * At most one row for a single serial. Returns null when it is unknown.
     */
    @Query("SELECT * FROM ${CMCameraInfoBean.TABLE_NAME} WHERE sn = :sn LIMIT 1")
    suspend fun selectAllSuspend(sn: String): CMCameraInfoBean?

    @Query("SELECT * FROM ${CMCameraInfoBean.TABLE_NAME} WHERE sn IN (:sn)")
    suspend fun fetchCameraInfo(sn: List<String>): List<CMCameraInfoBean>

    /**
     * Returns the new rowId, or -1 when a conflict caused the row to be skipped. The stored row
     * stays as it was.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertOrIgnore(cameraInfoBean: CMCameraInfoBean): Long

    /**
     * One rowId per input item, in input order, with -1 for each item that was skipped.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertOrIgnoreSuspend(cameraInfoBean: List<CMCameraInfoBean>): List<Long>
}
