/*
 * Process-wide cache of object info keyed by handle, filled on demand from ThumbnailLoader and
 * wiped with the thumbnail map on disconnect.
 */
package us.renbenix.lib.ptp.camera

import android.graphics.Bitmap
import app.logging.AppLogger
import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.lib.ptp.api.RemoteEventListener
import us.renbenix.lib.ptp.api.RemoteObjectInfo
import us.renbenix.lib.ptp.api.ThumbnailLoader
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

object PhotoObjectCache {

    private val objectInfoCache = ConcurrentHashMap<Int, RemoteObjectInfo>(4096)

    private val thumbnailCache = ConcurrentHashMap<Int, WeakReference<Bitmap>>()

    /**
     * Runs on first access to the object, so the disconnect listener is registered only once
     * something uses the cache.
     */
    init {
        RemoteDeviceManager.addRemoteEventListener(object : RemoteEventListener {
            override fun onDisconnect() {
                AppLogger.info("LibCameraObjectCache", "deviceRemoved() called, clear all cache")
                objectInfoCache.clear()
                thumbnailCache.clear()
            }
        })
    }

    fun getObjectInfo(handler: Int): RemoteObjectInfo? {

        val cache = objectInfoCache[handler]
        if (cache != null) return cache

        // Only infos passing hasHandle() are stored; a failed lookup returns null and is retried
        // on the next call.
        ThumbnailLoader.getObjectInfo(handler)?.takeIf { it.hasHandle() }?.let {
            objectInfoCache[handler] = it
            return it
        }


        return null
    }
}
