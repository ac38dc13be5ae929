/*
 * Enters multi-select mode for finishing deletes. It marks mBottomUtil as 3, swaps the delete bar
 * for the option row and the normal toolbar for the multi-select one, and resets the selection.
 */
package us.renbenix.following_shot.ui

import androidx.appcompat.widget.Toolbar
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.growingio.android.sdk.agent.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented

import us.renbenix.following_shot.R

internal class FinishDeleteClickListener(private val activity: FSOrderActivity) : View.OnClickListener {
    @Instrumented
    override fun onClick(view: View?) {
        VdsAgent.onClick(this, view)
        // 3 has no case in BottomUtilClickListener, so a later bottom click only resets it to 0.
        activity.mBottomUtil = 3
        (activity.findViewById(R.id.fs_order_finish_delete_rl) as RelativeLayout).visibility = View.GONE
        (activity.findViewById(R.id.fs_order_finish_opt_ll) as LinearLayout).visibility = View.VISIBLE
        // This toggles rather than sets, so the resulting mode depends on the current one.
        activity.mSelectedMode = !activity.mSelectedMode
        activity.mAdapter.notifyDataSetChanged()
        activity.mAdapter.multiSelectVisible(activity.mSelectedMode)
        (activity.findViewById(R.id.order_multi_select_tb) as Toolbar).visibility = View.VISIBLE
        (activity.findViewById(R.id.order_toolbar) as Toolbar).visibility = View.GONE
        activity.setOrderStatusUI(false)
        // Checks are cleared and the title count is set to 0, so the mode starts with nothing
        // selected.
        activity.mPresenter.cleanCheckAll()
        activity.setTitleSelectedCond(0)
    }
}
