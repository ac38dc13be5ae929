package us.renbenix.pat360.obverio.dialog

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.widget.Button
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import us.renbenix.pat360.obverio.R

/**
 * Log out: the logout dialog hands the choice to its listener and closes, for either button.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LogoutDialogTest {

    private fun show(calls: MutableList<String>): Pair<Activity, CMDialogLogout> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = CMDialogLogout()
        dialog.setOnLogoutListener(object : CMDialogLogout.OnLogCloseClick {
            override fun logoutClick() {
                calls += "logout"
            }

            override fun logoutCloseClick() {
                calls += "close"
            }
        })
        dialog.show(activity.fragmentManager, "logout")
        activity.fragmentManager.executePendingTransactions()
        return activity to dialog
    }

    @Test
    fun logoutIsHandedToTheListenerAndTheDialogCloses() {
        val calls = mutableListOf<String>()
        val (activity, dialog) = show(calls)

        dialog.view!!.findViewById<Button>(R.id.logout_logout_bt).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.fragmentManager.executePendingTransactions()

        assertEquals(listOf("logout"), calls)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun cancelKeepsTheUserSignedIn() {
        val calls = mutableListOf<String>()
        val (activity, dialog) = show(calls)

        dialog.view!!.findViewById<Button>(R.id.logout_cancel_bt).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.fragmentManager.executePendingTransactions()

        assertEquals(listOf("close"), calls)
        assertFalse(dialog.isAdded)
    }
}
