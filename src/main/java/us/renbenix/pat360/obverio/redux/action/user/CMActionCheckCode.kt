/*
 * Checks the mobile number and code locally, then asks the server through CMApi to verify them.
 * Success wraps the returned scalar in a ScalarToggle, stores it in the user state's check-code
 * slot and returns it. Server failure clears that slot and keeps the status and message. A local
 * check failure returns a toast and leaves the store unchanged.
 */
package us.renbenix.pat360.obverio.redux.action.user

import app.model.ScalarToggle
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction
import us.renbenix.pat360.obverio.lib.api.bean.SendCodeData

/**
 * Validates the mobile number and verification code, then checks the code with the server.
 */

class CMActionCheckCode(
    private val mobile: String,
    private val code: String
) : CMAction<ScalarToggle>() {
    override suspend fun execute(store: CMStore): CMResult<ScalarToggle> {
        // Checks run in order and the first one that fails returns before any network call. The
        // mobile needs at least 11 characters and the code at least 4, with no upper limit on
        // either.
        if (mobile.isEmpty())
            return CMResult.toast("请输入电话号码")
        if (mobile.length < 11)
            return CMResult.toast("号码位数不够")
        if (code.isEmpty())
            return CMResult.toast("请输入验证码")
        if (code.length < 4)
            return CMResult.toast("验证码不正确")

        val response = CMApi.api.checkCode(mobile, code)

        if (response.isSuccess) {
            // The cast assumes a successful response carries SendCodeData; any other datas type
            // throws ClassCastException.
            val datas = response.datas as SendCodeData
            val ret = ScalarToggle(datas.scalar)
            store.userState.checkCodeState.update(ret)
            return CMResult.success(ret)
        }

        // On failure the slot is reset to null but keeps the server's status and message for
        // observers.
        store.userState.checkCodeState.update(null, response.status, response.message)
        return CMResult.failureServer(response)
    }
}
