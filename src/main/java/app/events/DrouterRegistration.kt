package app.events

import com.didi.drouter.store.a_2

class DrouterRegistration(private var request: a_2?) : Releasable {
    override fun release() {
        // Does nothing when request is null.
        request?.let {
            it.unregister()
        }
    }
}
