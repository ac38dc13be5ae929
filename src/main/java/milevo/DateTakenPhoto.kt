package milevo

import app.photo2.Photo
import m9.e_2

/**
 * DateTakenImporter always sets a non-null time, falling back to the current time.
 */
interface DateTakenPhoto : Photo {
    val metadata: e_2?
    fun setTokenTime(time: Long?)
}
