/*
 * Room access to user info rows and to an observable photo list that pairs each photo with its
 * uploader info. Rows are inserted in batches and looked up by a list of uids.
 */
package us.renbenix.pat360.basemodule.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMPhotoWithUploaderInfo
import us.renbenix.pat360.basemodule.bean.CMUserInfoBean

@Dao
interface CMUserInfoDao {

    @Insert
    suspend fun insert(list: List<CMUserInfoBean>): List<Long>

    /**
     * Transaction keeps the photo rows and their related user rows read together, and the Flow
     * emits again whenever the queried tables change.
     */
    @Transaction
    @Query("SELECT * FROM cmphoto WHERE order_id = :orderId and source = :source and state = :state ORDER BY save_time DESC")
    fun queryAllPhotoWithUploader(
            orderId: String,
            source: String,
            state: CMPhoto.State = CMPhoto.State.NORMAL,
    ): Flow<List<CMPhotoWithUploaderInfo>>

    @Query("SELECT * FROM user_info WHERE uid in (:uid)")
    suspend fun fetchUserInfo(uid: List<String>): List<CMUserInfoBean>

}
