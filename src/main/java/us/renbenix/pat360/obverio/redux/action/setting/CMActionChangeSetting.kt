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
 * Applies one setting change to the current scope's persistence.
 */
data class CMActionChangeSetting(
    private val setting: SettingValue
) : CMAction() {

    override suspend fun execute(store: CMStore): Any {
        when (setting) {
            is CMPostProcessingSource -> {
                store.currentScope().persistence.postProcessingSource().update(setting)
            }
            is CMPhotoLength -> {
                store.currentScope().persistence.photoLength().update(setting)
            }
            is CMTransferMode -> {
                // The lock flag is set only for STAR_LOCK. Every other transfer mode clears it.
                FSModeConfig.getInstance().setRateOrLockOn(setting == CMTransferMode.STAR_LOCK)
                // The device is switched to PTP for any transfer-mode choice, before the new mode
                // is persisted.
                RemoteDeviceManager.switchTransferMode(TransferMode.PTP)
                store.currentScope().persistence.transferMode().update(setting)
            }
            is CMUploadType -> {
                store.currentScope().persistence.uploadType().update(setting)
            }
            is CMReadPhotoMode -> {
                store.currentScope().persistence.readPhotoMode().update(setting)
            }
            is CMSDCardMode -> {
                // On devices flagged as unsupported, the SD card mode is not saved and a toast is
                // returned instead.
                if (RemoteDeviceManager.isSdCardModeUnsupported()) {
                    return CMResult.toast("索尼、富士相机不支持存储卡设置")
                } else {
                    // SD card mode goes through its own setter rather than an update() call.
                    store.currentScope().persistence.setSdCardMode(setting)
                }
            }
            is CMBrowseMode -> {
                store.currentScope().persistence.browseMode().update(setting)
            }
            else -> {
                //报错，无法处理
                AppLogger.error("CMActionChangeSetting", "setting not support: $setting", Throwable()
                )
            }
        }
        // Unrecognised settings are only logged. They still fall through to this result, so the SD
        // card toast is the only other outcome.
        return CMResult(true)
    }
}
