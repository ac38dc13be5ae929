package us.renbenix.lib.ptp.api

import androidx.lifecycle.p0_2

class RemoteStateLiveData : p0_2<RemoteState>() {

    /**
     * Mirrors the last value accepted by m or o, and stays null until the first one.
     */
    private var currentState: RemoteState? = null

    /**
     * 设备状态监听
     */
    private val listener = object : RemoteEventListener {
        override fun onStateChanged(state: RemoteState, mode: TransferMode) {
            m(state)
        }
    }

    override fun k() {
        super.k()
        // Seeds the current state before subscribing, so new observers start from the present
        // state.
        o(RemoteDeviceManager.getDeviceManager().getState())
        RemoteDeviceManager.addListener(listener)
    }

    override fun l() {
        super.l()
        RemoteDeviceManager.removeListener(listener)
    }

    fun getCurrentState(): RemoteState? {
        return currentState
    }

    override fun m(value: RemoteState?) {
        // Equal repeated states are dropped, so observers see changes only.
        if (f() != value) {
            currentState = value
            super.m(value)
        }
    }

    override fun o(value: RemoteState?) {
        if (f() != value) {
            currentState = value
            super.o(value)
        }
    }
}
