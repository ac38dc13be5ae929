/*
 * Device state callbacks; each one is a no-op by default, so implementers override only the ones
 * they need.
 */
package us.renbenix.lib.ptp.api

interface RemoteEventListener {
    fun onConnectWorking() {}
    fun onConnect() {}
    fun onDisconnect() {}
    fun onStateChanged(state: RemoteState, mode:TransferMode ) {}
}
