package us.renbenix.pat360.obverio.photothumb.widget

import android.app.Application
import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The disk warning: the low-disk reminder shows once, and after it is closed it stays away for a
 * minute however often the status bar reports low space again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LowDiskDialogFragmentTest {

    @Test
    fun theWarningShowsOnceAndKeepsAMinuteOfQuietAfterItIsClosed() {
        LowDiskDialogFragment.reset()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        val tag = LowDiskDialogFragment::class.simpleName

        LowDiskDialogFragment.showOnce(fm, 1L)
        fm.executePendingTransactions()
        val shown = fm.findFragmentByTag(tag) as DialogFragment?
        assertNotNull(shown)

        shown!!.dismiss()
        fm.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(fm.findFragmentByTag(tag))

        LowDiskDialogFragment.showOnce(fm, 1L)
        fm.executePendingTransactions()
        assertNull(fm.findFragmentByTag(tag))
    }
}
