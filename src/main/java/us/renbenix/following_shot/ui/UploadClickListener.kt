/*
 * In select mode, starts the upload through the presenter and then resets the multi-select count;
 * outside select mode the tap is ignored.
 */
package us.renbenix.following_shot.ui

import android.view.View

import com.growingio.android.sdk.agent.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented

internal class UploadClickListener(val activity: FSOrderActivity) : View.OnClickListener {

    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        if (activity.mSelectedMode) {
            activity.mPresenter.clickUploadBtn(false)
            activity.mPresenter.setNullMultiSelectCount()
        }
    }
}
