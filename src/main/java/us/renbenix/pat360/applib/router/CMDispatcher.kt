/*
 * Registers and fires event services through EventRouter. createService creates the event class by
 * reflection, binds a LifecycleBinder, registers the event and wraps the registration in a
 * ServiceHandle. listen keeps at most one live listener per event class through a weak cache.
 * listenWithData releases its handle from a lifecycle observer on ON_DESTROY. dispatchEvent sets
 * the result on every registered service and then dispatches it.
 */
package us.renbenix.pat360.applib.router

import handle.ServiceHandle
import handle.ServiceHandleImpl

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import event.DataRouterEvent
import event.RouterEvent

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

import router.EventRouter

import binder.LifecycleBinder

object CMDispatcher {
    /**
     * Weak references keep the cache from holding handles alive; a collected handle makes get()
     * return null, and the release step is skipped.
     */
    private val listenerCache = ConcurrentHashMap<Class<out Any>, WeakReference<ServiceHandle>>()

    /**
     * 带结果的触发事件
     */
    fun <EVENT : DataRouterEvent<DATA>, DATA> dispatchEvent(clazz: Class<EVENT>, result: DATA) {
        EventRouter.build(clazz).getAllService().forEach {
            // runCatching around a plain value always yields a success wrapping that value.
            it.setResult(kotlin.runCatching { result })
            it.dispatch()
        }
    }

    /**
     * Dispatches every registered service without setting a result first.
     */
    fun <T : RouterEvent<T>> clearAll(clazz: Class<T>) {
        EventRouter.build(clazz).getAllService().forEach {
            it.dispatch()
        }
    }

    fun <EVENT : RouterEvent<EVENT>> createService(
        clazz: Class<EVENT>,
        autoRelease: Boolean,
        lifecycle: Lifecycle?,
        block: EVENT.() -> Unit
    ): ServiceHandle {
        val r = LifecycleBinder.create(clazz)
        r.bindLifecycle(lifecycle)
        // newInstance needs an accessible no-argument constructor and throws a reflection
        // exception otherwise.
        val event = clazz.newInstance()
        event.setBlock(block)
        event.setAutoRelease(autoRelease)
        // The registration is stored on the event before the handle is built, because the handle
        // reads it back through getRegistration.
        event.setRegistration(EventRouter.register(r, event))
        return ServiceHandleImpl(event.getRegistration())
    }

    fun <EVENT : RouterEvent<EVENT>> listen(
        clazz: Class<EVENT>,
        lifecycle: Lifecycle,
        block: EVENT.() -> Unit
    ): ServiceHandle {
        // Releasing the previous handle for the same class means a second listen call replaces the
        // first listener.
        listenerCache[clazz]?.get()?.release()
        val createService = createService(clazz, true, lifecycle, block)
        listenerCache[clazz] = WeakReference(createService)
        return createService
    }

    fun <DATA, EVENT : DataRouterEvent<DATA>> listenWithData(
        clazz: Class<EVENT>,
        lifecycle: Lifecycle,
        block: EVENT.() -> Unit
    ): ServiceHandle {
        // Declared before the observer so the closure sees the handle assigned afterwards.
        var r: ServiceHandle? = null
        // Release the service once the lifecycle is destroyed
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    r?.release()
                }
            }
        })
        // Passes no lifecycle and turns off autoRelease; release depends only on the observer
        // added above.
        r = createService(clazz, false, null, block)
        return r as ServiceHandle
    }
}
