/*
 * Moves media entries into one album folder by rewriting each entry's relative_path through the
 * content resolver, then resolves the promise with null; errors are thrown rather than rejected.
 */
package app.media.album

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import app.promise.Promise2
import expo.modules.medialibrary.AlbumException
import expo.modules.medialibrary.MediaLibraryUtils
import java.io.File

/**
 * 相册资产移动类
 */

class AlbumAssetMover(
    private val context: Context,
    private val assetFiles: List<MediaLibraryUtils.AssetFile>,
    private val albumDirName: String,
    private val promise: Promise2
) {
    
    /**
     * 执行移动到相册操作
     */
    fun moveToAlbum() {
        val filesAssetType = assetFiles.map { 
            MediaLibraryUtils.a.i(it.mimeType, false) 
        }.toSet()
        
        // Mixed assetType values throw AlbumException before any row is updated.
        if (filesAssetType.size > 1) {
            throw AlbumException("The album contains incompatible file types.")
        }
        
        // An empty assetFiles list makes next() throw NoSuchElementException here.
        val assetType = filesAssetType.iterator().next()
        val albumDir = assetType + File.separator + albumDirName
        val newValues = ContentValues()
        newValues.put("relative_path", albumDir)
        
        // Every row gets the same ContentValues and is addressed by its id appended to its mime
        // type's URI.
        for (asset in assetFiles) {
            context.contentResolver.update(
                ContentUris.withAppendedId(MediaLibraryUtils.a.k(asset.mimeType), asset.assetId.toLong()),
                newValues,
                null
            )
        }
        
        promise.resolve(null)
    }
}
