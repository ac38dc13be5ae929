/*
 * Returns an image's EXIF DateTime tag as an epoch-millisecond string. When the tag is missing it
 * returns the current time. An all-digit value is passed through unchanged, and anything else is
 * parsed as "yyyy:MM:dd HH:mm:ss" in the default time zone, which can throw on malformed text.
 */
package us.renbenix.pat360.obverio.utils

import android.media.ExifInterface
import android.text.TextUtils
import java.text.SimpleDateFormat
import java.util.Locale
import us.renbenix.pat360.obverio.CMUtils

object ExifUtils {

    /**
     * Get image timestamp from its exif
     * @return a ms format timestamp in String.
     */
    fun timestamp(imagePath: String): String {
        val exifInterface = ExifInterface(imagePath)
        val originTimeString = exifInterface.getAttribute(ExifInterface.TAG_DATETIME)
        if (TextUtils.isEmpty(originTimeString)) {
            return System.currentTimeMillis().toString()
        }
        if (CMUtils.isInteger(originTimeString)) return originTimeString

        return SimpleDateFormat(
                "yyyy:MM:dd HH:mm:ss", Locale.CHINA
        ).parse(originTimeString).time.toString()
    }
}
