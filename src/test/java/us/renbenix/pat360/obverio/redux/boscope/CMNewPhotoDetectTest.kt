package us.renbenix.pat360.obverio.redux.boscope

import android.os.Looper
import androidx.collection.ArraySet
import androidx.fragment.app.FragmentActivity
import app.model.PhotoHandlerConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.state.setting.CMSwitch
import us.renbenix.pat360.obverio.redux.state.setting.CMTransferMode

/** New shots seen on the camera ask the user how to read them, unless the order transfers only starred/locked shots. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // the app class is not in the build yet
class CMNewPhotoDetectTest {

    @Before fun setUp() {
        FwApp.sApp = RuntimeEnvironment.getApplication()
        CMStore.setCurrentOrderId("order-new-photo")
    }

    private fun newShots() = PhotoHandlerConfig(ArraySet<Int>().apply { add(7) }, ArraySet<Int>().apply { add(7) }, "order", false)

    @Test
    fun newShotsAskHowToReadThemExceptInStarLockMode() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val settings = CMStore.currentScope().persistence
        settings.readPhotoModeAskState.update(CMSwitch.ENABLE)
        val detect = CMNewPhotoDetect(activity.supportFragmentManager, activity)

        settings.transferModeState.update(CMTransferMode.STAR_LOCK)
        val locked = newShots()
        runBlocking { detect.emit(locked) }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(locked.isHandler)
        assertNull(activity.supportFragmentManager.findFragmentByTag("read_photo_dialog"))

        settings.transferModeState.update(CMTransferMode.USB)
        runBlocking { detect.emit(newShots()) }
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("read_photo_dialog"))
    }
}
