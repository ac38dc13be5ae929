/*
 * Requests a verification code for a mobile number and stores the resulting flag or error in
 * sendCodeState. Local checks run first, in order, and each one stops with a toast result. The
 * privacy switch must not be disabled, the number must be non-empty, and the number must be at
 * least 11 characters long.
 */
package us.renbenix.pat360.obverio.redux.action

import app.model.ScalarFlag
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.state.setting.CMSwitch

class CMActionSendCode(
    private val mobile: String,
    private val type: Int,
    private val sendType: String
) : CMAction<ScalarFlag?>() {
    override suspend fun execute(store: CMStore): CMResult<ScalarFlag?> {
        if (CMStore.remoteSource.switchFlow.getSwitch() == CMSwitch.DISABLE) {
            return CMResult.toast("请阅读并勾选隐私条款")
        }
        if (mobile.isEmpty()) {
            return CMResult.toast("请输入电话号码")
        }

        if (mobile.length < 11) {
            return CMResult.toast("号码位数不够")
        }
        val resp = CMApi.api.sendCode(mobile, type, sendType)
        return if (resp.isSuccess) {
            // The !! makes a successful response with no payload throw here instead of storing a
            // null flag.
            val bo = resp.datas!!.run { ScalarFlag(scalar) }
            CMStore.userState.sendCodeState.update(bo)
            CMResult.success(bo)
        } else {
            CMStore.userState.sendCodeState.update(code = resp.status, msg = resp.message)
            CMResult.failureServer(resp)
        }
    }
}
