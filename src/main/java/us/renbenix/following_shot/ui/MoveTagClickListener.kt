/*
 * Forwards a move-tag button tap to the presenter, but only while the activity is in select mode;
 * outside it the tap does nothing.
 */
package us.renbenix.following_shot.ui

import android.view.View

import com.growingio.android.sdk.agent.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented

internal class MoveTagClickListener(val activity: FSOrderActivity) : View.OnClickListener {

    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        if (activity.mSelectedMode) {
            activity.mPresenter.clickMoveTag()
        }
    }
}
