/*
 * Caches remote object info by handle in a process-wide singleton and loads misses through
 * ThumbnailLoader. Only valid results are cached. A listener registered at initialization clears
 * both caches when the remote device disconnects, so entries from an earlier connection are not
 * served again.
 */
package us.renbenix.pat360.obverio.cameraimport

import android.graphics.Bitmap
import java.lang.ref.SoftReference
import java.util.concurrent.ConcurrentHashMap
import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.lib.ptp.api.RemoteEventListener
import us.renbenix.lib.ptp.api.RemoteObjectInfo
import us.renbenix.lib.ptp.api.ThumbnailLoader

object RemoteObjectCache {
    init {
        RemoteDeviceManager.setRemoteEventListener(object : RemoteEventListener {
            override fun onDisconnect() {
                objectInfoCache.clear()
                spaceTonCache.clear()
            }
        })
    }

    // 按句柄缓存远程对象信息
    private val objectInfoCache = ConcurrentHashMap<Int, RemoteObjectInfo>(4096)
    /**
     * Bitmaps are held through SoftReference so the garbage collector can reclaim them under
     * memory pressure.
     */
    private val spaceTonCache = ConcurrentHashMap<Int, SoftReference<Bitmap>>()

    fun getObjectInfo(handler: Int): RemoteObjectInfo? {
        val cache = objectInfoCache
        val cached = cache[handler]
        if (cached != null) {
            return cached
        }
        // A null or invalid result is not stored, so the next call for the same handle queries the
        // loader again.
        val info = ThumbnailLoader.getObjectInfo(handler)
        // 只缓存有效的对象信息
        if (info != null && info.isValid()) {
            cache[handler] = info
            return info
        }
        return null
    }
}
