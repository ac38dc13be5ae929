/*
 * Wraps an optional DRouter registration so that release unregisters it; null does nothing.
 */
package app.events

import com.didi.drouter.store.IRegister

class DrouterRegistration(private var request: IRegister?) : Releasable {
    override fun release() {
        request?.let {
            it.unregister()
        }
    }
}
