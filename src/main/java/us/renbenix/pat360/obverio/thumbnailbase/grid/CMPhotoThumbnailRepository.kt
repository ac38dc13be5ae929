/*
 * Thumbnail repository backed by the app database. Id lists come from a SQL query built from the
 * query params. Single photos are read from the database through an LRU cache that holds up to
 * 20000 entries.
 */
package us.renbenix.pat360.obverio.thumbnailbase.grid

import androidx.collection.LruCache
import androidx.sqlite.db.SimpleSQLiteQuery
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMPhotoQueryExtensions
import us.renbenix.pat360.basemodule.bean.CMPhotoQueryParams
import app.logging.AppLogger

open class CMPhotoThumbnailRepository : BasePhotoThumbnailRepository() {
    /**
     * Without a sizeOf override, each entry counts as one, so the limit is 20000 photos.
     */
    private val photoCache = LruCache<Long, CMPhoto>(20000)
    override suspend fun getPhotoAndCache(photoId: Long): CMPhoto? {
        val cache = getPhotoFromCache(photoId)
        if (cache != null) return cache
        val db = CMDataBase.getInstance()
        val photo = db.photoDao().getPhoto(photoId)
        // A missing id is logged and returns null without caching, so the next request for it
        // queries the database again.
        if (photo == null) {
            AppLogger.warn(TAG, "指定的图片id=${photoId}不存在")
            return null
        }
        photoCache.put(photoId, photo)
        return photo
    }

    override fun buildPhotoIdFlow(params: CMPhotoQueryParams) =
        CMPhotoQueryExtensions.getSqlStr(params, "photoId").let {
            CMDataBase.getInstance().photoDao()
                .getPhotoIdListFlow(SimpleSQLiteQuery(it.sql, it.args))
        }

    override fun getPhotoFromCache(photoId: Long) = photoCache[photoId]

    override fun invalidPhotoCache() {
        // CMThumbnailGridViewModel calls this before publishing each new id list.
        photoCache.evictAll()
    }

    companion object {
        private const val TAG = "CMPhotoThumbnailGridRep"
    }
}
