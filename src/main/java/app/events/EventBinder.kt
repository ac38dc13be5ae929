/*
 * Registers an event class with DRouter and ties that registration's release to a Lifecycle's
 * destruction. bind first adds a destroy observer holding an empty reference, then registers and
 * fills that reference. As a result, ON_DESTROY releases the same registration that bind returned
 * to the caller.
 */
package app.events

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.didi.drouter.api.DRouter
import com.didi.drouter.store.ServiceKey
import importstate.EventStateBase
import importstate.ResultStateHolder
import kotlin.jvm.internal.Ref
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

object EventBinder {

    private val cache = ConcurrentHashMap<Class<*>,WeakReference<Releasable>>()

    // 宿主销毁时释放已登记的事件注册
    private class ReleaseObserver(private val ref: Ref.ObjectRef<Releasable?>):LifecycleEventObserver{
        override fun onStateChanged(
            source: LifecycleOwner,
            event: Lifecycle.Event
        ) {
            // Only ON_DESTROY triggers release; if the reference is still empty at that point,
            // nothing is released.
            if(event == Lifecycle.Event.ON_DESTROY) {
                ref.element?.release()
            }
        }
    }

    private fun <EVENT : EventStateBase<in EVENT>> register(
        clazz: Class<EVENT>,
        sticky: Boolean,
        owner: Lifecycle?,
        deliver: (event: EVENT) -> Unit
    ): Releasable {
        val storePair = ServiceKey.build(clazz)
        storePair.setLifecycle(owner)
        // newInstance needs an accessible no-argument constructor on clazz, and a failure
        // propagates out of bind.
        val eventItem = clazz.newInstance()
        @Suppress("UNCHECKED_CAST")
        eventItem.setListener(deliver as (Any?) -> Unit)
        eventItem.setEnabled(sticky)
        // The store returned by DRouter.register is kept on the event item and later wrapped for
        // unregistering.
        eventItem.setStore(DRouter.register(storePair, eventItem))
        return DrouterRegistration(eventItem.getStore())
    }



    fun <DATA,EVENT> bind(clazz: Class<EVENT>,owner: Lifecycle,block: (EVENT) -> Unit): Releasable where EVENT: ResultStateHolder<DATA> {
        val eventRegistration = Ref.ObjectRef<Releasable?>()
        owner.addObserver(ReleaseObserver(eventRegistration))
        var cacheRegistration = eventRegistration
        val result = register(clazz,false, null,block)
        cacheRegistration.element = result
        return result
    }
}
