package app.keyboard2

import android.app.Activity
import android.widget.Toast

/**
 * Short messages shown over an activity, from any thread.
 */
object ActivityUiHelper {
    fun showMessage(activity: Activity, msg: String) = showToast(activity, msg)

    fun showToast(activity: Activity, msg: String) {
        activity.runOnUiThread { Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show() }
    }
}
