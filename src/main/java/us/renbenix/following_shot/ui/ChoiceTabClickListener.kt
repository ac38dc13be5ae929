/*
 * Shows the top tab chooser and calls tabClick with the presenter's current tab. Unlike the Local
 * and WaitingCloud listeners it never calls clickTab, so the presenter's tab stays as it was.
 */
package us.renbenix.following_shot.ui

import android.view.View
import android.widget.RelativeLayout

import com.growingio.android.sdk.agent.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented

import us.renbenix.following_shot.R

internal class ChoiceTabClickListener(val activity: FSOrderActivity) : View.OnClickListener {
    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        activity.findViewById<RelativeLayout>(R.id.order_top_choice_tab_rl)
                .visibility = View.VISIBLE
        activity.tabClick(activity.mPresenter.getTab())
    }
}
