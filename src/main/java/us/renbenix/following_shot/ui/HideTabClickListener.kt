/*
 * Hides the top tab chooser on click and changes nothing else; CloudTabClickListener hides the
 * same view but may switch tabs first.
 */
package us.renbenix.following_shot.ui

import android.view.View
import android.widget.RelativeLayout

import com.growingio.android.sdk.agent.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented

import us.renbenix.following_shot.R

internal class HideTabClickListener(private val activity: FSOrderActivity) : View.OnClickListener {
    @Instrumented
    override fun onClick(view: View?) {
        VdsAgent.onClick(this, view)
        (activity.findViewById(R.id.order_top_choice_tab_rl) as RelativeLayout).visibility = View.GONE
    }
}
