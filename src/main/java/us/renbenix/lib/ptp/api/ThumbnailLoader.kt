/*
 * Exposes remote object metadata and a one-bitmap thumbnail flow, both served by the shared device
 * manager, with a lazily decoded launcher icon substituted when no bitmap arrives or loading
 * fails.
 */
package us.renbenix.lib.ptp.api

import android.graphics.BitmapFactory
import android.graphics.Bitmap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import app.logging.AppLogger
import us.renbenix.lib.ptp.R
import us.renbenix.pat360.basemodule.FwApp

object ThumbnailLoader {

    // Shown whenever a remote thumbnail is missing or cannot be loaded
    private val placeholder: Bitmap by lazy { decodePlaceholder() }

    fun getObjectInfo(objectHandler: Int): RemoteObjectInfo? {
        return RemoteDeviceManager.getDeviceManager().getObjectInfo(objectHandler)
    }

    /**
     * The manager is resolved at call time, but the fetch runs only when the flow is collected,
     * once per collection.
     */
    fun loadThumbnail(objectHandler: Int): Flow<Bitmap> {
        val deviceManager = RemoteDeviceManager.getDeviceManager()
        return flow {
            val bitmapData = deviceManager.fetchObject(objectHandler)
            val bitmap = bitmapData.bitmap ?: placeholder
            emit(bitmap)
        }.catch { e ->
            AppLogger.error("RemoteDeviceManagerX", "loadThumb error: ", e)
            // The error is logged and not rethrown, so a failed fetch still yields one bitmap.
            emit(placeholder)
        }
    }

    private fun decodePlaceholder() =
        BitmapFactory.decodeResource(
            FwApp.sApp.resources,
            R.mipmap.ic_launcher_foreground
        )
}
