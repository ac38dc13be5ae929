/*
 * Opens the delete confirmation dialog for the finish-state bottom bar. It matches
 * DeleteClickListener except that it attaches DeleteFinishCallback, whose confirm path also resets
 * the bar's rows.
 */
package us.renbenix.following_shot.ui

import android.view.View

import com.growingio.android.sdk.agent.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented

import us.renbenix.following_shot.ui.fragment.FSDeleteFragment

internal class DeleteFinishClickListener(val activity: FSOrderActivity): View.OnClickListener {
    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        // Both conditions must hold, and setSelectedPhoto runs on every click.
        if (activity.mPresenter.setSelectedPhoto() && activity.mSelectedMode) {
            val fsDeleteFragment = FSDeleteFragment()
            VdsAgent.showDialogFragment(fsDeleteFragment, activity.fragmentManager, "fsDeleteFragment")
            fsDeleteFragment.setOnDeleteListener(DeleteFinishCallback(this, fsDeleteFragment))
        }
    }
}
