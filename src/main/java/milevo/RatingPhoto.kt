/*
 * The rating step's view: metadata, a rating setter and a sortIndex that it logs.
 */
package milevo

import app.photo2.Photo
import com.drew.metadata.Metadata

/**
 * 星级处理器需要的照片数据
 **/
interface RatingPhoto : Photo {
    fun setRating(rating: Int?)

    val sortIndex: Int?
    val metadata: Metadata?
}
