/*
 * Generic base that keeps an enabled flag, an event listener and an IRegister store, each set on
 * its own through a setter. EVENT refers to the subclass itself, so the listener is typed to that
 * subclass.
 */
package importstate

import com.didi.drouter.store.IRegister

/**
 *  @Description:  EVENT 定义具体的事件
 */
open class EventStateBase<EVENT: EventStateBase<EVENT>> {
    private var store: IRegister? = null

    private var enabled = false
    private var listener: ((event: EVENT) -> Unit)? = null

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
    fun setStore(store: IRegister?) {
        this.store = store
    }
    fun setListener(listener: ((event: EVENT)->Unit)?) {
        this.listener = listener
    }

    fun getStore(): IRegister? {
        return store
    }

}
