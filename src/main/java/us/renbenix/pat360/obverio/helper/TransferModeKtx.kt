package us.renbenix.pat360.obverio.helper

import us.renbenix.lib.ptp.api.TransferMode
import us.renbenix.pat360.basemodule.app.CMPref
import us.renbenix.pat360.obverio.redux.state.setting.CMTransferMode

/**
 * The device layer's mode for a stored CMPref.ID_TRANSLATE_MODE_* value: FTP for the Wi-Fi FTP
 * mode, otherwise the cable's PTP (wired and star/lock read the camera the same way, as
 * CMTransferMode.USB and STAR_LOCK do).
 */
fun Int.toCMTransferMode(): TransferMode = when (this) {
    CMPref.ID_TRANSLATE_MODE_FTP -> CMTransferMode.FTP.mode
    CMPref.ID_TRANSLATE_MODE_LOCK -> CMTransferMode.STAR_LOCK.mode
    else -> CMTransferMode.USB.mode
}
