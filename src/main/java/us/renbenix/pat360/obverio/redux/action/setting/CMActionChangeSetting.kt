/*
 * Applies one SettingValue by dispatching on its concrete type to the matching persisted state in
 * the store's current scope. Transfer mode also sets the rate-or-lock flag in FSModeConfig and
 * switches the device to PTP before the value is saved, while SD card mode may be refused with a
 * toast. Types not handled by the when are only logged.
 */
package us.renbenix.pat360.obverio.redux.action.setting

import app.logging.AppLogger
import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.lib.ptp.api.TransferMode
import us.renbenix.pat360.basemodule.config.FSModeConfig
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction
import us.renbenix.pat360.obverio.redux.state.setting.CMBrowseMode
import us.renbenix.pat360.obverio.redux.state.setting.CMPhotoLength
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource
import us.renbenix.pat360.obverio.redux.state.setting.CMReadPhotoMode
import us.renbenix.pat360.obverio.redux.state.setting.CMSDCardMode
import us.renbenix.pat360.obverio.redux.state.setting.CMTransferMode
import us.renbenix.pat360.obverio.redux.state.setting.CMUploadType
import us.renbenix.pat360.obverio.redux.state.setting.SettingValue

/**
 * As a data class, two instances with equal settings compare equal.
 */
data class CMActionChangeSetting(
    private val setting: SettingValue
) : CMAction<Boolean>() {

    override suspend fun execute(store: CMStore): CMResult<Boolean> {
        when (setting) {
            is CMPostProcessingSource -> {
                store.currentScope().persistence.postProcessingState.update(setting)
            }
            is CMPhotoLength -> {
                store.currentScope().persistence.photoLengthState.update(setting)
            }
            is CMTransferMode -> {
                // Only STAR_LOCK passes true; every other transfer mode passes false.
                FSModeConfig.getInstance().setRateOrLockOn(setting == CMTransferMode.STAR_LOCK)
                // PTP is requested whichever CMTransferMode was chosen.
                RemoteDeviceManager.switchTransferMode(TransferMode.PTP)
                store.currentScope().persistence.transferModeState.update(setting)
            }
            is CMUploadType -> {
                store.currentScope().persistence.uploadTypeState.update(setting)
            }
            is CMReadPhotoMode -> {
                store.currentScope().persistence.readPhotoModeState.update(setting)
            }
            is CMSDCardMode -> {
                // On Sony (USB vendor 0x054C) and Fuji (0x04CB) cameras the SD card mode is not saved
                // and a toast is returned instead.
                if (RemoteDeviceManager.getVendorId() == 0x054C || RemoteDeviceManager.getVendorId() == 0x04CB) {
                    return CMResult.toast("索尼、富士相机不支持存储卡设置")
                } else {
                    // SD card mode is saved through persistence.setSdCardMode, not through an
                    // update on a state object.
                    store.currentScope().persistence.setSdCardMode(setting)
                }
            }
            is CMBrowseMode -> {
                store.currentScope().persistence.browseModeState.update(setting)
            }
            else -> {
                //报错，无法处理
                AppLogger.error("CMActionChangeSetting", "setting not support: $setting", Throwable()
                )
            }
        }
        // Every path except the refused SD card mode ends here, including the logged unsupported
        // case, so callers receive true for that case too.
        return CMResult(true)
    }
}
