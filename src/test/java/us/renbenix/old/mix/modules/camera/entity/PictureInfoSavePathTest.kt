package us.renbenix.old.mix.modules.camera.entity

import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/**
 * The editor's save path: an edited photo is saved beside its name with the next free _mixNN suffix, so a save never
 * overwrites an earlier one (a JPEG or a PNG of that name); without a name the taken time names it.
 * Also whether an info asks for a crop at all.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // the app class is not in the build yet
class PictureInfoSavePathTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun `a save takes the next suffix that neither a JPEG nor a PNG holds`() {
        val out = tmp.newFolder("out")
        val photo = tmp.newFile("IMG_1.jpg")

        val first = PictureInfo().apply { generateAndSetFileSavePath(out.path, photo.path) }
        assertEquals(File(out, "IMG_1_mix01.jpg").path, first.fileSavePath)

        File(out, "IMG_1_mix01.jpg").writeText("x")
        File(out, "IMG_1_mix02.png").writeText("x")
        val next = PictureInfo().apply { generateAndSetFileSavePath(out.path, photo.path) }
        assertEquals(File(out, "IMG_1_mix03.jpg").path, next.fileSavePath)
    }

    @Test
    fun `a name that is not a file is cut to its base name, and no name uses the taken time`() {
        val out = tmp.newFolder("out")

        val named = PictureInfo().apply { generateAndSetFileSavePath(out.path, "/photos/DSC_7.JPG") }
        assertEquals(File(out, "DSC_7_mix01.jpg").path, named.fileSavePath)

        val timed = PictureInfo().apply {
            takenTime = java.util.GregorianCalendar(2024, 0, 2, 3, 4, 5).timeInMillis
            generateAndSetFileSavePath(out.path, "")
        }
        assertEquals(File(out, "IMG_20240102_030405.jpg").path, timed.fileSavePath)
    }

    @Test
    fun `an info with no cut rect needs no crop until a parameter is set`() {
        assertEquals(false, PictureInfo().needCrop())
        assertEquals(true, PictureInfo().apply { cutRect = android.graphics.RectF(0f, 0f, 0.5f, 1f) }.needCrop())
    }
}
