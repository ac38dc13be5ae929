/*
 * Runs the login screen. login picks code or password login from the selected state of a view on
 * the activity, sends the entered credentials from the LiveData fields off the main thread, and
 * handles the answer on the main thread. On success it stores the user, sets the login flags and
 * per-user prefs, sets resultCode and replaces the login activity with the main activity. On
 * failure it hides the progress view, shows the message and records an error entry. sendCode
 * requests an SMS code and starts the activity's countdown; every method reads views by id from
 * the activity passed in.
 */
package us.renbenix.pat360.obverio.viewmodel

import android.app.Application
import kotlinx.coroutines.rx2.rxSingle
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import us.renbenix.pat360.basemodule.app.CMPref
import us.renbenix.pat360.basemodule.bean.CMUser
import us.renbenix.pat360.obverio.CMApp
import us.renbenix.pat360.obverio.CMErrorLog
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.CMBObserver
import us.renbenix.pat360.obverio.lib.api.CMBaseResponse
import us.renbenix.pat360.obverio.lib.api.bean.LogInData
import us.renbenix.pat360.obverio.lib.api.bean.SendCodeData
import us.renbenix.pat360.obverio.manager.CMLaunchManager
import us.renbenix.pat360.obverio.manager.CMUserManager
import us.renbenix.pat360.obverio.ui.CMLoginActivity

/**
 * 登录业务处理
 */
class CMLoginViewModel(application: Application) : CMBaseViewModel(application) {

    /**
     * The mobile, code and pwd fields hold the user's input and are read through string templates,
     * so a null value is sent as the text "null".
     */
    val mobile = MutableLiveData<String>()
    val code = MutableLiveData<String>()
    /**
     * Seconds shown on the send-code button. sendCode sets it to 59 before calling the activity's
     * countdown.
     */
    val count: MutableLiveData<Int> = MutableLiveData()
    val pwd = MutableLiveData<String>()

    //返回码  1001表示登录成功
    val resultCode: MutableLiveData<Int> = MutableLiveData()


    /** 登录请求
     * @param activity 页面
     * */
    fun login(activity: CMLoginActivity) {
        // The selected state of the code-login tab chooses the path: selected means SMS code
        // login, anything else means password login.
        if (activity.findViewById<TextView>(R.id.user_login_type_code).isSelected) {
            loginWithCode(activity)
        } else {
            loginWithPwd(activity)
        }
    }

    private fun loginWithCode(activity: CMLoginActivity) {
        activity.progressViewModel.showProcess.value = true
        // This local value shadows the pwd field. Code login keeps the password already stored for
        // the current user, so the new CMUser still carries it.
        val pwd = CMUserManager.instance.getUser().pwd
        // subscribeOn(io) runs the request in the background, and observeOn(main) delivers the
        // callbacks on the main thread, where views can be touched and LiveData can be set with
        // value.
        CMApi.getApi()
            .let { api -> rxSingle { api.login("${mobile.value}", "${code.value}") as CMBaseResponse<LogInData> }.toObservable() }.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(object : CMBObserver<CMBaseResponse<LogInData>, LogInData>() {
                override fun onSuccess(response: CMBaseResponse<LogInData>) {
                    CMApp.getInstance().setLogin(true)
                    activity.tokenIsExpired.postValue(false)
                    response.datas.nickname
                    loading.value = false
                    activity.progressViewModel.showProcess.postValue(false)
                    // The ninth argument is 0 here, where the password path passes 1. The mobile
                    // comes from the input field, not from the response.
                    CMUserManager.instance.userLogin(CMUser(response.datas.uid, "${mobile.value}", response.datas.nickname, response.datas.pic, response.datas.num, response.datas.isVIP, response.datas.token, pwd, 0, response.datas.isPwd, response.datas.fixFace, response.datas.fixFaceExpireTime, response.datas.faceNum
                        , response.datas.amount, response.datas.points, response.datas.freeOrderCount))
                    resultCode.value = CMLaunchManager.RESULT_LOGIN_SUCCESS
                    // The per-user prefs are set up with the uid before the banner height (and, on
                    // the password path, the remember flag) is written.
                    CMPref.initUserPref(response.datas.uid)
                    // The stored height is the measured banner height plus 35, for example a
                    // 200-pixel banner gives 235. It is read before finish while the view is still
                    // laid out.
                    CMPref.setBannerHeight(activity.findViewById<ImageView>(R.id.login_banner_iv).height + 35)
                    CMLaunchManager.toMainActivity(activity)
                    // finish runs after the main activity is started, so the login screen leaves
                    // the back stack.
                    activity.finish()
                }

                override fun onError(msg: String, status: Int) {
                    activity.progressViewModel.showProcess.postValue(false)
                    activity.showMsg(msg)
                    loading.value = false
                    // The entry combines status and message: status 500 with message "x" gives
                    // "错误码500 === x", stored in CMErrorLog.logIn.
                    CMErrorLog.logIn = CMErrorLog.getLogInSendCodes("登录 :", "错误码$status === $msg")
                }
            })
    }

