/*
 * Reports external storage space through StatFs on the external storage directory.
 * getAvailableBytes is synchronized, reuses its last successful reading for one second and returns
 * -1 when the query throws. getTotalBytes2 checks the mount state first and returns -1 when
 * storage is not mounted.
 */
package app.util

import android.os.Environment
import android.os.StatFs

object StorageInfo {

    // 上次检查时间
    private var lastCheckTime = 0L

    // 缓存结果
    private var cachedAvailable = 0L

    private fun isMounted(): Boolean {
        return try {
            Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
        } catch (ignore: Exception) {
            false
        }
    }

    // 可用空间
    @Synchronized
    fun getAvailableBytes(): Long {
        val curTime = System.currentTimeMillis()
        // Within 1000 ms of the last successful read the cached value is returned. A failed read
        // leaves lastCheckTime unchanged, so the next call queries again.
        return if (curTime < lastCheckTime + 1000) {
            cachedAvailable
        } else {
            var result = -1L
            try {
                val extPath = Environment.getExternalStorageDirectory()
                val stat = StatFs(extPath.path)

                cachedAvailable = stat.availableBytes
                lastCheckTime = System.currentTimeMillis()

                result = stat.availableBytes
            } catch (ignore: Throwable) {
            }
            result
        }
    }

    // 总空间
    fun getTotalBytes2(): Long {
        return if (isMounted()) {
            val extPath = Environment.getExternalStorageDirectory()
            val stat = StatFs(extPath.path)
            stat.totalBytes
        } else {
            -1
        }
    }

}
