package app.util

import android.graphics.BitmapFactory
import android.util.Log
import android.util.Size
import androidx.exifinterface.media.ExifInterface
import app.storage.rawExtensions
import us.renbenix.pat360.obverio.utils.TimeUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * File helpers shared by import, processing, upload and logging: names and types of photo files,
 * their times (EXIF shot time and last-modified time), sizes and small file operations.
 */
object FileTimeUtils {
    private const val TAG = "FileTimeUtils"

    // The pattern EXIF writes its dates in, read in the default time zone as TimeUtils does.
    private const val EXIF_DATE_PATTERN = "yyyy:MM:dd HH:mm:ss"

    private val photoExtensions = setOf("JPG", "JPEG")
    private val videoExtensions = setOf("MP4", "MOV", "M4V", "AVI", "MTS")

    private fun extensionOf(name: String) = name.substringAfterLast('.', "").uppercase(Locale.ROOT)

    /** True for the camera RAW names listed in app.storage (.CR3, .NEF, .ARW ...), in any case. */
    @JvmStatic
    fun isRawFile(name: String): Boolean = ".${extensionOf(name)}" in rawExtensions

    /** True for JPEG names, the files that travel as PTP EXIF/JPEG objects. */
    @JvmStatic
    fun isPhotoFile(name: String): Boolean = extensionOf(name) in photoExtensions

    @JvmStatic
    fun isVideoFile(name: String): Boolean = extensionOf(name) in videoExtensions

    /** "IMG_0001.JPG" gives "IMG_0001"; only the last extension is dropped. */
    @JvmStatic
    fun nameLess(name: String): String = name.substringBeforeLast('.')

    /** The name without extension, with characters that do not belong in a file name replaced by '_'. */
    @JvmStatic
    fun normalizeName(name: String): String = nameLess(name).replace(Regex("[^\\w.-]"), "_")

    @JvmStatic
    fun fileName(path: String): String = File(path).name

    /** Null when the path names no file, e.g. "" or "/". */
    @JvmStatic
    fun fileNameOf(path: String): String? = File(path).name.takeIf { it.isNotEmpty() }

    /** Order folders are the visible entries under the album roots; ".nomedia" and the like are not. */
    @JvmStatic
    fun isOrderName(name: String): Boolean = name.isNotBlank() && !name.startsWith(".")

    @JvmStatic
    fun isFileExists(path: String?): Boolean = path != null && File(path).exists()

    @JvmStatic
    fun fileSize(path: String): Long = File(path).length()

    /** Throws FileNotFoundException when [path] is not a readable file, before a decoder opens it. */
    @JvmStatic
    fun checkPath(path: String) {
        val file = File(path)
        if (!file.isFile || !file.canRead()) {
            throw FileNotFoundException(path)
        }
    }

    /** A cache file counts only when it exists and is not empty (touch creates it empty). */
    @JvmStatic
    fun isCacheValid(path: String): Boolean = File(path).let { it.isFile && it.length() > 0 }

    /** Makes sure the folder that will hold the file [path] exists. */
    @JvmStatic
    fun ensureDir(path: String): Boolean {
        val dir = File(path).parentFile ?: return false
        return dir.isDirectory || dir.mkdirs()
    }

    /** Creates the file and its folders when missing; true when the file exists afterwards. */
    @JvmStatic
    fun createFile(path: String): Boolean {
        val file = File(path)
        return try {
            file.parentFile?.mkdirs()
            file.createNewFile() || file.exists()
        } catch (e: IOException) {
            Log.w(TAG, "createFile $path", e)
            false
        }
    }

    /** Creates the file when missing and sets its modified time to now. */
    @JvmStatic
    fun touchFile(path: String): Boolean = createFile(path) && File(path).setLastModified(System.currentTimeMillis())

    @JvmStatic
    fun touch(path: String): Boolean = touchFile(path)

    @JvmStatic
    fun deleteFile(path: String): Boolean = File(path).let { !it.exists() || it.delete() }

    /** Frees a scratch file made with [createFile] once its content has been used. */
    @JvmStatic
    fun releaseFile(path: String): Boolean = deleteFile(path)

    /** Deletes "<path>.temp", the scratch file a compress into [path] leaves behind when it fails. */
    @JvmStatic
    fun deleteTempFile(path: String): Boolean = deleteFile("$path.temp")

