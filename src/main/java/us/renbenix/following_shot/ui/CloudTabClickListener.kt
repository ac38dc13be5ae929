/*
 * Switches the order screen to the Cloud tab on click and hides the top tab chooser in both cases.
 */
package us.renbenix.following_shot.ui

import android.view.View
import android.widget.RelativeLayout

import com.growingio.android.sdk.agent.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented

import us.renbenix.following_shot.R
import us.renbenix.following_shot.model.FSOrderPhotoModel

internal class CloudTabClickListener(private val activity: FSOrderActivity) : View.OnClickListener {
    @Instrumented
    override fun onClick(view: View?) {
        VdsAgent.onClick(this, view)
        // If Cloud is already the presenter's tab, only the chooser is closed, so repeated clicks
        // don't run the tab switch again.
        if (activity.mPresenter.getTab() == FSOrderPhotoModel.Tab.Cloud) {
            (activity.findViewById(R.id.order_top_choice_tab_rl) as RelativeLayout).visibility = View.GONE
        } else {
            // The activity's tab views are updated before the presenter hears about the click.
            activity.showOptTab(FSOrderPhotoModel.Tab.Cloud)
            activity.tabClick(FSOrderPhotoModel.Tab.Cloud)
            activity.mPresenter.clickTab(FSOrderPhotoModel.Tab.Cloud)
            (activity.findViewById(R.id.order_top_choice_tab_rl) as RelativeLayout).visibility = View.GONE
        }
    }
}
