package app.hybrid.service

import android.app.Activity
import app.ui.statusbar.StatusBarActivityCallbacks

/**
 * Resumes and pauses the web view of each hybrid page together with its activity.
 */
class HybridLifecycleCallbacks : StatusBarActivityCallbacks() {
    override fun onActivityResumed(activity: Activity) {
        (activity as? HybridWebHost)?.webView?.onResume()
    }

    override fun onActivityPaused(activity: Activity) {
        (activity as? HybridWebHost)?.webView?.onPause()
    }
}
