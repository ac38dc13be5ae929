/*
 * Reads the selected transfer mode from the store, sets the lock flag, pushes the resolved mode to
 * the device manager and starts it if not running.
 */
package app.photo

import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.lib.ptp.api.TransferMode
import us.renbenix.pat360.basemodule.config.FSModeConfig
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.state.setting.CMTransferMode

fun RemoteDeviceManager.applyTransferMode() {
    val mode = CMStore.currentScope().settings.transferMode.value
    FSModeConfig.getInstance().setRateOrLockOn(mode == CMTransferMode.STAR_LOCK)
    val transferMode = when (mode) {
        // USB and STAR_LOCK both prefer MTP when supported, falling back to PTP.
        CMTransferMode.USB, CMTransferMode.STAR_LOCK -> {
            if (isMtpSupported()) TransferMode.MTP else TransferMode.PTP
        }
        else -> mode.getMode()
    }
    setTransferMode(transferMode)
    if (!status().isRunning()) {
        start()
    }
}
