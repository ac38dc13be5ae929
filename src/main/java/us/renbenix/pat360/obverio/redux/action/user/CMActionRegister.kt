/*
 * Checks the registration form locally, then sends every field to the server's register call in
 * its parameter order. On success a CMUserBo is built from the returned login data plus the
 * entered mobile, stored as the store's logged-in user and returned. On server failure the login
 * slot is set to null with the status and message. Mobile, code, referrer, company, nickname and
 * email pass through without local checks, and any failing check returns a toast without calling
 * the server.
 */
package us.renbenix.pat360.obverio.redux.action.user

import app.model.CMUserBo
import app.util2.containsPrintable
import java.util.Objects
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.bean.LogInData
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction

/**
 * Registers with the register form's fields (client/user/register), in the callers' order; a
 * registered user is the store's logged-in user.
 */
class CMActionRegister(
    private val mobile: String,
    private val code: String,
    private val username: String,
    private val referrer: String,
    private val company: String,
    private val nickname: String,
    private val email: String,
    private val password: String,
    private val confirmPassword: String,
    private val agreed: Int
) : CMAction<CMUserBo>() {

    override suspend fun execute(store: CMStore): CMResult<CMUserBo> {

        // Empty checks come before the content and length checks, so an empty field always gets
        // its own message.
        if (username.isEmpty())
            return CMResult.toast("请输入用户名")
        if (password.isEmpty())
            return CMResult.toast("请输入6位以上密码")
        if (confirmPassword.isEmpty())
            return CMResult.toast("请再次输入密码")
        if (username.containsPrintable())
            return CMResult.toast("存在表情字符请重新输入")
        // Usernames of 2 through 16 characters pass. A 1- or 17-character name returns the toast.
        if (username.length > 16 || username.length < 2)
            return CMResult.toast("请输入3-16位用户名")
        if (password.length < 6)
            return CMResult.toast("请输入6位以上密码")
        if (password != confirmPassword)
            return CMResult.toast("密码不一致")
        // Only a positive agreed value continues; 0 or any negative value stops here.
        if (agreed <= 0)
            return CMResult.toast("请勾选需求")

        val response = CMApi.api.register(
            mobile,
            code,
            username,
            referrer,
            company,
            nickname,
            email,
            password,
            confirmPassword,
            agreed
        )

        if (response.isSuccess) {
            val d = response.datas as LogInData
            Objects.toString(d)
            // Every field comes from the response except the mobile, which is the value typed into
            // the form.
            val ret = CMUserBo(
                d.nickname,
                d.token,
                d.uid,
                d.pic,
                d.num,
                d.faceNum,
                mobile
            )
            store.userState.login.update(ret)
            return CMResult.success(ret)
        }
        store.userState.login.update(null, response.status, response.message)
        return CMResult.failureServer(response)
    }
}
