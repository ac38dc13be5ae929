package us.renbenix.pat360.obverio.redux.action.user

import app.model.CMUserBo
import util.containsPrintable
import java.util.Objects
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.bean.LogInData
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction

/**
 * Every lateinit field must be set before execute runs; reading an unset one throws
 * UninitializedPropertyAccessException.
 */
class CMActionRegister : CMAction() {
    private lateinit var mobile: String
    private lateinit var code: String
    private lateinit var username: String
    private lateinit var referrer: String
    private lateinit var nickname: String
    private lateinit var email: String
    private lateinit var password: String
    private lateinit var confirmPassword: String
    /**
     * Any value above zero counts as agreement, and the value is sent to the server unchanged.
     */
    private var agreed = 0

    override suspend fun execute(store: CMStore): CMResult {

        // Empty fields are checked before the length and match rules, so each empty field gets its
        // own toast. Usernames must be 2 to 16 characters long.
        if (username.isEmpty())
            return CMResult.toast("请输入用户名")
        if (password.isEmpty())
            return CMResult.toast("请输入6位以上密码")
        if (confirmPassword.isEmpty())
            return CMResult.toast("请再次输入密码")
        if (username.containsPrintable())
            return CMResult.toast("存在表情字符请重新输入")
        if (username.length > 16 || username.length < 2)
            return CMResult.toast("请输入3-16位用户名")
        if (password.length < 6)
            return CMResult.toast("请输入6位以上密码")
        if (password != confirmPassword)
            return CMResult.toast("密码不一致")
        if (agreed <= 0)
            return CMResult.toast("请勾选需求")

        val response = CMApi.api.register(
            mobile,
            code,
            username,
            referrer,
            "",
            nickname,
            email,
            password,
            confirmPassword,
            agreed
        )

        if (response.isSuccess()) {
            val d = response.datas as LogInData
            Objects.toString(d)
            val ret = CMUserBo(
                d.nickname,
                d.token,
                d.uid,
                d.pic,
                d.num,
                d.faceNum,
                mobile
            )
            // The mobile stored here comes from this request, not from the response.
            store.userState.registerFlow.update(ret)
            return CMResult.success(ret)
        }
        store.userState.registerFlow.update(null, response.status, response.message)
        return CMResult.failureServer(response)
    }
}
