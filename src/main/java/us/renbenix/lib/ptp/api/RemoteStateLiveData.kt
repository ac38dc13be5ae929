/*
 * Exposes the device connection state as LiveData and is subscribed to RemoteDeviceManager only
 * while it has active observers. When it becomes active it pushes the manager's current state at
 * once and then listens for changes. Both setters drop a value equal to the last one.
 */
package us.renbenix.lib.ptp.api

import androidx.lifecycle.MutableLiveData

class RemoteStateLiveData : MutableLiveData<RemoteState>() {

    /**
     * Mirrors the last value accepted by postValue or setValue, and stays null until the first one.
     */
    private var currentState: RemoteState? = null

    /**
     * 设备状态监听
     */
    private val listener = object : RemoteEventListener {
        override fun onStateChanged(state: RemoteState, mode: TransferMode) {
            // postValue can be called from any thread, so the manager may notify from a background
            // thread.
            postValue(state)
        }
    }

    override fun onActive() {
        super.onActive()
        // onActive runs on the main thread, so the synchronous setValue is allowed here and
        // observers get the state before the next change.
        setValue(RemoteDeviceManager.getDeviceManager().getState())
        RemoteDeviceManager.addListener(listener)
    }

    override fun onInactive() {
        super.onInactive()
        RemoteDeviceManager.removeListener(listener)
    }

    fun getCurrentState(): RemoteState? {
        return currentState
    }

    override fun postValue(value: RemoteState?) {
        // Compared against currentState and not getValue, because a posted value doesn't reach
        // getValue until the main thread applies it, so a repeated post would not be filtered
        // otherwise.
        if (currentState != value) {
            currentState = value
            super.postValue(value)
        }
    }

    override fun setValue(value: RemoteState?) {
        if (getValue() != value) {
            currentState = value
            super.setValue(value)
        }
    }
}
