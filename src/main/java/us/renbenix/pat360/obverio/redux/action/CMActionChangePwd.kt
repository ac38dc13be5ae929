/*
 * Validates a new password pair locally, then asks the server to change the password with a
 * verification code. Each failed check returns a toast result without any network call. The server
 * outcome, success or error, is stored in the user state's changePwdState.
 */
package us.renbenix.pat360.obverio.redux.action

import app.model.ScalarSwitch
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.bean.SendCodeData
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore

class CMActionChangePwd(
        private val pwd: String,
        private val confirmPwd: String,
        private val code: String = "",
        private val mobile: String = ""
): CMAction<ScalarSwitch>() {
    override suspend fun execute(store: CMStore): CMResult<ScalarSwitch> {
        // Checks run in order, so only the first failing rule's message is shown: for example,
        // "abc" and "abd" report the mismatch, not the short length.
        if (pwd.isEmpty()) {
            return CMResult.toast("请输入密码")
        }
        if (confirmPwd.isEmpty()) {
            return CMResult.toast("请再次输入密码")
        }
        if (pwd != confirmPwd) {
            return CMResult.toast("两次密码输入不一致")
        }
        // Length is checked only after equality, so "12345" typed twice fails here; six characters
        // is the minimum accepted.
        if (pwd.length < 6) {
            return CMResult.toast("请输入6位以上密码")
        }
        // An empty mobile or code falls back to the phone number and last code held in page state,
        // so callers may omit both after an earlier code step.
        val response = CMApi.api.changePwdWithCode(
                if (mobile.isEmpty()) CMStore.pageState.phone else mobile,
                if (code.isEmpty()) CMStore.pageState.lastCode else code,
                pwd,
                confirmPwd
        )
        if (response.isSuccess) {
            // A successful response must carry SendCodeData; its scalar becomes the stored and
            // returned flag.
            val flag = ScalarSwitch((response.datas as SendCodeData).scalar)
            CMStore.userState.changePwdState.update(flag)
            return CMResult.success(flag)
        }
        CMStore.userState.changePwdState.update(code = response.status, msg = response.message)
        return CMResult.failureServer(response)
    }
}
