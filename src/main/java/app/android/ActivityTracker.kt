package app.android

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.logging.AppLogger
import java.lang.ref.WeakReference

/**
 * Follows the activity in front, so a token expiry can be logged with the screen it hit.
 */
class ActivityTracker : Application.ActivityLifecycleCallbacks {

    private var resumed: WeakReference<Activity>? = null

    fun onTokenExpired() {
        AppLogger.warn("ActivityTracker", "token expired on ${resumed?.get()?.javaClass?.simpleName}")
    }

    override fun onActivityResumed(activity: Activity) {
        resumed = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        if (resumed?.get() === activity) resumed = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
