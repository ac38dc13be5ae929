package app.album

import album.system.AlbumLoader
import album.system.TestMediaProvider
import android.content.ContentValues
import androidx.exifinterface.media.ExifInterface
import android.provider.MediaStore.Images.Media
import app.importable.CMImportableLocalPhoto
import app.importer.LocalPhotoImporter
import app.logging.appModule
import app.photo2.WorkSpaceParams
import app.result.ImportResult
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.basemodule.app.CMContext
import us.renbenix.systemalbum.LibPhoneAlbumStorageType

/**
 * Photos of the phone's gallery are listed (AlbumLoader), picked (PhotoSelectionStore) and imported into the
 * order through LocalPhotoImporter's whole chain: a HEIF shot is filtered out, the others are copied into the
 * order's folder and stored, and the camera body serial is recorded as a camera position.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FwApp::class)
class GalleryImportTest {

    @get:Rule
    val dir = TemporaryFolder()

    @After
    fun stopDi() {
        stopKoin()
    }

    private fun add(file: File, mime: String) {
        RuntimeEnvironment.getApplication().contentResolver.insert(Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(Media.DATA, file.path); put(Media.DISPLAY_NAME, file.name); put(Media.DATE_ADDED, file.lastModified() / 1000)
            put(Media.MIME_TYPE, mime); put(Media.SIZE, file.length()); put(Media.BUCKET_DISPLAY_NAME, "Camera")
        })
    }

    private fun jpeg(name: String, serial: String) = File(dir.root, name).also {
        ImageIO.write(BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "jpg", it)
        ExifInterface(it.path).apply {
            setAttribute(ExifInterface.TAG_BODY_SERIAL_NUMBER, serial)
            setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, "2024:05:06 07:08:09")
            saveAttributes()
        }
    }

    @Test
    fun pickedGalleryPhotosAreImportedIntoTheOrder() = runBlocking(Dispatchers.IO) {
        startKoin { modules(appModule) }
        Robolectric.setupContentProvider(TestMediaProvider::class.java, "media")
        add(jpeg("IMG_0001.JPG", "SN-42"), "image/jpeg")
        add(jpeg("IMG_0002.JPG", "SN-42"), "image/jpeg")
        add(File(dir.root, "IMG_0003.HEIC").apply { writeBytes(ByteArray(16)) }, "image/heic")
        val org = File(CMContext.getOrgPath("order-9", "phone")).apply { mkdirs() }

        val selection = PhotoSelectionStore()
        selection.loadAlbums(AlbumLoader().loadPhotoGroups(RuntimeEnvironment.getApplication().contentResolver),
            LibPhoneAlbumStorageType.ALL to "")
        selection.dispatch(PhotoSelectionStore.SelectionIntent.SelectAllIntent)
        val params = WorkSpaceParams("order-9", "0", "local", "phone")
        val results = LocalPhotoImporter(selection.getSelectedPhotos(), false) { params }.getImportFlow().toList()

        assertEquals(3, results.size)
        assertTrue(results.single { it.name == "IMG_0003.HEIC" } is ImportResult.Failure)
        val stored = results.filterIsInstance<ImportResult.Success>()
            .map { CMDataBase.instance.photoDao().getPhoto((it.data as CMImportableLocalPhoto).tokenTime!!)!! }
        assertEquals(results.filterIsInstance<ImportResult.Failure>().map { it.throwable.stackTraceToString().take(1500) }.toString(),
            listOf("IMG_0001.JPG", "IMG_0002.JPG"), stored.map { it.name }.sorted())
        assertTrue(stored.all { it.orderId == "order-9" })
        assertTrue(File(org, "IMG_0001.JPG").exists() && File(org, "IMG_0002.JPG").exists())
        assertEquals(listOf("SN-42"), CMDataBase.getInstance().cameraInfoDao().selectAllFlow().first().map { it.sydeRel })
    }
}
