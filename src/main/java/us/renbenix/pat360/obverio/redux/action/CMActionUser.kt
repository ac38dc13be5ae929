/*
 * Fetches the current user's profile with the stored token. It then writes two things into user
 * state: one readable line per package entry, and a rebuilt user object. On failure it stores the
 * server's status and message, then returns a server failure.
 */
package us.renbenix.pat360.obverio.redux.action

import app.model.InfoFormat
import app.model.CMUserBo
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore

class CMActionUser : CMAction<CMUserBo>() {
    override suspend fun execute(store: CMStore): CMResult<CMUserBo> {
        val token = CMStore.userState.userInfoState.token
        val result = CMApi.api.getUserInfo(token)
        return if (result.isSuccess) {
            val data = result.datas!!
            // The previous user is read before the update, so its mobile can be carried over. When
            // no user is stored, the mobile becomes an empty string.
            val oldUser: CMUserBo? = store.userState.userInfoState.flow.value.getOrNull()
            val infoList = arrayListOf<String>()
            // Each package entry becomes one numbered line, counting from 1. For example, two
            // entries give "套餐1: …" and "套餐2: …".
            for (index in 0 until (data.setMeal.time.size)) {
                infoList.add(index, "套餐${index + 1}: ${data.setMeal.time[index].infoFormat}")
            }
            /**
             * 更新套餐信息
             */
            store.userState.statusState.update(InfoFormat(infoList))
            /**
             * 更新用户信息
             */
            val userInfo = CMUserBo(
                nickName = data.nickname,
                token = token,
                uid = data.uid,
                pic = data.pic,
                num = data.num,
                faceNum = data.faceNum,
                mobile = oldUser?.mobile ?: ""
            )
            CMStore.userState.userInfoState.update(userInfo)
            CMResult.success(userInfo)
        } else {
            // The user state keeps the server's status code and message, so observers can see why
            // the fetch failed.
            CMStore.userState.userInfoState.update(code = result.status, msg = result.message)
            CMResult.failureServer(result)
        }
    }
}
