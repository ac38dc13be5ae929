/*
 * Opens a delete confirmation dialog when the delete button is tapped, then wires a DeleteCallback
 * to it so the dialog's buttons reach the presenter.
 */
package us.renbenix.following_shot.ui

import android.view.View

import com.growingio.android.sdk.agent.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented

import us.renbenix.following_shot.ui.fragment.FSDeleteFragment

internal class DeleteClickListener(val activity: FSOrderActivity) : View.OnClickListener {

    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        // setSelectedPhoto is called on every click, even outside select mode, because it is
        // evaluated before the mode check.
        if (activity.mPresenter.setSelectedPhoto() && activity.mSelectedMode) {
            val fsDeleteFragment = FSDeleteFragment()
            VdsAgent.showDialogFragment(fsDeleteFragment, activity.fragmentManager, "fsDeleteFragment")
            fsDeleteFragment.setOnDeleteListener(DeleteCallback(this, fsDeleteFragment))
        }
    }
}
