package us.renbenix.pat360.obverio.utils

import android.media.ExifInterface
import android.text.TextUtils
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object TimeUtils {
    /**
     * 60 * 5000 = 300,000 ms, which is 5 minutes.
     */
    private const val TIME_CHECK = 60 * 5000 // 5分钟
    private const val ONE_DAY = 24 * 60 * 60 * 1000
    /**
     * rawOffset leaves out daylight saving and is read only once, when the object loads.
     */
    private val OFFSET = TimeZone.getDefault().rawOffset

    /**
     * Returns whether the server time (in seconds) is within TIME_CHECK of the local time.
     */
    fun checkTime(serverTime: Double): Boolean {
        // serverTime is in seconds and is multiplied by 1000 before being compared with the local
        // clock in ms.
        return Math.abs((serverTime * 1000).toLong() - System.currentTimeMillis()) < TIME_CHECK
    }

    /**
     * @param millis makes the timestamp.
     * @return Is today.
     */
    fun isToday(millis: Long): Boolean {
        return isToday(millis, OFFSET)
    }

    /**
     * @param millis Makes the time.
     * @param offset Computes the offset.
     * @return Is today.
     */
    private fun isToday(millis: Long, offset: Int): Boolean {
        val now = System.currentTimeMillis() + offset
        // Values of 0 or less, and values after now, always count as today.
        return millis <= 0 || millis + offset > now || (millis + offset) / ONE_DAY >= now / ONE_DAY
    }

    /**
     * @return Gets the begin of today by mills.
     */
    fun getTodayBeginMills(): Long {
        return getTodayBeginMills(System.currentTimeMillis())
    }

    /**
     * @return Converts today by mills.
     */
    fun getTodayBeginMills(millis: Long): Long {
        // Uses the default time zone, so the result is local midnight.
        val cal = Calendar.getInstance()
        cal.timeInMillis = millis
        cal[Calendar.HOUR_OF_DAY] = 0 //Today begin hour
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
        return cal.timeInMillis
    }

    /**
     * Known to be buggy; use getTodayBeginMills instead.
     *
     * @return Cal used to get begin of today by mills.
     */
    @Deprecated(" bug not has been fixed", ReplaceWith("getTodayBeginMills(System.currentTimeMillis())", "us.renbenix.following_shot.TimeUtils.getTodayBeginMillsEx"))
    fun getTodayBeginMillsEx(): Long {
        return getTodayBeginMillsEx(System.currentTimeMillis())
    }

    /**
     * @return Millis used for today.
     */
    @Deprecated(" bug not has been fixed")
    fun getTodayBeginMillsEx(millis: Long): Long {
        return millis - millis % ONE_DAY - OFFSET
    }

    /**
     * Get image timestamp from its exif
     * @return a ms format timestamp in String.
     */
    @Throws(IOException::class, ParseException::class)
    fun timestamp(imagePath: String): String {
        val exif = ExifInterface(imagePath)
        val localDate = exif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL) ?: exif.getAttribute(ExifInterface.TAG_DATETIME)
        if (TextUtils.isEmpty(localDate)) {
            return System.currentTimeMillis().toString()
        }

        // Throws ParseException when the tag does not match the EXIF pattern.
        val date = SimpleDateFormat(
                "yyyy:MM:dd HH:mm:ss",
                Locale.CHINA
        ).parse(localDate)

        return date.time.toString()
    }

    fun getCurrentDateTime(): String {
        val date = Date()
        val now = System.currentTimeMillis()
        date.time = now
        // The output format depends on the device locale.
        return date.toLocaleString()
    }
}
