/*
 * Callbacks for device connection, opening, removal and state changes.
 */
package us.renbenix.lib.ptp.api

interface RemoteDeviceListener {

    fun deviceConnected()

    fun deviceOpened()

    fun deviceRemoved()

    fun onStateChanged(state: RemoteState, mode: TransferMode)
}
