/*
 * Finds an album's folder as the parent directory of the first media-store file in its bucket, or
 * null when none is usable.
 */
package app.media.album

import android.content.Context
import android.provider.MediaStore
import java.io.File

/**
 * 相册目录查找类
 */

object AlbumDirectoryFinder {
    
    /**
     * 查找相册目录
     */
    fun findAlbumDirectory(context: Context, albumId: String): File? {
        return queryAlbumDirectory(context, albumId)
    }
    
    /**
     * 查询相册目录：取相册中第一个文件所在的目录
     */
    private fun queryAlbumDirectory(context: Context, albumId: String): File? {
        val selectionArgs = arrayOf(albumId)
        val projection = arrayOf("_data")
        // No sort order is given, so the provider decides which row comes first.
        val cursor = context.contentResolver.query(
            MediaStore.Files.getContentUri("external"),
            projection,
            "media_type != 0 AND bucket_id=?",
            selectionArgs,
            null
        )
        
        return cursor?.use {
            if (it.moveToNext()) {
                val path = it.getString(it.getColumnIndex(projection[0]))
                val file = File(path)
                // Only the first row is tried; a path that is not an existing regular file gives
                // null even if later rows would work.
                if (file.isFile) {
                    val parent = file.parent ?: return null
                    return File(parent)
                }
            }
            null
        }
    }
}
