/*
 * Computes the app's storage locations once, on first use of the object, from the Application's
 * external files, external cache and database directories, and creates the image roots on request.
 * Most paths hang off HOME_PATH, the external "home" files folder. Comparison folders use the
 * external cache, and exports go to a public DCIM folder. Because these values read FwApp.sApp,
 * nothing may touch Config before the application's onCreate has run.
 */
package us.renbenix.pat360.basemodule.app

import android.os.Environment
import app.logging.AppLogger
import us.renbenix.pat360.basemodule.FwApp
import java.io.File

private const val TAG = "Config"

object Config {

    private const val ALBUM = "album"

    /**
     * The !! means Config fails to initialize if the platform returns null here, which
     * getExternalFilesDir and externalCacheDir can do when external storage is unavailable.
     */
    val HOME_PATH: String = FwApp.sApp.getExternalFilesDir("home")!!.absolutePath
    private val HOME_CACHE_PATH: String = FwApp.sApp.externalCacheDir!!.absolutePath
    val CRASH_PATH = HOME_PATH + File.separator + "log" + File.separator
    val ORIGIN_PATH = HOME_PATH + File.separator + ALBUM + "/origin"
    val EFFECT_PATH = HOME_PATH + File.separator + ALBUM + "/effect"
    private val BACK_UP = HOME_PATH + File.separator + "backup"
    val LOG = HOME_PATH + File.separator + "log"

    /**
     * The folder that holds the Room database files (CMDataBase.db and its journals).
     */
    val DB_PATH: String = FwApp.sApp.getDatabasePath("CMDataBase.db").parent!!
    val BACK_UP_EFFECT = "$BACK_UP/effect"
    val BACK_UP_DOWNLOAD = "$BACK_UP/download"
    val HOME_AI_TONING = HOME_PATH + File.separator + "ai/toning"

    private val COMPARISON_PHOTO_PATH_PREFIX = HOME_CACHE_PATH + "/album"
    /**
     * Example: orderId "A1" gives <external cache>/album/A1. Unlike the other album paths, this
     * one lives in the cache directory.
     */
    fun buildComparisonFolder(orderId: String) = "$COMPARISON_PHOTO_PATH_PREFIX/$orderId"

    /**
     * Points into the shared DCIM folder rather than app-private storage.
     */
    val PHOTO_EXPORT_DIR: String =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + "/YiPai").absolutePath

    val TEMP_PATH = HOME_PATH + File.separator + ALBUM + "/temp"
    val FILTER_TEMP_ICON_PATH = TEMP_PATH + File.separator + "filter_icon"

    /** The client id the legacy API sends as "cid"; this build registers none. */
    val CID: String? = null
    val RAW_PATH = HOME_PATH + File.separator + ALBUM + "/raw"

    private val ORIGIN_PUBLIC = ORIGIN_PATH + File.separator + "public"
    private val EFFECT_PUBLIC = EFFECT_PATH + File.separator + "public"

    /**
     * Ensures HOME_PATH and the four image roots exist, creating them with any missing parents.
     * The result for HOME_PATH is not checked. It stops at the first root that is neither present
     * nor creatable, logs that path and returns false, so later roots are not attempted.
     */
    private fun checkImagePath(): Boolean {
        var errName = ""
        File(HOME_PATH).let {
            if (!it.exists()) {
                it.mkdirs()
            }
        }
        File(ORIGIN_PATH).let {
            if (!it.exists() && !it.mkdirs()) {
                errName = ORIGIN_PATH
                AppLogger.error(TAG, "Failed prepare name:$errName")
                return false
            }
        }
        File(EFFECT_PATH).let {
            if (!it.exists() && !it.mkdirs()) {
                errName = EFFECT_PATH
                AppLogger.error(TAG, "Failed prepare name:$errName")
                return false
            }
        }
        File(ORIGIN_PUBLIC).let {
            if (!it.exists() && !it.mkdirs()) {
                errName = ORIGIN_PUBLIC
                AppLogger.error(TAG, "Failed prepare name:$errName")
                return false
            }
        }
        File(EFFECT_PUBLIC).let {
            if (!it.exists() && !it.mkdirs()) {
                errName = EFFECT_PUBLIC
                AppLogger.error(TAG, "Failed prepare name:$errName")
                return false
            }
        }
        return true
    }

    /**
     * Returns false, after an extra log line, when any image root could not be prepared. Calling
     * it again only creates what is still missing, because existing folders are skipped.
     */
    fun init(): Boolean {
        if (!checkImagePath()) {
            AppLogger.error(TAG, "Failed checkImagePath()")
            return false
        }
        return true
    }
}
