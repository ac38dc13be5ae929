/*
 * Decides which storage ids photo fetching should read. It first runs CMActionSDCardSettingCompat,
 * then takes the card list either from two fixed card ids for one product id or from the device.
 * It returns every id for an FTP manager, none when the device is disconnected, or the single card
 * that the persisted mode selects.
 */
package us.renbenix.pat360.obverio.redux.action.camera

import app.logging.AppLogger
import util.Assertions
import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.lib.ptp.api.imp.FtpManager
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction
import us.renbenix.pat360.obverio.redux.action.compat.CMActionSDCardSettingCompat
import us.renbenix.pat360.obverio.redux.state.setting.CMSDCardMode

/**
 * 获取使用的sd数据
 */
class CMActionFetchSdCard : CMAction<IntArray>() {

    override suspend fun execute(store: CMStore): CMResult<IntArray> {
        val deviceManager = RemoteDeviceManager.getDeviceManager()
        CMActionSDCardSettingCompat().execute(store)
        val allStorage = if (RemoteDeviceManager.getProductId() == 1242) {
            intArrayOf(CMSDCardMode.CARD_1.cardId, CMSDCardMode.CARD_2.cardId)
        } else {
            deviceManager.getStorageIds()
        }
        AppLogger.info("CMActionFetchSdCard", "相机中的卡: ${allStorage.map { Assertions.formatInt(it) }}")
        if (deviceManager is FtpManager) {
            return CMResult.success(allStorage)
        }
        if (!deviceManager.isConnectWorking()) {
            return CMResult.success(intArrayOf())
        }
        val sdCardSetting = store.currentScope().persistence.sdCardModeFlow.getValue()
        when (sdCardSetting) {
            // ALL falls through to return every storage id.
            CMSDCardMode.ALL -> {
                //no-op
            }
            CMSDCardMode.CARD_1, CMSDCardMode.CARD_2 -> {
                if (allStorage.contains(sdCardSetting.cardId)) {
                    return CMResult.success(intArrayOf(sdCardSetting.cardId))
                }
                // If the selected slot is missing from the camera, backScope is reset before
                // failing with code -1. For example, choosing CARD_2 when only CARD_1 is present
                // fails.
                store.backScope.reset()
                AppLogger.error("CMActionFetchSdCard", "没有找到所选卡槽: ${sdCardSetting.text}")
                return CMResult.failure(-1, "当前卡槽没有储存卡，请检查相机！")
            }
        }
        return CMResult.success(allStorage)
    }
}
