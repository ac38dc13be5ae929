package us.renbenix.pat360.obverio.ui

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.redux.CMStore
import java.util.Calendar

/** The photo page's "modify time": the time picked on the dialog's wheels is written to the shown photo's row. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FwApp::class)
class CMModifyPhotoTimeDialogTest {

    @Test
    fun confirmingThePickedTimeUpdatesThePhoto() {
        CMStore.setCurrentOrderId("order-modify-time")
        val dao = CMDataBase.instance.photoDao()
        val id = runBlocking {
            dao.insertSuspend(CMPhoto().apply {
                orderId = "order-modify-time"; name = "DSC_0100.JPG"; objectHandler = 100L; source = "camera"; tokenTime = 0L
            })
        }
        CMStore.currentScope().workspaceState.update(runBlocking { dao.getPhoto(id) })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = CMModifyPhotoTimeDialog()
        dialog.show(activity.supportFragmentManager, "modify_time")
        shadowOf(Looper.getMainLooper()).idle()

        // 1980-01-01 10:30 (the first year, month and day are always on the wheels)
        val wheels = dialog.binding.wheelView.vb
        wheels.wvYear.currentIndex = 0
        wheels.wvMonth.currentIndex = 0
        wheels.wvDay.currentIndex = 0
        wheels.wvHour.currentIndex = 10
        wheels.wvMinute.currentIndex = 30
        dialog.binding.confirmText.performClick()

        val expected = Calendar.getInstance().apply { timeInMillis = 0L; set(1980, 0, 1, 10, 30) }.timeInMillis
        var stored = -1L
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            stored = runBlocking { dao.getPhoto(id) }!!.tokenTime
            if (stored == expected) break
            Thread.sleep(20)
        }
        assertEquals(expected, stored)
    }

    @Test
    fun lastYearsThirtyFirstOfDecemberCanBePickedAndStored() {
        CMStore.setCurrentOrderId("order-modify-time-dec")
        val dao = CMDataBase.instance.photoDao()
        val id = runBlocking {
            dao.insertSuspend(CMPhoto().apply {
                orderId = "order-modify-time-dec"; name = "DSC_0101.JPG"; objectHandler = 101L; source = "camera"; tokenTime = 0L
            })
        }
        CMStore.currentScope().workspaceState.update(runBlocking { dao.getPhoto(id) })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = CMModifyPhotoTimeDialog()
        dialog.show(activity.supportFragmentManager, "modify_time")
        shadowOf(Looper.getMainLooper()).idle()

        // Last year: every month is on the wheel, and November offers all of its 30 days
        val wheels = dialog.binding.wheelView.vb
        val lastYear = Calendar.getInstance().get(Calendar.YEAR) - 1
        wheels.wvYear.currentIndex = wheels.wvYear.getEntries().size - 2
        assertEquals(12, wheels.wvMonth.getEntries().size)
        wheels.wvMonth.currentIndex = 10
        assertEquals(30, wheels.wvDay.getEntries().size)
        // then 31 December 10:30 of last year
        wheels.wvMonth.currentIndex = 11
        wheels.wvDay.currentIndex = 30
        wheels.wvHour.currentIndex = 10
        wheels.wvMinute.currentIndex = 30
        dialog.binding.confirmText.performClick()

        val expected = Calendar.getInstance().apply { timeInMillis = 0L; set(lastYear, 11, 31, 10, 30) }.timeInMillis
        var stored = -1L
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            stored = runBlocking { dao.getPhoto(id) }!!.tokenTime
            if (stored == expected) break
            Thread.sleep(20)
        }
        assertEquals(expected, stored)
    }
}
