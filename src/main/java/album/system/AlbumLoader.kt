/*
 * Reads every image row from the device's MediaStore once, sorts the photos by storage and bucket,
 * and keeps the result in memory. loadPhotoGroups is the only entry point; on the first call it
 * runs queryAllPhotos and then groupPhotos under a mutex. The returned map holds three entries:
 * EXTERNAL and INTERNAL each map a bucket name to its photos, and ALL holds every photo under one
 * empty-string key. Once the cache is filled, later calls return the same snapshot and make no use
 * of the resolver passed to them.
 */
package album.system

import android.content.ContentResolver
import android.database.Cursor
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import app.logging.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import us.renbenix.systemalbum.LibPhoneAlbumStorageType
import java.io.File

class AlbumLoader {
    /**
     * Null until the first load completes, and it is only ever written inside the mutex.
     */
    private var photoGroups: Map<LibPhoneAlbumStorageType, Map<String, List<AlbumPhoto>>>? = null
    private val mutex = Mutex()

    suspend fun loadPhotoGroups(resolver: ContentResolver): Map<LibPhoneAlbumStorageType, Map<String, List<AlbumPhoto>>> {
        return withContext(Dispatchers.IO) {
            // Photos are queried once; later calls reuse the cached groups
            photoGroups ?: run {
                // The unlocked null check above skips the lock once the cache is filled. This
                // second check inside the lock stops two callers that both saw null from querying
                // MediaStore twice.
                mutex.withLock {
                    if (photoGroups == null) {
                        photoGroups = groupPhotos(queryAllPhotos(resolver))
                    }
                }
                // This is non-null after the lock, because a failed query still yields an empty
                // list and so still produces a groups map.
                photoGroups!!
            }
        }
    }

    /**
     * The first photo seen for a bucket name decides whether that bucket goes under external or
     * internal storage. Later photos with the same bucket name follow that choice without their
     * own path being checked. For example, if the first "Camera" photo is internal, every later
     * "Camera" photo is also filed as internal.
     */
    private fun groupPhotos(photos: List<AlbumPhoto>): Map<LibPhoneAlbumStorageType, MutableMap<String, MutableList<AlbumPhoto>>> {
        val result = mutableMapOf<LibPhoneAlbumStorageType, MutableMap<String, MutableList<AlbumPhoto>>>()
        val externalKV = mutableMapOf<String, MutableList<AlbumPhoto>>()
        val internalKV = mutableMapOf<String, MutableList<AlbumPhoto>>()

        for (photo in photos) {
            try {
                if (externalKV.containsKey(photo.bucketName)) {
                    externalKV[photo.bucketName]?.add(photo)
                } else if (internalKV.containsKey(photo.bucketName)) {
                    internalKV[photo.bucketName]?.add(photo)
                } else {
                    // Photos on removable storage count as external
                    if (Environment.isExternalStorageRemovable(File(photo.path))) {
                        if (!externalKV.containsKey(photo.bucketName)) {
                            externalKV[photo.bucketName] = mutableListOf()
                        }
                        externalKV[photo.bucketName]?.add(photo)
                    } else {
                        if (!internalKV.containsKey(photo.bucketName)) {
                            internalKV[photo.bucketName] = mutableListOf()
                        }
                        internalKV[photo.bucketName]?.add(photo)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        result[LibPhoneAlbumStorageType.ALL] = mutableMapOf()
        result[LibPhoneAlbumStorageType.EXTERNAL] = externalKV
        result[LibPhoneAlbumStorageType.INTERNAL] = internalKV

        // ALL lists all external buckets first and then all internal ones, each in the order it
        // was first seen. Newest-first order therefore holds within a bucket but not across the
        // whole list.
        val allPhotos = mutableListOf<AlbumPhoto>()
        externalKV.values.forEach {
            allPhotos.addAll(it)
        }
        internalKV.values.forEach {
            allPhotos.addAll(it)
        }
        result[LibPhoneAlbumStorageType.ALL]?.put("", allPhotos)
        return result
    }

    /**
     * Always returns a list, possibly empty. Query or cursor failures are logged rather than
     * thrown.
     */
    private suspend fun queryAllPhotos(resolver: ContentResolver): List<AlbumPhoto> {
        return withContext(Dispatchers.IO) {
            val photos = mutableListOf<AlbumPhoto>()
            var cursor: Cursor? = null
            try {
                val columns = arrayOf(
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.DATE_ADDED,
                    MediaStore.Images.Media.MIME_TYPE,
                    MediaStore.Images.Media.SIZE,
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME
                )

                // The selection leaves out zero-size rows and non-image MIME types. Rows are
                // sorted newest first by DATE_ADDED, and grouping keeps that order within each
                // bucket.
                cursor = resolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                    MediaStore.Images.Media.SIZE + " > 0" + " AND " + MediaStore.Images.Media.MIME_TYPE + " like 'image%'",
                    null,
                    MediaStore.Images.ImageColumns.DATE_ADDED + " DESC"
                )

                // The do-while reads the first row before testing, so an empty or closed cursor
                // must be ruled out here first.
                if (cursor != null && !cursor.isClosed && cursor.count > 0) {
                    cursor.moveToFirst()
                    do {
                        // Each row has its own try, so one bad row is skipped without ending the
                        // scan.
                        try {
                        val path = cursor.getString(cursor.getColumnIndexOrThrow(columns[0]))
                        val name = cursor.getString(cursor.getColumnIndexOrThrow(columns[1]))
                        val time = cursor.getLong(cursor.getColumnIndexOrThrow(columns[2]))
                        val size = cursor.getLong(cursor.getColumnIndexOrThrow(columns[4]))
                        val id = cursor.getLong(cursor.getColumnIndexOrThrow(columns[5]))
                        var bucketName = cursor.getString(cursor.getColumnIndexOrThrow(columns[6]))

                        if (bucketName.isNullOrEmpty()) {
                            // Photos with a null or empty bucket name are grouped under "root".
                            bucketName = "root"
                        }
                        // Rows with an empty name are skipped. A null path throws here, and that
                        // row is logged and skipped while the scan goes on.
                        if (!TextUtils.isEmpty(name)) {
                            photos.add(
                                AlbumPhoto(
                                    path!!,
                                    name!!,
                                    time,
                                    id,
                                    size,
                                    bucketName!!
                                )
                            )
                        }
                        } catch (e: Exception) {
                            AppLogger.error("LibAlbum", "readPhotosMap 发生异常", e)
                        }
                    } while (cursor.moveToNext())
                }
            } catch (e: Exception) {
                AppLogger.error("LibAlbum", "readPhotosMap 发生异常", e)
            } finally {
                // Runs on both success and failure, so the cursor is closed even when the query
                // throws.
                cursor?.close()
            }
            photos
        }
    }
}
