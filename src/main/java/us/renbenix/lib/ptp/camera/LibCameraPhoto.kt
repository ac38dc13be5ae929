/*
 * Holds one object handle with mutable info, import flag and bitmap, deriving a creation time and
 * a cached time bucket.
 */
package us.renbenix.lib.ptp.camera

import android.graphics.Bitmap
import us.renbenix.lib.ptp.api.RemoteObjectInfo

data class LibCameraPhoto(
        val handler: Int,
        private var group: Long = -1,
        var remoteObjectInfo: RemoteObjectInfo? = null,
        var isImported: Boolean = false,
        var bitmap: Bitmap? = null
) {
    val objectTime: Long
        get() = remoteObjectInfo?.dateCreated ?: -1

    // Groups photos into 30-minute buckets, computed lazily
    val timeGroup: Long
        get() = if (group > 0) group
        else {
            val time = objectTime
            val annex = 30 * 60 * 1000L
            // Rounds down to a multiple of 1,800,000: 5,000,000 gives 3,600,000; without info, -1
            // gives 0, which the group > 0 check never keeps.
            group = (time / annex) * annex
            group
        }
}
