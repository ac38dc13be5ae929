/*
 * Forwards a select-all click to the presenter after VdsAgent receives it; this listener keeps no
 * state of its own.
 */
package us.renbenix.following_shot.ui

import android.view.View

import com.growingio.android.sdk.agent.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented

internal class SelectAllClickListener(private val activity: FSOrderActivity) : View.OnClickListener {
    @Instrumented
    override fun onClick(view: View?) {
        VdsAgent.onClick(this, view)
        activity.mPresenter.clickSelectAll()
    }
}
