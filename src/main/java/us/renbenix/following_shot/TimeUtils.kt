/*
 * Time helpers: check a server timestamp against the device clock, test whether a millisecond time
 * falls on the current day, find the start of today, and read a photo's capture time from EXIF,
 * falling back to the file's modification time. The day tests shift instants by a zone offset read
 * once, when the object is first initialised.
 */
package us.renbenix.following_shot

import android.media.ExifInterface

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * desc : 时间操作类
 */
object TimeUtils {

    /**
     * Raw offset from UTC in milliseconds, without daylight saving.
     */
    private val OFFSET = TimeZone.getDefault().rawOffset

    private var TIME_CHECK = 5 * 60 * 1000//5min

    private var ONE_DAY = 1 * 60 * 60 * 24 * 1000//one day

    /**
     * 校验本地时间是否正常
     */
    fun checkTime(serverTime: Double): Boolean {
        //服务器秒转本地毫秒
        val serverMills = serverTime.toLong() * 1000
        val localMills = System.currentTimeMillis()
        // True only when the clocks differ by less than 300000 ms (5 min); any fraction of
        // serverTime is dropped before scaling.
        return Math.abs(serverMills - localMills) < TIME_CHECK
    }

    fun isToday(time: Long): Boolean {
        return isToday(time, OFFSET)
    }

    private fun isToday(time: Long, zone: Int): Boolean {
        // Non-positive times count as today. Otherwise both instants are shifted by zone and
        // divided by 86400000 into day indices, so the result is true when time's day is today or
        // later.
        if (time > 0) {
            val now = System.currentTimeMillis() + zone
            val thenDay = now / ONE_DAY
            val nowDay = (time + zone) / ONE_DAY
            return time + zone > now || (nowDay >= thenDay)
        }
        return true
    }

    fun getTodayBeginMills(): Long {
        return getTodayBeginMills(System.currentTimeMillis())
    }

    fun getTodayBeginMills(time: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        // Works in the default Calendar time zone, so the result is local midnight of the given
        // instant's day.
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.timeInMillis
    }

    @Deprecated(" bug not has been fixed", ReplaceWith("getTodayBeginMills(System.currentTimeMillis())", "us.renbenix.following_shot.TimeUtils" + ".getTodayBeginMillsEx"))
    fun getTodayBeginMillsEx(): Long {
        return getTodayBeginMillsEx(System.currentTimeMillis())
    }

    @Deprecated(" bug not has been fixed")
    fun getTodayBeginMillsEx(time: Long): Long {
        return time - time % ONE_DAY - OFFSET
    }


    fun timestamp(imagePath: String): String {
        val oldExif = ExifInterface(imagePath)
        // With no EXIF date, the file's last-modified millis are returned; File reports 0 when the
        // file does not exist.
        val dateTime =  oldExif.getAttribute(ExifInterface.TAG_DATETIME)
            ?: return File(imagePath).lastModified().toString()
        val simple = SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.CHINA)
        // The EXIF date is parsed in the default time zone; the result is epoch milliseconds as a
        // string.
        val date = simple.parse(dateTime)
        return date.time.toString()
    }

    fun getCurrentDateTime():String{
        val date = Date()
        date.time = System.currentTimeMillis()
        return date.toLocaleString()
    }
}
