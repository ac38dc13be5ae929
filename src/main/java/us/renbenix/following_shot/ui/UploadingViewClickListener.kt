/*
 * Shows the uploading panel and the bottom util frame, hides the managed, choice and settings
 * views, and marks mBottomUtil as 2.
 */
package us.renbenix.following_shot.ui

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.growingio.android.sdk.agent.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented

import us.renbenix.following_shot.R

internal class UploadingViewClickListener(private val activity: FSOrderActivity) : View.OnClickListener {
    @Instrumented
    override fun onClick(view: View?) {
        VdsAgent.onClick(this, view)
        // With 2 set, the next BottomUtilClickListener click calls switchSelectModeUI(false) and
        // resets the marker to 0, so a second click does nothing.
        activity.mBottomUtil = 2
        (activity.findViewById(R.id.fs_order_photo_managed) as RelativeLayout).visibility = View.GONE
        (activity.findViewById(R.id.fs_order_photo_uploading_choice) as RelativeLayout).visibility = View.GONE
        (activity.findViewById(R.id.fs_order_photo_uploading_layout) as LinearLayout).visibility = View.VISIBLE
        (activity.findViewById(R.id.fs_order_bottom_util_frame) as RelativeLayout).visibility = View.VISIBLE
        (activity.findViewById(R.id.fs_order_click_Setting) as LinearLayout).visibility = View.GONE
    }
}
