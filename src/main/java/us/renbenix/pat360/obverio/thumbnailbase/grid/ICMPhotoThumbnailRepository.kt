/*
 * Contract for thumbnail repositories, generic over the photo type and query parameters: an id
 * flow, a caching lookup, a cache read and a cache clear.
 */
package us.renbenix.pat360.obverio.thumbnailbase.grid

import androidx.annotation.Keep
import kotlinx.coroutines.flow.Flow

@Keep
interface ICMPhotoThumbnailRepository<Photo, QueryParam> {
    suspend fun getPhotoAndCache(photoId: Long): Photo?
    fun getPhotoIdFlow(params: QueryParam): Flow<List<Long>>
    fun getPhotoFromCache(photoId: Long): Photo?
    fun invalidPhotoCache()
}
