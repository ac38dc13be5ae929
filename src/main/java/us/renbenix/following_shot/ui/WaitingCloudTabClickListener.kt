/*
 * Switches the order screen to the WaitingCloud tab from the top tab chooser, closing the chooser
 * in both branches.
 */
package us.renbenix.following_shot.ui

import android.view.View
import android.widget.RelativeLayout

import com.growingio.android.sdk.agent.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented

import us.renbenix.following_shot.R
import us.renbenix.following_shot.model.FSOrderPhotoModel

internal class WaitingCloudTabClickListener(val activity: FSOrderActivity) : View.OnClickListener {

    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        // Reselecting the active tab only closes the chooser.
        if (activity.mPresenter.getTab() == FSOrderPhotoModel.Tab.WaitingCloud) {
            activity.findViewById<RelativeLayout>(R.id.order_top_choice_tab_rl)
                    .visibility = View.GONE
        } else {
            // Unlike LocalTabClickListener, this calls showOptTab before tabClick.
            activity.showOptTab(FSOrderPhotoModel.Tab.WaitingCloud)
            activity.tabClick(FSOrderPhotoModel.Tab.WaitingCloud)
            activity.mPresenter.clickTab(FSOrderPhotoModel.Tab.WaitingCloud)
                    activity.findViewById<RelativeLayout>(R.id.order_top_choice_tab_rl)
                    .visibility = View.GONE
            // After the switch, the Boolean from getFailedPhoto for this tab decides whether
            // clickUpTab is also called on the presenter.
            if (activity.mPresenter.getFailedPhoto(FSOrderPhotoModel.Tab.WaitingCloud)) {
                activity.mPresenter.clickUpTab()
            }
        }
    }
}
