/*
 * Keeps one floating view attached to the content view of whichever activity is currently resumed,
 * by registering itself for the application's activity lifecycle callbacks as soon as it is
 * constructed. On resume it records weak references to the activity and its content view and
 * re-adds the view if show() was requested. On pause it removes the view and clears both
 * references. The remaining lifecycle callbacks are forwarded to a KeyFilter, and an ON_DESTROY
 * from an observed lifecycle owner unregisters the callbacks and hides the view.
 */
package app.floatview

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference
import us.renbenix.cm.wdiget.v7.view.floatwindow.FloatView

class FloatWindowController(private val application: Application) :
    Application.ActivityLifecycleCallbacks,
    LifecycleEventObserver {

    private val keyFilter = KeyFilter()
    private val floatView = FloatView(application)
    /**
     * Weak so a paused or finished activity is not kept alive; both references are null between a
     * pause and the next resume.
     */
    private var contentRef: WeakReference<ViewGroup>? = null
    private var activityRef: WeakReference<Activity>? = null

    /**
     * Requested state set by show and hide, re-checked on every resume.
     */
    private var visible = false

    /**
     * Matched against the activity's exact runtime class, so subclasses of a listed class are not
     * skipped.
     */
    private val ignoredActivities = mutableListOf<Class<out Activity>>()

    /**
     * When a FragmentActivity holds a fragment with this tag, refreshVisibility adds nothing.
     */
    var fragmentTag: String = ""

    init {
        registerCallbacks()
    }

    private fun registerCallbacks() {
        application.registerActivityLifecycleCallbacks(this)
    }

    private fun unregisterCallbacks() {
        application.unregisterActivityLifecycleCallbacks(this)
    }

    private fun attachToActivity(activity: Activity) {
        val content = activity.window.decorView.findViewById<View>(android.R.id.content)
        // If the content view is not a ViewGroup, the reference holds null and nothing is ever
        // added.
        contentRef = WeakReference(content as? ViewGroup)
        activityRef = WeakReference(activity)
        refreshVisibility()
    }

    private fun detachFromActivity(activity: Activity) {
        val content = activity.window.decorView.findViewById<View>(android.R.id.content)

        val root = content as? ViewGroup ?: return
        // Removes the view only if this activity's content is the recorded one and still holds the
        // view.
        if (root == contentRef?.get() && floatView.parent == root) {
            root.removeView(floatView)
        }
        contentRef?.clear()
        contentRef = null
        activityRef?.clear()
        activityRef = null
    }

    fun show() {
        visible = true
        refreshVisibility()
    }

    fun hide() {
        visible = false
        // Removes the view only from the recorded content; if no content is recorded, this does
        // nothing.
        if (floatView.parent == contentRef?.get()) {
            contentRef?.get()?.removeView(floatView)
        }
    }

    private fun refreshVisibility() {
        if (visible) {
            // With no live activity, the ignore and fragment checks are skipped and only the add
            // below runs.
            val activityClz = activityRef?.get()?.javaClass
            if (activityClz != null) {
                if (ignoredActivities.contains(activityClz)) {
                    return
                }
                val currentFragment = (activityRef?.get() as? FragmentActivity)
                    ?.supportFragmentManager?.findFragmentByTag(fragmentTag)
                if (currentFragment != null) {
                    return
                }
            }
            // addView throws when the view already has a parent, so it is detached from any
            // previous parent first.
            if (floatView.parent != null) {
                val oldParent = floatView.parent as? ViewGroup
                oldParent?.removeView(floatView)
            }
            contentRef?.get()?.addView(floatView)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        keyFilter.onActivityCreated(activity, savedInstanceState)
    }

    override fun onActivityStarted(activity: Activity) {
        keyFilter.onActivityStarted(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        attachToActivity(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        detachFromActivity(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        keyFilter.onActivityStopped(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        keyFilter.onActivitySaveInstanceState(activity, outState)
    }

    override fun onActivityDestroyed(activity: Activity) {
        keyFilter.onActivityDestroyed(activity)
    }

    /**
     * Acts only on ON_DESTROY: the callbacks are unregistered so later resumes no longer re-attach
     * the view, then the view is removed.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            unregisterCallbacks()
            hide()
        }
    }

}
