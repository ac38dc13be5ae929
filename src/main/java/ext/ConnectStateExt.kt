package ext

import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.pat360.obverio.photothumb.widget.stateMonitor

/**
 * Seeds the thumb page's camera banner with the device's present state; its monitor hears only later changes.
 */
fun refreshConnectState(manager: RemoteDeviceManager) {
    stateMonitor.postValue(manager.getDeviceManager().getState())
}
