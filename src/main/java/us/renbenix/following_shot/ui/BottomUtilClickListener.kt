/*
 * Handles a click on the bottom util control by undoing the mode that last set
 * activity.mBottomUtil, then clearing that marker to 0.
 */
package us.renbenix.following_shot.ui

import android.view.View

import com.growingio.android.sdk.agent.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented

internal class BottomUtilClickListener(private val activity: FSOrderActivity) : View.OnClickListener {
    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        // SelectModeClickListener sets 1 and UploadingViewClickListener sets 2; any other value,
        // such as 3, only gets reset to 0.
        when (activity.mBottomUtil) {
            1 -> {
                activity.exitSelectMode()
                // The mode is read after exitSelectMode, so the adapter gets whatever value that
                // call leaves.
                activity.mAdapter.multiSelectVisible(activity.mSelectedMode)
                activity.mAdapter.notifyDataSetChanged()
                activity.mPresenter.setNullMultiSelectCount()
            }
            2 -> activity.switchSelectModeUI(false)
        }
        activity.mBottomUtil = 0
    }
}
