package app.floatview

import android.app.Activity
import android.os.Bundle

/**
 * Receives the activity callbacks that FloatWindowController passes on and does not act on itself
 * (only resume and pause move the float view); none of them changes what the window shows.
 */
class KeyFilter {
    fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    fun onActivityStarted(activity: Activity) = Unit

    fun onActivityStopped(activity: Activity) = Unit

    fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    fun onActivityDestroyed(activity: Activity) = Unit
}
