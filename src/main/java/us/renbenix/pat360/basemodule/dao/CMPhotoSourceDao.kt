/*
 * Room access to photo rows filtered by order and source, with one method that merges a batch of
 * fetched photos into the table. The merge loads the stored NORMAL rows for the order and source
 * and removes duplicates from the batch. It then treats a photo as existing when its etag, remote
 * id or name-uploader pair matches a stored row. Existing photos that carry the same source are
 * written with REPLACE, the rest are inserted, and the generated row ids are copied back onto the
 * inserted objects.
 */
package us.renbenix.pat360.basemodule.dao

import androidx.annotation.Keep
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMPhotoSource

@Dao
@Keep
interface CMPhotoSourceDao {

    /**
     * Splits the merged batch into replaced and inserted photos; the empty defaults serve the
     * LOCAL early return.
     */
    data class InsertOrUpdateWithSourceResult(
        val updatedPhotos: List<CMPhoto> = emptyList(),
        val insertedPhotos: List<CMPhoto> = emptyList(),
    )

    @Query("SELECT * FROM cmphoto WHERE order_id = :orderId and source = :source and state = :state")
    suspend fun fetchAllWithSource(orderId: String, source: String, state: CMPhoto.State = CMPhoto.State.NORMAL): List<@JvmWildcard CMPhoto>

    @Insert
    suspend fun insertSuspend(photos: List<@JvmWildcard CMPhoto>): List<Long>

    @Query("SELECT * FROM cmphoto WHERE name = :name and source = :source")
    suspend fun queryByPhotoName(name: String, source: String): List<@JvmWildcard CMPhoto>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateSuspend(cmPhoto: List<@JvmWildcard CMPhoto>)

    /**
     * With IGNORE, Room returns -1 instead of a row id when the row conflicts.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(photos: CMPhoto): Long

    @Insert
    suspend fun insertAll(photos: List<@JvmWildcard CMPhoto>): List<Long>

    suspend fun insertOrUpdatePhotosWithSource(orderId: String, photos: List<CMPhoto>,source: CMPhotoSource): InsertOrUpdateWithSourceResult {
        // LOCAL photos are never merged here, and the table is left untouched.
        if (source == CMPhotoSource.LOCAL) {
            return InsertOrUpdateWithSourceResult()
        }
        // The default state limits matching to NORMAL rows, so rows in any other state never count
        // as existing.
        val allExistPhotos = fetchAllWithSource(orderId, source.dtoName)
        val exitsSet = allExistPhotos.toHashSet()
        val exitsEtagSet = exitsSet.map { it.uploadEtag }.toHashSet()
        val existsPhotoIDSet = exitsSet.map { it.remotePhotoId }.toHashSet()
        val existsPhotoNameSet = exitsSet.map { RepeatedPhotoCheckedData(it.name, it.uploadUid) }.toHashSet()

        // distinctBy keeps the first occurrence, and the sort runs just before the name-uploader
        // pass, so the newest copy survives it: photos with the same name and uploader and
        // updateTime 5 and 9 keep the 9.
        val newPhotos = photos.distinctBy { it.uploadEtag }
            .distinctBy { it.remotePhotoId }
            .sortedByDescending { it.updateTime }   // 优先用最新的图片
            .distinctBy { RepeatedPhotoCheckedData(it.name, it.uploadUid) }

        val updateList =
            ArrayList<CMPhoto>()        // etag、id或名称相同且数据源相同,需要update
        val insertList =
            ArrayList<CMPhoto>()        // etag、id、名称都不同或数据源不同,需要insert
        newPhotos.forEach {
            if (exitsEtagSet.contains(it.uploadEtag) ||
                existsPhotoIDSet.contains(it.remotePhotoId) ||
                existsPhotoNameSet.contains(RepeatedPhotoCheckedData(it.name, it.uploadUid))
            ) {
                // A match on a photo whose own source differs from the requested one still goes to
                // insert.
                if (it.source == source.dtoName) {
                    // 只有相同数据源的才更新
                    updateList.add(it)
                } else {
                    insertList.add(it)
                }
            } else {
                insertList.add(it)
            }
        }
        updateSuspend(updateList)
        // insertAll returns ids in list order, so index i of the result belongs to insertList[i].
        insertAll(insertList).apply {
            for (i in insertList.indices) {
                insertList[i].photoId = this[i]
            }
        }
        return InsertOrUpdateWithSourceResult(updatedPhotos = updateList, insertedPhotos = insertList)
    }

}
