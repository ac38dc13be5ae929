/*
 * Shows the help dialog at most once per activity, found by its fragment tag. A hidden instance is
 * re-shown through its dialog if still added, otherwise shown again.
 */
package us.renbenix.pat360.obverio.helper

import androidx.fragment.app.FragmentActivity

import us.renbenix.pat360.obverio.widget.CMHelpDialog

fun FragmentActivity.cmShowReportDialog() {
    val dialogHelp = supportFragmentManager.findFragmentByTag("dialog_help")
    if (dialogHelp == null) {
        CMHelpDialog().show(supportFragmentManager, "dialog_help")
    } else {
        (dialogHelp as CMHelpDialog).run {
            if (!isVisible) {
                if (isAdded) dialog?.show() else show(supportFragmentManager, "dialog_help")
            }
        }
    }
}
