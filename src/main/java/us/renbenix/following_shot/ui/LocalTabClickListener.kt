/*
 * Switches the order screen to the Local tab from the top tab chooser and closes the chooser in
 * both branches.
 */
package us.renbenix.following_shot.ui

import android.view.View
import android.widget.RelativeLayout

import com.growingio.android.sdk.agent.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented

import us.renbenix.following_shot.R
import us.renbenix.following_shot.model.FSOrderPhotoModel

internal class LocalTabClickListener(val activity: FSOrderActivity) : View.OnClickListener {

    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        // Choosing the tab that is already active only closes the chooser, skipping a repeat of
        // tabClick, showOptTab and the presenter's clickTab.
        if (activity.mPresenter.getTab() == FSOrderPhotoModel.Tab.Local) {
            activity.findViewById<RelativeLayout>(R.id.order_top_choice_tab_rl)
                    .visibility = View.GONE
        } else {
            // The activity's UI is updated before the presenter learns of the new tab.
            activity.tabClick(FSOrderPhotoModel.Tab.Local)
            activity.showOptTab(FSOrderPhotoModel.Tab.Local)
            activity.mPresenter.clickTab(FSOrderPhotoModel.Tab.Local)
            activity.findViewById<RelativeLayout>(R.id.order_top_choice_tab_rl)
                    .visibility = View.GONE
        }
    }
}
