package us.renbenix.pat360.basemodule.otto

import com.squareup.otto.Bus
import com.squareup.otto.ThreadEnforcer

/**
 * The app-wide event bus that may be posted to from any thread; subscribers run on the posting thread.
 */
class BusAny private constructor() : Bus(ThreadEnforcer.ANY, "BusAny") {
    companion object {
        private val sInstance = BusAny()

        @JvmStatic
        fun getInstance(): BusAny = sInstance
    }
}
