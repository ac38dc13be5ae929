package app.tagview

import android.content.Context

/** Launches URLs by mode with access to Android context. */
fun interface UrlLauncher {
    /**
     * As a fun interface, it can be implemented with a lambda.
     */
    fun launch(mode: String, url: String, context: Context)
}
