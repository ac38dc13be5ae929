/*
 * Caches one SharedPreferences wrapper per preference file name, built from the application of the
 * first registered ApplicationProvider service.
 */
package us.renbenix.libutilandroid.sharepreference

import android.content.Context
import android.content.SharedPreferences
import service.ServiceLocator
import app.logging.AppLogger
import app.provider.ApplicationProvider
import java.util.concurrent.ConcurrentHashMap

class LibSharedPreferencesManager private constructor(
    context: Context,
    prefName: String
) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE)

    companion object {
        private val instances = ConcurrentHashMap<String, LibSharedPreferencesManager>()

        // Returns the cached wrapper for prefName, or builds one and returns null if no
        // application can be found.
        fun getSharePreference(prefName: String): LibSharedPreferencesManager? {
            instances[prefName]?.let { return it }
            val created = try {
                // If no provider service is registered, the !! below throws, and that exception is
                // caught and logged.
                val application = ServiceLocator.getService(ApplicationProvider::class.java).getAllService()
                    .firstOrNull()?.application
                LibSharedPreferencesManager(application!!, prefName)
            } catch (e: Exception) {
                AppLogger.error(
                    "LibSharedPreferencesMan",
                    "无法创建SharePreference，请检查LibIAppContext是否有实现类",
                    e
                )
                null
            } ?: return null
            // Two threads may both create a wrapper, but putIfAbsent keeps the first, so every
            // caller gets that one.
            return instances.putIfAbsent(prefName, created) ?: created
        }
    }
}
