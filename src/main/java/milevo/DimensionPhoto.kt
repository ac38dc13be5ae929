package milevo

import app.photo2.Photo
import m9.e_2

interface DimensionPhoto : Photo {

    /**
     * Width and height can be set to null when no size tag reads.
     */
    val metadata: e_2?
    fun setWidth(width: Int?)
    fun setHeight(height: Int?)
}
