/*
 * Reports an edit sub-element as completed when the owner's lifecycle emits ON_CREATE, and ignores
 * every other event.
 */
package app.camera2

import analytics.edit.EditFuncTracker as AnalyticsEditFuncTracker
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.eventFlow
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import us.renbenix.libtracking.custom.editfuncaction.LibEditFuncSubElement

object LifecycleTracker {
    fun trackLifecycle(lifecycleOwner: LifecycleOwner, subElement: LibEditFuncSubElement) {
        lifecycleOwner.lifecycle.eventFlow.onEach {
            when (it) {
                Lifecycle.Event.ON_CREATE -> AnalyticsEditFuncTracker.trackSubElementCompleted(subElement)
                else -> Unit
            }
        }.launchIn(lifecycleOwner.lifecycleScope)
    }
}
