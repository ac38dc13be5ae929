/*
 * Switches the activity to manual upload. If the presenter has an upload record, it is first
 * pushed to the data pool with UPLOAD_MANUAL; uploadPhotoState(false) then runs in every case.
 */
package us.renbenix.following_shot.ui

import android.view.View

import com.growingio.android.sdk.agent.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented

internal class UploadStateClickListener(private val activity: FSOrderActivity): View.OnClickListener {
    @Instrumented
    override fun onClick(view: View?) {
        VdsAgent.onClick(this, view)
        if (activity.mPresenter.getUploadRecord()) {
            activity.mPresenter.albumRecordDataPool(FSOrderActivity.UPLOAD_MANUAL)
        }
        activity.uploadPhotoState(false)
    }
}
