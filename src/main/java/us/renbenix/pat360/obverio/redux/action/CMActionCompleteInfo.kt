/*
 * Submits the nickname and password for the logged-in token after local validation. No store state
 * is updated, so the caller gets only success or the server failure.
 */
package us.renbenix.pat360.obverio.redux.action

import common.Clearable
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore

/**
 * Complete info
 */
class CMActionCompleteInfo(
    private val nickname: String,
    private val password: String,
    private val confirmPassword: String
) : CMAction<Any>(), Clearable {

    override suspend fun execute(store: CMStore): CMResult<Any> {
        // Checks run in order: nickname, empty password, length, then match. A 13-character
        // password fails on length before the mismatch is checked.
        if (nickname.isEmpty()) {
            return CMResult.toast("昵称不能为空")
        }
        if (password.isEmpty()) {
            return CMResult.toast("密码不能为空")
        }
        // Bounds are inclusive, so 6 and 12 characters pass; confirmPassword is only compared, not
        // measured.
        if (password.length < 6 || password.length > 12) {
            return CMResult.toast("密码必须为6-12位")
        }
        if (password != confirmPassword) {
            return CMResult.toast("两次密码输入不一致")
        }
        val response = CMApi.api.fillInfo(
                nickname,
                password,
                confirmPassword,
                CMStore.userState.login.token
        )
        return if (response.isSuccess) {
            // Success carries Unit, not the response data.
            CMResult.success(Unit)
        } else {
            CMResult.failureServer(response)
        }
    }
}
