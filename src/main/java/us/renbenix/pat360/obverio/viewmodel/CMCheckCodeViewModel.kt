/*
 * Drives the SMS code screen. sendCode requests a code for the mobile number and starts the resend
 * countdown, and checkCode verifies the entered code and then routes by fromWhere. Both wrap the
 * suspend API call with rxSingle, turn it into an Observable, handle the result on the main
 * thread, update views of the passed CMCheckCodeActivity directly and toggle loading. On error,
 * both show the server message and record it in CMErrorLog.
 */
package us.renbenix.pat360.obverio.viewmodel

import kotlinx.coroutines.rx2.rxSingle
import android.app.Application
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import us.renbenix.pat360.obverio.CMErrorLog
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.CMBObserver
import us.renbenix.pat360.obverio.lib.api.CMBaseResponse
import us.renbenix.pat360.obverio.lib.api.bean.SendCodeData
import us.renbenix.pat360.obverio.manager.CMLaunchManager
import us.renbenix.pat360.obverio.ui.CMCheckCodeActivity
import android.widget.EditText
import android.widget.TextView

class CMCheckCodeViewModel(application: Application) : CMBaseViewModel(application) {

    val mobile = MutableLiveData<String>()

    val code = MutableLiveData<String>()

    val count = MutableLiveData<Int>()

    val fromWhere = MutableLiveData<Int>()

    fun sendCode(activity: CMCheckCodeActivity) {
        activity.findViewById<EditText>(R.id.check_code_code).requestFocus()
        loading.value = true
        // The send mode defaults to 2 and becomes 3 only when fromWhere is 1; null and any other
        // value keep 2.
        var send_code_mode = 2

        fromWhere.value.also {
            if (it == 1) {
                send_code_mode = 3
            }
        }

        // mobile.value.toString() turns a null number into the text "null" before it is sent.
        rxSingle { CMApi.api.sendCode(mobile.value.toString(), send_code_mode, "sms") as CMBaseResponse<SendCodeData> }.toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : CMBObserver<CMBaseResponse<SendCodeData>, SendCodeData>() {
                    override fun onSuccess(response: CMBaseResponse<SendCodeData>) {
                        // The countdown starts at 59, so the button first reads "59s", and then
                        // activity.count() is called.
                        count.value = 59
                        activity.findViewById<TextView>(R.id.check_code_send_code).text = count.value.toString() + "s"
                        activity.count()
                        // The code field is made focusable and focusable in touch mode after a
                        // successful send.
                        activity.findViewById<EditText>(R.id.check_code_code)!!.isFocusable = true
                        activity.findViewById<EditText>(R.id.check_code_code)!!.isFocusableInTouchMode = true
                        loading.value = false
                        val tips = activity.getString(R.string.tips_send_code_success)
                        activity.showMsg(tips)
                        activity.findViewById<EditText>(R.id.check_code_code).requestFocus()
                    }

                    override fun onError(msg: String, status: Int) {
                        activity.showMsg(msg)
                        loading.value = false
                        // On failure the send button gets its get_code label back and is enabled
                        // again so the user can retry.
                        activity.findViewById<TextView>(R.id.check_code_send_code)!!.text = activity.getText(R.string.get_code)
                        activity.findViewById<TextView>(R.id.check_code_send_code).isEnabled = true
                        CMErrorLog.logInSendCodes = CMErrorLog.getLogInSendCodes("登录验证码 :", "错误码$status === $msg")
                    }
                })
    }

    fun checkCode(activity: CMCheckCodeActivity) {
        activity.findViewById<EditText>(R.id.check_code_code).requestFocus()
        loading.value = true
        rxSingle { CMApi.api.checkCode(mobile.value.toString(), code.value.toString()) as CMBaseResponse<SendCodeData> }.toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : CMBObserver<CMBaseResponse<SendCodeData>, SendCodeData>() {
                    override fun onSuccess(response: CMBaseResponse<SendCodeData>) {
                        // A fromWhere of 2 opens set-password with mode 2, 1 opens registration,
                        // and any other value, null included, opens set-password with mode 0. Each
                        // route passes mobile and code on.
                        fromWhere.value.also {
                            if (it == 2) {
                                //跳转到设置密码
                                CMLaunchManager.toSetPwdActivity(activity, 2,mobile.value,code.value)
                            } else if (it == 1) {
                                //注册
                                CMLaunchManager.toRegisterActivity(activity,mobile.value,code.value)
                            } else {
                                //跳转到设置密码
                                CMLaunchManager.toSetPwdActivity(activity, 0,mobile.value,code.value)
                            }
                        }
                    }

                    override fun onError(msg: String, status: Int) {
                        activity.showMsg(msg)
                        loading.value = false
                        // Writes to the same CMErrorLog field as sendCode, under the same label.
                        CMErrorLog.logInSendCodes = CMErrorLog.getLogInSendCodes("登录验证码 :", "错误码$status === $msg")
                    }
                })

    }
}
