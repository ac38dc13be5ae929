package album.system

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.MediaStore.Images.Media
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import us.renbenix.systemalbum.LibPhoneAlbumStorageType
import java.io.File

/** The phone's image table, as the media provider serves it, in an SQLite table. */
class TestMediaProvider : ContentProvider() {
    private val db = SQLiteDatabase.create(null).apply {
        execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, date_added INTEGER, mime_type TEXT, _size INTEGER, bucket_display_name TEXT)")
    }

    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sortOrder: String?): Cursor =
        db.query("images", projection, selection, args, null, null, sortOrder)
    override fun insert(uri: Uri, values: ContentValues?): Uri? = Uri.withAppendedPath(uri, db.insert("images", null, values).toString())
    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AlbumLoaderTest {

    private fun add(path: String?, name: String, date: Long, mime: String, size: Long, bucket: String?) {
        RuntimeEnvironment.getApplication().contentResolver.insert(Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(Media.DATA, path); put(Media.DISPLAY_NAME, name); put(Media.DATE_ADDED, date)
            put(Media.MIME_TYPE, mime); put(Media.SIZE, size); put(Media.BUCKET_DISPLAY_NAME, bucket)
        })
    }

    @Test
    fun galleryPhotosAreGroupedByStorageAndBucket() = runBlocking {
        Robolectric.setupContentProvider(TestMediaProvider::class.java, "media")
        add("/sdcard/DCIM/Camera/a.jpg", "a.jpg", 300, "image/jpeg", 10, "Camera")
        add("/storage/SD01/DCIM/b.jpg", "b.jpg", 200, "image/jpeg", 20, "SD01")
        add("/sdcard/Pictures/c.png", "c.png", 100, "image/png", 5, null)
        add("/sdcard/DCIM/Camera/empty.jpg", "empty.jpg", 400, "image/jpeg", 0, "Camera")
        add("/sdcard/DCIM/Camera/clip.mp4", "clip.mp4", 500, "video/mp4", 50, "Camera")
        add("/sdcard/DCIM/Camera/noname.jpg", "", 250, "image/jpeg", 7, "Camera")
        ShadowEnvironment.setExternalStorageRemovable(File("/storage/SD01/DCIM/b.jpg"), true)

        val loader = AlbumLoader()
        val groups = loader.loadPhotoGroups(RuntimeEnvironment.getApplication().contentResolver)

        val internal = groups.getValue(LibPhoneAlbumStorageType.INTERNAL)
        assertEquals(setOf("Camera", "root"), internal.keys)
        assertEquals(listOf("a.jpg"), internal.getValue("Camera").map { it.name })
        assertEquals(listOf("b.jpg"), groups.getValue(LibPhoneAlbumStorageType.EXTERNAL).getValue("SD01").map { it.name })
        assertEquals(listOf("b.jpg", "a.jpg", "c.png"), groups.getValue(LibPhoneAlbumStorageType.ALL).getValue("").map { it.name })

        add("/sdcard/DCIM/Camera/d.jpg", "d.jpg", 600, "image/jpeg", 9, "Camera")
        assertSame(groups, loader.loadPhotoGroups(RuntimeEnvironment.getApplication().contentResolver))
    }

    @Test
    fun aPhotoRowWithoutAPathIsSkippedAndTheScanGoesOn() = runBlocking {
        Robolectric.setupContentProvider(TestMediaProvider::class.java, "media")
        add("/sdcard/DCIM/Camera/first.jpg", "first.jpg", 300, "image/jpeg", 10, "Camera")
        add(null, "middle.jpg", 200, "image/jpeg", 10, "Camera")
        add("/sdcard/DCIM/Camera/third.jpg", "third.jpg", 100, "image/jpeg", 10, "Camera")

        val groups = AlbumLoader().loadPhotoGroups(RuntimeEnvironment.getApplication().contentResolver)

        assertEquals(listOf("first.jpg", "third.jpg"), groups.getValue(LibPhoneAlbumStorageType.ALL).getValue("").map { it.name })
    }
}
