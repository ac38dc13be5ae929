/*
 * Releases the ServiceHandle held in ref when the observed lifecycle reaches ON_DESTROY. ref must
 * be assigned before any event arrives, or lateinit access throws.
 */
package us.renbenix.pat360.applib.router

import handle.ServiceHandle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import kotlin.jvm.internal.Ref

class ListenerLifecycleObserver : LifecycleEventObserver {
    lateinit var ref: Ref.ObjectRef<ServiceHandle?>
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // A null element means no handle was set, and nothing is released.
            ref.element?.release()
        }
    }
}
