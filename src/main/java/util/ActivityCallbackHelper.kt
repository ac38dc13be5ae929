package util

import androidx.activity.ComponentActivity
import androidx.activity.addCallback

/** Hands an activity's back press to the page's own callback, for as long as the activity lives. */
object ActivityCallbackHelper {
    fun register(activity: ComponentActivity, callback: () -> Unit) {
        activity.onBackPressedDispatcher.addCallback(activity) { callback() }
    }
}
