package us.renbenix.mix.renderer.model

import android.graphics.BitmapFactory
import android.graphics.RectF
import androidx.exifinterface.media.ExifInterface
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import us.renbenix.mix.renderer.SDKManager
import us.renbenix.old.mix.modules.camera.entity.PictureInfo
import us.renbenix.old.mix.modules.camera.entity.SizeInfo
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO

/**
 * F1 crop/rotate and save: the editor's crop render method turns the photo upright on the render thread, writes
 * the result, and carries the source's EXIF over with its rotation cleared; the save path never overwrites an
 * earlier save.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // the app class (P1) is not in the build yet
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CropSaveTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private val context = RuntimeEnvironment.getApplication()
    private val sdk = SDKManager(context, null).apply { init() }

    @After
    fun tearDown() = sdk.destroy()

    private fun jpeg(name: String, w: Int, h: Int, orientation: Int): File {
        val file = tmp.newFile(name)
        val img = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
        img.createGraphics().apply { color = Color.ORANGE; fillRect(0, 0, w, h); dispose() }
        ImageIO.write(img, "jpg", file)
        ExifInterface(file.path).apply {
            setAttribute(ExifInterface.TAG_ORIENTATION, orientation.toString())
            setAttribute(ExifInterface.TAG_MAKE, "TestCam")
            saveAttributes()
        }
        return file
    }

    /** Runs the crop method on the render thread; the saved path, or null when it failed. */
    private fun crop(src: File, info: PictureInfo): String? {
        val done = CountDownLatch(1)
        var saved: String? = null
        val method = CropRendererMethodForPictureInfo(context)
        method.setInputPictureInfo(info, src.path, object : CropRendererMethodForPictureInfo.RendererActionListener {
            override fun success(picPath: String, pictureInfo: PictureInfo) {
                saved = picPath
                done.countDown()
            }

            override fun fail() = done.countDown()
        })
        sdk.renderAction(method)
        assertTrue(done.await(10, TimeUnit.SECONDS))
        return saved
    }

    private fun info(src: File, w: Int, h: Int, rotation: Int, out: File) = PictureInfo().apply {
        picSize = SizeInfo(w, h)
        cutRect = RectF(0f, 0f, 1f, 1f)
        rotateOrientation = rotation
        generateAndSetFileSavePath(out.path, src.path)
    }

    @Test
    fun `a rotated photo is saved upright with its EXIF kept and its rotation cleared`() {
        val src = jpeg("IMG_1.jpg", 400, 300, ExifInterface.ORIENTATION_ROTATE_90)
        val out = tmp.newFolder("out")

        val saved = crop(src, info(src, 400, 300, 90, out))

        assertEquals(File(out, "IMG_1_mix01.jpg").path, saved)
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(saved, bounds)
        assertEquals(300, bounds.outWidth)
        assertEquals(400, bounds.outHeight)
        val exif = ExifInterface(saved!!)
        assertEquals(ExifInterface.ORIENTATION_NORMAL, exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1))
        assertEquals("TestCam", exif.getAttribute(ExifInterface.TAG_MAKE))
        // the temporary render is gone
        assertFalse(File(context.filesDir, "compositesdk/tmp_crop").exists())
    }

    @Test
    fun `a second save of the same photo gets the next free name`() {
        val out = tmp.newFolder("out")
        File(out, "IMG_1_mix01.jpg").writeText("x")
        File(out, "IMG_1_mix02.png").writeText("x")

        val info = PictureInfo().apply { generateAndSetFileSavePath(out.path, "/photos/IMG_1.jpg") }

        assertEquals(File(out, "IMG_1_mix03.jpg").path, info.fileSavePath)
    }

    @Test
    fun `a damaged photo fails and saves nothing`() {
        val src = tmp.newFile("IMG_1.jpg").apply { writeText("not a picture") }
        val out = tmp.newFolder("out")

        assertEquals(null, crop(src, info(src, 400, 300, 0, out)))
        assertTrue(out.listFiles()!!.isEmpty())
    }
}
