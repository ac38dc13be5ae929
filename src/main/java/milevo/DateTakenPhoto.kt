/*
 * What the capture-time step needs: loaded metadata and a time setter.
 */
package milevo

import app.photo2.Photo
import com.drew.metadata.Metadata

interface DateTakenPhoto : Photo {
    val metadata: Metadata?
    fun setTokenTime(time: Long?)
}
