package us.renbenix.pat360.obverio.redux.action.user

import action.PasswordLoginAware
import action.StoreAction
import userstate.LoginUser
import userstate.SetMealTimes
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore

/**
 * 请求密码登录
 */
class CMActionPwdLogin(private val mobile: String, private val password: String) : StoreAction<LoginUser>(), PasswordLoginAware {
    override suspend fun perform(store: CMStore): CMResult<LoginUser> {

        val result = CMApi.api.loginWithPwd(mobile, password)

        // On failure only the user error is recorded; set-meal state is left untouched.
        if (!result.isSuccess) {
            store.state().user.setError(null, result.status, result.message)
            return CMResult.failure(result)
        }

        // A successful result is taken to carry data; a null here throws.
        val dto = result.datas!!
        StringBuilder().append("userDto: ").append(dto)

        val setMealStrings = ArrayList<String>()
        // Labels count from 1, e.g. index 0 becomes "套餐1: …"; an empty list stores empty times.
        dto.setMeal.time
            .forEachIndexed { index, time ->
                setMealStrings.add(index, "套餐${index + 1}: ${time.infoFormat}")
            }
        store.state().setMeal.update(SetMealTimes(setMealStrings))

        val payload = LoginUser(
            dto.nickname,
            dto.token,
            dto.uid,
            dto.pic,
            dto.num,
            dto.isVIP,
            dto.faceNum,
            mobile
        )
        // The same payload is stored in state and returned to the caller.
        store.state().user.update(payload)
        return CMResult.success(payload)
    }

}
