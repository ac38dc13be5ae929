/*
 * Toggles the order screen's multi-select mode and records 1 in mBottomUtil, so that
 * BottomUtilClickListener later exits it. The adapter and the presenter are both given the new
 * mode. When the presenter reports order status 2, the delete bar and the multi-select toolbar are
 * also shown.
 */
package us.renbenix.following_shot.ui

import androidx.appcompat.widget.Toolbar
import android.view.View
import android.widget.RelativeLayout

import com.growingio.android.sdk.agent.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented

import us.renbenix.following_shot.R

internal class SelectModeClickListener(private val activity: FSOrderActivity) : View.OnClickListener {
    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        activity.mSelectedMode = !activity.mSelectedMode
        activity.mAdapter.notifyDataSetChanged()
        activity.mBottomUtil = 1
        activity.mAdapter.multiSelectVisible(activity.mSelectedMode)
        activity.mPresenter.onSelectModeChanged(activity.mSelectedMode)
        // For any other status only the mode and selection change, and the toolbars stay as they
        // are.
        if (activity.mPresenter.getOrderStatus() == 2) {
            (activity.findViewById(R.id.fs_order_delete) as RelativeLayout).visibility = View.VISIBLE
            (activity.findViewById(R.id.order_multi_select_tb) as Toolbar).visibility = View.VISIBLE
            (activity.findViewById(R.id.order_toolbar) as Toolbar).visibility = View.GONE
            activity.setOrderStatusUI(false)
        }
        // The selection count returns to 0 on every click, whether the mode is turning on or off.
        activity.mPresenter.cleanCheckAll()
        activity.setTitleSelectedCond(0)
    }
}
