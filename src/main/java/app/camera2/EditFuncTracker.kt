/*
 * Reports an edit sub-element as completed every time the tracked view is attached to a window.
 */
package app.camera2

import analytics.edit.EditFuncTracker as AnalyticsEditFuncTracker
import android.view.View
import us.renbenix.libtracking.custom.editfuncaction.LibEditFuncSubElement

object EditFuncTracker {
    fun trackAttach(view: View, subElement: LibEditFuncSubElement) {
        // The listener is never removed, so each reattach reports again, and calling this twice
        // for one view reports twice per attach.
        view.addOnAttachStateChangeListener(AttachListener(subElement))
    }

    private class AttachListener(private val subElement: LibEditFuncSubElement) :
        View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            AnalyticsEditFuncTracker.trackSubElementCompleted(subElement)
        }

        override fun onViewDetachedFromWindow(v: View) {

        }
    }
}
