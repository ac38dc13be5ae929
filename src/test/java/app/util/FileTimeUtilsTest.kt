package app.util

import androidx.exifinterface.media.ExifInterface
import app.ftp.FtpObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

// The app's own Application class is not in the build yet.
@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class FileTimeUtilsTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private fun jpeg(name: String, orientation: Int): File {
        val file = tmp.newFile(name)
        ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file)
        ExifInterface(file.path).apply {
            setAttribute(ExifInterface.TAG_ORIENTATION, orientation.toString())
            saveAttributes()
        }
        return file
    }

    @Test
    fun namesDecideTypeAndDisplayName() {
        assertTrue(FileTimeUtils.isRawFile("DSC_0001.NEF"))
        assertTrue(FileTimeUtils.isRawFile("IMG_0002.cr3"))
        assertFalse(FileTimeUtils.isRawFile("IMG_0002.JPG"))
        assertFalse(FileTimeUtils.isRawFile("NEF"))
        assertTrue(FileTimeUtils.isPhotoFile("IMG_0002.jpeg"))
        assertFalse(FileTimeUtils.isPhotoFile("DSC_0001.NEF"))
        // An FTP upload of a JPEG is announced as a PTP EXIF/JPEG object.
        assertEquals(0x3801, FtpObject(10, "IMG_0002.JPG", "/tmp/x", 0L, 0L).typeCode)
        assertEquals("IMG_0002", FileTimeUtils.nameLess("IMG_0002.JPG"))
        assertEquals("a.b", FileTimeUtils.nameLess("a.b.jpg"))
        assertEquals("my_photo_1", FileTimeUtils.normalizeName("my photo 1.JPG"))
    }

    @Test
    fun exifOrientationGivesRotationAndHeaderGivesSize() {
        val file = jpeg("rot.jpg", ExifInterface.ORIENTATION_ROTATE_90)
        assertEquals(90f, FileTimeUtils.getExifRotation(file.path))
        assertEquals(0, FileTimeUtils.readDegree(jpeg("plain.jpg", ExifInterface.ORIENTATION_NORMAL).path))
        assertEquals(0, FileTimeUtils.readDegree(tmp.newFile("empty.jpg").path))
        val size = FileTimeUtils.getImageSize(file.path)!!
        assertEquals(40 to 30, size.width to size.height)
    }

    @Test
    fun changedShotTimeIsReadBackAndSyncsModifiedTime() {
        val path = jpeg("time.jpg", ExifInterface.ORIENTATION_NORMAL).path
        val time = 1_700_000_000_000L // whole seconds, as EXIF keeps them
        assertTrue(FileTimeUtils.updateFileTime(path, time))
        assertEquals(time, FileTimeUtils.readFileTime(path))
        assertEquals(time, FileTimeUtils.getFileTime(path))
        File(path).setLastModified(time + 60_000)
        FileTimeUtils.updateFileTime(path)
        assertEquals(time, File(path).lastModified())
    }

    @Test
    fun scratchAndCacheFiles() {
        val path = File(tmp.root, "order/preview_org/a.jpg").path
        assertTrue(FileTimeUtils.createFile(path))
        assertTrue(FileTimeUtils.createFile("$path.temp"))
        FileTimeUtils.deleteTempFile(path)
        assertFalse(File("$path.temp").exists())
        assertTrue(File(path).exists())

        val cache = File(tmp.root, "order/cache/a-1.jpg").path
        assertTrue(FileTimeUtils.ensureDir(cache))
        FileTimeUtils.touch(cache)
        assertFalse(FileTimeUtils.isCacheValid(cache))
        File(cache).writeBytes(byteArrayOf(1))
        assertTrue(FileTimeUtils.isCacheValid(cache))
    }
}
