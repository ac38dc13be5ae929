/*
 * Reports through the promise whether an album's folder is not writable, throwing AlbumNotFound
 * when no folder can be found.
 */
package app.media.album

import android.content.Context
import app.promise.Promise2
import expo.modules.medialibrary.AlbumNotFound

/**
 * 相册权限检查类
 */

class AlbumPermissionChecker(
    private val context: Context,
    private val albumId: String,
    private val promise: Promise2
) {
    
    /**
     * 检查相册是否可写，不可写时以 true 完成
     */
    fun checkAlbumWritable() {
        val albumDirectory = AlbumDirectoryFinder.findAlbumDirectory(context, albumId)
            ?: throw AlbumNotFound()
        
        // Inverted: a writable folder resolves false, an unwritable one true.
        val isDetached = !albumDirectory.canWrite()
        promise.resolveBoolean(isDetached)
    }
}
