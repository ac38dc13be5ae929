/*
 * Local banner list in cm_banner, read in ascending iBannerSort. It is bulk-inserted with REPLACE
 * and can be wiped in one statement.
 */
package us.renbenix.pat360.basemodule.dao

import androidx.annotation.Keep
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import us.renbenix.pat360.basemodule.bean.CMBanner

@Keep
@Dao
interface CMBannerDao {
    @Query(" SELECT * FROM cm_banner ORDER BY iBannerSort ASC")
    fun listAllBanner(): List<CMBanner>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertBanner(cmBannerList: List<CMBanner>)

    /**
     * Removes every banner row. The REPLACE insert alone would keep rows that are absent from a
     * newer list.
     */
    @Query(" DELETE FROM cm_banner")
    fun deleteAllBannerRecord()
}
