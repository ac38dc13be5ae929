package us.renbenix.old.mix.widget.dialog

import android.app.Application
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import us.renbenix.pat360.obverio.mix.R

/**
 * Deleting a filter: the confirm (right) button of the delete dialog hands the choice to its listener.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FilterDeleteDialogTest {

    @Test
    fun confirmReachesTheListener() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var confirmed = 0
        val dialog = FilterDeleteDialog.newInstance("Delete", "Delete this filter?", "OK", "Cancel") { confirmed++ }
        dialog.show(activity.supportFragmentManager, "delete")
        activity.supportFragmentManager.executePendingTransactions()

        dialog.requireView().findViewById<Button>(R.id.filter_delete_dialog_right).performClick()

        assertEquals(1, confirmed)
    }
}
