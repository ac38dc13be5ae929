/*
 * Brings the current scope's persisted SD card mode back to ALL when the connected device
 * transfers over PTPC.
 */
package us.renbenix.pat360.obverio.redux.action.compat

import com.tencent.mm.opensdk.utils.Log
import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.lib.ptp.api.TransferMode
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction
import us.renbenix.pat360.obverio.redux.state.setting.CMSDCardMode

class CMActionSDCardSettingCompat : CMAction<Any?>() {
    override suspend fun execute(store: CMStore): CMResult<Any?> {
        // 兼容性：将SD卡模式强制设置为全部存储卡
        val mode = store.currentScope().persistence.sdCardModeFlow.getValue()
        // The write happens only when both conditions hold, so a mode that is already ALL, or any
        // device on another transfer mode, is left untouched; either way the action returns
        // success.
        if (mode != CMSDCardMode.ALL && RemoteDeviceManager.currentDevice().transferMode == TransferMode.PTPC) {
            Log.i("CMActionSDCardSettingCo", "重置sdk设置为全部存储卡")
            store.currentScope().persistence.setSdCardMode(CMSDCardMode.ALL)
        }
        return CMResult.success(Unit)
    }
}