    @JvmStatic
    fun deleteDirectory(path: String): Boolean = File(path).deleteRecursively()

    /** Copies [src] over [dst], creating dst's folders; false when src is missing or the copy fails. */
    @JvmStatic
    fun copyFile(src: String, dst: String): Boolean = try {
        File(src).copyTo(File(dst), overwrite = true)
        true
    } catch (e: IOException) {
        Log.w(TAG, "copyFile $src -> $dst", e)
        false
    }

    @JvmStatic
    fun writeJson(json: String, path: String) {
        File(path).apply { parentFile?.mkdirs() }.writeText(json)
    }

    /** The shot time from the file's EXIF, in ms; throws when the file can't be read (see TimeUtils). */
    @JvmStatic
    fun readFileTime(path: String): Long = TimeUtils.timestamp(path).toLong()

    /** The EXIF shot time in ms, or the last-modified time when the file has none. */
    @JvmStatic
    fun getFileTime(path: String): Long = exifTime(path) ?: File(path).lastModified()

    @JvmStatic
    fun getModifiedTimestamp(path: String): Long = File(path).lastModified()

    private fun exifTime(path: String): Long? = runCatching {
        ExifInterface(path).let { exif ->
            exif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL) ?: exif.getAttribute(ExifInterface.TAG_DATETIME)
        }?.let {
            SimpleDateFormat(EXIF_DATE_PATTERN, Locale.CHINA).parse(it)?.time
        }
    }.getOrNull()

    /**
     * With [time], writes it as the photo's EXIF time (DateTime and DateTimeOriginal, where the
     * format allows EXIF) and as its modified time. Without, brings the modified time in line with
     * the EXIF shot time and leaves a file without one as it is.
     */
    @JvmStatic
    @JvmOverloads
    fun updateFileTime(path: String, time: Long? = null): Boolean {
        val file = File(path)
        if (time == null) {
            return exifTime(path)?.let { file.setLastModified(it) } ?: false
        }
        runCatching {
            val exif = ExifInterface(path)
            val text = SimpleDateFormat(EXIF_DATE_PATTERN, Locale.CHINA).format(Date(time))
            exif.setAttribute(ExifInterface.TAG_DATETIME, text)
            exif.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, text)
            exif.saveAttributes()
        }.onFailure { Log.w(TAG, "updateFileTime: no EXIF written to $path", it) }
        return file.setLastModified(time)
    }

    /** The modified time as "yyyy-MM-dd HH:mm:ss", or "not exists", for logs. */
    @JvmStatic
    fun formatModifiedTime(path: String): String {
        val file = File(path)
        if (!file.exists()) return "not exists"
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(file.lastModified()))
    }

    @JvmStatic
    fun formatFileTime(path: String): String = formatModifiedTime(path)

    @JvmStatic
    fun fileTime(path: String): String = formatModifiedTime(path)

    /** Name, length and times of a file, for logs. */
    @JvmStatic
    fun fileInfo(path: String): String {
        val file = File(path)
        if (!file.exists()) return "${file.name}(not exists)"
        return "${file.name}(length=${file.length()}, modified=${formatModifiedTime(path)}, shot=${exifTime(path)})"
    }

    @JvmStatic
    fun logFileTime(path: String) {
        Log.i(TAG, "logFileTime: ${fileInfo(path)}")
    }

    /** Width and height from the file's header, as stored (EXIF rotation not applied); null when unreadable. */
    @JvmStatic
    fun getImageSize(path: String): Size? {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        return if (options.outWidth > 0 && options.outHeight > 0) Size(options.outWidth, options.outHeight) else null
    }

    @JvmStatic
    fun imageSize(path: String): Size? = getImageSize(path)

    @JvmStatic
    fun readSize(path: String): Size? = getImageSize(path)

    /** Clockwise rotation in degrees (0, 90, 180, 270) from the EXIF orientation; 0 when unreadable. */
    @JvmStatic
    fun readDegree(path: String): Int = runCatching { ExifInterface(path).rotationDegrees }.getOrDefault(0)

    @JvmStatic
    fun getExifRotation(path: String): Float = readDegree(path).toFloat()
}
