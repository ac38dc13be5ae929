/*
 * Unwinds one screen state per back click, testing the states in a fixed order, and destroys the
 * activity only when none of them applies.
 */
package us.renbenix.following_shot.ui

import android.view.View

import com.growingio.android.sdk.agent.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented

internal class BackClickListener(val activity: FSOrderActivity) : View.OnClickListener {

    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        // This is tested before select mode because PhotoLongClickListener sets 3 at the same
        // moment it turns select mode on.
        if (activity.mBottomUtil == 3) {
            activity.orderClosetState()
        } else if (activity.mSelectedMode) {
            activity.exitSelectMode()
            activity.mAdapter.multiSelectVisible(activity.mSelectedMode)
            activity.mAdapter.notifyDataSetChanged()
            activity.mPresenter.setNullMultiSelectCount()
        } else if (activity.mBottomUtil == 2) {
            activity.switchSelectModeUI(false)
        } else {
            activity.destroyActivity()
        }
    }
}
