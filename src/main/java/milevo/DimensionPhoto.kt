/*
 * What the dimension step needs: loaded metadata and setters for width and height.
 */
package milevo

import app.photo2.Photo
import com.drew.metadata.Metadata

interface DimensionPhoto : Photo {

    val metadata: Metadata?
    fun setWidth(width: Int?)
    fun setHeight(height: Int?)
}
