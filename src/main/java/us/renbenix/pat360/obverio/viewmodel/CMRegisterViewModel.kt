/*
 * Registers a new account from form values held in LiveData and, on success, signs the user in
 * locally and opens the main screen. register turns on the activity's progress flag, sends the
 * fields to CMApi on an IO thread and handles the result on the main thread through a CMBObserver.
 * A successful response is merged with the typed mobile, name and password into a CMUser, which
 * CMUserManager logs in before the uid's prefs are set up and the banner height is stored. Each
 * failure path clears progress, dismisses the waiting UI and shows a message.
 */
package us.renbenix.pat360.obverio.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import us.renbenix.pat360.basemodule.app.CMPref
import us.renbenix.pat360.basemodule.bean.CMUser
import us.renbenix.pat360.obverio.CMErrorLog
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.CMBObserver
import us.renbenix.pat360.obverio.lib.api.CMBaseResponse
import us.renbenix.pat360.obverio.lib.api.bean.LogInData
import us.renbenix.pat360.obverio.manager.CMLaunchManager
import us.renbenix.pat360.obverio.manager.CMUserManager
import us.renbenix.pat360.obverio.ui.CMRegisterActivity

class CMRegisterViewModel(application: Application) : CMBaseViewModel(application) {

    //用户名
    val userName = MutableLiveData<String>()

    //手机号
    val userMobile = MutableLiveData<String>()

    //密码
    val pwd = MutableLiveData<String>()

    //确认密码
    val confirmPwd = MutableLiveData<String>()

    //验证码
    val code = MutableLiveData<String>()

    //城市信息
    val city = MutableLiveData<String>()

    //覆盖区域
    val address = MutableLiveData<String>()

    //渠道号
    val chan = MutableLiveData<String>()

    //身份信息
    var select = MutableLiveData<Int>()

    //其他
    var other = MutableLiveData<Boolean>()

    //问题
    var source = MutableLiveData<String>()
    /**
     * register sends this value, not select, as the identity argument, converted with toString.
     */
    var identitySelect = MutableLiveData<Int>()

    //注册接口
    fun register(activity: CMRegisterActivity, bannerHeight: Int) {
        // Set with value rather than postValue, so register must be called on the main thread; the
        // callbacks below clear it with postValue.
        activity.progressViewModel.showProcess.value = true
        // A null LiveData value is sent as an empty string, so any unset field is sent empty.
        CMApi.api.register(userMobile.value.orEmpty(), code.value.orEmpty(), userName.value.orEmpty(),
            chan.value.orEmpty(), identitySelect.value?.toString().orEmpty(),
            "", city.value.orEmpty(), address.value.orEmpty(), pwd.value.orEmpty(),
            confirmPwd.value.orEmpty(), source.value.orEmpty()
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnError {
            // doOnError sees stream errors before the subscriber does, so a failed request shows
            // the network-check message here, ahead of whatever CMBObserver then does with the
            // same error.
            activity.progressViewModel.showProcess.postValue(false)
            activity.dismissWaiting()
            activity.showMsg(activity.getString(R.string.register_network_check))
        }.subscribe(object : CMBObserver<CMBaseResponse<LogInData>, LogInData>() {
            override fun onSuccess(response: CMBaseResponse<LogInData>) {
                activity.progressViewModel.showProcess.postValue(false)
                // Builds the logged-in user from the server's uid, token, flags and balances plus
                // the mobile, name and password typed into this form.
                val user = CMUser(
                    response.datas.uid,
                    userMobile.value.toString(),
                    userName.value.toString(),
                    "",
                    "",
                    false,
                    response.datas.token,
                    pwd.value.toString(),
                    1,
                    response.datas.isPwd,
                    response.datas.fixFace,
                    response.datas.fixFaceExpireTime,
                    response.datas.faceNum,
                    response.datas.amount,
                    response.datas.points,
                    response.datas.freeOrderCount
                )
                CMUserManager.instance.userLogin(user)
                CMPref.initUserPref(response.datas.uid)
                CMPref.setBannerHeight(bannerHeight)
                // The main screen is launched before this activity finishes, so the register
                // screen closes only after navigation has started.
                CMLaunchManager.toMainActivity(activity)
                activity.dismissWaiting()
                activity.finish()
            }

            override fun onError(msg: String, status: Int) {
                // Overwrites CMErrorLog.signUP with the status and message of this failure.
                CMErrorLog.signUP = CMErrorLog.getLogInSendCodes("注册 :", "错误码${status} === ${msg}")
                activity.progressViewModel.showProcess.postValue(false)
                activity.dismissWaiting()
                activity.showMsg(msg)
                // Status 10009 also closes the register screen; any other status leaves it open
                // with the message shown.
                if (status == 10009){
                    activity.finish()
                }
            }
        })

    }


}
