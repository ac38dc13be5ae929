/*
 * Sets the account password through one of two API calls, one checked by mobile and code, the
 * other by a token, with form values held in LiveData. Each method raises loading, runs its
 * request on the IO scheduler and handles the result on the main thread through a CMBObserver.
 * Success marks the passed CMUser as having a password and opens the main screen; failure clears
 * loading, shows the message and overwrites CMErrorLog.logInSendCodes.
 */
package us.renbenix.pat360.obverio.viewmodel

import kotlinx.coroutines.rx2.rxSingle
import android.app.Application

import androidx.lifecycle.MutableLiveData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import us.renbenix.pat360.basemodule.bean.CMUser
import us.renbenix.pat360.obverio.CMErrorLog
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.CMBObserver
import us.renbenix.pat360.obverio.lib.api.CMBaseResponse
import us.renbenix.pat360.obverio.lib.api.bean.SendCodeData
import us.renbenix.pat360.obverio.manager.CMLaunchManager
import us.renbenix.pat360.obverio.ui.CMSetPwdActivity

class CMSetPwdViewModel(application: Application) : CMBaseViewModel(application) {


    val mobile = MutableLiveData<String>()
    val token = MutableLiveData<String>()
    val code = MutableLiveData<String>()
    val pwd = MutableLiveData<String>()
    val confirmPwd = MutableLiveData<String>()

    fun changePwdWithCode(activity: CMSetPwdActivity, user: CMUser) {
        // loading is set with value, so these methods must run on the main thread; only the error
        // callbacks reset it.
        loading.value = true
        // rxSingle runs the block as a coroutine and emits its result once; the cast fixes the
        // type, and toObservable lets the same CMBObserver subscribe as in changePwdWithToken.
        rxSingle { CMApi.api.changePwdWithCode(
            mobile.value.toString(),
            code.value.toString(),
            pwd.value.toString(),
            confirmPwd.value.toString()
        ) as CMBaseResponse<SendCodeData> }.toObservable().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(object : CMBObserver<CMBaseResponse<SendCodeData>, SendCodeData>() {
                override fun onSuccess(response: CMBaseResponse<SendCodeData>) {
                    // Only the CMUser instance passed in is changed.
                    user.isPwd = true
                    activity.showMsg("密码设置成功")
                    CMLaunchManager.toMainActivity(activity)
                }

                override fun onError(msg: String, status: Int) {
                    activity.showMsg(msg)
                    loading.value = false
                    CMErrorLog.logInSendCodes = 
                        CMErrorLog.getLogInSendCodes(
                            "登录验证码 :",
                            "错误码${status} === ${msg}"
                        )
                    
                    // Only this code-based path closes the screen on status 10009.
                    if (status == 10009) {
                        activity.finish()
                    }
                }

            })
    }


    fun changePwdWithToken(activity: CMSetPwdActivity, user: CMUser) {
        loading.value = true
        // subscribeOn written after observeOn still moves the subscription, and so the request, to
        // the IO scheduler, while callbacks arrive on the main thread.
        CMApi.api.changePwdWithToken(
            token.value.toString(),
            pwd.value.toString(),
            confirmPwd.value.toString()
        ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(object : CMBObserver<CMBaseResponse<SendCodeData>, SendCodeData>() {
                override fun onSuccess(response: CMBaseResponse<SendCodeData>) {
                    user.isPwd = true
                    // Unlike changePwdWithCode, no success message is shown before navigating.
                    CMLaunchManager.toMainActivity(activity)
                }

                override fun onError(msg: String, status: Int) {
                    activity.showMsg(msg)
                    loading.value = false
                    CMErrorLog.logInSendCodes = 
                        CMErrorLog.getLogInSendCodes(
                            "登录验证码 :",
                            "错误码${status} === ${msg}"
                        )
                    

                }

            })
    }


}
