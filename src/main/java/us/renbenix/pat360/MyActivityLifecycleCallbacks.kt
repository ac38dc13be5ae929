/*
 * Keeps every activity from creation until destruction, so that finishAll can close them all at
 * once. The exit animation comes from a process-wide value that callers set through sAnimationId.
 */
package us.renbenix.pat360

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.concurrent.ConcurrentLinkedQueue

class MyActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    companion object {
        /**
         * Stored in the companion, so every callback instance uses the same animation.
         */
        private var animationId = 0
        var sAnimationId: Int
            get() = animationId
            set(value) {
                animationId = value
            }
    }

    /**
     * Iterators of a concurrent queue are weakly consistent, so finishAll can keep iterating even
     * if destroy callbacks remove entries during the loop.
     */
    private val activities = ConcurrentLinkedQueue<Activity>()


    private fun addActivity(activity: Activity) {
        if (!activities.contains(activity)) {
            activities.add(activity)
        }
    }


    private fun removeActivity(activity: Activity) {
        if (activities.contains(activity)) {
            activities.remove(activity)
        }
    }


    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        removeActivity(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        addActivity(activity)
    }

    override fun onActivityResumed(activity: Activity) {
    }

    fun finishAll() {
        for (activity in activities) {
            activity.finish()
            // 0 means no enter animation, and the exit animation is the shared animationId.
            activity.overridePendingTransition(0, animationId)
        }
    }

}
