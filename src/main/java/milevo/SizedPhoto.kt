/*
 * What the file-size step needs: an optional source path and a size setter.
 */
package milevo

import app.photo2.Photo

interface SizedPhoto : Photo {

    val sourceKey: String?

    fun setSize(size: Int?)
}
