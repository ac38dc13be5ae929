/*
 * Returns the logged-in user's token, picture and nickname to the page.
 */
package us.renbenix.pat360.obverio.hybrid.ui.bridge

import android.content.Context
import us.renbenix.pat360.obverio.jsbridgecore.CallBackFunction
import us.renbenix.pat360.obverio.redux.CMStore
import app.model.isValidUser

/**
 * 获取用户信息，供H5使用
 */
class GetUserInfoBridge : BridgeBus<Unit, UserInfoDto>() {
    override val handlerImp: ((context: Context, req: Unit, callback: CallBackFunction) -> CMJSResponse<UserInfoDto>?)?
        get() = { context, req, _ ->
            CMStore.userState.login.currentUser?.takeIf { it.isValidUser() }?.let {
                CMJSResponse(
                    data = UserInfoDto(
                        it.token,
                        it.pic,
                        it.nickName
                    )
                )
            } ?: CMJSResponse(status = 0, message = "用户未登录")
        }
}
