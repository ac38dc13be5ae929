/*
 * Logs in with a mobile number and password. On failure it records the server status and message
 * in the login state and returns a server failure. On success it publishes numbered package lines
 * to the status state, then stores and returns a user object built from the response. The flow
 * matches the code login except for the API call.
 */
package us.renbenix.pat360.obverio.redux.action.user

import common.Clearable
import us.renbenix.pat360.obverio.redux.action.CMAction
import app.model.CMUserBo
import app.model.InfoFormat
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore

/**
 * 请求密码登录
 */
class CMActionPwdLogin(private val mobile: String, private val password: String) : CMAction<CMUserBo>(), Clearable {
    override suspend fun execute(store: CMStore): CMResult<CMUserBo> {

        val result = CMApi.api.loginWithPwd(mobile, password)

        if (!result.isSuccess) {
            store.userState.login.update(null, result.status, result.message)
            return CMResult.failureServer(result)
        }

        // A success without data throws here.
        val dto = result.datas!!
        StringBuilder().append("userDto: ").append(dto)

        val setMealStrings = ArrayList<String>()
        // Each time entry becomes a line numbered from 1, for example the second entry gives "套餐2:
        // " plus its info text.
        dto.setMeal.time
            .forEachIndexed { index, time ->
                setMealStrings.add(index, "套餐${index + 1}: ${time.infoFormat}")
            }
        store.userState.statusState.update(InfoFormat(setMealStrings))

        // The caller's mobile fills the last field.
        val payload = CMUserBo(
            dto.nickname,
            dto.token,
            dto.uid,
            dto.pic,
            dto.num,
            dto.faceNum,
            mobile
        )
        // The login state is updated only after the status state, as in the code login.
        store.userState.login.update(payload)
        return CMResult.success(payload)
    }

}
