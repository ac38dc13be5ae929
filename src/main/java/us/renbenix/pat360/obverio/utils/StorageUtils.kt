/*
 * Reports free and total bytes of the external storage directory, returning -1 when they cannot be
 * read. Free space is cached for 1000 ms, guarded by the object's lock so cachedSize and lastTime
 * change together.
 */
package us.renbenix.pat360.obverio.utils

import android.os.Environment
import android.os.StatFs
import java.io.File
import kotlin.jvm.Synchronized

/**
 *SD卡容量相关工具方法
 */
object StorageUtils {
    //可用空间缓存1000ms
    private var cachedSize = 0L
    private var lastTime = 0L
    @Synchronized
    fun getSDMemory(): Long {
        // Because lastTime starts at 0, the first call always reads storage. A failed read leaves
        // lastTime unchanged, so the next call tries again.
        if (System.currentTimeMillis() < lastTime + 1000) return cachedSize
        //取得SD卡文件路径
        return try {
            val path: File = Environment.getExternalStorageDirectory()
            val fst: StatFs = StatFs(path.path)
            cachedSize = fst.availableBytes
            lastTime = System.currentTimeMillis()
            //获取可用字节数
            fst.availableBytes
        } catch (e: Throwable) {
            -1
        }
    }

    /**
     * 判断SD卡是否可用
     */
    private fun isSDCardEnable() = try {
            Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
        } catch (e: Exception) {
            false
        }

    /**
     * 获取SD卡最大容量
     */
    fun getSdCardMaxSize(): Long = if (isSDCardEnable()) {
        // Unlike getSDMemory, the total size is read only after the storage state reports it as
        // mounted.
        val path: File = Environment.getExternalStorageDirectory()
        val ft: StatFs = StatFs(path.path)
        //获取总字节数
        ft.totalBytes
    } else {
        -1L
    }

}