    private fun loginWithPwd(activity: CMLoginActivity) {
        activity.progressViewModel.showProcess.value = true
        rxSingle { CMApi.getApi().loginWithPwd("${mobile.value}", "${pwd.value}") as CMBaseResponse<LogInData> }.toObservable().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(object : CMBObserver<CMBaseResponse<LogInData>, LogInData>() {
            override fun onSuccess(response: CMBaseResponse<LogInData>) {
                CMApp.getInstance().setLogin(true)
                activity.tokenIsExpired.postValue(false)
                response.datas.nickname
                loading.value = false
                activity.progressViewModel.showProcess.postValue(false)
                // Password login stores the typed password and passes 1 as the ninth argument.
                CMUserManager.instance.userLogin(CMUser(response.datas.uid, "${mobile.value}", response.datas.nickname, response.datas.pic, response.datas.num, response.datas.isVIP, response.datas.token, "${pwd.value}", 1, response.datas.isPwd, response.datas.fixFace, response.datas.fixFaceExpireTime, response.datas.faceNum
                    , response.datas.amount, response.datas.points, response.datas.freeOrderCount))
                resultCode.value = CMLaunchManager.RESULT_LOGIN_SUCCESS
                CMPref.initUserPref(response.datas.uid)
                // Only the password path saves the remember-password checkbox state.
                CMPref.setSaveUserPwd(activity.findViewById<CheckBox>(R.id.user_login_remember).isChecked)
                CMPref.setBannerHeight(activity.findViewById<ImageView>(R.id.login_banner_iv).height + 35)
                CMLaunchManager.toMainActivity(activity)
                activity.finish()
            }

            override fun onError(msg: String, status: Int) {
                activity.progressViewModel.showProcess.postValue(false)
                activity.showMsg(msg)
                loading.value = false
                CMErrorLog.logIn = CMErrorLog.getLogInSendCodes("登录 :", "错误码$status === $msg")
            }
        })
    }

    /** 发送验证码请求
     * @param activity 页面
     * */
    fun sendCode(activity: CMLoginActivity) {
        // The code field takes focus before the request, so the user can start typing while it
        // runs.
        activity.findViewById<EditText>(R.id.user_login_code).requestFocus()
        loading.value = true
        // The request sends the entered mobile with the fixed arguments 2 and "sms".
        rxSingle { CMApi.getApi().sendCode("${mobile.value}", 2, "sms") as CMBaseResponse<SendCodeData> }.toObservable().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(
                object : CMBObserver<CMBaseResponse<SendCodeData>, SendCodeData>() {
                    override fun onSuccess(response: CMBaseResponse<SendCodeData>) {
                        // The label shows "59s" at once, and the activity's count() takes over
                        // from this starting value.
                        count.value = 59
                        activity.findViewById<TextView>(R.id.user_login_send_code).text = "${count.value}s"
                        activity.count()
                        // The code field is made focusable again before focus is requested at the
                        // end of this callback.
                        activity.findViewById<EditText>(R.id.user_login_code).isFocusable = true
                        activity.findViewById<EditText>(R.id.user_login_code).isFocusableInTouchMode = true
                        loading.value = false
                        activity.showMsg(activity.getString(R.string.tips_send_code_success))
                        activity.findViewById<EditText>(R.id.user_login_code).requestFocus()
                    }

                    override fun onError(msg: String, status: Int) {
                        activity.showMsg(msg)
                        loading.value = false
                        // On failure the button label goes back to the get-code text and the
                        // button is re-enabled, so the user can try again.
                        activity.findViewById<TextView>(R.id.user_login_send_code).text = activity.getText(R.string.get_code)
                        activity.findViewById<TextView>(R.id.user_login_send_code).isEnabled = true
                        CMErrorLog.logInSendCodes = CMErrorLog.getLogInSendCodes("登录验证码 :", "错误码$status === $msg")
                    }
                }
        )
    }
}
