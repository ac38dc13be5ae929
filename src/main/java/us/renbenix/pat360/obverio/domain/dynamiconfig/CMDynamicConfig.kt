/*
 * Reads feature flags and a service URL from a private SharedPreferences file, and refreshes them
 * from a remote API. fetchConfig writes each returned id/value pair into the same preferences the
 * getters read, so getter results change only after a successful fetch commits. A flag is enabled
 * only when its stored Int equals 1, and each getter falls back to its own default when the key is
 * absent.
 */
package us.renbenix.pat360.obverio.domain.dynamiconfig

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.content.edit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.logging.AppLogger
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.lib.api.CMApi

@SuppressLint("ApplySharedPref")
object CMDynamicConfig {

    /**
     * The preferences are created on first use, so FwApp.sApp must be set before any getter or
     * fetchConfig runs.
     */
    private val prefsLazy = lazy { createPrefs() }

    private val prefs by prefsLazy

    private fun createPrefs() =
        FwApp.sApp.getSharedPreferences("cm_dynamic_config", Context.MODE_PRIVATE)

    val serviceUrl: String get() {
        return prefs.getString("8102", "https://work.weixin.qq.com/ca/cawcdefd820e43593c")
            ?: "https://work.weixin.qq.com/ca/cawcdefd820e43593c"
    }

    fun isDefaultOnEnabled(): Boolean {
        // This default is 1, so this flag is on until the server stores another value, while the
        // other flags default to off.
        return prefs.getInt("8001", 1) == 1
    }

    fun isFeatureEnabled(): Boolean {
        return prefs.getInt("8201", 0) == 1
    }

    fun isLegacyEnabled(): Boolean {
        return prefs.getInt("1001", 0) == 1
    }

    fun isPreviewEnabled(): Boolean {
        return prefs.getInt("9101", 0) == 1
    }

    // Loads the remote config after a 5 s delay and stores each value as Int when it parses, else as String.
    fun fetchConfig() {
        flow {
            delay(5000)
            emit(CMApi.getApi().dynamicConfig())
        }.map {
            CMApi.getApi().dynamicConfig()
        }.map {
            // A non-success response becomes a failure, so it reaches the logging branch below and
            // leaves stored values unchanged.
            if (it.isSuccess) {
                Result.success(it.datas)
            } else {
                Result.failure(Throwable(it.message))
            }
        }.onEach {
            it.getOrNull()?.also { cache ->
                prefs.edit(commit = true) {
                    cache.forEach {
                        try {
                            putInt(it.id, it.e.toInt())
                        } catch (e: Throwable) {
                            putString(it.id, it.e)
                        }
                    }
                }

            } ?: run {
                AppLogger.info("CMDynamicConfig", "服务器无数据")
            }
        }.catch {
            emit(Result.failure(it))
        }.launchIn(CoroutineScope(Dispatchers.IO))
    }

}
