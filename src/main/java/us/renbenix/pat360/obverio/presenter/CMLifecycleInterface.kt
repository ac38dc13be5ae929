package us.renbenix.pat360.obverio.presenter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * A presenter that follows its owner's lifecycle (`lifecycle.addObserver(presenter)`): create on ON_CREATE, destroy
 * on ON_DESTROY, and every event to onLifecycleChanged.
 */
interface CMLifecycleInterface : LifecycleEventObserver {

    fun onLifecycleChanged(owner: LifecycleOwner, event: Lifecycle.Event)

    fun create(owner: LifecycleOwner)

    fun destroy(owner: LifecycleOwner)

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> create(source)
            Lifecycle.Event.ON_DESTROY -> destroy(source)
            else -> {}
        }
        onLifecycleChanged(source, event)
    }
}
