/*
 * Keeps weak references to every created activity and to the one most recently resumed, fed by
 * lifecycle callbacks that register is meant to install once per process.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.ui.statusbar.StatusBarActivityCallbacks
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Activity registry holding WeakReferences to created Activities.
 *
 * [currentActivity] is nulled whenever any tracked activity pauses, then
 * overwritten on the next resume.
 */
object ActivityTracker {

    /**
     * An entry is added on create and removed on destroy; entries whose activity was collected
     * without a destroy callback stay in the list.
     */
    private val activities = mutableListOf<WeakReference<Activity>>()

    private var currentActivity: WeakReference<Activity>? = null

    fun getCurrent(): WeakReference<Activity>? = currentActivity

    fun register(app: Application) {
        // compareAndSet lets only the first caller register, so repeated calls cannot add the
        // callbacks twice.
        if (!registered.compareAndSet(false, true)) return
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    /**
     * Each override calls super first so the status bar handling in StatusBarActivityCallbacks
     * still runs.
     */
    private val lifecycleCallbacks = object : StatusBarActivityCallbacks() {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            super.onActivityCreated(activity, savedInstanceState)
            activities.add(WeakReference(activity))
        }

        override fun onActivityResumed(activity: Activity) {
            super.onActivityResumed(activity)
            currentActivity = WeakReference(activity)
        }

        override fun onActivityPaused(activity: Activity) {
            super.onActivityPaused(activity)
            // When one activity opens another, the old one pauses before the new one resumes, so
            // the reference ends on the new one.
            currentActivity = null
        }

        override fun onActivityDestroyed(activity: Activity) {
            super.onActivityDestroyed(activity)
            // Matching is by referent identity, and only the first matching entry is removed.
            val index = activities.indexOfFirst { it.get() == activity }
            if (index >= 0) activities.removeAt(index)
        }
    }

    private val registered = AtomicBoolean(false)
}
