package us.renbenix.mix.modules.beauty.presenter

import android.graphics.RectF
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import us.renbenix.mix.toolkit.utils.SharedPreferencesUtils

/**
 * The newer editor's crop restore: the crop the user left (its frame, mirror and quarter turns, kept in the
 * editor's preferences) comes back as the crop table the crop views and the save step read.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CropControllerTest {

    @Test
    fun `the saved crop comes back mirrored and turned`() {
        val app = RuntimeEnvironment.getApplication()
        SharedPreferencesUtils.setCropTable(app, RectF(0.1f, 0.2f, 0.9f, 0.8f), 1.5f)
        SharedPreferencesUtils.setCropMirror(app, true)
        SharedPreferencesUtils.setCrop90Rotation(app, 90)
        SharedPreferencesUtils.setCropRotationSeekBarValue(app, 0f)
        SharedPreferencesUtils.setUpdateCrop(app, false)
        assertNull(CropController.getCropTableFromPreference(app))

        SharedPreferencesUtils.setUpdateCrop(app, true)
        val table = CropController.getCropTableFromPreference(app)!!

        assertTrue(table.isMirror)
        assertEquals(90f, table.angle, 0.001f)
        assertEquals(1.5f, table.imageAspect, 0f)
    }
}
