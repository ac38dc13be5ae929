/*
 * Refreshes the stored login session at most once a day. It quietly skips unless the switch is on,
 * a user with a non-empty nickname is stored and the last update is over a day old. It then asks
 * the server and saves the returned nickname, token and picture.
 */
package us.renbenix.pat360.obverio.redux.action.init

import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction

/**
 * 更新token的有效期
 */
class CMActionUpdateToken : CMAction<Unit>() {
    override suspend fun execute(store: CMStore): CMResult<Unit> {
        // Nothing goes to the server before the user has agreed to the privacy terms.
        if (!store.remoteSource.switchFlow.isEnabled) {
            return CMResult.success(Unit)
        }
        // Every early exit returns success, so callers cannot tell a skipped refresh from a
        // completed one.
        val userInfo = store.userState.userInfoState.flow.value.getOrNull() ?: return CMResult.success(Unit)
        val name = userInfo.nickName
        if (name.isEmpty()) {
            return CMResult.success(Unit)
        }
        // 超过一天才更新
        if (System.currentTimeMillis() - store.userState.userInfoState.updateTime < 86400000L) {
            return CMResult.success(Unit)
        }
        // The server looks the session up by its token.
        val res = CMApi.getApi().isLogin(userInfo.token)
        if (res.isSuccess) {
            val data = res.datas ?: return CMResult.success(Unit)
            store.userState.userInfoState.update(userInfo.copy(
                nickName = data.nickname,
                token = data.token,
                pic = data.pic
            ))

            store.userState.userInfoState.token

            // update time
            store.userState.userInfoState.refreshUpdateTime()
        }
        return CMResult.success(Unit)
    }
}
