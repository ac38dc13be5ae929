/*
 * Relays an activity to listeners: attachActivity keeps it weakly and notifies all current
 * listeners on its UI thread, and addListener notifies a late listener at once if that activity is
 * still alive.
 */
package activity.listeners

import androidx.appcompat.app.AppCompatActivity
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

class ActivityListenerHub : ActivityListenerRegistry {
    /**
     * Copy-on-write lets callbacks add or remove listeners mid-loop; a listener added twice is
     * called twice.
     */
    private val listeners = CopyOnWriteArrayList<ActivityListener>()
    /**
     * Weak, so the hub never keeps a destroyed activity alive.
     */
    private var activityRef: WeakReference<AppCompatActivity?> = WeakReference(null)

    fun attachActivity(activity: AppCompatActivity) {
        activityRef = WeakReference(activity)
        activity.runOnUiThread {
            for (listener in listeners) {
                listener.onActivityAvailable(activity)
            }
        }
    }

    override fun addListener(listener: ActivityListener) {
        listeners.add(listener)
        activityRef.get()?.let { activity ->
            activity.runOnUiThread { notifyListener(listener, activity) }
        }
    }

    override fun removeListener(listener: ActivityListener) {
        listeners.remove(listener)
    }

    private fun ActivityListenerHub.notifyListener(
        listener: ActivityListener,
        activity: AppCompatActivity,
    ) {
        listener.onActivityAvailable(activity)
    }
}
