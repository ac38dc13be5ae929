/*
 * Forwards a click to FSOrderActivity.orderClosetState after handing it to VdsAgent; this listener
 * keeps no state of its own.
 */
package us.renbenix.following_shot.ui

import android.view.View

import com.growingio.android.sdk.agent.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented

internal class ClosetStateClickListener(private val activity: FSOrderActivity) : View.OnClickListener {
    @Instrumented
    override fun onClick(view: View?) {
        VdsAgent.onClick(this, view)
        activity.orderClosetState()
    }
}
