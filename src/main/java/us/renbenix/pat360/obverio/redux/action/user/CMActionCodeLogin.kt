package us.renbenix.pat360.obverio.redux.action.user

import action.StoreAction
import userstate.LoginUser
import userstate.SetMealTimes
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore

/**
 * 请求验证码登录
 */
class CMActionCodeLogin(private val mobile: String, private val code: String) : StoreAction<LoginUser>() {
    override suspend fun perform(store: CMStore): CMResult<LoginUser> {

        val result = CMApi.api.login(mobile, code)

        // On failure only the user error is recorded; set-meal state is left untouched.
        if (!result.isSuccess) {
            store.state().user.setError(null, result.status, result.message)
            return CMResult.failure(result)
        }

        // A successful result is taken to carry data; a null here throws.
        val dto = result.datas!!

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
