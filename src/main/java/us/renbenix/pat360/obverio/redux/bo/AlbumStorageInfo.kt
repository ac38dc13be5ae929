/*
 * Holds one album's storage figures for display. refreshStorageInfo sums file sizes in three
 * configured directories named by orderId and asks the photo DAO for two counts. It then fills
 * totalSize, photoCount and summary, while sizeText keeps its placeholder unless a caller sets it.
 * equals compares size, ids, name, selection and summary; hashCode leaves out summary.
 */
package us.renbenix.pat360.obverio.redux.bo

import java.io.File
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.app.Config

class AlbumStorageInfo {
    var totalSize = 0L
    var orderId = ""
    var albumName = ""
    var selected = false
    var sizeText = "获取中"
    var summary = "获取中"
        private set
    var photoCount = 0
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as AlbumStorageInfo

        if (totalSize != other.totalSize) return false
        if (orderId != other.orderId) return false
        if (albumName != other.albumName) return false
        if (selected != other.selected) return false
        if (summary != other.summary) return false

        return true
    }

    /**
     * Leaving summary out keeps hashCode consistent with equals, because equal objects still hash
     * the same.
     */
    override fun hashCode(): Int {
        var result = totalSize.hashCode()
        result = 31 * result + orderId.hashCode()
        result = 31 * result + albumName.hashCode()
        result = 31 * result + selected.hashCode()

        return result
    }

    fun refreshStorageInfo() {
        val cfg = Config
        val originDir = File("${cfg.ORIGIN_PATH}/$orderId")
        // A missing path, or one that is a file rather than a directory, adds 0 to the total.
        val albumOriginSize = if (originDir.exists() && originDir.isDirectory) checkSize(originDir) else 0L

        val effectDir = File("${cfg.EFFECT_PATH}/$orderId")
        val albumEffectSize = if (effectDir.exists() && effectDir.isDirectory) checkSize(effectDir) else 0L

        val rawDir = File("${cfg.RAW_PATH}/$orderId")
        val albumRawSize = if (rawDir.exists() && rawDir.isDirectory) checkSize(rawDir) else 0L

        this.totalSize = albumOriginSize + albumEffectSize + albumRawSize

        val countPic = CMDataBase.instance.photoDao().countByOrder(orderId)
        val countWat = CMDataBase.instance.photoDao().countByOrderWithHandler(orderId)

        photoCount = countPic
        // Only the first count becomes photoCount. The second appears only in the summary text.
        summary = "$countPic" + "张本地照片" + "     " + countWat + "条相机缓存"
    }

    companion object {
        /**
         * Works recursively: files add their length and directories are walked again. A null
         * listFiles result counts as 0. A folder holding a 100-byte file and a subfolder with a
         * 50-byte file gives 150.
         */
        fun checkSize(file: File): Long {
            var total = 0L
            val files = file.listFiles()
            if (files != null) {
                for (i in files) {
                    total += if (i.isFile) i.length() else checkSize(i)
                }
            }
            return total
        }
    }

}
