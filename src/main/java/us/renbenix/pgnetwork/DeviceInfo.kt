/*
 * Gathers the app's version, OS release, device model, Android ID, screen size, locale and time
 * zone offset once, when the object is constructed. It also keeps first-install and last-update
 * timestamps in DataStore. The constructor first blocks to take one DataStore snapshot, which the
 * timestamp helpers read. It then assigns versionCode before updateTime, because the update check
 * compares against it. New timestamps are written back with blocking edits, so construction waits
 * on disk I/O and should stay off the main thread.
 */
package us.renbenix.pgnetwork

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import prefs.dataStore
import java.util.Date
import java.util.TimeZone

class DeviceInfo(context: Context) {

    val versionCode: Long
    val versionName: String
    val release: String
    val model: String
    val androidId: String
    val screenWidth: Int
    val screenHeight: Int
    val language: String
    val locale: String
    val timeZoneOffset: Int
    val installTime: Long
    val updateTime: Long
    private val dataStore: Preferences

    init {
        // This is one snapshot taken at construction. The edits made later in the constructor do
        // not refresh this field; the helpers return curTime directly after writing instead.
        dataStore = runBlocking {
            context.dataStore.data.first()
        }
        // This must be assigned before getUpdateTime runs, because that method compares
        // versionCode with the stored app version.
        versionCode = readVersionCode(context)
        versionName = readVersionName(context)
        release = Build.VERSION.RELEASE
        model = Build.MODEL
        @SuppressLint("HardwareIds") val androidId =
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        this.androidId = androidId
        screenWidth = context.resources.displayMetrics.widthPixels
        screenHeight = context.resources.displayMetrics.heightPixels
        language = context.resources.configuration.locales[0].language
        // Locale.toString appends script or extension parts after "_#", and this cuts them off, so
        // "sr_RS_#Latn" becomes "sr_RS".
        this.locale = context.resources.configuration.locales[0].toString().substringBefore("_#")
        timeZoneOffset = readTimeZoneOffset()
        // The same instant feeds both timestamps, so on a first launch the stored install and
        // update times are equal.
        val currentTime = System.currentTimeMillis()
        installTime = getInstallTime(context, currentTime)
        updateTime = getUpdateTime(context, currentTime)
    }

    private fun readTimeZoneOffset(): Int {
        val timeZone = TimeZone.getDefault()
        // The offset is taken at the current instant, so it includes daylight saving, and it is
        // converted from milliseconds to seconds: UTC+5:30 gives 19800000 ms, which becomes 19800.
        return timeZone.getOffset(Date().time) / 1000
    }

    @Suppress("DEPRECATION")
    private fun readVersionCode(context: Context): Long {
        return try {
            val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.getPackageInfo(
                    context.packageName,
                    PackageManager.PackageInfoFlags.of(0)
                )
            } else {
                context.packageManager.getPackageInfo(context.packageName, 0)
            }
            // longVersionCode exists only from API 28; older releases fall back to the deprecated
            // int field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode
            } else {
                packageInfo.versionCode.toLong()
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            0L
        }
    }

    private fun readVersionName(context: Context): String {
        return try {
            val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.getPackageInfo(
                    context.packageName,
                    PackageManager.PackageInfoFlags.of(0)
                )
            } else {
                context.packageManager.getPackageInfo(context.packageName, 0)
            }
            packageInfo?.versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
    }

    private fun getInstallTime(context: Context, curTime: Long): Long {
        // On the first run nothing is stored, so the current time is saved and returned. Later
        // runs return the saved value unchanged.
        if (dataStore[installTimeKey] == null) {
            runBlocking {
                context.dataStore.edit { preferences ->
                    preferences[installTimeKey] = curTime
                }
            }
            return curTime
        }
        return dataStore[installTimeKey]!!
    }

    // The update time is reset whenever the stored app version differs from the current one
    private fun getUpdateTime(context: Context, curTime: Long): Long {
        // A missing stored version counts as 0. For example, if the stored version is 5 and the
        // current one is 6, the version becomes 6 and the update time resets to now.
        if (dataStore[updateTimeKey] == null || versionCode != (dataStore[appVersionKey] ?: 0L)) {
            runBlocking {
                context.dataStore.edit { preferences ->
                    preferences[appVersionKey] = versionCode
                    preferences[updateTimeKey] = curTime
                }
            }
            return curTime
        }
        return dataStore[updateTimeKey]!!
    }

    private companion object {
        val appVersionKey: Preferences.Key<Long> = longPreferencesKey("appVersion")
        val installTimeKey: Preferences.Key<Long> = longPreferencesKey("installTime")
        val updateTimeKey: Preferences.Key<Long> = longPreferencesKey("updateTime")
    }
}
