/*
 * Closes the order screen by calling FSOrderActivity.destroyActivity after VdsAgent receives the
 * click.
 */
package us.renbenix.following_shot.ui

import android.view.View

import com.growingio.android.sdk.agent.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented

internal class DestroyClickListener(private val activity: FSOrderActivity) : View.OnClickListener {
    @Instrumented
    override fun onClick(view: View?) {
        VdsAgent.onClick(this, view)
        activity.destroyActivity()
    }
}
