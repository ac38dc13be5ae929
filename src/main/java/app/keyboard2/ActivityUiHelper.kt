package app.keyboard2

import android.app.Activity
import android.widget.Toast

/** Short messages shown over an activity. */
object ActivityUiHelper {
    /** Shows [msg] as a short toast. */
    fun showMessage(activity: Activity, msg: String) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
    }
}
