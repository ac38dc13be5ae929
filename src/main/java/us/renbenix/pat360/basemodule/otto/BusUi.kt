package us.renbenix.pat360.basemodule.otto

import com.squareup.otto.Bus
import com.squareup.otto.ThreadEnforcer

/**
 * The event bus of the screens: registering and posting happen on the main thread.
 */
class BusUi private constructor() : Bus(ThreadEnforcer.MAIN, "BusUi") {
    companion object {
        private val sInstance = BusUi()

        @JvmStatic
        fun getInstance(): BusUi = sInstance
    }
}
