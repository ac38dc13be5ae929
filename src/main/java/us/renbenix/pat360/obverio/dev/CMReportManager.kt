package us.renbenix.pat360.obverio.dev

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.valravia.featureerrorreport.ui.ErrorReportDialogFragment

/**
 * Starts a problem report from a screen.
 */
class CMReportManager {
    /**
     * Opens the problem report dialog over [activity]. It needs a FragmentActivity for its
     * fragment manager; with none, nothing is shown.
     */
    fun sendReport(activity: Activity?) {
        val host = activity as? FragmentActivity ?: return
        ErrorReportDialogFragment.newInstance("")
            .show(host.supportFragmentManager, ErrorReportDialogFragment::class.simpleName)
    }
}
