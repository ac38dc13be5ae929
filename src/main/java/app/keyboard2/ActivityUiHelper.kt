package app.keyboard2

import android.app.Activity
import android.widget.Toast

/**
 * UI calls that may come from any thread: each runs on the activity's UI thread, and not at all
 * once the activity is finishing or destroyed.
 */
object ActivityUiHelper {
    fun showMessage(activity: Activity, msg: String) {
        runWithActivity(activity) { Toast.makeText(it, msg, Toast.LENGTH_SHORT).show() }
    }

    fun <A : Activity> runWithActivity(activity: A, block: (A) -> Unit) {
        activity.runOnUiThread {
            if (!activity.isFinishing && !activity.isDestroyed) block(activity)
        }
    }
}
