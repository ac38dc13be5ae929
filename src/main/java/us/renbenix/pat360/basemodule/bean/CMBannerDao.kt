/*
 * Gives Room access to the CMBanner table: observe all rows, replace them in bulk, or delete them
 * all.
 */
package us.renbenix.pat360.basemodule.bean

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Flowable

@Dao
interface CMBannerDao {

    /**
     * Room emits the whole list again whenever the CMBanner table changes.
     */
    @Query("SELECT * FROM CMBanner")
    fun listAllBanner(): Flowable<MutableList<CMBanner>>


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertBanner(cmBannerList: List<CMBanner>)


    @Query("DELETE FROM CMBanner")
    fun deleteAllBannerRecord()
}
