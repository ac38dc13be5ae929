package milevo

import android.media.ExifInterface
import app.importable.CMImportableLocalPhoto
import app.logging.appModule
import app.milevo.steps.DuplicateCheckStep
import app.milevo.steps.FileTypeStep
import app.milevo.steps.FilterStep
import app.milevo.steps.PhotoFileCopier
import app.milevo.steps.PhotoInserter
import app.model.LocalPhoto
import app.photo2.WorkSpaceParams
import app.result.ImportResult
import com.valravia.featureimportphoto.ImportException
import com.valravia.featureimportphoto.factory.MileVoFlowFactory
import com.valravia.featureimportphoto.factory.PhotoProcessorChain
import java.awt.image.BufferedImage
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import javax.imageio.ImageIO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.basemodule.app.CMContext
import us.renbenix.pat360.basemodule.bean.CMPhoto

/**
 * The gallery import steps (metadata, file type, rating, size, date, dimension, duplicate check,
 * copy into the order's folder, filter, insert) run over real JPEG files through MileVoFlowFactory, with the metadata read by
 * metadata-extractor and the photo stored in the app's Room database.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FwApp::class)
class GalleryImportStepsTest {

    @get:Rule
    val dir = TemporaryFolder()

    @Before
    fun startDi() {
        startKoin { modules(appModule) }
    }

    @After
    fun stopDi() {
        stopKoin()
    }

    private fun params() = WorkSpaceParams("order-7", "tag-1", "local", "phone")

    /** A 60x40 JPEG; with exif, the camera tags are written as a camera would. */
    private fun jpeg(name: String, exif: Map<String, String> = emptyMap(), xmpRating: String? = null): File {
        val file = File(dir.root, name)
        ImageIO.write(BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "jpg", file)
        if (exif.isNotEmpty()) {
            val tags = ExifInterface(file.path)
            exif.forEach { (k, v) -> tags.setAttribute(k, v) }
            tags.saveAttributes()
        }
        if (xmpRating != null) {
            val packet = "http://ns.adobe.com/xap/1.0/\u0000" +
                "<x:xmpmeta xmlns:x=\"adobe:ns:meta/\"><rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\">" +
                "<rdf:Description rdf:about=\"\" xmlns:xmp=\"http://ns.adobe.com/xap/1.0/\" xmp:Rating=\"$xmpRating\"/>" +
                "</rdf:RDF></x:xmpmeta>"
            val body = packet.toByteArray(Charsets.UTF_8)
            val len = body.size + 2
            val bytes = file.readBytes()
            // APP1 segment right after the start-of-image marker.
            file.writeBytes(bytes.copyOfRange(0, 2) + byteArrayOf(0xFF.toByte(), 0xE1.toByte(), (len shr 8).toByte(), len.toByte()) + body + bytes.copyOfRange(2, bytes.size))
        }
        return file
    }

    private fun chain(vararg tail: app.photo2.PhotoProcessor<in CMImportableLocalPhoto>) =
        PhotoProcessorChain.Builder<CMImportableLocalPhoto>()
            .addProcessor(MetadataImporter())
            .addProcessor(FileTypeStep())
            .addProcessor(RatingImporter())
            .addProcessor(FileSizeImporter())
            .addProcessor(DateTakenImporter())
            .addProcessor(DimensionImporter())
            .apply { tail.forEach { addProcessor(it) } }
            .build()

    // The app collects the import flow off the main thread (the insert steps use the database).
    private fun import(chain: PhotoProcessorChain<CMImportableLocalPhoto>, vararg files: File) = runBlocking(Dispatchers.IO) {
        MileVoFlowFactory(chain, files.map { LocalPhoto(path = it.path, name = it.name) }, ::params)
            .buildProcessorFlow().toList()
    }

    @Test
    fun galleryPhotoIsReadAndStored() {
        val shot = jpeg(
            "IMG_0042.JPG",
            exif = mapOf(
                ExifInterface.TAG_MAKE to "Canon",
                ExifInterface.TAG_DATETIME_ORIGINAL to "2024:05:06 07:08:09",
                ExifInterface.TAG_ORIENTATION to "6",
                ExifInterface.TAG_PIXEL_X_DIMENSION to "60",
                ExifInterface.TAG_PIXEL_Y_DIMENSION to "40",
            ),
            xmpRating = "3"
        )
        // A second shot with the same name, from another gallery folder.
        val again = File(dir.newFolder("other"), "IMG_0042.JPG").also { shot.copyTo(it) }
        val org = File(CMContext.getOrgPath("order-7", "phone")).apply { mkdirs() }
        val results = import(chain(DuplicateCheckStep(), PhotoFileCopier(), FilterStep(), PhotoInserter()), shot, again)

        val photo = (results[0] as ImportResult.Success).data as CMImportableLocalPhoto
        val id = photo.tokenTime!!
        val stored = runBlocking { CMDataBase.instance.photoDao().getPhoto(id) }!!
        assertEquals("IMG_0042.JPG", stored.name)
        assertEquals("order-7", stored.orderId)
        // The file is copied into the order's folder; the order has no filter set, so the normal effect.
        assertEquals(shot.readBytes().toList(), File(org, "IMG_0042.JPG").readBytes().toList())
        assertEquals("Effect=Normal", stored.mixKey)
        // The same name again is stored and copied under a free name.
        val second = (results[1] as ImportResult.Success).data as CMImportableLocalPhoto
        assertEquals("IMG_0042(1).JPG", second.name)
        assertTrue(File(org, "IMG_0042(1).JPG").exists())
        // Rotated 90 degrees: the stored size is the upright one.
        assertEquals(40, stored.width)
        assertEquals(60, stored.height)
        val taken = SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).parse("2024:05:06 07:08:09")!!.time
        assertEquals(taken, stored.tokenTime)
        assertEquals(shot.length().toInt(), stored.objectSize)
        assertEquals(CMPhoto.FileType.JPG.value, stored.fileType)
        assertEquals(3, photo.sortIndex)
    }

    @Test
    fun photoWithoutCameraTagsFallsBackToFileDateAndJpegSize() {
        val plain = jpeg("scan.jpg", xmpRating = "2.5")
        plain.setLastModified(1_700_000_000_000L)
        val photo = (import(chain(), plain).single() as ImportResult.Success).data as CMImportableLocalPhoto
        val cm = photo.toCMPhoto()
        // No EXIF date: the file's modified time; no EXIF size: the JPEG frame's, not rotated.
        assertEquals(1_700_000_000_000L, cm.tokenTime)
        assertEquals(60, cm.width)
        assertEquals(40, cm.height)
        // A rating that is not a whole number counts as none.
        assertEquals(0, photo.sortIndex)
    }

    @Test
    fun unreadableOrUnreadPhotosFailWithoutStopping() {
        val good = jpeg("ok.jpg")
        val missing = File(dir.root, "gone.jpg")
        val results = import(chain(), missing, good)
        assertTrue((results[0] as ImportResult.Failure).throwable is IllegalArgumentException)
        assertTrue(results[1] is ImportResult.Success)

        // A step that needs metadata fails the photo when no earlier step read it.
        val early = PhotoProcessorChain.Builder<CMImportableLocalPhoto>().addProcessor(DateTakenImporter()).build()
        val failure = import(early, good).single() as ImportResult.Failure
        assertTrue(failure.throwable is ImportException.PhotoArgumentException)

        // A photo that already has a stored record stops at the duplicate check.
        val dup = PhotoProcessorChain.Builder<CMImportableLocalPhoto>().addProcessor(DuplicateCheckStep()).build()
        val photo = CMImportableLocalPhoto("ok.jpg", good.path, workSpaceParams = params()).apply { this.photo = CMPhoto() }
        val dupResult = runBlocking { dup.process(photo).toList() }.single() as ImportResult.Failure
        assertTrue(dupResult.throwable is ImportException.DuplicatedPhotoException)
    }
}
