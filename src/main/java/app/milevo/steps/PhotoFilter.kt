/*
 * Strategy that RatingFilterCollector calls for unrated photos; an implementation may end the
 * import by throwing FilteredPhotoException.
 */
package app.milevo.steps

import com.valravia.featureimportphoto.ImportException

/**
 * 照片过滤策略
 */
interface PhotoFilter {
    @Throws(ImportException.FilteredPhotoException::class)
    suspend fun filterPhoto(importablePhoto: PhotoStateHolder)
}
