package app.ui.statusbar

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Activity callbacks with empty bodies, so a tracker overrides only the events it needs; screens set
 * their own status bar with the helpers beside this class.
 */
open class StatusBarActivityCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
